// Stand-in for the myzxing module's ResultActivity (not served here): shows a scanned text (extra "saveresult").
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextIsSelectable(true);
        textView.setText(getIntent().getStringExtra("saveresult"));
        setContentView(textView);
    }
}
