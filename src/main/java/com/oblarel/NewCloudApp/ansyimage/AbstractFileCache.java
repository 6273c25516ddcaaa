package com.oblarel.NewCloudApp.ansyimage;

/**
 * 图片文件缓存的类型。
 */
public abstract class AbstractFileCache {
}
