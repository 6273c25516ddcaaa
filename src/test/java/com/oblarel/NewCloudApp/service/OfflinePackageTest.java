/*
 * Robolectric tests of the offline package update, with the package files served by StubServer.
 * ProgressDialogActivity (from intent extras) and MyService (from stored preferences) each fetch a
 * package and unpack it under a folder named after the app's package on external storage. download
 * starts the activity with the extras the version check would pass, waits until it finishes, and
 * checks that the progress dialog was shown and then dismissed. A good package must leave its xml
 * and logo files and store the new version strings. A broken or absent package must keep the old
 * files and version and show a toast.
 */
package com.oblarel.NewCloudApp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.oblarel.NewCloudApp.StartApp;
import com.oblarel.NewCloudApp.activity.MyService;
import com.oblarel.NewCloudApp.activity.ProgressDialogActivity;
import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.StubServer;

/** Offline package update: the values the version check hands to ProgressDialogActivity (modes 1, 2) and MyService (mode 3). */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {
    /**
     * Used both as the data root and as the XML root path.
     */
    static final String ROOT = "http://www.appbuilder.example/package/";
    Context app;
    File base;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Every unpacked file is checked under this folder, for example xml/myxml.xml.
        base = new File(Environment.getExternalStorageDirectory(), app.getPackageName());
        prefs = app.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    /** As ZitianNewsActivity.GetVersionTask starts it (UpdateMode 1 confirm, UpdateMode 2). */
    Activity download(String xmlname) throws Exception {
        // XmlVersions and ResourceVersion are the values that should be stored only after a good
        // unpack.
        Intent intent = new Intent(app, ProgressDialogActivity.class).putExtra("XmlDataRootUrl", ROOT)
                .putExtra("xmlRootPath", ROOT).putExtra("xmlname", xmlname).putExtra("xml", "xml")
                .putExtra("XmlVersions", "1.1").putExtra("ResourceVersion", "2");
        final Activity activity = Robolectric.buildActivity(ProgressDialogActivity.class, intent).setup().get();
        // The dialog must be showing right after setup; by the time the activity finishes it must
        // be hidden.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * At most 200 rounds of 50 ms, about 10 s, idling the main looper each round. done is called
     * once more at the end so that the test fails if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void progressDialogUnpacksThePackageAndTheAppThenUsesIt() throws Exception {
        download("myxml");
        assertTrue(new File(base, "xml/myxml.xml").isFile());
        assertTrue(new File(base, "logo/szbj.png").isFile());
        // The download folder must be gone once the package has been unpacked.
        assertFalse(new File(base, "download").exists());
        assertEquals("1.1", prefs.getString("XmlVersions", ""));
        assertEquals("2", prefs.getString("ResourceVersion", ""));

        // The app is launched only after the unpack, so it reads the new package. The tab label
        // and the 120 px title image width come from the package contents.
        ActivityGroup group = StartApp.launch();
        assertEquals("离线包", ((RadioButton) group.findViewById(R.id.radio_news)).getText().toString());
        assertEquals(120, ((ImageView) group.findViewById(R.id.iv_title)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void brokenPackageSaysSoAndKeepsTheOldPackage() throws Exception {
        // The old files are seeded with the text "old" and version 1.0 is stored, so each failure
        // can be shown to leave them untouched.
        new File(base, "xml").mkdirs();
        new File(base, "logo").mkdirs();
        Files.write(new File(base, "xml/myxml.xml").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(base, "logo/szbj.png").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        prefs.edit().putString("XmlVersions", "1.0").commit();
        // Both cases run in turn against the same seeded files, which must still hold "old" after
        // each run.
        for (String xmlname : new String[]{"broken", "missing"}) {   // not a zip; not on the server
            // Cleared so that the checked toast belongs to this run.
            ShadowToast.reset();
            download(xmlname);
            assertEquals("离线包下载失败，仍使用原来的离线包", ShadowToast.getTextOfLatestToast());
            assertEquals("old", new String(Files.readAllBytes(new File(base, "xml/myxml.xml").toPath()), StandardCharsets.UTF_8));
            assertEquals("old", new String(Files.readAllBytes(new File(base, "logo/szbj.png").toPath()), StandardCharsets.UTF_8));
            assertEquals("1.0", prefs.getString("XmlVersions", ""));
        }
    }

    @Test
    public void serviceDownloadsSilentlyFromThePrefsAndStops() throws Exception {
        // what GetVersionTask writes for UpdateMode 3 before startService(MyService)
        prefs.edit().putString("xml", "xml").putString("xmlname", "myxml").putString("xmlRootPath", ROOT)
                .putString("XmlDataRootUrl", ROOT).putString("XmlVersions", "1.1").putString("ResourceVersion", "2").commit();
        // The service is created and started by hand; it must stop itself once the package is in
        // place.
        final MyService service = Robolectric.buildService(MyService.class, new Intent(app, MyService.class))
                .create().startCommand(0, 1).get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        });
        assertTrue(new File(base, "xml/myxml.xml").isFile());
        assertTrue(new File(base, "logo/main_title.png").isFile());
        // A null default tells an emptied value apart from a missing key: the service is expected
        // to store "" for xml after it finishes.
        assertEquals("", prefs.getString("xml", null));
    }
}
