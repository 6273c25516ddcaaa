// Stand-in for the king.photo album module's AlbumActivity (not served here): lists the phone's pictures (MediaStore); a tap picks one into Bimp and closes.
package com.king.photo.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    /** True once a picture was picked here; the caller clears it. */
    public static boolean ischoosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bimp.tempSelectBitmap.add(new ImageItem(paths.get(position)));
            ischoosed = true;
            finish();
        });
        setContentView(listView);
    }
}
