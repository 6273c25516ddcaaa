/*
 * Exercises the tab container and its start-up screens end to end. start builds ZitianNewsActivity
 * directly with the privacy dialog still open, while launch goes through StartApp and agrees to
 * it; config writes an edited copy of the bundled myxml.xml to external storage before a launch so
 * a test can change tabs or options. Helpers find views in a dialog, view or activity, grant
 * storage, fake a validated connection, write small PNGs, press back and read kills from
 * ShadowProcess. licence polls with real sleeps because the stub server answers on another thread.
 */
package com.oblarel.NewCloudApp.container;

import static org.junit.Assert.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.StartApp;
import com.oblarel.NewCloudApp.activity.*;
import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import server.StubServer;

/** The container: privacy, guide, splash, licence check, tabs, title bar, side menus, share, back and exit. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {
    private static final String WWW = "http://www.appbuilder.example/";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launched from the launcher intent; the privacy dialog left open. */
    private static ZitianNewsActivity start() throws Exception {
        StubServer.start();
        // Seeds the ANDROID_ID that Robolectric leaves empty, as StartApp.launch does.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The class is named directly and no looper time passes afterwards, so the privacy dialog
        // is still open on return.
        return Robolectric.buildActivity(ZitianNewsActivity.class, main).setup().get();
    }

    /** Launched, privacy agreed, the first tab up (the shared start). */
    private static ZitianNewsActivity launch() throws Exception {
        return (ZitianNewsActivity) StartApp.launch();
    }

    /** The downloaded <sdcard>/<pkg>/xml/myxml.xml: the bundled one with tabs and config attributes (name, value...) replaced. */
    private static void config(String tabs, String... attrs) throws Exception {
        String xml = Files.readString(new File("src/main/res/xml/myxml.xml").toPath());
        // attrs are name/value pairs and only the first occurrence of each name is replaced, so
        // ("ExitStyle", "1") turns ExitStyle="x" into ExitStyle="1"; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < attrs.length; i += 2) {
            xml = xml.replaceFirst(" " + attrs[i] + "=\"[^\"]*\"", " " + attrs[i] + "=\"" + attrs[i + 1] + "\"");
        }
        if (tabs != null) {
            // Every tab element and the whitespace after it is removed, then the new tabs go in
            // front of the first menu element; quoteReplacement keeps any $ or \ in them literal.
            xml = xml.replaceAll("<tab [^>]*/>\\s*", "").replaceFirst("<menu ", Matcher.quoteReplacement(tabs) + "<menu ");
        }
        Files.writeString(file(app().getPackageName() + "/xml/myxml.xml").toPath(), xml);
    }

    private static File file(String path) {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are created so a nested path can be written at once.
        f.getParentFile().mkdirs();
        return f;
    }

    private static String png(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file(path))) {
            // An 8×8 PNG is enough for image loading; the returned path is what the app is given
            // to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file(path).getPath();
    }

    private static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void internet() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Both INTERNET and VALIDATED are set, as a working connection reports them.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the looper until the licence dialog shows (the server answers on a real thread). */
    private static Dialog licence() throws Exception {
        // Up to 100 rounds 200 ms apart, about 20 s of real time; idle(0) only runs what is
        // already due, so the real sleep gives the server thread time to answer.
        for (int i = 0; i < 100; i++, Thread.sleep(200)) {
            Pages.idle(0);
            // The updatetext view tells the licence dialog apart from the privacy dialog.
            if (dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.updatetext) != null) {
                return dialog();
            }
        }
        throw new AssertionError("no licence dialog");
    }

    private static View find(Object in, int id) {
        // Dialog first, then View, otherwise the object is cast to Activity; anything else throws
        // ClassCastException.
        return in instanceof Dialog ? ((Dialog) in).findViewById(id)
                : in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id);
    }

    private static void click(Object in, int id) {
        find(in, id).performClick();
    }

    private static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    private static int vis(Object in, int id) {
        return find(in, id).getVisibility();
    }

    private static int res(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void back(Activity in) {
        // Only ACTION_DOWN is sent; one second of idling lets work posted by the key run.
        in.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Pages.idle(1);
    }

    private static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    private static String current(ZitianNewsActivity g) {
        // A child's id is its tab name followed by its index, so tab T5 at index 5 gives "T55".
        return g.getLocalActivityManager().getCurrentId();
    }

    @Test
    public void privacyAgreeStoresItGoesOnAndCreatesTheShortcut() throws Exception {
        var g = start();
        click(dialog(), R.id.releativereagree);
        Pages.idle(2);
        // Agreeing stores false under isfrist, so later starts do not show the dialog.
        assertFalse(app().getSharedPreferences("first", 0).getBoolean("isfrist", true));
        assertTrue(g.getLocalActivityManager().getCurrentActivity() instanceof AboutActivity);
        // The first broadcast is the launcher shortcut request carrying the app's name.
        Intent shortcut = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("NewCloudApp", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void privacyLinksOpenTheirPagesAndRefusingExits() throws Exception {
        var g = start();
        int[] links = {R.id.textviewprocy, R.id.textviewuser, R.id.tv_getui};
        String[] urls = {"privacy", "agreement", "sdk_privacy"};
        // Each of the three links opens NewAboutActivity with its page, e.g. privacy.html.
        for (int i = 0; i < 3; i++) {
            click(dialog(), links[i]);
            Intent opened = shadowOf(g).getNextStartedActivity();
            assertTrue(opened.getComponent().getClassName().endsWith(".NewAboutActivity"));
            assertEquals(WWW + urls[i] + ".html", opened.getStringExtra("weburl"));
        }
        // Refusing kills the process and finishes while isfrist stays true.
        click(dialog(), R.id.releativerecancel);
        assertTrue(killed());
        assertTrue(g.isFinishing());
        assertTrue(app().getSharedPreferences("first", 0).getBoolean("isfrist", false));
    }

    @Test
    public void licenceRefusedAtLaunchShowsTheStateStoresTheRecordAndExits() throws Exception {
        grantStorage();
        internet();
        var g = start();
        click(dialog(), R.id.releativereagree);
        Dialog licence = licence();
        // Not cancelable and with the cancel control gone, confirming is the only way out, and it
        // exits.
        assertFalse(shadowOf(licence).isCancelable());
        assertEquals("温馨提示", text(licence, R.id.updatetextview));
        assertEquals("该应用已停用", text(licence, R.id.updatetext));
        assertEquals(GONE, vis(licence, R.id.dialogcancelremind));
        SharedPreferences prefs = app().getSharedPreferences("filename", 0);
        // The licence answer is stored before the dialog shows: package id, creation time and an
        // empty SignKey.
        assertEquals("1", prefs.getString("package_id", ""));
        assertEquals("2026-01-01 00:00:00", prefs.getString("createtime", ""));
        assertEquals("", prefs.getString("SignKey", null));
        assertFalse(killed());
        click(licence, R.id.dialogconfirmupdate);
        assertTrue(killed());
        assertTrue(g.isFinishing());
    }

    @Test
    public void licenceCheckFromTheMenuWantsNetworkAndStorage() throws Exception {
        var g = launch();
        click(g, R.id.releativeivset);
        ListView items = g.findViewById(R.id.right_listview);
        // Item 1 checks the network first, then asks for storage permission, and reaches the
        // server only with both.
        items.performItemClick(null, 1, 1);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        internet();
        items.performItemClick(null, 1, 1);
        assertEquals("正在检查更新…", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(g).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        items.performItemClick(null, 1, 1);
        assertEquals("该应用已停用", text(licence(), R.id.updatetext));
    }

    @Test
    public void guidePagesDotsCloseButtonDoubleBackAndLastPageTap() throws Exception {
        png(app().getPackageName() + "/logo/firststartimg02.png");
        // Page 0 shows the bundled image, page 1 the PNG written to storage, drawn as a
        // BitmapDrawable.
        var guide = Robolectric.buildActivity(TopicProductActivity.class).setup().get();
        List<View> pages = ReflectionHelpers.getField(guide, "arrayList");
        assertEquals(R.drawable.firststartimg01, res(pages.get(0).findViewById(R.id.iv)));
        assertTrue(((ImageView) pages.get(1).findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable);
        ViewGroup dots = guide.findViewById(R.id.indicator);
        // xto marks the current page's dot and xtt the others, so after moving to page 2 dot 0
        // turns xtt and dot 2 xto.
        assertEquals(R.drawable.xto, res(dots.getChildAt(0)));
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(R.drawable.xtt, res(dots.getChildAt(0)));
        assertEquals(R.drawable.xto, res(dots.getChildAt(2)));
        // The close button shows on the last page only.
        assertEquals(GONE, vis(pages.get(1), R.id.releativebutton));
        pages.get(2).findViewById(R.id.releativebutton).performClick();
        assertTrue(guide.isFinishing());

        guide = Robolectric.buildActivity(TopicProductActivity.class).setup().get();
        // The first back only warns; a second press within two seconds exits.
        back(guide);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        for (int i = 0; i < 2; i++) {   // the two-second window ends every time, not only the first
            // 2.2 s of real sleep outlasts the two-second window, so each following press warns
            // again.
            Thread.sleep(2200);
            back(guide);
            assertFalse(killed());
        }
        back(guide);
        assertTrue(guide.isFinishing());
        assertTrue(killed());

        config(null, "isShowPagecontrol", "1");   // no close button: a tap on the last page closes
        guide = Robolectric.buildActivity(TopicProductActivity.class).setup().get();
        pages = ReflectionHelpers.getField(guide, "arrayList");
        assertEquals(GONE, vis(pages.get(2), R.id.releativebutton));
        pages.get(2).performClick();
        assertTrue(guide.isFinishing());
    }

    private static ZitianNewsActivity startWithAdvert() throws Exception {
        // Stored advert: image path, 3 seconds, and the link a tap opens.
        app().getSharedPreferences("filename", 0).edit().putString("imageurl", png("advert.png")).putString("times", "3")
                .putString("iconlinks", WWW + "help.html").commit();
        var g = start();
        if (dialog().isShowing()) {   // the privacy dialog, on the first start only
            click(dialog(), R.id.releativereagree);
        }
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);   // the layout after 1 s, the advert 1 s later
        return g;
    }

    @Test
    public void advertCountsDownItsSecondsThenTheFirstTabShows() throws Exception {
        var g = startWithAdvert();
        assertEquals(VISIBLE, vis(g, R.id.releativeadver));
        assertEquals("3", text(g, R.id.advertext));
        // Each simulated second counts down by one, 3 then 2.
        Pages.idle(1);
        assertEquals("2", text(g, R.id.advertext));
        Pages.idle(1);
        assertEquals(VISIBLE, vis(g, R.id.releativeviewpager));
        // When the count ends the splash hides and the first tab is current.
        Pages.idle(2);
        assertEquals(GONE, vis(g, R.id.releativeviewpager));
        assertEquals("首页0", current(g));
    }

    @Test
    public void advertTapOpensItsLinkAndSkipHidesIt() throws Exception {
        var g = startWithAdvert();
        click(g, R.id.iv);
        assertEquals(WWW + "help.html", shadowOf(g).getNextStartedActivity().getStringExtra("weburl"));
        // The tap opens the link and hides the splash; the skip control hides it without starting
        // anything.
        Pages.idle(0);
        assertEquals(GONE, vis(g, R.id.releativeviewpager));
        g = startWithAdvert();
        click(g, R.id.releativeadver);
        Pages.idle(0);
        assertEquals(GONE, vis(g, R.id.releativeviewpager));
        assertNull(shadowOf(g).getNextStartedActivity());
    }

    @Test
    public void withoutAdvertTheSplashStaysUntilThePageHidesIt() throws Exception {
        // With no advert stored, the splash keeps its background until the page reports progress
        // 100.
        config(null, "PreloadState", "1");
        var g = launch();
        Pages.idle(3);
        View splash = g.findViewById(R.id.releativeviewpager);
        assertEquals(VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.hyu_tp, shadowOf(splash.getBackground()).getCreatedFromResId());
        shadowOf(AboutActivity.webView).getWebChromeClient().onProgressChanged(AboutActivity.webView, 100);
        Pages.idle(0);
        assertEquals(GONE, splash.getVisibility());
    }

    private static void sevenTabs() throws Exception {
        String tabs = "";
        for (int i = 0; i < 7; i++) {
            // Refresh modes are read from "0130010", one character per tab, so T1 gets "1", T2 "3"
            // and T5 "1".
            tabs += "<tab name=\"T" + i + "\" weburl=\"" + WWW + "t" + i + "\" refreshmenu=\"" + "0130010".charAt(i) + "\"/>";
        }
        config(tabs);
    }

    private static void assertTab(ZitianNewsActivity g, int tab, String refresh) {
        // Tab 2 must be current as "T22", its id being name plus index.
        assertEquals("T" + tab + tab, current(g));
        assertEquals(WWW + "t" + tab, Pages.loaded().get(0));
        assertEquals(refresh, ZitianNewsActivity.IsRefreshMenu);
    }

    @Test
    public void tabsOpenTheirPagesWithTheirRefreshModeAndTheMorePanelHoldsTheRest() throws Exception {
        sevenTabs();
        var g = launch();
        click(g, R.id.radio_news);
        assertTab(g, 1, "1");
        click(g, R.id.radio_produce);
        assertTab(g, 2, "3");
        click(g, R.id.radio_more);
        // T5 sits on radio_six, and radio_nine, for which no tab is left, is hidden.
        assertEquals(VISIBLE, vis(g, R.id.releative));
        assertEquals("T5", text(g, R.id.radio_six));
        assertEquals(GONE, vis(g, R.id.radio_nine));
        click(g, R.id.radio_six);
        assertEquals(GONE, vis(g, R.id.releative));
        assertTab(g, 5, "1");
        click(g, R.id.radio_more);
        // Back with the panel open closes it and keeps T5's page.
        back(g);
        assertEquals(GONE, vis(g, R.id.releative));
        assertEquals("T55", current(g));
    }

    private static void assertBadges(ZitianNewsActivity g) {
        assertEquals(VISIBLE, vis(g, R.id.qipao1));
        assertEquals("3", text(g, R.id.qipaotext1));
        assertEquals(VISIBLE, vis(g, R.id.qipao6));
        assertEquals("7", text(g, R.id.qipaotext6));
    }

    @Test
    public void badgesFromThePageShowAndAreKeptAcrossStarts() throws Exception {
        sevenTabs();
        var g = launch();
        // Indexes pair with counts in order, so index 1 gets 3 and index 5 gets 7, read back from
        // qipao1 and qipao6.
        Pages.bridge().PopUp("1,5", "3,7");
        Pages.idle(1);
        assertBadges(g);
        // A second launch shows the same badges, so they outlive the activity.
        g = launch();
        assertBadges(g);
        // A count of "0" hides the badge.
        ZitianNewsActivity.getqipao("1", "0");
        Pages.idle(1);
        assertEquals(GONE, vis(g, R.id.qipao1));
    }

    private static WebView followedALink() {
        // Two history entries give the page somewhere to go back to.
        shadowOf(AboutActivity.webView).pushEntryToHistory(WWW + "tab1.html");
        shadowOf(AboutActivity.webView).pushEntryToHistory(WWW + "help.html");
        return AboutActivity.webView;
    }

    private static void assertShareChooser(ZitianNewsActivity g) {
        Intent chooser = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app's name, CRLF, then the current URL.
        assertEquals("NewCloudApp\r\n" + AboutActivity.webView.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void tap(View v, long time) {
        // A DOWN event at (150, 20) in the top bar; time is the event time used to judge a double
        // tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, 150, 20, 0));
    }

    @Test
    public void titleBarBackCloseTextDoubleTapAndShare() throws Exception {
        var g = launch();
        Pages.bridge().getTitleContent("页面标题为空");   // a page without title: the app's name is shared
        WebView page = followedALink();
        click(g, R.id.image);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        ZitianNewsActivity.closetext("关闭");
        Pages.idle(1);
        assertEquals("关闭", text(g, R.id.textcolse));
        click(g, R.id.closetextview);
        // The close control reloads the tab's root page.
        assertEquals(WWW + "tab1.html", shadowOf(page).getLastLoadedUrl());

        View top = g.findViewById(R.id.layout_top);
        page.scrollTo(0, 300);
        // Taps 500 ms apart leave the scroll alone; the next, 200 ms later, counts as a double tap
        // and scrolls to the top.
        tap(top, 1000);
        tap(top, 1500);
        assertEquals(300, page.getScrollY());
        tap(top, 1700);
        assertEquals(0, page.getScrollY());

        click(g, R.id.showreleativeivset);
        assertShareChooser(g);
        click(g, R.id.radio_news);
        // On a tab other than the first, the back control returns to the first tab.
        click(g, R.id.image);
        assertEquals("首页0", current(g));
    }

    @Test
    public void sideMenuOpensByButtonOrEdgeSwipeAndItsItemsDoTheirJobs() throws Exception {
        var g = launch();
        Pages.bridge().getTitleContent("页面标题为空");   // a page without title: the app's name is shared
        click(g, R.id.releativeivset);
        Pages.idle(1);
        assertEquals(VISIBLE, vis(g, R.id.layout_right));
        click(g, R.id.layout_middle_top);
        Pages.idle(1);
        assertEquals(GONE, vis(g, R.id.layout_right));
        int w = g.getWindow().getDecorView().getWidth();
        // A swipe from 10 px inside the right edge to 200 px from it, over 100 ms, opens the right
        // menu.
        g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 10, 400, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, w - 200, 400, 0));
        Pages.idle(1);
        assertEquals(VISIBLE, vis(g, R.id.layout_right));

        ListView items = g.findViewById(R.id.right_listview);
        // Positions used here: 0 about, 1 licence check, 2 share, 3 scanner, 4 clear cache, 5
        // help.
        items.performItemClick(null, 0, 0);
        View about = Robolectric.buildActivity(GuanyuActivity.class, shadowOf(g).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        ArrayList<View> shown = new ArrayList<>();
        // Exactly two views match, one with the app name and one with the version.
        about.findViewsWithText(shown, "NewCloudApp", View.FIND_VIEWS_WITH_TEXT);
        about.findViewsWithText(shown, "1.0", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, shown.size());

        items.performItemClick(null, 2, 2);
        Pages.idle(1);
        assertShareChooser(g);

        items.performItemClick(null, 3, 3);
        // Without camera permission the scanner item asks for it; once granted, it starts the
        // capture activity.
        assertEquals(Manifest.permission.CAMERA, shadowOf(g).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        items.performItemClick(null, 3, 3);
        assertEquals("com.zf.myzxing.CaptureActivity", shadowOf(g).getNextStartedActivity().getComponent().getClassName());

        File cached = new File(app().getCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        items.performItemClick(null, 4, 4);
        Pages.idle(1);
        assertEquals("确定清除缓存吗？", text(dialog(), R.id.savetext));
        click(dialog(), R.id.dialogconfirms);
        // Confirming deletes the files in the cache dir.
        assertFalse(cached.exists());

        items.performItemClick(null, 5, 5);
        Pages.idle(1);
        // Help opens as child page 帮助5 and the side menu is closed.
        assertEquals("帮助5", current(g));
        assertEquals(WWW + "help.html", Pages.loaded().get(0));
        assertFalse(g.findViewById(R.id.layout_right).isShown());
    }

    @Test
    public void backClosesTheMenuGoesBackThenToTheFirstTabAndTheSecondPressExits() throws Exception {
        var g = launch();
        // HeadBars is set so the exit can be seen emptying it.
        app().getSharedPreferences("headbar", 0).edit().putString("HeadBars", "1").commit();
        click(g, R.id.releativeivset);
        Pages.idle(1);
        // Back presses go in order: close the menu, go back in page history, return to the first
        // tab, warn, then exit.
        back(g);
        assertEquals(GONE, vis(g, R.id.layout_right));
        WebView page = followedALink();
        back(g);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        click(g, R.id.radio_news);
        back(g);
        assertEquals("首页0", current(g));
        back(g);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(killed());
        back(g);
        assertTrue(killed());
        // Exiting also stops the service and empties HeadBars.
        assertTrue(shadowOf(app()).getNextStoppedService().getComponent().getClassName().endsWith(".MyService"));
        assertEquals("", app().getSharedPreferences("headbar", 0).getString("HeadBars", null));
    }

    @Test
    public void exitStyleOneAsksFirstAndExitModeTwoNeverExits() throws Exception {
        config(null, "ExitStyle", "1");
        var g = launch();
        back(g);
        // Style 1 asks in a dialog: cancel keeps the app running, confirm kills it.
        click(dialog(), R.id.dialogcancelexit);
        back(g);
        assertFalse(killed());
        click(dialog(), R.id.dialogconfirmexit);
        assertTrue(killed());

        // Kills recorded by the first launch are cleared so the ExitMode check starts with none.
        ShadowProcess.clearKilledProcesses();
        config(null, "ExitMode", "2");
        g = launch();
        back(g);
        back(g);
        // With mode 2 both back presses leave the app running.
        assertFalse(killed());
        assertFalse(g.isFinishing());
    }
}
