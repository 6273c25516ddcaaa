/*
 * Shows the extras of its starting intent as selectable text in a single padded TextView built in
 * code, with no layout resource.
 */
package com.oblarel.NewCloudApp.jglogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 一键登录的结果页：显示 action、token，或错误码与错误信息。
 */
public class LoginResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int action = intent.getIntExtra("action", 0);
        String token = intent.getStringExtra("token");
        String errorMsg = intent.getStringExtra("error_msg");
        int errorCode = intent.getIntExtra("error_code", 0);

        StringBuilder text = new StringBuilder();
        text.append("action: ").append(action);
        if (token != null) {
            text.append("\ntoken: ").append(token);
        }
        // The error lines appear when either error extra is present. A missing error_code prints
        // 0, and a missing error_msg prints null because StringBuilder appends a null string as
        // null.
        if (errorMsg != null || intent.hasExtra("error_code")) {
            text.append("\nerror_code: ").append(errorCode);
            text.append("\nerror_msg: ").append(errorMsg);
        }

        TextView textView = new TextView(this);
        // 16 dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setText(text);
        setContentView(textView);
    }
}
