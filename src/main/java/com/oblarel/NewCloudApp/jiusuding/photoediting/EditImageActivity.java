package com.oblarel.NewCloudApp.jiusuding.photoediting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * 图片编辑页（暂为最简：页面以 extras data、code、callback 打开它，返回键关闭，结果为 RESULT_CANCELED）。
 */
public class EditImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
