package com.oblarel.NewCloudApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;

import com.oblarel.NewCloudApp.activity.AboutActivity;

import java.util.List;

/** Test access to the app's pages as the app wires them: launched from the launcher, bridge as the page sees it. */
public final class Pages {
    private Pages() {
    }

    /** Launches the app (StartApp.launch) and returns the first tab's page. */
    public static AboutActivity firstPage() throws Exception {
        ActivityGroup group = StartApp.launch();
        return (AboutActivity) group.getLocalActivityManager().getCurrentActivity();
    }

    /** The bridge object the page's script reaches as window.weixinjs. */
    public static AboutActivity.Javascript bridge() {
        return (AboutActivity.Javascript) shadowOf(AboutActivity.webView).getJavascriptInterface("weixinjs");
    }

    /** Every URL the page's WebView was asked to load, javascript: callbacks included. */
    public static List<String> loaded() {
        return ShadowRecordingWebView.loadedUrls(AboutActivity.webView);
    }

    /** Lets the main looper run for the given seconds of simulated time. */
    public static void idle(int seconds) {
        StartApp.idle(seconds);
    }
}
