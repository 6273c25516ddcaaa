// Stand-in for the myzxing module's CaptureActivity (not served here): the camera scan screen. The camera is a device:
// with no picture (frame null, the default) nothing is scanned and the screen closes. A test may set frame, the picture
// the camera sees; it is decoded with DecodeImage on real zxing.
package com.zf.myzxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    /** Set with results when a scan succeeded; the caller clears it. A test may set both. */
    public static boolean flag;
    public static String results;
    /** What the camera sees; null (no camera) unless a test sets it. */
    public static Bitmap frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (frame != null) {
            try {
                results = DecodeImage.handleQRCodeFormBitmap(frame).getText();
                flag = true;
                // Started with the extra "DoWithScan" the page takes the result on resume; otherwise it is shown here.
                if (getIntent().getStringExtra("DoWithScan") == null) {
                    startActivity(new Intent(this, ResultActivity.class).putExtra("saveresult", results));
                }
            } catch (Exception e) {
                // no QR code in the picture: nothing scanned
            }
        }
        finish();
    }
}
