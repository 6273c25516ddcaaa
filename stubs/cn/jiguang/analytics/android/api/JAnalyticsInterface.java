// Stand-in for JiGuang JAnalytics (not served here): no analytics service; init only notes that it was called.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    /** True once init was called (for tests). */
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
