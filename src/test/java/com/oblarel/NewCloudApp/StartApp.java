/*
 * Launches the app the way the launcher would and reports what its first screen shows. launch
 * starts the stub server, seeds an ANDROID_ID, resolves the package's launcher activity from the
 * manifest, builds it as an ActivityGroup, runs the looper and agrees to the privacy dialog when
 * it is up. idle advances the main looper in simulated seconds. The start test calls launch,
 * prints the title, the shown tab labels and the current page's first URL, then draws the decor
 * view into target/start.png. Other tests use launch and idle as their shared start.
 */
package com.oblarel.NewCloudApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/** The start: `mvn test -Dtest=StartApp` launches the app as Android would and shows its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Starts the stand-in server, launches the manifest's launcher activity, agrees to the privacy dialog. */
    public static ActivityGroup launch() throws Exception {
        StubServer.start();
        // a device has an ANDROID_ID; Robolectric's starts empty
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity; a manifest without a launcher activity makes
        // it throw IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass makes a launcher class that is not an Activity fail here with
        // ClassCastException.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible; the cast requires the
        // launcher activity to be an ActivityGroup.
        ActivityGroup group = (ActivityGroup) Robolectric.buildActivity(cls, main).setup().get();
        // Two simulated seconds let work delayed during start-up run before the dialog is looked
        // for.
        idle(2);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The click happens only for a showing dialog that has the agree control, so a start
        // without that dialog goes straight on.
        if (privacy != null && privacy.isShowing() && privacy.findViewById(R.id.releativereagree) != null) {
            privacy.findViewById(R.id.releativereagree).performClick();
            idle(3);
        }
        return group;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void start() throws Exception {
        ActivityGroup group = launch();
        TextView title = group.findViewById(R.id.maintitle);
        System.out.println("screen: " + group.getClass().getSimpleName() + ", title: " + (title == null ? "" : title.getText()));
        StringBuilder tabs = new StringBuilder();
        // Only tabs that exist and are shown are joined, with " | " between them; three shown tabs
        // A, B, C print as "A | B | C".
        for (int id : new int[] {R.id.radio_first, R.id.radio_news, R.id.radio_produce, R.id.radio_about, R.id.radio_more}) {
            RadioButton tab = group.findViewById(id);
            if (tab != null && tab.isShown()) {
                tabs.append(tabs.length() == 0 ? "" : " | ").append(tab.getText());
            }
        }
        System.out.println("tabs: " + tabs);
        Activity page = group.getLocalActivityManager().getCurrentActivity();
        if (page instanceof AboutActivity) {
            System.out.println("page " + group.getLocalActivityManager().getCurrentId() + " loaded: "
                    + ShadowRecordingWebView.loadedUrls(AboutActivity.webView).get(0));
        }
        View window = group.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with NATIVE graphics mode the draw
        // renders real pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
    }
}
