/*
 * Hosts the app's main shell. It reads a cached configuration map to pick full-screen or
 * status-bar layout, runs first-launch steps (desktop shortcut, privacy dialog) and checks cache
 * age and app and resource versions. One second after getcontent it inflates the main layout with
 * its title bar, bottom tabs, side menu and launch or advert overlay, then loads a page through
 * jumpToPage. Other screens change that chrome through static setters that only post codes to the
 * static mHandler, whose cases read static view fields filled by getSet, so those messages need
 * the layout bound first. Side menus move through AsyncTasks that step the middle layout's left
 * margin within MAX_WIDTH; GetVersionTask turns server version JSON into blocking dialogs, APK
 * downloads or XML resource updates.
 */
package com.oblarel.NewCloudApp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.oblarel.NewCloudApp.api.AsynNetUtils;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.exception.CrashApplication;
import com.oblarel.NewCloudApp.jiusuding.MD5;
import com.oblarel.NewCloudApp.utility.AndroidBug5497Workaround;
import com.oblarel.NewCloudApp.utility.AppSizeUtils;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;
import com.oblarel.NewCloudApp.utility.NetUtil;
import com.oblarel.NewCloudApp.utility.StatusBarCompat;
import com.zf.myzxing.CaptureActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields and methods used here but not declared in this class, such as infosorts, radiogroup,
 * textviews, releatives, layout_middle_top, back_image, imagurlpathunzip, jumpToPage and full, are
 * inherited from BaseActivity. The activity also acts as the click listener passed to
 * setOnClickListener(this).
 */
public class ZitianNewsActivity extends BaseActivity {
	static RelativeLayout relativeLayout1;
	public static  RelativeLayout releativeviewpager;
	ImageView image;
	RelativeLayout releativeadver;
	ProgressBar ivprogresscloud;
	ProgressBar ivnewprogresscloud;
	SimpleAdapter adapter;
	SimpleAdapter simpleadapter;
	/**
	 * Pixel distance the middle content may slide when a side menu opens, set once per measurement
	 * in getMAX_WIDTH as window width minus 150dp. For example, 1080 px at density 3 gives 1080 -
	 * 450 = 630. The AsynMove tasks derive their step count and clamp limits from it, so it must
	 * be measured before any menu animation runs.
	 */
	private static int MAX_WIDTH;
	/**
	 * Pixels moved per published animation step. With MAX_WIDTH 630, 630 % 60 is 30, so the tasks
	 * round up to 11 steps and the last step is cut off by the clamp.
	 */
	private static final int SPEED = 60;
	static Context context;

	private static final String FILENAME = "filename";
	private static final String FILENAMES = "headbar";
	/**
	 * Milliseconds slept between steps, used only by AsynMove2; AsynMove and AsynMove1 publish
	 * their steps without pausing.
	 */
	private static final int sleep_time = 3;
	static Activity activitys;
	static String apps_id;
	/**
	 * When false, onKeyDown skips webView.goBack() in BackKeyUseTypes mode "0" but still consumes
	 * the back press.
	 */
	public static boolean isJsdGoBack = true;
	/**
	 * Set outside this class; onResume treats true as a request to rebuild views and reload the
	 * first tab, then clears it so the rebuild happens once per request.
	 */
	public static boolean isResume;
	/**
	 * Tracks whether the more button is enabled (message codes 4 and 5); dispatchTouchEvent
	 * refuses to open a side menu by edge swipe while it is false.
	 */
	public static boolean ismorebutton = true;
	public static RelativeLayout layout_bottom;
	public static LinearLayout layout_left;
	private static RelativeLayout layout_middle;
	public static LinearLayout layout_right;
	public static RelativeLayout layout_top;
	static String local_version_name;
	public static String package_id = "3";
	static RelativeLayout releativebar;
	static RelativeLayout releativeimage;
	public static String upgraderemindinfos;
	static boolean isTabClicked = false;
	/**
	 * Set true when the user touches a side menu list opened by gettopmenu; on the next ACTION_UP
	 * dispatchTouchEvent re-attaches the item click listener to that list.
	 */
	static boolean isrightlist = false;
	/**
	 * True while the configuration is landscape; the menu tasks and getMAX_WIDTH then limit the
	 * slide to half of MAX_WIDTH.
	 */
	static boolean islanfscape = false;
	/**
	 * True once the launch or advert overlay is finished or not needed; mHandler case 21 calls
	 * getheight only if this is false or isfix is already false.
	 */
	public static boolean isviewpager = false;
	static int statusBarHeight = 0;
	public static boolean isonresume = false;
	/**
	 * IsClosePhoneState from the configuration. "0" means full-screen with no title bar, and many
	 * window-flag changes in mHandler, setstatuscolor and onConfigurationChanged are skipped in
	 * that mode.
	 */
	public static String getheights = "";
	public static String name = "";
	static int numheight = 0;
	static int winowheight = 0;
	/**
	 * Stays true until mHandler case 21 or 22 runs; while true, case 20 clears
	 * FLAG_LAYOUT_IN_SCREEN when the launch overlay closes.
	 */
	static boolean isfix = true;
	/**
	 * IsLandscape from the configuration: "1" leaves orientation to the system, "2" forces
	 * landscape and any other value forces portrait, applied in mHandler case 20.
	 */
	public static String orieaention = "0";
	public static String IsRefreshMenu = "0";
	/**
	 * Written by getheight's pre-draw listener: "0" when the middle layout filled the whole
	 * display on its first pass, "1" when its height differed.
	 */
	static String barvisibles = "1";
	/**
	 * Title and bottom bar heights are dp values kept as strings and converted to pixels as value
	 * * density + 0.5; "50" at density 3 becomes 150 px. A non-numeric value makes
	 * Integer.parseInt throw.
	 */
	static String TitleBarHeight = "50";
	static String BottomMenuBarHeight = "50";
	/**
	 * Fallback colours reused when a colour passed to mHandler cases 102 and 103 cannot be parsed;
	 * getSet overwrites them from the configuration.
	 */
	static String layouttopcolor = "#00afb2";
	static String menubarcolors = "#b2b2b2";
	static String bottomcolors = "#f8f8f8";
	static String newbottomcolors = "#f8f8f8";
	static String newmenubarcolors = "#b2b2b2";
	/**
	 * True while the back image is visible; mHandler cases 5 and 14 show the left more button only
	 * when this is false or in the other tests they make, since both share the left side.
	 */
	static boolean isbackimage = true;
	static boolean isdefault = false;
	static String statusbarBgColor = "#000000";
	/**
	 * StatusbarBgStyle "1" means a transparent status area: the coloured strip releativebar is
	 * kept hidden and the stored colour becomes fully transparent.
	 */
	static String StatusbarBgStyle = "0";
	File apkfile_dir;
	TextView backtext;
	File[] files;
	GestureDetector gesture;
	Thread imageThread;
	String img_sd_path;
	List<Map<String, Object>> infosource;
	boolean isConntentvisible;
	public boolean issliding;
	TimerTask myTimerTask;
	int nums;
	RelativeLayout relativelayout;
	RelativeLayout releativedelte;
	RelativeLayout releativeguanyu;
	RelativeLayout releativeupdate;
	RelativeLayout releativezxing;
	int vitruelheight;
	private int window_width;
	private float xDown;
	private float xMove;
	private float xUp;
	private float ydown;
	private float yup;
	private boolean hasMeasured = false;
	private String TAG = "jj";
	List<Map<String, Object>> list = new ArrayList<>();
	Map<String, Object> data = new HashMap<>();
	/**
	 * List of configuration maps from Detail.getCache; every read in this class uses only the
	 * first map, so an empty list makes get(0) throw.
	 */
	List<Map<String, String>> receiveDate = new ArrayList<>();
	/**
	 * Version-check outcomes: isTimeOut "1" and id "-1" each lead GetVersionTask to show a dialog
	 * whose only button ends the app.
	 */
	String isTimeOut = "0";
	List<Map<String, String>> receiveDates = new ArrayList<>();
	String CashTimes = "15";
	String CashTimeUnits = "m";
	public boolean isontouch = false;
	public String appState = "";
	public String apkname = "";
	String id = "";
	/**
	 * Guards against starting a second manual version check while one runs; GetVersionTask sets it
	 * in doInBackground and clears it at the end of onPostExecute.
	 */
	boolean isCheckingVersion = false;
	/**
	 * Version-check results with offline defaults. IsWifiUpdates "true" restricts resource updates
	 * to WiFi, and UpdateModes chooses prompt ("1"), progress screen ("2") or background service
	 * ("3").
	 */
	String IsWifiUpdates = "true";
	String UpdateModes = "1";
	String AlerTexts = "";
	String SvnOnlineVersions = "0";
	String OffLinePackageUrls = "";
	String XmlVersions = "0";
	String XmlDataRootUrl = "";
	String xmlRootPath = "";
	String xmlname = "";
	String ResourceVersion = "0";
	/**
	 * "3" when the stored XML resource version is older than the server's, otherwise "0"; only a
	 * non-"0" value lets the update branches in GetVersionTask run.
	 */
	String isupdate = "0";
	boolean iswificonnect = false;
	/**
	 * PreloadImg picks the launch progress indicator in contentViewHandler: "2" hides both, "1"
	 * shows the newer one, anything else the classic one.
	 */
	String PreloadImg = "0";
	long local_img_size = 0L;
	long server_img_size = 0L;
	/**
	 * Counts onResume calls so that the first resume, which follows creation, does not close the
	 * launch overlay early.
	 */
	int resumenum = 0;
	boolean isdownload = false;

	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0/1 hide or show the title bar, 2/3 the bottom bar, 4/5 the more
			// button, 6/7 swap the two bars, 8/9 set a tab badge, 10-17 back image, close text and
			// titles, 18/19 side panels, 20-28 launch overlay, keyboard, status bar and font
			// modes, 100-104 orientation, title colour, bar colours and sizes, and the share
			// button. Every case touches static views that getSet assigns, so messages sent before
			// the layout is bound would dereference null fields.
			switch (msg.what) {

				case 0:
					layout_top.setVisibility(View.GONE);
					break;
				case 1:
					layout_top.setVisibility(View.VISIBLE);
					break;
				case 2:
					layout_bottom.setVisibility(View.GONE);
					break;
				// The bottom bar is only shown when there is more than one tab entry; a single
				// page has nothing to switch between.
				case 3:
					if(infosorts.size()>1){
						layout_bottom.setVisibility(View.VISIBLE);
					}else{
						layout_bottom.setVisibility(View.GONE);
					}
					break;
				// Recording ismorebutton false here also stops dispatchTouchEvent from opening a
				// menu by edge swipe.
				case 4:
					ismorebutton=false;
					leftreleativeivset.setVisibility(View.GONE);
					releativeivset.setVisibility(View.GONE);
					break;
				// In right-menu mode the right more button yields to the share button when
				// isshowreleativeivset is set; in left-menu mode the left button appears only
				// while the back image is hidden, since they share the left corner.
				case 5:
					ismorebutton=true;
					if (isRightMenu) {
						if (!isshowreleativeivset) {
							Log.i("abouttag", "releativeivsetxiansi");
							releativeivset.setVisibility(View.VISIBLE);
						}else{
							Log.i("abouttag", "yincang");
							releativeivset.setVisibility(View.GONE);
						}
						leftreleativeivset.setVisibility(View.GONE);
					}else{
						if (!isbackimage) {
							leftreleativeivset.setVisibility(View.VISIBLE);
						}else{
							leftreleativeivset.setVisibility(View.GONE);
						}
						releativeivset.setVisibility(View.GONE);
					}
				break;
				case 6:
					layout_top.setVisibility(View.VISIBLE);
					layout_bottom.setVisibility(View.GONE);
					break;
				case 7:
					layout_top.setVisibility(View.GONE);
					if(infosorts.size()>1){
						layout_bottom.setVisibility(View.VISIBLE);
					}else{
						layout_bottom.setVisibility(View.GONE);
					}
					break;
				// arg1 is the tab index and obj the badge text, as posted by getqipao, which picks
				// this code for indices above 3 when there are more than five tabs, so the badge
				// sits one slot further along. Empty or "0" text hides the badge but keeps its
				// space (INVISIBLE), unlike code 9.
				case 8:
					num = msg.arg1; counts = (String) msg.obj;
					textviews.get(num+1).setText(counts);
					if(counts.length()>0&&!counts.equalsIgnoreCase("0")){
						releatives.get(num+1).setVisibility(View.VISIBLE);
					}else{
						releatives.get(num+1).setVisibility(View.INVISIBLE);
					}
					break;
				// Same as code 8 without the one-slot offset; an empty or "0" count removes the
				// badge with GONE.
				case 9:
					num = msg.arg1; counts = (String) msg.obj;
					textviews.get(num).setText(counts);
					if(counts.length()>0&&!counts.equalsIgnoreCase("0")){
						releatives.get(num).setVisibility(View.VISIBLE);
					}else{
						releatives.get(num).setVisibility(View.GONE);
					}
					break;
				// Codes 10 and 11 also keep isbackimage in step with the view, because codes 5 and
				// 14 read the flag instead of the view.
				case 10:
					back_image.setVisibility(View.INVISIBLE);
					isbackimage =false;
					break;
				case 11:
					back_image.setVisibility(View.VISIBLE);
					isbackimage =true;
					break;
				case 12:
					closetextview.setVisibility(View.GONE);
					break;
				case 13:
					closetextview.setVisibility(View.VISIBLE);
					leftreleativeivset.setVisibility(View.GONE);
					break;
				// Shows the image title instead of the text title; in left-menu mode the left more
				// button is shown too when the more button is enabled.
				case 14:
					iv_title.setVisibility(View.VISIBLE);
					maintitle.setVisibility(View.GONE);
					releativemaintitle.setVisibility(View.GONE);
					if(!isRightMenu&&ismorebutton){
						leftreleativeivset.setVisibility(View.VISIBLE);
					}
					break;
				case 15:
					iv_title.setVisibility(View.GONE);
					maintitle.setVisibility(View.VISIBLE);
					releativemaintitle.setVisibility(View.VISIBLE);
					leftreleativeivset.setVisibility(View.GONE);
					break;
				case 16:
					maintitle.setText(maintitletext);
					break;
				case 17:
					textcolse.setText(closetexttitle);
					break;
				case 18:
					if(!isRightMenu){
						layout_left.setVisibility(View.VISIBLE);
						layout_right.setVisibility(View.GONE);
					}else{
						layout_right.setVisibility(View.VISIBLE);
						layout_left.setVisibility(View.GONE);
					}
					break;
				case 19:
					layout_left.setVisibility(View.GONE);
					layout_right.setVisibility(View.GONE);
					break;
				// Sent by getreleativeviewpager to end the launch or advert overlay: reapplies
				// status colour, sets the configured orientation, and re-runs getheight so the
				// status strip matches the final layout.
				case 20:
					setstatuscolor();
					releativeviewpager.setVisibility(View.GONE);
					if(orieaention.equalsIgnoreCase("1")){
						((Activity) context).setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}else if(orieaention.equalsIgnoreCase("2")){
						((Activity) context).setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}else{
						((Activity) context).setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

				// Only while no keyboard mode has been chosen and the app is not full-screen is
				// FLAG_LAYOUT_IN_SCREEN dropped here.
				if(isfix){
					if(!getheights.equalsIgnoreCase("0")){
						((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
					}
				}
				getheight();
				break;
				// Sent by getisFixKeyboard("0"). Outside full-screen mode it leaves full-screen,
				// lays the window out in screen with no limits and sets isgetheight so getheight
				// ignores the manufacturer test; getheight itself still acts only below KitKat or
				// in full-screen mode.
				case 21:
					if(!getheights.equalsIgnoreCase("0")){
						// 取消全屏标志
						WindowManager.LayoutParams attrs=((Activity) context).getWindow().getAttributes();
						attrs.flags&=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
						((Activity) context).getWindow().setAttributes(attrs);

						((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
						((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

						isgetheight=true;
						if(!isfix||!isviewpager){
							getheight();
						}
					}
					// Marks a keyboard mode as chosen so case 20 no longer clears the layout flag.
					isfix=false;
				break;
				// Sent by getisFixKeyboard with any value other than "0": hides the overlay, stops
				// laying out in screen and re-measures.
				case 22:

					releativeviewpager.setVisibility(View.GONE);
					((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

					getheight();
					isfix=false;
					break;
				case 23:
					releativebar.setVisibility(View.GONE);
					break;
				// Restores the status strip hidden by code 23, unless the transparent style keeps
				// it hidden; getreleativebar sends this only when the strip was shown before.
				case 24:
					if(StatusbarBgStyle.equalsIgnoreCase("1")){
						releativebar.setVisibility(View.GONE);
					}else{
						releativebar.setVisibility(View.VISIBLE);
					}
					break;
				case 25:
					((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   //防止状态栏显示
					releativebar.setVisibility(View.GONE);
					break;
				// Leaves full-screen (code 25's opposite). From KitKat on it makes the status bar
				// translucent and sizes the strip releativebar to statusBarHeight in
				// statusbarBgColor so content keeps its colour under the system bar.
				case 26:
					WindowManager.LayoutParams attrs=((Activity) context).getWindow().getAttributes();
					attrs.flags&=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
					((Activity) context).getWindow().setAttributes(attrs);
					((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
						applyKitKatTranslucency();
						if(StatusbarBgStyle.equalsIgnoreCase("1")){
							releativebar.setVisibility(View.GONE);
						}else{
							releativebar.setVisibility(View.VISIBLE);
						}
						RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) releativebar
								.getLayoutParams();
							relativeParams.height=statusBarHeight;
						releativebar.setLayoutParams(relativeParams);
						releativebar.setBackgroundColor(Color.parseColor(statusbarBgColor));
					}
					break;
				// Posted by setStatusBarCorlor; it reapplies translucency and re-runs getheight
				// but does not itself paint releativebar with the new colour.
				case 27:
					applyKitKatTranslucency();

					getheight();

					break;
				// Only "1" switches the status bar to dark icons; any other value leaves the
				// current font colour.
				case 28:
					String fontColor=msg.obj.toString();
					if(fontColor.equalsIgnoreCase("1")){
						ImmersionBar.with((Activity) context).statusBarDarkFont(true).init();
					}
					break;
				// Posted by setoreatation; uses the same "1"/"2"/other mapping as case 20.
				case 100:
					String s=msg.obj.toString();
					if(s.equalsIgnoreCase("1")){
						((Activity) context).setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}else if(s.equalsIgnoreCase("2")){
						((Activity) context).setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}else{
						((Activity) context).setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					break;
				// Color.parseColor throws IllegalArgumentException for an unparsable string, and
				// the catch then falls back to the configured LogoColor kept in
				// maintitletextcolor.
				case 101:
					String titleColor=msg.obj.toString();
							try{
							maintitle.setTextColor(Color.parseColor(titleColor));
							}catch(Exception e){
								maintitle.setTextColor(Color.parseColor(maintitletextcolor));
							}
					break;
				// Colours the title bar and the status strip together and resizes the title bar
				// from TitleBarHeight, which setTitleBarHeight updates before posting; for "50" at
				// density 3 the height becomes (int) 150.5 = 150 px.
				case 102:
					String barColor=msg.obj.toString();
					try{
						layout_top.setBackgroundColor(Color.parseColor(barColor));
						releativebar.setBackgroundColor(Color.parseColor(barColor));
					}catch(Exception z){
						layout_top.setBackgroundColor(Color.parseColor(layouttopcolor));
						releativebar.setBackgroundColor(Color.parseColor(layouttopcolor));
					}
					float scale =context.getResources().getDisplayMetrics().density;

					ViewGroup.LayoutParams polyLayoutParams = layout_top
							.getLayoutParams();
					polyLayoutParams.height = (int) (Integer.parseInt(TitleBarHeight) * scale + 0.5f);

					layout_top.setLayoutParams(polyLayoutParams);
					break;
				// setBottomBarHeight stores the colours and height before posting, so this case
				// only reads fields. The bottom bar, the radio group and the image strip all
				// receive the same pixel height; each colour falls back to the configured value
				// when it cannot be parsed.
				case 103:
					Log.i("abouttag", BottomMenuBarHeight+"BottomMenuBarHeight");
					try{
					radiogroup.setBackgroundColor(Color.parseColor(newbottomcolors));
					}catch(Exception x){
						radiogroup.setBackgroundColor(Color.parseColor(bottomcolors));
					}
					try{
					viewmenubarline.setBackgroundColor(Color.parseColor(newmenubarcolors));
					}catch(Exception x){
						viewmenubarline.setBackgroundColor(Color.parseColor(menubarcolors));
					}

					float scale1 =context.getResources().getDisplayMetrics().density;
					ViewGroup.LayoutParams layoutparams = layout_bottom
							.getLayoutParams();
					layoutparams.height = (int) (Integer.parseInt(BottomMenuBarHeight) * scale1 + 0.5f);
					layout_bottom.setLayoutParams(layoutparams);
					ViewGroup.LayoutParams layoutParams = radiogroup
							.getLayoutParams();
					layoutParams.height = (int) (Integer.parseInt(BottomMenuBarHeight) * scale1 + 0.5f);
					radiogroup.setLayoutParams(layoutParams);
					ViewGroup.LayoutParams mParams = releativeimage
							.getLayoutParams();
					mParams.height = (int) (Integer.parseInt(BottomMenuBarHeight) * scale1 + 0.5f);
					releativeimage.setLayoutParams(mParams);
					break;
				// "0" hides the share button and gives its place back to the right more button (if
				// that mode and button are active); other values show the share button and hide
				// the right more button.
				case 104:
					String shareState=msg.obj.toString();
					if(shareState.equalsIgnoreCase("0")){
						showreleativeivset.setVisibility(View.GONE);
						if( isRightMenu&&ismorebutton){
							releativeivset.setVisibility(View.VISIBLE);
						}
						isshowreleativeivset=false;
					}else{
						isshowreleativeivset=true;
						releativeivset.setVisibility(View.GONE);
						showreleativeivset.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}

		}

	};
	/**
	 * Runs one second after getcontent posts to it and performs the first setContentView, so every
	 * view lookup, getSet and the overlay decision happen here; anything that needs views must
	 * wait for this message.
	 */
	private Handler contentViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setContentView(R.layout.main);

			image = (ImageView) findViewById(R.id.iv);
			releativeviewpager = (RelativeLayout) findViewById(R.id.releativeviewpager);
			ivprogresscloud = (ProgressBar) findViewById(R.id.ivprogresscloud);
			ivnewprogresscloud = (ProgressBar) findViewById(R.id.ivnewprogresscloud);
			releativeadver = (RelativeLayout) findViewById(R.id.releativeadver);
			advertext = (TextView) findViewById(R.id.advertext);
			if(receiveDate.get(0).containsKey("PreloadImg")){
				PreloadImg=receiveDate.get(0).get("PreloadImg");
			}
			// The progress indicator choice depends on PreloadImg, which a config key may override
			// before the check.
			if(PreloadImg.equalsIgnoreCase("2")){
				ivprogresscloud.setVisibility(View.GONE);
				ivnewprogresscloud.setVisibility(View.GONE);
			}else if(PreloadImg.equalsIgnoreCase("1")){
				ivprogresscloud.setVisibility(View.GONE);
				ivnewprogresscloud.setVisibility(View.VISIBLE);
			}else{
				ivprogresscloud.setVisibility(View.VISIBLE);
				ivnewprogresscloud.setVisibility(View.GONE);
			}
			intent = new Intent();

			// getSet binds the views and bar sizes that mHandler and getMap rely on, and getMap
			// then writes saved badge counts into the tab badges, so the order matters.
			getMenu();
			getSet();
			getMap();
			// Launches from a notification skip the launch screen: "notice" opens the URL in the
			// weburl extra, "notices" opens the first tab, and any other start goes through
			// showLaunchScreen.
			if (getIntent().hasExtra("notice")) {
				isviewpager = true;
				releativeviewpager.setVisibility(View.GONE);
				if(!receiveDate.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")){
					((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
				}
				setstatuscolor();

				getheight();
				jumpToPage("webview", "webview", getIntent().getStringExtra("weburl"));
			} else if (getIntent().hasExtra("notices")) {
				isviewpager = true;
				releativeviewpager.setVisibility(View.GONE);
				if(!receiveDate.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")){
					((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
				}
				setstatuscolor();
				getheight();
				jumpToPage("newcloud", ZitianNewsActivity.infosorts.get(0).getName(), ZitianNewsActivity.infosorts
						.get(0).getWeburl());
			} else {
				releativeviewpager.setVisibility(View.GONE);
				getheight();
				showLaunchScreen();
			}
			// The overlay over the shifted content closes an open menu on tap: AsynMove1 with a
			// negative step returns the left margin to 0 from either side.
			layout_middle_top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isrightlist=false;
					isMenuVisible = true;
					layout_middle_top.setVisibility(View.GONE);
					new AsynMove1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { -SPEED });
					layout_right.setVisibility(View.GONE);
					layout_left.setVisibility(View.GONE);
				}
			});

		}
	};

	/**
	 * Clears the app cache when it reaches AutoCacheSize megabytes, defaulting to 100; 100 means
	 * 100 * 1024 * 1024 = 104857600 bytes. getcache schedules this only on the first launch with
	 * IsAutoCache "1". A non-numeric size makes Long.parseLong throw inside the handler.
	 */
	private Handler cacheController = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long cachesizes = 0;
			if (receiveDate.get(0).containsKey("AutoCacheSize")&&
					receiveDate.get(0).get("AutoCacheSize").length() > 0) {
				cachesizes = Long.parseLong(receiveDate.get(0).get("AutoCacheSize"));
			} else {
				cachesizes = 100L;
			}
			if (AppSizeUtils.getCacheSize(ZitianNewsActivity.this) >= cachesizes * 1024 * 1024) {
				AppSizeUtils.clearAllCache(ZitianNewsActivity.this);
			}
		}
	};
	/**
	 * Shows the cache-clearing dialog (type 1); the menu posts to it with a 100 ms delay instead
	 * of calling showDialog directly.
	 */
	private Handler showController = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showDialog(ZitianNewsActivity.this, 1);
		}
	};
	/**
	 * Runs one second after the advert image is requested: shows the skip overlay and starts the
	 * countdown that ends the advert.
	 */
	private Handler adverController = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			releativeadver.setVisibility(View.VISIBLE);
			timer.start();
		}
	};

	// 侧边菜单列表点击事件
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
			// Menu item types: "3" closes the menu and shares 100 ms later, "1" opens the about
			// screen, "4" opens the code scanner (asking for camera permission with request code
			// 100 if needed), "2" starts a manual version check, "5" offers to clear the cache,
			// and any other type opens that entry's page and closes the menu.
			if (mData.get(position).getType().equalsIgnoreCase("3")) {
				isrightlist=false;
				isMenuVisible = true;
				layout_middle_top.setVisibility(View.GONE);
				layout_right.setVisibility(View.INVISIBLE);
				layout_left.setVisibility(View.GONE);
				new AsynMove1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});
				shareHandler.sendEmptyMessageDelayed(0, 100);
			} else if (mData.get(position).getType().equalsIgnoreCase("1")) {
				Intent intent = new Intent(ZitianNewsActivity.this, GuanyuActivity.class);
				startActivity(intent);
			} else if (mData.get(position).getType().equalsIgnoreCase("4")) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String[] perms = {android.Manifest.permission.CAMERA};
					if (EasyPermissions.hasPermissions(ZitianNewsActivity.this, perms)) {
						Intent intent = new Intent(ZitianNewsActivity.this, CaptureActivity.class);
						startActivity(intent);
					} else {
						String[] perm = {android.Manifest.permission.CAMERA};
						ActivityCompat.requestPermissions(ZitianNewsActivity.this, perm, 100);
					}
				} else {
					Intent intent = new Intent(ZitianNewsActivity.this, CaptureActivity.class);
					startActivity(intent);
				}
			} else if (mData.get(position).getType().equalsIgnoreCase("2")) {
				// A non-null titleversion marks the check as user-started, so GetVersionTask shows
				// an "already newest" toast when nothing needs updating.
				titleversion = "title";
				if (!isCheckingVersion) {
					if (NetUtil.isNetworkConnected(ZitianNewsActivity.this) && NetUtil.detect(ZitianNewsActivity.this)) {
						Toast.makeText(ZitianNewsActivity.this, R.string.checkstart, Toast.LENGTH_SHORT).show();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
							if (EasyPermissions.hasPermissions(ZitianNewsActivity.this, perms)) {
								new GetVersionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{0});
							} else {
								String[] perm = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
								ActivityCompat.requestPermissions(ZitianNewsActivity.this, perm, 100);
							}
						} else {
							new GetVersionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{0});
						}
					} else {
						isCheckingVersion = false;
						Toast.makeText(ZitianNewsActivity.this, R.string.notnetworkconnected, Toast.LENGTH_SHORT).show();
					}
				}
			} else if (mData.get(position).getType().equalsIgnoreCase("5")) {
				showController.sendEmptyMessageDelayed(0, 100);
			} else {
				isTabClicked = true;
				isrightlist=false;
				isMenuVisible = true;
				layout_middle_top.setVisibility(View.GONE);
				name = mData.get(position).getName();
				jumpToPage("" + position, mData.get(position).getName(), mData.get(position).getWeburl());
				layout_right.setVisibility(View.INVISIBLE);
				layout_left.setVisibility(View.GONE);
				new AsynMove1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});
			}
		}
	};

	/**
	 * Shares the current page: when the wechats resource still equals its placeholder text the
	 * system share chooser is used, otherwise the ShareSDK panel.
	 */
	private Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (AboutActivity.myPageTitle == null) {
				AboutActivity.myPageTitle = "";
			}
			String appidwechat= getResources().getString(R.string.wechats);
			if(appidwechat.equalsIgnoreCase("WX_APP_ID_PLACEHOLDER")){
				showshare();
			}else{
				showShare(false, null);
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The steps depend on order: the static context is set before getRealHeight and
		// getStatusBarHeight cast it to an Activity, the configuration is loaded before its keys
		// are read, and requestWindowFeature runs before the first setContentView, which only
		// happens later in contentViewHandler.
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		Log.i("zitiannews", "oncreate");

		apps_id = getResources().getString(R.string.appsid);
		initeViews();
		context = this;
		activitys=this;
		vivoflag=false;
		vitruelheight=getRealHeight();
		// Detail.getCache(null) supplies the configuration; the keys IsClosePhoneState and
		// IsLandscape are read without checks, so a missing key causes a NullPointerException on
		// the next use.
		receiveDate = Detail.getCache(null);
		getheights = receiveDate.get(0).get("IsClosePhoneState");
		orieaention = receiveDate.get(0).get("IsLandscape");
		if(receiveDate.get(0).containsKey("StatusbarBgColor")){
			statusbarBgColor =receiveDate.get(0).get("StatusbarBgColor");
			StatusbarBgStyle=receiveDate.get(0).get("StatusbarBgStyle");
			Log.i("StatusbarBgStyle",StatusbarBgStyle+"StatusbarBgStyle");
			// Transparent style stores "#00000000" (fully transparent) as the status colour; the
			// value is saved in the "filename" preferences so other screens can read it.
			if(StatusbarBgStyle.equalsIgnoreCase("1")){
				statusbarBgColor="#00000000";
			}
			SharedPreferences.Editor mEditor = context
					.getSharedPreferences("filename", Activity.MODE_PRIVATE)
					.edit();
			mEditor.putString("statusbarBgColor", statusbarBgColor);
			mEditor.apply();
		}
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// "0" selects full-screen with no title bar; otherwise, from Android M on, the status bar
		// is made translucent so the coloured strip can show beneath it.
		if (getheights.equalsIgnoreCase("0")) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}else{
			SharedPreferences sharedPreferences = getSharedPreferences("filename",
					Activity.MODE_PRIVATE);
			String colorss= sharedPreferences.getString("fontColor", "0");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				applyKitKatTranslucency();
			}
		}
		// Cached before any mHandler case or getheight listener sizes the status strip from it.
		statusBarHeight = getStatusBarHeight();
		getwifi();
		// From Android O a service started from here has to be started as a foreground service;
		// older versions use startService.
		Intent intent = new Intent(this, MyService.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}
		SharedPreferences.Editor mEditor = getSharedPreferences("headbar", Service.MODE_PRIVATE).edit();
		mEditor.putBoolean("isweinxin", false);
		mEditor.commit();

		// The install channel comes from the manifest metadata YUNDABAO_CHANNEL; any failure,
		// including missing metadata, falls back to "default". The desktop shortcut is created on
		// first run except for one specific channel value.
		String channel= "default";
		try {
			ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			channel = info.metaData.getString("YUNDABAO_CHANNEL");
			Log.i("abouttag",channel);
		} catch (Exception ed) {
			ed.printStackTrace();
			channel = "default";
		}
		isFirst = getSharedPreferences("first",Service.MODE_PRIVATE).getBoolean("isfrist", true);
		if (isFirst&&!channel.equalsIgnoreCase("xiaomi")) {
			createDeskShortCut();

		}
		// Resets the XML update markers each launch; update mode "3" in GetVersionTask later
		// stores "xml" here again for the background service.
		SharedPreferences.Editor mE = getSharedPreferences("filename",Service.MODE_PRIVATE).edit();
		mE.putString("main", "main");
		mE.putString("xml", "");
		mE.putString("xmlname","");
		mE.commit();
		getcache();
		getCurrentVersion();
		upgraderemindinfos = getResources().getString(R.string.upgraderemindinfo);
		mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();// 获取最小识别距离
		sharedPrefrences = getSharedPreferences("headbar", Service.MODE_PRIVATE);
		SharedPreferences mSharedPrefrence = getSharedPreferences("first",Service.MODE_PRIVATE);
		isFirst = mSharedPrefrence.getBoolean("isfrist", true);
		// First runs, or builds whose firstopen resource is "1", must pass the privacy dialog when
		// openxieyi is "1"; otherwise startup continues straight into getcontent, the single entry
		// into the rest of the start sequence.
		if (isFirst||getResources().getString(R.string.firstopen).equalsIgnoreCase("1")) {
			if(getResources().getString(R.string.openxieyi).equalsIgnoreCase("1"))
				showxieyi();
				else
				getcontent();
		} else {
			getcontent();
		}

	}

	/**
	 * Acts only outside full-screen mode and from Android M on. The transparent style just adds
	 * translucency; the other style assigns getvivoflag() to vivoflag, and because that returns
	 * true the ImmersionBar and StatusBarCompat calls are skipped while the keyboard workaround
	 * and a white decor background still apply.
	 */
	public static void setstatuscolor(){

		if(!getheights.equalsIgnoreCase("0")) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (StatusbarBgStyle.equalsIgnoreCase("1")) {
					applyKitKatTranslucency();
					AndroidBug5497Workaround.assistActivity(activitys.findViewById(android.R.id.content),vivoflag);
				} else {
					if(!(vivoflag=getvivoflag())){
						ImmersionBar.with(activitys).fitsSystemWindows(true).init();
						StatusBarCompat.setStatusBarColor(activitys, Color.parseColor(statusbarBgColor));
					}
					AndroidBug5497Workaround.assistActivity(activitys.findViewById(android.R.id.content),vivoflag);
					activitys.getWindow().getDecorView().setBackgroundColor(activitys.getResources().getColor(R.color.white));
				}
		}
		}
	}
	public static boolean getvivoflag(){
		return  true;
	}



	/**
	 * Sends the badge count to a launcher content provider through its "change_badge" call; any
	 * exception is swallowed, so on launchers without that provider nothing happens. onDestroy and
	 * getcontent pass 0.
	 */
	public void setBadgeNum(Context context, int num) {
		try {
			Bundle bunlde = new Bundle();
			bunlde.putString("package", context.getPackageName());//当前app的包名
			bunlde.putString("class", "com.oblarel.NewCloudApp.activity.ZitianNewsActivity");//当前的activity
			bunlde.putInt("badgenumber", num);//新的消息数量，不叠加
			getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
		}catch (Exception e){

		}
	}
	/**
	 * Reads the physical screen height, system bars included, by calling Display.getRealMetrics
	 * through reflection; returns 0 if the call fails. It casts the static context, so it must run
	 * after onCreate sets it; onConfigurationChanged uses the result to size the middle layout.
	 */
	private static int getRealHeight() {
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		int realHeight = 0;
		try {
			Class<?> displayClass = Class.forName("android.view.Display");
			Method getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
			getRealMetrics.invoke(display, metrics);
			realHeight = metrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return realHeight;
	}
	public static void setoreatation(String orientation){
		Message message = new Message();
		message.what = 100;
		message.obj = orientation;
		mHandler.sendMessage(message);
	}
	/**
	 * Set by mHandler case 21 so that getheight registers its measuring listener on any
	 * manufacturer, not only the listed ones.
	 */
	static boolean isgetheight=false;
	public  static void getisFixKeyboard(String fixed ){
		if(fixed.equalsIgnoreCase("0")){
			mHandler.sendEmptyMessage(21);
		}else{
			mHandler.sendEmptyMessage(22);
		}
	}
	public static void setmaintitlecolor(String color){
		Message message = new Message();
		message.what = 101;
		message.obj = color;
		mHandler.sendMessage(message);
	}
	static String maintitletextcolor="#ffffff";
	/**
	 * A null or "0" height keeps the previous TitleBarHeight; the colour always travels in the
	 * message and falls back to the configured colour if it cannot be parsed.
	 */
	public static void setTitleBarHeight(String barColor,String height){
		if (height != null) {
			if (!height.equalsIgnoreCase("0")) {
				TitleBarHeight=height;
			}
		}
		Message message = new Message();
		message.what = 102;
		message.obj = barColor;
		mHandler.sendMessage(message);
	}


	/**
	 * Stores colours and height before posting code 103, because the handler reads these static
	 * fields rather than message data; a null or "0" height keeps the old value.
	 */
	public static void setBottomBarHeight(String bottomColor,String menubarColor,String height){
		if (height != null) {
			if (!height.equalsIgnoreCase("0")) {
				BottomMenuBarHeight=height;
			}
		}
		newbottomcolors=bottomColor;
		newmenubarcolors=menubarColor;
		mHandler.sendEmptyMessage(103);
	}
	public static void setshareset(String state){
		Message message = new Message();
		message.what = 104;
		message.obj = state;
		mHandler.sendMessage(message);
	}

	/**
	 * From the configuration key isRightMenu: "0" puts the menu on the left, anything else on the
	 * right. It decides which button, list, swipe edge and animation task are used.
	 */
	static boolean isRightMenu=true;
	boolean isMenuVisible =true;
	/**
	 * Saves and persists the colour, then posts code 27, which reapplies translucency and
	 * re-measures.
	 */
	public static void setStatusBarCorlor(String color){
		statusbarBgColor=color;
		mHandler.sendEmptyMessage(27);
		SharedPreferences.Editor mEditor = context
				.getSharedPreferences("filename", Activity.MODE_PRIVATE)
				.edit();
		mEditor.putString("statusbarBgColor", statusbarBgColor);
		mEditor.commit();
	}
	public static void setStatusbarBgStyle(String color){
	}
	public static void setFontColor(String color){
		Message message = new Message();
		message.what = 28;
		message.obj = color;
		mHandler.sendMessage(message);
		SharedPreferences.Editor mEditor = context
				.getSharedPreferences("filename", Activity.MODE_PRIVATE)
				.edit();
		mEditor.putString("fontColor", color);
		mEditor.commit();
	}
	/**
	 * "0" hides the status bar (code 25); any other value restores it (code 26).
	 */
	public static void setfullscreen(String statusBarState ){
		if(statusBarState.equalsIgnoreCase("0")){
			mHandler.sendEmptyMessage(25);
		}else{
			mHandler.sendEmptyMessage(26);
		}
	}
	boolean iswifi=true;

	/**
	 * iswifi is true only when WiFi is connected and NetUtil.detect also succeeds; GetVersionTask
	 * uses it when resource updates are limited to WiFi.
	 */
	public void getwifi(){
		if (NetUtil.isWifiContected(this)) {
			if(NetUtil.detect(this)){
				iswifi=true;
			}else{
				iswifi=false;
			}
		}else{
			iswifi=false;
		}
	}
	/**
	 * Hiding remembers whether the strip was visible, and showing again posts code 24 only if it
	 * was. barWasShown is never cleared here, so after one hide of a visible strip every later
	 * show request posts 24.
	 */
	public static void getreleativebar(boolean hide){
		if(hide){
			if (releativebar.isShown()) {
				barWasShown = true;
			}
			mHandler.sendEmptyMessage(23);
		}else{
			if (barWasShown) {
				mHandler.sendEmptyMessage(24);
			}
		}
	}
	static boolean barWasShown=false;

	/****
	 *
	 * 4.4沉浸式状态栏代码
	 */

	static boolean vivoflag=false;
	/**
	 * Adds FLAG_TRANSLUCENT_STATUS to the window of the static context, so the status bar draws
	 * over content; it needs onCreate to have set context.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void applyKitKatTranslucency() {

		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**
	 * Sets or clears only the translucent-status bit and leaves other window flags as they were.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setTranslucentStatus(boolean on) {
		Window win = ((Activity) context).getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
	win.setAttributes(winParams);
	}
	/**
	 * Acts only below KitKat or in full-screen mode, and then only for certain manufacturer
	 * strings or when isgetheight is set; contains() matches any manufacturer whose name includes
	 * the given text. Each call resets numheight and adds a new pre-draw listener.
	 */
	public static void getheight() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || getheights.equalsIgnoreCase("0")){
			String manufacturer = Build.MANUFACTURER;
			if (manufacturer.equalsIgnoreCase("Meizu")||manufacturer.contains("Le")||manufacturer.contains("vivo") || isgetheight) {

				ViewTreeObserver vto = layout_middle.getViewTreeObserver();
				numheight=0;
				winowheight= ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
				vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					// Works on at most the first 10 pre-draw passes. On the first pass a middle
					// layout as tall as the display, outside full-screen mode, means content sits
					// under the status bar, so the strip is shown at statusBarHeight; any pass
					// with a different height hides it. Returning true lets drawing continue.
					@Override
					public boolean onPreDraw() {
						int height = 0;
						if (numheight < 10) {
							height = layout_middle.getMeasuredHeight();
							Log.i("getheight", winowheight + "zitian22--" + height);
							if (height == winowheight&&getheights.equalsIgnoreCase("1")&&numheight == 0) {
								barvisibles = "0";
								if(StatusbarBgStyle.equalsIgnoreCase("1")){
									releativebar.setVisibility(View.GONE);
								}else{
									releativebar.setVisibility(View.VISIBLE);
								}
								RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) releativebar
										.getLayoutParams();
								relativeParams.height=statusBarHeight;
								releativebar.setLayoutParams(relativeParams);
								Log.i("getheight", winowheight + "zitian--" + height);
							} else if (height != winowheight) {
								barvisibles = "1";
								releativebar.setVisibility(View.GONE);
							}

							numheight++;
						}

						return true;
					}
				});

			}
		}
	}


	/**
	 * 获取状态栏高度
	 */
	public int getStatusBarHeight() {
		// Looks up the internal status_bar_height dimension id through reflection and converts it
		// to pixels with the static context's resources; returns 0 when the lookup fails. The
		// local statusBarHeight shadows the static field, which onCreate assigns from the result.
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	int delaytime=4000;
	String times="";
	String iconlinks = "";
	private SharedPreferences sharedPrefrence;
	TimeCount timer ;
	String filePath;
	Boolean hasAdvertImage = false;
	/**
	 * The advert countdown length comes from the saved "times" value, default "4": (4 - 1) * 1000
	 * + 1050 = 4050 ms with one tick per second. The value must be an integer string, or
	 * Integer.parseInt throws here.
	 */
	public void showLaunchScreen() {
		sharedPrefrences = getSharedPreferences("filename", Activity.MODE_PRIVATE);
		times=sharedPrefrences.getString("times", "");
		iconlinks = sharedPrefrences.getString("iconlinks", "");
		if (times == null || times.length() == 0) {
			times = "4";
		}
		delaytime = (Integer.parseInt(times) - 1) * 1000+1050;
		timer= new TimeCount(delaytime, 1000);
		String  packageName = getPackageName();
		// Creates the app's wta directory on external storage before any step needs it.
		filePath = Environment.getExternalStorageDirectory() + "/" + packageName + "/" + "wta";
		File mfile=new File(filePath);
		if(!mfile.exists())
			mfile.mkdirs();
		//判断是否需要引导页
		String sliderState = this.getResources().getString(R.string.FrontSliderState);
		// On first run with the FrontSliderState guide enabled, the guide activity starts on top
		// while the first tab loads underneath.
		if(isFirst && sliderState.equalsIgnoreCase("1")){
			setstatuscolor();
			releativeviewpager.setVisibility(View.GONE);
			Intent intent=new Intent();
			intent.setClass(this, TopicProductActivity.class);
			startActivity(intent);
			jumpToPage("0", ZitianNewsActivity.infosorts.get(0).getName(), ZitianNewsActivity.infosorts
					.get(0).getWeburl());
		}else{
			ivnewprogresscloud.setVisibility(View.GONE);
			img_sd_path= sharedPrefrences.getString("imageurl", "");
			if (img_sd_path != null && img_sd_path.length() != 0) {
				hasAdvertImage = true;
			}
			// With a saved advert image the first tab loads behind the full-screen overlay; GIF
			// paths (checked case-insensitively) are loaded as animations, other images in RGB_565
			// to halve memory. The skip overlay and countdown appear one second later through
			// adverController.
			if (hasAdvertImage) {
				try {
					isviewpager = false;
					jumpToPage("0", ZitianNewsActivity.infosorts.get(0).getName(), ZitianNewsActivity.infosorts
							.get(0).getWeburl());
					releativeviewpager.setVisibility(View.VISIBLE);
					if(img_sd_path.toLowerCase().endsWith(".gif")){
						Glide.with(context).asGif().load(img_sd_path).apply(new RequestOptions()
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(image);
					}else
						Glide.with(context).load(img_sd_path).apply(new RequestOptions().
								format(DecodeFormat.PREFER_RGB_565)).into(image);
					adverController.sendEmptyMessageDelayed(0, 1000);
					releativeadver.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							timer.cancel();
							releativeadver.setVisibility(View.GONE);
							isviewpager = true;
							getreleativeviewpager(true);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Tapping the advert opens its link only when one was saved; it then stops the
				// countdown and ends the overlay immediately.
				image.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (iconlinks.length() > 0) {
							Intent intent = new Intent();
							intent.putExtra("weburl", iconlinks);
							intent.setClass(ZitianNewsActivity.this, NewAboutActivity.class);
							startActivity(intent);
							timer.cancel();
							releativeadver.setVisibility(View.GONE);
							isviewpager = true;
							getreleativeviewpager(true);
						}
					}
				});
			} else {
				// Without an advert, PreloadState "0" ends the overlay at once; otherwise the
				// hyu_tp launch image stays until something posts code 20. Both branches of the
				// full-screen test do the same.
				if (receiveDate.get(0).containsKey("PreloadState")&&receiveDate.get(0).get("PreloadState")
						.equalsIgnoreCase("0")) {
					isviewpager = true;
					getreleativeviewpager(true);
					jumpToPage("0", ZitianNewsActivity.infosorts.get(0).getName(), ZitianNewsActivity.infosorts
							.get(0).getWeburl());

				} else {
					if(getheights.equalsIgnoreCase("0")){
						isviewpager = true;
						releativeviewpager.setVisibility(View.VISIBLE);
						releativeviewpager.setBackgroundDrawable(getResources().getDrawable(R.drawable.hyu_tp));
						jumpToPage("0", ZitianNewsActivity.infosorts.get(0).getName(), ZitianNewsActivity.infosorts
								.get(0).getWeburl());
					}else{
						isviewpager = true;
						releativeviewpager.setVisibility(View.VISIBLE);
						releativeviewpager.setBackgroundDrawable(getResources().getDrawable(R.drawable.hyu_tp));
						jumpToPage("0", ZitianNewsActivity.infosorts.get(0).getName(), ZitianNewsActivity.infosorts
								.get(0).getWeburl());

					}
				}
			}
		}
	}

	/**
	 * Shows the non-cancelable privacy dialog. Accepting stores isfrist false and continues with
	 * getcontent; refusing stores isfrist true, so the dialog returns on the next start, and then
	 * kills the process.
	 */
	public  void showxieyi(){
		TextView privacyLink;
		TextView agreementLink ;
		TextView  tv_getui;
		final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_procy, null);
		final AlertDialog buildes = new AlertDialog.Builder(context).create();
		buildes.setCancelable(false);
		buildes.show();
		buildes.getWindow().setContentView(layout);
		TextView procycontent=(TextView)buildes.findViewById(R.id.procycontent);
		TextView tv_title =(TextView)buildes.findViewById(R.id.textviewtitle);
		privacyLink=(TextView)buildes.findViewById(R.id.textviewprocy);
		agreementLink=(TextView)buildes.findViewById(R.id.textviewuser);
		tv_getui = (TextView)buildes.findViewById(R.id.tv_getui);
		tv_title.setText(getResources().getString(R.string.xieyititle));
		procycontent.setText(getResources().getString(R.string.xieyicontent));
		final RelativeLayout relativereagree=buildes.findViewById(R.id.releativereagree);
		final RelativeLayout relativerecancel=buildes.findViewById(R.id.releativerecancel);
		final TextView xieyicancel=buildes.findViewById(R.id.xieyicancel);
		final TextView xieyiagree=buildes.findViewById(R.id.xieyiagree);
		// When the xieyibutton resource is "1" the two buttons swap labels, so the agree slot
		// shows refuse, and the click handlers below swap their actions to match.
		if(getResources().getString(R.string.xieyibutton).equalsIgnoreCase("1")){
			xieyicancel.setText(getResources().getString(R.string.xieyiagree));
			xieyiagree.setText(getResources().getString(R.string.xieyirefuse));
			xieyiagree.setTextColor(Color.parseColor("#7c7c7c"));
			xieyicancel.setTextColor(getResources().getColor(R.color.colorRed));
		}
		relativereagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getResources().getString(R.string.xieyibutton).equalsIgnoreCase("1")) {
					buildes.dismiss();
					SharedPreferences.Editor mEditor = getSharedPreferences("first",
							Activity.MODE_PRIVATE).edit();
					mEditor.putBoolean("isfrist", true);
					mEditor.apply();
					SysApplication.getInstance().exit();
					android.os.Process.killProcess(android.os.Process.myPid());
					finish();
				}else {
					SharedPreferences.Editor mEditor = getSharedPreferences("first",
							Activity.MODE_PRIVATE).edit();
					mEditor.putBoolean("isfrist", false);
					mEditor.apply();
					buildes.dismiss();
					getcontent();
				}
			}
		});
		relativerecancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getResources().getString(R.string.xieyibutton).equalsIgnoreCase("1")) {
					SharedPreferences.Editor mEditor = getSharedPreferences("first",
							Activity.MODE_PRIVATE).edit();
					mEditor.putBoolean("isfrist", false);
					mEditor.apply();
					buildes.dismiss();
					getcontent();
				}else{
					buildes.dismiss();
					SharedPreferences.Editor mEditor = getSharedPreferences("first",
							Activity.MODE_PRIVATE).edit();
					mEditor.putBoolean("isfrist", true);
					mEditor.apply();
					SysApplication.getInstance().exit();
					android.os.Process.killProcess(android.os.Process.myPid());
					finish();
				}
			}
		});
		privacyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("weburl", getResources().getString(R.string.procy));
				intent.setClass(ZitianNewsActivity.this, NewAboutActivity.class);
				startActivity(intent);
			}
		});
		agreementLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("weburl", getResources().getString(R.string.xieyi));
				intent.setClass(ZitianNewsActivity.this, NewAboutActivity.class);
				startActivity(intent);
			}
		});
		tv_getui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("weburl", getResources().getString(R.string.getui_privacy_url));
				intent.setClass(ZitianNewsActivity.this, NewAboutActivity.class);
				startActivity(intent);
			}
		});


	}

	/**
	 * Returns ANDROID_ID from Android Q on. On earlier versions it returns "" if READ_PHONE_STATE
	 * is not granted (Android M and above), otherwise the IMEI (getImei from Android O) or, when
	 * getDeviceId returns null, ANDROID_ID.
	 */
	public static final String getIMEI(Context context) {
		String imei = "";
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}else{
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(TELEPHONY_SERVICE);
			//获取IMEI号
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if(context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
					return "";
				}
			}
			if (telephonyManager.getDeviceId() != null) {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
					imei = telephonyManager.getImei();
				}else {
					imei = telephonyManager.getDeviceId();
				}
			}else {
				imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		Log.d("deviceId", imei);
		return imei;
	}
	/**
	 * Starts the push, analytics and map SDKs, sends the device id through MD5.getMD5 to a
	 * callback URL whose response is only logged, clears the launcher badge, and schedules
	 * contentViewHandler one second later.
	 */
	public void getcontent() {
		JPushInterface.init(this);
		JAnalyticsInterface.init(this);
		SDKInitializer.initialize(CrashApplication.getInstance());
		SDKInitializer.setCoordType(CoordType.BD09LL);
		AsynNetUtils.get("http://callback.example/api/app/runCallBack?imei="+MD5.getMD5(getIMEI(this)), new AsynNetUtils.Callback() {
			@Override
			public void onResponse(String string) {
				Log.d(TAG, "onResponse: douyin"+string);

			}
		});
		JVerificationInterface.setDebugMode(false);
		JVerificationInterface.init(getApplicationContext());
		setBadgeNum(context, 0);
		contentViewHandler.sendEmptyMessageDelayed(0, 1000);
		// Automatic version checks are skipped for notification launches. From Android M they run
		// only on first run with storage permission already granted.
		if (!getIntent().hasExtra("notice") && !getIntent().hasExtra("notices")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(isFirst) {
					if (EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						new GetVersionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{0});
						// Cleared right after starting so the automatic check does not show the
						// "already newest" toast meant for manual checks; onPostExecute runs
						// later, after this line.
						titleversion = null;
					} else {
						String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
					}

				}
			} else {
				new GetVersionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{0});
				titleversion = null;
			}


		}


	}

	@Override
	 protected void onResume() {
		super.onResume();
		Log.i("zitiannews", "onresume");
		Log.i("abouttag", isResume+"aboutzitian");
		if(showreleativeivset!=null){
			Log.i("abouttag","xiansi"+showreleativeivset.isShown());
		}
		// From the second resume on, without an advert and after the first run, the launch overlay
		// is closed, covering a return from the guide or another screen.
		if(resumenum!=0){
			if(!hasAdvertImage){
				if(releativeviewpager!=null&&!isFirst) {
					getreleativeviewpager(true);
				}
			}

		}
		resumenum++;
		// isResume requests a full rebuild: views, menu and bars are rebound, the window mode
		// reapplied from IsClosePhoneState, and the first tab reloaded.
		if (isResume) {
			isResume = false;
			isgoback = true;
			isonresume = true;

			initeViews();
			getMenu();
			getSet();
			if (receiveDate.get(0).get("IsClosePhoneState")
					.equalsIgnoreCase("0")) {
				full(true);
			} else {
				WindowManager.LayoutParams attrs=this.getWindow().getAttributes();
				attrs.flags&=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				this.getWindow().setAttributes(attrs);
				this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}

			jumpToPage("0", infosorts.get(0).getName(), infosorts.get(0).getWeburl());

		}

	}

	/**
	 * Only true posts code 20, which ends the launch overlay; false does nothing.
	 */
	public static void getreleativeviewpager(boolean isjump) {
		if (isjump) {
			mHandler.sendEmptyMessage(20);
		}

	}

	/**
	 * Uses the legacy launcher broadcast INSTALL_SHORTCUT; duplicate false asks the launcher not
	 * to add a second copy. The shortcut intent is a MAIN/LAUNCHER intent aimed at this activity.
	 */
	public void createDeskShortCut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("duplicate", false);
		// 快捷方式的名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.appname));
		// 快捷方式的图标
		Context context = getApplicationContext();
		ShortcutIconResource iconRes = ShortcutIconResource.fromContext(
				context, R.drawable.zitian);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// 快捷方式的动作
		Intent intent = new Intent(context, ZitianNewsActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
	}

	/**
	 * true posts code 11 (show back image), false posts code 10.
	 */
	public static void getbackimage(boolean isback) {
		if (isback) {
			mHandler.sendEmptyMessage(11);
		} else {
			mHandler.sendEmptyMessage(10);
		}
	}

	static TextView textcolse;

	/**
	 * true posts code 13, which also hides the left more button; false posts code 12.
	 */
	public static void getclosetextview(boolean show) {
		if (show) {
			mHandler.sendEmptyMessage(13);
		} else {
			mHandler.sendEmptyMessage(12);
		}
	}

	static String maintitletext;

	/**
	 * The text is kept in a static field because code 16 reads it from there.
	 */
	public static void setmaintitle(String maintitletexts) {
		maintitletext = maintitletexts;
		mHandler.sendEmptyMessage(16);
	}

	static String closetexttitle;

	public static void closetext(String texttitle) {
		closetexttitle = texttitle;
		mHandler.sendEmptyMessage(17);
	}

	/**
	 * true posts code 14 (image title), false code 15 (text title).
	 */
	public static void getmaintitle(boolean ismaintitle) {
		if (ismaintitle) {
			mHandler.sendEmptyMessage(14);
		} else {
			mHandler.sendEmptyMessage(15);
		}
	}

	/**
	 * true shows the side panel on the configured side (code 18); false hides both (code 19).
	 */
	public static void getlayoutright(boolean show) {
		if (show) {
			mHandler.sendEmptyMessage(18);
		} else {
			mHandler.sendEmptyMessage(19);
		}

	}


	private int mEvents;

	private SharedPreferences sharedPrefrences;
	boolean isFirst;
	/** 旋转后调整布局大小的监听 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any open side menu is closed before the layout is resized for the new orientation.
		if (layout_right != null && layout_right.isShown() || (layout_left != null && layout_left.isShown()) ) {
			isrightlist = false;
			isMenuVisible = true;
			layout_middle_top.setVisibility(View.GONE);
			new AsynMove1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});
			layout_right.setVisibility(View.GONE);
		}
		// In landscape, isontouch blocks edge swipes while a video is landscape, the status strip
		// is hidden outside full-screen mode, and hasMeasured is cleared so getMAX_WIDTH
		// recomputes the menu width for the new width.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islanfscape = true;
			if(AboutActivity.isVideoLandscape){
				isontouch=true;
				if(!(vivoflag=getvivoflag())){
					ImmersionBar.with(activitys).fitsSystemWindows(false).init();
				}
			}else{
				isontouch=false;
			}
			hasMeasured = false;
			if(!getheights.equalsIgnoreCase("0")) {
				if(releativebar!=null)
					releativebar.setVisibility(View.GONE);
			}
			// 先移除上次旋转加的监听，免得监听越积越多
			findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The new listener sizes the middle layout with height set to the landscape
					// window width and width set to the real height measured in onCreate. It runs
					// on every global layout pass until the next rotation replaces it.
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					RelativeLayout.LayoutParams minParams = (RelativeLayout.LayoutParams) layout_middle
							.getLayoutParams()
							;

					minParams.height = window_width;
					minParams.width = vitruelheight;
					layout_middle.setLayoutParams(minParams);
					numheight++;
				}
			});
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Back in portrait the status colour and height check are reapplied, and the listener
			// sizes the middle layout as window width by real screen height.
			islanfscape = false;
			isontouch=false;
			hasMeasured = false;
			setstatuscolor();
			getheight();
			// 先移除上次旋转加的监听，免得监听越积越多
			findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					RelativeLayout.LayoutParams minParams = (RelativeLayout.LayoutParams) layout_middle
							.getLayoutParams();
					minParams.width = window_width;
					minParams.height = vitruelheight;
					layout_middle.setLayoutParams(minParams);
				}
			});


		}
	}

	private void showNavigationBar() {
		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	/**
	 * Decides whether cached content is stale. The elapsed time since the stored "time" stamp is
	 * split into whole days, hours and minutes and compared with CashTimes in its unit ("d", "h",
	 * otherwise minutes). When stale, isgetcache becomes true and the stamp is renewed. Parse
	 * errors are swallowed, leaving isgetcache unchanged.
	 */
	public void getcache() {
		try {
			sharedPrefrences = getSharedPreferences("headbar", Activity.MODE_PRIVATE);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String nowtime = format.format(date);
			CashTimes = sharedPrefrences.getString("CashTimes", "");// 缓存时间
			CashTimeUnits = sharedPrefrences.getString("CashTimeUnits", "");
			times = sharedPrefrences.getString("time", "");
			if (!(times.equalsIgnoreCase(""))) {
				if (CashTimes.equalsIgnoreCase("")) {
					CashTimes = "15";
					CashTimeUnits = "m";
				}
				Date dates = format.parse(times);
				Date currdate = format.parse(nowtime);
				long diff = currdate.getTime() - dates.getTime();
				float cacheTime = Float.parseFloat(CashTimes);
				// Each part counts only whole units. For 2 days 3 h 10 min with unit "h" and
				// CashTimes "48": 3 + 2 * 24 = 51 > 48, so the cache is stale; with unit "m", 10 +
				// 3 * 60 + 2 * 1440 = 3070.
				long days = diff / (1000 * 60 * 60 * 24);

				long hours = (diff - days * (1000 * 60 * 60 * 24))
						/ (1000 * 60 * 60);

				long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
						* (1000 * 60 * 60))
						/ (1000 * 60);
				if (CashTimeUnits.equalsIgnoreCase("d")) {
					if (days > cacheTime) {
						isgetcache = true;
						SharedPreferences.Editor mEditor = getSharedPreferences("headbar",
								Activity.MODE_PRIVATE).edit();
						mEditor.putString("time", nowtime);
						mEditor.commit();
					} else {
						isgetcache = false;
					}

				} else if (CashTimeUnits.equalsIgnoreCase("h")) {
					if (hours + days * 24 > cacheTime) {
						isgetcache = true;
						SharedPreferences.Editor mEditor = getSharedPreferences("headbar",
								Activity.MODE_PRIVATE).edit();
						mEditor.putString("time", nowtime);
						mEditor.commit();
					} else {
						isgetcache = false;
					}
				} else {
					if (minutes + hours * 60 + days * 60 * 24 > cacheTime) {
						isgetcache = true;
						SharedPreferences.Editor mEditor = getSharedPreferences("headbar",
								Activity.MODE_PRIVATE).edit();
						mEditor.putString("time", nowtime);
						mEditor.commit();
					} else {
						isgetcache = false;
					}
				}
			} else {
				// With no stamp yet (first launch) the cache counts as stale. If IsAutoCache is
				// "1", the size check in cacheController is scheduled after AutoCacheTime seconds,
				// default 10.
				isgetcache = true;
				SharedPreferences.Editor mEditor = getSharedPreferences("headbar",
						Activity.MODE_PRIVATE).edit();
				mEditor.putString("time", nowtime);
				mEditor.commit();
				String autocacheTime = "10";
				if (receiveDate.get(0).containsKey("AutoCacheTime")) {
					if (receiveDate.get(0).get("AutoCacheTime").length() > 0) {
						autocacheTime = receiveDate.get(0).get("AutoCacheTime");
					} else {
						autocacheTime = "10";
					}
				} else {
					autocacheTime = "10";
				}
				if (receiveDate.get(0).containsKey("IsAutoCache")&&
						receiveDate.get(0).get("IsAutoCache")
						.equalsIgnoreCase("1")) {
					int delayTimes = Integer.parseInt(autocacheTime);
					cacheController.sendEmptyMessageDelayed(0, delayTimes
							* 1000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	static String counts;
	static int num = 0;

	/**
	 * Restores tab badges from the comma lists "index" and "countes" in the headbar preferences,
	 * pairing them by position, and copies each pair into the Detail cache. Indices outside
	 * infosorts are skipped; a counts list shorter than the index list throws.
	 */
	public void getMap() {
		sharedPrefrences = getSharedPreferences("headbar", Activity.MODE_PRIVATE);
		String index = sharedPrefrences.getString("index", "");
		String count = sharedPrefrences.getString("countes", "");
		if (index.length() > 0) {
			String[] indexs = index.split(",");
			String[] countes = count.split(",");
			for (int i = 0; i < indexs.length; i++) {
				getMap(indexs[i], countes[i]);
				int j = Integer.parseInt(indexs[i]);
				counts = countes[i];
				if (j < infosorts.size()) {
					// Same slot rule as getqipao: with more than five tabs, indices above 3 shift
					// one slot, e.g. index 4 writes textviews.get(5).
					if(infosorts.size()>5){
						if(j>3){
							textviews.get(j+1).setText(counts);
							if(counts.length()>0&&!counts.equalsIgnoreCase("0")){
								releatives.get(j+1).setVisibility(View.VISIBLE);
							}else{
								releatives.get(j+1).setVisibility(View.INVISIBLE);
							}
						}else{
							textviews.get(j).setText(counts);
							if(counts.length()>0&&!counts.equalsIgnoreCase("0")){
								releatives.get(j).setVisibility(View.VISIBLE);
							}else{
								releatives.get(j).setVisibility(View.GONE);
							}
						}
					}else{
						textviews.get(j).setText(counts);
						if(counts.length()>0&&!counts.equalsIgnoreCase("0")){
							releatives.get(j).setVisibility(View.VISIBLE);
						}else{
							releatives.get(j).setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * Stores one index/count pair in the Detail cache as a map with keys "index" and "count".
	 */
	public void getMap(String index, String count) {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("index", index);
		mHashMap.put("count", count);
		Detail.setCache(mHashMap);
	}
	/**
	 * Queues an APK download into the public Downloads directory after deleting any file of the
	 * same name there, then saves the name and download id in the "downloadapk" preferences for
	 * later lookup. apkname must contain a dot, or substring throws.
	 */
	private void initDownloadManager(Uri uri ,String apkname) {
		File apkfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),apkname);
		Log.i("apkfile",Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+apkname);
		delete(apkfile);
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(uri);

		String subStr = apkname.substring(0, apkname.lastIndexOf("."));
		Log.i("initdownload",subStr+apkname);

			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkname);

			request.setDescription("新版本下载");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setMimeType("application/vnd.android.package-archive");

			request.allowScanningByMediaScanner();
		request.setVisibleInDownloadsUi(true);
		long	downloadFileId = downloadManager.enqueue(request);
		SharedPreferences preferences = getSharedPreferences("downloadapk", Context.MODE_PRIVATE);
		preferences.edit().putString("apkname",apkname).apply();
		preferences.edit().putLong("apk",downloadFileId).apply();
	}
	/**
	 * Deletes recursively: files directly, directories after their children. A directory whose
	 * listFiles returns null is treated as empty and removed.
	 */
	public void delete(File file) {// 删除文件或文件夹
		// 删除文件夹中的所有文件包括子目录
		if (file.isFile()) {
			file.delete();
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < files.length; i++) {
				delete(files[i]);
			}
			file.delete();
		}
	}

	/**
	 * Binds the shell views and applies the configuration: bar heights (integer dp strings), bar
	 * colours (tihuan must be a parseable colour), background and title images from
	 * imagurlpathunzip, menu side, button visibility, list adapters and click handlers. Missing
	 * configuration keys cause NullPointerExceptions.
	 */
	public void getSet() {
		float scale =getResources().getDisplayMetrics().density;

		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		releativebar = (RelativeLayout) findViewById(R.id.releativebar);


		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		releativeimage = (RelativeLayout) findViewById(R.id.releativeimage);

		BottomMenuBarHeight=receiveDate.get(0).get("BottomMenuBarHeight");
		TitleBarHeight=receiveDate.get(0).get("TitleBarHeight");

		ViewGroup.LayoutParams polyLayoutParams = layout_top
				.getLayoutParams();
		polyLayoutParams.height = (int) (Integer.parseInt(receiveDate.get(0).get("TitleBarHeight")) * scale + 0.5f);

		layout_top.setLayoutParams(polyLayoutParams);
		ViewGroup.LayoutParams layoutparams = layout_bottom
				.getLayoutParams();
		layoutparams.height = (int) (Integer.parseInt(receiveDate.get(0).get("BottomMenuBarHeight")) * scale + 0.5f);
		layout_bottom.setLayoutParams(layoutparams);
		ViewGroup.LayoutParams layoutParams = radiogroup
				.getLayoutParams();
		layoutParams.height = (int) (Integer.parseInt(receiveDate.get(0).get("BottomMenuBarHeight")) * scale + 0.5f);
		radiogroup.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams mParams = releativeimage
				.getLayoutParams();
		mParams.height = (int) (Integer.parseInt(receiveDate.get(0).get("BottomMenuBarHeight")) * scale + 0.5f);
		menubarcolors = receiveDate.get(0).get("MenuBarLineColor");
		bottomcolors=receiveDate.get(0).get("BottomMenuBarBackColor");

		releativeimage.setLayoutParams(mParams);

		back_image = (RelativeLayout) findViewById(R.id.image);
		back_image.setOnClickListener(this);
		closetextview = (RelativeLayout) findViewById(R.id.closetextview);
		closetextview.setOnClickListener(this);

		layout_middle_top = (RelativeLayout) findViewById(R.id.layout_middle_top);
		layout_middle = (RelativeLayout) findViewById(R.id.layout_middle);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		// The same bitmap backs both side panels; if the file cannot be loaded the layouts keep
		// their default backgrounds.
		Bitmap mBitmap = getImageDrawable(imagurlpathunzip
				+ "/" + "szbj.png");
		if(mBitmap!=null){
			BitmapDrawable mBitmapDrawable = new BitmapDrawable(mBitmap);
			layout_right.setBackground(mBitmapDrawable);
			layout_left.setBackground(mBitmapDrawable);
		}

		right_listview = (ListView) findViewById(R.id.right_listview);
		left_listview = (ListView) findViewById(R.id.left_listview);
		releativeivset=(RelativeLayout) findViewById(R.id.releativeivset);
		showreleativeivset=(RelativeLayout) findViewById(R.id.showreleativeivset);
		leftreleativeivset=(RelativeLayout) findViewById(R.id.leftreleativeivset);
		iv_title = (ImageView) findViewById(R.id.iv_title);
		mBitmap = getImageDrawable(imagurlpathunzip
				+ "/" + "main_title.png");
		if(mBitmap!=null){
			iv_title.setImageBitmap(mBitmap);
		}
		textcolse = (TextView) findViewById(R.id.textcolse);
		backtext = (TextView) findViewById(R.id.backtext);
		backtext.setText(getResources().getString(R.string.back));
		if(infosorts.size()>1){
		layout_bottom.setVisibility(View.VISIBLE);
		}else{
			layout_bottom.setVisibility(View.GONE);
		}

		layout_top.setBackgroundColor(Color.parseColor(receiveDate.get(0).get("tihuan")));
		releativebar.setBackgroundColor(Color.parseColor(receiveDate.get(0).get("tihuan")));
		layouttopcolor = receiveDate.get(0).get("tihuan");

		if(receiveDate.get(0).containsKey("isRightMenu")&&receiveDate.get(0).get("isRightMenu").equalsIgnoreCase("0")){
			isRightMenu=false;
		}else{
			isRightMenu=true;
		}
		// "0" hides both more buttons with INVISIBLE, so the title bar keeps their space.
		if (receiveDate.get(0).get("RightMenuIsShow")
				.equalsIgnoreCase("0")) {
			releativeivset.setVisibility(View.INVISIBLE);
			leftreleativeivset.setVisibility(View.INVISIBLE);
		} else {
			if(!isRightMenu){
				leftreleativeivset.setVisibility(View.VISIBLE);
			}else{
				releativeivset.setVisibility(View.VISIBLE);
			}
		}

		Log.i("abouttag", receiveDate.get(0).get("TitleBarIsShow")+"TitleBarIsShow");
		if (receiveDate.get(0).get("TitleBarIsShow")
				.equalsIgnoreCase("0")) {
			layout_top.setVisibility(View.GONE);
		} else {
			layout_top.setVisibility(View.VISIBLE);
		}
		maintitle = (TextView) findViewById(R.id.maintitle);
		if(receiveDate!=null&&receiveDate.size()!=0){
			if(receiveDate.get(0).containsKey("LogoColor")){
				if(receiveDate.get(0).get("LogoColor").length()!=0){
					maintitle.setTextColor(Color.parseColor(receiveDate.get(0).get("LogoColor")));
					maintitletextcolor=receiveDate.get(0).get("LogoColor");
				}
			}
		}
		releativetitle = (RelativeLayout) findViewById(R.id.releativetitle);
		releativemaintitle = (RelativeLayout) findViewById(R.id.releativemaintitle);
		getMAX_WIDTH();
		MyAdapter adapter = new MyAdapter(this, mData,receiveDate,imagurlpathunzip);
		right_listview.setAdapter(adapter);
		left_listview.setAdapter(adapter);
		layout_top.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Two single-finger ACTION_DOWN events less than 300 ms apart scroll the web view
				// to the top, e.g. downs at 1000 ms and 1250 ms. Returning false passes the touch
				// on to other handlers.
				int action = event.getAction() & MotionEvent.ACTION_MASK;
				if (action == MotionEvent.ACTION_DOWN) {
					// 双击标题栏回到页面顶部
					if (event.getPointerCount() == 1
							&& event.getEventTime()
							- lastClickTime < 300) {
						AboutActivity.webView.scrollTo(0, 0);
					}
					lastClickTime = event.getEventTime();
				}
				return false;
			}
		});

		// Toggles the right menu: a left margin of 0 or more means it is closed, so a negative
		// step opens it and the list becomes clickable; otherwise a positive step closes it with
		// item clicks detached. The cache size is measured once here because the menu may display
		// it.
		releativeivset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cachesize == 0) {
					try {
						cachesize = AppSizeUtils.getCacheSize(ZitianNewsActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 获取当前布局的 LayoutParams
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_middle
						.getLayoutParams();
				layout_right.setVisibility(View.VISIBLE);
				if (linearParams.leftMargin >= 0) {
					right_listview.setOnItemClickListener(listener);
					new AsynMove().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});


				} else {
					right_listview.setOnItemClickListener(null);
					new AsynMove().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{SPEED});

				}
			}
		});
		// Mirror of the right button: a positive step pushes the content right to open the left
		// menu.
		leftreleativeivset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("abouttag","onclick");
				if (cachesize == 0) {
					try {
						cachesize = AppSizeUtils.getCacheSize(ZitianNewsActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 获取当前布局的 LayoutParams
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_middle
						.getLayoutParams();
				layout_left.setVisibility(View.VISIBLE);
				if (linearParams.leftMargin >= 0) {
					left_listview.setOnItemClickListener(listener);
					new AsynMove2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{SPEED});

				} else {
					left_listview.setOnItemClickListener(null);
					new AsynMove2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});

				}
			}
		});
		// Same share choice as shareHandler, triggered directly from the share button.
		showreleativeivset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AboutActivity.myPageTitle == null) {
					AboutActivity.myPageTitle = "";
				}
				String appidwechat= getResources().getString(R.string.wechats);
				if(appidwechat.equalsIgnoreCase("WX_APP_ID_PLACEHOLDER")){
					showshare();
				}else{
					showShare(false, null);
				}


			}
		});
	}

	long lastClickTime = 0;

	public static void getTop() {
		mHandler.sendEmptyMessage(6);
	}

	public static void getBottom() {
		mHandler.sendEmptyMessage(7);
	}

	public static void getTopvisible(boolean isTop) {
		if (!isTop) {
			mHandler.sendEmptyMessage(0);
		} else {
			mHandler.sendEmptyMessage(1);
		}
	}
	static boolean isshowreleativeivset=false;
	/**
	 * "0" posts code 4 (hide more buttons), anything else code 5. The log line reads
	 * showreleativeivset, so getSet must have bound it first.
	 */
	public static void getimageset(String isimage) {
		Log.i("abouttag", isRightMenu+"showreleativeivset"+showreleativeivset.isShown());
		if (isimage.equalsIgnoreCase("0")) {
			mHandler.sendEmptyMessage(4);
		} else {
			mHandler.sendEmptyMessage(5);
		}
	}
	public static void getBottomvisible(String isbottom) {
		Log.i("abouttag",isbottom + "--IsVisiable");
		if (isbottom.equalsIgnoreCase("0")) {
			mHandler.sendEmptyMessage(2);
		} else {
			mHandler.sendEmptyMessage(3);
		}
	}
	String titleversion = null;

	/**
	 * Type 1 offers to clear the cache, type 2 offers a resource update, type 3 confirms exit.
	 * Types 2 and 3 route their buttons to onClick(View), which dismisses them through the builds
	 * and exitbuilds fields, so those fields must hold the shown dialogs.
	 */
	public void showDialog(Context act, int type) {
		String isClearcaches;
		String caches;
		switch (type) {
			// 缓存
			case 1:
				isClearcaches = act.getResources().getString(R.string.isclear);
				caches = act.getResources().getString(R.string.cache);
				final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.layout_submitdialog, null);
				final AlertDialog buildes = new AlertDialog.Builder(this)
						.create();
				buildes.show();
				buildes.setCancelable(false);
				buildes.getWindow().setContentView(layout);
				TextView savetext=(TextView)buildes.findViewById(R.id.savetext);
				savetext.setText(isClearcaches+caches);
				final RelativeLayout relativelayout = buildes.findViewById(R.id.dialogcancels);
				final RelativeLayout rel = buildes.findViewById(R.id.dialogconfirms);
				relativelayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						buildes.dismiss();
					}
				});
				rel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clearing resets cachesize to 0, so the next menu opening measures it
						// again.
						AppSizeUtils.clearAllCache(ZitianNewsActivity.this);
						cachesize = 0;
						buildes.dismiss();
						}

				});
				break;
			// 更新
			case 2:
				final RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.layout_xmldialog, null);
				builds = new AlertDialog.Builder(act).create();
				builds.setCancelable(false);
				builds.show();
				builds.getWindow().setContentView(layouts);
				TextView tiptext=(TextView)builds.findViewById(R.id.updatetextviews);
				if(AlerTexts.length()!=0){
					tiptext.setText(AlerTexts);
				}
				final RelativeLayout relativerecancel = builds.findViewById(R.id.releativerecancel);
				final RelativeLayout releativereconfirm= builds.findViewById(R.id.releativereconfirm);
				relativerecancel.setOnClickListener(this);
				releativereconfirm.setOnClickListener(this);
				break;
			case 3:
				final RelativeLayout exitLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.layout_exitdialog, null);
				exitbuilds = new AlertDialog.Builder(act).create();
				exitbuilds.setCancelable(false);
				exitbuilds.show();
				exitbuilds.getWindow().setContentView(exitLayout);
				final RelativeLayout relativerecancels = exitbuilds.findViewById(R.id.dialogcancelexit);
				final RelativeLayout releativereconfirms= exitbuilds.findViewById(R.id.dialogconfirmexit);
				relativerecancels.setOnClickListener(this);
				releativereconfirms.setOnClickListener(this);

				break;
			default:
				break;
		}
	}

	/**
	 * Asks the package manager, through reflection on freeStorageAndNotify, to free total
	 * data-partition size minus one byte, which requests that caches be trimmed; any failure is
	 * only printed.
	 */
	public static void clearsize(Context context,String packageName){
		PackageManager packageManager = context.getPackageManager();
		try {
			Method method = packageManager.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
			method.invoke(packageManager, getEnvironmentSize() - 1, new IPackageDataObserver.Stub() {
				@Override
				public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Total size of the data partition in bytes: block count times block size.
	 */
	private static long getEnvironmentSize() {
		File path = Environment.getDataDirectory();

		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}
	private String formateFileSize(long size) {
		return Formatter.formatFileSize(this, size);
	}
	/**
	 * Set by getcache; true means cached content is stale and should be reloaded.
	 */
	public static boolean isgetcache = false;
	/**
	 * When true, the next back press is consumed without any action and the flag is cleared.
	 */
	public static boolean isonkeydown = false;
	/**
	 * Measures the menu geometry on the first pre-draw after hasMeasured is cleared. At 1080 px
	 * and density 3, MAX_WIDTH = 1080 - 450 = 630 and the right panel is 630 px wide (315 in
	 * landscape); the middle layout keeps the full width with a matching negative right margin so
	 * it can shift without shrinking.
	 */
	public void getMAX_WIDTH() {
		layout_middle.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						if (!hasMeasured) {
							int scale = (int) (150 * getResources()
									.getDisplayMetrics().density + 0.5f);
							window_width = getWindowManager().getDefaultDisplay()
									.getWidth();
							RelativeLayout.LayoutParams minParams = (RelativeLayout.LayoutParams) layout_middle
									.getLayoutParams()
									;
							minParams.width = window_width;
							layout_middle.setLayoutParams(minParams);
							MAX_WIDTH = window_width - scale;
							int max_width;
							if (islanfscape) {
								max_width = MAX_WIDTH / 2;
							}else{
								max_width = MAX_WIDTH;
							}

							ViewGroup.LayoutParams linearParams = layout_right
									.getLayoutParams();
							minParams.width = window_width;
							minParams.rightMargin = -max_width;
							layout_middle.setLayoutParams(minParams);

							linearParams.width = max_width;
							layout_right.setLayoutParams(linearParams);
							hasMeasured = true;
						}
						return true;
					}
				});
	}

	/**
	 * Splits paired comma lists and posts a badge update for each index that names an existing
	 * tab.
	 */
	public void getqipaos(String indexs, String counts) {
		String[] index = indexs.split(",");
		String[] count = counts.split(",");
		for (int i = 0; i < index.length; i++) {
			int j = Integer.parseInt(index[i]);
			if (j < infosorts.size()) {
				getqipao(index[i], count[i]);
			}
		}
	}

	/**
	 * Picks the badge code: with more than five tabs and an index above 3, code 8 shifts one slot
	 * (7 tabs, index 4 updates slot 5); otherwise code 9 uses the index directly.
	 */
	public static void getqipao(String index, String count) {
		num = Integer.parseInt(index);
		counts = count;
		if (infosorts.size() > 5) {
			if (num > 3) {
				mHandler.obtainMessage(8, num, 0, count).sendToTarget();
			} else {
				mHandler.obtainMessage(9, num, 0, count).sendToTarget();
			}
		} else {
			mHandler.obtainMessage(9, num, 0, count).sendToTarget();
		}

	}

	/**
	 * Prompts for an upgrade only when local_version is below -1.0; otherwise a manual check
	 * (titleversion set) gets an "already newest" toast.
	 */
	public void checkVersion(String version) {
		float localVersion = local_version;
		if (localVersion < -1.0f) {
			new AlertDialog.Builder(this).setTitle(R.string.appupgrade).setMessage(upgraderemindinfos)
					.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse(app_update_url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.remind, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		} else if (localVersion < -1.0f) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.appupgrade).setMessage(R.string.newversion)
					.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse(app_update_url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.remind, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (titleversion != null) {
			Toast.makeText(this, R.string.isnewversion, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Restores the bottom bar, title bar and more button to their configured state, used before
	 * the web view goes back.
	 */
	public void getaboutset() {
		getBottomvisible("1");
		if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
			AboutActivity.isheadbar = false;
			getTopvisible(AboutActivity.isheadbar);
		} else {
			AboutActivity.isheadbar = true;
			getTopvisible(AboutActivity.isheadbar);
		}
		if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
			AboutActivity.morebutton = "0";
			getimageset(AboutActivity.morebutton);
		} else {
			AboutActivity.morebutton = "1";
			getimageset(AboutActivity.morebutton);
		}
	}

	public static String app_update_url;
	public static float app_version = 0;
	public  static float low_version = 0;
	/**
	 * Local version number from ToVersion, set by getCurrentVersion in onCreate and used as the
	 * fallback app_version when the check fails.
	 */
	static float local_version = 0;
	public static String packageName;

	/**
	 * Fetches version JSON off the main thread and applies it on the main thread. onPostExecute
	 * reads the first row of "Table", persists several fields in the "filename" preferences,
	 * compares XML resource versions and picks one outcome: a blocking stop dialog, an APK upgrade
	 * dialog, or an update by UpdateMode. On missing data or any parse failure, offline defaults
	 * are used.
	 */
	class GetVersionTask extends
			AsyncTask<Integer, Integer, String> {
		private String jsonData;
		private JSONObject jsonobject;
		@Override
		protected String doInBackground(Integer... arg0) {
			// Marks a check as running before any network work, so a second tap in the menu does
			// nothing until onPostExecute clears it.
			isCheckingVersion = true;
			try {
				if(NetUtil.isNetworkConnected(ZitianNewsActivity.this)){
				if(NetUtil.detect(ZitianNewsActivity.this)){
				// Returns null when there is no connection or NetUtil.detect fails; a non-numeric
				// appsid string throws, and the catch below also returns null.
				int appid = Integer.parseInt(apps_id);
				String versionApi = "http://versionapi.example/Default.aspx?type=app&id="
						+ appid;
				jsonData = HttpDataUtils.getJsonData(versionApi);
					return jsonData;
				}else{
					return null;
				}
				}else{

					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				jsonData=result;
				if (jsonData != null) {
					jsonobject = new JSONObject(jsonData);
					JSONArray array = new JSONArray(
							jsonobject.getString("Table"));
					JSONObject obj = (JSONObject) array.get(0);
					// Both branches set "0", so on a successful check isTimeOut is "0" no matter
					// what the server sends; only the offline branch restores a saved value.
					if (obj.has("isTimeOut")) {
						isTimeOut = "0";
						Log.i("abouttag", isTimeOut+"isTimeOut");
					}else{
						isTimeOut = "0";
					}

					app_version = ToVersion(obj.getString("version"));
					low_version = ToVersion(obj.getString("version"));
					if(obj.getString("UpgradeRemindInfo")!=null&&obj.getString("UpgradeRemindInfo").length()!=0){
						upgraderemindinfos=obj.getString("UpgradeRemindInfo");
						Log.i("abouttag", upgraderemindinfos+"--upgraderemindinfos");
					}
					if (obj.has("SignKey")) {
						String signvalues= obj.getString("SignKey");
							SharedPreferences.Editor mEditor = getSharedPreferences("filename",
									Activity.MODE_PRIVATE).edit();
							mEditor.putString("SignKey", signvalues);
							mEditor.commit();
					}
					if (obj.has("createtime")) {
						String createtimes= obj.getString("createtime");
						SharedPreferences.Editor mEditor = getSharedPreferences("filename",
								Activity.MODE_PRIVATE).edit();
						mEditor.putString("createtime", createtimes);
						mEditor.commit();
					}
					// package_id, appState and isTimeOut are saved so the offline branch can reuse
					// them when the next check fails.
					package_id=obj.getString("package_id");
					SharedPreferences.Editor mEditor = getSharedPreferences("filename",
							Activity.MODE_PRIVATE).edit();
					mEditor.putString("package_id",package_id);
					mEditor.commit();
					appState = obj.getString("appState");
					SharedPreferences.Editor mEditors = getSharedPreferences("filename", Activity.MODE_PRIVATE).edit();
					mEditors.putString("isTimeOut", isTimeOut);
					mEditors.putString("appState", appState);
					mEditors.commit();
					id=obj.getString("id");
					IsWifiUpdates = obj.getString("IsWifiUpdate");
					UpdateModes = obj.getString("UpdateMode");
					AlerTexts = obj.getString("AlerText");
					XmlVersions = obj.getString("XmlVersion");
					xmlname = obj.getString("XmlNames");
					XmlDataRootUrl = obj.getString("XmlDataRootUrl");
					apkname=obj.getString("url");
					if (obj.has("XmlDataRootUrl")) {
						xmlRootPath = obj.getString("XmlDataRootUrl");
					}
					if (obj.has("ResourceVersion")) {
						ResourceVersion = obj.getString("ResourceVersion");
					}
					// The download URL is built from the app id; the offline and failure branches
					// set it to null.
					app_update_url = "http://update.example/DownLoad/"+ apps_id+"/apk";
				} else {
					app_version = local_version;
					app_update_url = null;
					SharedPreferences localpreferences = getSharedPreferences("filename",
							Activity.MODE_PRIVATE);
					isTimeOut= localpreferences.getString("isTimeOut", "");
					appState= localpreferences.getString("appState", "");
					IsWifiUpdates = "true";
					UpdateModes = "1";
					AlerTexts="";
					SvnOnlineVersions="0";
					OffLinePackageUrls="";
					XmlVersions = getResources().getString(R.string.YDBxmlversion);
					XmlDataRootUrl="";
					xmlRootPath="";
					xmlname="";
					iswifi=true;
					isupdate="0";
					package_id="3";
					id="0";
				}
			} catch (Exception e) {
				e.printStackTrace();
				app_version = local_version;
				app_update_url = null;
				appState="";
				IsWifiUpdates = "true";
				UpdateModes = "1";
				AlerTexts="";
				SvnOnlineVersions="0";
				OffLinePackageUrls="";
				XmlVersions = getResources().getString(R.string.YDBxmlversion);
				XmlDataRootUrl="";
				xmlRootPath="";
				xmlname="";
				iswifi=true;
				isupdate="0";
				package_id="3";
				id="0";
			}
			// Resource bookkeeping runs only when the server answered.
			if(jsonData!=null){
				String xmlversion = getSharedPreferences("filename",
						Activity.MODE_PRIVATE).getString("XmlVersions", "");
				String[] names= xmlname.split(",");

				// When the bundled resource version is at least the server's, cached xml and logo
				// files are deleted and the stored version is treated as unset, e.g. bundled 3 and
				// server 2 clears them.
				if(Float.parseFloat(getResources().getString(R.string.YDBxmlversion))>=Float.parseFloat(XmlVersions)){
					String path = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "xml";
					File xmlDir=new File(path);
					if(xmlDir.exists()){
						File[] files=xmlDir.listFiles();
						int files_length = 0;
						if(files!=null){
							files_length=files.length;
						}
						for (int j = 0; j < files_length; j++) {
							delete(files[j]);
						}
					}
					String paths = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "logo";
					File logoDir=new File(paths);
					if(logoDir.exists()){
						File[] files=logoDir.listFiles();
						int files_length = 0;
						if(files!=null){
							files_length=files.length;
						}
						for (int j = 0; j < files_length; j++) {
							delete(files[j]);
						}
					}
					xmlversion="";
				}
				// An unset stored version becomes the bundled one. A missing xml directory or
				// fewer files than names in XmlNames also resets it, so an incomplete download is
				// fetched again.
				if (xmlversion.length()==0) {
					xmlversion=getResources().getString(R.string.YDBxmlversion);
					SharedPreferences.Editor mEditor = getSharedPreferences("filename",
							MODE_PRIVATE).edit();
					mEditor.putString("XmlVersions", xmlversion);
					mEditor.commit();
				}else{
					String path = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "xml";
					File xmlDir=new File(path);
					if(!xmlDir.exists()){
					     xmlversion=getResources().getString(R.string.YDBxmlversion);
						SharedPreferences.Editor mE = getSharedPreferences("filename",
								MODE_PRIVATE).edit();
						mE.putString("XmlVersions", xmlversion);
						mE.commit();
					}else{
						File[] files=xmlDir.listFiles();
						int files_length = 0;
						if(files!=null){
							files_length=files.length;
						}
						if(files_length<names.length){
							xmlversion=getResources().getString(R.string.YDBxmlversion);
							SharedPreferences.Editor mE = getSharedPreferences("filename",
									MODE_PRIVATE).edit();
							mE.putString("XmlVersions", xmlversion);
							mE.commit();
						}
					}
				}
				// A stored version below the server's marks an update as needed, e.g. stored 3.0
				// against server 4.0 gives "3".
				if( Float.parseFloat(xmlversion)<Float.parseFloat(XmlVersions)){
					isupdate="3";
				}else{
					isupdate="0";
				}

				// With IsWifiUpdates "true" the update needs the WiFi result from getwifi;
				// otherwise any network connection is enough.
				if (IsWifiUpdates.equalsIgnoreCase("true")) {
					if (iswifi) {
						iswificonnect = true;
					} else {
						iswificonnect = false;
					}
				} else {
					iswificonnect =  NetUtil.isNetworkConnected(ZitianNewsActivity.this);
				}
			}
			try {
				// Pauses one second on the main thread before choosing which dialog to show.
				Thread.sleep(1000);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// id "-1" shows a blocking message (appState) whose only button ends the app.
			if (id.equalsIgnoreCase("-1")) {
				final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ZitianNewsActivity.this).inflate(
						R.layout.layout_updatedialog, null);
				final AlertDialog buildes = new AlertDialog.Builder(context)
						.create();
				buildes.setCancelable(false);
				buildes.show();
				buildes.getWindow().setContentView(layout);
				TextView updatetextview=(TextView) buildes.findViewById(R.id.updatetextview);
				updatetextview.setText(getResources().getString(R.string.Remindering));
				TextView updatetext=(TextView) buildes.findViewById(R.id.updatetext);
				updatetext.setText(appState);
				final RelativeLayout cancel = buildes.findViewById(R.id.dialogcancelremind);
				final RelativeLayout rel = buildes.findViewById(R.id.dialogconfirmupdate);
				cancel.setVisibility(View.GONE);
				rel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						buildes.dismiss();
						SysApplication.getInstance().exit();
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());

					}
				});
			} else if (isTimeOut.equalsIgnoreCase("1")) {
				// isTimeOut "1" shows the same blocking dialog, with a default text when appState
				// is empty.
				if(appState==null||appState.length()==0){
					appState=getResources().getString(R.string.isTimeOut);
				}
				final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ZitianNewsActivity.this).inflate(
						R.layout.layout_updatedialog, null);
				final AlertDialog buildes = new AlertDialog.Builder(context)
						.create();
				buildes.setCancelable(false);
				buildes.show();
				buildes.getWindow().setContentView(layout);
				TextView updatetextview=(TextView) buildes.findViewById(R.id.updatetextview);
				updatetextview.setText(getResources().getString(R.string.Remindering));
				TextView updatetext=(TextView) buildes.findViewById(R.id.updatetext);
				updatetext.setText(appState);
				final RelativeLayout cancel = buildes.findViewById(R.id.dialogcancelremind);
				final RelativeLayout rel = buildes.findViewById(R.id.dialogconfirmupdate);
				cancel.setVisibility(View.GONE);
				rel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						buildes.dismiss();
						SysApplication.getInstance().exit();
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());

					}
				});
			}else if (local_version < -1.0f) {
				final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ZitianNewsActivity.this).inflate(
						R.layout.layout_updatedialog, null);
				final AlertDialog buildes = new AlertDialog.Builder(context)
						.create();
				buildes.setCancelable(false);
				buildes.show();
				buildes.getWindow().setContentView(layout);
				TextView updatetextview=(TextView) buildes.findViewById(R.id.updatetextview);
				updatetextview.setText(getResources().getString(R.string.appupgrade));
				TextView updatetext=(TextView) buildes.findViewById(R.id.updatetext);
				Log.i("abouttag",upgraderemindinfos+"upgraderemindinfos");
				updatetext.setText(upgraderemindinfos);
				final RelativeLayout cancel = buildes.findViewById(R.id.dialogcancelremind);
				final RelativeLayout rel = buildes.findViewById(R.id.dialogconfirmupdate);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						buildes.dismiss();

					}
				});
				rel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The download name gets ".apk" appended when the server supplied one.
						// From Android M the download needs storage permission; without it the
						// user is sent to the app settings dialog instead.
						Uri uri = Uri.parse(app_update_url);
						if(apkname==null||apkname.length()==0){
							String packageName = getPackageName();
							String appName=packageName.substring(packageName.lastIndexOf(".")+1, packageName.length());
						}else{
							apkname=apkname+".apk";
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							String[] perms = {android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
							if (EasyPermissions.hasPermissions(ZitianNewsActivity.this, perms)) {
								initDownloadManager(uri, apkname);
							} else {
								String[] perm = {android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
								new AppSettingsDialog.Builder(ZitianNewsActivity.this).setTitle("申请权限").setRationale("更新软件，需要用到读写权限，请前往后台设置").build().show();
							}
						} else {

							initDownloadManager(uri, apkname);
						}
						buildes.dismiss();
					}
				});
			} else {
				// UpdateMode "1" asks through the type 2 dialog, "2" starts ProgressDialogActivity
				// with the resource locations, and "3" saves them and starts MyService; all three
				// need a pending update, an allowed network and a server answer.
				if(!isupdate.equalsIgnoreCase("0")&&UpdateModes.equalsIgnoreCase("1")&&iswificonnect&&jsonData!= null){
					showDialog(ZitianNewsActivity.this, 2);
				}else if(!isupdate.equalsIgnoreCase("0")&&UpdateModes.equalsIgnoreCase("2")&&iswificonnect&&jsonData!= null){
					Intent intent=new Intent();
					intent.putExtra("XmlDataRootUrl", XmlDataRootUrl);
					intent.putExtra("xmlRootPath", xmlRootPath);
					intent.putExtra("xmlname", xmlname);
					intent.putExtra("xml", "xml");
					intent.putExtra("XmlVersions", XmlVersions);
					intent.putExtra("ResourceVersion", ResourceVersion);
					intent.setClass(ZitianNewsActivity.this, ProgressDialogActivity.class);
					startActivity(intent);
				}else if(!isupdate.equalsIgnoreCase("0")&&UpdateModes.equalsIgnoreCase("3")&&iswificonnect&&jsonData!= null){
					isdefault = true;
					SharedPreferences.Editor editor = getSharedPreferences("filename",
							Activity.MODE_PRIVATE).edit();
					editor.putString("xml", "xml");
					editor.putString("xmlname", xmlname);
					editor.putString("xmlRootPath", xmlRootPath);
					editor.putString("XmlDataRootUrl", XmlDataRootUrl);
					editor.putString("XmlVersions", XmlVersions);
					editor.putString("ResourceVersion", ResourceVersion);
					editor.apply();
					Intent intent = new Intent(ZitianNewsActivity.this,
							MyService.class);
					startService(intent);
					// 静默下载
				} else {
					// No update: only a manual check (titleversion set) reports "already newest",
					// and it resets titleversion so the toast appears once.
					if(titleversion!=null){
						titleversion=null;
						Toast.makeText(ZitianNewsActivity.this, R.string.isnewversion,Toast.LENGTH_LONG).show();
					}
				}

			}
			isCheckingVersion = false;
			super.onPostExecute(jsonData);
		}

	}
	/**
	 * Joins the numeric parts after a leading "0" and parses the result, multiplying three-part
	 * versions by ten: "1.2.3" gives "0123" = 123, then 1230; "2.5" gives 25. A non-numeric part
	 * throws NumberFormatException.
	 */
	private float ToVersion(String version) {

		float result = 0.00f;
		String digits = "0";
		String[] split = version.split("\\.");
		for (int k = 0; k < split.length; k++) {
			digits += Integer.parseInt(split[k]);
		}
		result = Float.parseFloat(digits);
		if (split.length == 3) {
			result = result * 10;

		}
		return result;
	}
	public void getCurrentVersion() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager
					.getPackageInfo(getPackageName(), 0);
			local_version_name = getResources().getString(R.string.versionname);
			// A versionname resource of "0" means the installed package's versionName is used
			// instead.
			if(local_version_name.equalsIgnoreCase("0")){
				local_version_name = packageInfo.versionName;
			}
			local_version = ToVersion(local_version_name);
			packageName = packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Records each touch's start and decides on release whether it opens or closes a side
		// menu; the event is always passed to super and the method always returns true.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				xDown = event.getRawX();
				ydown = event.getRawY();
				mEvents = 0;
				break;
			case MotionEvent.ACTION_UP:
				// Opening by edge swipe in right-menu mode needs a leftward swipe starting within
				// 50 px of the right edge, over 50 px horizontally, under 100 px vertically, with
				// no landscape video and the more button enabled. Left-menu mode is the same from
				// within 100 px of the left edge. At width 1080, down at 1050 and up at 900 opens
				// the right menu.
				xUp = event.getRawX();
				// 从屏幕边缘滑动时打开侧边菜单
				if (layoutrightshown() && window_width - xDown < 50 && Math.abs(xUp - xDown) > 50
						&& Math.abs((int) event.getRawY() - ydown) < 100 && !isontouch && ismorebutton
						&& isRightMenu) {
					issliding = true;
				} else if (layoutleftshown() && xDown < 100 && Math.abs(xUp - xDown) > 50
						&& Math.abs((int) event.getRawY() - ydown) < 100 && !isontouch && ismorebutton
						&& !isRightMenu) {
					issliding = true;
				}
				Log.i("abouttag", layoutleftshown() + "--layoutleftshown--" + xDown + "--xDown--"
						+ (Math.abs(xUp - xDown) > 50) + "--math--"
						+ (Math.abs((int) event.getRawY() - ydown) < 100) + "--100math---"
						+ !isontouch + "--!isontouch--" + ismorebutton + "--ismorebutton--"
						+ !isRightMenu + "--!isRightMenu--");
				// A swipe toward closing that starts on the still-visible content (farther than
				// MAX_WIDTH from the menu edge, half in landscape) clears isMenuVisible;
				// layoutmiddleshown then makes the code below animate the menu shut.
				if (((window_width - xDown > MAX_WIDTH && !islanfscape) || (window_width - xDown > MAX_WIDTH / 2 && islanfscape))
						&& xUp - xDown > 0 && layout_right.isShown()) {
					isrightlist = false;
					layout_middle_top.setVisibility(View.GONE);
					isMenuVisible = false;
				} else if (((xDown > MAX_WIDTH && !islanfscape) || (xDown > MAX_WIDTH / 2 && islanfscape))
						&& xUp - xDown < 0 && layout_left.isShown()) {
					isrightlist = false;
					layout_middle_top.setVisibility(View.GONE);
					isMenuVisible = false;
				}
				// Opens the menu only if the middle layout is not already shifted, attaching the
				// item listener before the slide starts.
				if (issliding) {
					if (cachesize == 0) {
						try {
							cachesize = AppSizeUtils.getCacheSize(this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					issliding = false;
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_middle
							.getLayoutParams();
					if (isRightMenu) {
						layout_right.setVisibility(View.VISIBLE);
						layout_left.setVisibility(View.GONE);
						if (linearParams.leftMargin >= 0) {
							right_listview.setOnItemClickListener(listener);
							new AsynMove().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});
						}
					} else {
						layout_left.setVisibility(View.VISIBLE);
						layout_right.setVisibility(View.GONE);
						if (linearParams.leftMargin >= 0) {
							left_listview.setOnItemClickListener(listener);
							new AsynMove2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{SPEED});
						}
					}
				}
				if (isrightlist) {
					if (isRightMenu) {
						right_listview.setOnItemClickListener(listener);
					} else {
						left_listview.setOnItemClickListener(listener);
					}
				}
				// isMenuVisible false means a close gesture was detected above; AsynMove1 returns
				// the margin to 0 and both panels hide.
				if (layoutmiddleshown()) {
					isrightlist = false;
					isMenuVisible = true;
					layout_middle_top.setVisibility(View.GONE);
					new AsynMove1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});
					layout_right.setVisibility(View.GONE);
					layout_left.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mEvents = -1;
				break;
			default:
				break;
		}
		super.dispatchTouchEvent(event);
		return true;
	}

	private int mTouchSlop;// 最小滑动距离

	@Override
	public void onClick(View v) {
		// Tab buttons map to infosorts indices 0 to 9. Each reads the entry's RefreshMenu ("0",
		// "1" or "3") into IsRefreshMenu and marks a tab click, or clears isTabClicked for other
		// values, then opens the page; the tab must exist in infosorts or get() throws.
		switch (v.getId()) {
			case R.id.releativerecancel:
					builds.dismiss();
				break;
			case R.id.releativereconfirm:
				builds.dismiss();
				Intent intent=new Intent();
				intent.putExtra("xml", "xml");
				intent.putExtra("xmlname", xmlname);
				intent.putExtra("XmlVersions", XmlVersions);
				intent.putExtra("xmlRootPath", xmlRootPath);
				intent.putExtra("XmlDataRootUrl", XmlDataRootUrl);
				intent.putExtra("ResourceVersion", ResourceVersion);
				intent.setClass(ZitianNewsActivity.this, ProgressDialogActivity.class);
				startActivity(intent);
				break;
			case R.id.dialogcancelexit:
				exitbuilds.dismiss();
				break;
			case R.id.dialogconfirmexit:
				exitbuilds.dismiss();
				exitapp();
				break;
			case R.id.radio_about:
				isTabClicked=true;
				if(infosorts.get(3).getRefreshMenu()!=null&&infosorts.get(3).getRefreshMenu().equalsIgnoreCase("0")){
					IsRefreshMenu="0";
				}else if(infosorts.get(3).getRefreshMenu()!=null&&infosorts.get(3).getRefreshMenu().equalsIgnoreCase("1")){
					IsRefreshMenu="1";
				}else if(infosorts.get(3).getRefreshMenu()!=null&&infosorts.get(3).getRefreshMenu().equalsIgnoreCase("3")){
					IsRefreshMenu="3";
				}else {
					isTabClicked=false;
				}
				jumpToPage("3", infosorts.get(3).getName(), infosorts
						.get(3).getWeburl());
				break;
			case R.id.radio_produce:
				isTabClicked = true;
				if (infosorts.get(2).getRefreshMenu() != null
						&& infosorts.get(2).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(2).getRefreshMenu() != null
						&& infosorts.get(2).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(2).getRefreshMenu() != null
						&& infosorts.get(2).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("2", infosorts.get(2).getName(), infosorts
						.get(2).getWeburl());
				break;
			case R.id.radio_news:
				isTabClicked = true;
				if (infosorts.get(1).getRefreshMenu() != null
						&& infosorts.get(1).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(1).getRefreshMenu() != null
						&& infosorts.get(1).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(1).getRefreshMenu() != null
						&& infosorts.get(1).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("1", infosorts.get(1).getName(), infosorts
						.get(1).getWeburl());
				break;
			// 首页
			case R.id.radio_first:
			isTabClicked=true;

			if(infosorts.get(0).getRefreshMenu()!=null&&infosorts.get(0).getRefreshMenu().equalsIgnoreCase("0")){
				IsRefreshMenu="0";
			}else if(infosorts.get(0).getRefreshMenu()!=null&&infosorts.get(0).getRefreshMenu().equalsIgnoreCase("1")){
				IsRefreshMenu="1";
			}else if(infosorts.get(0).getRefreshMenu()!=null&&infosorts.get(0).getRefreshMenu().equalsIgnoreCase("3")){
				IsRefreshMenu="3";
			}else {
				isTabClicked=false;
			}
			jumpToPage("0", infosorts.get(0).getName(), infosorts
					.get(0).getWeburl());

			break;
			// With more than five tabs this button toggles the overflow panel, showing it on odd
			// press counts of poses; otherwise it acts as the fifth tab.
			case R.id.radio_more:



				if(infosorts.size()>5){
					poses++;
					if(poses%2==0){
						releative.setVisibility(View.GONE);
					}else{
						releative.setVisibility(View.VISIBLE);
					}
				}else {
					isTabClicked = true;
					if (infosorts.get(4).getRefreshMenu() != null
							&& infosorts.get(4).getRefreshMenu()
							.equalsIgnoreCase("0")) {
						IsRefreshMenu = "0";
					} else if (infosorts.get(4).getRefreshMenu() != null
							&& infosorts.get(4).getRefreshMenu()
							.equalsIgnoreCase("1")) {
						IsRefreshMenu = "1";
					} else if (infosorts.get(4).getRefreshMenu() != null
							&& infosorts.get(4).getRefreshMenu()
							.equalsIgnoreCase("3")) {
						IsRefreshMenu = "3";
					} else {
						isTabClicked = false;
					}
					jumpToPage("4", infosorts.get(4).getName(), infosorts
							.get(4).getWeburl());
				}
				break;

			// Overflow entries hide the overflow panel and reset poses so the next more press
			// shows it again.
			case R.id.radio_five:
				releative.setVisibility(View.GONE);
				poses=0;
				isTabClicked = true;
				if (infosorts.get(4).getRefreshMenu() != null
						&& infosorts.get(4).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(4).getRefreshMenu() != null
						&& infosorts.get(4).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(4).getRefreshMenu() != null
						&& infosorts.get(4).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("4", infosorts.get(4).getName(), infosorts
						.get(4).getWeburl());
				break;

			case R.id.radio_six:
				releative.setVisibility(View.GONE);
				poses=0;
				isTabClicked = true;
				if (infosorts.get(5).getRefreshMenu() != null
						&& infosorts.get(5).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(5).getRefreshMenu() != null
						&& infosorts.get(5).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(5).getRefreshMenu() != null
						&& infosorts.get(5).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("5", infosorts.get(5).getName(), infosorts
						.get(5).getWeburl());
				break;
			case R.id.radio_seven:
				releative.setVisibility(View.GONE);
				poses=0;
				isTabClicked = true;
				if (infosorts.get(6).getRefreshMenu() != null
						&& infosorts.get(6).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(6).getRefreshMenu() != null
						&& infosorts.get(6).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(6).getRefreshMenu() != null
						&& infosorts.get(6).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("6", infosorts.get(6).getName(), infosorts
						.get(6).getWeburl());
				break;
			case R.id.radio_eight:
				releative.setVisibility(View.GONE);
				poses=0;
				isTabClicked = true;
				if (infosorts.get(7).getRefreshMenu() != null
						&& infosorts.get(7).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(7).getRefreshMenu() != null
						&& infosorts.get(7).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(7).getRefreshMenu() != null
						&& infosorts.get(7).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("7", infosorts.get(7).getName(), infosorts
						.get(7).getWeburl());
				break;
			case R.id.radio_nine:
				releative.setVisibility(View.GONE);
				poses=0;
				isTabClicked = true;
				if (infosorts.get(8).getRefreshMenu() != null
						&& infosorts.get(8).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(8).getRefreshMenu() != null
						&& infosorts.get(8).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(8).getRefreshMenu() != null
						&& infosorts.get(8).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("8", infosorts.get(8).getName(), infosorts
						.get(8).getWeburl());
				break;
			case R.id.radio_ten:
				isTabClicked = true;
				releative.setVisibility(View.GONE);
				poses=0;
				if (infosorts.get(9).getRefreshMenu() != null
						&& infosorts.get(9).getRefreshMenu()
						.equalsIgnoreCase("0")) {
					IsRefreshMenu = "0";
				} else if (infosorts.get(9).getRefreshMenu() != null
						&& infosorts.get(9).getRefreshMenu()
						.equalsIgnoreCase("1")) {
					IsRefreshMenu = "1";
				} else if (infosorts.get(9).getRefreshMenu() != null
						&& infosorts.get(9).getRefreshMenu()
						.equalsIgnoreCase("3")) {
					IsRefreshMenu = "3";
				} else {
					isTabClicked = false;
				}
				jumpToPage("9", infosorts.get(9).getName(), infosorts
						.get(9).getWeburl());
				break;
			case R.id.closetextview:
				getaboutset();
				isgoback = true;
				AboutActivity.getpath();
				break;
			case R.id.releative:
				releative.setVisibility(View.GONE);
				poses=0;
				break;
			// The back image first closes an open menu, then an open overflow panel; otherwise it
			// goes back in the web view, or returns to the first tab when that page is not already
			// current.
			case R.id.image:
				if(layout_right.isShown()||layout_left.isShown()){
					isrightlist=false;
					isMenuVisible = true;
					layout_middle_top.setVisibility(View.GONE);
					new AsynMove1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});
					layout_right.setVisibility(View.GONE);
					layout_left.setVisibility(View.GONE);
				}else{
					if (releative.isShown()) {
						releative.setVisibility(View.GONE);
						poses=0;
					} else {
						getreleativebar(false);
						if (AboutActivity.webView != null&& AboutActivity.webView.canGoBack()) {
							getaboutset();
							name = ZitianNewsActivity.this
									.getLocalActivityManager()
									.getCurrentId();
							AboutActivity.webView.goBack();
						} else {
							name = ZitianNewsActivity.this.getLocalActivityManager().getCurrentId();
							// A current id equal to the first tab's name followed by "0" counts as
							// already being on the first tab.
							if (!name.equalsIgnoreCase(infosorts.get(0).getName() + "0")) {
								isTabClicked = false;
								radiogroup.check(R.id.radio_first);
								jumpToPage("0", infosorts.get(0).getName(), infosorts.get(0).getWeburl());
							}
						}
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Shares plain text through the system chooser: the page title (or app name when empty), a
	 * line break, and the current URL.
	 */
	public void showshare() {
		 String weburl= AboutActivity.webView.getUrl();
		Intent my_intent = new Intent(
				Intent.ACTION_SEND);
		my_intent.setType("text/plain");
		my_intent.putExtra(Intent.EXTRA_TEXT, (AboutActivity.myPageTitle==null||
				AboutActivity.myPageTitle.equalsIgnoreCase("")?getResources().getString(
				R.string.appname):AboutActivity.myPageTitle)
				+ "\r\n" + weburl);
		my_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(my_intent, getResources().getString(
				R.string.appname)));


	}

	/**
	 * Builds the ShareSDK panel from the current web page's title and URL, with an image path from
	 * ShowShare; ShareContentCustomizeDemo then adjusts the text per platform.
	 */
	private void showShare(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		String imagePath = new ShowShare(this).initImagePath(this);
		String weburl = AboutActivity.webView.getUrl();
		oks.setTitle("" + AboutActivity.myPageTitle);
		oks.setTitleUrl(weburl);
		oks.setImagePath(imagePath);
		oks.setUrl(weburl);
		oks.setComment(getResources().getString(R.string.share));
		oks.setSite(getResources().getString(R.string.appname));
		oks.setSiteUrl("http://www.share.example");
		oks.setVenueName("share.example");
		oks.setVenueDescription("www.share.example");
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setText(getResources().getString(R.string.appname));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);
	}

	Timer tExit = new Timer() ;
	/**
	 * Resets the double-back exit after its delay; hasTask records that this task has already been
	 * scheduled once.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	/**
	 * Stops the background service unless GPS use was saved as "true", clears session cookies when
	 * the "cookie" setting is "1", empties the saved headbar settings, then ends all activities
	 * and kills the process.
	 */
	public void exitapp() {

		sharedPrefrence = getSharedPreferences("filename",
				Activity.MODE_PRIVATE);
		sharedPrefrences = getSharedPreferences("headbar",
				Activity.MODE_PRIVATE);
		String isopengps = sharedPrefrence.getString("isOpenGps", "");
		String isshowcookie = sharedPrefrences.getString("cookie", "");
		if (!isopengps.equalsIgnoreCase("true")) {
			Intent gpsIntent=new Intent(ZitianNewsActivity.this, MyService.class);
			stopService(gpsIntent);
		}
		if (isshowcookie.equalsIgnoreCase("1")) {
			CookieSyncManager.createInstance(this);
			CookieSyncManager cookieSyncManager = CookieSyncManager
					.getInstance();
			cookieSyncManager.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeSessionCookie();

		}

		SharedPreferences.Editor mEditor = getSharedPreferences("headbar",
				Activity.MODE_PRIVATE).edit();
		mEditor.putString("HeadBars", "");
		mEditor.putString("BackKeyUseTypes", "");
		mEditor.putString("ShowCloseButton", "");
		mEditor.putString("otherparam", "");
		mEditor.putString("cookie", "");
		mEditor.putString("backgroundcolors", "");
		mEditor.commit();
		SysApplication.getInstance().exit();
		android.os.Process.killProcess(android.os.Process.myPid());
		this.finish();
	}
    public static boolean isgoback = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("abouttag", "zitianfanhui"+isonkeydown);
		// Back-key order: a pending skip flag, an open menu, an open overflow panel, web history,
		// returning to the first tab, then exit handling. Every path returns false, as do other
		// keys, without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isonkeydown){
				isonkeydown=false;
				return false;
			}
			sharedPrefrence = getSharedPreferences("filename",
					Activity.MODE_PRIVATE);
			sharedPrefrences = getSharedPreferences("headbar", Activity.MODE_PRIVATE);
			String isopengps = sharedPrefrence.getString("isOpenGps", "");
			String isshowcookie = sharedPrefrences.getString("cookie", "");

			String backKeyUseType= sharedPrefrences.getString("BackKeyUseTypes", "");
			if(backKeyUseType.length()==0){
				backKeyUseType="0";
			}
			if((layout_right!=null&&layout_right.isShown())||(layout_left!=null&&layout_left.isShown())){
				isrightlist=false;
				isMenuVisible = true;
				layout_middle_top.setVisibility(View.GONE);
				new AsynMove1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});
				layout_right.setVisibility(View.GONE);
				layout_left.setVisibility(View.GONE);
				return false;
			}else{

			if (releative != null && releative.isShown()) {
				releative.setVisibility(View.GONE);
				poses = 0;
				return false;

			} else {
				// With no current page id the activity just finishes.
				name = getLocalActivityManager().getCurrentId();
					if(name==null){
						ZitianNewsActivity.this.finish();
						return false;
					}

					if (AboutActivity.webView != null&& AboutActivity.webView.canGoBack()) {
						getaboutset();

						// BackKeyUseTypes "0" or unset goes back in the web view; any other value
						// hands the back press to AboutActivity.getpath.
						if (backKeyUseType.equalsIgnoreCase("0")) {
							if(isJsdGoBack) {
								AboutActivity.webView.goBack();
							}
							return false;
						}else{
							isgoback = true;
							AboutActivity.getpath();
							return false;
						}
					}
					String exitMode="";
					if(receiveDate.get(0).containsKey("ExitMode")){
						exitMode = receiveDate.get(0).get("ExitMode");
					}else{
						exitMode="0";
					}
					// ExitMode "1" allows exit from any tab; otherwise a non-first tab first
					// returns to the first tab. ExitMode "2" never exits by back key.
					if (!name.equalsIgnoreCase(infosorts.get(0).getName() + "0")&&!exitMode.equalsIgnoreCase("1") ) {
							radiogroup.check(R.id.radio_first);
								isTabClicked = false;
							jumpToPage("0", infosorts.get(0).getName(), infosorts
									.get(0).getWeburl());

						return false;
					}else{
						if(exitMode.equalsIgnoreCase("2")){
						return false;
						}
					}
					// ExitStyle "1" asks for confirmation in the type 3 dialog instead of the
					// double press.
					if(receiveDate.get(0).containsKey("ExitStyle")){
						if(receiveDate.get(0).get("ExitStyle").equalsIgnoreCase("1")){
							showDialog(this, 3);
							return false;
						}
					}
					// The first press shows a toast and sets isExit; a second press before the
					// task clears it 2000 ms later exits.
					if (!isExit) {
						isExit = true;
						Toast.makeText(this, R.string.twoexit,
								Toast.LENGTH_SHORT).show();
						Log.i("zitian1", "zitian1");
						if (!hasTask) {
							tExit.schedule(task, 2000);

							Log.i("zitian2", "zitian2");
						} else {
							// task 已执行过，不能再次 schedule，用新的 TimerTask 执行它
							tExit.schedule(new TimerTask() {
								@Override
								public void run() {
									task.run();
								}
							}, 2000);
						}
					} else {
						exitapp();
					}

			}
			}
		}
		isonkeydown = false;
		return false;
	}
	static ListView right_listview;
	static ListView left_listview;

	/**
	 * Opens the configured side menu from code outside this screen. A touch on its list sets
	 * isrightlist, so dispatchTouchEvent attaches the item click listener on the next release.
	 */
	public static void gettopmenu() {
		getlayoutright(true);
		if (isRightMenu) {
			// 获取当前布局的 LayoutParams
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_middle
					.getLayoutParams();
			new AsynMove().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{-SPEED});

			right_listview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					isrightlist=true;
					return false;
				}
			});
		}else{
		new AsynMove2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{SPEED});
			left_listview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					isrightlist=true;
					return false;
				}
			});
		}
	}

	/**
	 * The last recorded swipe moved left and the menu is not being closed.
	 */
	public boolean layoutrightshown() {
		return xUp - xDown < 0 && isMenuVisible;
	}

	/**
	 * The last recorded swipe moved right and the menu is not being closed.
	 */
	public boolean layoutleftshown() {
		return xUp - xDown > 0 && isMenuVisible;
	}

	/**
	 * True after dispatchTouchEvent detects a close gesture.
	 */
	public boolean layoutmiddleshown() {
		return !isMenuVisible;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setBadgeNum(context, 0);
		if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).containsKey("StatusbarBgColor")
				&& receiveDate.get(0).get("StatusbarBgColor").length() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ImmersionBar.with(this).destroy();
		}
	}

	public static void queryPacakgeSize(final String pkgName)
			throws Exception {
	}

	/**
	 * Cache size in bytes; 0 means not yet measured, so menu handlers measure it on demand, and
	 * clearing the cache resets it.
	 */
	public static long cachesize;

	/**
	 * For the Weibo and short-message platforms the text becomes title plus URL; short messages
	 * also get an empty image path, so no image is attached.
	 */
	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			String weburl = AboutActivity.webView.getUrl();
			String title = AboutActivity.myPageTitle;
			if (SinaWeibo.NAME.equals(platform.getName()) || ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setText(title + weburl);
			}
			if (ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImagePath("");
			}
		}
	}

	static class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// Steps are the rounded-up quotient of MAX_WIDTH by the step size, so the total
			// movement reaches at least MAX_WIDTH: 630 / 60 gives 11 steps. The steps are
			// published without pausing.
			int steps = 0;
			if (MAX_WIDTH % Math.abs(params[0]) == 0) {
				steps = MAX_WIDTH / Math.abs(params[0]);
			} else {
				steps = MAX_WIDTH / Math.abs(params[0]) + 1;
			}

			for (int i = 0; i < steps; i++) {
				publishProgress(new Integer[]{params[0]});
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int max_width;
			if (islanfscape) {
				max_width = -MAX_WIDTH / 2;
			}else{
				max_width = -MAX_WIDTH;
			}
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_middle
					.getLayoutParams();
			// Right menu: positive steps move the margin back toward 0 and stop there; negative
			// steps open it down to -MAX_WIDTH (half in landscape), e.g. 0, -60 up to -600, then
			// -660 clamped to -630. The overlay covers the shifted content while opening.
			if (values[0] > 0) {
				linearParams.leftMargin = Math.min(linearParams.leftMargin + values[0], 0);
			} else {
				linearParams.leftMargin = Math.max(linearParams.leftMargin + values[0], max_width );
				layout_middle_top.setVisibility(View.VISIBLE);

			}
			Log.i("layoutParams", linearParams.leftMargin + "layoutParams----");
			layout_middle.setLayoutParams(linearParams);
			layout_middle_top.setLayoutParams(linearParams);
		}

	}

	static class AsynMove2 extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int steps = 0;
			// Same step count as AsynMove, but with a 3 ms pause after each step.
			if (MAX_WIDTH % Math.abs(params[0]) == 0) {
				steps = MAX_WIDTH / Math.abs(params[0]);
			} else {
				steps = MAX_WIDTH / Math.abs(params[0]) + 1;
			}

			for (int i = 0; i < steps; i++) {
				publishProgress(new Integer[]{params[0]});
				try {
					Thread.sleep(sleep_time);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			int scale = (int) (20 * context.getResources()
					.getDisplayMetrics().density + 0.5f);
			int max_width;
			// Left menu: the margin grows from 0 up to MAX_WIDTH, or in landscape half of it minus
			// 20dp (315 - 60 = 255 at density 3), and shrinks back to no less than 0.
			if (islanfscape) {
				max_width = MAX_WIDTH / 2 - scale;
			}else{
				max_width = MAX_WIDTH;
			}
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_middle
					.getLayoutParams();
			if (values[0] > 0) {
				linearParams.leftMargin = Math.min(linearParams.leftMargin + values[0], max_width);
				layout_middle_top.setVisibility(View.VISIBLE);
			} else {
				linearParams.leftMargin = Math.max(linearParams.leftMargin + values[0], 0);
			}
			layout_middle.setLayoutParams(linearParams);
			layout_middle_top.setLayoutParams(linearParams);
		}

	}

	class AsynMove1 extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int steps = 0;
			// Closes either menu with a negative step: from a negative margin such as -630 the
			// first update gives max(-690, 0) = 0, while a positive margin counts down by 60 to 0.
			if (MAX_WIDTH % Math.abs(params[0]) == 0) {
				steps = MAX_WIDTH / Math.abs(params[0]);
			} else {
				steps = MAX_WIDTH / Math.abs(params[0]) + 1;
			}

			for (int i = 0; i < steps; i++) {
				publishProgress(new Integer[]{params[0]});
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout_middle
					.getLayoutParams();
			if (values[0] > 0) {
				linearParams.leftMargin = Math.min(linearParams.leftMargin + values[0], MAX_WIDTH / 2);
				layout_middle_top.setVisibility(View.VISIBLE);
			} else {
				linearParams.leftMargin = Math.max(linearParams.leftMargin + values[0], 0);
			}
			layout_middle.setLayoutParams(linearParams);
			layout_middle_top.setLayoutParams(linearParams);
		}

	}

	/**
	 * Copies the package's cache size from the system's stats callback into the static cachesize.
	 */
	public static class PkgSizeObserver extends IPackageStatsObserver.Stub {


		@Override
		public void onGetStatsCompleted(PackageStats stats, boolean succeeded)
				throws RemoteException {
			cachesize = stats.cacheSize;
		}
	}


	AlertDialog exitbuilds;
	AlertDialog builds;
	TextView advertext;
	TextView nick;
	TextView titledelte;
	String nickName;
	String userHeadImg;

	/**
	 * Advert countdown: each tick shows the whole seconds left, so 4050 ms shows 4, then 3, 2 and
	 * 1; when it finishes the skip overlay hides and code 20 ends the launch overlay.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			isviewpager = true;
			releativeadver.setVisibility(View.GONE);
			getreleativeviewpager(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			advertext.setText("" + millisUntilFinished / 1000);
		}
	}
}
