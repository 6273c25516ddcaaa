// Stand-in for the WeChat OpenSDK's WXAPIFactory (not served here in a usable form): the WeChat app is absent, so nothing is sent or received
// unless a test says otherwise.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** For tests: pretend the WeChat app is installed (register and send then succeed). */
    public static boolean wxAppInstalled;

    /** The last request sent while "installed" (for tests). */
    public static BaseReq lastSentReq;

    /** For tests: the answer WeChat brings with the next intent it sends to the app (handled once). */
    public static BaseResp nextResp;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return wxAppInstalled;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // No WeChat app sends intents here; only a test's answer is handed on.
                BaseResp resp = nextResp;
                nextResp = null;
                if (resp == null) return false;
                handler.onResp(resp);
                return true;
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
