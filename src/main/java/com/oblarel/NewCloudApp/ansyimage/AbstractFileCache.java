package com.oblarel.NewCloudApp.ansyimage;

/**
 * 图片文件缓存的类型（页面只声明了这个类型的字段）。
 */
public abstract class AbstractFileCache {
}
