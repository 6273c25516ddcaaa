/*
 * Publishes the running Application through a static field set in onCreate, so getInstance returns
 * null until then.
 */
package com.oblarel.NewCloudApp.exception;

import android.app.Application;

/**
 * 应用的 Application，提供全局实例。
 */
public class CrashApplication extends Application {

    private static CrashApplication instance;

    public static CrashApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
