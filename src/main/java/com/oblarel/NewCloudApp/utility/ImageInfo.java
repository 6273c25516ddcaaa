/*
 * Holds an image's url and title as a mutable pair with plain getters and setters; both are null
 * until set.
 */
package com.oblarel.NewCloudApp.utility;

/**
 * 图片信息：地址和标题。
 */
public class ImageInfo {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
