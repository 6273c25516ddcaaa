package com.oblarel.NewCloudApp.activity;

import android.content.Context;

/**
 * 图片加载器。
 */
public class ImageLoder1 {

    private Context context;

    public ImageLoder1(Context context) {
        this.context = context;
    }
}
