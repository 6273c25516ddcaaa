// Stand-in for SmartMediaPicker (not served here): CAMERA opens the system camera (ACTION_IMAGE_CAPTURE) and reads the photo back from its result.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPicker {
    /** Request code of the camera screen started by show(). */
    public static final int REQUEST_CODE_CAMERA = 0x4d50;

    private final FragmentActivity activity;
    private final int requestCode;

    private SmartMediaPicker(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
    }

    public static Builder builder(FragmentActivity activity) {
        return new Builder(activity);
    }

    public void show() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /**
     * The paths the camera returned: the result's data Uri path, or its "data" thumbnail saved as a
     * JPEG in the cache folder. Empty when the camera was cancelled or the result is not ours.
     */
    public static List<String> getResultData(Context context, int requestCode, int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (requestCode != REQUEST_CODE_CAMERA || resultCode != Activity.RESULT_OK || data == null) {
            return paths;
        }
        Uri uri = data.getData();
        if (uri != null && uri.getPath() != null) {
            paths.add(uri.getPath());
            return paths;
        }
        Bitmap thumbnail = data.getParcelableExtra("data");
        if (thumbnail != null) {
            File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    /** The limits below belong to the gallery/recorder of the real picker; the camera here takes one photo. */
    public static class Builder {
        private final FragmentActivity activity;
        private final int requestCode = REQUEST_CODE_CAMERA;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder withMaxImageSelectable(int max) { return this; }
        public Builder withMaxVideoSelectable(int max) { return this; }
        public Builder withCountable(boolean countable) { return this; }
        public Builder withMaxVideoLength(int millis) { return this; }
        public Builder withIsMirror(boolean mirror) { return this; }
        public Builder withImageEngine(ImageEngine engine) { return this; }
        public Builder withMediaPickerType(MediaPickerEnum type) { return this; }

        public SmartMediaPicker build() {
            return new SmartMediaPicker(this);
        }
    }
}
