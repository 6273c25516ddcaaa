package com.oblarel.NewCloudApp.ansyimage;

/**
 * 图片内存缓存（页面只创建了它，没有使用）。
 */
public class MemoryCache {

    public MemoryCache() {
    }
}
