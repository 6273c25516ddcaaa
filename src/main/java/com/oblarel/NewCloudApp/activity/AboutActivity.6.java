package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.activity.ShowAllPhoto;
import com.king.photo.util.Bimp;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.CaptureActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback{
	private SharedPreferences sharedPrefrences;
	public static PullableWebView webView;
	public RelativeLayout back_layout;
	RelativeLayout releativeerror, releativeselect;
	PullToRefreshLayout linearlayout;
	public static String morebutton = "1";
	private MyReceiver receiver;
	public static boolean isconfig,isOpenGps;
	public static boolean isrefresh,island,isWXLogin;
	static String  path;
	private Timer mTimer;
	String isfullscreen,screenoreation;
	boolean statusBarHidden,issoftware;
	GetImage newgetimage;
	private boolean hasSurface;
	static boolean isclear;
	String imagePath,jsmorebutton;
	String DoWithScans;
	String newfrom;
	String scancallbackid;
	String uploadurl, userkeys, usernames, usernamevalues,
			userkeyvalues,newmypagetitle;
	public static String sharecallbacks,WX_CODE="";
	Handler mHandler;
	String menubar;
	private Animation animShow, animHide;
	boolean iserror,isnewback,isreleativeerrror;
	String refresh,HeadBars;
	 boolean isbar,barcheck,loadflag, isYDBSet, ismaintitle, isbackimage,isclose,isclosetextview,issetheadbar,isSetGlobal;
	 String titles, imagelurls, conabstracts, info,platformname;
	boolean isjsmorebutton;
	boolean isbarcheck;
	ValueCallback<Uri[]> uploadFiles;
	int pos;
	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{
		
		@Override
		public void onShare(Platform platform,  Platform.ShareParams paramsToShare) {
			// 新浪微博和短信平台分享参数定制
			if (SinaWeibo.NAME.equals(platform.getName())||ShortMessage.NAME.equals(platform.getName()) ) {
				if (null == titles || titles.equalsIgnoreCase("")) {
					titles = getResources().getString(R.string.appname);
				}
				paramsToShare.setText(titles+"---"+conabstracts+info); 
			}
			if ( ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImagePath("");
				paramsToShare.setImageUrl("");
			}
			if(sharecallbacks!=null)
				platformname=platform.getName();
			else {
				platformname="";
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		//注册广播
		IntentFilter filter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(receiver,filter);
		Log.i("abouttag", "aboutresume");
		newfrom.equalsIgnoreCase("xiaomi");
		Log.i("getheigfht", "onresume");
		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer.purge();
				mTimer = null;
			}
			iserror = false;
			if (receiveDate!=null&&receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
				ZitianNewsActivity.getTopvisible(false);
			} else {
				ZitianNewsActivity.getTopvisible(true);
			}
			if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
				ZitianNewsActivity.getimageset("0");
			} else {
				ZitianNewsActivity.getimageset("1");
			}

			webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);

			path = Weburl;
			getTitleListner();

			Log.i("abouttag", "onresum" + path);
			if (path.contains("YDBSet")) {
				isYDBSet = true;
				Ydbset(path);
			}
			// The flag is reset before the result is delivered, so a later resume does not replay
			// the same scan.
			if (CaptureActivity.flag) {
				CaptureActivity.flag = false;
				if (DoWithScans != null && DoWithScans.length() != 0) {
					// JSONObject.quote turns the scan text into a quoted, escaped JS string
					// literal, so quotes or backslashes in the scanned text cannot break the
					// injected call. A named DoWithScans callback wins over scancallbackid.
					webView.loadUrl("javascript:" + DoWithScans + "("
							+ JSONObject.quote(CaptureActivity.results) + ");");
					DoWithScans = null;
				} else if (scancallbackid != null && scancallbackid.length() != 0) {
					// Builds the wx-style payload. resultStr holds JSON as a string, for example
					// {"errMsg":"scanQRCode:ok","resultStr":"{\"scan_code\":{\"scan_result\":\"abc\"}}"}.
					JSONObject scanCode = new JSONObject();
					scanCode.put("scan_result", CaptureActivity.results);
					JSONObject scanResult = new JSONObject();
					scanResult.put("scan_code", scanCode);
					JSONObject callbackResult = new JSONObject();
					callbackResult.put("errMsg", "scanQRCode:ok");
					callbackResult.put("resultStr", scanResult.toString());
					String info="javascript:wx.resultForCallback("+scancallbackid+",["
							+ callbackResult
							+ "]);";
					Message msMsg=new Message();
					msMsg.what=14;
					msMsg.obj=info;
					mHandler.sendMessage(msMsg);
					scancallbackid = null;
				}

			}
			getSpeechResult();
			// Above API 19, with more than one entry in infosorts, the web view is switched to a
			// software layer, and issoftware records that.
			if (Build.VERSION.SDK_INT > 19
					&& infosorts != null && infosorts.size() > 1) {
				issoftware = true;
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			if(ZitianNewsActivity.flag)
			hasSurface=false;
			// The page at path is reloaded from scratch only when flag is set and either
			// IsRefreshMenu is "0" with back history, or IsRefreshMenu is "3".
			if (ZitianNewsActivity.flag && ((ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("0") && webView.canGoBack())||(ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("3")))) {
				Log.i("abouttag", "onresumssss" + path);
				ZitianNewsActivity.isgoback = true;
				ZitianNewsActivity.flag = false;
				isclear = true;
				webView.loadUrl(path);
			} else {
				// The root page of the first tab has no back history, and the name equals the
				// first infosort name plus "0". There the main title is shown and the back and
				// close controls are hidden.
				if (!webView.canGoBack() && ZitianNewsActivity.name.equalsIgnoreCase(infosorts.get(0).getName()
						+ "0")) {
					Log.i("abouttag", "abouttagonresume");
					isbackimage = false;
					ismaintitle = true;
					isclosetextview = false;
					ZitianNewsActivity.getclosetextview(false);
					ZitianNewsActivity.getbackimage(false);
					ZitianNewsActivity.getmaintitle(true);
				}else {
					isbackimage = true;
					ismaintitle = false;
					isclosetextview=isclose;
					ZitianNewsActivity.getclosetextview(isclosetextview);
					//判断是否为新的返回键模式和判断页面
					if (isnewback&&isbackimage) {
						ZitianNewsActivity.getbackimage(true);
					}else {
						ZitianNewsActivity.getbackimage(false);
					}
					ZitianNewsActivity.getmaintitle(false);
					ZitianNewsActivity.setmaintitle(newmypagetitle);
				}

				// 以下控制着右按钮图片切换
				if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
					morebutton = "0";
					ZitianNewsActivity.getimageset("0");
				} else {
					morebutton = "1";
					ZitianNewsActivity.getimageset("1");
				}
				if (isjsmorebutton) {
					ZitianNewsActivity.getimageset(jsmorebutton);
				}
				// ZitianNewsActivity中flag标识主页面点击刷新
				if ((ZitianNewsActivity.flag && ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("1"))) {
					ZitianNewsActivity.flag = false;
					if (!isrefresh) {
						linearlayout.refreshFinish(0);
					}
						webView.reload();
				}
				// flag is cleared on every path through this branch, so one tap causes at most one
				// refresh.
				ZitianNewsActivity.flag = false;
			}
			if (isconfig&&island) {
				ZitianNewsActivity.getBottomvisible("0");
			}else {
				ZitianNewsActivity.getBottomvisible(menubar);
			}
			// Order matters here because the last getTopvisible call wins. The saved global
			// HeadBars value overrides TitleBarIsShow, and isbarcheck overrides both.
			sharedPrefrences = getSharedPreferences("headbar", 0);
			HeadBars=sharedPrefrences.getString("HeadBars", "");
			if (HeadBars.length()!=0){
				isSetGlobal=true;
			if(HeadBars.equalsIgnoreCase("0")){
				isbar=false;
				ZitianNewsActivity.getTopvisible(false);
			}
			else {
				isbar=true;
				ZitianNewsActivity.getTopvisible(true);
				}
				}
			if (isbarcheck) {
				ZitianNewsActivity.getTopvisible(issetheadbar);
			}
			if (isreleativeerrror) {
				releativeerror.setVisibility(View.VISIBLE);
			}else {
				releativeerror.setVisibility(View.GONE);
			}
			if (refresh.equalsIgnoreCase("0")) {
				isrefresh = true;
			}else {
				isrefresh = false;
			}
			// 以下内容控制着点击的弹出框
			pos = 0;
			loadflag = false;
			releativeselect.setVisibility(View.GONE);
			if (ZitianNewsActivity.isonresume) 
			{
							isclear=true;
							ZitianNewsActivity.isgoback=false;
							ZitianNewsActivity.isonresume=false;
							receiveDate=Detail.getCache(null);
							getview();
							webView.loadUrl(path);
			}

			if (CropImageActivity.flag) {
				CropImageActivity.flag = false;
                String imagePaths=CropImageActivity.imagepicPath;
				if (imagePaths!=null) {
					Log.i("bitmapimage", imagePaths+"");
                    toUploadFile(imagePaths, uploadurl);
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.uploadfailed), 0).show();
				}
				}
			if (inCustomView()) {
				ZitianNewsActivity.getTopvisible(false);
				ZitianNewsActivity.getBottomvisible("0");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
				this.setFullScreen();
			}
			if (statusBarHidden) {
				ZitianNewsActivity.setfullscreen(isfullscreen);
			}
			// The flag is cleared first so the login runs once. It continues only with a non-empty
			// WX_CODE.
			if (isWXLogin) {
				isWXLogin=false;
    		if (!WX_CODE.equalsIgnoreCase("")) {
				if ( receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
					back_layout.setVisibility(View.VISIBLE);
				}
				loadWXUserInfo();
			}
    		}
			
			 // The share result is reported to the page only when a JS callback, a saved state and
			 // a platform name are all present. The call looks like
			 // cb({"platform":"SinaWeibo","state":"..."}). sharestate is cleared in both branches,
			 // so a stale state is never reported on a later resume.
			 SharedPreferences  sharedPreferences = getSharedPreferences("filename", Context.MODE_MULTI_PROCESS);
			 String sharestate=sharedPreferences.getString("sharestate", "");
			if(sharecallbacks!=null&&sharestate.length()!=0&&platformname.length()!=0){
				try {
					JSONObject obj = new JSONObject();
					obj.put("platform", platformname);
					obj.put("state", sharestate);
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putString("sharestate", "");
					edit.commit();
					String info="javascript:" + sharecallbacks + "(" + obj + ");";
					Log.i("abouttag", info+"--response");
					Message msMsg=new Message();
					msMsg.what=14;
					msMsg.obj=info;
					mHandler.sendMessage(msMsg);
					sharecallbacks=null;
					platformname="";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {

				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.putString("sharestate", "");
				edit.commit();
			}
			 Log.i("abouttag", screenoreation+"screenoreation");
			 Message msMsg=new Message();
			 msMsg.what=100;
			 msMsg.obj=screenoreation;
			 mHandler.sendMessage(msMsg);
		} catch (Exception e) {
		}
		// Photo-picker results are handled here. Each selected file goes through
		// newgetimage.displayImage with 800 and 1280, and its output file becomes a file Uri.
		if ((AlbumActivity.ischoosed||ShowAllPhoto.ischoosed) && Bimp.tempSelectBitmap.size() > 0) {
			// Both picker flags are cleared before processing, so the same selection is not
			// handled twice.
			AlbumActivity.ischoosed=false;
			ShowAllPhoto.ischoosed=false;
			String[] filePaths = new String[Bimp.tempSelectBitmap.size()];
			Uri[] uris=new Uri[Bimp.tempSelectBitmap.size()];
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				filePaths[i] = Bimp.tempSelectBitmap.get(i).imagePath;
				Log.i("abouttag", "tempSelectBitmap"+filePaths[i]);
				String imagePath = newgetimage.displayImage(filePaths[i], 800, 1280, "0");
				File file=new File(imagePath);
				uris[i]=Uri.fromFile(file);
				
			}
			// A pending web file chooser receives the URIs. Without one, the original paths are
			// uploaded as form field "file" together with the user name and key pairs.
			if (uploadFiles!= null) {
				uploadFiles.onReceiveValue(uris);
				uploadFiles= null;
			}
			else {
				UploadUtil uploadUtil = UploadUtil.getInstance();
				uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
				Map<String, String> params = new HashMap<String, String>();
				params.put(usernames, usernamevalues);
				params.put(userkeys, userkeyvalues);
				uploadUtil.uploadFile(filePaths, "file", uploadurl, params);
			}
		} else {
			// A pending chooser is still answered, with null, so the WebView releases it and later
			// file inputs keep working.
			if (uploadFiles!=null) {
				uploadFiles.onReceiveValue(null);
				uploadFiles= null;
			}
		}
	}
	/**
	 * Show slides the view up from one full own-height below its place; hide slides it back down.
	 * Each takes 300 ms.
	 */
	private void initAnim() {
	     animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	                    Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
	        animShow.setDuration(300);
	        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	                    Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
	        animHide.setDuration(300);
	    }
	/**
	 * Decodes a data-URL-style string into a JPEG at quality 90. It returns the "picture" text
	 * plus the absolute path, or the save-error text on any exception.
	 */
	public String GenerateImage(String encodestr, File file) {
		
		// Removes everything up to and including the first comma, for example
		// "data:image/png;base64,". With no comma, indexOf gives -1, the prefix is empty, and the
		// string is left unchanged. replace removes every occurrence of that prefix, not only the
		// first.
		String imageStr = encodestr.replace(
				encodestr.substring(0, encodestr.indexOf(",") + 1), "");
		
		try {
			byte[] decodedString = Base64.decode(imageStr, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			FileOutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);

			return getResources().getString(R.string.picture)+
					file.getAbsolutePath();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return getResources().getString(R.string.savepictureerror);
		
	}
	//前端传递启动服务
	public void getGps(String userid)
	{
		SharedPreferences.Editor myEditor = getSharedPreferences("filename", 0).edit();
		myEditor.putString("isOpenGps", ""+isOpenGps);
		myEditor.putString("main", "about");
		myEditor.putString("userid", userid);
		myEditor.commit();
		Intent intent=new Intent(this,MyService.class);
		startService(intent);
	}
	/**
	 * Plain-text system share whose text is contents, then CRLF, then imagePaths. Empty or null
	 * contents fall back to the app name.
	 */
	public void showshare(String contents, String imagePaths) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		if (null == contents || contents.equalsIgnoreCase("")) {
			contents = getResources().getString(R.string.appname);
		}
		intent.putExtra(Intent.EXTRA_TEXT, contents + "\r\n" + imagePaths);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.appname)));
	}
	/**
	 * Sharing through OnekeyShare with SSO authorization disabled. Empty title and abstract fall
	 * back to the app name.
	 */
	private void showShare(String title, String imagelurl, String conabstract,
						String info, boolean issilent, String platform, String sharecallback) {
		// sharecallbacks is static, so a new share replaces any callback still pending.
		sharecallbacks=sharecallback;
		ShowShare showShare=new ShowShare(this);
		this.titles=title;
		this.imagelurls= imagelurl;
		this.conabstracts=conabstract;
		this.info=info;
				imagePath = showShare.initImagePath(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		if (null == this.titles || this.titles.equalsIgnoreCase("")) {
			this.titles = getResources().getString(R.string.appname);
			
		}
		if (null == this.conabstracts || this.conabstracts.equalsIgnoreCase("")) {
			this.conabstracts = getResources().getString(R.string.appname);
			
		}
		
		oks.setText(""+this.conabstracts);
		
		// A remote image URL is used only when it starts with "http", which also covers "https".
		// Anything else uses the local image from initImagePath.
		if (null == imagelurls
				|| imagelurls.equalsIgnoreCase("")
				|| !imagelurls.startsWith("http") && !imagelurls.startsWith("https") ){
			
			 oks.setImagePath(imagePath);
		} else {
			oks.setImageUrl(imagelurls);
			
		}
		oks.setTitle(this.titles);
		oks.setTitleUrl(this.info);
		oks.setUrl(this.info);
		oks.setComment(getResources().getString(R.string.share));
		oks.setSite(getResources().getString(R.string.appname));
		oks.setSiteUrl("http://www.appmaker.example");
		
			oks.setVenueName("appmaker.example");
			oks.setVenueDescription("www.appmaker.example");
		oks.setSilent(issilent); 
		// When platform is null, no platform is set.
		if(platform != null) {  
            oks.setPlatform(platform);  
       }  
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(cn.sharesdk.framework.Platform platform, int arg1, Throwable arg2) {
				// Each outcome is reported once to the page as fail, success or cancel, and
				// sharecallbacks is then cleared. SMS results are never reported from these
				// callbacks.
				if(sharecallbacks!=null&&!ShortMessage.NAME.equals(platform.getName()))
				try {
					JSONObject obj = new JSONObject();
					obj.put("platform", platform.getName().toString());
					obj.put("state", "fail");
					String info="javascript:" + sharecallbacks + "(" + obj + ");";
					Log.i("abouttag", info+"--response");
					Message msMsg=new Message();
					msMsg.what=14;
					msMsg.obj=info;
					mHandler.sendMessage(msMsg);
					sharecallbacks=null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onComplete(cn.sharesdk.framework.Platform platform, int arg1, HashMap<String, Object> arg2) {
				if(sharecallbacks!=null&&!ShortMessage.NAME.equals(platform.getName()))
				try {
					JSONObject obj = new JSONObject();
					obj.put("platform", platform.getName().toString());
					obj.put("state", "success");
					String info="javascript:" + sharecallbacks + "(" + obj + ");";
					Log.i("abouttag", info+"--response");
					Message msMsg=new Message();
					msMsg.what=14;
					msMsg.obj=info;
					mHandler.sendMessage(msMsg);
					sharecallbacks=null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onCancel(cn.sharesdk.framework.Platform platform, int arg1) {
				if(sharecallbacks!=null&&!ShortMessage.NAME.equals(platform.getName()))
					try {
						JSONObject obj = new JSONObject();
						obj.put("platform", platform.getName().toString());
						obj.put("state", "cancel");
						String info="javascript:" + sharecallbacks + "(" + obj + ");";
						Log.i("abouttag", info+"--response");
						Message msMsg=new Message();
						msMsg.what=14;
						msMsg.obj=info;
						mHandler.sendMessage(msMsg);
						sharecallbacks=null;
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			
		});

		oks.show(this);
	}
	private boolean isAlive() {
		return barcheck;
	}
}
