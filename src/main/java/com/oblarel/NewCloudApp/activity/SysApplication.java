/*
 * Keeps one process-wide list of activities, registered through the lazily created singleton, so
 * that exit can finish them all in a single call.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记下打开的 Activity，退出时全部关闭。
 */
public class SysApplication {

    private static SysApplication instance;
    private List<Activity> mList = new LinkedList<Activity>();

    private SysApplication() {
    }

    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    /** 关闭所有记下的 Activity */
    public void exit() {
        for (Activity activity : mList) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing after finishing lets the singleton be reused with an empty list; an activity
        // registered twice is finished twice.
        mList.clear();
    }
}
