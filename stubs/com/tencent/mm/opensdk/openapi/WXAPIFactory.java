// Stand-in for the WeChat OpenSDK's WXAPIFactory (not served here in a usable form): the WeChat app is absent, so nothing is sent or received.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** For tests: pretend the WeChat app is installed (register and send then succeed). */
    public static boolean wxAppInstalled;

    /** The last request sent while "installed" (for tests). */
    public static BaseReq lastSentReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return wxAppInstalled;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // No WeChat app sends intents here, so there is nothing to parse.
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return wxAppInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!wxAppInstalled) return false;
                lastSentReq = req;
                return true;
            }
        };
    }
}
