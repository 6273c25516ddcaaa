/*
 * Shows one web page of the app in a PullableWebView and connects that page to native features:
 * file and photo pickers, uploads, QR scanning, sharing, WeChat login and pay, location, speech, a
 * sandboxed file store, and the title and menu bars held by ZitianNewsActivity. Configuration
 * comes from the first map in receiveDate (string flags such as TitleBarIsShow, IsCloseLoad and
 * IsLandscape) and from the "headbar" and "filename" SharedPreferences, and it is consulted again
 * on each page start, page finish and resume. Page scripts call the inner Javascript object, while
 * the WebView clients, timers and worker threads react to loading; all of them hand UI work to
 * mHandler, whose case 14 loads a javascript: string so results return to named page callbacks.
 * onCreate must find the WebView before getview and getwebsetting run, and the receiver registered
 * in onResume is the one unregistered in onPause.
 */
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
import android.view.SurfaceView;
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
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.widget.ZoomButtonsController;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.ansyimageutil.GifView;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.NetUtil;
import com.zf.myzxing.DecodeImage;
import java.lang.reflect.Method;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import com.oblarel.NewCloudApp.utility.CollectCach;
import java.util.HashMap;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.oblarel.NewCloudApp.ansyimageutil.FileManager;
import com.oblarel.NewCloudApp.utility.GetPathFromUri;
import com.zf.myzxing.ResultActivity;
import com.zf.myzxing.decode.RGBLuminanceSource;
import java.io.FileOutputStream;
import java.util.Hashtable;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import com.oblarel.NewCloudApp.jglogin.LoginResultActivity;
import java.io.ByteArrayInputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.util.Base64;
import android.view.animation.TranslateAnimation;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import com.king.photo.activity.ShowAllPhoto;
import com.zf.myzxing.CaptureActivity;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;
import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.filebrowse.FormFile;
import com.oblarel.NewCloudApp.filebrowse.SocketHttpRequester;
import com.oblarel.NewCloudApp.wxpay.HttpUtil;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONTokener;
import android.content.BroadcastReceiver;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.sharesdk.wechat.friends.Wechat;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.oblarel.NewCloudApp.dbhelper.DataHelper;
import com.oblarel.NewCloudApp.map.MapPlaceChooseActivity;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import android.text.ClipboardManager;
import com.oblarel.NewCloudApp.dbhelper.HashmapToJson;
import com.oblarel.NewCloudApp.filedir.CompressUtil;
import com.oblarel.NewCloudApp.filedir.CopyFileOperate;
import com.oblarel.NewCloudApp.filedir.DeleteDirectory;
import com.oblarel.NewCloudApp.filedir.ReadFromFile;
import com.oblarel.NewCloudApp.filedir.RenameFileOperate;
import com.oblarel.NewCloudApp.plugin.BrightnessTools;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import net.lingala.zip4j.exception.ZipException;
import android.telephony.TelephonyManager;
import android.bluetooth.BluetoothAdapter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.blankj.utilcode.util.DeviceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.oblarel.NewCloudApp.utility.AppSizeUtils;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;
import com.oblarel.NewCloudApp.wxpay.Util;
import java.math.BigDecimal;
import java.util.LinkedList;
import com.oblarel.NewCloudApp.jiusuding.photoediting.EditImageActivity;
import org.apache.http.client.HttpClient;

/**
 * 
 * 关于我们的网页
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled", "HandlerLeak", "CutPasteId", "JavascriptInterface"})
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
	// 微信支付回调页(WXPayEntryActivity)读写
	public static boolean iswxpay = false;
	public static boolean iswxpaynew = false;
	public static String returnurl = "";
	// Milliseconds before the slow-load timer posts MSG_PAGE_TIMEOUT. onPageStarted replaces it
	// with RemindTime seconds times 1000, so RemindTime "15" gives 15000.
	private long timeout = 20000;
	// Milliseconds before the preload timer posts message 0, which hides the preload view in
	// ZitianNewsActivity. onPageStarted replaces it with PreloadTime seconds times 1000, so
	// PreloadTime "5" gives 5000.
	private long newtimeout = 3000;
	// What codes for mHandler. 1 comes from the slow-load TimerTask, and 2 and 3 come from the
	// connectivity runnable. Every other code handled by mHandler is a bare number sent from
	// elsewhere in this class.
	private final int MSG_PAGE_TIMEOUT = 1;
	private final int MSG_CONNECT_TIMEOUT = 2;
	private final int MSG_CONNECT_SUCCESS = 3;
	// Static so static helpers such as getpath can reach it. onCreate, onResume and the pull
	// listener all reassign it from R.id.pull_refresh_webview, so it points at the WebView of
	// whichever instance was created or resumed last.
	public static PullableWebView webView;
	ProgressBar progresscloud;
	// Cookie header for the last finished page, read from CookieManager in onPageFinished.
	// getBitmap and SaveImage attach it when it is non-empty, so image downloads carry the page's
	// session.
	public static String cookie = "";
	boolean isshown = true;
	HorizontalProgressBarWithNumber progressabout;
	ImageView imageView;
	View viewzxing;
	public boolean getviewpager = false;
	// Callback from the older openFileChooser entry points. Every path that answers it calls
	// onReceiveValue once, with a Uri or null, and then sets the field to null, so a later answer
	// cannot reach a request that is already finished.
	ValueCallback<Uri> mUploadMessage;
	// Marks the next finished page as a new history root. onPageFinished clears the WebView
	// history once when the flag is set, then resets it. While it is set, onProgressChanged treats
	// the page as the root and hides the back control.
	static boolean isclear = false;
	Activity activity;
	// Slow-load timer. Each place that stops it calls cancel and purge, then sets it to null.
	// onPageStarted creates a new Timer only when this field is null, and a cancelled Timer cannot
	// be scheduled again.
	private Timer mTimer;
	// Preload timer started in onPageStarted while the ZitianNewsActivity preload view is shown.
	// Its task cancels the Timer after firing, and mHandler case 0 or onProgressChanged sets the
	// field back to null.
	private Timer newmTimer;
	PullToRefreshLayout refreshLayout;
	// Static title-bar visibility for the current page. It is taken from TitleBarIsShow and can be
	// overridden by a YDBSetHeadBar parameter in the URL or by the SetGlobal rules applied in
	// setYDB.
	public static boolean isheadbar = true;
	// True when pull-to-refresh is off for the current page. The pull listener then skips its
	// reload, and refreshFinish is not called. refresh holds the same setting as "0" (off) or "1"
	// (on), and onResume derives this flag again from refresh.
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
	// Set while a full-screen video has forced landscape. onConfigurationChanged and onResume read
	// it to keep both bars hidden during playback.
	public static boolean isVideoLandscape = false;
	// Static copy of the title shown in ZitianNewsActivity. Share falls back to it when the page
	// passes no title.
	static String myPageTitle = "";
	static boolean flag = true;
	public static String morebutton = "1";
	// Start URL from the "weburl" intent extra, replaced in onResume by Weburl. GoTop and getpath
	// load it again as a new history root.
	static String path;
	// First accept type from the last onShowFileChooser call that carried one. takePhoto uses it
	// to choose between the system camera and TakephotoActivity, and pickFile uses it as the
	// GET_CONTENT MIME type.
	String accpettypes;
	private RelativeLayout btn_file;
	String id;
	LinearLayout ll_webview;
	private RelativeLayout pickPhotoBtn;
	private RelativeLayout takePhotoBtn;
	// Callback from onShowFileChooser. It is answered in onActivityResult or by the album result
	// in onResume. It is answered with null when the panel is dismissed, on back, on pause, or
	// when permissions are missing.
	ValueCallback<Uri[]> uploadFiles;
	View takePhotoDivider;
	View pickPhotoDivider;
	// Dialog for the save-image prompt (showDialog type 1) and the font size picker. It is kept in
	// a field so onClick and the picker buttons can dismiss it.
	AlertDialog build = null;
	// Slow-load dialog from showDialog type 3. MSG_PAGE_TIMEOUT shows it only when it is not
	// already showing, and onReceivedError dismisses it before the error page appears.
	AlertDialog buildreload = null;
	// Whether the loading cover may appear on the next navigation. The pull listener sets it false
	// during a manual reload. Progress above 80 percent, the slow-load message and the reload
	// dialog buttons set it back to true.
	boolean isback = true;
	// Values passed to SetGlobal. setYDB applies HeadBars and DrageRefreshs to every page start,
	// matching the two exception lists against that page's URL. onCreateWindow and new-window
	// launches copy all four into the next screen's intent.
	String HeadBars = "1";
	String DrageRefreshs = "1";
	String HeadBarExceptionLists = "";
	String DragRefreshExceptionLists = "";
	// Bottom menu bar setting from SetMenuBar, where "1" means shown. It is passed to
	// getBottomvisible whenever the bars are restored.
	String menubar = "1";
	// Value stored by SetHeadBar, applied by mHandler case 5 through setheadbar.
	String headbar = "1";
	// Right-button setting from SetMoreButton. onResume applies it again when isjsmorebutton is
	// set.
	String jsmorebutton = "1";
	boolean isjsmorebutton = false;
	// Set by MenuBarAutoHide. When true, dispatchTouchEvent shows or hides the bars on swipes over
	// a page that cannot scroll.
	boolean ismenuautos = false;
	boolean ismenubar = true;
	// isbarcheck is set by the SetHeadBar bridge calls and cleared on each http navigation.
	// isbarchecked (next line) is set by a YDBSetHeadBar parameter in a URL. Each flag gates its
	// own getTop or getTopvisible call wherever the bars are restored.
	boolean isbarcheck = false;
	boolean isbarchecked = false;
	// Counts location fixes since GetGPS. The location listener reports only the fix that moves
	// the count from 0 to 1.
	int poses = 0;
	String[] ydbParams = null;
	boolean isYDBSet = false;
	// True once SetGlobal has run, or once onResume finds a saved HeadBars value. While it is set,
	// onPageStarted applies setYDB to each page.
	boolean isSetGlobal = false;
	// Title-bar visibility from the global HeadBars setting, where "0" means hidden.
	boolean isbar = true;
	boolean barcheck = false;
	// Title from a YDBSetTitle URL parameter. While it is non-empty, onReceivedTitle and
	// getTitleContent leave the shown title unchanged.
	String YDBtitle = "";
	// Pop-up badge pairs (index and count) as read back from CollectCach in getMap.
	List<Map<String, String>> receiveDates = new ArrayList<>();
	String CashTimes = "15";
	String CashTimeUnits = "m";
	String times = "";
	// Set when a load has failed or the error image was tapped. The next page start or navigation
	// shows the error overlay. onPageFinished and onResume clear it.
	boolean iserror = false;
	String BackKeyUseTypes = "0";
	// When true, onPageFinished posts message 15 to attach the image click script. ImageViewState
	// sets it, and each page start clears it.
	boolean imageviewstate = false;
	String otherparameters = "";
	String[] otherparam = null;
	// Saved by SetGlobal. Empty or "0" hides the close text in ZitianNewsActivity, and any other
	// value sets isclose.
	String ShowCloseButton = "0";
	// Close-control visibility used whenever the current page is not the root page.
	boolean isclose = false;
	// Last title handed to ZitianNewsActivity. onResume puts it back for inner pages.
	String newmypagetitle = "";
	// Whether the error overlay should stay visible. onResume restores releativeerror from it.
	boolean isreleativeerrror = false;
	// True while the page has back history or is not the first tab's root page.
	boolean isbackimage = false;
	// Back button mode from SetReturnButtonMode. false keeps the back image hidden even on inner
	// pages.
	boolean isnewback = true;
	boolean isclosetextview = false;
	boolean ismaintitle = true;
	// Container, view and callback for a full-screen video from onShowCustomView. A non-null
	// myView is exactly what inCustomView tests.
	private FrameLayout frameLayout = null;
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	// Set by UploadImage. onActivityResult then uploads or crops a picked file instead of
	// returning it to a web file input.
	boolean isupload = false;
	// Upload settings from UploadImage: the target URL, two form fields split from "name:value"
	// strings, and the page callback name in showFunS.
	String uploadurl = "";
	String usernames = "";
	String userkeys = "";
	String usernamevalues = "";
	String userkeyvalues = "";
	// Crop settings from UploadImage. IsCutS "1" sends the picture to CropImageActivity. Otherwise
	// CutWidthS and CutHeightS are parsed as integers and used to resize the picture before
	// upload.
	String IsCutS = "0";
	String CutWidthS = "";
	String CutHeightS = "";
	String showFunS = "";
	// Which chooser buttons mHandler case 6 shows: "0" all of them, "1" camera, "2" gallery, "3"
	// file.
	String sourceTypes = "0";
	// Copy made by newgetimage.DisplayImage and passed to the cropper.
	File temps = null;
	// Page background colour applied by mHandler case 7. SetGlobal stores it in preferences, and
	// each page start reads it back.
	String backgroundcolors = "#efefef";
	String backgroundcolor = "";
	boolean issetheadbar = false;
	String titles = "";
	String imagelurls = "";
	String conabstracts = "";
	String info = "";
	String imagePath = "";
	String refresh = "1";
	// File paths collected in onActivityResult. On POST requests, MyAsyncTask attaches every entry
	// as a multipart file.
	ArrayList<String> picPathList = new ArrayList<>();
	// Set by UploadImage. "0" hands the file path to the page, and any other value uploads the
	// file.
	String istouploads = "1";
	// Transition used when a new window opens. AnimationWay can change it.
	int openEnterAnim = R.anim.from_left_right_in;
	int openExitAnim = R.anim.from_left_right_out;
	// Set by OpenNewWindow. The next tap-started navigation opens in NewAboutActivity instead of
	// this WebView.
	public boolean isopennewwindow = false;
	// App versionName, inserted into the user agent by getwebsetting.
	String local_version_name = "";
	String singleDisInfo = "";
	// UserAgentType from the config. "1" adds a fixed suffix and "2" adds UserAgentContent. Any
	// other value adds nothing after the version part.
	String UserAgentTypes = "0";
	String myuseragent = "";
	String UserAgentContents = "";
	// Cleared when the half-scan surface is destroyed and when a tab click resumes this screen.
	private boolean hasSurface = false;
	// Top offset in pixels of the half-scan view, computed in GetHalfScan.
	int margintopheight = 0;
	SurfaceView halfscan;
	// In the prompt dialog, two taps closer than this many milliseconds select all of the text.
	int DOUBLE_CLICK_TIME_SPACE = 300;
	long lastClickTime = 0L;
	// Set by SetHardware. "1" lets the WebView return from the software layer to a hardware layer.
	String ishardwareas = "1";
	// Whether the last long-pressed image held a QR code. mHandler case 21 shows or hides the scan
	// entry based on it.
	boolean iszxing = false;
	// When set, toUploadFile answers a chooseImage request through wx.resultForCallback instead of
	// calling showFunS.
	boolean ischooseimage = false;
	String nativeurl = "";
	// Visited URLs with the current one last, read by the back key.
	ArrayList<String> list = new ArrayList<>();
	boolean isaddlist = false;
	String platformname = "";
	// Status bar setting from statusBarHidden or IsClosePhoneState, passed to
	// ZitianNewsActivity.setfullscreen.
	String isfullscreen = "1";
	// Set to "1" on every page start. IsShowLandcape from the page can change it until the next
	// page starts. Only "1" lets full-screen video turn the screen to landscape.
	String isShowLandcape = "1";
	// Last IsLandscape value sent to ZitianNewsActivity.setoreatation through message 100.
	String screenoreation = "0";
	// True while onResume has put the WebView on a software layer. It is cleared when the view
	// goes back to hardware.
	boolean issoftware = false;
	// Channel name from the YUNDABAO_CHANNEL meta-data, or "default" when it cannot be read.
	String newfrom = "default";
	// Set by the statusBarHidden bridge call. Afterwards, page starts and resumes apply the status
	// bar setting again.
	boolean statusBarHidden = false;
	// EnableOuterApp value. "0" drops links that are not http instead of handing them to other
	// apps.
	String isopenapp = "1";
	// Run through webView.post by the connection-timeout case, so stopLoading runs after the error
	// views are shown.
	Runnable stoprunnable = new Runnable() {

		@Override
		public void run() {
			webView.stopLoading();
		}
	};
	// Main-thread dispatcher. Bridge methods, timers, worker threads and WebView callbacks send it
	// a what code, and the view change happens here. Case 14 loads msg.obj, so a "javascript:..."
	// string sent with 14 runs in the current page and a plain URL navigates.
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// Preload timer fired. If ZitianNewsActivity still shows its preload pager, the
				// pager is hidden and the timer released. Exceptions are caught and ignored.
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
				// Slow-load check. The threshold is 80 percent unless RemindPercent sets another.
				// With RemindPercent "60", progress 45 shows the reload dialog if none is showing
				// and ends any pull refresh, while progress 70 does nothing. The timer is released
				// only in the slow case.
				case MSG_PAGE_TIMEOUT:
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
									refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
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
				// The connectivity probe failed. The empty-page image and its container are shown,
				// the slow-load timer is released, loading is stopped and the cover is hidden.
				case MSG_CONNECT_TIMEOUT:
					// update UI
					imageView.setVisibility(View.VISIBLE);
					releativeview.setVisibility(View.VISIBLE);
					if (mTimer != null) {
						mTimer.cancel();
						mTimer.purge();
						mTimer = null;
					}
					webView.post(stoprunnable);
					back_layout.setVisibility(View.GONE);
					break;
				case MSG_CONNECT_SUCCESS:
					Log.i("sjr", "成功");
					break;
				// Applies the value stored by SetHeadBar.
				case 5:
					setheadbar(headbar);
					break;
				// Shows the file chooser panel, with sourceTypes picking the buttons. "0" shows
				// camera, gallery, file and both dividers, "1" camera only, "2" gallery only and
				// "3" file only. Any other value leaves the buttons as they were and still shows
				// the panel.
				case 6:
					Log.i("abouttag", "xiansi");
					if (sourceTypes.equalsIgnoreCase("0")) {
						takePhotoBtn.setVisibility(View.VISIBLE);
						pickPhotoBtn.setVisibility(View.VISIBLE);
						btn_file.setVisibility(View.VISIBLE);
						takePhotoDivider.setVisibility(View.VISIBLE);
						pickPhotoDivider.setVisibility(View.VISIBLE);
					} else if (sourceTypes.equalsIgnoreCase("1")) {
						takePhotoBtn.setVisibility(View.VISIBLE);
						pickPhotoBtn.setVisibility(View.GONE);
						btn_file.setVisibility(View.GONE);
						takePhotoDivider.setVisibility(View.GONE);
						pickPhotoDivider.setVisibility(View.GONE);
					} else if (sourceTypes.equalsIgnoreCase("2")) {
						takePhotoBtn.setVisibility(View.GONE);
						pickPhotoBtn.setVisibility(View.VISIBLE);
						btn_file.setVisibility(View.GONE);
						takePhotoDivider.setVisibility(View.GONE);
						pickPhotoDivider.setVisibility(View.GONE);
					} else if (sourceTypes.equalsIgnoreCase("3")) {
						takePhotoBtn.setVisibility(View.GONE);
						pickPhotoBtn.setVisibility(View.GONE);
						btn_file.setVisibility(View.VISIBLE);
						takePhotoDivider.setVisibility(View.GONE);
						pickPhotoDivider.setVisibility(View.GONE);
					}
					releativeselect.setVisibility(View.VISIBLE);
					break;
				// Applies backgroundcolors to the refresh layout, the middle layout and both error
				// views. The value must be a colour string that Color.parseColor accepts, such as
				// "#efefef".
				case 7:
					refreshLayout.setBackgroundColor(Color.parseColor(backgroundcolors));
					layout_middle.setBackgroundColor(Color.parseColor(backgroundcolors));
					releativeview.setBackgroundColor(Color.parseColor(backgroundcolors));
					releativeerror.setBackgroundColor(Color.parseColor(backgroundcolors));
					break;
				// Shows the loading cover when IsCloseLoad is "1".
				case 8:
					if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
						back_layout.setVisibility(View.VISIBLE);
					}
					break;
				// Cases 9, 10, 11 and 18 each choose one loading indicator and hide the other
				// three. 9 is the cloud view, 10 the spinner, 11 the progress layout and 18 the
				// frame animation in releativegif.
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
				// GoBack from the page. The title bar, right button and bottom bar are reset to
				// the configured defaults first, because the page being left may have changed
				// them. Nothing happens when there is no back history.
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
				// GoTop from the page. The bars are reset, the start URL is read again from the
				// intent and its YDBSet parameters applied. The start page then reloads as a new
				// history root when the test below allows.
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
					// Pages are compared only by URL length. If the start URL has length 40 and
					// the current one 41, they differ by 1, so the start page reloads only with
					// back history and isgoback false. A current length of 60 differs by 20 and
					// always reloads. When no reload happens, isgoback is cleared.
					if ((Math.abs(webView.getUrl().length() - path.length()) <= 2 && webView.canGoBack() && !ZitianNewsActivity.isgoback) || Math.abs(webView.getUrl().length() - path.length()) > 2) {
						isclear = true;
						ZitianNewsActivity.isgoback = true;
						webView.loadUrl(path);
					} else {
						ZitianNewsActivity.isgoback = false;
					}
					break;
				// Loads msg.obj. Senders put either a javascript: string, which runs in the
				// current page, or a URL to navigate to.
				case 14:
					webView.loadUrl(msg.obj.toString());
					break;

				// Cases 15, 16 and 17 run the image click, toolbar removal and title scripts on
				// the main thread.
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
				case 19: // 半屏扫码：页面上 margintopheight 处、高 height 的取景框
					layout_middle.removeView(halfscan);
					if (halfscan == null) {
						halfscan = new SurfaceView(AboutActivity.this);
						halfscan.getHolder().addCallback(AboutActivity.this);
					}
					RelativeLayout.LayoutParams scanParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, height);
					scanParams.topMargin = margintopheight;
					layout_middle.addView(halfscan, scanParams);
					break;
				case 20: // 关闭半屏扫码
					layout_middle.removeView(halfscan);
					halfscan = null;
					break;
				// Posted after the long-press QR decode finishes. A found code shows the scan
				// entry and its divider and switches the save button background. No code hides
				// them again.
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
				// Forwards an IsLandscape-style value to ZitianNewsActivity.setoreatation.
				case 100:
					ZitianNewsActivity.setoreatation(msg.obj.toString());
					break;
				case 101: // 报错出现404页面
					// Both error flags are set so that resumes and the next navigation keep the
					// overlay. Load404Page then shows the retry image.
					isreleativeerrror = true;
					iserror = true;
					releativeerror.setVisibility(View.VISIBLE);
					Load404Page();
					break;
				// 111 shows the cover with the spinner. 112 hides the cover and every indicator.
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
				// Probes a fixed public host with 10 s connect and read timeouts. Any response
				// that does not throw counts as success, whatever its status code. The body is
				// read into a buffer that is then discarded.
				connection = (HttpURLConnection) new URL("http://www.baidu.com").openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-Type", "text/html");
				connection.setRequestProperty("Accept-Charset", "utf-8");
				connection.setRequestProperty("contentType", "utf-8");
				inputStream = connection.getInputStream();
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					byte[] buffer = new byte[1024];
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					int read;
					while ((read = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, read);
					}
				}
				Message message = new Message();
				message.what = MSG_CONNECT_SUCCESS;
				mHandler.sendMessage(message);
			} catch (MalformedURLException e) {
				Log.e("sjr", "MalformedURLException  \u7f51\u7edc\u8d85\u65f6");
				e.printStackTrace();
				Message message = new Message();
				message.what = MSG_CONNECT_TIMEOUT;
				mHandler.sendMessage(message);
			} catch (IOException e) {
				Log.e("sjr", "IOException  \u7f51\u7edc\u8d85\u65f6");
				e.printStackTrace();
				Message message = new Message();
				message.what = MSG_CONNECT_TIMEOUT;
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
	// onPageFinished sends it with a 300 ms delay. Any message hides the error overlay if it is
	// shown, and the loading cover.
	private Handler showController = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (releativeerror.isShown())
				releativeerror.setVisibility(View.GONE);
			back_layout.setVisibility(View.GONE);
		}
	};
	int kk = 0;
	// pos counts new-window launches since the last resume, and only the first one (pos 0) opens
	// NewAboutActivity. loadflag is true after a tap, that is a press and release less than 50 px
	// apart vertically.
	int pos = 0;
	boolean loadflag = false;
	// URL or data string of the last long-pressed image. SaveImage and decodeImage read it.
	String imgurl = "";
	// Pull-to-refresh handler. It stops the slow-load timer, keeps the error flags set while the
	// overlay is up, and reloads the page without cache unless isrefresh is set.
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
				// Set after reload(), and it stays in force for later loads of this WebView as
				// well.
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		}
	};

	// Chrome client for JS dialogs, pop-up windows, full-screen video, progress, titles,
	// geolocation and file choosers.
	public WebChromeClient mychrome = new WebChromeClient() {
		// The page's location request is answered from a dialog. invoke's third argument false
		// means the choice is not kept, so every request asks again.
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
													   final GeolocationPermissions.Callback callback) {
			// 由用户决定是否允许该网页获取位置
			new AlertDialog.Builder(AboutActivity.this).setMessage(origin + " 请求获取您的位置").setCancelable(false)
					.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(android.content.DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					}).setNegativeButton(android.R.string.cancel, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(android.content.DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					}).show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		// Used when setSupportMultipleWindows is on (ismorewindow "1"). The temporary WebView
		// handed back through the transport only catches the first URL the new window loads. That
		// URL opens in NewAboutActivity with the close transitions and, if SetGlobal ran, the
		// global bar settings.
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
									  boolean isUserGesture, Message resultMsg) {
			WebView newWebView = new WebView(view.getContext());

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
					intent.putExtra("R3", closeEnterAnim);
					intent.putExtra("R4", closeExitAnim);
					startActivity(intent);
					(getParent() != null ? getParent() : AboutActivity.this).overridePendingTransition(openEnterAnim, openExitAnim);
					return true;
				}
			});
			// The new WebView is placed in the transport and the message sent, so WebKit can
			// finish opening the window.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj; // 获取WebView.WebViewTransport对象
			transport.setWebView(newWebView);
			resultMsg.sendToTarget();
			return true;
		}

		// Prompt dialog built from layout_submitdialog. It cannot be cancelled, so only the
		// confirm button (with the edited text) or the cancel button completes the result.
		// Returning true tells WebKit that the app owns the result.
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
			RelativeLayout confirmtext = (RelativeLayout) mDialog.findViewById(R.id.dialogconfirms);
			RelativeLayout edittextreleative = (RelativeLayout) mDialog.findViewById(R.id.edittextreleative);
			edittextreleative.setVisibility(View.VISIBLE);
			final EditText et = (EditText) mDialog.findViewById(R.id.edittext);
			et.setText(defaultValue);
			// Double tap selects all. Taps at 1000 ms and 1200 ms differ by 200, under 300, so the
			// second tap selects everything. A single tap clears the window flags that block focus
			// and input, so the keyboard can open.
			et.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (event.getPointerCount() == 1) {
							if (event.getEventTime() - lastClickTime < DOUBLE_CLICK_TIME_SPACE) {
								et.selectAll();
							} else {
								mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
								mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
							}
						}
						lastClickTime = event.getEventTime();
					}
					return false;
				}
			});

			confirmtext.setOnClickListener(new OnClickListener() {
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

		// Confirm dialog. It uses the same layout with the text field hidden, and cancel and
		// confirm complete the result.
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
			RelativeLayout confirmtext = (RelativeLayout) mDialog.findViewById(R.id.dialogconfirms);
			cancels.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.cancel();
				}
			});
			confirmtext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.confirm();
				}
			});
			return true;
		}

		// Alert dialog. The cancel button is hidden, so confirm is the only way to complete the
		// result.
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
			RelativeLayout confirmtext = (RelativeLayout) mDialog.findViewById(R.id.dialogconfirms);
			cancels.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.cancel();
				}
			});
			confirmtext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					result.confirm();
				}
			});
			return true;
		}

		// Full-screen video, handled only when isShowLandcape is "1". The screen is forced to
		// landscape, both bars are hidden, the background turns transparent when webviewbg is
		// configured, and the video view is placed in frameLayout. With any other value nothing is
		// done here.
		@Override
		public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
			Log.i("abouttag", isShowLandcape + "isShowLandcape");

			if (isShowLandcape.equalsIgnoreCase("1")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isVideoLandscape = true;
				ZitianNewsActivity.getTopvisible(false);
				ZitianNewsActivity.getBottomvisible("0");
				if (receiveDate.get(0).containsKey("webviewbg")) {
					ll_webview.setBackgroundColor(Color.parseColor("#00000000"));
					refreshLayout.setBackgroundColor(Color.parseColor("#00000000"));
				}
				webView.setVisibility(View.GONE);
				// A second request while a video view is already shown is refused by calling its
				// callback at once.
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

		// Leaves full-screen video. Orientation returns to the IsLandscape rule used in getview,
		// the configured background comes back, the video view is removed and the WebView shown
		// again. Each title-bar source that wants the bar then calls getTop. With no video shown,
		// only orientation, background and isVideoLandscape are reset.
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
						refreshLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
					} else {
						ll_webview.setBackgroundColor(Color.parseColor(color));
						refreshLayout.setBackgroundColor(Color.parseColor(color));
					}
				}
				isVideoLandscape = false;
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

		// Inflated once and reused as the loading view for every video.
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

		// While the error overlay is up, only 100 percent counts as done. Otherwise, above 80
		// percent the slow-load timer stops and a pull refresh ends, and the horizontal bar shows
		// progress until 100. PreloadPercent (default 80) decides when the preload pager is
		// dismissed.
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
						refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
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
						refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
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
			// Past 50 percent, the WebView returns to a hardware layer if onResume had switched it
			// to software and ishardwareas is "1". The back and title controls are then chosen.
			if (newProgress > 50) {

				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {// KITKAT
					if (issoftware) {
						if (ishardwareas.equalsIgnoreCase("1")) {//开启硬件加速
							issoftware = false;
							webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						}
					}
				}
				// A page counts as inner when it has back history (unless isclear marks a new
				// root) or when the tab name is not the first infosort name plus "0". For a first
				// infosort "Home", tab "Home0" with no history shows the main title. "Home1" shows
				// the back image when isnewback is set and the close text when isclose is set.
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

		// A YDBSetTitle value wins, so the page title is used only while YDBtitle is empty. An
		// empty page title becomes the error string.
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

		// The three openFileChooser overloads are not overrides, because older WebViews look them
		// up by name. When permissions allow, each stores the callback and opens the chooser panel
		// with all buttons (sourceTypes "0").
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			Log.i("abouttag", "OPENfILE");
			mUploadMessage = uploadMsg;
			sourceTypes = "0";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
				// All three permissions are checked together. One missing permission is enough to
				// start the request for all three.
				if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
					// Already have permission, do the thing
					mHandler.sendEmptyMessage(6);
				} else {
					// Do not have permissions, request them now
					AndPermission.with(context).runtime().permission(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE).start();
					// 本次选择取消，授权后再选
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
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
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
					// 本次选择取消，授权后再选
					uploadFiles.onReceiveValue(null);
					uploadFiles = null;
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
	// View client for pay interception, external schemes, new-window handling, the error page,
	// injected scripts, timers and per-page settings.
	public WebViewClient myclient = new WebViewClient() {

		// With IsSsl "1", a dialog lets the user proceed past the certificate error or cancel.
		// Otherwise the default handling applies, which cancels the load.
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
			} else {
				super.onReceivedSslError(view, handler, error);
			}
		}

		// True for URLs containing "platformapi/startapp". shouldOverrideUrlLoading sends those as
		// intents instead of loading them.
		public boolean parseScheme(String url) {
			if (url.contains("platformapi/startapp")) {
				return true;
			} else {
				return false;
			}
		}

		// Checks run in this order: the pay SDK's H5 interceptor, app-start URLs, the new-window
		// flag, http(s) loads, then other schemes. Returning false lets this WebView load the URL,
		// and returning true means it was handled elsewhere or dropped.
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			PayTask task = new PayTask(AboutActivity.this);
			// When the pay SDK recognises the URL, it takes over and reports through the callback,
			// which posts its loads with runOnUiThread. Result code "6001" loads the fail_url
			// resource. Any other code loads the returned URL when one is given.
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
					// The URL is parsed as an intent, BROWSABLE is added and the component and
					// selector are cleared, so only activities that accept browsable intents can
					// receive it. A parse or start failure is ignored, and the URL is still
					// consumed.
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					startActivity(intent);
				} catch (Exception e) {

				}
				return true;
			}

			// From here on this is a normal navigation. The tab-click and go-back flags are
			// cleared, the bottom bar is shown and any full-screen video is closed.
			ZitianNewsActivity.isgoback = false;
			ZitianNewsActivity.isTabClicked = false;
			ZitianNewsActivity.getBottomvisible("1");
			if (inCustomView()) {
				hideCustomView();
			}
			try {
				if (iserror) {
					isreleativeerrror = true;
					releativeerror.setVisibility(View.VISIBLE);
				}
				// The loading cover appears only when isback allows it, the empty-page view is
				// hidden and IsCloseLoad is "1".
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
					// OpenNewWindow set the flag. The URL opens in NewAboutActivity only for a
					// tap-started navigation (loadflag) and the first time since resume (pos 0),
					// and only then is the flag cleared. This block always returns false.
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
							intent.putExtra("R3", closeEnterAnim);
							intent.putExtra("R4", closeExitAnim);
							startActivity(intent);
							(getParent() != null ? getParent() : AboutActivity.this).overridePendingTransition(openEnterAnim, openExitAnim);
						}
					}
					return false;
				}
				/** 加载网页 **/
				if (url.startsWith("http") || url.startsWith("https")) {
					// startsWith("http") also matches https. Before loading, the title bar and
					// right button are reset to the configured defaults and the page-set flags
					// isbarcheck and isjsmorebutton are dropped. A HomePage match marks the new
					// page as a history root.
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
						// HomePage is URL-decoded and used as a regular expression that must match
						// the whole URL. A decoded pattern ".*index.*" matches any URL containing
						// "index".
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
						// If anything above throws, the URL is handed to an external viewer
						// instead.
						back_layout.setVisibility(View.GONE);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						startActivity(intent);
						return true;
					}
				} else {
					/****淘宝跳转设置****/
					if (receiveDate != null) {
						// For schemes other than http, TaobaoJs set and not "0" drops the two
						// schemes tested below. EnableOuterApp "0" then drops every remaining link
						// of this kind.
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
			// Remaining schemes go to whatever app handles ACTION_VIEW. A missing handler is
			// ignored.
			try {
				back_layout.setVisibility(View.GONE);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(url));
				startActivity(intent);
			} catch (Exception e) {

			}
			return true;
		}

		// Dismisses the slow-load dialog and posts 101, so the error page replaces the failed
		// content.
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			if (buildreload != null && buildreload.isShowing()) {
				buildreload.dismiss();
			}
			mHandler.sendEmptyMessage(101);
		}

		// After each page finishes: optional script injections, the image click script, the
		// history clear for new roots, the timer stop, a cover hide 300 ms later, the end of any
		// pull refresh, and the page cookie saved for native downloads.
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (receiveDate != null) {
				if (receiveDate.get(0).containsKey("TaobaoJs")) {
					String jump = receiveDate.get(0).get("TaobaoJs");
					if (!jump.equalsIgnoreCase("0")) {
						// TaobaoJs, when not "0", is a script URL. A script tag pointing at it
						// with a random t parameter is appended, so every page load requests it
						// again. The string runs in the page through message 14.
						String jsitem = "javascript:var myScript=document.createElement(\"script\");";
						jsitem += "myScript.type=\"text/javascript\";myScript.charset=\"utf-8\";myScript.src=\"" + jump + "?t=" + Math.random() + "\";";
						jsitem += "document.body.appendChild(myScript);";
						Message m = new Message();
						m.what = 14;
						m.obj = jsitem;
						mHandler.sendMessage(m);
					}
				}
				// StyleOpen defaults to "1". With IsBorder present, a style script is appended
				// whose query carries IsCopy, IsBorder, TranslucentBackground, the app id, the
				// digits of createtime and EnableCopy (default "1"). The values are added as they
				// are, without URL encoding.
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
					// Keeps only the digits, so "ab12-34" becomes "1234".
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
				// IsUnicom "1" posts 16, which removes the ever_toolbar element.
				if (receiveDate != null && receiveDate.get(0).get("IsUnicom").equalsIgnoreCase("1")) {
					mHandler.sendEmptyMessage(16);
				}
				if (imageviewstate) {
					mHandler.sendEmptyMessage(15);
				}
				// Clearing here, after the load has finished, leaves the new page as the only
				// history entry.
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
					refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
				}
				nativeurl = webView.getUrl();
				CookieSyncManager.createInstance(AboutActivity.this).sync();
				CookieManager cookieManager = CookieManager.getInstance();
				cookie = cookieManager.getCookie(url);
				cookieManager.setAcceptCookie(true);
			} catch (Exception e) {

			}
		}

		// Runs for each navigation: the preload and slow-load timers, the cover and error overlay,
		// YDBSet parameters in the URL, the saved background colour, the global rules,
		// IsCloseRefresh, the status bar and orientation. Each of the two blocks swallows its
		// exceptions, so a missing config key skips the rest of that block.
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("abouttag", url + "onpages");
			try {
				// PreloadState "0" hides the preload pager at once. Otherwise a one-shot timer
				// hides it after PreloadTime seconds (3000 ms by default), unless progress reaches
				// PreloadPercent first.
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
							// The task cancels its own Timer after posting. The field stays set
							// until case 0 or onProgressChanged clears it, so no second preload
							// timer starts in the meantime.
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
				// RemindState "0" turns the slow-load check off. Otherwise, when RemindTime is
				// given, a Timer posts MSG_PAGE_TIMEOUT after that many seconds. An existing timer
				// is kept, so its earlier deadline stands across later page starts until it is
				// cleared.
				if (receiveDate == null || !receiveDate.get(0).get("RemindState").equalsIgnoreCase("0")) {
					if (receiveDate.get(0).containsKey("RemindTime")) {
						timeout = Integer.parseInt(receiveDate.get(0).get("RemindTime")) * 1000;
						if (mTimer == null) {
							mTimer = new Timer();
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									Message message = new Message();
									message.what = MSG_PAGE_TIMEOUT;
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
				// Order matters here. Ydbset runs first, and setYDB (active after SetGlobal) can
				// override its bar and refresh choices. IsCloseRefresh then sets the refresh flags
				// for every page, whatever either of them chose.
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
				// After the page has called statusBarHidden, every page start takes
				// IsClosePhoneState from the config again.
				if (statusBarHidden) {
					isfullscreen = receiveDate.get(0).get("IsClosePhoneState");
					ZitianNewsActivity.setfullscreen(receiveDate.get(0).get("IsClosePhoneState"));
				}
				isShowLandcape = "1";
				screenoreation = receiveDate.get(0).get("IsLandscape");
				Message message = new Message();
				message.what = 100;
				message.obj = screenoreation;
				mHandler.sendMessage(message);

				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			} catch (Exception e) {

			}
		}
	};
	// 上传结果处理
	private Handler uploadHandler = new Handler() {
		// Receives the UploadUtil listener calls. 4 (initUpload) falls to default and hides the
		// cover. 5 (progress) shows it when IsCloseLoad is "1". 2 (done) reports the server
		// answer, and 1 shows the path-error toast.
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
					// A response containing the escaped marker string shows uploadfailed, and
					// exactly "500" shows uploadlimit. Anything else is passed to showFunS as a
					// single-quoted string followed by one space.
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

	// Screen size in portrait terms, whatever the current rotation. It is used to size the one-tap
	// login dialog.
	private int winWidth, winHeight;
	/**
	 * 二维码扫描结果
	 */
	com.google.zxing.Result aboutresult;
	// Set by initPermission's callback after the user answers.
	private boolean mHasPermission;
	private Animation animShow;// 动画
	GetImage newgetimage;
	RelativeLayout releativesave;
	// Close text passed to ZitianNewsActivity.closetext. It is the saved otherparam, URL-decoded,
	// or the close string when nothing is saved.
	String otherparamesters;
	// Press position recorded on ACTION_DOWN and compared on ACTION_UP.
	float downX;
	float downY;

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

	// Setup order: content view, channel, config and menu XML, GIF view, WebView lookup, getview,
	// animations and getwebsetting. Then come the close-button text, cache mode, YDBSet
	// parameters, the first load and the clients. getview and getwebsetting read
	// receiveDate.get(0), so the config cache must hold at least one map.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_topic);
		// Above Android 10, the window draws the status bar background, and it is set to
		// transparent.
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
		// An empty config list is stored as null.
		receiveDate = Detail.getCache(null);
		if (receiveDate == null||receiveDate.size()==0) {
			receiveDate = null;
		}
		// Menu entries are read first with true and, when that gives nothing, again with false.
		// infosorts.get(0) later names the first tab.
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

		sharedPrefrences = getSharedPreferences("headbar", Context.MODE_PRIVATE);
		ShowCloseButton = sharedPrefrences.getString("ShowCloseButton", "");
		otherparamesters = sharedPrefrences.getString("otherparam", "");
		// An empty ShowCloseButton means none was saved, and it is treated as "0".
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
		// Start URL from the intent. It must not be null, because contains is called on it below.
		path = getIntent().getStringExtra("weburl");
		// When online, getcache may switch caching off. When offline, cached pages are used where
		// present and the network otherwise.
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
		// Long press. Only image hits continue, and IsSavePhoto "0" turns the feature off. The
		// image is checked for a QR code on a worker thread that posts 21 when done, while the
		// save panel slides up at once. Returning false leaves the press to other handlers.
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
					Log.i("abouttag",imgurl.length()+"");
					Thread thread = new Thread() {
						@Override
						public void run() {
							decodeImage(imgurl);
							mHandler.sendEmptyMessage(21);
						}
					};
					thread.start();
					Log.i("abouttag",imgurl+"imageurl");
				}
				// The panel appears before decoding ends. Case 21 adds the scan entry later if a
				// code is found.
				releativesave.setVisibility(View.VISIBLE);
				releativesave.clearAnimation();
				releativesave.startAnimation(animShow);
				return false;
			}
		});
		// A saved WebView state, when present, replaces the history of the load started above.
		if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);

		// Created here and registered in onResume.
		receiver = new MyReceiver();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		int screenWidthForPortrait = size.x;

		int screenHeightForPortrait = size.y;

		Log.d("TAG", "winHeight px=" + screenHeightForPortrait);
		// Width and height are swapped when needed so that winHeight is always the longer side.
		// 2340 by 1080 in landscape gives winHeight 2340 and winWidth 1080.
		if (screenWidthForPortrait > screenHeightForPortrait) {
			winHeight = screenWidthForPortrait;
			winWidth = screenHeightForPortrait;
		} else {
			winHeight = screenHeightForPortrait;
			winWidth = screenWidthForPortrait;
		}
		this.getApplication()
				.registerActivityLifecycleCallbacks(lifecycleCallbacks =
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

	// Kept so onDestroy can unregister the same callbacks object from the Application.
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

	// On Android 6 and later, asks for the storage and phone permission groups. The answer reaches
	// mHasPermission asynchronously, so it cannot be relied on right after this returns.
	private void initPermission() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.PHONE)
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

	// Runs on the long-press worker thread. It downloads the image with getBitmap and tries to
	// read a QR code, and any failure counts as no code. The result stays in aboutresult for the
	// savezxing button and in iszxing for case 21.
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
	// Blocking download, so callers run it off the main thread. It sends the saved page cookie and
	// waits up to 5 s to connect. It returns null on any error, on a non-200 status, or when the
	// body is not an image.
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
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	// Above density 2, the GIF is sized to 50 dp with 10 dp padding. At density 3, 50 * 3 + 0.5 =
	// 150.5 gives 150 px, and the padding is 30 px.
	public void getgifview() {
		float scale = getResources().getDisplayMetrics().density;
		int gifSize = (int) (50 * scale + 0.5f);
		int gifPadding = (int) (10 * scale + 0.5f);
		GifView gifview = (GifView) findViewById(R.id.imageview);
		if (scale > 2) {
			gifview.setPadding(0, 0, gifPadding, gifPadding);
			gifview.setShowDimension(gifSize, gifSize);
		}
		gifview.setGifImage(R.drawable.af);
		gifview.showAnimation();
	}

	// Static entry that reloads the start URL into the shared WebView as a new history root.
	public static void getpath() {
		isclear = true;
		webView.loadUrl(path);
	}

	WebSettings settings;

	// WebView settings for storage, zoom without on-screen buttons, geolocation, mixed content,
	// file access, the JavaScript bridge and the user agent. It reads receiveDate.get(0) and
	// package_id, so the config must be loaded first.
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
		// Multiple windows are on only with ismorewindow "1". window.open then goes to
		// onCreateWindow.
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
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 混合内容只允许图片、音视频，不允许脚本
		}
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);// 可以使用插件
		// On Android 3.0 to 4.1, these built-in interfaces are removed from the page.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		// package_id is read from "filename" with "3" as the default and must be numeric. When it
		// is above 1, the same bridge class is registered under four names, so scripts can call
		// any of them.
		SharedPreferences preferences = getSharedPreferences("filename", Context.MODE_PRIVATE);
		ZitianNewsActivity.package_id = preferences.getString("package_id", "3");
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
		// The agent is the default string, a space, the app version and " CK 2.0". Type "1" then
		// appends "MicroMessenger" and type "2" appends UserAgentContent, both with no space in
		// between. Other types end after " CK 2.0".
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
		// Text zoom is fixed at 100 percent, so the system font size does not scale pages.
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

	// With isgetcache set, caching is turned off unless the first menu entry's RefreshMenu is "2",
	// and any error also turns it off. Without isgetcache the cache mode is left unchanged.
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
	RelativeLayout dialogLayout, save;
	ImageView imagegif;
	public static boolean isRefreshtype = false, isconfig = false;
	private RelativeLayout cancelBtn;

	// Finds the views, applies the config-driven looks (empty-page image, background, orientation,
	// loading indicator, bar defaults) and wires the click listeners. onResume calls it again when
	// ZitianNewsActivity.isonresume is set, so every step here runs again on the same views.
	@Override
	public void getview() {
		// Folder of downloaded images. A file found here replaces the bundled drawable of the same
		// name.
		imagurlpathunzip = Environment.getExternalStorageDirectory() + "/"
				+ this.getPackageName() + "/" + "logo" + "/";
		ll_webview = (LinearLayout) this.findViewById(R.id.ll_webview);
		releativegif = (RelativeLayout) this.findViewById(R.id.releativegif);
		imagegif = (ImageView) this.findViewById(R.id.imagegif);
		layout_middle = (RelativeLayout) this
				.findViewById(R.id.layout_middle);
		back_layout = (RelativeLayout) this.findViewById(R.id.back_layout);
		releativecloud = (RelativeLayout) this
				.findViewById(R.id.releativecloud);
		releativeprogress = (RelativeLayout) this
				.findViewById(R.id.releativeprogress);
		releativeselect = (RelativeLayout) this
				.findViewById(R.id.releativeselect);
		dialogLayout = (RelativeLayout) this.findViewById(R.id.dialog_layout);
		takePhotoBtn = (RelativeLayout) this.findViewById(R.id.btn_take_photo);
		pickPhotoBtn = (RelativeLayout) this.findViewById(R.id.btn_pick_photo);
		progressabout = (HorizontalProgressBarWithNumber) this
				.findViewById(R.id.progressabout);
		releativelayoutprogress = (RelativeLayout) this
				.findViewById(R.id.releativelayoutprogress);
		takePhotoDivider = this.findViewById(R.id.view);
		pickPhotoDivider = this.findViewById(R.id.view2);
		btn_file = (RelativeLayout) this.findViewById(R.id.btn_file);
		cancelBtn = (RelativeLayout) this.findViewById(R.id.btn_cancel);
		save = (RelativeLayout) this.findViewById(R.id.save);
		cancel = (RelativeLayout) this.findViewById(R.id.cancel);
		savezxing = (RelativeLayout) this.findViewById(R.id.savezxing);
		savereleative = (RelativeLayout) this.findViewById(R.id.savereleative);
		viewzxing = this.findViewById(R.id.viewzxing);
		releativesave = (RelativeLayout) this.findViewById(R.id.releativesave);
		refreshLayout = (PullToRefreshLayout) this
				.findViewById(R.id.refresh_view);
		releativeview = (RelativeLayout) this
				.findViewById(R.id.releativeview);
		imageView = (ImageView) this.findViewById(R.id.imageView);
		Bitmap bmpemptyview=getImageDrawable(imagurlpathunzip+ "/empty_view.png");
		if(bmpemptyview!=null){
			imageView.setImageBitmap(bmpemptyview);
		}else{
			imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.empty_view));
		}		
		// webviewbg "0" uses webviewimg.png from the unzip folder, or the bundled image when that
		// file cannot be read. Any other value goes to Color.parseColor, which throws on a string
		// it cannot parse.
		if (receiveDate.get(0).containsKey("webviewbg")) {
			String webviewbg = receiveDate.get(0).get("webviewbg");
			if (webviewbg.equalsIgnoreCase("0")) {

				String str = imagurlpathunzip + "/webviewimg.png";
				Log.i("abouttag", str + "abouttag");
				Bitmap bmpwebColor = getImageDrawable(str);
				if (bmpwebColor != null) {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(
							bmpwebColor);
					Log.i("abouttag", bitmapDrawable + "bdabouttag");
					ll_webview.setBackgroundDrawable(bitmapDrawable);
					refreshLayout.setBackgroundDrawable(bitmapDrawable);
				} else {
					ll_webview.setBackgroundDrawable(this.getResources()
							.getDrawable(R.drawable.webviewimg));
					refreshLayout.setBackgroundDrawable(this.getResources()
							.getDrawable(R.drawable.webviewimg));
				}
			} else {
				ll_webview.setBackgroundColor(Color.parseColor(webviewbg));
				refreshLayout.setBackgroundColor(Color.parseColor(webviewbg));
			}
		}

		frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
		releativeerror = (RelativeLayout) this
				.findViewById(R.id.releativeerror);
		progressimageicon = (ImageView) this
				.findViewById(R.id.progressimageicon);
		progresscloud = (ProgressBar) this.findViewById(R.id.progresscloud);

		// Tapping the empty-page image retries the load in onClick.
		imageView.setOnClickListener(this);

		if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
			back_layout.setVisibility(View.VISIBLE);
		}
		// These stay hidden until the error page is loaded.
		releativeview.setVisibility(View.GONE);// 先隐藏，当404的时候显示
		imageView.setVisibility(View.GONE);
		releativeerror.setVisibility(View.GONE);
		cancel.setOnClickListener(this);
		save.setOnClickListener(this);
		savezxing.setOnClickListener(this);
		releativesave.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(listener);
		cancelBtn.setOnClickListener(this);
		pickPhotoBtn.setOnClickListener(this);
		takePhotoBtn.setOnClickListener(this);
		releativeselect.setOnClickListener(this);
		btn_file.setOnClickListener(this);
		screenoreation = receiveDate.get(0).get("IsLandscape");
		// IsLandscape "1" lets the device rotate freely, "2" locks landscape, and anything else
		// locks portrait.
		if (receiveDate != null && receiveDate.size() != 0
				&& receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1")) {
			AboutActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else if (receiveDate != null && receiveDate.size() != 0
				&& receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("2")) {
			AboutActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			AboutActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// RefresImageType "0" clears isRefreshtype, and any other value sets it.
		if (receiveDate.get(0).get("RefresImageType")
				.equalsIgnoreCase("0")) {
			isRefreshtype = false;
		} else {
			isRefreshtype = true;
		}

		// LoaderImageType "0", "1" and "3" post handler messages 9, 10 and 18, and every other
		// value posts 11.
		if (receiveDate.get(0).get("LoaderImageType")
				.equalsIgnoreCase("0")) {
			Log.i("mNames", "0");
			mHandler.sendEmptyMessage(9);
		} else if (receiveDate.get(0).get("LoaderImageType")
				.equalsIgnoreCase("1")) {
			mHandler.sendEmptyMessage(10);
		} else if (receiveDate.get(0).get("LoaderImageType")
				.equalsIgnoreCase("3")) {
			mHandler.sendEmptyMessage(18);
		} else {
			mHandler.sendEmptyMessage(11);
		}
		// Defaults that later navigations return to.
		if (receiveDate.get(0).get("RightMenuIsShow")
				.equalsIgnoreCase("0")) {
			morebutton = "0";
		} else {
			morebutton = "1";
		}
		if (receiveDate.get(0).get("TitleBarIsShow")
				.equalsIgnoreCase("0")) {
			isheadbar = false;
		} else {
			isheadbar = true;
		}
		// Frames for the case-18 indicator, using downloaded gifhuds images where present and
		// bundled ones otherwise.
		AnimationDrawable anim = new AnimationDrawable();
		Log.i("abouttag", receiveDate.get(0).get("LoaderImageType")
				+ "LoaderImageType");
		try {
			
			int gifhudCount = 4;
			int[] id = new int[] {  
	                R.drawable.gifhuds01, R.drawable.gifhuds02,  
	                R.drawable.gifhuds03, R.drawable.gifhuds04, R.drawable.gifhuds05,  
	                R.drawable.gifhuds06, R.drawable.gifhuds07,  
	                R.drawable.gifhuds08, R.drawable.gifhuds09, R.drawable.gifhuds10  };
			if (receiveDate.get(0).containsKey("GifhudCount")
					&& receiveDate.get(0).get("GifhudCount").length() != 0) {
				gifhudCount = Integer.parseInt(receiveDate.get(0).get(
						"GifhudCount"));
			}
			// The count is capped at 10 because id holds only ten bundled frames. At 100 ms a
			// frame, the default 4 frames give a 400 ms loop.
			if (gifhudCount > 10) {
				gifhudCount = 10;
			}
			// Frames 1 to 9 are named with a zero pad ("gifhuds01.png") and the tenth is
			// "gifhuds10.png", which is why i == 9 is handled apart. Each missing file falls back
			// to the bundled frame at the same position in id.
			for (int i = 0; i < gifhudCount; i++) {
				Bitmap bmp ;
				if(i == 9){
					 bmp=getImageDrawable(imagurlpathunzip + "/gifhuds"
								+ 10 + ".png");
				}else{
					bmp=getImageDrawable(imagurlpathunzip + "/gifhuds0"
							+ (i + 1) + ".png");
				}
				
				if (bmp != null) {
					BitmapDrawable gifdrawable = new BitmapDrawable(bmp);
					anim.addFrame(gifdrawable, 100);
				} else {
					Drawable gifdrawable = this.getResources().getDrawable(
							id[i]);
					anim.addFrame(gifdrawable, 100);
				}
			}
			anim.setOneShot(false);
			imagegif.setBackgroundDrawable(anim);
		} catch (Exception e) {
			Log.i("abouttag", e + "abouttag");
			// Any failure, such as a non-numeric GifhudCount, falls back to the bundled
			// webviewanim animation, which getBackground below then returns.
			imagegif.setBackgroundResource(R.anim.webviewanim);
		}
		AnimationDrawable gifanim = (AnimationDrawable) imagegif
				.getBackground();
		gifanim.start();
	}

	private void Load404Page() {
		// The timer is cancelled first so it cannot fire after the error page is shown. It is set
		// to null so the null check here stays correct if this runs again.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		// The views are looked up again before they are shown.
		releativeview = (RelativeLayout) this
				.findViewById(R.id.releativeview);
		imageView = (ImageView) this.findViewById(R.id.imageView);
		back_layout.setVisibility(View.GONE);
		releativeview.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Saves the WebView history so onCreate can restore it.
		webView.saveState(outState);
	}

	// Any value other than "0" shows the title bar. issetheadbar keeps the choice for later bar
	// restores.
	public void setheadbar(String ydbstr) {
		if (ydbstr.equalsIgnoreCase("0")) {
			issetheadbar = false;
			ZitianNewsActivity.getTopvisible(false);
		} else {
			issetheadbar = true;
			ZitianNewsActivity.getTopvisible(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape with isVideoLandscape set (a full-screen video turned the screen), both bars
		// are hidden. Otherwise the bottom bar follows menubar. isconfig records whether the last
		// change was to landscape.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (isVideoLandscape) {
				isconfig = true;
				ZitianNewsActivity.getTopvisible(false);
				ZitianNewsActivity.getBottomvisible("0");
			} else {
				isconfig = true;
				ZitianNewsActivity.getBottomvisible(menubar);
			}

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isconfig = false;
			ZitianNewsActivity.getBottomvisible(menubar);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 屏幕滑动的监听程序

		float x1 = 0;
		float y1 = 0;
		switch (ev.getAction()) {
		// A new press clears loadflag and records where the finger went down.
		case MotionEvent.ACTION_DOWN:
			loadflag = false;
			downX = ev.getX();
			downY = ev.getY();
			break;
		// Bars react only when the page can scroll neither way. A finger moving up (y1 < downY) shows
		// the bottom bar when menubar is "1". Any other release shows the top bar for each enabled
		// source and hides the bottom bar.
		case MotionEvent.ACTION_UP:
			x1 = ev.getX();
			y1 = ev.getY();
			float xdistance;
			xdistance = Math.abs(x1 - downX);
			float ydistance;
			ydistance = Math.abs(y1 - downY);

			// Bar handling runs only after MenuBarAutoHide has turned it on.
			if (ismenuautos) {
				if (!webView.canPullDown() && !webView.canPullUp()) {
					if (y1 - downY < 0) {
						if (menubar.equalsIgnoreCase("1")) {
							ZitianNewsActivity.getBottom();
						}
					} else {
						if (receiveDate != null) {

							if (receiveDate.get(0).get("TitleBarIsShow")
									.equalsIgnoreCase("1")) {
								ZitianNewsActivity.getTop();
							}
						}

						if (isbarchecked && isheadbar) {
							ZitianNewsActivity.getTop();
						}
						if (isSetGlobal && isbar) {
							ZitianNewsActivity.getTop();
						}
						if (isbarcheck && issetheadbar) {
							ZitianNewsActivity.getTop();
						}
						ZitianNewsActivity.getBottomvisible("0");
					}

				} else {
					ZitianNewsActivity.getTopvisible(isheadbar);
					if (isbarchecked) {
						ZitianNewsActivity.getTopvisible(isheadbar);
					}
					if (isSetGlobal) {
						ZitianNewsActivity.getTopvisible(isbar);
					}
					if (isbarcheck) {
						ZitianNewsActivity.getTopvisible(issetheadbar);
					}

					ZitianNewsActivity.getBottomvisible(menubar);
				}
			}
			// A release less than 50 px from the press vertically sets loadflag, so it is treated
			// as a tap rather than a swipe.
			if (ydistance >= 50) {
				loadflag = false;
			} else {
				loadflag = true;
			}
			// Above API 19, a view switched to a software layer is set back to a hardware layer on
			// the next release, but only when ishardwareas is "1".
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				if (ishardwareas.equalsIgnoreCase("1")) {
					if (issoftware) {
						issoftware = false;
						webView.setLayerType(
								android.view.View.LAYER_TYPE_HARDWARE, null);
					}
				}
			}
			break;

		}
		// Always passes the event on, so the page still receives every touch after the bar
		// handling.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 解析链接中的YDBSet参数并应用相应设置
	 */
	public void Ydbset(String strpopup) {
		if (strpopup.contains("YDBSet")) {
			// For "page?a=1&YDBSetTitle=News&YDBPopUp=2,5", the tail splits into
			// "YDBSetTitle=News" and "YDBPopUp=2,5". The part before "YDBSet" is not read for
			// settings.
			int start = strpopup.indexOf("YDBSet");
			String webviewcurrentURL = strpopup.substring(0, start);
			String TempYDBURL = strpopup.substring(start);
			// Only the part from "YDBSet" onward is split on "&". The HeadBar, DragRefresh and
			// MoreButton checks below test that whole tail, not the single parameters.
			ydbParams = TempYDBURL.split("&");
			String index, count;
			int theindex, thecount;
			// 编辑返回的ydbParams数组中各个参数信息
			for (int i = 0; i < ydbParams.length; i++) {
				// 把每个数组中关于提示框的信息取出来， 并且解析之后显示出来
				if (ydbParams[i].contains("YDBPopUp=")) {
					// For "YDBPopUp=2,5", "=" is at 8 so theindex is 9, and "," is at 10, which
					// gives index "2" and count "5".
					theindex = ydbParams[i].indexOf("=");
					theindex = theindex + 1;
					thecount = ydbParams[i].indexOf(",");
					// 格式为 YDBPopUp=序号,数量，不合格式的参数跳过
					if (thecount < theindex || !ydbParams[i].substring(theindex, thecount).matches("\\d+")) {
						continue;
					}
					index = ydbParams[i].substring(theindex, thecount);
					count = ydbParams[i].substring(thecount + 1);
					// With three menu entries, index 2 is accepted and stored, while index 3 shows
					// the Indexnum toast.
					if (Integer.parseInt(index) < infosorts.size()) {
						getMap(index, count);
						ZitianNewsActivity.getqipao(index, count);
					} else {
						Toast.makeText(this, R.string.Indexnum,
								Toast.LENGTH_SHORT).show();
					}

				} else if (ydbParams[i].contains("YDBSetTitle=")) {
					theindex = ydbParams[i].indexOf("=");
					theindex = theindex + 1;
					YDBtitle = ydbParams[i].substring(theindex);
					if (YDBtitle != null && YDBtitle.length() != 0) {
						// The title is URL-decoded. YDBtitle stays in force for later pages until
						// another YDBSetTitle replaces it.
						myPageTitle = getURLDecoder(YDBtitle);
						newmypagetitle = myPageTitle;
						ZitianNewsActivity.setmaintitle(myPageTitle);
					}

				}

			}
			// The presence of YDBSetHeadBar sets isbarchecked, which makes later swipes respect
			// isheadbar. Any value other than 0 shows the bar.
			if (TempYDBURL.contains("YDBSetHeadBar")) {
				isbarchecked = true;
				if (TempYDBURL.contains("YDBSetHeadBar=0")) {
					isheadbar = false;
					ZitianNewsActivity.getTopvisible(false);
				} else {
					isheadbar = true;
					ZitianNewsActivity.getTopvisible(true);
				}
			}
			if (TempYDBURL.contains("YDBSetDragRefresh")) {

				// DragRefresh=0 sets isrefresh true, and any other value clears it.
				if (TempYDBURL.contains("YDBSetDragRefresh=0")) {
					refresh = "0";
					isrefresh = true;
				} else {
					refresh = "1";
					isrefresh = false;
				}
			}
			if (TempYDBURL.contains("YDBSetMoreButton")) {
				if (TempYDBURL.contains("YDBSetMoreButton=0")) {
					ZitianNewsActivity.getimageset("0");
				} else {
					ZitianNewsActivity.getimageset("1");
				}
			}

		}
	}

	// Adds one badge pair to CollectCach, reads the whole list back, folds duplicates with
	// getList, then saves all indexes and counts as comma lists in "headbar". Stored pairs (1,3),
	// (2,4) and (1,7) leave (1,7) and (2,4), saved as "1,2," and "7,4,".
	public void getMap(String index, String count) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("index", index);
		map.put("count", count);
		CollectCach.setCache(map);
		receiveDates = CollectCach.getCache(null);
		getList(receiveDates);
		String index1 = "";
		String count1 = "";
		// Each value is followed by a comma, so indexes 0 and 2 are stored as "0,2,". The counts
		// are saved under the key "countes".
		for (int i = 0; i < receiveDates.size(); i++) {
			index1 = index1 + receiveDates.get(i).get("index") + ",";
			count1 = count1 + receiveDates.get(i).get("count") + ",";
		}

		SharedPreferences sharedPre = getSharedPreferences("headbar", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("index", index1);

		editor.putString("countes", count1);
		editor.commit();
	}

	/**
	 * Keeps the first map seen for each "index" and drops later maps with the same index from the
	 * passed list. The second loop then copies a dropped map's index and count onto the kept map
	 * with that index, so the later count wins.
	 */
	public void getList(List maplist1) {
		List<String> list = new ArrayList();
		List<Map<String, String>> listduplicate = new ArrayList();
		int maplistlength = maplist1.size();
		for (int i = 0; i < maplist1.size(); i++) {
			Map<String, String> getmap = (Map<String, String>) maplist1.get(i);
			String indexs = getmap.get("index");
			if (!list.contains(indexs)) {
				list.add(indexs);
			} else {
				// i-- keeps the loop on the element that moved into the removed slot.
				maplist1.remove(i--);
				listduplicate.add(getmap);
			}
		}
		for (int i = 0; i < maplist1.size(); i++) {
			Map<String, String> getmap1 = (Map<String, String>) maplist1.get(i);
			String index1 = getmap1.get("index");
			String count1 = getmap1.get("count");
			for (int j = 0; j < listduplicate.size(); j++) {
				String tempindex = listduplicate.get(j).get("index");
				String tempcount = listduplicate.get(j).get("count");
				if (index1.equals(tempindex)) {
					getmap1.put("index", tempindex);
					getmap1.put("count", tempcount);
				}
			}
		}
	}

	// Hides the status bar for full-screen video, and quitFullScreen undoes it.
	private void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void quitFullScreen() {
		// 声明当前屏幕标志（后期通过给标记位赋新值，来恢复）
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The fullscreen bit is cleared through the window attributes, and FLAG_LAYOUT_NO_LIMITS
		// is cleared too, so content lays out inside the system bars again.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void setSystemUIVisible(boolean show) {
		// Showing keeps a stable layout with sticky immersive mode. Hiding adds the flags that
		// hide the status and navigation bars and lay content out behind them.
		if (show) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	// True while a full-screen video view is attached.
	public boolean inCustomView() {
		return (myView != null);
	}

	// Goes through the chrome client, so back-key and navigation exits do the same cleanup as the
	// WebView's own exit.
	public void hideCustomView() {
		mychrome.onHideCustomView();
	}

	public void gettarget(WebView view) {

		// Links with target="_blank" are retargeted to this WebView, and their href gets a
		// "newtab:" prefix so that loading them can be told apart from normal navigation.
		String retargetLinksJs = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}";
		view.loadUrl(retargetLinksJs);
	}

	// 移除页面中的ever_toolbar元素
	public void getVisibleJS() {
		// Removes the element with id ever_toolbar when it exists. Nothing happens when it is
		// absent.
		String removeToolbarJs = "javascript: var div=document.getElementById('ever_toolbar'); if(null!=div&&undefined!=div) div.parentNode.removeChild(div);";
		webView.loadUrl(removeToolbarJs);
	}

	// 获取页面标题的方法
	private void getTitleListner() {
		try {
			// An empty document title is replaced by a fixed placeholder before it is passed to
			// the "imagelistner" JavaScript interface.
			webView.loadUrl("javascript:(function(){"
					+ "pageTitle = document.title; "
					+ "if(pageTitle==\"\") {pageTitle=\"页面标题为空\"; } "
					+ "window.imagelistner.getTitleContent(pageTitle);    "
					+ "} )()");
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 本地ydb设置的方法
	 */
	public void setYDB(String str) {
		// HeadBars "0" hides the title bar by default, and any other value shows it. A URL
		// contained in the exception list gets the opposite. The match is a substring test of the
		// whole list, and an empty list matches nothing.
		if (HeadBars.equalsIgnoreCase("0")) {
			// With HeadBars "0" and the list "x/a.html,x/b.html", the page "x/a.html" shows the
			// bar and "x/c.html" hides it.
			if (HeadBarExceptionLists.length() != 0
					&& HeadBarExceptionLists.contains(str)) {
				isheadbar = true;
				ZitianNewsActivity.getTopvisible(true);
			} else {
				isheadbar = false;
				ZitianNewsActivity.getTopvisible(false);
			}
		} else {
			if (HeadBarExceptionLists.length() != 0
					&& HeadBarExceptionLists.contains(str)) {
				isheadbar = false;
				ZitianNewsActivity.getTopvisible(false);
			} else {
				isheadbar = true;
				ZitianNewsActivity.getTopvisible(true);
			}
		}
		// The same rule applies to drag refresh. refresh "0" always goes with isrefresh true, and
		// "1" with false.
		if (DrageRefreshs.equalsIgnoreCase("0")) {
			if (DragRefreshExceptionLists.length() != 0
					&& DragRefreshExceptionLists.contains(str)) {
				refresh = "1";
				isrefresh = false;
			} else {
				refresh = "0";
				isrefresh = true;
			}
		} else {
			if (DragRefreshExceptionLists.length() != 0
					&& DragRefreshExceptionLists.contains(str)) {
				refresh = "0";
				isrefresh = true;
			} else {
				refresh = "1";
				isrefresh = false;
			}
		}
	}

    // Image data passed back to the page together with the editor result (request 941).
    public static String jiusudingBitmap;


    // The three UploadUtil listener methods forward to uploadHandler, which was created on the
    // main thread, so the views change there.
    @Override
    public void initUpload(int code) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = code;
        uploadHandler.sendMessage(msg);
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = responseCode;
        msg.obj = message;
        uploadHandler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = uploadSize;
        uploadHandler.sendMessage(msg);
    }


    private String picPath;

    String addressCallback;




    // Click dispatch for the error image, the reload dialog, the save panel and the chooser panel.
    // default is listed before R.id.imageView, but Java picks the matching case wherever it
    // appears. Unknown views close the chooser and answer any pending callback with null.
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            // Keep waiting: only the dialog closes.
            case R.id.releativego:
                buildreload.dismiss();
                loadflag = false;
                isback = true;
                break;
            // Reload. The error view is hidden, the cover shown when IsCloseLoad is "1", and the
            // page reloaded.
            case R.id.releativereload:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;

                webView.reload();
                buildreload.dismiss();
                break;
            case R.id.dialogcancel:

                build.dismiss();
                break;
            // Confirmed, so the image in imgurl is saved in the background.
            case R.id.dialogconfirm:
                build.dismiss();
                new SaveImage().execute();
                break;
            // Hides the long-press panel and asks for confirmation first.
            case R.id.save:
                releativesave.setVisibility(View.GONE);
                showDialog(this, 1);
                break;
            // Opens the decoded QR text. Text that does not start with "http" goes to
            // ResultActivity, and an http(s) link opens in NewAboutActivity. A null result shows
            // the zxingresult toast.
            case R.id.savezxing:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releativesave.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                releativesave.clearAnimation();
                releativesave.startAnimation(animHide);
                if (aboutresult != null) {
                    if (!(aboutresult.getText()).startsWith("http") && !(aboutresult.getText()).startsWith("https")) {
                        Intent intent = new Intent();
                        intent.putExtra("saveresult", aboutresult.getText());
                        intent.setClass(this, ResultActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("weburl", aboutresult.getText());

                        intent.setClass(this, NewAboutActivity.class);
                        startActivity(intent);

                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.zxingresult), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releativesave.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                releativesave.clearAnimation();
                releativesave.startAnimation(animHide);

                break;
            case R.id.releativesave:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releativesave.setVisibility(View.GONE);


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                releativesave.clearAnimation();
                releativesave.startAnimation(animHide);

                break;
            case R.id.btn_take_photo:
                releativeselect.setVisibility(View.GONE);
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                releativeselect.setVisibility(View.GONE);
                pickPhoto();
                break;
            case R.id.btn_file:
                releativeselect.setVisibility(View.GONE);
                pickFile();
                break;
            // Tapping outside the buttons cancels the chooser. Both callback kinds get null, so
            // the web input is released.
            case R.id.releativeselect:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }

                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            default:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }

                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            // Retry from the empty-page image. The error flags are set before reloading, so the
            // overlay stays up until onPageFinished clears them.
            case R.id.imageView:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;
                iserror = true;
                isreleativeerrror = true;
                releativeerror.setVisibility(View.VISIBLE);
                webView.reload();
                break;

        }
    }


    // Type 1 is the save-image confirmation, 2 the clear-cache confirmation and 3 the slow-load
    // reload dialog. Types 1 and 3 route their buttons to onClick, which is why build and
    // buildreload are fields. Type 2 handles its buttons inline.
    public void showDialog(Context context, int type) {
        switch (type) {
            case 1:
                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
                build = new AlertDialog.Builder(context).create();
                build.setCancelable(false);
                build.show();
                build.getWindow().setContentView(inflate);
                RelativeLayout relativeLayout = (RelativeLayout) build.findViewById(R.id.dialogcancel);
                RelativeLayout relativeLayout2 = (RelativeLayout) build.findViewById(R.id.dialogconfirm);
                relativeLayout.setOnClickListener(this);
                relativeLayout2.setOnClickListener(this);
                break;
            case 2:
                RelativeLayout inflate1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_submitdialog, null);
                AlertDialog buildes = new AlertDialog.Builder(this).create();
                buildes.show();
                buildes.setCancelable(false);
                buildes.getWindow().setContentView(inflate1);
                TextView savetext = (TextView) buildes.findViewById(R.id.savetext);

                savetext.setText(getResources().getString(R.string.isclear) + getResources().getString(R.string.cache));
                RelativeLayout relativeLayout1 = (RelativeLayout) buildes.findViewById(R.id.dialogcancels);
                RelativeLayout relativeLayout21 = (RelativeLayout) buildes.findViewById(R.id.dialogconfirms);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildes.dismiss();

                    }
                });
                relativeLayout21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZitianNewsActivity.clearsize(AboutActivity.this, ZitianNewsActivity.packageName);

                        buildes.dismiss();
                    }
                });
                break;
            case 3:
                RelativeLayout inflate2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_reloaddialog, null);
                buildreload = new AlertDialog.Builder(context).create();
                buildreload.setCancelable(false);
                buildreload.show();
                buildreload.getWindow().setContentView(inflate2);
                RelativeLayout relativereload = (RelativeLayout) buildreload.findViewById(R.id.releativereload);
                RelativeLayout releativego = (RelativeLayout) buildreload.findViewById(R.id.releativego);
                relativereload.setOnClickListener(this);
                releativego.setOnClickListener(this);
                break;

        }
    }

    private Animation animHide;
    private void takePhoto() {
        if (accpettypes !=null && accpettypes.contains("image/*")) {
        onlyphoto();
        } else {
            Log.d("TAG", "takePhoto: "+accpettypes);
            Intent intent = new Intent();
            intent.setClass(this, TakephotoActivity.class);
            startActivityForResult(intent,110);
        }
    }

    String filepath;
    // Starts the camera writing to a new JPEG named by milliseconds under FileManager's save
    // folder (request 50). From Android 7, a content Uri from the app's FileProvider replaces the
    // file Uri, since file Uris cannot be handed to other apps there. onActivityResult reads
    // filepath back.
    public void onlyphoto() {
        File file = new File(FileManager.getSaveFilePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            filepath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filepath)));
                startActivityForResult(cameraintent, 50);
            } else {
                Uri photoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".camera_photos.fileprovider", new File(filepath));
                cameraintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraintent, 50);
            }

        } else {
            Toast.makeText(this, R.string.permissions, Toast.LENGTH_LONG).show();
        }
    }


    // For the older chooser callback, the system gallery is used (request 2). Otherwise the
    // multi-select album opens after the previous selection is cleared, and onResume collects the
    // picks through AlbumActivity.ischoosed.
    private void pickPhoto() {
        if (mUploadMessage != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        } else {
            if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
                Bimp.tempSelectBitmap.clear();
            }
            Intent intent = new Intent(this, AlbumActivity.class);
            startActivity(intent);
        }
    }

    // Opens a document picker for accpettypes, or for any type when none is known. The general
    // branch of onActivityResult handles the result (request 100).
    private void pickFile() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (accpettypes != null && accpettypes.length() != 0) {
            intent.setType(accpettypes);
        } else {
            intent.setType("*/*");
        }
        startActivityForResult(intent, 100);
    }
      // Decodes a QR code from a local image. It returns null for an empty path, an unreadable
      // image or an image without a code.
      public com.google.zxing.Result scanningImage(String path) {

        Log.i("sacnresult", path + "---path");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        Bitmap scanBitmap;
        long filesize = new File(path).length() / 1024;
        // Over 1 MB the image is downsampled toward 200 px height. A 4000 px high image gives be =
        // 20, which the decoder rounds down to 16, so about 250 px.
        if (filesize > 1024) {
            // large files are decoded downsampled to about 200 px height
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            int be = (int) (options.outHeight / (float) 200);
            if (be <= 0)
                be = 1;
            options.inSampleSize = be;
            scanBitmap = BitmapFactory.decodeFile(path, options);
        } else {
            scanBitmap = BitmapFactory.decodeFile(path);

        }
        if (scanBitmap == null) {
            return null;
        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();

        try {
            Log.i("sacnresult", reader.decode(bitmap1, hints) + "---");
            return reader.decode(bitmap1, hints);
        } catch (Exception e) {

            Log.i("sacnresult", e + "---");
            e.printStackTrace();
        }
        return null;
    }

    String scanlocalcallback;

    Uri resulturi;
    // Request codes: 941 image editor, 8591 map place, 80 QR image, 2 gallery, 50 camera, 110
    // TakephotoActivity, and 100 or others the file picker. Result code 10 is accepted alongside
    // RESULT_OK on the picture paths. Each success ends by sending a javascript: string through
    // message 14 or by answering the pending web file callback.
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {


        if (resultCode == RESULT_OK && requestCode == 941) {
            String code = data.getStringExtra("code");
            String callback = data.getStringExtra("callback");
            Log.d("TAG", "onActivityResult: " + jiusudingBitmap + data.getStringExtra("code"));
            // The editor's code is inserted without quotes, and jiusudingBitmap inside single
            // quotes.
            String script = "javascript:" + data.getStringExtra("callback") + "( '" + jiusudingBitmap + "'," + data.getStringExtra("code") + ");";
            Message message = new Message();
            message.what = 14;
            message.obj = script;
            mHandler.sendMessage(message);
            return;
        }
        if (resultCode ==RESULT_OK && (requestCode == 8591)) {
            Log.d("TAG", "onActivityResult: "+data.getStringExtra("address"));
            // The address goes through jsText because it sits inside a single-quoted literal.
            String address = jsText(String.valueOf(data.getStringExtra("address")));
            String script = "javascript:" + addressCallback + "( '" + address + "');";
            Log.d("TAG", "onActivityResult: "+script);
            Message message = new Message();
            message.what = 14;
            message.obj = script;
            mHandler.sendMessage(message);
            return;
        }

        if ((resultCode == RESULT_OK || resultCode == 10) && (requestCode == 80)) {

            String path = null;
            try {
                path = GetPathFromUri.getPath(this, data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If no code is found, the zxingerror string goes to the callback instead, followed by
            // a space.
            com.google.zxing.Result result = scanningImage(path);
             String qrcoderesult ="";
            if (result == null) {
                qrcoderesult = qrcoderesult +getResources().getString(R.string.zxingerror);
            } else {
                qrcoderesult = result.getText();
            }
            // the scanned text goes into a JavaScript string literal
            qrcoderesult = jsText(qrcoderesult);
            String script = "javascript:" + scanlocalcallback + "( '" + qrcoderesult+ " " + "');";
            Message message = new Message();
            message.what = 14;
            message.obj = script;
            mHandler.sendMessage(message);


        }

        else {
            // picPath comes from the gallery Uri (2), the camera file (50), TakephotoActivity's
            // extra (110) or, for other codes, the returned Uri. A "file:" Uri is stripped to a
            // path, and other Uris are resolved by GetPathFromUri.
            if ((resultCode == RESULT_OK ||resultCode == 10)) {
                picPath = null;
                resulturi = null;
                if (requestCode == 2) {
                    try {
                        Uri uri = data.getData();
                        resulturi = uri;
                        picPath = GetPathFromUri.getPath(this, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        picPath =null;
                    }
                } else if (requestCode == 50) {
                    picPath = filepath;
                } else if (requestCode == 110) {
                    try {
                        picPath = data.getStringExtra("result");
                    } catch (Error e) {
                        Log.i("zip", "error" + e);
                        picPath = null;
                    }
                } else {
                    try {
                        if (data != null&&resultCode==RESULT_OK) {
                            resulturi = data.getData();
                        } else {
                            resulturi =null;
                        }
                        if (resulturi != null) {
                            if (resulturi.toString().startsWith("file:")) {
                                picPath = resulturi.toString().replace("file://", "");
                            } else {
                                picPath = GetPathFromUri.getPath(this, resulturi);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        picPath =null;

                    }
                }

                // The extension test is case-sensitive. "a.JPG" is not matched here and falls to
                // the last branch, which still hands the Uri to the page or uploads the path.
                if (picPath !=null && picPath.endsWith(".jpg") || picPath !=null && picPath.endsWith(".png") || picPath !=null && picPath.endsWith(".jpeg") || picPath !=null && picPath.endsWith(".gif") || picPath !=null && picPath.endsWith(".bmp")) {
                    // In upload mode, IsCut "1" copies the picture with DisplayImage and crops it.
                    // Otherwise it is resized to CutWidth by CutHeight, which must then be
                    // numeric, and uploaded.
                    if (isupload) {
                        if (IsCutS.equalsIgnoreCase("1")) {
                            if (requestCode == 3) {
                                    if (temps != null) {

                                        setPicToView(Uri.fromFile(temps));
                                    }
                            } else {
                                    temps = newgetimage.DisplayImage(picPath);
                                startPhotoZoom(Uri.fromFile(temps));
                            }
                        } else {
                            int picwidth = Integer.parseInt(CutWidthS);
                            int picheight = Integer.parseInt(CutHeightS);
                            picPath = newgetimage.displayImage(picPath, picwidth, picheight, "0");
                            toUploadFile(picPath, uploadurl);

                        }
                    } else {
                        Uri uri = Uri.fromFile(new File(picPath));
                        releativeselect.setVisibility(View.GONE);
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(uri);
                            mUploadMessage = null;
                        }
                        if (uploadFiles != null) {

                            uploadFiles.onReceiveValue(new Uri[]{uri});
                            uploadFiles = null;
                        }
                    }

                } else if (picPath !=null&&picPath.endsWith(".mp4")) {
                    if (isupload) {
                        if (picPath !=null) {
                            toUploadFile(picPath, uploadurl);

                            picPathList.add(picPath);
                        } else {
                            Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Uri uri = Uri.fromFile(new File(picPath));
                        picPathList.add(picPath);
                        releativeselect.setVisibility(View.GONE);
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(uri);
                            mUploadMessage = null;


                        }

                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(new Uri[]{uri});
                            uploadFiles = null;





                        }
                    }

                } else {
                    // Other files with a Uri are uploaded by path or handed to the web input.
                    // Without a Uri, the unupload toast shows and any pending callback gets null.
                    if (resulturi != null) {
                        if (isupload) {
                            if (picPath !=null) {
                                Log.i("picPath", picPath + uploadurl);
                                toUploadFile(picPath, uploadurl);

                            } else {
                                Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            releativeselect.setVisibility(View.GONE);
                            if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(resulturi);
                                mUploadMessage = null;
                            }

                            if (uploadFiles != null) {


                                uploadFiles.onReceiveValue(new Uri[]{resulturi});
                                uploadFiles = null;

                            }

                        }


                    } else {
                        Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(null);
                            uploadFiles = null;
                        }
                    }
                }

            }
            else {
                // Cancelled or failed. Both pending callbacks get null, so later file inputs still
                // open.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                    }
            if (picPath != null) picPathList.add(picPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 截取图片
     */
    public void startPhotoZoom(Uri uri) {
        // The cropper receives picPath and the size as strings and is started without a result
        // code. onResume collects its output through CropImageActivity.flag and imagepicPath.
        Intent intent = new Intent();
        intent.putExtra("path", picPath);
        intent.putExtra("width", "" + CutWidthS);
        intent.putExtra("height", "" + CutHeightS);
        intent.putExtra("about", "about");

        intent.setClass(this, CropImageActivity.class);
        startActivity(intent);

    }

    // Writes the image at the Uri as a full-quality JPEG with a millisecond name and uploads that
    // file. Errors are only logged.
    private void setPicToView(Uri data) {
        try {
            Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data));
            this.picPath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            FileOutputStream fileOutputStream = new FileOutputStream(picPath);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            toUploadFile(picPath, uploadurl);
            photo.recycle();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception k) {
            k.printStackTrace();
        }

    }
    // Shared progress dialog, created by the one-tap login and JSD bridge calls and dismissed by
    // their results.
    ProgressDialog progressDialog;
    private MyReceiver receiver = null;
    // Callback id of the pending chooseImage request, used together with ischooseimage.
    int choosecallbackid;

    /**
     * @param filepath 文件的绝对路径
     */

    public void toUploadFile(String filepath,String requestURL) {

        // Any istouploads value other than "0" uploads the file instead of handing its path back
        // to the page.
        if (istouploads.equalsIgnoreCase("0")) {

            if (ischooseimage) {

                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONArray jsonAr = new JSONArray();
                    jsonAr.put(filepath);

                    JSONObject json = new JSONObject();
                    json.put("tempFilePaths", jsonAr);
                    json.put("errMsg", "chooseImage:ok");

                    jsonArray.put(json);
                    // The callback receives
                    // [{"tempFilePaths":[filepath],"errMsg":"chooseImage:ok"}] under the id the
                    // page gave when it asked to choose an image.
                    String js = "javascript:window.frames['service'].wx.resultForCallback(" + choosecallbackid + "," + jsonArray + ");";

                    // The flag is one-shot: the next picked file goes to showFunS unless the page
                    // asks to choose an image again.
                    ischooseimage = false;

                    Log.i("abouttag", js + "--choose");

                    Message message = new Message();
                    message.what = 14;
                    message.obj = js;
                    mHandler.sendMessage(message);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {

                // quote() escapes quotes and backslashes, so a path cannot end the JS string
                // early. The path is passed with one trailing space.
                String js = "javascript:" + showFunS + "( " + JSONObject.quote(filepath + " ") + ");";

                Message message = new Message();
                message.what = 14;
                message.obj = js;
                mHandler.sendMessage(message);

            }


        } else {//上传图片

            // UploadUtil is a shared instance, and the listener is set back to this activity
            // before each upload. UploadImage with userName "uid:42" makes the form field uid=42.
            UploadUtil uploadUtil = UploadUtil.getInstance();
            uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态

            Map<String, String> params = new HashMap<>();
            // The form field names come from usernames and userkeys, with the values in
            // usernamevalues and userkeyvalues.
            params.put(usernames, usernamevalues);
            params.put(userkeys, userkeyvalues);
            uploadUtil.uploadFile(new String[]{filepath}, "file", requestURL, params);


        }

    }


    @Override
    protected void onPause() {

        // This runs before super.onPause(). unregisterReceiver throws if receiver is not
        // registered at this point.
        unregisterReceiver(receiver);

        super.onPause();
        if (newfrom.equalsIgnoreCase("xiaomi")) {


        }

        try {

            // A pending chooser callback is completed with null when the picker is left open.
            // Otherwise the WebView holds the request and will not open a file chooser again.
            if (null != webView && releativeselect.isShown()) {
                releativeselect.setVisibility(View.GONE);
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;

                }

                if (null != uploadFiles) {

                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;

                }

            }
        }catch (Exception e){
        }
    }

    // Only images that carry Is9VImg="true" and are not inside a link are listed and made
    // clickable. mydata is built as text such as {root:[{title:'t',url:"s"}]}, with the trailing
    // comma removed. A click passes it and the image URL to openImage.
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是发送值
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var mydata=\"{root:[\";"
                + "for(var j=0;j<objs.length;j++)"
                + "{"
                + "if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue; "
                + "mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";"
                + "}"
                + "var lastIndDot = mydata.lastIndexOf(',');"
                + "if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);"
                + "mydata+=\"]}\";"
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "objs[i].onclick=function()"
                + "{"
                + " if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src);  " + "} "
                + "}" + "})()");
    }

    private int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp. 1080 px at density 3.0 gives 360 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    private int dp2Pix(Context context, float dp) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;

        } catch (Exception e) {
            // If the display metrics cannot be read, the dp value is used unscaled as pixels.
            return (int) dp;
        }
        // 25 dp at density 3.0 gives 75 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置竖屏样式
     */
    private JVerifyUIConfig getDialogPortraitConfig(final String url) {
        int screenWidth = px2dip(this, winWidth); // 屏幕宽度（dp）
        // The dialog is 60 dp narrower than the screen and 400 dp high. A 360 dp screen gives a
        // 300 dp wide dialog.
        JVerifyUIConfig.Builder prosBuilder = new JVerifyUIConfig.Builder().setDialogTheme(screenWidth - 60, 400, 0, 0, false);

        prosBuilder.setLogoHidden(true);

        prosBuilder.setAuthBGImgPath("bg_jsd_dialog");

        prosBuilder.setNumFieldOffsetY(100).setNumberColor(0xff000000).setNumberSize(30);

        prosBuilder.setSloganOffsetY(155);
        prosBuilder.setSloganTextColor(0xffd0d0d9);
        prosBuilder.setLogBtnOffsetY(195);
        prosBuilder.setPrivacyOffsetY(30);
        prosBuilder.setNumberColor(0xff222328);
        prosBuilder.setLogBtnImgPath("selector_btn_normal");
        prosBuilder.setPrivacyState(false);
        prosBuilder.setLogBtnText("本机一键登录");
        prosBuilder.setLogBtnHeight(44);
        prosBuilder.setLogBtnWidth(250);
        prosBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        prosBuilder.setPrivacyText("登录即同意《","", "", "》并授权示例应用快捷登录获取本机号码");
        prosBuilder.setPrivacyCheckboxHidden(false);
        prosBuilder.setPrivacyCheckboxSize(18);
        prosBuilder.setPrivacyCheckboxInCenter(false);
        prosBuilder.enableHintToast(true, Toast.makeText(this, "请勾选下方选择框", Toast.LENGTH_SHORT));
        prosBuilder.setPrivacyTextCenterGravity(true);
        prosBuilder.setPrivacyTextSize(10);
        LinearLayout luLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, dp2Pix(this, 25), 0, 0);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp1.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        luLayout.setLayoutParams(lp1);

        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.jsd_title);
        TextView textView = new TextView(this);
        textView.setText("示例应用");
        textView.setTextSize(19);
        textView.setTextColor(0xFF000000);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        luLayout.addView(img, params);
        prosBuilder.addCustomView(luLayout, false, null);
        final ImageView closeButton = new ImageView(this);
        RelativeLayout.LayoutParams layoutParamsclose = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsclose.setMargins(0, dp2Pix(this, 10), dp2Pix(this, 10), 0);
        layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(layoutParamsclose);
        closeButton.setImageResource(R.drawable.btn_close);
        // The close button is added with true and the other custom views with false.
        prosBuilder.addCustomView(closeButton, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // JGLogin creates progressDialog before this config is built, so it exists when a
                // custom view is clicked.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

        TextView title = new TextView(this);
        title.setText("其他号码登录");
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.setMargins(0, dp2Pix(this, 260), 0, 0);
        lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        title.setLayoutParams(lpTitle);

        prosBuilder.addCustomView(title, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View v) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // This reuses the close button's click so the login dialog is left the same way,
                // then the page at url is loaded in its place.
                closeButton.callOnClick();
                webView.loadUrl(url);

            }
        });

        return prosBuilder.build();
    }


    private void toSuccessActivity(int action, String token) {
        Intent intent = new Intent(this, LoginResultActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void toFailedActivigy(int code, String content) {
        // The listed codes replace content with a fixed message. Any other code keeps the content
        // passed in.
        if (code == 2003) {
            content = "网络连接不通";
        } else if (code == 2005) {
            content = "请求超时";
        } else if (code == 2016) {
            content = "当前网络环境不支持认证";
        } else if (code == 2010) {
            content = "未开启读取手机状态权限";
        } else if (code == 6001) {
            content = "获取loginToken失败";
        } else if (code == 6006) {
            content = "预取号结果超时，需要重新预取号";
        }
        Intent intent = new Intent(this, LoginResultActivity.class);
        intent.putExtra("action", 6);
        intent.putExtra("error_msg", content);
        intent.putExtra("error_code", code);
        startActivity(intent);
    }

    private String buildTransaction(final String type) {
        // A null type gives only the current milliseconds. Two calls in the same millisecond
        // return the same string.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public byte[] comBitmapOption(Bitmap bmp0) {
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        bmp0.compress(Bitmap.CompressFormat.PNG, 100, outstr);
        byte[] endBy = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bmp = null;
        ByteArrayInputStream instr = null;
        // This recycles bmp0, so the caller's bitmap cannot be drawn or compressed after this
        // call.
        endBy = bmpToByteArray(bmp0, true);
        int i = 1;
        // Each pass decodes the first PNG held in outstr with a larger inSampleSize, until the
        // re-encoded PNG is at most 32 * 1024 = 32768 bytes. With i = 2 each side is halved, so
        // there are a quarter of the pixels. The decoder rounds sample sizes down to a power of
        // two, so i = 3 gives the same size as 2.
        while (endBy.length > 32 * 1024) {
            i++;
            instr = new ByteArrayInputStream(outstr.toByteArray());
            options.inSampleSize = i;
            bmp = BitmapFactory.decodeStream(instr, null, options);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outstr);
            endBy = bmpToByteArray(bmp, true);
        }

        try {
            outstr.close();
            if (null != instr) {
                instr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endBy;

    }

    // PNG is lossless, so the quality argument 100 has no effect. The bitmap is recycled after
    // compressing, and only when needRecycle is true.
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        byte[] result = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bmp.recycle();
        }

        result = output.toByteArray();
        try {
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public String getURLDecoder(String url) {


        try {
            // Decoding also turns "+" into a space. Malformed escapes such as "%zz" throw, and the
            // fallback then round-trips the raw string through the default charset.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                url = new String(url.getBytes(), "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        return url;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("abouttag", "fanhui" + inCustomView());
        // Back is handled in this order: full-screen custom view, file picker panel, the releativesave
        // panel, then page history. isonkeydown is set true only when one of them took the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (inCustomView()) {

                ZitianNewsActivity.isonkeydown = true;
                if (null != mTimer) {
                    // A cancelled Timer cannot be scheduled again, so the field is cleared.
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
                hideCustomView();
                quitFullScreen();
                ZitianNewsActivity.getBottomvisible(menubar);

            } else if (releativeselect.isShown()) {
                ZitianNewsActivity.isonkeydown = true;

                releativeselect.setVisibility(View.GONE);
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != uploadFiles) {

                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;

                }

            } else if (releativesave.isShown()) {
                ZitianNewsActivity.isonkeydown = true;

                // The panel is hidden only when the hide animation ends, so the animation stays
                // visible.
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releativesave.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                releativesave.clearAnimation();
                releativesave.startAnimation(animHide);


            } else {

                // list holds visited URLs with the current one last. Going back loads the entry
                // before it, so at least two are needed.
                if (list.size() >= 2) {

                    isaddlist = true;

                    ZitianNewsActivity.isonkeydown = true;

                    String url = list.get(list.size() - 2);

                    Log.i("abouttag", url + "list");

                    Message message = new Message();
                    message.what = 14;
                    message.obj = url;
                    mHandler.sendMessage(message);

                    Message message1 = new Message();
                    message1.what = 14;
                    message1.obj = url;
                    mHandler.sendMessage(message1);
                    webView.clearHistory();

                } else {

                    ZitianNewsActivity.isonkeydown = false;

                }

            }
        }

        // This always returns false, so the key event is never reported as consumed here.
        return false;

    }

    // Unregisters the lifecycle callbacks added in onCreate.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        if (newfrom.equalsIgnoreCase("xiaomi")) {
        }
    }
	// Static, so other classes can set it before this screen resumes. onResume clears it and, when
	// WX_CODE is non-empty, runs loadWXUserInfo.
	public static boolean isWXLogin;
	String DoWithScans;
	// DoWithScans names the page callback for GetScan and GetHalfScan results, and scancallbackid
	// is the id for wx-style scan results. onResume consumes whichever one is set.
	String scancallbackid;
	// sharecallbacks is the page function for share results, static so it survives the share
	// screens. WX_CODE holds the authorization code read in onResume and loadWXUserInfo.
	public static String sharecallbacks,WX_CODE="";
	// Adjusts share content per platform before sending. For SinaWeibo and ShortMessage the text
	// is the title, "---", the abstract and the link, and ShortMessage also drops the image. The
	// platform name is kept only while a share callback is pending, for the report made in
	// onResume.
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
	// Applies again everything another screen may have changed: receiver, timers, bars, start URL,
	// scan and speech results, layer type, tab-click reloads, error overlay, crop and album
	// results, WeChat login, share results and orientation. The main block runs inside one try, so
	// an exception skips the rest of it, but the album block after it still runs.
	@Override
	protected void onResume() {
		super.onResume();
		//注册广播
		IntentFilter filter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(receiver,filter);
		Log.i("abouttag", "aboutresume");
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

			// Points the shared static field back at this screen's WebView.
			webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);

			// Weburl replaces the start URL, which GoTop and tab reloads then use.
			path = Weburl;
			// Asks the page for its title again.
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
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
					&& infosorts != null && infosorts.size() > 1) {
				issoftware = true;
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			if(ZitianNewsActivity.isTabClicked)
			hasSurface=false;
			// The page at path is reloaded from scratch only when isTabClicked is set and either
			// IsRefreshMenu is "0" with back history, or IsRefreshMenu is "3".
			if (ZitianNewsActivity.isTabClicked && ((ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("0") && webView.canGoBack())||(ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("3")))) {
				Log.i("abouttag", "onresumssss" + path);
				ZitianNewsActivity.isgoback = true;
				ZitianNewsActivity.isTabClicked = false;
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
				// ZitianNewsActivity中isTabClicked标识主页面点击刷新
				if ((ZitianNewsActivity.isTabClicked && ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("1"))) {
					ZitianNewsActivity.isTabClicked = false;
					if (!isrefresh) {
						refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
						webView.reload();
				}
				// isTabClicked is cleared on every path through this branch, so one tap causes at most one
				// refresh.
				ZitianNewsActivity.isTabClicked = false;
			}
			// During landscape video the bottom bar stays hidden. Otherwise it follows menubar.
			if (isconfig&&isVideoLandscape) {
				ZitianNewsActivity.getBottomvisible("0");
			}else {
				ZitianNewsActivity.getBottomvisible(menubar);
			}
			// Order matters here because the last getTopvisible call wins. The saved global
			// HeadBars value overrides TitleBarIsShow, and isbarcheck overrides both.
			sharedPrefrences = getSharedPreferences("headbar", Context.MODE_PRIVATE);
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
			// When ZitianNewsActivity.isonresume is set, the config is read again, getview applies
			// all looks again and the start page loads as a new history root.
			if (ZitianNewsActivity.isonresume) 
			{
							isclear=true;
							ZitianNewsActivity.isgoback=false;
							ZitianNewsActivity.isonresume=false;
							receiveDate=Detail.getCache(null);
							getview();
							webView.loadUrl(path);
			}

			// A finished crop uploads the cropped file, and a null path shows uploadfailed. The
			// flag is cleared first, so the result is handled once.
			if (CropImageActivity.flag) {
				CropImageActivity.flag = false;
                String imagePaths=CropImageActivity.imagepicPath;
				if (imagePaths!=null) {
					Log.i("bitmapimage", imagePaths+"");
                    toUploadFile(imagePaths, uploadurl);
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.uploadfailed), Toast.LENGTH_SHORT).show();
				}
				}
			// A video still in full screen keeps landscape, hidden bars and the full-screen window
			// flag.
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
			 // Orientation is applied again on every resume.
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
			outputStream.close();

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
		// Stores isOpenGps, the tag "about" and userid in "filename", then starts MyService.
		// CloseGPS calls it with isOpenGps false and an empty id.
		SharedPreferences.Editor myEditor = getSharedPreferences("filename", Context.MODE_PRIVATE).edit();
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
					obj.put("platform", platform.getName());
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
					obj.put("platform", platform.getName());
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
						obj.put("platform", platform.getName());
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

    public static String WX_APP_IDS = "";
    public static String WX_APP_SECRET = "";
    String WX_APP_ID;
    File file;

    IWXAPI loginmsgApi;
    String returnDataTypes = "";
    String accessUrls = "";


    // Return type "2" only appends the code to accessUrls and loads it, leaving the exchange to
    // that page. Otherwise a background task trades the code for an access token and openid,
    // fetches the user info and reports to accessUrls through HttpUtil.httpUrlConnection. It then
    // loads accessUrls with openid, unionid and, when PigWxToken is set, appid added.
    private void loadWXUserInfo() {
        if (returnDataTypes.equalsIgnoreCase("2")) {
            // "p?x=1" becomes "p?x=1&code=C" and "p" becomes "p?code=C". WX_CODE is then cleared,
            // so each code is used once.
            if (accessUrls.contains("?")) {
                accessUrls = accessUrls + "&code=" + WX_CODE;
            } else {
                accessUrls = accessUrls + "?code=" + WX_CODE;
            }
            Log.i("abouttag", accessUrls + "---");
            webView.loadUrl(accessUrls);
            WX_CODE = "";
        } else {
            AsyncTask<Integer, Integer, String> task = new AsyncTask<Integer, Integer, String>() {
                String openId = "";
                String loginAnswer = "";
                String wxtoken = "";

                @Override
                protected String doInBackground(Integer... params) {
                    String userInfo = null;
                    WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
                    WX_APP_SECRET = getResources().getString(R.string.WX_SECRET);
                    // OAuth code exchange. The JSON response supplies access_token and openid,
                    // which build the user-info request.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_IDS
                            + "&secret=" + WX_APP_SECRET
                            + "&code="
                            + WX_CODE
                            + "&grant_type=authorization_code";
                    String result = null;
                    String access_token = "";
                    String userInfoUrl = null;
                    result = HttpUtil.httpsGet(url);
                    if (result != null) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                        access_token = jsonObject.getString("access_token");
                        openId = jsonObject.getString("openid");
                        userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openId;
                        userInfo = HttpUtil.httpsGet(userInfoUrl);
                    }
                    isWXLogin = false;
                    WX_CODE = "";
                    SharedPreferences preferencessignkey = null;
                    preferencessignkey = getSharedPreferences("filename", MODE_MULTI_PROCESS);
                    String signkey = preferencessignkey.getString("SignKey", "");
                    if (receiveDate.get(0).containsKey("PigWxToken")) {
                        wxtoken = receiveDate.get(0).get("PigWxToken");
                    }
                    if (wxtoken == null || wxtoken.length() == 0) {
                        wxtoken = "";
                    }
                    Log.i("abouttag", accessUrls + "accessUrls");
                    // Return type "1" sends the full user info and the token response. Any other
                    // type sends the access token and "false".
                    if (returnDataTypes.equalsIgnoreCase("1")) {
                        loginAnswer = HttpUtil.httpUrlConnection(accessUrls, userInfo, openId,
                                getApplicationContext(), signkey, result, wxtoken);
                    } else {
                        loginAnswer = HttpUtil.httpUrlConnection(accessUrls, access_token, openId,
                                getApplicationContext(), signkey, "false", wxtoken);
                    }
                    return userInfo;
                }

                @Override
                protected void onPostExecute(String result) {
                    String unionid = null;

                    // A login answer of "error" only hides the cover. Otherwise, with user info
                    // present, the page loads with openid, unionid and appid added, for example
                    // "p?openid=O&unionid=U&appid=T".
                    if (result != null && loginAnswer != null && loginAnswer.equalsIgnoreCase("error")) {
                        back_layout.setVisibility(View.GONE);
                    } else {
                        if (result != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                unionid = jsonObject.optString("unionid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (wxtoken != null && wxtoken.length() != 0) {
                                wxtoken = "&appid=" + wxtoken;
                            } else {
                                wxtoken = "";
                            }
                            if (accessUrls.contains("?")) {
                                accessUrls = accessUrls + "&openid=" + openId + "&unionid=" + unionid + wxtoken;
                            } else {
                                accessUrls = accessUrls + "?openid=" + openId + "&unionid=" + unionid + wxtoken;
                            }
                            webView.loadUrl(accessUrls);

                        }
                    }
                }

            };

            task.execute();
        }

    }

    /**
     * 微信登录
     */

    public void SetWxlogin(String returnDataType, String accessUrl) {
        // Starts WeChat authorization with scope snsapi_userinfo and state "wx_pay". accessUrls is
        // replaced only when isweinxin is false in "headbar". onResume continues the login when
        // isWXLogin is still set and WX_CODE is non-empty.
        loginmsgApi = WXAPIFactory.createWXAPI(this, null);
        SharedPreferences preferences = getSharedPreferences("headbar", Context.MODE_PRIVATE);
        boolean isweinxin = preferences.getBoolean("isweinxin", false);
        WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
        returnDataTypes = returnDataType;
        if (!isweinxin) accessUrls = accessUrl;
        isWXLogin = true;
        if (!loginmsgApi.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
        }
        loginmsgApi.registerApp(WX_APP_IDS);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_pay";
        loginmsgApi.sendReq(req);

    }

    // Generic request made on behalf of the page. params[0] is a JSON spec with url, method,
    // headers, data and file, and params[1] is the callback id. The response goes to
    // YdbOpen.resultForCallback(id, [body, status]) through message 14.
    class MyAsyncTask extends AsyncTask<String, Integer, String> {
        private Activity activity;
        private ProgressDialog pd;
        private Context context;
        FormFile formFile = null;
        String json = "", strResult = null, namew = null;

        public MyAsyncTask(Activity activity) {
            this.activity = activity;
            this.context = activity;
            pd = new ProgressDialog(this.context);
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuffer buffer = new StringBuffer();
            String is_rs = params[0];
            String isUrl = params[1];
            if (url == null) {
                System.out.println("读取url地址失败");
            }
            String id = String.valueOf(isUrl);
            int responseCode = 0;
            String contentType = null;
            // Reported as the message unless a response arrives
            String protocol = "网络信息异常";

            try {
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                List<Object> jsonList = new ArrayList<Object>();
                List<Map<String, String>> filesList = new ArrayList<Map<String, String>>();
                List<FormFile> formFiles = new ArrayList<FormFile>();
                Map data = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(is_rs);
                HttpPost post;
                String requestUrl;
                if (jsonObject.has("url")) {
                    requestUrl = jsonObject.getString("url");
                } else {
                    requestUrl = null;
                }
                post = new HttpPost(requestUrl);
                String tag = "";
                if (jsonObject.has("tag")) {
                    tag = jsonObject.getString("tag");
                }
                String method = null;
                if (jsonObject.has("method")) {
                    method = jsonObject.getString("method");
                }

                String cache, timeout, dataType, charset;

                if (jsonObject.has("cache")) {
                    cache = jsonObject.getString("cache");

                }
                if (jsonObject.has("timeout")) {
                    timeout = jsonObject.getString("timeout");

                }
                if (jsonObject.has("dataType")) {
                    dataType = jsonObject.getString("dataType");

                }
                if (jsonObject.has("charset")) {
                    charset = jsonObject.getString("charset");

                }
                String headers = "";
                if (jsonObject.has("headers")) {
                    headers = jsonObject.getString("headers");
                    JSONObject header = new JSONObject(headers);
                    for (Iterator<String> it = header.keys(); it.hasNext(); ) {
                        String name = it.next();
                        post.addHeader(name, header.getString(name));
                    }
                }
                String report = "false";
                if (jsonObject.has("report")) {
                    report = jsonObject.getString("report");
                }
                String returnAll = "true";

                if (jsonObject.has("returnAll")) {
                    returnAll = jsonObject.getString("returnAll");

                }
                String file = "";
                String[] files = null;

                // file maps form names to local paths. Only files that exist are attached, each
                // typed by the extension of its content type.
                if (jsonObject.has("file")) {
                    file = jsonObject.getString("file");
                    namew = file;

                    JSONObject file1 = new JSONObject(file);
                    for (Iterator<String> it = file1.keys(); it.hasNext(); ) {
                        String name = it.next();

                        File file3 = new File(file1.getString(name));
                        if (file3.exists()) {
                            Uri fileUri = Uri.fromFile(file3);
                            ContentResolver cR = getApplication().getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            String type = mime.getExtensionFromMimeType(cR.getType(fileUri));
                            formFiles.add(new FormFile(name, file3, null, type));
                        }
                    }
                }

                if (jsonObject.has("data")) {
                    JSONObject datas = new JSONObject(jsonObject.getString("data"));
                    for (Iterator<String> it = datas.keys(); it.hasNext(); ) {
                        String name = it.next();
                        params1.add(new BasicNameValuePair(name, datas.getString(name)));
                        data.put(name, datas.getString(name));
                    }
                }


                // A POST with any files (from file or picPathList) goes through
                // SocketHttpRequester as multipart, with data as fields. A POST without files
                // sends data as a UTF-8 form. Any other method is a GET of url without data.
                if ("post".equalsIgnoreCase(method)) {
                    try {
                        post.setEntity(new UrlEncodedFormEntity(params1, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (picPathList.size() > 0 || formFiles.size() > 0) {
                        for (int i = 0; i < picPathList.size(); i++) {
                            File picFile = new File(picPathList.get(i).toString());
                            Uri fileUri = Uri.fromFile(picFile);
                            ContentResolver cR = getApplication().getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            String type = mime.getExtensionFromMimeType(cR.getType(fileUri));
                            formFile = new FormFile(picFile.getName(), picFile, null, type);
                            formFiles.add(formFile);

                        }

                        Map<String, String> params2 = new HashMap<String, String>();
                        Map resultMap = SocketHttpRequester.post(requestUrl, data, formFiles.toArray(new FormFile[0]));
                        strResult = resultMap.get("msg").toString();
                        contentType = resultMap.get("Content-Type").toString();
                        responseCode = Integer.parseInt(resultMap.get("code").toString());
                        protocol = null;
                    } else {
                        try {
                            HttpResponse response = new DefaultHttpClient().execute(post);
                            responseCode = response.getStatusLine().getStatusCode();
                            HttpEntity entity = null;
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                                entity = response.getEntity();
                                strResult = EntityUtils.toString(entity);
                            } else {
                                entity = response.getEntity();
                                strResult = EntityUtils.toString(entity);
                            }
                            contentType = response.getFirstHeader("Content-Type").toString();
                            protocol = null;
                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    HttpGet get = new HttpGet(requestUrl);
                    try {
                        HttpResponse response = new DefaultHttpClient().execute(get);
                        responseCode = response.getStatusLine().getStatusCode();
                        HttpEntity entity = null;
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            entity = response.getEntity();
                            strResult = EntityUtils.toString(entity);
                        } else {
                            entity = response.getEntity();
                            strResult = EntityUtils.toString(entity);
                        }
                        contentType = response.getFirstHeader("Content-Type").toString();
                        protocol = null;
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Bodies whose content type mentions json, xml or text are passed on, and other
                // types give null.
                if (contentType != null && contentType.length() > 0) {
                    String[] content = contentType.split(";");
                    if (contentType.contains("json")) {
                        json = strResult;
                    } else if (contentType.contains("xml")) {
                        json = strResult;
                    } else if (contentType.contains("text")) {
                        json = strResult;
                    } else {
                        json = null;
                    }
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("code", responseCode);
                map.put("msg", protocol);
                map.put("statusCode", responseCode);
                String rs = hashMapToJson(map);
                // For a 200 JSON answer, the callback gets
                // [{"a":1},{"code":"200","msg":"null","statusCode":"200"}], with the keys in
                // HashMap order. msg is "null" when a response arrived and the error text
                // otherwise.
                json = toScriptLiteral(json) + "," + rs;
                String js = "javascript:YdbOpen.resultForCallback(" + toScriptLiteral(id) + ",[" + json + "]);";
                mHandler.obtainMessage(14, js).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return buffer.toString();
        }

        // Writes a value as a JavaScript literal: JSON values keep their form, anything else becomes a string
        private String toScriptLiteral(String value) {
            if (value == null || value.trim().length() == 0) {
                return value == null ? "null" : value;
            }
            String literal;
            try {
                Object parsed = new JSONTokener(value).nextValue();
                String text = value.trim();
                if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
                    literal = parsed.toString();
                } else if (parsed instanceof Number) {
                    literal = JSONObject.numberToString((Number) parsed);
                } else if (parsed instanceof Boolean || parsed == JSONObject.NULL) {
                    literal = String.valueOf(parsed);
                } else if (parsed instanceof String && (text.startsWith("\"") || text.startsWith("'"))) {
                    literal = JSONObject.quote((String) parsed);
                } else {
                    literal = JSONObject.quote(value);
                }
            } catch (JSONException e) {
                literal = JSONObject.quote(value);
            }
            return literal.replace("%", "\\u0025");
        }

        // Builds a flat JSON object in which every value is written as a quoted string
        private String hashMapToJson(HashMap map) {
            // An empty map has no comma, so substring(0, -1) throws. The only caller here passes
            // three entries.
            String string = "{";
            for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry pair = (Map.Entry) it.next();
                string += "\"" + pair.getKey() + "\":";
                string += "\"" + pair.getValue() + "\",";
            }
            string = string.substring(0, string.lastIndexOf(","));
            string += "}";
            return string;

        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Records that the half-scan surface is gone.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    // Scans the installed package list for an exact name match.
    public static boolean isApplicationAvilible(Context context,
                                                String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packagename.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 取一次定位（先到的那个定位源），以 DoGPS(纬度,经度) 回给页面
    private void InitLocation() {
        final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener removes itself on the first fix from any provider. poses guards
                // against fixes already queued from other providers, so the page gets one call
                // such as cb(10.5,20.25).
                lm.removeUpdates(this);
                if (poses++ == 0) {
                    Message message = new Message();
                    message.what = 14;
                    message.obj = "javascript:" + DoWithGPSes + "(" + location.getLatitude() + "," + location.getLongitude() + ");";
                    mHandler.sendMessage(message);
                }
            }
            public void onStatusChanged(String provider, int status, Bundle extras) { }
            public void onProviderEnabled(String provider) { }
            public void onProviderDisabled(String provider) { }
        };
        // Only enabled providers are registered. With none enabled, the page never gets a call.
        for (String provider : lm.getProviders(true)) {
            lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
    }

    SpeechRecognizer speechRecognizer;
    String speechResult;

    // 系统语音识别，识别出的文字由 getSpeechResult 交给页面的 DoSpeechRecognition
    public void getSpecch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The recognizer is created once on the main thread and reused. Each call starts a
                // new free-form listening session.
                if (speechRecognizer == null) {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(AboutActivity.this);
                    speechRecognizer.setRecognitionListener(new RecognitionListener() {
                        public void onResults(Bundle results) {
                            // The first candidate in the results list is kept.
                            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                            if (texts != null && texts.size() > 0) {
                                speechResult = texts.get(0);
                                getSpeechResult();
                            }
                        }
                        public void onReadyForSpeech(Bundle params) { }
                        public void onBeginningOfSpeech() { }
                        public void onRmsChanged(float rmsdB) { }
                        public void onBufferReceived(byte[] buffer) { }
                        public void onEndOfSpeech() { }
                        public void onError(int error) { Log.i("abouttag", "speech error " + error); }
                        public void onPartialResults(Bundle partialResults) { }
                        public void onEvent(int eventType, Bundle params) { }
                    });
                }
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechRecognizer.startListening(intent);
            }
        });
    }

    /** 文字放进 javascript 回调的单引号字符串里：转义反斜杠、单引号和换行 */
    static String jsText(String text) {
        // it's followed by a newline becomes it\'s followed by \n, so the text stays one literal.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }

    // Delivers a pending result once. The text waits in speechResult until a callback name is also
    // known, and onResume tries again.
    public void getSpeechResult() {
        if (speechResult != null && DoWithSpeechRecognitions != null) {
            String text = jsText(speechResult);
            speechResult = null;
            Message message = new Message();
            message.what = 14;
            message.obj = "javascript:" + DoWithSpeechRecognitions + "( '" + text + "');";
            mHandler.sendMessage(message);
        }
    }
    String fileName;

    // Saves imgurl into the app's DCIM folder, then moves it into the media store. An http(s) URL
    // is downloaded, and anything else is treated as a base64 data string and written by
    // GenerateImage.
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {

                // 首先保存图片
                String storeState = Environment.getExternalStorageState();
                String appdir = getResources().getString(R.string.appname) + "Photo";

                if (storeState.equals(Environment.MEDIA_MOUNTED)) {
                    String path =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                    .getAbsolutePath();

                    file = new File(path + "/" + appdir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {


                        // ".../a.png" keeps its extension, giving a millisecond name ending in
                        // ".png". Other endings, such as ".webp", become ".jpg".
                        if (imgurl.startsWith("http") || imgurl.startsWith("https")) {
                            if (imgurl.endsWith(".png") || imgurl.endsWith(".jpg") || imgurl.endsWith(".jpeg") || imgurl
                                    .endsWith(".gif")) {
                                int l = imgurl.lastIndexOf(".");
                                String tail = imgurl.substring(l);
                                fileName = System.currentTimeMillis() + tail;
                            } else {
                                //保存的是一张网络图片，需要请求网络后，保存到文件中
                                fileName = System.currentTimeMillis() + ".jpg";
                            }

                            file = new File(path + "/" + appdir + "/" + fileName);

                            InputStream inputStream = null;
                            URL url = new URL(imgurl);
                            HttpURLConnection httpURLConnection =
                                    (HttpURLConnection) url.openConnection();
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setConnectTimeout(20000);
                            if (!(cookie == null || cookie.length() == 0)) {
                                httpURLConnection.setRequestProperty("Cookie", cookie);
                            }

                            // A non-200 answer leaves inputStream null. The read then throws, and
                            // the outer catch reports savepictureerror.
                            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                inputStream = httpURLConnection.getInputStream();
                            }
                            byte[] buffer = new byte[4096];
                            int len = 0;
                            FileOutputStream fos = new FileOutputStream(file);
                            //将下载的图片通过io流的方式保存到创建好的file文件中
                            try {
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                            } finally {
                                fos.close();
                                if (inputStream != null) inputStream.close();
                                httpURLConnection.disconnect();
                            }
                            result = AboutActivity.this.getResources().getString(R.string.picture)
                                    + file.getAbsolutePath();
                        } else {
                            //保存的是Base64
                            fileName = System.currentTimeMillis() + ".jpg";

                            file = new File(path + "/" + appdir + "/" + fileName);

                            result = GenerateImage(imgurl, file);

                        }

                    } else {
                        initPermission();
                        result = AboutActivity.this.getResources().getString(R.string.permissions);
                    }
                }
            } catch (Exception e) {
                Log.i("abouttag", e + "abouttag");
                result = AboutActivity.this.getResources().getString(R.string.savepictureerror);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                result = AboutActivity.this.getResources().getString(R.string.savepictureerror);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Success is found by exclusion: any result other than the error or permission text
            // counts as a saved file.
            if (result.equalsIgnoreCase(
                    AboutActivity.this.getResources().getString(R.string.savepictureerror))
                    || result.equalsIgnoreCase(
                    AboutActivity.this.getResources().getString(R.string.permissions))) {
                Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT).show();
            } else {
                // 其次把文件插入到系统图库
                try {
                    // The file is inserted into the media store, a scan is requested for its path,
                    // and the DCIM copy is deleted.
                    MediaStore.Images.Media.insertImage(AboutActivity.this.getContentResolver(),
                            file.getAbsolutePath(), fileName, null);

                    // 最后通知图库更新
                    AboutActivity.this.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));
                    //插入图库后删除原文件
                    if (file.exists()) {
                        file.delete();
                    }

                    Toast.makeText(AboutActivity.this,
                            getResources().getString(R.string.saveimgtip), Toast.LENGTH_SHORT)
                            .show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT).show();

                }

            }

        }

    }

    // Forwards system-dialog close events to the page. Reason "homekey" runs YdbOnHome() and
    // "recentapps" runs YdbOnTask().
    private class MyReceiver extends BroadcastReceiver {
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason == null) {
                    return;
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    Log.i("abouttag", "javascript:YdbOnHome();" + "--");
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = "javascript:YdbOnHome();";
                    mHandler.sendMessage(msg);
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    Log.i("abouttag", "javascript:YdbOnTask();" + "--");
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = "javascript:YdbOnTask();";
                    mHandler.sendMessage(msg);
                }

            }
        }
    }

    // Bridge object exposed to page scripts. Its methods run on the WebView's JavaScript thread,
    // not the main thread, so view changes go through mHandler or runOnUiThread and results return
    // as javascript: strings via message 14.
    public class Javascript {

        private Context context;
        String sdpath, trgFileabs;
        DataHelper db;
        String discussgroupid = "";


        /**
         * sdpath is the root for the file methods: external storage, the package name, "zip" and
         * the app id, ending with a separator.
         */
        public Javascript(Context context) {
            db = new DataHelper(AboutActivity.this);
            this.context = context;
            sdpath = Environment.getExternalStorageDirectory().toString() + File.separator
                    + AboutActivity.this.getPackageName() + File.separator + "zip/"
                    + getResources().getString(R.string.appsid) + "/";

        }



        // 桥接方法在 WebView 的线程上运行，Toast 交给 UI 线程显示
        private void toast(final CharSequence text, final int duration) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }

        //小程序跳转
        @JavascriptInterface
        public void miniwx(String userName, String path) {
            // Launches the released version of a WeChat mini program with the given user name and
            // page path.
            String APP_ID = getResources().getString(R.string.WX_APP_ID);
            IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始ID
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }


        //极速点网站分享
        @JavascriptInterface
        public void JSDShare(String type, String imgurl) {

            //网页分享
            if ("1".equals(type)) {
                //参数为Base64编码的JSON：{ img: 图片地址, title: 标题, txt: 文本内容, url: 网址 }
                byte[] textData = Base64.decode(imgurl, Base64.DEFAULT);
                // type "1": imgurl is base64 JSON with img, title, txt and url, shared to WeChat
                // as a web page. "2": imgurl is an image saved by SaveImage. "3": base64 JSON for
                // a mini program card. A missing key stops reading at that key and leaves the
                // later fields empty. Glide's get() blocks this bridge thread until the picture
                // loads, and a failure leaves it unset.
                String shareJson = new String(textData);
                Log.d("TAG", "JSDShare: "+shareJson);
                String text = "";
                String title = "";
                String img = "";
                String url = "";
                try {
                    JSONObject jsontext = new JSONObject(shareJson);
                    img = jsontext.getString("img");
                    title = jsontext.getString("title");
                    text = jsontext.getString("txt");
                    url = jsontext.getString("url");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //微信分享
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(title);
                shareParams.setText(text);
                shareParams.setShareType(4);
                shareParams.setUrl(url);
                try {
                    shareParams.setImageData(
                            Glide.with(context).asBitmap().load(img).submit().get());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                //开始分享
                JShareInterface.share(Wechat.NAME, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(cn.jiguang.share.android.api.Platform platform, int i, HashMap<String, Object> hashMap) {
                        toast("分享成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(cn.jiguang.share.android.api.Platform platform, int i, int i1, Throwable throwable) {
                        toast("分享失败", Toast.LENGTH_SHORT);
                        Log.d("TAG", "onError: " + throwable);
                    }

                    @Override
                    public void onCancel(cn.jiguang.share.android.api.Platform platform, int i) {
                        toast("取消分享", Toast.LENGTH_SHORT);
                    }
                });

            } else if ("2".equals(type)) {
                //保存图片
                AboutActivity.this.imgurl = imgurl;
                new SaveImage().execute();

            } else if ("3".equals(type)) {
                //参数为Base64编码的JSON：{ title: 标题, text: 文本内容, url: 小程序卡片链接, userName: 小程序username, path: 小程序页面路径, image: 缩略图 }

                byte[] textData = Base64.decode(imgurl, Base64.DEFAULT);
                String shareJson = new String(textData);
                Log.d("TAG", "JSDShare: "+shareJson);
                String text = "";
                String title = "";
                String image = "";
                String url = "";
                String userName = "";
                String path = "";
                try {
                    JSONObject jsontext = new JSONObject(shareJson);
                    title = jsontext.getString("title");
                    text = jsontext.getString("text");
                    url = jsontext.getString("url");
                    userName = jsontext.getString("userName");
                    path = jsontext.getString("path");
                    image = jsontext.getString("image");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ShareParams shareParams = new ShareParams();
                //小程序分享类型
                shareParams.setShareType(10);
                //小程序 id
                shareParams.setMiniProgramUserName(userName);
                //是否关联Ticket
                shareParams.setMiniProgramWithShareTicket(false);
                //小程序页面路径
                shareParams.setMiniProgramPath(path);
                //文本标题
                shareParams.setTitle(title);
                //文本
                shareParams.setText(text);
                //小程序版本类型
                shareParams.setMiniProgramType(0);
                //链接 ：网页链接
                shareParams.setUrl(url);
                //小程序缩略图
                try {
                    shareParams.setMiniProgramImageData(
                            Glide.with(context).asBitmap().load(image).submit().get());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                //开始分享
                JShareInterface.share(Wechat.NAME, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(cn.jiguang.share.android.api.Platform platform, int i, HashMap<String, Object> hashMap) {
                        toast("分享成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(cn.jiguang.share.android.api.Platform platform, int i, int i1, Throwable throwable) {
                        toast("分享失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel(cn.jiguang.share.android.api.Platform platform, int i) {
                        toast("取消分享", Toast.LENGTH_SHORT);
                    }
                });

            }

        }


        //极速云app一键登陆
        @JavascriptInterface
        public void JGLogin(final String otherLoginUrl, final String loginCallback) throws ExecutionException, InterruptedException {
            // Shows a wait dialog 4/5 of the screen wide (864 px on a 1080 px screen), sets up the
            // login dialog and starts one-tap login. Code 6000 passes content to loginCallback in
            // quotes with a trailing space, and code 6002 does nothing. Any other code loads
            // otherLoginUrl and shows the code in a toast.
            Log.d("TAG", "JGLogin: ");
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("跳转登录页面,请稍后…");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();

            Point mPoint = new Point();
            progressDialog.getWindow().getWindowManager().getDefaultDisplay().getSize(mPoint);
            int pwidth = mPoint.x;
            int pheight = mPoint.y;
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            params.width = (pwidth * 4) / 5;
            progressDialog.getWindow().setAttributes(params);

            JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(otherLoginUrl));

            JVerificationInterface.loginAuth(context, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, final
                String operator) {
                    Log.e("TAG", "onResult: code=" + code + ",operator=" + operator);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (code == 6000) {
                                String callback = "javascript:" + loginCallback + "( '" + content + " ');";
                                Log.i("abouttag", "javascript:" + loginCallback + "--");
                                Message msg = new Message();
                                msg.what = 14;
                                msg.obj = callback;
                                mHandler.sendMessage(msg);
                                Log.e("TAG", "onResult: loginSuccess");
                            } else if (code != 6002) {
                                Log.e("TAG", "onResult: loginError");
                                Message msg = new Message();
                                msg.what = 14;
                                msg.obj = otherLoginUrl;
                                mHandler.sendMessage(msg);
                                Toast.makeText(context, "一键登陆失败:" + Integer.toString(code) + ",请尝试其他方式登录", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            });
            }
            });
        }

        //slideback
        @JavascriptInterface
        public void isSlideBack(int bool) {
            // Any non-zero value sets ZitianNewsActivity.isJsdGoBack.
            Log.d("TAG", "isSlideBack: " + bool);
            ZitianNewsActivity.isJsdGoBack = bool != 0;
            Log.d("TAG", "isSlideBack: " + ZitianNewsActivity.isJsdGoBack);
        }

        //极速点状态栏设置
        @JavascriptInterface
        public void SetStatusBarStyle(final int flag) {
            // 1 gives dark status bar icons over a layout that extends under the bar. Any other
            // value resets the system UI flags.
            Log.d("TAG", "SetStatusBarStyle: ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //设置状态栏字体颜色为黑色
                    if (flag == 1) {
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {//设置状态栏字体颜色为白色
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void GetAddress(String js) {
            // With location permission, the map picker opens (request 8591) and its address goes
            // to addressCallback. Without it, only the permission request starts and the page must
            // call again.
            Log.d("TAG", "GetAddress: ");
            addressCallback = js;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!EasyPermissions.hasPermissions(AboutActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AndPermission.with(context)
                            .runtime()
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .start();
                } else {
                    startActivityForResult(new Intent(AboutActivity.this, MapPlaceChooseActivity.class), 8591);
                }
            } else {
                startActivityForResult(new Intent(AboutActivity.this, MapPlaceChooseActivity.class), 8591);
            }
        }

        //极速点
        //下载及解压缩极速点文件
        @JavascriptInterface
        public void JSD(final String type, final String url, final String callback) {
            // The three strings arrive in JiuSuDingAsyncTask as the image payload, the callback
            // code and the callback name, in that order.
            initPermission();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage("正在加载,请稍后…");
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.show();
                    Log.d("TAG", "JSDJS: " + url + "  " + callback);
                    new JiuSuDingAsyncTask().execute(type, url, callback);
                }
            });
        }

        //checkapp
        @JavascriptInterface
        public void checkapp(String isopenapp, String scanlocalcallback) {

            // Reports whether the package isopenapp is installed, as true or false followed by a
            // space.
            String callback = "javascript:" + scanlocalcallback + "( '"
                    + AppUtils.isAppInstalled(isopenapp) + " ');";
            Log.i("abouttag", callback + "--");
            Message msg = new Message();
            msg.what = 14;
            msg.obj = callback;
            mHandler.sendMessage(msg);

        }

        //openapp
        @JavascriptInterface
        public void openapp(String isopenapp) {
            AppUtils.launchApp(isopenapp);
        }

        //wechat
        @JavascriptInterface
        public void checkWX() { // "com.tencent.mm"
            if (AppUtils.isAppInstalled("com.tencent.mm")) {

                AppUtils.launchApp("com.tencent.mm");
            } else {
                ToastUtils.showShort("请先安装微信");
            }
        }


        //alipay
        @JavascriptInterface
        public void checkZFB() { // "com.eg.android.AlipayGphone"
            if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                AppUtils.launchApp("com.eg.android.AlipayGphone");
            } else {
                ToastUtils.showShort("请先安装支付宝");
            }
        }

        @JavascriptInterface
        public void EnableOuterApp(String isopenapp) {
            AboutActivity.this.isopenapp = isopenapp;
        }

        @JavascriptInterface
        public void ScanLocalImg(String scanlocalcallback) {
            // Picks an image to scan for a QR code. The result comes back through request 80.
            AboutActivity.this.scanlocalcallback = scanlocalcallback;
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // 取得相片后返回本画面
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent intentwrapper = Intent.createChooser(intent,
                    "请选择二维码图片");
            startActivityForResult(intentwrapper, 80);
        }

		// 判断路径是否位于应用目录之内
		private boolean withinBase(String path) {
			// Canonical paths resolve ".." and links. With sdpath "/s/z/7/", "/s/z/7/a/b" passes
			// and the base itself passes, while "/s/z/7/../x" resolves to "/s/z/x" and fails. An
			// IOException counts as outside.
			try {
				String base = new File(sdpath).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				return target.equals(base)
						|| target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		/**
		 * Downloads and decodes on a worker thread. A failure at any step, including no code
		 * found, sends the zxingerror text instead. The callback gets the text followed by a
		 * space.
		 */
		@JavascriptInterface
				// js-android扫描二维码的点击返回方法
				public void ScanWebImg(String scanimageurl, String scanwebcallback) {
					// 回调方法名
					AboutActivity.this.scanwebcallback = scanwebcallback;
					new Thread() {
						@Override
						public void run() {
							super.run();
							try {
								Bitmap mBitmap = getBitmap(scanimageurl);
								scanwebresult = DecodeImage.handleQRCodeFormBitmap(mBitmap).getText();// 反回数据
							} catch (Exception e) {
								scanwebresult = getResources().getString(
										R.string.zxingerror);
							}
							String str = "javascript:" + AboutActivity.this.scanwebcallback + "( "
									+ "'" + jsText(scanwebresult) + " " + "');";
							Log.i("abouttag", str + "--");
							Message message = new Message();
							message.what = 14;
							message.obj = str;
							mHandler.sendMessage(message);

						}
					}.start();

				}

		@JavascriptInterface
				public void SetStatusCorlor(String corloer) {
					ZitianNewsActivity.setStatusBarCorlor(corloer);
				}

		@JavascriptInterface
				// 字体颜色设置
				public void SetFontColor(String fontcolor) {
					ZitianNewsActivity.setFontColor(fontcolor);
				}

		/**
		 * Each recognised browsertype key selects a fixed package and activity when that package
		 * is installed, and the stock browser otherwise. An unknown key also picks the stock
		 * browser. If the chosen package is not installed, the component is cleared so that any
		 * app handling ACTION_VIEW opens the URL.
		 */
		@JavascriptInterface
				public void OpenByBrowser(String browsertype, String openurl) {
					// 调用浏览器打开page页面
					// browsertype: 360、baidu、qq、uc、opera,其他值打开系统浏览器
					// openeurl : page.URL
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(openurl);
					if (browsertype.equalsIgnoreCase("qq")) {
						// qq浏览器
						if (isApplicationAvilible(AboutActivity.this, "com.tencent.mtt")) {
							intent.setClassName("com.tencent.mtt",
									"com.tencent.mtt.MainActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("uc")) {
						// uc浏览器
						if (isApplicationAvilible(AboutActivity.this, "com.UCMobile")) {
							intent.setClassName("com.UCMobile",
									"com.UCMobile.main.UCMobile");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("360")) {
						// 360浏览
						if (isApplicationAvilible(AboutActivity.this, "com.qihoo.browser")) {
							intent.setClassName("com.qihoo.browser",
									"com.qihoo.browser.launcher.LauncherActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("baidu")) {
						// 百度浏览器
						if (isApplicationAvilible(AboutActivity.this,
								"com.baidu.browser.apps")) {
							intent.setClassName("com.baidu.browser.apps",
									"com.baidu.browser.framework.BdBrowserActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("opera")) {
						// opera浏览器
						if (isApplicationAvilible(AboutActivity.this, "com.oupeng.browser")) {
							intent.setClassName("com.oupeng.browser",
									"com.opera.android.OperaStartActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else {
						// 自动打开系统浏览器
						intent.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
					}
					intent.setData(uri);
					if (!isApplicationAvilible(AboutActivity.this, intent.getComponent().getPackageName())) {
						// 没有系统浏览器时交给默认浏览器
						intent.setComponent(null);
					}
					startActivity(intent);
				}

		/**
		 * Sends {"createtime":"...","appid":N} to getappinfo, with createtime reduced to digits
		 * and appid parsed from the appsid string.
		 */
		@JavascriptInterface
				// 获取应用信息
				public void GetAppInfo(String getappinfo) {
					SharedPreferences share = getSharedPreferences("filename",
							Activity.MODE_PRIVATE);
					int appid = Integer.parseInt(getResources().getString(
							R.string.appsid));
					String createtime = share.getString("createtime","");
					if (createtime!=null&&createtime.length()!=0){
						String regEx="[^0-9]";
						Pattern p = Pattern.compile(regEx);
						Matcher m = p.matcher(createtime);
						createtime =m.replaceAll("");
					}
					try {
						/**
						 包含数据包括:
						 createtime : 创建时间(只保留数字)
						 appid: 应用id
						 */
						JSONObject json = new JSONObject();
						json.put("createtime", createtime);
						json.put("appid", appid);
						String str = "javascript:" + getappinfo + "(" + json + ");";
						Log.i("abouttag", str + "--response");
						Message msg = new Message();
						msg.what = 14;
						msg.obj = str;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
					}

				}
		/**
		 * Stores the value and forwards it through message 100.
		 */
		@JavascriptInterface
				// 设置界面屏幕方向
				public void screenOrientation(String screenOreation){
					screenoreation = screenOreation;
					Log.i("abouttag", screenOreation+"--str");
					Message msg = new Message();
					msg.what = 100;
					msg.obj = screenOreation;
					mHandler.sendMessage(msg);
				}
		@JavascriptInterface
		// 是否显示横屏
		public void IsShowLandcape(String isShowLandcape){
			AboutActivity.this.isShowLandcape = isShowLandcape;
			Log.i("abouttag", AboutActivity.this.isShowLandcape+"javascript");
		}
		@JavascriptInterface
				// js-将内容复制到剪贴板,无返回值
				public void copyPasteboardText(String copytext) {
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(copytext);
				}

		/**
		 * Any value other than "0" is sent as "1". The raw value is kept in isfullscreen for
		 * resumes.
		 */
		@JavascriptInterface
				// 隐藏状态栏
				public void statusBarHidden(String ifhidden) {
					isfullscreen = ifhidden;
					statusBarHidden = true;
					if (ifhidden.equalsIgnoreCase("0")) {
						ZitianNewsActivity.setfullscreen("0");
					} else {
						ZitianNewsActivity.setfullscreen("1");
					}
				}

		/**
		 * brightness is a fraction, so 0.5 becomes (int) (0.5 * 255) = 127. Automatic brightness
		 * is switched off first, then the value is applied and saved.
		 */
		@JavascriptInterface
				// 亮度调节接口
				public void SetBrightness(String brightness) {

					ContentResolver resolver = getContentResolver();
					if (BrightnessTools.isAutoBrightness(resolver)) {
						// 用恢复到手动的亮度调节,程序不再代码控制亮度
						BrightnessTools.stopAutoBrightness(AboutActivity.this);
					}
					double level = Double.parseDouble(brightness);
					// 设置亮度
					int brightn = (int) (level * 255);
					BrightnessTools.setBrightness(AboutActivity.this, brightn);
					// 保存新设置的亮度
					BrightnessTools.saveBrightness(resolver, brightn);

				}

		/**
		 * Shows a picker with five text sizes. Each choice sets the WebView text size, from
		 * smallest to largest, and closes the dialog. It reuses build, the same field as the save
		 * dialog.
		 */
		@JavascriptInterface
				// 字体放大-系统
				public void SetFontSize() {
					runOnUiThread(new Runnable() {
					@Override
					public void run() {
					RelativeLayout sizeLayout;
					// 加载自定义的内容
					LayoutInflater inflater;
					inflater = LayoutInflater.from(AboutActivity.this);
					sizeLayout = (RelativeLayout) inflater
							.inflate(R.layout.layout_size, null);

					// 构建出dialog
					build = new AlertDialog.Builder(context).create();

					// 外部不会消失
					build.setCancelable(false);

					// 显示
					build.show();
					build.getWindow().setContentView(sizeLayout);

					TextView xiaohao, zhonghao, biaozhun, dahao, tedahao;
					RelativeLayout cancel;
					cancel = (RelativeLayout) build.findViewById(R.id.dialogcancel);
					xiaohao = (TextView) build.findViewById(R.id.xiaohao);
					zhonghao = (TextView) build.findViewById(R.id.zhonghao);
					biaozhun = (TextView) build.findViewById(R.id.biaozhun);
					dahao = (TextView) build.findViewById(R.id.dahao);
					tedahao = (TextView) build.findViewById(R.id.tedahao);

					// 点击事件

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							build.dismiss();
						}
					});
					xiaohao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.SMALLEST);
							build.dismiss();
						}
					});
					zhonghao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.SMALLER);
							build.dismiss();
						}
					});
					biaozhun.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.NORMAL);
							build.dismiss();
						}
					});
					dahao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.LARGER);
							build.dismiss();
						}
					});
					tedahao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.LARGEST);
							build.dismiss();
						}
					});
					}
					});
				}

		/**
		 * Takes effect the next time the layer type is restored.
		 */
		@JavascriptInterface
				public void SetHardware(String isasys) {
					Log.i("abouttag", isasys + "--ishardware");
					// view屏幕硬件加速
					ishardwareas = isasys;

				}

		/**
		 * The three database calls pass the page's text straight to DataHelper and return its
		 * result.
		 */
		@JavascriptInterface
				// 查询数据表是否存在
				public boolean IsTableExist(String tablename) {
					return db.tabIsExist(tablename);

				}

		@JavascriptInterface
				// 增改删的操作
				public boolean Execute(String Sql) {
					return db.executeSQL(Sql);

				}

		@JavascriptInterface
				// 查询操作
				public String Query(String sql) {
					return db.readSqlInfo(sql, null);

				}

		/**
		 * Each file method strips double quotes, trims, prefixes sdpath and checks withinBase
		 * before touching the disk. "\"docs\"" becomes sdpath + "docs".
		 */
		@JavascriptInterface
				// 判断文件夹是否存在
				public boolean DirectoryExists(String relapath) {
					// 替换候去去绝对路径
					relapath = relapath.replace("\"", "").trim();
					if (!withinBase(sdpath + relapath)) {
						return false;
					}
					File file = new File(sdpath + relapath);

					if (file.exists()) {
						return true;
					}
					return false;
				}

		/**
		 * Returns false when the folder already exists, and true after calling mkdirs otherwise.
		 */
		@JavascriptInterface
				// 创建文件夹
				public boolean CreateDir(String relapath) {
					// 替换候去去绝对路径
					relapath = relapath.replace("\"", "").trim();
					if (!withinBase(sdpath + relapath)) {
						return false;
					}
					File file = new File(sdpath + relapath);
					if (file.exists()) {
						return false;
					} else {
						file.mkdirs();
						return true;
					}
				}

		/**
		 * JSON {path, default, encoding}. Missing parent folders are created, and default (empty
		 * when absent) replaces any existing content. {"path":"a/b.txt","default":"hi"} writes hi
		 * to sdpath + "a/b.txt". A missing path or any I/O error returns false.
		 */
		@JavascriptInterface
				// 创建文件
				public boolean CreateFile(String createfilejson)
						throws JSONException {
					JSONObject jsonobject = new JSONObject(createfilejson);
					String filepath = null, filedefault = "", encoding = null;
					if (jsonobject.has("path")) {
						// 相对路径
						filepath = jsonobject.getString("path");
					}
					if (jsonobject.has("default")) {
						// 不传是空内容
						filedefault = jsonobject.getString("default");
					}
					if (jsonobject.has("encoding")) {
						encoding = jsonobject.getString("encoding");
					} else {
						// 如果为空设置成默认编码
						encoding = "utf-8";
					}
					try {
						// 获取文件目录的绝对路径
						// 去除双引号
						String dirpath = sdpath + filepath.replace("\"", "").trim();
						if (!withinBase(dirpath) || !withinBase(sdpath + filepath)) {
							return false;
						}
						// The parent folder is everything before the last "/".
						dirpath = dirpath.substring(0, dirpath.lastIndexOf("/"));
						File file = new File(dirpath);
						// 不存在在创建
						if (!file.exists()) {
							file.mkdirs();
						}
						File myFile = new File(sdpath + filepath);
						if (!myFile.exists()) {
							myFile.createNewFile();
						}
						// 将文件信息写入
						OutputStreamWriter osw = new OutputStreamWriter(
								new FileOutputStream(myFile), encoding);
						BufferedWriter bfw = new BufferedWriter(osw);
						// 写入内容
						bfw.write(filedefault);
						bfw.close();
						return true;
					} catch (Exception e) {
						return false;
					}

				}

		@JavascriptInterface
				// 判断文件是否存在
				public boolean FileExists(String relapath) {
					// 替换候去去绝对路径
					relapath = relapath.replace("\"", "").trim();
					if (!withinBase(sdpath + relapath)) {
						return false;
					}
					File file = new File(sdpath + relapath);
					if (file.exists()) {
						return true;
					} else {
						return false;
					}
				}

		/**
		 * Here quotes become spaces rather than being removed, and trim drops only those at the
		 * ends.
		 */
		@JavascriptInterface
				// 删除文件夹
				public boolean DeleteDir(String relapath) {
					// 替换候去去绝对路径
					relapath = sdpath + relapath.replace("\"", " ").trim();
					if (!withinBase(relapath)) {
						return false;
					}
					File file = new File(relapath);
					boolean deleteflag = DeleteDirectory.deleteDir(file);
					if (deleteflag) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 删除文件
				public boolean DeleteFile(String relapath) {
					// 替换候去去绝对路径
					relapath = sdpath + relapath.replace("\"", " ").trim();
					if (!withinBase(relapath)) {
						return false;
					}
					if (DeleteDirectory.doDeleteEmptyDir(relapath)) {
						return true;
					} else {
						return false;
					}

				}

		@JavascriptInterface
				// 复制文件
				public boolean CopyTo(String orgpath, String trgpath) {
					// 替换候去去绝对路径
					orgpath = sdpath + orgpath.replace("\"", "").trim();
					trgpath = sdpath + trgpath.replace("\"", "").trim();
					if (!withinBase(orgpath) || !withinBase(trgpath)) {
						return false;
					}
					// 复制文件到指定路径
					boolean copyfile = CopyFileOperate.copyFile(orgpath, trgpath);
					if (copyfile) {
						return true;
					}
					return false;
				}

		/**
		 * Creates both parent folders if missing, then renames. It returns false when the rename
		 * fails, for example across file systems.
		 */
		@JavascriptInterface
				// 移动文件到指定目录
				public boolean MoveTo(String orgpath, String trgpath) {
					// 替换候去去绝对路径
					orgpath = sdpath + orgpath.replace("\"", "").trim();
					trgpath = sdpath + trgpath.replace("\"", "").trim();
					if (!withinBase(orgpath) || !withinBase(trgpath)) {
						return false;
					}
					// 获取父目录的绝对路径
					String fatherpath = orgpath.substring(0,
							orgpath.lastIndexOf("/"));
					String targetpath = trgpath.substring(0,
							trgpath.lastIndexOf("/"));
					// 创建目标父目录
					File targetfather = new File(targetpath);
					if (!targetfather.exists()) {
						targetfather.mkdirs();
					}
					File sourcefather = new File(fatherpath);
					if (!sourcefather.exists()) {
						sourcefather.mkdirs();
					}
					File sourceFile = new File(orgpath);
					// 要移动的文件
					File targetFile = new File(trgpath);
					// 移动到那里去
					boolean moveflag = sourceFile.renameTo(targetFile);
					if (moveflag) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 重命名文件夹
				public boolean RenameDir(String orgdir, String trgdir) {
					// 替换候去去绝对路径
					orgdir = sdpath + orgdir.replace("\"", "").trim();
					trgdir = sdpath + trgdir.replace("\"", "").trim();
					if (!withinBase(orgdir) || !withinBase(trgdir)) {
						return false;
					}
					boolean renameflag = RenameFileOperate.renameDirectory(
							orgdir, trgdir);
					if (renameflag) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 重命名文件
				public boolean RenameFile(String orgFileUrl, String trgFileUrl) {
					// 替换候去去绝对路径
					orgFileUrl = sdpath + orgFileUrl.replace("\"", "").trim();
					trgFileUrl = sdpath + trgFileUrl.replace("\"", "").trim();
					if (!withinBase(orgFileUrl) || !withinBase(trgFileUrl)) {
						return false;
					}
					boolean renameflag = RenameFileOperate.renameFile(orgFileUrl,
							trgFileUrl);
					if (renameflag) {

						return true;
					}
					return false;
				}

		/**
		 * JSON {path, filetype}. Returns the folder as a JSON array of entries with Name,
		 * ModifyDate as "yyyy-MM-dd HH:mm:ss", IsDir "yes" or "no", and FileSize for files. An
		 * empty or unreadable folder, or a path outside sdpath, gives null.
		 */
		@JavascriptInterface
				// 列出文件夹底下的所有名称
				public String ReadDir(String readdirjson) throws JSONException {
					JSONObject jsonobject = new JSONObject(readdirjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String readdirpath = null, readdirfiletype = null;
					if (jsonobject.has("path")) {
						// 获取文件目录路径
						readdirpath = jsonobject.getString("path");
					}
					if (jsonobject.has("filetype")) {
						// 获取文件类型
						readdirfiletype = jsonobject.getString("filetype");
					}
					// 获得相对目录的绝对路径
					String absoutepath = sdpath + readdirpath.replace("\"", "").trim();
					if (!withinBase(absoutepath)) {
						return null;
					}
					File targetfather = new File(absoutepath);
					// 获取当前目录下的全部目录
					String[] listFile = targetfather.list();
					if (listFile == null) {
						return null;
					}
					ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < listFile.length; i++) {
						String filename = null, IsDir = null, ModifyDate = null, FileSize = null;
						HashMap<String, Object> entry = new HashMap<String, Object>();
						File myfolder = new File(absoutepath + File.separator
								+ listFile[i]);
						if (myfolder.isDirectory()) {
							filename = myfolder.getName();// 文件名
							Calendar cal = Calendar.getInstance();
							long time = myfolder.lastModified();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							cal.setTimeInMillis(time);
							ModifyDate = formatter.format(cal.getTime());
							IsDir = "yes";

						} else {

							filename = myfolder.getName();// 文件名
							Calendar cal = Calendar.getInstance();
							long time = myfolder.lastModified();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							cal.setTimeInMillis(time);
							ModifyDate = formatter.format(cal.getTime());
							FileSize = CopyFileOperate.FormetFileSize(myfolder
									.length());
							IsDir = "no";
						}
						entry.put("Name", filename);
						entry.put("ModifyDate", ModifyDate);
						entry.put("IsDir", IsDir);
						entry.put("FileSize", FileSize);
						entries.add(entry);
					}

					if (entries.size() > 0) {
						return HashmapToJson.toJson(entries);
					} else
						return null;

				}

		/**
		 * JSON {filepath, encoding}, with utf-8 as the default encoding. Returns the file text, or
		 * null outside sdpath.
		 */
		@JavascriptInterface
				// 读取文件的全部内容
				public String ReadAllText(String readalltextjson) throws JSONException,
						IOException {
					JSONObject jsonobject = new JSONObject(readalltextjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String readaltextfilepath = null, readaltextencodeing = null;
					if (jsonobject.has("filepath")) {
						// 获取文件路径
						readaltextfilepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("encoding")) {
						// 获取编码
						readaltextencodeing = jsonobject.getString("encoding");
					} else {
						readaltextencodeing = "utf-8";
					}

					if (!withinBase(sdpath + readaltextfilepath.replace("\"", "").trim())) {
						return null;
					}
					// 读取获得的结果返回
					return ReadFromFile.read(
							sdpath + readaltextfilepath.replace("\"", "").trim(),
							readaltextencodeing);
				}

		/**
		 * Returns the absolute path for filepath without reading anything.
		 */
		@JavascriptInterface
				// 打开某个文件的相对路径
				public String FileOpen(String readaltextfilepath) throws JSONException,
						IOException {
					JSONObject jsonobject = new JSONObject(readaltextfilepath);
					String filepath = null, encode = null;
					if (jsonobject.has("filepath")) {
						filepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("encoding")) {
						encode = jsonobject.getString("encoding");
					}
					return sdpath + filepath.replace("\"", "").trim();
				}

		/**
		 * JSON {filepath, appendtext, encoding}. Appends the text, using UTF-8 by default, and
		 * returns false outside sdpath.
		 */
		@JavascriptInterface
				// 追加写入内容
				public boolean AppendText(String writealltextjson) throws JSONException,
						IOException {
					JSONObject jsonobject = new JSONObject(writealltextjson);
					String filepath = null, encoding = null, writealltext = null;
					if (jsonobject.has("filepath")) {
						filepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("appendtext")) {
						writealltext = jsonobject.getString("appendtext");
					}
					if (jsonobject.has("encoding")) {
						encoding = jsonobject.getString("encoding");
					} else {
						encoding = "UTF-8";
					}

					if (!withinBase(sdpath + filepath.replace("\"", "").trim())) {
						return false;
					}
					return ReadFromFile.append(sdpath
							+ filepath.replace("\"", "").trim(), writealltext,
							encoding);
				}

		/**
		 * JSON {dirname, files, filetype, password, targetname}. files is parsed by hand: the text
		 * between the outer brackets is split on commas and quotes removed, so
		 * "[\"a.txt\",\"b\\/c.txt\"]" gives a.txt and b/c.txt under dirname. filetype such as
		 * "png;jpg" adds each top-level file in dirname ending with one of the suffixes. The
		 * archive goes to dirname/targetname.
		 */
		@JavascriptInterface
				// 压缩文件
				public boolean ArchiveZip(String archivezipjson) throws JSONException,
						ZipException {

					JSONObject jsonobject = new JSONObject(archivezipjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String dirname = null, files = null, filetype = null, PassWord = null, trgfile = null;
					String[] arr = null;
					if (jsonobject.has("dirname")) {
						// 获取文件目录路径
						dirname = jsonobject.getString("dirname");
						dirname = dirname.replace("\"", "");
					}
					if (jsonobject.has("files")) {
						// 获取相对路径的压缩目录
						files = jsonobject.getString("files");
						// 删除两头的括号
						String start = files.substring(files.indexOf("[") + 1,
								files.lastIndexOf("]"));
						// 用逗号分隔
						arr = start.replace("\\/", "/").split(",");
					}
					if (jsonobject.has("filetype")) {
						// 获取文件类型 例:png;jpg;docx;xlsx
						filetype = jsonobject.getString("filetype");
					}
					if (jsonobject.has("password")) {
						// 获取密码
						PassWord = jsonobject.getString("password");
					}
					if (jsonobject.has("targetname")) {
						// 获取压缩包名称
						trgfile = jsonobject.getString("targetname");
						trgfile = trgfile.replace("\"", "").trim();
					}

					String absoutepath = sdpath + dirname;
					if (!withinBase(absoutepath)
							|| !withinBase(sdpath + dirname + File.separator + trgfile)) {
						return false;
					}
					// 根据目录创建root文件
					File root = new File(absoutepath);
					// 获取第一层下全部文件,包括文件夹
					File[] filelist = root.listFiles();
					// 定义一个list添加项目
					ArrayList<String> list = new ArrayList<String>();

					if (arr != null && arr.length > 0) {
						// 文件拼接,长度只有大于0的时候才添加入
						for (int i = 0; i < arr.length; i++) {
							String entry = absoutepath + File.separator
									+ arr[i].replace("\"", "");
							if (!withinBase(entry)) {
								return false;
							}
							list.add(entry);
						}
					}
					if (filetype != null && filelist != null) {
						// 用分号分隔
						String[] filetypelist = filetype.split(";");
						// 循环判断文件中所有的文件,得到的就是文件,而不是文件类型
						for (int i = 0; i < filetypelist.length; i++) {
							for (int j = 0; j < filelist.length; j++) {
								if (filelist[j].isFile()
										&& filelist[j].getName().endsWith(
												filetypelist[i])) {
									list.add(filelist[j].getAbsolutePath());
								}
							}
						}
					}
					// 调用压缩方法压缩包文件
					// 将获取到的结果返回给网页
					return CompressUtil.AddFilesDeflateComp(list, sdpath + dirname + File.separator
							+ trgfile, PassWord);
				}

		/**
		 * JSON {filename, password, trgdir}. Returns true when at least one entry was extracted.
		 */
		@JavascriptInterface
				// js-解压函数
				public boolean UnArchiveZip(String unarhiveziptjson) throws JSONException,
						ZipException {
					JSONObject jsonobject = new JSONObject(unarhiveziptjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String filename = null, password = null, trgdir = null;
					if (jsonobject.has("filename")) {
						// 获取压缩文件路径
						filename = jsonobject.getString("filename");
					}
					if (jsonobject.has("password")) {
						// 获取密码
						password = jsonobject.getString("password");
					}
					if (jsonobject.has("trgdir")) {
						// 获取解压目录
						trgdir = jsonobject.getString("trgdir");
					}
					String filePath = sdpath + filename.replace("\"", "").trim();
					trgFileabs = sdpath + trgdir.replace("\"", "").trim();
					if (!withinBase(filePath) || !withinBase(trgFileabs)) {
						return false;
					}
					// 解压文件

					String[] unzipfiles = CompressUtil.unzip(filePath, trgFileabs, password);
					if (unzipfiles.length > 0) {
						return true;
					} else {
						return false;
					}
				}

		/**
		 * JSON {filepath, filecontent, encoding}. Overwrites the file, using utf-8 by default.
		 */
		@JavascriptInterface
				// 写入内容
				public boolean WriteAllText(String writealltextjson) throws JSONException {
					JSONObject jsonobject = new JSONObject(writealltextjson);
					String filepath = null, writecontent = null, encoding = null;
					if (jsonobject.has("filepath")) {
						filepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("filecontent")) {
						writecontent = jsonobject.getString("filecontent");
					}
					if (jsonobject.has("encoding")) {
						encoding = jsonobject.getString("encoding");
					} else {
						encoding = "utf-8";
					}

					if (!withinBase(sdpath + filepath.replace("\"", "").trim())) {
						return false;
					}
					return ReadFromFile.write(sdpath
							+ filepath.replace("\"", "").trim(), writecontent, encoding);
				}

		/**
		 * Returns 1 when Wi-Fi is up and the probe passes, and 3 when another connection is up and
		 * its probe passes. Returns 2 when a connection is up but the probe fails, or, off Wi-Fi,
		 * when nothing is connected. Returns 0 only when Wi-Fi is up, its probe fails and no other
		 * connection is found.
		 */
		@JavascriptInterface
				// 判断联网状态
				public int NetState() {

					// 判断wifi连接
					boolean wififlag = NetUtil.isWifiContected(context);

					if (wififlag) {
						// wifi连接,判断网络是否真正能够正常上网
						boolean wifidectflag = NetUtil.detect(context);
						if (wifidectflag) {
							return 1;
						} else {
							// 判断网络连接
							if (NetUtil.isNetContected(context)) {
								boolean innetflag = NetUtil.detect(context);
								if (innetflag) {
									return 3;
								} else {
									return 2;
								}
							} else {
								return 0;
							}
						}
					} else {
						// 判断网络连接
						if (NetUtil.isNetContected(context)) {
							boolean innetflag = NetUtil.detect(context);
							if (innetflag) {
								return 3;
							} else {
								return 2;
							}
						} else {
							// 未连接,不进行网络监测
							return 2;
						}
					}

				}

		/**
		 * Strips quotes, trims and prefixes sdpath.
		 */
		@JavascriptInterface
				// 相对路径转绝对路径
				public String RelPath2AbsPath(String reapath) {
					return sdpath + reapath.replace("\"", "").trim();
				}

		@JavascriptInterface
				// Hashmap转json
				public String hashMapToJson(HashMap hashMap) {
					String string = "{";
					for (Iterator it = hashMap.entrySet().iterator(); it.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						string += "\"" + e.getKey() + "\":";
						string += "\"" + e.getValue() + "\",";
					}
					string = string.substring(0, string.lastIndexOf(","));
					string += "}";
					return string;
				}

        /**
         * The placeholder sent by getTitleListner counts as no title and gives an empty title, and
         * a fixed not-found title is replaced by a fixed error title. Nothing changes while
         * YDBtitle is set.
         */
        @JavascriptInterface
        public void getTitleContent(String titleContent) {
            myPageTitle = "";
            if (YDBtitle == null|| YDBtitle.length() == 0) {
                if (titleContent != null && !titleContent.equalsIgnoreCase("页面标题为空")) {
                    myPageTitle = titleContent;
                    if (myPageTitle.equalsIgnoreCase("找不到网页"))
                            myPageTitle = "出错啦";
                }
                newmypagetitle = myPageTitle;

                ZitianNewsActivity.setmaintitle(myPageTitle);
            }
        }

        /**
         * Opens ShowWebImageActivity with the image list text from addImageClickListner and the
         * URL of the clicked image.
         */
        @JavascriptInterface
        public void openImage(String img,String imgs){//图片点击方法
            Log.i("abouttag",img+"abouttagimg"+imgs);
            Intent intent = new Intent();

            intent.putExtra("image",img);

            intent.putExtra("imgurl",imgs);//传递图片地址
            intent.setClass(context,ShowWebImageActivity.class);//跳到ShowWebImageActivity

            context.startActivity(intent);
        }

        /**
         * Forwards keyboard only when ZitianNewsActivity.isfix is set.
         */
        @JavascriptInterface
        public void IsFixedBottomMenu(String keyboard){
            if(ZitianNewsActivity.isfix)
                ZitianNewsActivity.getisFixKeyboard(keyboard);
        }

        /**
         * Opens web in the default viewer. Failures are ignored.
         */
        @JavascriptInterface
        public void OpenWithSafari(String web){
            try {
                Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(web));
                startActivity(intent);
            }
            catch (Exception e){

            }
        }

        @JavascriptInterface
        public void PushMsgConfig(String pushMsgConfig){
           HttpDataUtils.PushMsgConnection(pushMsgConfig,AboutActivity.this);
        }

        /**
         * Same as the one-argument form, but the returned text goes to PushCallback followed by a
         * space.
         */
        @JavascriptInterface
        public void PushMsgConfig(String pushMsgConfig,String PushCallback){
            String newstr="javascript:"+PushCallback+"( '"+HttpDataUtils.PushMsgConnection(pushMsgConfig,AboutActivity.this)+" ');";

            Message message = new Message();
            message.what = 14;

            message.obj=newstr;
            AboutActivity.this.mHandler.sendMessage(message);
        }

        /**
         * Builds a unified order on the device. The parameters are signed with the API key and
         * sent as XML, and the returned prepay_id is packed into a second signed PayReq for the
         * WeChat app. The network call runs on this bridge thread. A return_msg without "OK" is
         * shown as a toast.
         */
        @JavascriptInterface
        public void SetWxpayInfo(String body, String detail, String totalFee, String outTradeNo,String attach) {
            msgApi = WXAPIFactory.createWXAPI(context, null);//初始化

            WX_APP_ID = getResources().getString(R.string.WX_APP_ID);
            WX_MCH_ID = getResources().getString(R.string.WX_MCH_ID);

            WX_API_KEY = getResources().getString(R.string.WX_API_KEY);
            WX_Outtradeno=outTradeNo;
            WX_attach=attach;
            req = new PayReq();
            sb = new StringBuffer();
            //将注册的appId注册到微信；
            msgApi.registerApp(WX_APP_ID);
            // 重新生成商户订单
            String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
            StringBuffer str_xml = new StringBuffer();
            String entity = null;
            try {
                String nonceStr = Util.genNonceStr();
                str_xml.append("</xml>");
                List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
                packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
                packageParams.add(new BasicNameValuePair("attach", attach));
                packageParams.add(new BasicNameValuePair("body",body));
                packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
                packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
                packageParams.add(new BasicNameValuePair("notify_url", getResources().getString(R.string.WX_notify_url)));
                packageParams.add(new BasicNameValuePair("out_trade_no", outTradeNo));
                packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
                // Yuan to fen: "12.34" times 100 gives 1234, and "0.015" gives 1.5, truncated to
                // 1.
                int total_attention=(int) new BigDecimal(totalFee).multiply(new BigDecimal("100")).doubleValue();
                packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(total_attention)));
                packageParams.add(new BasicNameValuePair("trade_type", "APP"));
                String sign = Util.genPackageSign(packageParams, WX_API_KEY);
                packageParams.add(new BasicNameValuePair("sign", sign));
                entity = Util.toXml(packageParams);

            } catch (Exception e) {
                Log.e("TAG", "genProductArgs fail, ex = " + e.getMessage());
                return;
            }

            Log.e("orion", entity);
            //调用微信的统一下单接口
            byte[] buf = Util.httpPost(url, entity);//发送命令
            String content = new String(buf);
            Log.e("orion", content);
            resultunifiedorder = Util.decodeXml(content);

            sb.append("prepay_id\n" + resultunifiedorder.get("prepay_id") + "\n\n");
            req.appId = WX_APP_ID;
            req.partnerId = WX_MCH_ID;//将信息打包
            req.prepayId = resultunifiedorder.get("prepay_id");
            req.packageValue = "Sign=WXPay";
            //微信支付分package：固定为Sign=WXPay
            req.nonceStr = Util.genNonceStr();
            req.timeStamp = String.valueOf(Util.genTimeStamp());

            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", req.appId));
            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
            //随机字符串：不长于32位 appid,timestamp,noncestr,package,partnerid,prepayid
            signParams.add(new BasicNameValuePair("package", req.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
            //商户号：商户号
            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
            //预支付交易会话ID；
            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
            //时间戳
            req.sign = Util.genAppSign(signParams, WX_API_KEY);
            sb.append("sign\n" + req.sign + "\n\n");
            Log.e("orion", signParams.toString());
            msgApi.registerApp(WX_APP_ID);
            msgApi.sendReq(req);
            if (resultunifiedorder.containsKey("return_msg")){
                String return_msg = resultunifiedorder.get("return_msg");
                if (return_msg != null && return_msg.length() > 0 && !return_msg.contains("OK"))
                    toast(return_msg, Toast.LENGTH_LONG);
            }
        }
        @JavascriptInterface
        public void WXLogin(String returntype,String refreshurl) {

            SetWxlogin(returntype,refreshurl);
        }

        /**
         * "0" hides the back image, and any other value shows it on inner pages.
         */
        @JavascriptInterface
        public void SetReturnButtonMode(String mode){
            Log.i("abouttag","SetReturnButtonMode"+mode);
            if(mode.equalsIgnoreCase("0"))
                isnewback=false;
            else
                isnewback=true;
            if(isnewback&&isbackimage)
                ZitianNewsActivity.getbackimage(true);
            else{
                ZitianNewsActivity.getbackimage(false);

            }

        }

        /**
         * Sends the telephony device id, or the utility's unique id when that is empty, to
         * callback followed by a space.
         */
        @SuppressLint("MissingPermission")
        @JavascriptInterface
        public void GetDeviceInformation(String callback) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String devicsID = tm.getDeviceId();
            if(devicsID==null||devicsID.length()==0){
                devicsID = DeviceUtils.getUniqueDeviceId();
            }
            String newstr="javascript:"+callback+"( '"+devicsID+" ');";

            Message message = new Message();
            message.what = 14;

            message.obj=newstr;
            AboutActivity.this.mHandler.sendMessage(message);
        }

        /**
         * Shares to WeChat through the share dialog, then switches the content to a mini program
         * card (type 11) with user name id and page path mini.
         */
        @JavascriptInterface
        public void ShareWxMini(String title, String text,String url,String path,String id,String mini) {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(Wechat.NAME);

            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(title);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(text);
            // imageUrl网络图片的url路径
            oks.setImageUrl(url);
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(path);
            // 是否直接分享
            oks.setSilent(false);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams params) {
                    //自定义的回调：以微信小程序方式分享
                    params.setShareType(11);
                    params.setWxUserName(id);
                    params.setWxPath(mini);
                }
            });
            oks.show(AboutActivity.this);
        }

        /**
         * shareapp 0 to 5 picks Wechat, WechatMoments, SinaWeibo, QQ, QZone or ShortMessage. Other
         * numbers do nothing, and text that is not a number throws.
         */
        @JavascriptInterface
        public void SingleShare(String shareTitle,String shareDescription,String imageURL,String url,String shareapp,String URLFunction) {

            switch (Integer.parseInt(shareapp)){
                case 0:
                    showShare(shareTitle,imageURL,shareDescription,url,false,Wechat.NAME,URLFunction);
                    break;
                case 1:
                    showShare(shareTitle,imageURL,shareDescription,url,false,WechatMoments.NAME,URLFunction);
                    break;
                case 2:
                    showShare(shareTitle,imageURL,shareDescription,url,false,SinaWeibo.NAME,URLFunction);
                    break;
                case 3:
                    showShare(shareTitle,imageURL,shareDescription,url,false,QQ.NAME,URLFunction);
                    break;
                case 4:
                    showShare(shareTitle,imageURL,shareDescription,url,false,QZone.NAME,URLFunction);
                    break;
                case 5:
                    showShare(shareTitle,imageURL,shareDescription,url,false,ShortMessage.NAME,URLFunction);
                    break;
            }
        }

        // 当前网页地址：WebView 只能在 UI 线程调用
        private String pageUrl() throws Exception {
            FutureTask<String> url = new FutureTask<String>(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }
            });
            // runOnUiThread runs the task and get() waits for it. Callers are bridge methods, so
            // the wait does not hold the main thread.
            runOnUiThread(url);
            return url.get();
        }

        /**
         * An empty shareUrl uses the current page URL, and an empty title uses the shown title.
         * Title and description are URL-decoded. If the wechats resource still holds the
         * placeholder text, a plain system text share is used. Otherwise OnekeyShare runs with
         * URLFunction as the result callback.
         */
        @JavascriptInterface
        public void Share(String shareTitle,String shareDescription,String imageUrl,String shareUrl,String URLFunction) {
            try {
                if(shareUrl == null||shareUrl.equalsIgnoreCase("")) {
                    shareUrl = pageUrl();
                }

                if(shareTitle != null&&!shareTitle.equalsIgnoreCase("")) {
                    shareTitle = getURLDecoder(shareTitle);
                }else{
                    shareTitle=myPageTitle;
                }
                if(shareDescription.length()!=0) {
                    shareDescription = getURLDecoder(shareDescription);
                }

                if(imageUrl == null||imageUrl.length() == 0)
                    imageUrl="";
                String wxid=getResources().getString(R.string.wechats);
                if(wxid.equalsIgnoreCase("WX_APP_ID_PLACEHOLDER")){  //文本分享
                    showshare(shareTitle,shareUrl);
                }
                else
                    showShare(shareTitle,imageUrl.trim(),shareDescription,shareUrl,false,null,URLFunction);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void Share(String shareTitle,String shareDescription,String imageUrl,String shareUrl) {
            try {
                if(shareUrl == null ||shareUrl.equalsIgnoreCase("")) {
                    shareUrl = pageUrl();
                }

                if(shareTitle != null&&!shareTitle.equalsIgnoreCase("")) {
                    shareTitle = getURLDecoder(shareTitle);
                }else{
                    shareTitle=myPageTitle;
                }
                if(shareDescription.length()!=0) {
                    shareDescription = getURLDecoder(shareDescription);
                }

                if(imageUrl == null||imageUrl.length() == 0)
                    imageUrl="";

                String wxid=getResources().getString(R.string.wechats);
                if(wxid.equalsIgnoreCase("WX_APP_ID_PLACEHOLDER")){  //文本分享
                    showshare(shareTitle,shareUrl);
                }
                else
                showShare(shareTitle,imageUrl.trim(),shareDescription,shareUrl,false,null,null);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void SetTitleColor(String color){
            Log.i("abouttag",color+"titlecolor");
            ZitianNewsActivity.setmaintitlecolor(color);

        }

        /**
         * Computes the cache size and sends it followed by a space.
         */
        @JavascriptInterface
        public void GetCacheSize(String callback) {
            cacheSizeCallback = callback;

            try {

                String ret = AppSizeUtils.getTotalCacheSize(AboutActivity.this);
                String newstr="javascript:"+cacheSizeCallback+"( '"+ret+" ');";

                Message message = new Message();
                message.what = 14;

                message.obj=newstr;
                AboutActivity.this.mHandler.sendMessage(message);

            } catch (Exception e) {

            }

        }

        @JavascriptInterface
        public void ClearCache() {
            showDialog(AboutActivity.this,2);
        }



        @JavascriptInterface
        public void Scan() {
            Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
            startActivity(intent);

        }

        /**
         * The callback name is kept in DoWithScans and passed to the scanner. onResume sends
         * CaptureActivity.results to it once CaptureActivity.flag is set.
         */
        @JavascriptInterface
        public void GetScan(String dowithscan) {
            Log.i("abouttag","abouttagsanssd");
            DoWithScans=dowithscan;
            Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
            intent.putExtra("DoWithScan", dowithscan);
            startActivity(intent);

        }

        /**
         * margintop and heights are in dp, so at density 3, "20" becomes (int) (20 * 3 + 0.5) = 60
         * px. An empty or "0" height uses 0.9 * 0.6 of the screen width, so 1080 px gives 583 px.
         * Message 19 then places the surface.
         */
        @JavascriptInterface
        public void GetHalfScan(String dowithscan,String margintop,String heights) {

            Log.i("abouttag","GetHalfScan");
            float scale = getResources().getDisplayMetrics().density;
            if(margintop==null||margintop.length()==0||margintop.equalsIgnoreCase("0"))
                margintopheight=0;
            else
                margintopheight=(int) (Integer.parseInt(margintop) * scale + 0.5f);
            if(heights==null||heights.length()==0||heights.equalsIgnoreCase("0")) {
                int phoneWidth = getResources().getDisplayMetrics().widthPixels;
                height = (int) (phoneWidth* 0.9 * 0.6);
            }
            else
                height=(int) (Integer.parseInt(heights) * scale + 0.5f);
            DoWithScans=dowithscan;
            AboutActivity.this.mHandler.sendEmptyMessage(19);

        }
        @JavascriptInterface
        public void CloseScan() {
            AboutActivity.this.mHandler.sendEmptyMessage(20);

        }


        /**
         * Message 5 applies the value. With SetGlobal active it waits 500 ms, so it comes after
         * any bar change made in that time and wins.
         */
        @JavascriptInterface
        public void SetHeadBar(String barset) {
            headbar=barset;
            isbarcheck=true;
            if(isSetGlobal)
                AboutActivity.this.mHandler.sendEmptyMessageDelayed(5,500);
            else
                AboutActivity.this.mHandler.sendEmptyMessage(5);
        }

        @JavascriptInterface
        public void SetHeadBar(String barset,String titlecolor,String titlebarheight,String titemarginbottom) {
            Log.i("abouttag",titlecolor+"titlecolor");

            headbar=barset;
            isbarcheck=true;
            if(isSetGlobal)
                AboutActivity.this.mHandler.sendEmptyMessageDelayed(5,500);
            else
                AboutActivity.this.mHandler.sendEmptyMessage(5);
            ZitianNewsActivity.setmaintitlecolor(titlecolor);
            ZitianNewsActivity.setTitleBarHeight(titlebarheight,titemarginbottom);
        }

        @JavascriptInterface
        public void SetMenuBar(String barset,String menubarheight,String menuitemmarginbots,String menuitembotton,String menufunction) {
            ZitianNewsActivity.setBottomBarHeight(menubarheight,menuitemmarginbots,menuitembotton);

            if(menufunction!=null&&menufunction.length()!=0) {
                Message message = new Message();
                message.what = 14;

                message.obj = menufunction;
                AboutActivity.this.mHandler.sendMessage(message);


            }

        }

        /**
         * mRefresh "0" turns pull refresh off, and mRefreshtype "0" clears isRefreshtype. mNames
         * chooses the loading indicator the same way getview's LoaderImageType does.
         */
        @JavascriptInterface
        public void SetDragRefresh(String mRefresh,String mRefreshtype,String mNames) {
            if (mRefresh.equalsIgnoreCase("0")) {
                refresh = "0";
                isrefresh = true;
            } else {
                refresh = "1";
                isrefresh = false;
            }
            if (mRefreshtype.equalsIgnoreCase("0")) {
                isRefreshtype = false;
            }
            else
                isRefreshtype = true;
            if (mNames.equalsIgnoreCase("0")) {
                Log.i("mNames","0");
                AboutActivity.this.mHandler.sendEmptyMessage(9);
            } else if (mNames.equalsIgnoreCase("1")) {
                AboutActivity.this.mHandler.sendEmptyMessage(10);
            }
            else if (mNames.equalsIgnoreCase("3")) {
                AboutActivity.this.mHandler.sendEmptyMessage(18);
            }
            else {
                AboutActivity.this.mHandler.sendEmptyMessage(11);
            }
        }

        @JavascriptInterface
        public void IsShareSet(String isshare){
            Log.i("abouttag",isshare+"abouttagstate");
            ZitianNewsActivity.setshareset(isshare);

        }

        /**
         * "0" stops the image click script. Any other value attaches it now and again when the
         * current page finishes.
         */
        @JavascriptInterface
        public void ImageViewState(String state) {
            Log.i("abouttag",state+"abouttagstate");
            if(state.equalsIgnoreCase("0"))
                imageviewstate=false;
            else {
                imageviewstate = true;
                AboutActivity.this.mHandler.sendEmptyMessage(15);
            }
        }

        /**
         * Stores the bottom bar setting and applies it now.
         */
        @JavascriptInterface
        public void SetMenuBar(String barset) {
            menubar=barset;
            ZitianNewsActivity.getBottomvisible(menubar);
        }
        /**
         * Marks the right button as set by the page, so resumes apply this value again.
         */
        @JavascriptInterface
        public void SetMoreButton(String morebutton) {

            isjsmorebutton=true;

            jsmorebutton=morebutton;
            ZitianNewsActivity.getimageset(morebutton);
        }
        /**
         * Sets the right-menu flag, then applies the page's right-button value again.
         */
        @JavascriptInterface
        public void isRightMenu(String isRightMenu) {
            if(isRightMenu.equalsIgnoreCase("0"))
                ZitianNewsActivity.isRightMenu=false;
            else
                ZitianNewsActivity.isRightMenu=true;
            ZitianNewsActivity.getimageset(jsmorebutton);
        }

		/**
		 * Stops MyService unless GPS tracking is on, and removes session cookies when the saved
		 * cookie flag is "1". It then clears the SetGlobal values from "headbar", closes every
		 * registered activity and kills the process.
		 */
		@JavascriptInterface
		public void ExitApp() 
		{
			Log.i("json","exitapp");

			SharedPreferences sharedPreferences = getSharedPreferences("filename", Context.MODE_PRIVATE);
			String isOpenGps = sharedPreferences.getString("isOpenGps", "");
			String cookie = getSharedPreferences("headbar", Context.MODE_PRIVATE).getString("cookie", "");
			if (!isOpenGps.equalsIgnoreCase("true")){
				Intent intent2=new Intent(AboutActivity.this, MyService.class);
				stopService(intent2);
			}
			if (cookie.equalsIgnoreCase("1")){
				//清除cookie
				CookieSyncManager.createInstance(AboutActivity.this);
				CookieSyncManager.getInstance().startSync();
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeSessionCookie();
			}

			SharedPreferences mpref = getSharedPreferences("headbar", MODE_PRIVATE);
			SharedPreferences.Editor reditor = mpref.edit();
			reditor.putString("HeadBars", "");
			reditor.putString("BackKeyUseTypes", "");
			reditor.putString("ShowCloseButton", "");
			reditor.putString("otherparam", "");
			reditor.putString("cookie", "");
			reditor.putString("backgroundcolors", "");
			reditor.commit();

			SysApplication.getInstance().exit();

			android.os.Process.killProcess(android.os.Process.myPid());

			finish();
		}

		/**
		 * Posts 12, so the back navigation runs on the main thread.
		 */
		@JavascriptInterface
		public void GoBack()
		{
			mHandler.sendEmptyMessage(12);
		}

		/**
		 * Posts 13, so the start page reload runs on the main thread.
		 */
		@JavascriptInterface
		public void GoTop()
		{
			mHandler.sendEmptyMessage(13);
		}

		/**
		 * Arms the next tap-started navigation to open in a new screen.
		 */
		@JavascriptInterface
		public void OpenNewWindow() 
		{
			isopennewwindow=true;
		}


		@JavascriptInterface
		public  String Download(String strRequestUrl, String strFilePath) {

			return strFilePath;
		}


		@JavascriptInterface
		public  boolean IsOpen(String strCURL) {
			return true;
		}

		@JavascriptInterface
		public  boolean Close(String hFile) {
			return true;
		}

		@JavascriptInterface
		public  boolean Open(String strCURL) {
			return true;
		}


		@JavascriptInterface
		public  boolean FileClose(String hFile) {
			return true;
		}

		@JavascriptInterface
		public  void Call(String szCmdName, int IsAsynchronous, String pszImportParam) {
		}

		@JavascriptInterface
		public  void Ajax(String strMethod, String strCURL){}


		/**
		 * Open choices 0 to 3 select left-to-right, bottom-up, top-down and right-to-left
		 * transitions. Close choices 0 to 3 select right-to-left, top-down, left-to-right and
		 * bottom-up. Other numbers keep the current pair, and text that is not a number throws.
		 */
		@JavascriptInterface
		public void AnimationWay(String anim1, String anim2)
		{
			int openWay = Integer.parseInt(anim1);int closeWay = Integer.parseInt(anim2);
			switch (openWay){
			case 0:
				openEnterAnim=R.anim.from_left_right_in;
				openExitAnim=R.anim.from_left_right_out;
				break;
			case 1:
				openEnterAnim=R.anim.from_down_up_in;
				openExitAnim=R.anim.from_down_up_out;
				break;
			case 2:
				openEnterAnim=R.anim.from_up_down_in;
				openExitAnim=R.anim.from_up_down_out;
				break;
			case 3:
				openEnterAnim=R.anim.from_right_left_in;
				openExitAnim=R.anim.from_right_left_out;
				break;
			}

			switch (closeWay){
			case 0:
				closeEnterAnim=R.anim.from_right_left_in;
				closeExitAnim=R.anim.from_right_left_out;
				break;
			case 1:
				closeEnterAnim=R.anim.from_up_down_in;
				closeExitAnim=R.anim.from_up_down_out;
				break;
			case 2:
				closeEnterAnim=R.anim.from_left_right_in;
				closeExitAnim=R.anim.from_left_right_out;
				break;
			case 3:
				closeEnterAnim=R.anim.from_down_up_in;
				closeExitAnim=R.anim.from_down_up_out;
				break;
			}
		}


		/**
		 * MapX and MapY are parallel comma lists, so "1,3" with "5,2" stores badge 5 on entry 1
		 * and badge 2 on entry 3. Indexes beyond the menu are skipped with at most one toast per
		 * call. MapY needs at least as many items as MapX.
		 */
		@JavascriptInterface
		public void PopUp(String MapX, String MapY) 
		{
			int count=0;
			String[] indexes=MapX.split(",");
			String[] counts=MapY.split(",");
		
			for (int j = 0; j < indexes.length; j++) {
				
				if (Integer.parseInt(indexes[j])<infosorts.size()){
					getMap(indexes[j], counts[j]);
					ZitianNewsActivity.getqipao(indexes[j],counts[j]);
		}else
		{

			count=count+1;
			// 超出范围时只提示一次
			if(count==1){
				toast(getString(R.string.Indexnum), Toast.LENGTH_SHORT);
			}

		}



			}

		}


		/**
		 * 开启GPS
		 */
		@JavascriptInterface
		public void OpenGPS(String DoGps) 
		{
			// Needs fine location permission and a non-empty GpsPostUrl, and then starts tracking
			// through getGps with DoGps as the user id. Without the permission, only the request
			// starts.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

				String[] params = {Manifest.permission.ACCESS_FINE_LOCATION};

				if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {

					if(getResources().getString(R.string.GpsPostUrl).length() != 0)
					{
						isOpenGps=true;
						getGps(DoGps);
					}else {
						toast(getString(R.string.severpath), Toast.LENGTH_SHORT);
					}

				} else {
					AndPermission.with(context).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION).start();
				}
			}else {

				if(getResources().getString(R.string.GpsPostUrl).length() != 0)
				{
					isOpenGps=true;
					getGps(DoGps);
				}else {
					toast(getString(R.string.severpath), Toast.LENGTH_SHORT);
				}
			}


			}
		
		
		/*关闭GPS
		
		 */
		@JavascriptInterface
		public void CloseGPS() 
		{
			// Stops tracking when a GpsPostUrl is configured.
			if(getResources().getString(R.string.GpsPostUrl).length() != 0)
			{
				isOpenGps=false;
				getGps("");
			}
				}
		
		

	/**
	 * 语音识别
	
	 */	
	@JavascriptInterface
	public void SpeechRecognition(String DoSpeechRecognition) 
	{
		// Stores the callback name and starts listening. The text arrives through getSpeechResult.
		DoWithSpeechRecognitions=DoSpeechRecognition;
		getSpecch();
	}

		
		/*获取定位
		
		 */
		@JavascriptInterface
		public void GetGPS(String DoGPS) 
		{
			// Resets the fix counter and stores the callback before InitLocation, so only the
			// first fix is reported.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				String[] params = {Manifest.permission.ACCESS_FINE_LOCATION};

				if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {
					poses=0;
					DoWithGPSes=DoGPS;
					InitLocation();

				} else {

					AndPermission.with(context).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION).start();
				}
			}else {
				poses=0;
				DoWithGPSes=DoGPS;
				InitLocation();
			}

			
		}


		/**
		 * Sends the current Wi-Fi SSID without its surrounding quotes, followed by a space.
		 */
		@JavascriptInterface
		public void GetWifiSsid(String getwifissid)
		{
			// 当前 wifi 的 SSID（去掉两端引号）回传给 js 回调
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
			Message message = new Message();
			message.what = 14;
			message.obj = "javascript:" + getwifissid + "( '" + ssid + " ');";
			mHandler.sendMessage(message);
		}

		/**
		 * Turns the default Bluetooth adapter on directly.
		 */
		@JavascriptInterface
		public void OpenBluetooth()
		{
			// 打开蓝牙
			BluetoothAdapter.getDefaultAdapter().enable();
		}

		/*把保存的 clientid 回传给 js 回调
	
		 */
		@JavascriptInterface
		public void GetClientIDOfGetui(String DoClient) 
		{
			// Sends the saved clientid, or a single space when none is saved, followed by a space.
			SharedPreferences prefs = getSharedPreferences("filename",MODE_PRIVATE);
			String clientId=prefs.getString("clientid"," ");
				Message message = new Message();
				message.what = 14;
			message.obj = "javascript:" + DoClient + "( '" + clientId + " " + "');";
				mHandler.sendMessage(message);
		}

	@JavascriptInterface
		public void ShowTopRightMenu() 
		{
		ZitianNewsActivity.gettopmenu();
		}


		@JavascriptInterface
		public void SetAlipayInfo(String aID,String aTitle,String aContent,String aTag) {

		}

        @JavascriptInterface
		public void QQLogin(String getOpen) 
		{
		
			}


		/**
		 * 设置背景色*/

		@JavascriptInterface
		public void SetBgColor(String SetbgColor) 
		{
			// Applies the colour through message 7. When a colour is saved in preferences, the
			// next page start applies that one instead.
			backgroundcolors = SetbgColor;
			mHandler.sendEmptyMessage(7);
		}



		/**
		 * 设置下拉刷新 0：允许刷新 1：禁止刷新

		 */

		@JavascriptInterface
		public void  SetDragRefresh(String SetDragRefreshs) 
		{
			// "0" sets isrefresh, which makes the pull listener skip its reload. Any other value
			// enables refresh again.
			if (SetDragRefreshs.equalsIgnoreCase("0")){
				refresh ="0";
				isrefresh = true;
			}else {
				refresh="1";
				isrefresh = false;
			}
			
		}

	/*上传图片
		*/
	@JavascriptInterface
	public void UploadImage(String uploadurl,String showFun,String userName,String userKeyInfo,String IsCut,String CutWidth,String CutHeight,String sourceType,String istouploads)
	{
		// userName and userKeyInfo are "name:value" strings, so "uid:42" gives the field uid=42. A
		// string without exactly one colon keeps the previous pair. With storage and camera
		// permission the chooser panel opens through message 6. Without it, only the request
		// starts.
		Log.i("abouttag","UploadImage2");
		String[] split = userName.split(":");
		String[] split1 = userKeyInfo.split(":");
		AboutActivity.this.istouploads=istouploads;
		if(split.length==2)
		{
			usernames = split[0];
			usernamevalues = split[1];
		}
			
		if(split1.length==2)
		{	
			userkeys = split1[0];
			userkeyvalues = split1[1];
		}
		
		
		
		showFunS = showFun;
		AboutActivity.this.uploadurl = uploadurl;
		IsCutS = IsCut;
		CutWidthS = CutWidth;
		CutHeightS = CutHeight;
		isupload=true;
		sourceTypes=sourceType;


		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

			if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {

				mHandler.sendEmptyMessage(6);


			} else {
				AndPermission.with(context).runtime().permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).start();
			}

		}else {

			mHandler.sendEmptyMessage(6);

		}

		
	}

	/*上传图片，istouploads 固定为 "1"，sourceType 固定为 "0"
		*/
	@JavascriptInterface
	public void UploadImage(String uploadurl,String showFun,String userName,String userKeyInfo,String IsCut,String CutWidth,String CutHeight)
	{
		// Same as the nine-argument form, with istouploads "1" and sourceType "0".
		Log.i("abouttag","UploadImage1");
		AboutActivity.this.istouploads="1";
		String[] split = userName.split(":");
		String[] split1 = userKeyInfo.split(":");
		if(split.length==2)
		{
			usernames = split[0];
			usernamevalues = split[1];
		}
			
		if(split1.length==2)
		{	
			userkeys = split1[0];
			userkeyvalues = split1[1];
		}
		
		showFunS = showFun;
		AboutActivity.this.uploadurl = uploadurl;
		IsCutS = IsCut;
		CutWidthS = CutWidth;
		CutHeightS = CutHeight;
		isupload=true;
		sourceTypes="0";


		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

			if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {

				mHandler.sendEmptyMessage(6);


			} else {
				AndPermission.with(context).runtime().permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).start();
			}

		}else {

			mHandler.sendEmptyMessage(6);

		}

		
	}
		
	
		/**
		 * SetGlobal 设置全局参数
		 * HeadBars：0：隐藏顶部栏，其他：显示
		 * DragRefresh：0：允许刷新，其他：禁止刷新
		 * HeadBarExceptionList：顶部栏例外列表
		 * DragRefreshExceptionList：刷新排除列表
		 * CashTime、CashTimeUnit：缓存时间及单位
		 * BackKeyUseType：返回键处理类型
		 * ShowCloseButton：是否显示关闭按钮
		 * otherparam：逗号分隔，第一位存为 otherparam，第二位为 cookie（缺省 "0"），第三位为背景色
		 */
		@JavascriptInterface
		public void SetGlobal(String HeadBars, String DragRefresh,String HeadBarExceptionList,String DragRefreshExceptionList,String CashTime, String CashTimeUnit, String BackKeyUseType, String ShowCloseButton,String otherparam) {
			// With otherparam "Close,1,#ffffff", "Close" is saved as the close text and "1" as the
			// cookie flag that ExitApp checks, and "#ffffff" is applied and saved. With one item
			// the cookie flag is "0" and the saved colour stays as it was. DragRefresh "0" turns
			// pull refresh off.
			AboutActivity.this.BackKeyUseTypes = BackKeyUseType;
			AboutActivity.this.isSetGlobal=true;
			AboutActivity.this.HeadBars=HeadBars;
			AboutActivity.this.DrageRefreshs=DragRefresh;
			AboutActivity.this.HeadBarExceptionLists=HeadBarExceptionList;
			AboutActivity.this.DragRefreshExceptionLists=DragRefreshExceptionList;
			if(HeadBars.equalsIgnoreCase("0")){
				isbar = false;
				ZitianNewsActivity.getTopvisible(isbar);
			}else
			{
				isbar = true;
				ZitianNewsActivity.getTopvisible(isbar);
			}

		AboutActivity.this.otherparam = otherparam.split(",");
			if (AboutActivity.this.otherparam.length>2){
				backgroundcolors=AboutActivity.this.otherparam[2];
				mHandler.sendEmptyMessage(7);
			}
			SharedPreferences mprefs = context.getSharedPreferences("headbar", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mprefs.edit();
			editor.putString("HeadBars", HeadBars);
			editor.putString("CashTimes", CashTime);
			editor.putString("CashTimeUnits", CashTimeUnit);
			editor.putString("BackKeyUseTypes", BackKeyUseTypes);
			editor.putString("ShowCloseButton", ShowCloseButton);
			editor.putString("otherparam", AboutActivity.this.otherparam[0]);
		editor.putString("backgroundcolors", backgroundcolors);
			if (AboutActivity.this.otherparam.length>1){
				editor.putString("cookie", AboutActivity.this.otherparam[1]);
			}else {
				editor.putString("cookie", "0");
			}
		editor.commit();
			if (DrageRefreshs.equalsIgnoreCase("0")){
				refresh ="0";
				isrefresh = true;
			}else {
				refresh="1";
				isrefresh = false;
			}

		
	}

	/**
	 * "0" turns automatic bar hiding off and restores both bars from their sources, with the last
	 * getTopvisible call winning. Any other value lets swipes show and hide them.
	 */
	@JavascriptInterface
	public void MenuBarAutoHide(String ishides) {
		if (ishides.equalsIgnoreCase("0")) {
			ismenuautos=false;
			ZitianNewsActivity.getTopvisible(isheadbar);
			if (isbarchecked) {
				ZitianNewsActivity.getTopvisible(isheadbar);
			}
			if (isSetGlobal) {
				ZitianNewsActivity.getTopvisible(isbar);
			}
			if (isbarcheck) {
				ZitianNewsActivity.getTopvisible(issetheadbar);
			}

			ZitianNewsActivity.getBottomvisible(menubar);
		} else {
			ismenuautos=true;

		}
	}
    }
	/**
	 * js接口参数
	 */
	String scanwebcallback, scanwebresult;
    StringBuffer sb;
    Map<String,String> resultunifiedorder;
    String WX_MCH_ID;
    String WX_API_KEY;
    PayReq req;
    IWXAPI msgApi;
    public static String WX_Outtradeno = "";
    public static String WX_attach = "";
    String cacheSizeCallback;
    // Half-scan view height in pixels, from GetHalfScan.
    int height;
	// Page callback names for speech and location results.
	String DoWithSpeechRecognitions,DoWithGPSes;

	// Static GPS tracking state, written to preferences by getGps.
	public static boolean isOpenGps=false;



	// Opens the image editor for a base64 JSON payload. Fonts used by "i-text" layers in its
	// content are first fetched from the font catalogue into the files folder. The editor opens
	// after the last font, or at once when there is no text layer, and its result returns as
	// request 941.
	class JiuSuDingAsyncTask extends  AsyncTask<String, Integer,Boolean>{

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean b) {
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}
		}

		@Override
		protected Boolean doInBackground(String... strings) {

			String image=strings[0];
			String callbackcode=strings[1];
			String callback=strings[2];

			byte[] decode;
			String jsd;

			// The payload must decode to JSON holding "content", itself a JSON object of layers,
			// and "domain".
			decode = Base64.decode(image, Base64.DEFAULT);
			jsd=new String(decode);
			Log.d("TAG", "doInBackground: jsd"+jsd);
			ArrayList<String> arrayList=new ArrayList<>();

			try {

				JSONObject jsonObject1=new JSONObject(jsd);
				String content=jsonObject1.getString("content");

					JSONObject jsonObject = new JSONObject(content);

					Iterator<String> keys = jsonObject.keys();

					// 收集所有文字图层用到的字体
					while (keys.hasNext()){

						JSONObject jsonObject2 = jsonObject.getJSONObject(keys.next());

						String type = jsonObject2.getString("type");
						if (type.equals("i-text")){
							String fontFamily = jsonObject2.getString("fontFamily");
							arrayList.add(fontFamily);
						}
					}


				if (!arrayList.isEmpty()) {


					JSONObject font = HttpDataUtils.getJsonObject("http://api.covers.example/api/v1/cover/font");
					if (font != null) {
						JSONArray jsonArray = font.getJSONArray("data");
						int i = 0;
						// 除最后一个字体外先逐个下载
						for(i=0;i<arrayList.size()-1;i++){

							String  fontname=arrayList.get(i);

							Log.d("TAG", "JSD: "+font);
							for (int j = 0; j < jsonArray.length(); j++) {

								JSONObject jsonObject2 = jsonArray.getJSONObject(j);
								String font_name = jsonObject2.getString("font_name");
								if (font_name.equals(fontname)){

									String path = "http://api.covers.example" + jsonObject2.getString("path");

									loadFile(path,jsonObject2,false,"","","");
								}
							}
						}

						// 最后一个字体下载完成后打开编辑页
						for (int j = 0; j < jsonArray.length(); j++) {

							JSONObject jsonObject2 = jsonArray.getJSONObject(j);
							String font_name = jsonObject2.getString("font_name");
							if (font_name.equals(arrayList.get(i))){

								String path = jsonObject1.getString("domain") + jsonObject2.getString("path");

								loadFile(path,jsonObject2,true,image,callbackcode,callback);

							}
						}
					}
				}else {

					Intent intent = new Intent();
					intent.putExtra("data", image);
					intent.putExtra("code", callbackcode);
					intent.putExtra("callback", callback);
					intent.setClass(AboutActivity.this, EditImageActivity.class);
					startActivityForResult(intent, 941);
					overridePendingTransition(R.anim.from_down_up_in, 0);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (progressDialog.isShowing()) {

					progressDialog.dismiss();
				}
			}
			return true;
		}


		public void loadFile(String path, JSONObject fontEntry, Boolean openEditor, String image, String callbackcode, String callback) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet(path);
			HttpResponse response = null;
			try {
				response = httpclient.execute(request);
				HttpEntity entity = response.getEntity();

				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				if (is != null) {

					// 字体文件名：font_name + path 的扩展名，已存在则不重复下载
					File file = new File(getFilesDir(), fontEntry.getString("font_name") +"."+ fontEntry.getString("path").split("\\.")[1]);
					if (!file.exists() && isInsideDir(getFilesDir(), file)) {

						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
						}
					}
				}
				if (fileOutputStream!=null){
					fileOutputStream.flush();
					fileOutputStream.close();

				}
				if (openEditor) {

					Intent intent = new Intent();
					intent.putExtra("data", image);
					intent.putExtra("code", callbackcode);
					intent.putExtra("callback", callback);
					intent.setClass(AboutActivity.this, EditImageActivity.class);
					startActivityForResult(intent, 941);
					overridePendingTransition(R.anim.from_down_up_in, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private boolean isInsideDir(File dir, File file) throws IOException {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
	}
}
