// Stand-in for the king.photo album module's ShowAllPhoto (not served here): the per-folder view of the album; AlbumActivity here picks directly, so only its flag is used.
package com.king.photo.activity;

import android.app.Activity;

public class ShowAllPhoto extends Activity {
    /** True once a picture was picked here; the caller clears it. */
    public static boolean ischoosed;
}
