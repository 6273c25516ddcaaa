package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * 在独立窗口中打开的网页（extra weburl），不在 ZitianNewsActivity 的标签容器里。
 * 打开它的页面可带上全局设置（HeadBars、DrageRefreshs 和两个例外列表）和关闭动画 closeEnterAnim/closeExitAnim。
 * 微信登录、分享、支付的回调读写它自己的这些静态字段。
 */
public class NewAboutActivity extends AboutActivity {

    public static boolean isWXLogin;
    public static String WX_CODE = "";
    public static String sharecallbacks;
    public static String WX_attach = "";
    public static String WX_Outtradeno = "";
    public static boolean iswxpay;
    public static boolean iswxpaynew;
    public static String returnurl;
    /** 本窗口的网页，打开前为 null */
    public static WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewAboutActivity.webView = AboutActivity.webView;
        Intent intent = getIntent();
        if (intent.hasExtra("HeadBars")) {
            isSetGlobal = true;
            HeadBars = intent.getStringExtra("HeadBars");
            DrageRefreshs = intent.getStringExtra("DrageRefreshs");
            DragRefreshExceptionLists = intent.getStringExtra("DragRefreshExceptionLists");
            HeadBarExceptionLists = intent.getStringExtra("HeadBarExceptionLists");
        }
        closeEnterAnim = intent.getIntExtra("R3", 0);
        closeExitAnim = intent.getIntExtra("R4", 0);
    }

    /** 返回键：页面先处理（全屏视频、选择面板、长按菜单），否则后退，没有历史时关闭窗口 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (ZitianNewsActivity.isonkeydown) {
            ZitianNewsActivity.isonkeydown = false;
        } else if (AboutActivity.webView.canGoBack()) {
            AboutActivity.webView.goBack();
        } else {
            finish();
            overridePendingTransition(closeEnterAnim, closeExitAnim);
        }
        return true;
    }
}
