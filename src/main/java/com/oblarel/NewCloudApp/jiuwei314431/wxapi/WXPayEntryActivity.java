/*
 * Handles WeChat payment results and sends the user's web view to a result page. onCreate and
 * onNewIntent pass the intent to the SDK, and onResp acts only on payment responses. On success it
 * builds a return URL from static state shared with AboutActivity and NewAboutActivity: iswxpaynew
 * and iswxpay pick the source URL, while the order number and attach become query parameters. On
 * failure it uses the failure URL from resources. In both cases a handler loads the URL into the
 * web views after 500 ms, clears the order number and attach, and finishes.
 */
package com.oblarel.NewCloudApp.jiuwei314431.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.jiuwei314431.R;
import com.oblarel.NewCloudApp.utility.Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	String WX_APP_ID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A translucent window format keeps this transient screen from drawing an opaque surface.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		WX_APP_ID = getResources().getString(R.string.WX_APP_ID);
		receiveDate = Detail.getCache(null);
    	api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}
	List<Map<String, String>> receiveDate = new ArrayList<Map<String, String>>();
	String webUrl = "";
	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Intent intent =new Intent();
				
				// Both activities' attach values are joined, so one set value passes through
				// unchanged: "A1" plus "" gives "A1".
				String attach = AboutActivity.WX_attach +NewAboutActivity. WX_attach ;

				Toast.makeText(this, "\u652f\u4ed8\u6210\u529f",
						Toast.LENGTH_LONG).show();
				
				// Priority order is iswxpaynew (returnurl plus attach), then iswxpay (returnurl
				// as-is), then the resource URL with the order number and attach.
				if (AboutActivity.iswxpaynew||NewAboutActivity.iswxpaynew){
					if (AboutActivity.iswxpaynew){
						webUrl = AboutActivity.returnurl ;
					}else{
						webUrl = NewAboutActivity.returnurl ;
					}
					// The separator depends on whether a query already exists: "pay?id=1" becomes
					// "pay?id=1&attach=A1", while "pay" becomes "pay?attach=A1".
					if (webUrl.contains("?")) {
						if(!attach.equalsIgnoreCase("")){
							webUrl = webUrl + "&attach=" + attach;
						}
					} else {
						if(!attach.equalsIgnoreCase("")){
							webUrl = webUrl + "?attach=" + attach;
						}
					}
					// Clearing both flags stops the next payment from reusing this mode.
					AboutActivity.iswxpaynew=false;
					NewAboutActivity.iswxpaynew=false;
				}else
				{

					// This resource URL is the default and is replaced below when iswxpay is set.
					webUrl = getResources().getString(R.string.WX_return_url);

					if (AboutActivity.iswxpay||NewAboutActivity.iswxpay) {
						if (AboutActivity.iswxpay){
							webUrl = AboutActivity.returnurl ;
						}else{
							webUrl = NewAboutActivity.returnurl ;
						}

						AboutActivity.iswxpay=false;
						NewAboutActivity.iswxpay=false;
					} else {
						String outtradeno = AboutActivity.WX_Outtradeno + NewAboutActivity.WX_Outtradeno ;
						// The order number opens or extends the query, so attach always follows
						// with "&": "done" with "N7" and "A1" becomes
						// "done?outtradeno=N7&attach=A1".
						if(!(outtradeno.equalsIgnoreCase(""))) {
							if (webUrl.contains("?")) {
								webUrl = webUrl + "&outtradeno=" + outtradeno ;
								if(!attach.equalsIgnoreCase("")){
									webUrl = webUrl + "&attach=" + attach ;
								}
							} else {
								webUrl = webUrl + "?outtradeno=" + outtradeno ;
								if(!attach.equalsIgnoreCase("")){
									webUrl = webUrl + "&attach=" + attach ;
								}
							}
						}else{
							if (webUrl.contains("?")) {
								if(!attach.equalsIgnoreCase("")){
									webUrl = webUrl + "&attach=" + attach;
								}
							} else {
								if(!attach.equalsIgnoreCase("")){
									webUrl = webUrl + "?attach=" + attach;
								}
							}
						}
					}
				}
				// Reload the pages with the result URL shortly after the toast, then close.
				Handler m_handler = new Handler() {
					// The no-argument Handler binds to the creating thread's looper, and the field
					// webUrl is read when the message arrives, 500 ms later.
					@Override
					public void handleMessage(Message msg) {
					AboutActivity.webView.loadUrl(webUrl);
						if(NewAboutActivity.webView!=null){
							NewAboutActivity.webView.loadUrl(webUrl);
						}
						// The order number and attach are cleared only after the load, because
						// webUrl already holds their values.
						AboutActivity.WX_Outtradeno = "";
						NewAboutActivity.WX_Outtradeno = "";
						AboutActivity.WX_attach = "";
						NewAboutActivity.WX_attach = "";
						finish();
					}
				};
				m_handler.sendEmptyMessageDelayed(0,500);
			} else {
				// On failure the order data and every payment flag are reset at once, so no URL is
				// built from them.
				AboutActivity.WX_Outtradeno = "";
				NewAboutActivity.WX_Outtradeno = "";
				AboutActivity.WX_attach = "";
				NewAboutActivity.WX_attach = "";
				Toast.makeText(this, "\u652f\u4ed8\u5931\u8d25",
						Toast.LENGTH_LONG).show();

				AboutActivity.iswxpay = false ;
				NewAboutActivity.iswxpay = false ;
				AboutActivity.iswxpaynew=false;
				NewAboutActivity.iswxpaynew=false;
				Handler m_handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The failure page comes from resources and is loaded after the same 500
						// ms delay as the success page.
						AboutActivity.webView.loadUrl(getResources().getString(R.string.WX_fail_url));
						if(NewAboutActivity.webView!=null){
							NewAboutActivity.webView.loadUrl(getResources().getString(R.string.WX_fail_url));
						}
						AboutActivity.WX_Outtradeno = "";
						NewAboutActivity.WX_Outtradeno = "";
						AboutActivity.WX_attach = "";
						NewAboutActivity.WX_attach = "";
						finish();
					}
				};
				m_handler.sendEmptyMessageDelayed(0,500);
			}
			
			
		}
		
	}
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

}
