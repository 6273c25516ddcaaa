package com.oblarel.NewCloudApp;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Robolectric's WebView shadow keeps only the last URL; this one keeps every URL a WebView was asked to load. */
@Implements(WebView.class)
public class ShadowRecordingWebView extends ShadowWebView {
    private final List<String> loaded = new ArrayList<>();

    public static List<String> loadedUrls(WebView webView) {
        return ((ShadowRecordingWebView) Shadow.extract(webView)).loaded;
    }

    // Robolectric's one-argument loadUrl goes through this one
    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        loaded.add(url);
        super.loadUrl(url, headers);
    }
}
