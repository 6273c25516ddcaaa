/*
 * Receives WeChat OpenSDK callbacks in a short-lived activity and reports their outcome to
 * AboutActivity and NewAboutActivity. onCreate and onNewIntent hand the launching intent to the
 * SDK, which calls back onReq or onResp on this handler. Mini-program launch results are only
 * logged. Other responses are sorted by error code: a successful login passes its auth code into
 * both activities' static WX_CODE fields. A share result is written as "sharestate" in the
 * "filename" preferences when either activity holds share callbacks. The activity finishes after
 * any response except one with an unrecognised error code.
 */
package com.oblarel.NewCloudApp.jiuwei314431.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.jiuwei314431.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    String WX_APP_ID;
    private IWXAPI api;
    String WX_APP_SECRET;
    EditText result_tv;
    String WX_CODE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read first because createWXAPI binds the API object to it.
        WX_APP_ID = getResources().getString(R.string.WX_APP_ID);
        WX_APP_SECRET = getResources().getString(R.string.WX_SECRET);
        result_tv = ((EditText) findViewById(R.id.result_tv));
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // Dispatches the SDK payload carried by the intent to onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Mini-program results are matched by type before the error-code switch, so they never
        // reach the login or share handling.
        if (resp.getType() ==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProResp.extMsg;
            Log.i("wxentry", "extraData"+extraData);
            finish();
        }else{
            // This editor is used only by the success branch; the other branches open their own
            // editor on the same preferences file.
            SharedPreferences settings = getSharedPreferences("filename",Activity.MODE_PRIVATE);
            Editor editor = settings.edit();
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Login mode comes from static flags on either activity; in that mode the cast
                    // requires a SendAuth.Resp or it throws ClassCastException.
                    if(AboutActivity.isWXLogin||NewAboutActivity.isWXLogin){
                        WX_CODE = ((SendAuth.Resp) resp).code;
                        // Both activities get the code so whichever started the login can read it.
                        AboutActivity.WX_CODE = WX_CODE;
                        NewAboutActivity.WX_CODE = WX_CODE;
                        finish();
                    }else{
                        // The share result is recorded only when some share callback is
                        // registered; commit writes synchronously, so the value is stored before
                        // finish.
                        if(AboutActivity.sharecallbacks!=null||NewAboutActivity.sharecallbacks!=null){
                            editor.putString("sharestate", "success");
                            editor.commit();
                        }
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // A cancel during login records nothing; during a share with callbacks it
                    // records "cancel".
                    if(!AboutActivity.isWXLogin&&!NewAboutActivity.isWXLogin){
                        if(AboutActivity.sharecallbacks!=null||NewAboutActivity.sharecallbacks!=null){
                            SharedPreferences prefs =  getSharedPreferences("filename",Activity.MODE_PRIVATE);
                            Editor editor1 = prefs.edit();
                            editor1.putString("sharestate", "cancel");
                            editor1.commit();
                        }

                    }
                    finish();
                    break;
                // A denial records "fail" for a share, like a failed send below, and also shows a
                // long toast.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if(!AboutActivity.isWXLogin&&!NewAboutActivity.isWXLogin){
                        if(AboutActivity.sharecallbacks!=null||NewAboutActivity.sharecallbacks!=null){
                            SharedPreferences prefs =  getSharedPreferences("filename",Activity.MODE_PRIVATE);
                            Editor editor1 = prefs.edit();
                            editor1.putString("sharestate", "fail");
                            editor1.commit();
                        }
                    }
                    Toast.makeText(this,"\u88ab\u62d2\u7edd", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    if(!AboutActivity.isWXLogin&&!NewAboutActivity.isWXLogin){
                        if(AboutActivity.sharecallbacks!=null||NewAboutActivity.sharecallbacks!=null){
                            SharedPreferences prefs =  getSharedPreferences("filename",Activity.MODE_PRIVATE);
                            Editor editor1 = prefs.edit();
                            editor1.putString("sharestate", "fail");
                            editor1.commit();
                        }
                    }
                    finish();
                    break;
                // Other codes record nothing and leave the activity open.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
