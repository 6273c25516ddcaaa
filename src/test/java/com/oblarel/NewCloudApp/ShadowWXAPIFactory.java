package com.oblarel.NewCloudApp;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The link to the WeChat app, which is absent here unless a test says otherwise. */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {
    /** Pretend the WeChat app is installed (register and send then succeed). */
    public static boolean wxAppInstalled;

    /** The last request sent while "installed". */
    public static BaseReq lastSentReq;

    /** The answer WeChat brings with the next intent it sends to the app (handled once). */
    public static BaseResp nextResp;

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) { return wxAppInstalled; }
            @Override public boolean registerApp(String id, long flags) { return wxAppInstalled; }
            @Override public void unregisterApp() { }
            @Override public boolean isWXAppInstalled() { return wxAppInstalled; }
            @Override public int getWXAppSupportAPI() { return 0; }
            @Override public boolean openWXApp() { return wxAppInstalled; }
            @Override public boolean sendResp(BaseResp resp) { return false; }
            @Override public void detach() { }
            @Override public void setLogImpl(ILog log) { }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = nextResp;
                nextResp = null;
                if (resp == null) return false;
                handler.onResp(resp);
                return true;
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
