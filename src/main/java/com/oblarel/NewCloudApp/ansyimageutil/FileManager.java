/*
 * Builds the photo folder path from the external storage root and the package name of the global
 * application instance, which must already have been created.
 */
package com.oblarel.NewCloudApp.ansyimageutil;

import android.os.Environment;

import com.oblarel.NewCloudApp.exception.CrashApplication;

/**
 * 拍照/裁剪图片的保存目录。
 */
public class FileManager {

    /** 外部存储下 <包名>/photo */
    public static String getSaveFilePath() {
        return Environment.getExternalStorageDirectory() + "/"
                + CrashApplication.getInstance().getPackageName() + "/photo";
    }
}
