/*
 * Calls the page bridge directly, as a page's script would, and checks the effect on the container
 * and device state around the page. Before each test the app is launched through StartApp, and the
 * fields are filled with the group, its current AboutActivity, the bridge object and the WebView's
 * shadow, rebuilt for every test. Tests idle the looper after bridge calls before reading views,
 * and answers meant for the page are read as javascript: URLs loaded into the WebView through
 * Pages.loaded. onBridge runs a call on a separate thread named JavaBridge and rethrows what it
 * threw.
 */
package com.oblarel.NewCloudApp.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.StartApp;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.BaseActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

/** The bridge as a page calls it: page chrome, screen, device, other apps, cache and exit. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    ActivityGroup group;
    AboutActivity page;
    AboutActivity.Javascript js;
    ShadowWebView web;
    /**
     * Base of the stub server's pages; tab1.html is the first tab's root page.
     */
    static final String WWW = "http://www.appbuilder.example/";

    @Before
    public void launch() throws Exception {
        group = StartApp.launch();
        page = (AboutActivity) group.getLocalActivityManager().getCurrentActivity();
        // Pages.bridge reads the object registered under weixinjs, so it must follow launch, which
        // creates the page's WebView.
        js = Pages.bridge();
        web = shadowOf(AboutActivity.webView);
    }

    View v(int id) {
        return group.findViewById(id);
    }

    /**
     * Holds only for plain ColorDrawable backgrounds; any other drawable throws
     * ClassCastException.
     */
    static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void titleAndBars() {
        TextView title = (TextView) v(R.id.maintitle);
        // The not-found title is replaced by the app's error title, and "0" for both bars hides
        // the top and bottom layouts.
        js.getTitleContent("找不到网页");
        js.SetHeadBar("0");
        js.SetMenuBar("0");
        Pages.idle(1);
        assertEquals("出错啦", title.getText() + "");
        assertEquals(View.GONE, v(R.id.layout_top).getVisibility());
        assertEquals(View.GONE, v(R.id.layout_bottom).getVisibility());
        js.getTitleContent("新闻");
        js.SetTitleColor("#ff0000");
        Pages.idle(1);
        assertEquals("新闻", title.getText() + "");
        assertEquals(Color.RED, title.getCurrentTextColor());
        // (bar, title colour, bar colour, height) and (bar, menu colour, line colour, height, script)
        js.SetHeadBar("1", "#00ff00", "#0000ff", "60");
        js.SetMenuBar("1", "#111111", "#222222", "40", "javascript:menuDone()");
        Pages.idle(1);
        // Heights are given in dp and converted with rounding: at density 1.5, 60 dp gives
        // (int)(90 + 0.5) = 90 px.
        float dp = group.getResources().getDisplayMetrics().density;
        assertEquals(View.VISIBLE, v(R.id.layout_top).getVisibility());
        assertEquals(Color.GREEN, title.getCurrentTextColor());
        assertEquals(Color.BLUE, color(v(R.id.layout_top)));
        assertEquals((int) (60 * dp + 0.5f), v(R.id.layout_top).getLayoutParams().height);
        // Colours without alpha come back opaque: "#111111" reads as 0xff111111.
        assertEquals(0xff111111, color(v(R.id.radiogroup)));
        assertEquals(0xff222222, color(v(R.id.viewmenubarline)));
        assertEquals((int) (40 * dp + 0.5f), v(R.id.layout_bottom).getLayoutParams().height);
        // The menu bar's script argument is loaded into the WebView as given.
        assertTrue(Pages.loaded().contains("javascript:menuDone()"));
    }

    @Test
    public void menusAndBadges() {
        // Each flag is "1", so the right menu control and the right panel become visible once the
        // looper runs.
        js.isRightMenu("1");
        js.SetMoreButton("1");
        js.ShowTopRightMenu();
        Pages.idle(1);
        assertEquals(View.VISIBLE, v(R.id.releativeivset).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.layout_right).getVisibility());
        // badge 5 on the first tab, none on the second; indexes past the tabs are refused once
        js.PopUp("0,1,7,8", "5,0,2,2");
        Pages.idle(1);
        // textviews and releatives are static lists on BaseActivity, index 0 holding the first
        // tab's badge text and badge.
        assertEquals("5", BaseActivity.textviews.get(0).getText() + "");
        assertEquals(View.VISIBLE, BaseActivity.releatives.get(0).getVisibility());
        assertEquals(View.GONE, BaseActivity.releatives.get(1).getVisibility());
        assertEquals(group.getString(R.string.Indexnum), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void setGlobalIsStoredAndExitAppClearsIt() {
        // The fifth argument is stored as CashTimes, and the last, "关闭,1,#123456", supplies the
        // stored otherparam text and the refresh view's colour.
        js.SetGlobal("0", "0", "", "", "30", "m", "1", "1", "关闭,1,#123456");
        Pages.idle(1);
        assertEquals(View.GONE, v(R.id.layout_top).getVisibility());
        assertEquals(0xff123456, color(page.findViewById(R.id.refresh_view)));
        SharedPreferences prefs = page.getSharedPreferences("headbar", 0);
        assertEquals("30", prefs.getString("CashTimes", ""));
        assertEquals("关闭", prefs.getString("otherparam", ""));
        assertEquals("1", prefs.getString("cookie", ""));
        // cookie "1": leaving the app drops the session cookies
        CookieManager.getInstance().setCookie("http://www.appbuilder.example", "sid=42");
        // ExitApp clears the stored cookie flag, finishes the page and kills the process;
        // ShadowProcess records the kill instead of ending the test JVM.
        js.ExitApp();
        assertNull(CookieManager.getInstance().getCookie("http://www.appbuilder.example"));
        assertEquals("", prefs.getString("cookie", "x"));
        assertTrue(page.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void navigationRefreshAndNewWindow() {
        // A non-root page is loaded so GoTop has somewhere to return from.
        AboutActivity.webView.loadUrl(WWW + "privacy.html");
        js.GoTop();
        Pages.idle(1);
        assertEquals(WWW + "tab1.html", AboutActivity.webView.getUrl());
        // Back history is faked on the shadow; the goBack count then shows GoBack acted on it.
        web.setCanGoBack(true);
        js.GoBack();
        Pages.idle(1);
        assertEquals(1, web.getGoBackInvocations());
        js.SetDragRefresh("0");   // "0" turns pull-to-refresh off
        // onRefresh is called directly with a null view; the reload count tells whether drag
        // refresh is on.
        page.listener.onRefresh(null);
        assertEquals(0, web.getReloadInvocations());
        js.SetDragRefresh("1");
        page.listener.onRefresh(null);
        assertEquals(1, web.getReloadInvocations());
        // the next tapped link opens a window of its own
        js.AnimationWay("1", "2");
        js.OpenNewWindow();
        // A tap, down then up 50 ms later two pixels apart, comes before the link as it would on a
        // device.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 12, 0));
        String url = WWW + "tab2.html";
        // The client intercepts the link and starts NewAboutActivity with the URL in weburl and
        // the enter and exit animations chosen by AnimationWay("1", "2") in R3 and R4.
        web.getWebViewClient().shouldOverrideUrlLoading(AboutActivity.webView, url);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NewAboutActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("weburl"));
        assertEquals(R.anim.from_left_right_in, opened.getIntExtra("R3", 0));
        assertEquals(R.anim.from_left_right_out, opened.getIntExtra("R4", 0));
    }

    @Test
    public void statusBarScreenAndFontSize() throws Throwable {
        View bar = v(R.id.releativebar);
        js.SetStatusCorlor("#336699");
        js.statusBarHidden("0");
        Pages.idle(1);
        // full and light are single-bit masks, so each assert isolates one flag.
        int full = WindowManager.LayoutParams.FLAG_FULLSCREEN, light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        assertEquals(full, group.getWindow().getAttributes().flags & full);
        assertEquals(View.GONE, bar.getVisibility());
        js.statusBarHidden("1");
        js.SetFontColor("1");
        // Font colour "1" with style 1 asks for the light status bar, checked on both the group's
        // and the page's decor views.
        onBridge(() -> js.SetStatusBarStyle(1));
        Pages.idle(1);
        assertEquals(0, group.getWindow().getAttributes().flags & full);
        assertEquals(0xff336699, color(bar));
        assertEquals(light, group.getWindow().getDecorView().getSystemUiVisibility() & light);
        assertEquals(light, page.getWindow().getDecorView().getSystemUiVisibility() & light);

        // "2" sets landscape on the group, not on the child page.
        js.screenOrientation("2");
        Pages.idle(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, group.getRequestedOrientation());
        js.IsShowLandcape("0");   // no full-screen video
        // onShowCustomView is the full-screen video path: with "0" the WebView stays visible, with
        // "1" it is hidden behind the custom view.
        page.mychrome.onShowCustomView(new View(page), null);
        assertEquals(View.VISIBLE, AboutActivity.webView.getVisibility());
        js.IsShowLandcape("1");
        page.mychrome.onShowCustomView(new View(page), null);
        assertEquals(View.GONE, AboutActivity.webView.getVisibility());

        ContentResolver cr = page.getContentResolver();
        String mode = Settings.System.SCREEN_BRIGHTNESS_MODE;
        Settings.System.putInt(cr, mode, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // 0.5 becomes a 0–255 value, (int) (0.5 × 255) = 127; the mode turns manual and the window
        // brightness becomes 127 / 255.
        js.SetBrightness("0.5");
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(cr, mode));
        assertEquals(127, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(127 / 255f, page.getWindow().getAttributes().screenBrightness, 0.001f);
        // SetFontSize opens a size dialog; clicking dahao closes it and sets LARGER text.
        onBridge(js::SetFontSize);
        Pages.idle(1);
        Dialog sizes = ShadowDialog.getLatestDialog();
        sizes.findViewById(R.id.dahao).performClick();
        assertFalse(sizes.isShowing());
        assertEquals(WebSettings.TextSize.LARGER, AboutActivity.webView.getSettings().getTextSize());
    }

    /** The page's script reaches the bridge on the WebView's own thread: what the call throws there is thrown here. */
    private static void onBridge(Runnable call) throws Throwable {
        // One-slot array so the lambda can hand back what it caught.
        Throwable[] thrown = {null};
        Thread t = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        }, "JavaBridge");
        t.start();
        // Waits at most ten seconds; if the thread is still running then, nothing is rethrown.
        t.join(10000);
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    @Test
    public void deviceAndAppFactsReachThePage() throws Exception {
        // Facts are seeded first; each getter answers through a javascript: callback named by its
        // argument.
        shadowOf(page.getSystemService(TelephonyManager.class)).setDeviceId("868000000000001");
        js.GetDeviceInformation("dev");
        page.getSharedPreferences("filename", 0).edit().putString("clientid", "cid-7")
                .putString("createtime", "2021-05-06 07:08").commit();
        js.GetClientIDOfGetui("cid");
        js.GetAppInfo("app");
        WifiInfo wifi = new WifiInfo.Builder().setSsid("HomeNet".getBytes()).build();
        shadowOf(page.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        js.GetWifiSsid("ssid");
        // 2048 bytes in the cache dir are reported as "2.00KB", 2048 / 1024 = 2.00.
        Files.write(new File(page.getCacheDir(), "c.bin").toPath(), new byte[2048]);
        js.GetCacheSize("size");
        Pages.idle(1);
        // Values come back quoted with a trailing space, as in dev( '868000000000001 '), while
        // GetAppInfo passes a JSON object whose createtime "2021-05-06 07:08" is cut to the digits
        // 202105060708.
        for (String cb : new String[] {"dev( '868000000000001 ')", "cid( 'cid-7 ')", "ssid( 'HomeNet ')",
                "app({\"createtime\":\"202105060708\",\"appid\":1001})", "size( '2.00KB ')"}) {
            assertTrue(cb, Pages.loaded().contains("javascript:" + cb + ";"));
        }
        js.ClearCache();   // asks first
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存吗？", ((TextView) ask.findViewById(R.id.savetext)).getText() + "");
        ask.findViewById(R.id.dialogconfirms).performClick();
        assertFalse(ask.isShowing());
    }

    @Test
    public void pushConfigIsPostedWithTheClientId() {
        page.getSharedPreferences("filename", 0).edit().putString("clientid", "cid-7").commit();
        // The JSON's url is the target; its other fields plus the stored clientid form the body,
        // and the recorded post begins with host, space and path.
        js.PushMsgConfig("{\"url\":\"http://callback.example/push\",\"tag\":\"news\"}", "pushed");
        Pages.idle(1);
        // StubServer.posts holds every request received, newest last.
        String post = StubServer.posts.get(StubServer.posts.size() - 1);
        assertTrue(post.startsWith("callback.example /push\n") && post.contains("tag=news&clientid=cid-7"));
        assertTrue(Pages.loaded().stream().anyMatch(u -> u.startsWith("javascript:pushed( '{\"code\":\"200\"")));
        int posts = StubServer.posts.size();
        js.PushMsgConfig("not json", "pushed");   // nothing sent, an empty answer
        // The one-argument form posts without a callback, so exactly one post follows these two
        // calls.
        js.PushMsgConfig("{\"url\":\"http://callback.example/push\"}");
        Pages.idle(1);
        assertTrue(Pages.loaded().contains("javascript:pushed( ' ');"));
        assertEquals(posts + 1, StubServer.posts.size());
    }

    @Test
    public void netStateByConnection() {
        ConnectivityManager cm = page.getSystemService(ConnectivityManager.class);
        // Validation decides within a type: mobile gives 3 validated and 2 not, Wi-Fi gives 1 and
        // 0.
        int[][] cases = {  // type, validated, state
            {ConnectivityManager.TYPE_WIFI, 1, 1}, {ConnectivityManager.TYPE_WIFI, 0, 0},
            {ConnectivityManager.TYPE_MOBILE, 1, 3}, {ConnectivityManager.TYPE_MOBILE, 0, 2}};
        for (int[] c : cases) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    c[0], 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            if (c[1] == 1) {
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            assertEquals(c[2], js.NetState());
        }
        // No active network reads as 2, the same as unvalidated mobile.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(2, js.NetState());
    }

    @Test
    public void otherAppsBrowserClipboardAndBluetooth() {
        // The package gets a launcher activity so that both checkapp and openapp can resolve it.
        ShadowPackageManager pm = shadowOf(page.getPackageManager());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mtt";
        pm.installPackage(qq);
        ComponentName main = new ComponentName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        String url = WWW + "help.html";
        js.OpenByBrowser("uc", url);   // UC and the stock browser absent: the default browser
        Intent browser = shadowOf(page).getNextStartedActivity();
        // A null component means an implicit VIEW intent left to the default browser.
        assertNull(browser.getComponent());
        assertEquals(url, browser.getDataString());
        js.OpenByBrowser("QQ", url);
        assertEquals(main, shadowOf(page).getNextStartedActivity().getComponent());
        js.OpenWithSafari(url);
        assertEquals(url, shadowOf(page).getNextStartedActivity().getDataString());
        js.checkapp("com.tencent.mtt", "has");
        js.checkapp("com.example.none", "has");
        Pages.idle(1);
        assertTrue(Pages.loaded().contains("javascript:has( 'true ');"));
        assertTrue(Pages.loaded().contains("javascript:has( 'false ');"));
        Utils.init(page.getApplication());   // blankj keeps an earlier test's Application
        js.openapp("com.tencent.mtt");
        assertEquals(main, shadowOf(page).getNextStartedActivity().getComponent());
        js.EnableOuterApp("0");
        WebViewClient client = web.getWebViewClient();
        client.shouldOverrideUrlLoading(AboutActivity.webView, "weixin://dl/chat");
        assertNull(shadowOf(page).getNextStartedActivity());
        js.EnableOuterApp("1");
        client.shouldOverrideUrlLoading(AboutActivity.webView, "weixin://dl/chat");
        assertEquals("weixin://dl/chat", shadowOf(page).getNextStartedActivity().getDataString());

        js.copyPasteboardText("复制的文字");
        assertEquals("复制的文字", page.getSystemService(ClipboardManager.class).getText() + "");
        // The adapter is disabled first so the assert shows OpenBluetooth turned it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        js.OpenBluetooth();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
