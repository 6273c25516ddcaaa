/*
 * Resolves image paths to local files and makes downscaled JPEG copies. DisplayImage returns a
 * local path as a file and downloads an http(s) URL into the image folder of the app cache, keyed
 * by the URL's hash code. displayImage calls it, decodes the result at a power-of-two sample size,
 * scales it to fit the requested box and writes a new JPEG into the same folder. Both methods
 * report failure by returning a null file or the original path rather than by throwing.
 */
package com.oblarel.NewCloudApp.ansyimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取图片文件与生成缩小后的图片。
 */
public class GetImage {

    private static final String TAG = "GetImage";

    private final File cacheDir;

    public GetImage(Context context) {
        cacheDir = new File(context.getCacheDir(), "image");
    }

    /**
     * 网络图片下载到缓存目录（已下载过则直接用），返回其文件；本地路径返回该文件。下载失败返回 null。
     */
    public File DisplayImage(String path) {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return new File(path);
        }
        cacheDir.mkdirs();
        // The cache name is the decimal hash code of the full URL, so the same URL always maps to
        // the same file and a cache hit skips the network entirely.
        File file = new File(cacheDir, String.valueOf(path.hashCode()));
        if (file.exists()) {
            return file;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The body goes to a .tmp file that is renamed only after the whole body has arrived,
            // so an interrupted download never leaves a file under the cache name that the exists
            // check would later accept.
            File tmp = new File(cacheDir, file.getName() + ".tmp");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return tmp.renameTo(file) ? file : null;
        } catch (Exception e) {
            Log.e(TAG, "DisplayImage " + path, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 把图片缩小到 width×height 以内（保持比例，不放大），存为 JPEG，返回新文件路径；
     * flag 作为新文件名的一部分。图片无法解码时返回原路径。
     */
    public String displayImage(String path, int width, int height, String flag) {
        File source = DisplayImage(path);
        if (source == null || !source.exists()) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // Doubles the sample while the halved image still covers the box in both directions. For
        // example, 4000×3000 into 800×600 stops at 4 because 4000/8 is below 800, so the decode
        // yields 1000×750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return path;
        }
        // Capping the factor at 1 means small images are never enlarged. Continuing the example,
        // min(800/1000, 600/750) is 0.8, which gives exactly 800×600.
        float scale = Math.min(1f, Math.min(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        cacheDir.mkdirs();
        // 纳秒计时：同一毫秒内处理的几张图也各得一个文件
        File out = new File(cacheDir, flag + "_" + System.nanoTime() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "displayImage " + path, e);
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
