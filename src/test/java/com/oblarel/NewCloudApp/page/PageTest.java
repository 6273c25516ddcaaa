/*
 * Each test builds the first tab's page through Pages and then acts as the WebView would, calling
 * the WebViewClient and WebChromeClient the page registered, read back from the shadow WebView. It
 * also calls bridge methods as the page's script would, and drives views, keys and broadcasts
 * directly. Settings are changed by writing into the page's first receiveDate map before firing
 * the event that reads them. Work the page hands to other threads posts back to the main looper,
 * so tests either idle it or poll it with waitFor. Started activities, loaded URLs, reload and
 * go-back counts are all read from Robolectric shadows and Pages.loaded().
 */
package com.oblarel.NewCloudApp.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.*;
import android.util.Base64;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.oblarel.NewCloudApp.*;
import com.oblarel.NewCloudApp.activity.*;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.jiuwei314431.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zf.myzxing.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The page's screen and NewAboutActivity, as the app wires them: the WebView's callbacks on the page's
 * WebViewClient and WebChromeClient, the bridge as the page's script calls it, the views, keys and broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageTest.Group.class)
public class PageTest {
    /** The page is itself an ActivityGroup: it needs the shared child shadow too, for getParent(). */
    @Implements(ActivityGroup.class)
    public static class Group extends ShadowChildActivity { }

    /**
     * TAB1 serves as the tab's own page and TAB2 as a link to be opened elsewhere.
     */
    static final String WWW = "http://www.appbuilder.example/", TAB1 = WWW + "tab1.html", TAB2 = WWW + "tab2.html";

    /**
     * Only the first receiveDate map is written, and a change is seen only by callbacks fired
     * after it.
     */
    static void config(AboutActivity page, String key, String value) { page.receiveDate.get(0).put(key, value); }

    /**
     * The WebView is a static field, so each helper acts on the WebView of the page built last.
     */
    static WebView wv() { return AboutActivity.webView; }

    static WebViewClient client() { return shadowOf(wv()).getWebViewClient(); }

    static WebChromeClient chrome() { return shadowOf(wv()).getWebChromeClient(); }

    /**
     * This is the latest dialog ever shown, so it is still returned after a click dismisses it,
     * which lets tests check isShowing afterwards.
     */
    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * Idling after the click runs the work the click posted before the caller asserts.
     */
    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Runs the main looper until cond holds (background threads post to it), at most 10 s. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // 200 rounds of a 50 ms sleep plus 50 ms of looper time give other threads real time and
        // run what they post; when cond never holds it returns without failing, and the caller's
        // own next check reports it.
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static boolean shown(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }

    /**
     * Each call removes the next started intent from the application's queue and gives null when
     * it is empty, which the check for an unhandled link relies on.
     */
    static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /**
     * A single-pointer event at x 100 with downTime 0; only y varies.
     */
    static void touch(View v, int action, float y) { v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0)); }

    /** The back key as Android sends it: to the focused page, then, if unhandled, to the group holding it. */
    static void back(Activity page) {
        // Both down and up are sent, so code reacting to either half sees the key; the parent gets
        // the event only when the page returns false.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!page.dispatchKeyEvent(e) && page.getParent() != null) {
                e.dispatch(page.getParent(), null, page.getParent());
            }
        }
        idle();
    }

    /** A page's script opens a window: the WebView asks for one, then the new one's link is loaded. */
    static Intent newWindow(String url) {
        // The message carries a WebViewTransport, which the page's onCreateWindow fills with a
        // popup WebView; that popup's own client is then asked to load url, and the activity it
        // starts is returned.
        WebView.WebViewTransport transport = wv().new WebViewTransport();
        chrome().onCreateWindow(wv(), false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView popup = transport.getWebView();
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, url);
        return started();
    }

    /**
     * Throws on an empty list.
     */
    static String last(List<String> urls) { return urls.get(urls.size() - 1); }

    /**
     * A running count on the shadow; each test starts at 0 because it builds a fresh page.
     */
    static int reloads() { return shadowOf(wv()).getReloadInvocations(); }

    static String text(int id) { return ((TextView) dialog().findViewById(id)).getText().toString(); }

    @Test
    public void loaderProgressAndSplash() throws Exception {
        AboutActivity page = Pages.firstPage();
        assertTrue(shown(page, R.id.releativelayoutprogress));   // LoaderImageType 2: the bar
        assertFalse(shown(page, R.id.releativecloud) || shown(page, R.id.releativegif));
        // 59 stays below the PreloadPercent of 60 set here, so the bar and the forced-visible
        // viewpager stay; at 100 both are hidden.
        config(page, "PreloadPercent", "60");
        ZitianNewsActivity.releativeviewpager.setVisibility(View.VISIBLE);
        ZitianNewsActivity.isviewpager = true;
        chrome().onProgressChanged(wv(), 59);
        idle();
        ProgressBar bar = page.findViewById(R.id.progressabout);
        assertTrue(bar.getVisibility() == View.VISIBLE && bar.getProgress() == 59 && ZitianNewsActivity.releativeviewpager.isShown());
        chrome().onProgressChanged(wv(), 100);
        idle();
        assertFalse(shown(page, R.id.progressabout) || ZitianNewsActivity.releativeviewpager.isShown());
    }

    @Test
    public void slowPageReloadDialog() throws Exception {
        AboutActivity page = Pages.firstPage();
        // With the reminder on, the reload dialog comes from a timer off the main thread, so
        // waitFor polls until it holds the reload row.
        config(page, "RemindState", "1");
        config(page, "RemindTime", "1");
        client().onPageStarted(wv(), TAB1, null);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.releativereload) != null);
        click(dialog(), R.id.releativereload);
        assertFalse(dialog().isShowing());
        assertEquals(1, reloads());
    }

    @Test
    public void errorPageReloadsOnTap() throws Exception {
        AboutActivity page = Pages.firstPage();
        // Error code -2 is ERROR_HOST_LOOKUP; the page answers by showing its error layer with a
        // tappable image.
        client().onReceivedError(wv(), -2, "net::ERR_INTERNET_DISCONNECTED", TAB1);
        idle();
        assertTrue(shown(page, R.id.releativeerror) && shown(page, R.id.releativeview) && shown(page, R.id.imageView));
        page.findViewById(R.id.imageView).performClick();
        // One tap hides the error layer and reloads once.
        assertFalse(shown(page, R.id.releativeview));
        assertEquals(1, reloads());
    }

    @Test
    public void pullToRefresh() throws Exception {
        AboutActivity page = Pages.firstPage();
        client().onPageStarted(wv(), TAB1, null);   // IsCloseRefresh 1
        pull(page.findViewById(R.id.refresh_view));
        // A pull reloads once and switches the cache mode to LOAD_NO_CACHE.
        assertEquals(1, reloads());
        assertEquals(WebSettings.LOAD_NO_CACHE, wv().getSettings().getCacheMode());
        client().onPageFinished(wv(), TAB1);       // ends the refresh
        // With IsCloseRefresh 0 and a new page start, the same pull no longer reloads, so the
        // count stays at 1.
        config(page, "IsCloseRefresh", "0");
        client().onPageStarted(wv(), TAB1, null);
        pull(page.findViewById(R.id.refresh_view));
        assertEquals(1, reloads());
    }

    static void pull(View layout) {
        // A down at y 10 and moves in 50 px steps to 460 make a 450 px downward drag before the
        // up.
        for (int y = 10; y <= 460; y += 50) {
            touch(layout, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
        }
        touch(layout, MotionEvent.ACTION_UP, 460);
        idle();
    }

    @Test
    public void jsAlertConfirmPrompt() throws Exception {
        Pages.firstPage();
        // The JsResult receivers do nothing; ShadowJsResult records whether confirm or cancel was
        // called.
        JsResult alert = new JsResult(r -> { }), confirm = new JsResult(r -> { });
        assertTrue(chrome().onJsAlert(wv(), TAB1, "hello", alert));
        assertEquals("hello", text(R.id.savetext));
        // An alert shows only the confirm button; the confirm dialog below has a cancel button as
        // well.
        assertFalse(dialog().findViewById(R.id.dialogcancels).isShown());
        click(dialog(), R.id.dialogconfirms);
        assertTrue(alert.getResult());
        chrome().onJsConfirm(wv(), TAB1, "sure?", confirm);
        click(dialog(), R.id.dialogcancels);
        assertTrue(((ShadowJsResult) Shadow.extract(confirm)).wasCancelled());
        JsPromptResult prompt = new JsPromptResult(r -> { });
        chrome().onJsPrompt(wv(), TAB1, "name?", "def", prompt);
        // The prompt's edit field starts with the default value passed by the script.
        assertEquals("def", text(R.id.edittext));
        ((EditText) dialog().findViewById(R.id.edittext)).setText("Ann");
        click(dialog(), R.id.dialogconfirms);
        assertEquals("Ann", prompt.getStringResult());
    }

    @Test
    public void linksBySchemeAndDownloads() throws Exception {
        config(Pages.firstPage(), "TaobaoJs", WWW + "tb.js");
        // An http link on the site is left to the WebView; the other schemes below are taken over
        // by the page.
        assertFalse(client().shouldOverrideUrlLoading(wv(), TAB2));
        assertTrue(client().shouldOverrideUrlLoading(wv(), "tbopen://m.taobao.com/x"));
        // The tbopen link is consumed without starting anything.
        assertNull(started());
        assertTrue(client().shouldOverrideUrlLoading(wv(), "weixin://dl/scan"));
        // Intents are compared by toUri, since Intent has no value equality.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/scan")).toUri(0), started().toUri(0));
        assertTrue(client().shouldOverrideUrlLoading(wv(), "alipays://platformapi/startapp?appId=20000067"));
        assertTrue(started().hasCategory(Intent.CATEGORY_BROWSABLE));
        // A download hands the file URL to an activity instead of fetching it in the WebView.
        shadowOf(wv()).getDownloadListener().onDownloadStart(WWW + "a.apk", "", "", "", 10);
        assertEquals(Uri.parse(WWW + "a.apk"), started().getData());
    }

    @Test
    public void newWindowsOpenNewAboutActivity() throws Exception {
        AboutActivity page = Pages.firstPage();
        // AnimationWay 1, 1 selects the from_up_down_in animation passed as the R3 extra.
        Pages.bridge().AnimationWay("1", "1");
        Intent open = newWindow(TAB2);
        assertEquals(NewAboutActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(TAB2, open.getStringExtra("weburl"));
        assertEquals(R.anim.from_up_down_in, open.getIntExtra("R3", 0));
        Pages.bridge().OpenNewWindow();   // then the next tapped link opens in a window of its own
        // A down and up on the decor view stand in for the user's tap before the link, after which
        // the link starts its own window with TAB1.
        touch(page.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 100);
        touch(page.getWindow().getDecorView(), MotionEvent.ACTION_UP, 100);
        client().shouldOverrideUrlLoading(wv(), TAB1);
        assertEquals(TAB1, started().getStringExtra("weburl"));
    }

    @Test
    public void unpaidAlipayLoadsFailUrl() throws Exception {
        String fail = Pages.firstPage().getString(R.string.fail_url);
        // The cashier link is taken over, and the page later loads R.string.fail_url from another
        // thread, hence the polling.
        assertTrue(client().shouldOverrideUrlLoading(wv(), "https://mclient.alipay.com/cashier/mobilepay.htm?a=1"));
        waitFor(() -> last(Pages.loaded()).equals(fail));
        // Checked again because waitFor does not fail on its own.
        assertEquals(fail, last(Pages.loaded()));
    }

    @Test
    public void afterLoadScriptsAndCookie() throws Exception {
        AboutActivity page = Pages.firstPage();
        config(page, "TaobaoJs", WWW + "tb.js");
        config(page, "StyleOpen", "1");
        config(page, "IsBorder", "1");
        // The injected style script receives this createtime with every separator removed, as
        // checked below.
        page.getSharedPreferences("filename", 0).edit().putString("createtime", "2026-01-01 00:00:00").commit();
        CookieManager.getInstance().setCookie(TAB1, "sid=42");
        client().onPageStarted(wv(), TAB1, null);
        // With ImageViewState 1, the scripts injected on finish include the hook that hands tapped
        // images to openImage.
        Pages.bridge().ImageViewState("1");
        idle();
        // Pages.loaded() keeps everything loaded so far, so only entries after this index belong
        // to onPageFinished.
        int before = Pages.loaded().size();
        client().onPageFinished(wv(), TAB1);
        idle();
        String js = String.join("\n", Pages.loaded().subList(before, Pages.loaded().size()));
        // The TaobaoJs link is injected with a t query parameter added.
        assertTrue(js.contains("src=\"" + WWW + "tb.js?t="));
        assertTrue(js.contains("SetDefaultStyles.js?IsCopy=1&IsBorder=1&TranslucentBackground=0&appid=1001&createtime=20260101000000&EnableCopy=1"));
        assertTrue(js.contains("window.imagelistner.openImage(mydata,this.src)"));
        // On finish the page copies the CookieManager cookie for the URL into the static
        // AboutActivity.cookie.
        assertEquals("sid=42", AboutActivity.cookie);
        // an https page gets no http scripts, and asks the user before it learns the location
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, wv().getSettings().getMixedContentMode());
        StringBuilder geo = new StringBuilder();
        chrome().onGeolocationPermissionsShowPrompt(WWW, (origin, allow, retain) -> geo.append(origin + allow + " "));
        // No answer goes to the callback until the user picks a button in the dialog the prompt
        // opened.
        assertEquals("", geo.toString());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        chrome().onGeolocationPermissionsShowPrompt(WWW, (origin, allow, retain) -> geo.append(origin + allow + " "));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The first prompt was refused and the second allowed, so the callback saw false, then
        // true, for the same origin.
        assertEquals(WWW + "false " + WWW + "true ", geo.toString());
        // badge links that are not "index,count" are passed over
        client().onPageFinished(wv(), TAB1 + "?YDBSet&YDBPopUp=1&YDBPopUp=x,2");
    }

    @Test
    public void sslErrorDialog() throws Exception {
        AboutActivity page = Pages.firstPage();
        StringBuilder said = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { said.append("proceed "); }
            @Override public void cancel() { said.append("cancel "); }
        };
        // With IsSsl 1 the error opens a dialog, and confirming it proceeds; with IsSsl 0 the
        // error is cancelled at once with no dialog, so the order of words proves both paths.
        config(page, "IsSsl", "1");
        client().onReceivedSslError(wv(), handler, null);
        assertEquals(page.getString(R.string.weberrinfo), text(R.id.savetext));
        click(dialog(), R.id.dialogconfirms);
        config(page, "IsSsl", "0");
        client().onReceivedSslError(wv(), handler, null);
        assertEquals("proceed cancel ", said.toString());
    }

    static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    static AboutActivity longPress(String url) {
        // The page is found through the WebView's context, which is the page built last.
        AboutActivity page = (AboutActivity) wv().getContext();
        // An IMAGE_TYPE hit test result with the URL makes the long click count as a press on that
        // image, which opens the save sheet.
        shadowOf(wv()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        shadowOf(wv()).getOnLongClickListener().onLongClick(wv());
        idle();
        assertTrue(shown(page, R.id.releativesave));
        return page;
    }

    /** Saves through the sheet; the file stays in DCIM (legacy graphics cannot decode it for MediaStore). */
    static File save(AboutActivity page) throws Exception {
        // Saving runs off the main thread and ends in a toast, so the count taken here shows when
        // it is done.
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.save).performClick();
        click(dialog(), R.id.dialogconfirm);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The toast text is the picture string followed by the saved file's path.
        String said = ShadowToast.getTextOfLatestToast(), picture = page.getString(R.string.picture);
        assertTrue(said, said.startsWith(picture));
        File saved = new File(said.substring(picture.length()));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "NewCloudAppPhoto"), saved.getParentFile());
        return saved;
    }

    @Test
    public void sheetSavesImage() throws Exception {
        Pages.firstPage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // StubServer serves www/page under its root, so an image saved from a link must match the
        // served file byte for byte.
        byte[] png = Files.readAllBytes(new File(StubServer.root, "www/page/qr-text.png").toPath());
        assertArrayEquals(png, Files.readAllBytes(save(longPress(WWW + "page/qr-text.png")).toPath()));
        // A data URI holding the same PNG is base64-decoded and saved as a non-empty .jpg, so its
        // bytes are not compared.
        File saved = save(longPress("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)));
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    static Intent scan(AboutActivity page, String url) throws Exception {
        longPress(url);
        // The scan button appears only once the pressed image decodes as a code, so it is polled
        // for.
        waitFor(() -> shown(page, R.id.savezxing));
        page.findViewById(R.id.savezxing).performClick();
        return started();
    }

    @Test
    public void sheetScansQr() throws Exception {
        AboutActivity page = Pages.firstPage();
        Intent text = scan(page, WWW + "page/qr-text.png");
        assertEquals(ResultActivity.class.getName(), text.getComponent().getClassName());
        // A code holding text opens ResultActivity with the decoded text as saveresult.
        assertEquals("hello page", text.getStringExtra("saveresult"));
        longPress(WWW + "page/none.png");
        // An image without a code hides the scan button again.
        waitFor(() -> !shown(page, R.id.savezxing));
        Intent open = scan(page, WWW + "page/qr-url.png");
        assertEquals(NewAboutActivity.class.getName(), open.getComponent().getClassName());
        // A code leading to TAB2 opens it in a NewAboutActivity instead.
        assertEquals(TAB2, open.getStringExtra("weburl"));
    }

    @Test
    public void fullScreenVideo() throws Exception {
        AboutActivity page = Pages.firstPage();
        View video = new View(page);
        boolean[] hidden = {false};
        // A plain View stands in for the video; the callback records when the page asks to hide
        // it.
        chrome().onShowCustomView(video, () -> hidden[0] = true);
        FrameLayout frame = page.findViewById(R.id.framelayout);
        assertTrue(frame.indexOfChild(video) >= 0 && frame.isShown() && !wv().isShown());
        assertEquals(LANDSCAPE, page.getRequestedOrientation());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        back(page);
        // The back key leaves full screen: the callback runs, the view is removed, the WebView
        // returns, and orientation and window flags are restored.
        assertTrue(hidden[0] && frame.indexOfChild(video) < 0 && wv().isShown());
        assertEquals(PORTRAIT, page.getRequestedOrientation());
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void backKey() throws Exception {
        AboutActivity page = Pages.firstPage();
        // The WebView can go back, so any back that reaches it is counted on the shadow.
        shadowOf(wv()).setCanGoBack(true);
        // With these permissions granted, UploadImage opens its chooser panel directly.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Pages.bridge().UploadImage(WWW + "up", "f", "", "", "0", "", "");
        idle();
        assertTrue(shown(page, R.id.releativeselect));
        back(page);
        assertFalse(shown(page, R.id.releativeselect));
        longPress(WWW + "page/none.png");
        back(page);
        // One second of looper time lets the sheet finish hiding before its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(page, R.id.releativesave));
        // The first two backs closed the chooser and then the sheet, so none reached the WebView.
        assertEquals(0, shadowOf(wv()).getGoBackInvocations());
        back(page);
        assertEquals(1, shadowOf(wv()).getGoBackInvocations());
    }

    @Test
    public void homeAndRecentKeys() throws Exception {
        AboutActivity page = Pages.firstPage();
        // The platform sends this broadcast with reason homekey or recentapps; the page answers
        // each with its own script call.
        page.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals("javascript:YdbOnHome();", last(Pages.loaded()));
        page.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertEquals("javascript:YdbOnTask();", last(Pages.loaded()));
    }

    @Test
    public void retappedTabRefresh() throws Exception {
        Activity group = Pages.firstPage().getParent();
        WebView wv = wv();
        wv.loadUrl(WWW + "help.html");   // the user went on from the tab's first page
        shadowOf(wv).setCanGoBack(true);
        // Tapping another tab and then the first tab again reloads the tab's first page, since the
        // WebView had moved on.
        group.findViewById(R.id.radio_news).performClick();
        group.findViewById(R.id.radio_first).performClick();
        idle();
        // ShadowRecordingWebView records every loadUrl call on that WebView.
        assertEquals(TAB1, last(ShadowRecordingWebView.loadedUrls(wv)));
    }

    @Test
    public void onResumeShareBarOrientation() throws Exception {
        AboutActivity page = Pages.firstPage();
        ActivityGroup group = (ActivityGroup) page.getParent();
        ShadowWXAPIFactory.wxAppInstalled = true;   // the share goes to WeChat, whose answer comes to WXEntryActivity
        Pages.bridge().SingleShare("t", "d", "", TAB1, "0", "shared");
        // Reset at once so nothing later sees the app installed.
        ShadowWXAPIFactory.wxAppInstalled = false;
        // WXEntryActivity receives this response, a successful send-message answer, on creation.
        ShadowWXAPIFactory.nextResp = new BaseResp() {
            @Override public int getType() { return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX; }
            @Override public boolean checkArgs() { return true; }
        };
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        page.getSharedPreferences("headbar", 0).edit().putString("HeadBars", "0").commit();   // as SetGlobal keeps it
        // Landscape and a pause-resume cycle check that onResume restores portrait, hides the top
        // bar as HeadBars 0 asks, and calls the shared callback named in SingleShare.
        group.setRequestedOrientation(LANDSCAPE);
        group.getLocalActivityManager().dispatchPause(false);
        group.getLocalActivityManager().dispatchResume();
        idle();
        assertEquals("javascript:shared({\"platform\":\"Wechat\",\"state\":\"success\"});", last(Pages.loaded()));
        assertFalse(group.findViewById(R.id.layout_top).isShown());
        assertEquals(PORTRAIT, group.getRequestedOrientation());
    }

    /**
     * Set by newAbout so tests can reach the group holding the tab.
     */
    static Activity group;

    /** A tab's page sets the animations and the global settings, then its script opens a window. */
    static Activity newAbout() throws Exception {
        group = Pages.firstPage().getParent();
        // AnimationWay 0, 0 selects from_left_right_in, checked as the new window's enter
        // animation.
        Pages.bridge().AnimationWay("0", "0");
        Pages.bridge().SetGlobal("0", "1", TAB2, "", "15", "m", "0", "0", "close");
        // The window is built from the intent newWindow started, so it gets TAB2 as weburl.
        Activity win = Robolectric.buildActivity(NewAboutActivity.class, newWindow(TAB2)).setup().get();
        idle();
        return win;
    }

    @Test
    public void newAboutActivityOpensWithExtras() throws Exception {
        Activity win = newAbout();
        // The window's first load is the weburl it was given.
        assertEquals(TAB2, ShadowRecordingWebView.loadedUrls(NewAboutActivity.webView).get(0));
        assertFalse(group.findViewById(R.id.layout_top).isShown());
        client().onPageStarted(NewAboutActivity.webView, TAB2, null);   // tab2 is an exception to HeadBars 0
        idle();
        assertTrue(group.findViewById(R.id.layout_top).isShown());
        assertEquals(TAB2, newWindow(TAB2).getStringExtra("weburl"));   // from the window itself: no group behind it
        assertEquals(R.anim.from_left_right_in, shadowOf(win).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void newAboutActivityBackAndClose() throws Exception {
        Activity win = newAbout();
        shadowOf(NewAboutActivity.webView).setCanGoBack(true);
        // While its WebView can go back, back steps back there and leaves the window open.
        back(win);
        assertEquals(1, shadowOf(NewAboutActivity.webView).getGoBackInvocations());
        assertFalse(win.isFinishing());
        shadowOf(NewAboutActivity.webView).setCanGoBack(false);
        // With nothing left to go back to, back finishes the window and sets the right-to-left
        // animations.
        back(win);
        assertTrue(win.isFinishing());
        assertEquals(R.anim.from_right_left_in, shadowOf(win).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.from_right_left_out, shadowOf(win).getPendingTransitionExitAnimationResourceId());
        // once destroyed, the window leaves nothing registered on the application
        List<?> callbacks = org.robolectric.util.ReflectionHelpers.getField(win.getApplication(), "mActivityLifecycleCallbacks");
        int open = callbacks.size();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(win);
        // Destroying the window removes exactly one registration.
        assertEquals(open - 1, callbacks.size());
    }
}
