package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.HorizontalProgressBarWithNumber;
import com.oblarel.NewCloudApp.utility.MyListener;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.TypegifView;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.yanzhenjie.permission.AndPermission;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
	private long timeout = 20000;
	private long newtimeout = 3000;
	private final int MSG_PAGE_TIMEOUT = 1;
	private final int MSG_CONNECT_TIMEOUT = 2;
	private final int MSG_CONNECT_SUCCESS = 3;
	public static PullableWebView webView;
	ProgressBar progresscloud;
	public static String cookie = "";
	boolean isshown = true;
	HorizontalProgressBarWithNumber progressabout;
	ImageView imageView;
	View viewzxing;
	public boolean getviewpager = false;
	ValueCallback<Uri> mUploadMessage;
	static boolean isclear = false;
	Activity activity;
	private Timer mTimer;
	private Timer newmTimer;
	PullToRefreshLayout linearlayout;
	public static boolean isheadbar = true;
	public static boolean isrefresh = false;
	public RelativeLayout back_layout;
	RelativeLayout releativeview;
	RelativeLayout releativecloud, releativeprogress, releativeerror, releativeselect;
	RelativeLayout releativelayoutprogress, cancel;
	RelativeLayout layout_middle;
	TypegifView view;
	ImageView progressimageicon;
	private RelativeLayout releativegif;
	RelativeLayout savereleative, savezxing;
	private SharedPreferences sharedPrefrences;
	public static boolean island = false;
	static String myPageTitle = "";
	static boolean flag = true;
	public static String morebutton = "1";
	static String path;
	String accpettypes;
	private RelativeLayout btn_file;
	String id;
	LinearLayout ll_webview;
	private RelativeLayout pickPhotoBtn;
	private RelativeLayout takePhotoBtn;
	ValueCallback<Uri[]> uploadFiles;
	View view1;
	View view2;
	AlertDialog build = null;
	AlertDialog buildreload = null;
	boolean isback = true;
	String HeadBars = "1";
	String DrageRefreshs = "1";
	String HeadBarExceptionLists = "";
	String DragRefreshExceptionLists = "";
	String menubar = "1";
	String headbar = "1";
	String jsmorebutton = "1";
	boolean isjsmorebutton = false;
	boolean ismenuautos = false;
	boolean ismenubar = true;
	boolean isbarcheck = false;
	boolean isbarchecked = false;
	int poses = 0;
	String[] temp = null;
	boolean isYDBSet = false;
	boolean isSetGlobal = false;
	boolean isbar = true;
	boolean barcheck = false;
	String YDBtitle = "";
	List<Map<String, String>> receiveDates = new ArrayList<>();
	String CashTimes = "15";
	String CashTimeUnits = "m";
	String times = "";
	boolean iserror = false;
	String BackKeyUseTypes = "0";
	boolean imageviewstate = false;
	String otherparameters = "";
	String[] otherparam = null;
	String ShowCloseButton = "0";
	boolean isclose = false;
	String newmypagetitle = "";
	boolean isreleativeerrror = false;
	boolean isbackimage = false;
	boolean isnewback = true;
	boolean isclosetextview = false;
	boolean ismaintitle = true;
	private FrameLayout frameLayout = null;
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	boolean isupload = false;
	String uploadurl = "";
	String usernames = "";
	String userkeys = "";
	String usernamevalues = "";
	String userkeyvalues = "";
	String IsCutS = "0";
	String CutWidthS = "";
	String CutHeightS = "";
	String showFunS = "";
	String sourceTypes = "0";
	File temps = null;
	String backgroundcolors = "#efefef";
	String backgroundcolor = "";
	boolean issetheadbar = false;
	String titles = "";
	String imagelurls = "";
	String conabstracts = "";
	String info = "";
	String imagePath = "";
	String refresh = "1";
	ArrayList<String> picPathList = new ArrayList<>();
	String istouploads = "1";
	int R1 = R.anim.from_left_right_in;
	int R2 = R.anim.from_left_right_out;
	public boolean isopennewwindow = false;
	String local_version_name = "";
	String singleDisInfo = "";
	String UserAgentTypes = "0";
	String myuseragent = "";
	String UserAgentContents = "";
	private boolean hasSurface = false;
	int margintopheight = 0;
	int DOUBLE_CLICK_TIME_SPACE = 300;
	long lastClickTime = 0L;
	String ishardwareas = "1";
	boolean iszxing = false;
	boolean ischooseimage = false;
	String nativeurl = "";
	ArrayList<String> list = new ArrayList<>();
	boolean isaddlist = false;
	String platformname = "";
	String isfullscreen = "1";
	String isShowLandcape = "1";
	String screenoreation = "0";
	boolean issoftware = false;
	String newfrom = "default";
	boolean statusBarHidden = false;
	String isopenapp = "1";
	Runnable stoprunnable = new Runnable() {

		@Override
		public void run() {
			webView.stopLoading();
		}
	};
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					try {
						if (webView != null) {
							if (ZitianNewsActivity.isviewpager) {
								ZitianNewsActivity.isviewpager = false;
								ZitianNewsActivity.getreleativeviewpager(true);
								if (newmTimer != null) {
									newmTimer.cancel();
									newmTimer.purge();
									newmTimer = null;
								}
							}
						}
					} catch (Exception e) {
					}
					break;
				case 1:
					try {
						int i = 80;
						if (receiveDate.get(0).containsKey("RemindPercent")) {
							i = Integer.parseInt(receiveDate.get(0).get("RemindPercent"));
						}
						if (webView != null) {
							if (webView.getProgress() < i) {
								if (buildreload == null || !buildreload.isShowing()) {
									showDialog(AboutActivity.this, 3);
								}
								if (!isrefresh) {
									linearlayout.refreshFinish(0);
								}
								isback = true;
								if (mTimer != null) {
									mTimer.cancel();
									mTimer.purge();
									mTimer = null;
								}
							}
						}
					} catch (Exception e) {
					}
					break;
				case 2:
					// update UI
					imageView.setVisibility(View.VISIBLE);
					releativeview.setVisibility(View.VISIBLE);
					if (mTimer != null) {
						mTimer.cancel();
						mTimer.purge();
						mTimer = null;
					}
					new Thread(stoprunnable).start();
					back_layout.setVisibility(View.GONE);
					break;
				case 3:
					Log.i("sjr", "成功");
					break;
				case 5:
					setheadbar(headbar);
					break;
				case 6:
					Log.i("abouttag", "xiansi");
					if (sourceTypes.equalsIgnoreCase("0")) {
						takePhotoBtn.setVisibility(View.VISIBLE);
						pickPhotoBtn.setVisibility(View.VISIBLE);
						btn_file.setVisibility(View.VISIBLE);
						view1.setVisibility(View.VISIBLE);
						view2.setVisibility(View.VISIBLE);
					} else if (sourceTypes.equalsIgnoreCase("1")) {
						takePhotoBtn.setVisibility(View.VISIBLE);
						pickPhotoBtn.setVisibility(View.GONE);
						btn_file.setVisibility(View.GONE);
						view1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
					} else if (sourceTypes.equalsIgnoreCase("2")) {
						takePhotoBtn.setVisibility(View.GONE);
						pickPhotoBtn.setVisibility(View.VISIBLE);
						btn_file.setVisibility(View.GONE);
						view1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
					} else if (sourceTypes.equalsIgnoreCase("3")) {
						takePhotoBtn.setVisibility(View.GONE);
						pickPhotoBtn.setVisibility(View.GONE);
						btn_file.setVisibility(View.VISIBLE);
						view1.setVisibility(View.GONE);
						view2.setVisibility(View.GONE);
					}
					releativeselect.setVisibility(View.VISIBLE);
					break;
				case 7:
					linearlayout.setBackgroundColor(Color.parseColor(backgroundcolors));
					layout_middle.setBackgroundColor(Color.parseColor(backgroundcolors));
					releativeview.setBackgroundColor(Color.parseColor(backgroundcolors));
					releativeerror.setBackgroundColor(Color.parseColor(backgroundcolors));
					break;
				case 8:
					if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
						back_layout.setVisibility(View.VISIBLE);
					}
					break;
				case 9:
					releativecloud.setVisibility(View.VISIBLE);
					releativeprogress.setVisibility(View.GONE);
					releativelayoutprogress.setVisibility(View.GONE);
					releativegif.setVisibility(View.GONE);
					break;
				case 10:
					releativecloud.setVisibility(View.GONE);
					releativeprogress.setVisibility(View.VISIBLE);
					releativelayoutprogress.setVisibility(View.GONE);
					progressimageicon.setVisibility(View.GONE);
					progresscloud.setVisibility(View.VISIBLE);
					releativegif.setVisibility(View.GONE);
					break;
				case 11:
					releativecloud.setVisibility(View.GONE);
					releativeprogress.setVisibility(View.GONE);
					releativelayoutprogress.setVisibility(View.VISIBLE);
					releativegif.setVisibility(View.GONE);
					break;
				case 12:
					if (webView.canGoBack()) {
						if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
							isheadbar = false;
							ZitianNewsActivity.getTopvisible(isheadbar);
						} else {
							isheadbar = true;
							ZitianNewsActivity.getTopvisible(isheadbar);
						}
						if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
							morebutton = "0";
							ZitianNewsActivity.getimageset(morebutton);
						} else {
							morebutton = "1";
							ZitianNewsActivity.getimageset(morebutton);
						}
						ZitianNewsActivity.getBottomvisible("1");
						webView.goBack();
					}
					break;
				case 13:
					if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
						isheadbar = false;
						ZitianNewsActivity.getTopvisible(isheadbar);
					} else {
						isheadbar = true;
						ZitianNewsActivity.getTopvisible(isheadbar);
					}
					if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
						morebutton = "0";
						ZitianNewsActivity.getimageset(morebutton);
					} else {
						morebutton = "1";
						ZitianNewsActivity.getimageset(morebutton);
					}
					ZitianNewsActivity.getBottomvisible("1");
					path = getIntent().getStringExtra("weburl");
					if (path.contains("YDBSet")) {
						isYDBSet = true;
						Ydbset(path);
					}
					if ((Math.abs(webView.getUrl().length() - path.length()) <= 2 && webView.canGoBack() && !ZitianNewsActivity.isgoback) || Math.abs(webView.getUrl().length() - path.length()) > 2) {
						isclear = true;
						ZitianNewsActivity.isgoback = true;
						webView.loadUrl(path);
					} else {
						ZitianNewsActivity.isgoback = false;
					}
					break;
				case 14:
					String jumpurl = msg.obj.toString();
					webView.loadUrl(jumpurl);
					break;

				case 15:
					addImageClickListner();
					break;

				case 16:
					getVisibleJS();
					break;
				case 17:
					getTitleListner();
					break;
				case 18:
					releativecloud.setVisibility(View.GONE);
					releativeprogress.setVisibility(View.GONE);
					releativelayoutprogress.setVisibility(View.GONE);
					releativegif.setVisibility(View.VISIBLE);
					break;
				case 21:
					if (iszxing) {
						savezxing.setVisibility(View.VISIBLE);
						viewzxing.setVisibility(View.VISIBLE);
						savereleative.setBackgroundDrawable(getResources().getDrawable(R.drawable.newbtn_cancel_back));
					} else {
						savezxing.setVisibility(View.GONE);
						viewzxing.setVisibility(View.GONE);
						savereleative.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cancel_back));
					}
					break;
				case 100:
					ZitianNewsActivity.setoreatation(msg.obj.toString());
					break;
				case 101: // 报错出现404页面
					isreleativeerrror = true;
					iserror = true;
					releativeerror.setVisibility(View.VISIBLE);
					Load404Page();
					break;
				case 111:
					back_layout.setVisibility(View.VISIBLE);
					releativecloud.setVisibility(View.GONE);
					releativeprogress.setVisibility(View.VISIBLE);
					releativelayoutprogress.setVisibility(View.GONE);
					progressimageicon.setVisibility(View.GONE);
					progresscloud.setVisibility(View.VISIBLE);
					releativegif.setVisibility(View.GONE);
					break;
				case 112:
					back_layout.setVisibility(View.GONE);
					releativecloud.setVisibility(View.GONE);
					releativeprogress.setVisibility(View.GONE);
					releativelayoutprogress.setVisibility(View.GONE);
					progressimageicon.setVisibility(View.GONE);
					progresscloud.setVisibility(View.GONE);
					releativegif.setVisibility(View.GONE);
					break;
				default:
					break;
			}
			return false;
		}
	});
	// 检测网络连通性，成功发送 3，失败发送 2
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			InputStream inputStream = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL("http://www.baidu.com").openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-Type", "text/html");
				connection.setRequestProperty("Accept-Charset", "utf-8");
				connection.setRequestProperty("contentType", "utf-8");
				inputStream = connection.getInputStream();
				if (connection.getResponseCode() == 200) {
					byte[] buffer = new byte[1024];
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					int read;
					while ((read = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, read);
					}
					outputStream.toByteArray();
				}
				Message message = new Message();
				message.what = 3;
				mHandler.sendMessage(message);
			} catch (MalformedURLException e) {
				Log.e("sjr", "MalformedURLException  \u7f51\u7edc\u8d85\u65f6");
				e.printStackTrace();
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			} catch (IOException e) {
				Log.e("sjr", "IOException  \u7f51\u7edc\u8d85\u65f6");
				e.printStackTrace();
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (connection != null) {
						connection.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("sjr", "InvokeWebServiceHelper\u7c7b\u4e2d\u91ca\u653e\u8d44\u6e90\u51fa\u9519");
				}
			}
		}
	};
	boolean ispause = false;
	private Handler showController = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (releativeerror.isShown())
				releativeerror.setVisibility(View.GONE);
			back_layout.setVisibility(View.GONE);
		}
	};
	int kk = 0;
	int pos = 0;
	boolean loadflag = false;
	String imgurl = "";
	public MyListener listener = new MyListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			super.onRefresh(pullToRefreshLayout);
			if (mTimer != null) {
				mTimer.cancel();
				mTimer.purge();
				mTimer = null;
			}
			if (releativeerror.isShown()) {
				isreleativeerrror = true;
				iserror = true;
			}
			if (!isrefresh) {
				webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
				isback = false;
				webView.reload();
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		}
	};

	public WebChromeClient mychrome = new WebChromeClient() {
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
													   GeolocationPermissions.Callback callback) {
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
									  boolean isUserGesture, Message resultMsg) {
			WebView newWebView = new WebView(view.getContext());

			newWebView.getSettings();
			newWebView.setWebChromeClient(this);
			newWebView.getSettings().setJavaScriptEnabled(true);
			newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			newWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.i("abouttag", "dakaishould" + url);
					Intent intent = new Intent();
					intent.putExtra("weburl", url);
					if (isSetGlobal) {
						intent.putExtra("HeadBars", HeadBars);
						intent.putExtra("DrageRefreshs", DrageRefreshs);
						intent.putExtra("DragRefreshExceptionLists", DragRefreshExceptionLists);
						intent.putExtra("HeadBarExceptionLists", HeadBarExceptionLists);
					}
					intent.setClass(AboutActivity.this, NewAboutActivity.class);
					intent.putExtra("R3", R3);
					intent.putExtra("R4", R4);
					startActivity(intent);
					getParent().overridePendingTransition(R1, R2);
					return true;
				}
			});
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj; // 获取WebView.WebViewTransport对象
			transport.setWebView(newWebView);
			resultMsg.sendToTarget();
			return true;
		}

		public boolean onJsPrompt(WebView view, String url, final String message, final String defaultValue,
								  final JsPromptResult result) {
			LayoutInflater inflaters = LayoutInflater.from(AboutActivity.this);
			RelativeLayout layout = (RelativeLayout) inflaters.inflate(R.layout.layout_submitdialog, null);
			final AlertDialog mDialog = new AlertDialog.Builder(AboutActivity.this).create();
			mDialog.setCancelable(false);
			mDialog.show();
			mDialog.getWindow().setContentView(layout);
			TextView tv = (TextView) mDialog.findViewById(R.id.savetext);
			tv.setText(message);
			RelativeLayout cancels = (RelativeLayout) mDialog.findViewById(R.id.dialogcancels);
			RelativeLayout savezxingtext = (RelativeLayout) mDialog.findViewById(R.id.dialogconfirms);
			RelativeLayout edittextreleative = (RelativeLayout) mDialog.findViewById(R.id.edittextreleative);
			edittextreleative.setVisibility(View.VISIBLE);
			final EditText et = (EditText) mDialog.findViewById(R.id.edittext);
			et.setText(defaultValue);
			et.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (event.getPointerCount() == 1) {
							if (event.getEventTime() - lastClickTime < 300L) {
								et.selectAll();
							} else {
								mDialog.getWindow().clearFlags(131080);
								mDialog.getWindow().setSoftInputMode(34);
							}
						}
						lastClickTime = event.getEventTime();
					}
					return false;
				}
			});

			savezxingtext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.confirm(et.getText().toString());
				}
			});
			cancels.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.cancel();
				}
			});
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			LayoutInflater inflaters = LayoutInflater.from(AboutActivity.this);
			RelativeLayout layout = (RelativeLayout) inflaters.inflate(R.layout.layout_submitdialog, null);
			final AlertDialog mDialog = new AlertDialog.Builder(AboutActivity.this).create();
			mDialog.setCancelable(false);
			mDialog.show();
			mDialog.getWindow().setContentView(layout);
			TextView tv = (TextView) mDialog.findViewById(R.id.savetext);
			tv.setText(message);
			RelativeLayout edittextreleative = (RelativeLayout) mDialog.findViewById(R.id.edittextreleative);
			RelativeLayout cancels = (RelativeLayout) mDialog.findViewById(R.id.dialogcancels);
			edittextreleative.setVisibility(View.GONE);
			RelativeLayout savezxingtext = (RelativeLayout) mDialog.findViewById(R.id.dialogconfirms);
			cancels.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.cancel();
				}
			});
			savezxingtext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.confirm();
				}
			});
			return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			LayoutInflater inflaters = LayoutInflater.from(AboutActivity.this);
			RelativeLayout layout = (RelativeLayout) inflaters.inflate(R.layout.layout_submitdialog, null);
			final AlertDialog mDialog = new AlertDialog.Builder(AboutActivity.this).create();
			mDialog.setCancelable(false);
			mDialog.show();
			mDialog.getWindow().setContentView(layout);
			TextView tv = (TextView) mDialog.findViewById(R.id.savetext);
			tv.setText(message);
			RelativeLayout cancels = (RelativeLayout) mDialog.findViewById(R.id.dialogcancels);
			RelativeLayout edittextreleative = (RelativeLayout) mDialog.findViewById(R.id.edittextreleative);
			edittextreleative.setVisibility(View.GONE);
			cancels.setVisibility(View.GONE);
			RelativeLayout savezxingtext = (RelativeLayout) mDialog.findViewById(R.id.dialogconfirms);
			cancels.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.cancel();
				}
			});
			savezxingtext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.confirm();
				}
			});
			return true;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
			Log.i("abouttag", isShowLandcape + "isShowLandcape");

			if (isShowLandcape.equalsIgnoreCase("1")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				island = true;
				ZitianNewsActivity.getTopvisible(false);
				ZitianNewsActivity.getBottomvisible("0");
				if (receiveDate.get(0).containsKey("webviewbg")) {
					ll_webview.setBackgroundColor(Color.parseColor("#00000000"));
					linearlayout.setBackgroundColor(Color.parseColor("#00000000"));
				}
				webView.setVisibility(View.GONE);
				if (myView != null) {
					customViewCallback.onCustomViewHidden();
					return;
				} else {
					frameLayout.addView(view);
					myView = view;
					myCallBack = customViewCallback;
					frameLayout.setVisibility(View.VISIBLE);
					setFullScreen();
				}
			}
		}

		@Override
		public void onHideCustomView() {
			if (isShowLandcape.equalsIgnoreCase("1")) {
				if (receiveDate != null && receiveDate.size() != 0
						&& receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1")) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				} else if (receiveDate != null && receiveDate.size() != 0
						&& receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("2")) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				}
				if (receiveDate.get(0).containsKey("webviewbg")) {
					String color = receiveDate.get(0).get("webviewbg");
					if (color.equalsIgnoreCase("0")) {
						ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
						linearlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
					} else {
						ll_webview.setBackgroundColor(Color.parseColor(color));
						linearlayout.setBackgroundColor(Color.parseColor(color));
					}
				}
				island = false;
				if (myView == null) {
					return;
				}
				// 退出全屏
				myView.setVisibility(View.GONE);
				frameLayout.removeView(myView);
				myView = null;
				frameLayout.setVisibility(View.GONE);
				myCallBack.onCustomViewHidden();
				// webview返回
				webView.setVisibility(View.VISIBLE);
				quitFullScreen();
				if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("1")) {
					ZitianNewsActivity.getTop();
				}
				if (isbarchecked) {
					if (isheadbar) {
						ZitianNewsActivity.getTop();
					}
				}
				if (isSetGlobal) {
					if (isbar) {
						ZitianNewsActivity.getTop();
					}
				}
				if (isbarcheck) {
					if (issetheadbar) {
						ZitianNewsActivity.getTop();
					}
				}
			}
		}

		private View xprogressvideo;

		@Override
		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(AboutActivity.this);
				xprogressvideo = inflater.inflate(
						R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 当加载到100%的时候 进度条自动消失
			Log.i("abouttag", newProgress + "newProgress");
			if (releativeerror.isShown()) {
				if (newProgress == 100) {
					if (mTimer != null) {
						mTimer.cancel();
						mTimer.purge();
						mTimer = null;
					}
					back_layout.setVisibility(View.GONE);

					if (!isrefresh) {
						linearlayout.refreshFinish(0);
					}
					loadflag = false;
					isback = true;
				}
			} else {
				if (newProgress > 80) {
					if (mTimer != null) {
						mTimer.cancel();
						mTimer.purge();
						mTimer = null;
					}
					if (!isrefresh) {
						linearlayout.refreshFinish(0);
					}
					loadflag = false;
					isback = true;
				}
				if (newProgress == 100) {
					progressabout.setVisibility(View.GONE);
				} else {
					progressabout.setVisibility(View.VISIBLE);
					progressabout.setProgress(newProgress);
				}
			}
			int percents = 80;
			if (receiveDate.get(0).containsKey("PreloadPercent")) {
				percents = Integer.parseInt(receiveDate.get(0).get("PreloadPercent"));
			}
			if (newProgress >= percents) {
				if (ZitianNewsActivity.isviewpager) {
					ZitianNewsActivity.isviewpager = false;
					getviewpager = false;
					ZitianNewsActivity.getreleativeviewpager(true);
					if (newmTimer != null) {
						newmTimer.cancel();
						newmTimer.purge();
						newmTimer = null;
					}
				}
			}
			if (newProgress > 50) {

				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {// KITKAT
					if (issoftware) {
						if (ishardwareas.equalsIgnoreCase("1")) {//开启硬件加速
							issoftware = false;
							webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						}
					}
				}
				if ((webView.canGoBack() && !isclear) || !ZitianNewsActivity.name.equalsIgnoreCase(BaseActivity.infosorts.get(0).getName() + 0)) {
					isbackimage = true;
					ismaintitle = false;
					isclosetextview = isclose;
					ZitianNewsActivity.getclosetextview(isclosetextview);
					if (isnewback) {
						if (isbackimage) {
							ZitianNewsActivity.getbackimage(isbackimage);
						} else {
							ZitianNewsActivity.getbackimage(false);
						}
					} else {
						ZitianNewsActivity.getbackimage(false);
					}
					ZitianNewsActivity.getmaintitle(false);
				} else {
					isbackimage = false;
					ismaintitle = true;
					isclosetextview = false;
					ZitianNewsActivity.getclosetextview(isclosetextview);
					ZitianNewsActivity.getbackimage(false);
					ZitianNewsActivity.getmaintitle(true);
				}
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			myPageTitle = "";
			if (YDBtitle == null || YDBtitle.length() == 0) {
				myPageTitle = title;
				if (myPageTitle == null || myPageTitle.length() == 0) {
					myPageTitle = getResources().getString(R.string.error);
				}
				newmypagetitle = myPageTitle;
				ZitianNewsActivity.setmaintitle(myPageTitle);
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			Log.i("abouttag", "OPENfILE");
			mUploadMessage = uploadMsg;
			sourceTypes = "0";
			if (Build.VERSION.SDK_INT >= 23) {
				String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
				if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
					// Already have permission, do the thing
					mHandler.sendEmptyMessage(6);
				} else {
					// Do not have permissions, request them now
					AndPermission.with(context).runtime().permission(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).start();
				}
			} else {
				mHandler.sendEmptyMessage(6);
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback valueCallback, String s, String s1) {
			openFileChooser(valueCallback, s);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
			Log.i("openfilechoose", fileChooserParams.isCaptureEnabled() + "---");
			uploadFiles = uploadMsg;
			if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length != 0) {
				accpettypes = fileChooserParams.getAcceptTypes()[0];
				Log.d("TAG", "onShowFileChooser: " + fileChooserParams.toString());
				Log.d("TAG", "onShowFileChooser: " + fileChooserParams.getAcceptTypes()[0]);
				Log.d("TAG", "onShowFileChooser: " + fileChooserParams.getAcceptTypes().length);
			}
			if (accpettypes == null || accpettypes.length() == 0 || accpettypes.contains("image/*")) {
				sourceTypes = "0";
			} else {
				sourceTypes = "3";
			}
			if (Build.VERSION.SDK_INT >= 23) {
				String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
				if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
					// Already have permission, do the thing
					if (fileChooserParams.isCaptureEnabled()) {
						takePhoto();
					} else {
						mHandler.sendEmptyMessage(6);
					}
				} else {
					// Do not have permissions, request them now
					AndPermission.with(context).runtime().permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
							android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA).start();
				}
			} else {
				if (fileChooserParams.isCaptureEnabled()) {
					takePhoto();
				} else {
					mHandler.sendEmptyMessage(6);
				}
			}
			return true;
		}
	};
	public WebViewClient myclient = new WebViewClient() {

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			if (receiveDate.get(0).containsKey("IsSsl") && receiveDate.get(0).get("IsSsl").equalsIgnoreCase("1")) {
				LayoutInflater inflaters = LayoutInflater.from(AboutActivity.this);
				RelativeLayout layout = (RelativeLayout) inflaters.inflate(R.layout.layout_submitdialog, null);
				AlertDialog.Builder mDialog = new AlertDialog.Builder(AboutActivity.this);
				final AlertDialog builds = mDialog.create();
				builds.show();
				builds.setCancelable(false);
				builds.getWindow().setContentView(layout);
				TextView tv = (TextView) builds.findViewById(R.id.savetext);
				tv.setText(getResources().getString(R.string.weberrinfo));
				RelativeLayout cancels = (RelativeLayout) builds.findViewById(R.id.dialogcancels);
				RelativeLayout confirmtext = (RelativeLayout) builds.findViewById(R.id.dialogconfirms);
				cancels.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						handler.cancel();
						builds.dismiss();
					}
				});
				confirmtext.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						handler.proceed();
						builds.dismiss();
					}
				});
			}
		}

		public boolean parseScheme(String url) {
			if (url.contains("platformapi/startapp")) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			PayTask task = new PayTask(AboutActivity.this);
			boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
				@Override
				public void onPayResult(H5PayResultModel result) {
					final String url = result.getReturnUrl();
					if (result.getResultCode().equals("6001")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								view.loadUrl(getResources().getString(R.string.fail_url));
							}
						});
					} else {
						if (!TextUtils.isEmpty(url)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									view.loadUrl(url);
								}
							});
						}
					}
				}
			});
			if (isIntercepted) {
				return true;
			}
			if (parseScheme(url)) {
				try {
					Uri.parse(url);
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					startActivity(intent);
				} catch (Exception e) {

				}
				return true;
			}

			ZitianNewsActivity.isgoback = false;
			ZitianNewsActivity.flag = false;
			ZitianNewsActivity.getBottomvisible("1");
			if (inCustomView()) {
				hideCustomView();
			}
			try {
				if (iserror) {
					isreleativeerrror = true;
					releativeerror.setVisibility(View.VISIBLE);
				}
				if (isback && !releativeview.isShown()) {
					if (receiveDate != null && receiveDate.size() != 0
							&& receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
						back_layout.setVisibility(View.VISIBLE);
					}
				} else {
					back_layout.setVisibility(View.GONE);
				}
				/** 打开新窗口 **/
				if (isopennewwindow) {
					if (loadflag) {
						if (pos == 0) {
							isopennewwindow = false;
							view.stopLoading();
							back_layout.setVisibility(View.GONE);
							pos++;
							loadflag = false;
							Intent intent = new Intent();
							intent.putExtra("weburl", url);
							if (isSetGlobal) {
								intent.putExtra("HeadBars", HeadBars);
								intent.putExtra("DrageRefreshs", DrageRefreshs);
								intent.putExtra("DragRefreshExceptionLists", DragRefreshExceptionLists);
								intent.putExtra("HeadBarExceptionLists", HeadBarExceptionLists);
							}
							intent.setClass(AboutActivity.this, NewAboutActivity.class);
							intent.putExtra("R3", R3);
							intent.putExtra("R4", R4);
							startActivity(intent);
							getParent().overridePendingTransition(R1, R2);
						}
					}
					return false;
				}
				/** 加载网页 **/
				if (url.startsWith("http") || url.startsWith("https")) {
					try {
						if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
							isheadbar = false;
							ZitianNewsActivity.getTopvisible(isheadbar);
						} else {
							isheadbar = true;
							ZitianNewsActivity.getTopvisible(isheadbar);
						}
						if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
							morebutton = "0";
							ZitianNewsActivity.getimageset(morebutton);
						} else {
							morebutton = "1";
							ZitianNewsActivity.getimageset(morebutton);
						}
						isbarcheck = false;
						isjsmorebutton = false;
						if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).containsKey("HomePage")) {
							String homePage = receiveDate.get(0).get("HomePage");
							if (homePage != null && homePage.length() != 0) {
								String decode = URLDecoder.decode(homePage, "utf-8");
								Log.i("abouttag", url + "HomePages" + decode + Pattern.matches(decode, url));
								if (Pattern.matches(decode, url)) {
									Log.i("abouttag", "shouldisclear" + ZitianNewsActivity.name);
									Log.i("abouttag", BaseActivity.infosorts.get(0).getName() + 0 + "");
									isclear = true;
								}
							}
						}
						return false;
					} catch (Exception e) {
						back_layout.setVisibility(View.GONE);
						Intent intent = new Intent("android.intent.action.VIEW", Uri
								.parse(url));
						startActivity(intent);
						return true;
					}
				} else {
					/****淘宝跳转设置****/
					if (receiveDate != null) {
						if (receiveDate.get(0).containsKey("TaobaoJs")) {
							String jump = receiveDate.get(0).get("TaobaoJs");
							if (!jump.equalsIgnoreCase("0")) {
								if (url.startsWith("tbopen://") || url.startsWith("tmall://")) {
									return true;
								}
							}
						}
					}
					if (isopenapp.equalsIgnoreCase("0")) {
						return true;
					}
				}
			} catch (Exception e) {
				return true;
			}
			try {
				back_layout.setVisibility(View.GONE);
				Intent intent = new Intent("android.intent.action.VIEW", Uri
						.parse(url));
				startActivity(intent);
			} catch (Exception e) {

			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			if (buildreload != null && buildreload.isShowing()) {
				buildreload.dismiss();
			}
			mHandler.sendEmptyMessage(101);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (receiveDate != null) {
				if (receiveDate.get(0).containsKey("TaobaoJs")) {
					String jump = receiveDate.get(0).get("TaobaoJs");
					if (!jump.equalsIgnoreCase("0")) {
						String jsitem = "javascript:var myScript=document.createElement(\"script\");";
						jsitem += "myScript.type=\"text/javascript\";myScript.charset=\"utf-8\";myScript.src=\"" + jump + "?t=" + Math.random() + "\";";
						jsitem += "document.body.appendChild(myScript);";
						Message m = new Message();
						m.what = 14;
						m.obj = jsitem;
						mHandler.sendMessage(m);
					}
				}
				String styleOpen = "1";
				if (receiveDate.get(0).containsKey("StyleOpen")) {
					styleOpen = receiveDate.get(0).get("StyleOpen");
				}
				if (receiveDate.get(0).containsKey("IsBorder") && styleOpen.equalsIgnoreCase("1")) {
					String iscopy = receiveDate.get(0).get("IsCopy");
					String isborder = receiveDate.get(0).get("IsBorder");
					String translucent = receiveDate.get(0).get("TranslucentBackground");
					SharedPreferences sp = getSharedPreferences("filename",
							Context.MODE_PRIVATE);
					String appid = getResources().getString(R.string.appsid);
					String time = sp.getString("createtime", "");
					if (time != null && time.length() != 0) {
						Pattern p = Pattern.compile("[^0-9]");
						Matcher m = p.matcher(time);
						time = m.replaceAll("");
					}
					String EnableCopytext = "1";
					if (receiveDate.get(0).containsKey("EnableCopy")) {
						EnableCopytext = receiveDate.get(0).get("EnableCopy");
					}
					String jsitem = "javascript:var myScript=document.createElement(\"script\");";

					jsitem += "myScript.type=\"text/javascript\";myScript.charset=\"utf-8\";myScript.src=\"https://static.appbuilder.example/Scripts/SetDefaultStyles.js?IsCopy=" + iscopy + "&IsBorder=" + isborder + "&TranslucentBackground=" + translucent + "&appid=" + appid + "&createtime=" + time + "&EnableCopy=" + EnableCopytext + "\";";
					jsitem += "document.body.appendChild(myScript);";
					Log.i("abouttag", "jsurl" + jsitem);
					Message m = new Message();
					m.what = 14;
					m.obj = jsitem;
					mHandler.sendMessage(m);
				}
			}
			Log.i("abouttag", url + "onfinish");
			try {
				if (receiveDate != null && receiveDate.get(0).get("IsUnicom").equalsIgnoreCase("1")) {
					mHandler.sendEmptyMessage(16);
				}
				if (imageviewstate) {
					mHandler.sendEmptyMessage(15);
				}
				if (isclear) {
					isclear = false;
					webView.clearHistory();
				}
				if (mTimer != null) {
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;
				}
				isreleativeerrror = false;
				iserror = false;
				showController.sendEmptyMessageDelayed(0, 300);
				if (!isrefresh) {
					linearlayout.refreshFinish(0);
				}
				nativeurl = webView.getUrl();
				CookieSyncManager.createInstance(AboutActivity.this).sync();
				CookieManager cookieManager = CookieManager.getInstance();
				cookie = cookieManager.getCookie(url);
				cookieManager.setAcceptCookie(true);
			} catch (Exception e) {

			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("abouttag", url + "onpages");
			try {
				if (ZitianNewsActivity.releativeviewpager.isShown()) {
					if (receiveDate != null && receiveDate.get(0).get("PreloadState").equalsIgnoreCase("0")) {
						if (ZitianNewsActivity.isviewpager) {
							ZitianNewsActivity.getreleativeviewpager(true);
						}
					} else {
						if (receiveDate.get(0).containsKey("PreloadTime")) {
							newtimeout = Integer.parseInt(receiveDate.get(0).get("PreloadTime")) * 1000;
						}
						if (newmTimer == null) {
							newmTimer = new Timer();
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									Message message = new Message();
									message.what = 0;
									mHandler.sendMessage(message);
									if (newmTimer != null) {
										newmTimer.cancel();
									}
								}

							};
							newmTimer.schedule(task, newtimeout);
						}
					}
				}
				if (receiveDate == null || !receiveDate.get(0).get("RemindState").equalsIgnoreCase("0")) {
					if (receiveDate.get(0).containsKey("RemindTime")) {
						timeout = Integer.parseInt(receiveDate.get(0).get("RemindTime")) * 1000;
						if (mTimer == null) {
							mTimer = new Timer();
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									Message message = new Message();
									message.what = 1;
									mHandler.sendMessage(message);
								}

							};
							mTimer.schedule(task, timeout);
						}
					}
				}
			} catch (Exception e) {

			}
			try {
				if (isback && !releativeview.isShown()) {
					if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
						back_layout.setVisibility(View.VISIBLE);
					}
				} else {
					back_layout.setVisibility(View.GONE);
				}
				if (iserror) {
					isreleativeerrror = true;
					releativeerror.setVisibility(View.VISIBLE);
				}
				imageviewstate = false;
				Ydbset(url);
				sharedPrefrences = getSharedPreferences("headbar", Context.MODE_PRIVATE);
				backgroundcolors = sharedPrefrences.getString("backgroundcolors", "");
				if (backgroundcolors != null && backgroundcolors.length() != 0) {
					mHandler.sendEmptyMessage(7);
				}
				if (isSetGlobal) {
					setYDB(url);
				}
				if (receiveDate.get(0).get("IsCloseRefresh").equalsIgnoreCase("0")) {
					refresh = "0";
					isrefresh = true;
				} else {
					refresh = "1";
					isrefresh = false;
				}
				if (statusBarHidden) {
					isfullscreen = receiveDate.get(0).get("IsClosePhoneState");
					ZitianNewsActivity.setfullscreen(receiveDate.get(0).get("IsClosePhoneState"));
				}
				isShowLandcape = "1";
				screenoreation = receiveDate.get(0).get("IsLandscape");
				Message message1 = new Message();
				message1.what = 100;
				message1.obj = screenoreation;
				mHandler.sendMessage(message1);

				WebSettings ws = view.getSettings();
				ws.setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			} catch (Exception e) {

			}
		}
	};
	// 上传结果处理
	private Handler mhandlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					back_layout.setVisibility(View.GONE);
					Toast.makeText(AboutActivity.this, R.string.uploadpatherror, Toast.LENGTH_LONG).show();
					break;
				case 2:
					back_layout.setVisibility(View.GONE);
					String result = "\u54cd\u5e94\u7801\uff1a" + msg.arg1 + "\n\u54cd\u5e94\u4fe1\u606f\uff1a"
							+ msg.obj + "\n\u8017\u65f6\uff1a" + UploadUtil.getRequestTime() + "\u79d2";
					String myresult = String.valueOf(msg.obj);
					Log.i("UploadUtil", myresult + "myresult");
					if (myresult.contains("\u4e0a\u4f20\u5931\u8d25")) {
						Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_LONG).show();
					} else if (myresult.equalsIgnoreCase("500")) {
						Toast.makeText(AboutActivity.this, R.string.uploadlimit, Toast.LENGTH_LONG).show();
					} else {
						// 转义后作为字符串参数传给页面回调
						String escaped = myresult.replace("\\", "\\\\").replace("'", "\\'")
								.replace("\n", "\\n").replace("\r", "\\r");
						webView.loadUrl("javascript:" + showFunS + "( '" + escaped + " ');");
					}
					break;
				case 5:
					if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
						back_layout.setVisibility(View.VISIBLE);
					}
					break;
				default:
					back_layout.setVisibility(View.GONE);
					break;
			}
			super.handleMessage(msg);
		}
	};

}
