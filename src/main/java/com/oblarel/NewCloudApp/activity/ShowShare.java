/*
 * Copies a bundled drawable into a PNG file on external storage once and returns its absolute path
 * for sharing. The constructor stores a context, but initImagePath works only with the context
 * passed to it, and later calls reuse the file already written.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.oblarel.NewCloudApp.appbywta.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享用的图片：把应用图标存成文件，分享时作为图片路径。
 */
public class ShowShare {

    private Context context;

    public ShowShare(Context context) {
        this.context = context;
    }

    /** 把 R.drawable.zitian 存到 <外部存储>/<包名>/share_icon.png，返回路径；失败时返回 null */
    public String initImagePath(Context context) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName());
            dir.mkdirs();
            File file = new File(dir, "share_icon.png");
            // Only the first call decodes and writes the image; once share_icon.png exists it is
            // never rewritten, even if the drawable changes.
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zitian);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.i("showshare", "" + e);
            return null;
        }
    }
}
