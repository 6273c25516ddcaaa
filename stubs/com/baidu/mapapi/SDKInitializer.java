// Stand-in for the Baidu map SDK's SDKInitializer (not served here): no map service; it only keeps what it was given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;
    private static CoordType coordType;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    /** For tests. */
    public static boolean isInitialized() { return initialized; }

    public static CoordType getCoordType() { return coordType; }
}
