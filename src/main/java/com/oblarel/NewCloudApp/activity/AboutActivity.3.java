package com.oblarel.NewCloudApp.activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.CollectCach;
import com.oblarel.NewCloudApp.utility.HorizontalProgressBarWithNumber;
import com.oblarel.NewCloudApp.utility.MyListener;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class AboutActivity extends BaseActivity implements
		UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
	public MyListener listener;
	public RelativeLayout back_layout;
	RelativeLayout layout_middle, releativecloud, releativeprogress,
			dialogLayout, releativeerror, releativelayoutprogress,
			releativeselect, save, cancel, releative, savereleative,
			releativeview;
	ImageView progressimageicon,imagegif;
	LinearLayout ll_webview;
	HorizontalProgressBarWithNumber progressabout;
	ProgressBar progresscloud;
	public static PullableWebView webView;
	ImageView imageView;
	public static boolean isRefreshtype = false, island = false, isconfig = false,
			isrefresh = false;
	PullToRefreshLayout linearlayout;
	private RelativeLayout takePhotoBtn, pickPhotoBtn, cancelBtn, btn_file,
			releativegif;
	private FrameLayout frameLayout;
	private View myView;
	View view1, view2, viewzxing;
	boolean loadflag;
	float x, y;
	public static boolean isheadbar = true;
	public static String morebutton = "1";
	String HeadBars, DrageRefreshs, HeadBarExceptionLists,
			DragRefreshExceptionLists, menubar, screenoreation, ishardwareas,
			refresh, YDBtitle;
	public WebChromeClient mychrome;
	Handler mHandler;
	boolean ismenuautos, isSetGlobal, isbarcheck, issoftware, isbar,
			issetheadbar;
	private Timer mTimer;
	String[] temp;
	boolean isbarchecked;
	static String myPageTitle = "";
	String newmypagetitle;
	List<Map<String, String>> receiveDates;
	RelativeLayout savezxing;

	@Override
	public void getview() {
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
		view1 = this.findViewById(R.id.view);
		view2 = this.findViewById(R.id.view2);
		btn_file = (RelativeLayout) this.findViewById(R.id.btn_file);
		cancelBtn = (RelativeLayout) this.findViewById(R.id.btn_cancel);
		save = (RelativeLayout) this.findViewById(R.id.save);
		cancel = (RelativeLayout) this.findViewById(R.id.cancel);
		savezxing = (RelativeLayout) this.findViewById(R.id.savezxing);
		savereleative = (RelativeLayout) this.findViewById(R.id.savereleative);
		viewzxing = this.findViewById(R.id.viewzxing);
		releative = (RelativeLayout) this.findViewById(R.id.releativesave);
		linearlayout = (PullToRefreshLayout) this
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
					linearlayout.setBackgroundDrawable(bitmapDrawable);
				} else {
					ll_webview.setBackgroundDrawable(this.getResources()
							.getDrawable(R.drawable.webviewimg));
					linearlayout.setBackgroundDrawable(this.getResources()
							.getDrawable(R.drawable.webviewimg));
				}
			} else {
				ll_webview.setBackgroundColor(Color.parseColor(webviewbg));
				linearlayout.setBackgroundColor(Color.parseColor(webviewbg));
			}
		}

		frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
		releativeerror = (RelativeLayout) this
				.findViewById(R.id.releativeerror);
		progressimageicon = (ImageView) this
				.findViewById(R.id.progressimageicon);
		progresscloud = (ProgressBar) this.findViewById(R.id.progresscloud);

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
		releative.setOnClickListener(this);
		linearlayout.setOnRefreshListener(listener);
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
		releativeview = (RelativeLayout) this
				.findViewById(R.id.releativeview);
		imageView = (ImageView) this.findViewById(R.id.imageView);
		back_layout.setVisibility(View.GONE);
		releativeview.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		webView.saveState(outState);
	}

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
		// In landscape with island set, both bars are hidden. Otherwise the bottom bar follows
		// menubar. isconfig records whether the last change was to landscape.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (island) {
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
		case MotionEvent.ACTION_DOWN:
			loadflag = false;
			x = ev.getX();
			y = ev.getY();
			break;
		// Bars react only when the page can scroll neither way. A finger moving up (y1 < y) shows
		// the bottom bar when menubar is "1". Any other release shows the top bar for each enabled
		// source and hides the bottom bar.
		case MotionEvent.ACTION_UP:
			x1 = ev.getX();
			y1 = ev.getY();
			float xdistance;
			xdistance = Math.abs(x1 - x);
			float ydistance;
			ydistance = Math.abs(y1 - y);

			if (ismenuautos) {
				if (!webView.canPullDown() && !webView.canPullUp()) {
					if (y1 - y < 0) {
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
			if (Build.VERSION.SDK_INT > 19) {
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
			int start = strpopup.indexOf("YDBSet");
			String webviewcurrentURL = strpopup.substring(0, start);
			String TempYDBURL = strpopup.substring(start);
			// Only the part from "YDBSet" onward is split on "&". The HeadBar, DragRefresh and
			// MoreButton checks below test that whole tail, not the single parameters.
			temp = TempYDBURL.split("&");
			String index, count;
			int theindex, thecount;
			// 编辑返回的Temp数组中各个参数信息
			for (int i = 0; i < temp.length; i++) {
				// 把每个数组中关于提示框的信息取出来， 并且解析之后显示出来
				if (temp[i].contains("YDBPopUp=")) {
					theindex = temp[i].indexOf("=");
					theindex = theindex + 1;
					thecount = temp[i].indexOf(",");
					index = temp[i].substring(theindex, thecount);
					count = temp[i].substring(thecount + 1);
					getMap(index, count);
					if (Integer.parseInt(index) < infosorts.size()) {
						ZitianNewsActivity.getqipao(index, count);
					} else {
						Toast.makeText(this, R.string.Indexnum,
								Toast.LENGTH_SHORT).show();
					}

				} else if (temp[i].contains("YDBSetTitle=")) {
					theindex = temp[i].indexOf("=");
					theindex = theindex + 1;
					YDBtitle = temp[i].substring(theindex);
					if (YDBtitle != null && YDBtitle.length() != 0) {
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

		SharedPreferences sharedPre = getSharedPreferences("headbar", 0);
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
				maplist1.remove(i);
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
					((Map) getmap1).put("index", tempindex);
					((Map) getmap1).put("count", tempcount);
				}
			}
		}
	}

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

	public boolean inCustomView() {
		return (myView != null);
	}

	public void hideCustomView() {
		mychrome.onHideCustomView();
	}

	public void gettarget(WebView view) {

		// Links with target="_blank" are retargeted to this WebView, and their href gets a
		// "newtab:" prefix so that loading them can be told apart from normal navigation.
		String showSourceJs = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}";
		view.loadUrl(showSourceJs);
	}

	// 移除页面中的ever_toolbar元素
	public void getVisibleJS() {
		// Removes the element with id ever_toolbar when it exists. Nothing happens when it is
		// absent.
		String div404 = "javascript: var div=document.getElementById('ever_toolbar'); if(null!=div&&undefined!=div) div.parentNode.removeChild(div);";
		webView.loadUrl(div404);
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

}
