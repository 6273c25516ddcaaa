package com.oblarel.NewCloudApp.photoeditor;

/**
 * 图片滤镜（FilterListener 只用到这个类型）
 */
public enum PhotoFilter {
}
