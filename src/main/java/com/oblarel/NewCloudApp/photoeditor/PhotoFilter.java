package com.oblarel.NewCloudApp.photoeditor;

/**
 * 图片滤镜
 */
public enum PhotoFilter {
}
