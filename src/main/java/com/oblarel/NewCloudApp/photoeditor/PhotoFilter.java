package com.oblarel.NewCloudApp.photoeditor;

/**
 * 图片滤镜
 */
public enum PhotoFilter {
    NONE,
    BLACK_WHITE,
    BRIGHTNESS,
    CONTRAST,
    GRAY_SCALE,
    SEPIA
}
