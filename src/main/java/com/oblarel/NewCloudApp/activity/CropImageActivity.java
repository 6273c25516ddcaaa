package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截取图片：把 extra path 的图片从中间裁成 width:height 的比例并缩放到 width×height，
 * 存成文件，路径放进 imagepicPath，flag 置 true 后关闭（AboutActivity.onResume 读它们并上传）。
 * 失败时 imagepicPath 为 null。
 */
public class CropImageActivity extends Activity {

    public static boolean flag = false;
    public static String imagepicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        String width = getIntent().getStringExtra("width");
        String height = getIntent().getStringExtra("height");
        String about = getIntent().getStringExtra("about");
        Log.i("cropimage", path + " " + width + "x" + height + " " + about);
        imagepicPath = null;
        try {
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            Bitmap source = BitmapFactory.decodeFile(path);
            // 按目标比例取中间最大的一块
            int cropWidth = source.getWidth();
            int cropHeight = cropWidth * h / w;
            if (cropHeight > source.getHeight()) {
                cropHeight = source.getHeight();
                cropWidth = cropHeight * w / h;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                    (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, w, h, true);
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            imagepicPath = file.getAbsolutePath();
        } catch (Exception e) {
            Log.i("cropimage", "" + e);
        }
        flag = true;
        finish();
    }
}
