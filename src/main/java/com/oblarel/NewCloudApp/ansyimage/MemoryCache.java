/*
 * Holds no state and offers nothing beyond a public no-argument constructor.
 */
package com.oblarel.NewCloudApp.ansyimage;

/**
 * 图片内存缓存。
 */
public class MemoryCache {

    public MemoryCache() {
    }
}
