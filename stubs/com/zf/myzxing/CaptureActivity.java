// Stand-in for the myzxing module's CaptureActivity (not served here): the camera scanner is a device, so this screen scans nothing and closes.
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    /** Set with results when a scan succeeded; the caller clears it. A test may set both. */
    public static boolean flag;
    public static String results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started with the extra "DoWithScan"; with no camera there is no scan to report.
        finish();
    }
}
