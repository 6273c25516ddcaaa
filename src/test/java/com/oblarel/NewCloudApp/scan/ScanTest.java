/*
 * Robolectric tests for QR scanning, run with native graphics so that real ZXing encoding and
 * decoding work on real bitmaps. Each test launches the app's activity group and takes its current
 * child page as the AboutActivity under test. The camera is replaced by a generated picture placed
 * in CaptureActivity's static frame field, and tearDown clears that field for the next test.
 * Pictures fetched from the web are polled for with waitFor, which runs the main looper until the
 * download's result has arrived. Outcomes are checked as the javascript: URLs that the page loads
 * (Pages.loaded), as started intents, or as view state.
 */
package com.oblarel.NewCloudApp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.StartApp;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.zf.myzxing.CaptureActivity;
import com.zf.myzxing.ResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** QR scanning: camera scan results, half-screen scan, local and web pictures, the long-press and side-menu scans. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    // stubs/server/data/www/scan/qr.png holds this text; nocode.png is a blank picture
    private static final String WEB_TEXT = "NewCloudApp 扫一扫";
    /**
     * Base URL for the scan pictures. The trailing slash lets a file name be appended directly,
     * for example WWW + "qr.png".
     */
    private static final String WWW = "http://www.appbuilder.example/scan/";
    private AboutActivity page;
    private ActivityGroup group;

    @Before
    public void setUp() throws Exception {
        // launch returns the top-level group. The page is whatever its LocalActivityManager
        // reports as current, so this cast fails if another kind of child is in front.
        group = StartApp.launch();
        page = (AboutActivity) group.getLocalActivityManager().getCurrentActivity();
    }

    @After
    public void tearDown() {
        // Static fields outlive the test instance, so both are reset here; otherwise a frame from
        // one test could be decoded in the next.
        CaptureActivity.frame = null;
        CaptureActivity.flag = false;
    }

    @Test
    public void getScanGivesTheCameraResultToThePageCallbackOnResume() throws Exception {
        // The frame must be in place before CaptureActivity is built below. The text holds double
        // quotes so that the check further down can see how they are escaped in the callback.
        CaptureActivity.frame = qr("say \"hi\"");
        Pages.bridge().GetScan("onScan");
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The callback name travels to the capture screen as the DoWithScan extra.
        assertEquals("onScan", scan.getStringExtra("DoWithScan"));
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture screen is already finishing right after setup, which shows that the supplied
        // frame was decoded at once.
        assertTrue(capture.isFinishing());
        // The result only reaches the page when the group is paused and resumed again. The
        // expected URL puts the text in a double-quoted JS string, so say "hi" becomes "say
        // \"hi\"".
        resumeGroup();
        assertTrue(Pages.loaded().contains("javascript:onScan(\"say \\\"hi\\\"\");"));
        // Only the loads after this count are checked, so the earlier onScan call cannot mask a
        // repeat; a second resume must not deliver the same result again.
        int loads = Pages.loaded().size();
        resumeGroup();
        assertFalse(Pages.loaded().subList(loads, Pages.loaded().size()).toString().contains("onScan"));
    }

    @Test
    public void sideMenuScanShowsTheDecodedText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity.frame = qr("menu scan");
        // Opens the right-hand side menu; the entry at position 3 is the scan item.
        group.findViewById(R.id.releativeivset).performClick();
        ListView menu = group.findViewById(R.id.right_listview);
        menu.performItemClick(null, 3, 3); // 扫一扫
        // From the menu, the scan is started through the group rather than through the page, so
        // the group's shadow records it.
        Intent scan = shadowOf(group).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Unlike the bridge path, the scan started from the menu passes the decoded text on to
        // ResultActivity under the saveresult extra.
        Intent result = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("menu scan", result.getStringExtra("saveresult"));
    }

    @Test
    public void halfScanOpensAViewfinderAtTheGivenPlaceAndCloseScanRemovesIt() {
        DisplayMetrics dm = page.getResources().getDisplayMetrics();
        // Arguments are the callback, the top offset in dp and the height in dp. With height "0",
        // the expected height is width × 0.9 × 0.6; for example, 720 px width gives 388 px, and 50
        // dp at density 2.0 gives a top margin of (int)(100.5) = 100.
        Pages.bridge().GetHalfScan("onHalf", "50", "0");
        // Runs the UI work that the bridge posts, since the view is not added synchronously.
        Pages.idle(1);
        RelativeLayout middle = page.findViewById(R.id.layout_middle);
        // The viewfinder is expected to be the last child of layout_middle.
        View finder = middle.getChildAt(middle.getChildCount() - 1);
        assertTrue(finder instanceof SurfaceView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) finder.getLayoutParams();
        assertEquals((int) (50 * dm.density + 0.5f), lp.topMargin);
        assertEquals((int) (dm.widthPixels * 0.9 * 0.6), lp.height);
        // A second call must reuse the same SurfaceView (assertSame) and only change its layout
        // params.
        Pages.bridge().GetHalfScan("onHalf", "0", "100");
        Pages.idle(1);
        assertSame(finder, middle.getChildAt(middle.getChildCount() - 1));
        assertEquals(0, ((RelativeLayout.LayoutParams) finder.getLayoutParams()).topMargin);
        assertEquals((int) (100 * dm.density + 0.5f), finder.getLayoutParams().height);
        // A null parent afterwards shows that the viewfinder was detached from the layout.
        Pages.bridge().CloseScan();
        Pages.idle(1);
        assertNull(finder.getParent());
    }

    @Test
    public void scanLocalImgDecodesThePickedPicture() throws Exception {
        File img = new File(page.getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            // Written as PNG, which ignores the quality argument. The text mixes non-ASCII
            // characters and an apostrophe to test UTF-8 handling and escaping.
            qr("本地 it's").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Pages.bridge().ScanLocalImg("onLocal");
        // ScanLocalImg starts a chooser. The ACTION_PICK intent for gallery images sits inside it
        // under EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The pick result is delivered for the chooser intent and carries a file URI instead of a
        // content URI.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        Pages.idle(1);
        // This callback uses a single-quoted JS string: the apostrophe becomes \' and a space
        // comes before the closing quote.
        assertTrue(Pages.loaded().contains("javascript:onLocal( '本地 it\\'s ');"));
        // a picked file that is no picture gives the error text
        File txt = new File(page.getCacheDir(), "note.txt");
        java.nio.file.Files.write(txt.toPath(), "x".getBytes());
        Pages.bridge().ScanLocalImg("onLocal");
        // Picks the text file in the same way; decoding it must fail.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        Pages.idle(1);
        assertTrue(Pages.loaded().contains("javascript:onLocal( '" + page.getString(R.string.zxingerror) + " ');"));
    }

    @Test
    public void scanWebImgDecodesTheDownloadedPictureOrGivesTheErrorText() throws Exception {
        // Download and decode happen off the main thread, so each check waits for the URL to
        // appear.
        Pages.bridge().ScanWebImg(WWW + "qr.png", "onWeb");
        waitFor(() -> Pages.loaded().contains("javascript:onWeb( '" + WEB_TEXT + " ');"));
        Pages.bridge().ScanWebImg(WWW + "nocode.png", "onWeb");
        // The same callback form, carrying the app's zxingerror string in place of decoded text.
        String error = "javascript:onWeb( '" + page.getString(R.string.zxingerror) + " ');";
        waitFor(() -> Pages.loaded().contains(error));
        // the text goes into a JavaScript string literal (quote.png holds "it's 扫码")
        Pages.bridge().ScanWebImg(WWW + "quote.png", "onWeb");
        waitFor(() -> Pages.loaded().contains("javascript:onWeb( 'it\\'s 扫码 ');"));
    }

    @Test
    public void longPressOnAPictureWithACodeOffersTheScanAndShowsTheText() throws Exception {
        // The page's WebView is held in a static field of AboutActivity.
        WebView web = AboutActivity.webView;
        ShadowWebView shadow = shadowOf(web);
        // The hit test is made to report an image at the picture's URL, and the long-press
        // listener is then called directly.
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, WWW + "qr.png"));
        shadow.getOnLongClickListener().onLongClick(web);
        View scanItem = page.findViewById(R.id.savezxing);
        // The scan item only becomes visible once the picture has been fetched and a code found in
        // it, so the test waits for that.
        waitFor(() -> scanItem.getVisibility() == View.VISIBLE);
        scanItem.performClick();
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(WEB_TEXT, result.getStringExtra("saveresult"));

        // The scan item is still visible from the previous press, so the test waits for it to
        // become GONE once the blank picture yields no code.
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, WWW + "nocode.png"));
        shadow.getOnLongClickListener().onLongClick(web);
        waitFor(() -> scanItem.getVisibility() == View.GONE);
    }

    private void resumeGroup() {
        // Pause then resume mirrors returning to the app; the idle runs whatever the resume
        // posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(group);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(group);
        Pages.idle(1);
    }

    /** Runs the main looper until the download thread's message has done its work. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms, about 10 s. The main looper is idled between sleeps
        // because the download thread posts its result to it. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap qr(String text) throws Exception {
        // A 160×160 code with a UTF-8 hint so that non-ASCII text survives. Each module is copied
        // pixel by pixel: true becomes black and false becomes white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}
