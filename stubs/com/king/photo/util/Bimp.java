// Stand-in for the king.photo album module's Bimp (not served here): the pictures picked in the album.
package com.king.photo.util;

import java.util.ArrayList;

public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
