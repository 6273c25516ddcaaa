package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 在独立窗口中打开的网页（extra weburl），不在 ZitianNewsActivity 的标签容器里。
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
    }
}
