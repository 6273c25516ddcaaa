// Stand-in for the Alipay SDK's PayTask (not served here): takes over Alipay H5 cashier URLs and answers "not paid" (6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    /** Result the next intercepted payments report; a test may set another (e.g. "9000" and a return URL). */
    public static String resultCode = "6001";
    public static String returnUrl = "";

    /** The last URL taken over (for tests). */
    public static String lastInterceptedUrl;

    public PayTask(Activity activity) {
    }

    /**
     * Returns true for an http(s) page of Alipay's H5 cashier (mclient.alipay.com, wappaygw.alipay.com):
     * the WebView must not load it, and the result comes to cb on a worker thread. Any other URL,
     * including alipays:// app links, returns false and is left to the caller.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback cb) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) || host == null) {
            return false;
        }
        host = host.toLowerCase();
        if (!host.equals("mclient.alipay.com") && !host.equals("wappaygw.alipay.com")) {
            return false;
        }
        lastInterceptedUrl = url;
        final H5PayResultModel result = new H5PayResultModel(resultCode, returnUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                cb.onPayResult(result);
            }
        }, "AlipayH5Pay").start();
        return true;
    }
}
