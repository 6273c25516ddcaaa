/*
 * Refresh listener that ends a pull-to-refresh after 5 seconds by posting refreshFinish with
 * SUCCEED on the main thread.
 */
package com.oblarel.NewCloudApp.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * 下拉刷新监听：页面加载好时由页面结束刷新；若一直没有结束，最多 5 秒后在这里结束。
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

    private static final long REFRESH_TIMEOUT = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyListener() {
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Clears any earlier pending timer so only the latest refresh is timed; if the page
        // already finished, refreshFinish ignores the later call.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }, REFRESH_TIMEOUT);
    }
}
