/*
 * Answers connectivity questions through ConnectivityManager: whether the active network is
 * connected, whether it is Wi-Fi or mobile, and whether the system has validated it for internet
 * access. Every method returns false when the service or an active network is missing.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * Shared lookup for the first three checks; null means there is no service or no active
     * network.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 是否有网络连接 */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** 当前是否连着 wifi */
    public static boolean isWifiContected(Context context) {
        NetworkInfo info = activeInfo(context);
        // A connected network of another type, such as mobile or ethernet, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 当前是否连着移动网络 */
    public static boolean isNetContected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 网络是否真正能上网：系统已验证当前网络可以访问互联网（NET_CAPABILITY_VALIDATED）。
     */
    public static boolean detect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // From API 23 the system's validation flag is used, which stays false on a network that is
        // connected but cannot reach the internet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // Older versions can only check that the active network is available and connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }
}
