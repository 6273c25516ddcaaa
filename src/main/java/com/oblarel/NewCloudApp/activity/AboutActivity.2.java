package com.oblarel.NewCloudApp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomButtonsController;
import com.blankj.utilcode.util.PermissionUtils;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.ansyimageutil.GifView;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.NetUtil;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.DecodeImage;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint({"NewApi", "SetJavaScriptEnabled", "HandlerLeak", "CutPasteId", "JavascriptInterface"})
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener,
		SurfaceHolder.Callback {
	private int winWidth, winHeight;
	private MyReceiver receiver;
	/**
	 * 二维码扫描结果
	 */
	com.google.zxing.Result aboutresult;

	private SharedPreferences sharedPrefrences;
	private boolean mHasPermission;
	public WebViewClient myclient;
	public static String cookie = "";
	public WebChromeClient mychrome;
	private Animation animShow;// 动画
	Handler mHandler;
	String newfrom;
	String local_version_name;// 版本号
	String myuseragent;// webView的标志
	String UserAgentContents;// 自定义标志内容
	String UserAgentTypes;
	public static PullableWebView webView;
	GetImage newgetimage;
	Activity activity;
	static boolean isclear;
	static String path;
	String isopenapp;
	boolean isclose;// 全局是否显示关闭标题
	String id;
	RelativeLayout releative;
	boolean iszxing;
	String otherparamesters;
	boolean isYDBSet;
	boolean isclosetextview;
	String imgurl;// 长按点击的地址
	String ShowCloseButton;
	float x;
	float y;

	// 下载链接交给外部浏览器打开
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(AboutActivity.this, R.string.isBrowser, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_topic);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.transparent));
		}
		try {
			newfrom = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("YUNDABAO_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
			newfrom = "default";
		}
		// 判断当前渠道是否小米渠道
		if (newfrom.equalsIgnoreCase("xiaomi")) {
		}
		getWindow().setFormat(PixelFormat.TRANSLUCENT);//一定要设置Window.setFormat Android: 为GIF添加透明通道的解决方案
		SysApplication.getInstance().addActivity(AboutActivity.this);
		newgetimage = new GetImage(AboutActivity.this);
		receiveDate = Detail.getCache(null);
		if (receiveDate == null||receiveDate.size()==0) {
			receiveDate = null;
		}
		infosorts = getXmlInfo(R.xml.myxml, true, "myxml.xml");
		if (infosorts == null || infosorts.size() == 0) {
			infosorts = getXmlInfo(R.xml.myxml, false, "myxml.xml");
		}
		getgifview();
		webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
		getview();
		initAnim();
		getwebsetting();
		if (receiveDate.get(0).containsKey("EnableOuterApp")) {
			isopenapp = receiveDate.get(0).get("EnableOuterApp");
		}

		sharedPrefrences = getSharedPreferences("headbar", 0);
		ShowCloseButton = sharedPrefrences.getString("ShowCloseButton", "");
		otherparamesters = sharedPrefrences.getString("otherparam", "");
		if (ShowCloseButton.length() == 0) {
			isclosetextview = false;
			ShowCloseButton = "0";
		}

		if (ShowCloseButton.equalsIgnoreCase("0")) {
			isclose = false;
		} else {
			isclose = true;
		}
		if (otherparamesters.length() == 0) {
			otherparamesters = getResources().getString(R.string.close);
		} else {
			try {
				otherparamesters = getURLDecoder(otherparamesters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ZitianNewsActivity.closetext(otherparamesters);
		path = getIntent().getStringExtra("weburl");
		if (NetUtil.isNetworkConnected(AboutActivity.this)){
			getcache();
		}else
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);

		if (path.contains("YDBSet")) {
			isYDBSet = true;
			Ydbset(path);
		}
		webView.loadUrl(path);
		webView.setWebViewClient(myclient);
		webView.setWebChromeClient(mychrome);
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = webView.getHitTestResult();
				if (result != null) {
					int type = result.getType();
					if (type != WebView.HitTestResult.IMAGE_TYPE
							&& type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
						return false;
					}
					if (receiveDate.get(0).containsKey("IsSavePhoto")
							&& receiveDate.get(0).get("IsSavePhoto")
									.equalsIgnoreCase("0")) {
						return false;
					}
					imgurl = result.getExtra();
					Log.i("abouttag",imgurl.toString().length()+"");
					Thread thread = new Thread() {
						@Override
						public void run() {
							decodeImage(imgurl);
							mHandler.sendEmptyMessage(21);
						}
					};
					thread.start();
					Log.i("abouttag",imgurl.toString()+"imageurl");
				}
				releative.setVisibility(View.VISIBLE);
				releative.clearAnimation();
				releative.startAnimation(animShow);
				return false;
			}
		});
		if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);

		receiver = new MyReceiver();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int screenWidthForPortrait = size.x;

		int screenHeightForPortrait = size.y;

		Log.d("TAG", "winHeight px=" + screenHeightForPortrait);
		if (screenWidthForPortrait > screenHeightForPortrait) {
			winHeight = screenWidthForPortrait;
			winWidth = screenHeightForPortrait;
		} else {
			winHeight = screenHeightForPortrait;
			winWidth = screenWidthForPortrait;
		}
		this.getApplication()
				.registerActivityLifecycleCallbacks(
						new Application.ActivityLifecycleCallbacks() {
							@Override
							public void onActivityPaused(Activity activity) {
							}

							@Override
							public void onActivityResumed(Activity activity) {
							}

							@Override
							public void onActivityStopped(Activity activity) {
							}

							@Override
							public void onActivitySaveInstanceState(
									Activity activity, Bundle outState) {
							}

							@Override
							public void onActivityDestroyed(Activity activity) {
							}

							@Override
							public void onActivityCreated(Activity activity,
									Bundle savedInstanceState) {
							}

							@Override
							public void onActivityStarted(
									android.app.Activity activity) {
								String activityName = activity
										.getLocalClassName();
								if (activityName
										.equals("com.cmic.sso.sdk.activity.LoginAuthActivity")) {// 移动登录界面
								} else if (activityName
										.equals("cn.jiguang.verifysdk.CtLoginActivity")) {
								}
							}

						});
	}

	private void initPermission() {

		if (Build.VERSION.SDK_INT >= 23) {
			PermissionUtils.permission("STORAGE", "PHONE")
					.callback(new PermissionUtils.SimpleCallback() {
						@Override
						public void onGranted() {
							mHasPermission = true;
						}

						@Override
						public void onDenied() {
							mHasPermission = false;
						}
					})
					.request();
		} else {
			mHasPermission = true;
		}
	}

	private boolean decodeImage(String url) {
		try {
			aboutresult = DecodeImage.handleQRCodeFormBitmap(getBitmap(url));
		} catch (Exception e) {
			aboutresult = null;
		}
		if (aboutresult == null) {
			iszxing = false;
		} else {
			iszxing = true;
		}
		Log.i("abouttag", aboutresult+"--result");
		return iszxing;
	}
	public static Bitmap getBitmap(String path) {
		Bitmap bitmap = null;

		try {
			URL url = new URL(path);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			if (cookie != null && cookie.length() != 0) {
				connection.setRequestProperty("Cookie", cookie);
			}
			int code = connection.getResponseCode();
			if (code == 200) {
				InputStream inputStream = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public void getgifview() {
		float scale = getResources().getDisplayMetrics().density;
		int p1 = (int) (50 * scale + 0.5f);
		int p2 = (int) (10 * scale + 0.5f);
		GifView gifview = (GifView) findViewById(R.id.imageview);
		if (scale > 2) {
			gifview.setPadding(0, 0, p2, p2);
			gifview.setShowDimension(p1, p1);
		}
		gifview.setGifImage(R.drawable.af);
		gifview.showAnimation();
	}

	public static void getpath() {
		isclear = true;
		webView.loadUrl(path);
	}

	WebSettings settings;

	@SuppressLint("JavascriptInterface")
	public void getwebsetting() {
		activity = AboutActivity.this;
		webView.getSettings().setDatabaseEnabled(true);// 应用程序存储js本地数据
		String dir = this.getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		settings = webView.getSettings();
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);// 以上2个方法结合使用，设置WebView推荐使用的窗口，使html界面自适应屏幕
		settings.setBuiltInZoomControls(true);// 设置显示缩放按钮
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		webView.getSettings().setJavaScriptEnabled(true);// WebView是否支持Javascript
		webView.getSettings().setDatabasePath(dir);
		webView.getSettings().setGeolocationEnabled(true);// 允许地理位置
		webView.getSettings().setGeolocationDatabasePath(dir);
		webView.getSettings().setDomStorageEnabled(true);// 启用DOM存储
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		if (receiveDate.get(0).containsKey("ismorewindow")
				&& receiveDate.get(0).get("ismorewindow").equalsIgnoreCase("1")) {
			// 支持多窗口
			webView.getSettings().setSupportMultipleWindows(true);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
			webView.getSettings().setDisplayZoomControls(false); // 隐藏原生的缩放控件
		} else {
			getControlls();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许混合内容
		}
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);// 可以使用插件
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		SharedPreferences stredPreferences = getSharedPreferences("filename", 0);
		ZitianNewsActivity.package_id = stredPreferences.getString("package_id", "3");
		Log.i("abouttag", ZitianNewsActivity.package_id+" ZitianNewsActivity.package_id");
		if (ZitianNewsActivity.package_id != null && ZitianNewsActivity.package_id.length() != 0
				&& Integer.parseInt(ZitianNewsActivity.package_id) > 1) {
			webView.addJavascriptInterface(new Javascript(this),
					"weixinjs");
			webView.addJavascriptInterface(new Javascript(this),
					"imagelistner");
			webView.addJavascriptInterface(new Javascript(this),
					"App9vCom");
			webView.addJavascriptInterface(new Javascript(this),
					"YdbOpenJs");
		}
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		try {
			local_version_name = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String oldUAinfo = webView.getSettings().getUserAgentString().toString();
		if (receiveDate.get(0).containsKey("UserAgentType")) {
			UserAgentTypes = receiveDate.get(0).get("UserAgentType");
		}
		if (UserAgentTypes.equalsIgnoreCase("1")) {
			myuseragent = oldUAinfo + " " + local_version_name + " CK 2.0"
					+ "MicroMessenger";
		} else if (UserAgentTypes.equalsIgnoreCase("2")) {
			if (receiveDate.get(0).containsKey("UserAgentContent")) {
				UserAgentContents = receiveDate.get(0).get("UserAgentContent");
			}
			myuseragent = oldUAinfo + " " + local_version_name + " CK 2.0"
					+ UserAgentContents;
		} else {
			myuseragent = oldUAinfo + " " + local_version_name + " CK 2.0";
		}
		webView.getSettings().setUserAgentString(myuseragent);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setTextZoom(100);
	}

	private void getControlls() {
		try {
			Class webViewClass = Class.forName("android.webkit.WebView");
			Method m = webViewClass.getMethod("getZoomButtonsController");
			ZoomButtonsController zoomButtonsController = (ZoomButtonsController) m
					.invoke(AboutActivity.this, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getcache() {
		String refreshes = "0";
		try {
			if (infosorts != null && infosorts.size() != 0) {
				refreshes = infosorts.get(0).getRefreshMenu();
			}
			if (ZitianNewsActivity.isgetcache) {
				if (!refreshes.equalsIgnoreCase("2")) {
					webView.getSettings().setCacheMode(
							WebSettings.LOAD_NO_CACHE);
				}
			}
		} catch (Exception e) {
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
		}
	}

}
