// Stand-in for the king.photo album module's ImageItem (not served here): one picked picture.
package com.king.photo.util;

public class ImageItem {
    public String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }
}
