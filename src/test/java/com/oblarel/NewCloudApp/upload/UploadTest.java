/*
 * Drives the app's upload page under Robolectric, from the WebView file chooser through taking,
 * picking, cropping and resizing photos to posting them and answering the page. Each test calls
 * launch first, which resets the shared static state, starts the app and keeps the group and its
 * current page. Helpers stand in for the user and the device: choose and upload open the panel,
 * answer and pickInAlbum feed results back, and resume and idle run the main looper. Uploads run
 * on another thread, so posted, awaitLoaded and awaitToast poll with sleeps and read back the
 * posts that StubServer stored.
 */
package com.oblarel.NewCloudApp.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ListView;

import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;
import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.StartApp;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.CropImageActivity;
import com.oblarel.NewCloudApp.activity.TakephotoActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import server.StubServer;

/** The WebView file chooser, taking and picking photos, cropping/resizing and uploading them (UploadImage). */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Short aliases keep the asserts readable; the tests compare visibilities and result codes
     * against them.
     */
    private static final int OK = Activity.RESULT_OK, GONE = View.GONE, VISIBLE = View.VISIBLE;
    private static final String URL = "http://www.appbuilder.example/upload";
    /**
     * Static so the helpers can reach the current run's group and page; launch replaces both at
     * the start of every test.
     */
    private static ActivityGroup group;
    private static AboutActivity page;
    /** chooser answers ("null" for null) */
    private static final List<Object> answers = new ArrayList<>();
    /**
     * Paths written by picture, in order; the index of each path is its row id in the Media
     * provider.
     */
    private static final List<String> pictures = new ArrayList<>();
    /**
     * Set by awaitLoaded whenever back_layout is seen visible between looper tasks, so a test can
     * check that a progress layer appeared during an upload.
     */
    private static boolean progressShown;

    @Test
    public void chooserAsksPermissionsShowsThePanelAndAnswersWithTheFileOrNull() throws Exception {
        launch(false);
        choose("image/*", false);
        // Without the permissions the panel stays hidden.
        assertEquals(GONE, shown(R.id.releativeselect));   // permissions asked first
        // Only the null answer has been recorded at this point.
        assertEquals(Arrays.asList("null"), answers);        // and the request answered, so the page may ask again

        launch(true);
        choose("application/pdf", false);
        // Expected order: panel, file button, take-photo button, pick-photo button. An accept type
        // of "application/pdf" leaves only the file button.
        assertEquals(Arrays.asList(VISIBLE, VISIBLE, GONE, GONE),
                Arrays.asList(shown(R.id.releativeselect), shown(R.id.btn_file), shown(R.id.btn_take_photo), shown(R.id.btn_pick_photo)));
        page.findViewById(R.id.btn_file).performClick();
        File pdf = new File(page.getCacheDir(), "a.pdf");
        pdf.createNewFile();
        // The file must exist on disk before its Uri is returned as the answer.
        IntentForResult asked = answer(OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("application/pdf", asked.intent.getType());

        choose("image/*", false);
        assertEquals(VISIBLE, shown(R.id.btn_pick_photo));
        page.findViewById(R.id.releativeselect).performClick();   // cancel
        assertEquals(Arrays.asList(Uri.fromFile(pdf), "null"), answers);
    }

    @Test
    public void oldChooserPicksFromTheGalleryCancelAnswersNullOnce() throws Exception {
        launch(true);
        File photo = picture("p.jpg", 30, 20);
        ValueCallback<Uri> one = v -> answers.add(v == null ? "null" : v);
        page.mychrome.openFileChooser(one, "", "");
        idle();
        page.findViewById(R.id.btn_pick_photo).performClick();
        // Row "0" of the images collection resolves, through Media, to pictures[0], so the answer
        // is a file Uri for p.jpg.
        IntentForResult asked = answer(OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "0")));
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(photo)), answers);

        // Result code 10 with an empty "result" extra counts as a cancel, so the pending callback
        // gets null.
        choose("video/*", true);   // camera cancelled: TakephotoActivity answers 10 with an empty "result"
        answer(10, new Intent().putExtra("result", ""));
        assertEquals(Arrays.asList(Uri.fromFile(photo), "null"), answers);

        // the one-argument form, as old WebViews call it; once cancelled it is done with
        Method old = page.mychrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        old.setAccessible(true);
        old.invoke(page.mychrome, one);
        idle();
        page.findViewById(R.id.releativeselect).performClick();
        choose("image/*", false);
        page.findViewById(R.id.btn_pick_photo).performClick();
        assertEquals(Arrays.asList(Uri.fromFile(photo), "null", "null"), answers);
        // Clicking row 0 in the album, then adding a second ImageItem, leaves two photos selected
        // when the page resumes.
        pickInAlbum(0);
        Bimp.tempSelectBitmap.add(new ImageItem(photo.getPath()));   // two chosen
        resume();   // the album's photos answer, each made at most 800×1280
        List<?> two = (List<?>) answers.get(3);
        // Both answers are JPEGs written under an "image" directory with names of the form
        // 0_<digits>.jpg.
        assertTrue(two.toString(), two.toString().matches("\\[file:///.*/image/0_\\d+\\.jpg, file:///.*/image/0_\\d+\\.jpg]"));
        // The set has two members, so the two Uris differ.
        assertEquals(2, new HashSet<>(two).size());
    }

    @Test
    public void captureTakesThePhotoWithTheCameraOrTakephotoActivity() throws Exception {
        launch(true);
        choose("image/*", true);
        assertEquals(GONE, shown(R.id.releativeselect));
        IntentForResult camera = shadowOf(group).peekNextStartedActivityForResult();
        // Request code 50 goes with the system camera intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " 50", camera.intent.getAction() + " " + camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes where it was asked (the FileProvider's "external" path)
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().substring(10)).toPath(), new byte[3]);
        answer(OK, null);
        // The answered Uri points at the three-byte file, which shows the camera output was used
        // unchanged.
        assertEquals(3, new File(((Uri) answers.get(0)).getPath()).length());

        choose("video/*", true);
        IntentForResult take = shadowOf(group).getNextStartedActivityForResult();
        // This path uses TakephotoActivity with request code 110, and that activity reports back
        // with result code 10.
        assertEquals(TakephotoActivity.class.getName() + " 110", take.intent.getComponent().getClassName() + " " + take.requestCode);
        TakephotoActivity taker = Robolectric.buildActivity(TakephotoActivity.class, take.intent).setup().get();
        IntentForResult device = shadowOf(taker).getNextStartedActivityForResult();
        File shot = picture("shot.jpg", 20, 20);
        shadowOf(taker).receiveResult(device.intent, OK, new Intent().setData(Uri.fromFile(shot)));
        assertEquals(10, shadowOf(taker).getResultCode());
        shadowOf(page).receiveResult(take.intent, 10, shadowOf(taker).getResultIntent());
        assertEquals(Uri.fromFile(shot), answers.get(1));
    }

    @Test
    public void takenPhotoIsResizedPostedWithTheUserFieldsAndAnswersShowFun() throws Exception {
        launch(true);
        page.receiveDate.get(0).put("IsCloseLoad", "1");
        // This is the seven-argument form: url, callback name, two "name:value" form fields, cut
        // flag, width and height.
        Pages.bridge().UploadImage(URL, "showFun", "uid:7", "key:k1", "0", "60", "60");
        idle();
        page.findViewById(R.id.btn_take_photo).performClick();
        answer(10, new Intent().putExtra("result", picture("p.jpg", 300, 200).getPath()));
        String post = posted("showFun");
        // The stored post begins with the host, the path and a newline.
        assertTrue(post, post.startsWith("www.appbuilder.example /upload\n"));
        // Each "uid:7" and "key:k1" argument is posted as a multipart field whose name comes
        // before the colon and whose value comes after it.
        assertTrue(post, post.matches("(?s).*name=\"uid\"\r\n.*\r\n\r\n7\r\n.*name=\"key\"\r\n.*\r\n\r\nk1\r\n.*"));
        Bitmap sent = sent(post, new File(page.getCacheDir(), "image"));
        // A 300×200 photo that must fit in 60×60 keeps its aspect ratio: 300 scales to 60, so 200
        // scales to 40.
        assertEquals("60x40", sent.getWidth() + "x" + sent.getHeight());
        assertTrue(progressShown);
        assertEquals(GONE, page.back_layout.getVisibility());
    }

    @Test
    public void cutPhotoIsCroppedAndAlbumPhotosAreUploadedInTurn() throws Exception {
        launch(true);
        File p = picture("p.jpg", 300, 200);
        // With cut "1" and source "0", the page hands the chosen file to CropImageActivity, and
        // the crop result reaches the page on resume.
        upload(URL, "1", "0", "1", R.id.btn_file);
        answer(OK, new Intent().setData(Uri.fromFile(p)));
        Intent crop = shadowOf(group).getNextStartedActivity();
        assertEquals(p.getPath(), crop.getStringExtra("path"));
        Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        resume();
        Bitmap sent = sent(posted("cb"), page.getCacheDir());
        // A cropped image has exactly the requested 50×50 size.
        assertEquals("50x50", sent.getWidth() + "x" + sent.getHeight());

        picture("q.jpg", 20, 20);
        // Source "2" hides the take-photo button, as the next assert checks.
        upload(URL, "0", "2", "1", R.id.btn_pick_photo);   // sourceType 2: the album only
        assertEquals(GONE, shown(R.id.btn_take_photo));
        pickInAlbum(1);
        Bimp.tempSelectBitmap.add(new ImageItem(p.getPath()));   // a second one chosen
        resume();
        // The posts arrive in the order they were chosen, so row 1 (q.jpg) is posted before p.jpg.
        String first = posted("cb");
        assertTrue(first, first.contains("filename=\"q.jpg\""));
        assertTrue(posted("cb").contains("filename=\"p.jpg\""));
    }

    @Test
    public void pathHandedBackWhenNotUploadingAndFailuresToasted() throws Exception {
        launch(true);
        File photo = picture("p.jpg", 30, 20);
        // The count is taken beforehand so the test can show that toUpload "0" posts nothing.
        int posts = StubServer.posts.size();
        upload(URL, "0", "1", "0", R.id.btn_take_photo);
        answer(10, new Intent().putExtra("result", photo.getPath()));
        String js = awaitLoaded("javascript:cb(");
        // With toUpload "0", the callback receives the local path of the processed JPEG as a
        // quoted string.
        assertTrue(js, js.matches("javascript:cb\\( \".*/0_\\d+\\.jpg \"\\);"));
        assertEquals(posts, StubServer.posts.size());

        // Binding to port 0 lets the system pick a free port, and the handler reads the whole body
        // before it answers.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {   // a site refusing a file over its limit
            ex.getRequestBody().readAllBytes();
            // The response is sent as exactly three bytes, "500".
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write("500".getBytes());
            ex.close();
        });
        site.start();
        String url = "http://localhost:" + site.getAddress().getPort() + "/";
        upload(url, "0", "3", "1", R.id.btn_file);
        // A null Intent is the case where no file was chosen, and the page shows the toast
        // asserted on the next line.
        answer(OK, null);   // nothing chosen
        assertEquals("未选择文件，上传取消", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        upload(url, "0", "3", "1", R.id.btn_file);
        answer(OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("文件超出大小限制", awaitToast());
        // Once the server is stopped, the next upload cannot connect, and the last toast is
        // expected.
        site.stop(0);   // the site gone
        ShadowToast.reset();
        upload(url, "0", "3", "1", R.id.btn_file);
        answer(OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("上传失败", awaitToast());
    }

    private static void launch(boolean grant) throws Exception {
        answers.clear();
        pictures.clear();
        progressShown = false;
        // Registered under the "media" authority so that MediaStore Uris resolve to the Media
        // provider below.
        Robolectric.setupContentProvider(Media.class, "media");
        group = StartApp.launch();
        page = (AboutActivity) group.getLocalActivityManager().getCurrentActivity();
        if (grant) {
            // Granting on the application shadow is what lets the chooser open the panel instead
            // of asking for permissions first.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    private static int shown(int id) {
        return page.findViewById(id).getVisibility();
    }

    private static File picture(String name, int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // A blank RGB image of the given size, written as a real JPEG so that the page's decoding
        // and resizing have pixels to work on.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
        pictures.add(file.getPath());
        return file;
    }

    private static void choose(String accept, boolean capture) {
        // Records null as "null", several Uris as a List and a single Uri as itself, which keeps
        // the answers list easy to compare.
        page.mychrome.onShowFileChooser(AboutActivity.webView, v -> answers.add(v == null ? "null" : v.length > 1 ? Arrays.asList(v) : v[0]),
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{accept}; }
                    public boolean isCaptureEnabled() { return capture; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        // Runs the posted work so the panel reflects the request before the test clicks anything.
        idle();
    }

    private static void upload(String url, String cut, String source, String toUpload, int button) {
        // Adds sourceType and toUpload to the seven-argument form. Each call goes on to click the
        // given panel button.
        Pages.bridge().UploadImage(url, "cb", "uid:7", "key:k1", cut, "50", "50", source, toUpload);
        idle();
        page.findViewById(button).performClick();
    }

    private static IntentForResult answer(int resultCode, Intent data) {
        // Takes the oldest unconsumed started-for-result intent, so every answer must follow the
        // start it belongs to, in order.
        IntentForResult started = shadowOf(group).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(started.intent, resultCode, data);
        return started;
    }

    private static void pickInAlbum(int position) {
        Intent album = shadowOf(group).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        // Clicks a row in the album list, where the position matches the row id in Media.
        shadowOf((ListView) shadowOf(activity).getContentView()).performItemClick(position);
    }

    private static void resume() {
        // Pausing and then resuming the group's local activities makes the page run its resume
        // path, where the tests expect the album and crop results to be handled.
        group.getLocalActivityManager().dispatchPause(false);
        group.getLocalActivityManager().dispatchResume();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's callback with the server's answer; returns the stored POST. */
    private static String posted(String callback) throws Exception {
        String js = awaitLoaded("javascript:" + callback + "(");
        // Pulls out the value of "msg"; the next assert then checks that the whole call matches
        // the expected JSON shape exactly.
        String name = js.replaceAll(".*\"msg\":\"([^\"]*)\".*", "$1");
        assertEquals("javascript:" + callback + "( '{\"code\":\"200\",\"msg\":\"" + name + "\"} ');", js);
        // The digits before the first "-" in msg give the index of the stored post, so "4-x"
        // selects posts.get(4).
        return StubServer.posts.get(Integer.parseInt(name.split("-")[0]));
    }

    private static Bitmap sent(String post, File dir) {
        // Takes the filename from the multipart header and decodes that file from dir, which gives
        // the bitmap that was sent.
        return BitmapFactory.decodeFile(new File(dir, post.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")).getPath());
    }

    /** Runs the looper task by task until the page loads prefix... (uploads run on a thread). */
    private static String awaitLoaded(String prefix) throws InterruptedException {
        // Up to 100 rounds with 100 ms sleeps, about ten seconds in all; a timeout returns null,
        // so the caller's assert fails.
        for (int i = 0; i < 100; i++) {
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                // Checked after each task, because the layer may appear and disappear within one
                // idle pass.
                progressShown |= page.back_layout.getVisibility() == VISIBLE;
            }
            for (String url : Pages.loaded()) {
                if (url.startsWith(prefix)) {
                    // Removed so that a later call finds the next matching load; the return
                    // follows at once, so the loop goes no further after the removal.
                    Pages.loaded().remove(url);
                    return url;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static String awaitToast() throws InterruptedException {
        // Polls until any toast exists, which is why the tests reset ShadowToast before each
        // expected toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The phone's media store: the pictures by row id, the file path in _data. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (int i = 0; i < pictures.size(); i++) {
                // A collection Uri such as .../external/images/media has three path segments and
                // returns every picture; with a row id appended there are four, and only the row
                // whose index equals the last segment is returned.
                if (uri.getPathSegments().size() < 4 || uri.getLastPathSegment().equals("" + i)) {
                    cursor.addRow(new Object[]{pictures.get(i)});
                }
            }
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
