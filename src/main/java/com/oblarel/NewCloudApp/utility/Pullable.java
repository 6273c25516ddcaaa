package com.oblarel.NewCloudApp.utility;

/**
 * PullToRefreshLayout 中可下拉/上拉的内容视图（如 PullableWebView）实现此接口。
 */
public interface Pullable {
    /** 内容已在顶部，可以下拉刷新 */
    boolean canPullDown();

    /** 内容已在底部，可以上拉 */
    boolean canPullUp();
}
