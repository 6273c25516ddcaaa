// Stand-in for JiGuang JPush (not served here): no push service; init only notes that it was called.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** True once init was called (for tests). */
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
