/*
 * Runs HttpDataUtils.getJsonData on a new thread for each call and posts the result back through a
 * main-looper handler, so the callback always runs on the UI thread, whichever thread called get.
 */
package com.oblarel.NewCloudApp.api;

import android.os.Handler;
import android.os.Looper;

import com.oblarel.NewCloudApp.utility.HttpDataUtils;

/**
 * 异步 GET：在后台线程请求，在主线程回调结果。
 */
public class AsynNetUtils {

    public interface Callback {
        /** 响应内容；失败时为 "" */
        void onResponse(String response);
    }

    public static void get(final String url, final Callback callback) {
        // The handler is bound to the main looper explicitly, so get may be called from threads
        // that have no looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = HttpDataUtils.getJsonData(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        }).start();
    }
}
