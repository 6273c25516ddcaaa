package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.oblarel.NewCloudApp.utility.Pullable;

/**
 * 可下拉刷新的 WebView：在顶部时可下拉，在底部时可上拉。
 */
public class PullableWebView extends WebView implements Pullable {

    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        return getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
    }
}
