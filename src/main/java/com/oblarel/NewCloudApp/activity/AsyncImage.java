package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载网络图片：已缓存的直接返回，否则返回 null，在后台线程下载后在主线程回调。
 */
public class AsyncImage {

    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public AsyncImage(Context context) {
        this.context = context;
    }

    public Bitmap loaDrawable(final String imageUrl, final ImageCallBack imageCallBack) {
        SoftReference<Bitmap> reference = imageCache.get(imageUrl);
        if (reference != null && reference.get() != null) {
            return reference.get();
        }
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = loadImageFromUrl(imageUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
                        }
                        imageCallBack.imageLoaded(bitmap);
                    }
                });
            }
        }.start();
        return null;
    }

    /** 下载失败时返回 null */
    private static Bitmap loadImageFromUrl(String imageUrl) {
        try {
            InputStream in = new URL(imageUrl).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.i("asyncimage", imageUrl + " " + e);
            return null;
        }
    }

    public interface ImageCallBack {
        void imageLoaded(Bitmap imageDrawable);
    }
}
