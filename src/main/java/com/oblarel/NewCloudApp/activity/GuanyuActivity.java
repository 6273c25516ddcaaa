package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;

/**
 * 关于：应用名和版本号。
 */
public class GuanyuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView name = new TextView(this);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        name.setText(getResources().getString(R.string.appname));
        layout.addView(name);

        TextView version = new TextView(this);
        version.setText(getVersionName());
        layout.addView(version);

        setContentView(layout);
    }

    /** R.string.versionname 为 "0" 时取包的 versionName */
    private String getVersionName() {
        String versionName = getResources().getString(R.string.versionname);
        if (versionName.equalsIgnoreCase("0")) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
}
