/*
 * Robolectric tests for the bridge's location, map-place and speech calls. Fake GPS fixes go
 * through the LocationManager shadow, recognition results through ShadowSpeechRecognizer, and
 * geocoder answers through ShadowGeocoder. setUp takes the first page and its bridge and grants
 * fine location. The GPS test builds MyService by hand from the intent the bridge started, because
 * Robolectric only records startService calls, and it watches StubServer.posts for the uploaded
 * positions. Waits reuse OfflinePackageTest.waitFor, which idles the main looper between polls.
 */
package com.oblarel.NewCloudApp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.MyService;
import com.oblarel.NewCloudApp.map.MapPlaceChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.StubServer;

/** Location, map place and speech, with locations and speech results supplied the way Robolectric supplies them. */
@RunWith(RobolectricTestRunner.class)
public class LocationSpeechTest {
    Application app;
    AboutActivity page;
    AboutActivity.Javascript bridge;

    @Before
    public void setUp() throws Exception {
        page = Pages.firstPage();
        bridge = Pages.bridge();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * A GPS-provider fix at the given coordinates, stamped with the current time.
     */
    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * simulateLocation delivers the fix to the listeners registered on that context's
     * LocationManager.
     */
    static void simulate(Context context, Location location) {
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Drains every recorded started-service intent and returns the newest one, or null if there is
     * none. Older intents are consumed and lost, so each call only sees starts made since the
     * previous call.
     */
    Intent lastStartedService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void openGpsPostsLocationsWithTheUserIdUntilCloseGps() throws Exception {
        // The flag is stored as the string "true" in the "filename" preferences, and u42 must
        // travel with each post.
        bridge.OpenGPS("u42");
        assertEquals("true", app.getSharedPreferences("filename", 0).getString("isOpenGps", ""));
        // Flags 0 and startId 1; the later command for CloseGPS uses startId 2 on the same
        // instance.
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class, lastStartedService())
                .create().startCommand(0, 1);
        MyService service = controller.get();
        int before = StubServer.posts.size();
        // The upload happens on another thread, so the test waits until the post count grows past
        // its earlier value.
        simulate(service, at(30.5, 114.25));
        OfflinePackageTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StubServer.posts.size() > before;
            }
        });
        // Expected form: host, a space, the path, a newline, then the form body with userid,
        // latitude and longitude in that order and the doubles printed as Java prints them.
        assertEquals("www.appbuilder.example /gps\nuserid=u42&latitude=30.5&longitude=114.25", StubServer.posts.get(before));

        bridge.ExitApp();   // leaves the service running while GPS is on
        // No stop is recorded, so ExitApp must not stop the service while GPS is on.
        assertNull(shadowOf(app).getNextStoppedService());

        bridge.CloseGPS();
        assertEquals("false", app.getSharedPreferences("filename", 0).getString("isOpenGps", ""));
        // The CloseGPS start intent is delivered to the already-running instance. It must then
        // drop every location listener and stop itself.
        controller.withIntent(lastStartedService()).startCommand(0, 2);
        assertTrue(shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        bridge.ExitApp();
        // With GPS off, ExitApp is now expected to stop MyService.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void getGpsGivesOneLocationToDoGps() {
        bridge.GetGPS("DoGPS");
        // Two fixes arrive in a row, but only the first may reach DoGPS; the second must find no
        // listener left.
        simulate(page, at(30.5, 114.25));
        simulate(page, at(31.0, 115.0));
        Pages.idle(1);
        assertTrue(Pages.loaded().contains("javascript:DoGPS(30.5,114.25);"));
        assertFalse(Pages.loaded().contains("javascript:DoGPS(31.0,115.0);"));
    }

    @Test
    public void speechRecognitionGivesTheTextToTheCallback() {
        bridge.SpeechRecognition("DoSpeech");
        // The recognizer that the bridge has just created.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        // Two candidates are supplied. Only the first is passed on, with its apostrophe escaped
        // and, unlike the scan callbacks, no trailing space.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("it's 晴天", "its")));
        shadowOf(recognizer).triggerOnResults(results);
        Pages.idle(1);
        assertTrue(Pages.loaded().contains("javascript:DoSpeech( 'it\\'s 晴天');"));
    }

    @Test
    public void getAddressReturnsThePickedPlaceToTheCallback() throws Exception {
        // The last known GPS fix is set before GetAddress is called.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, at(30.5, 114.25));
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "武汉市洪山区珞喻路1号");
        bridge.GetAddress("addressCallback");
        // The page is embedded in an ActivityGroup held in its mParent field. The chooser is
        // started for a result through that group, so the group's shadow records it.
        ActivityGroup group = ReflectionHelpers.getField(page, "mParent");
        ShadowActivity.IntentForResult started = shadowOf(group).getNextStartedActivityForResult();

        // Only create() runs at first, so the geocoder answer can be set before start and resume
        // bring the chooser up.
        ActivityController<MapPlaceChooseActivity> controller = Robolectric.buildActivity(MapPlaceChooseActivity.class, started.intent).create();
        final Activity chooser = controller.get();
        ((ShadowGeocoder) Shadow.extract(ReflectionHelpers.getField(chooser, "geocoder"))).setFromLocation(Arrays.asList(address));
        controller.start().resume().visible();
        ViewGroup content = chooser.findViewById(android.R.id.content);
        // The place list is reached by position: the third child of the content's first view.
        final ListView places = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(2);
        // The list is filled asynchronously and must end up holding exactly the one supplied
        // address.
        OfflinePackageTest.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return places.getCount() == 1;
            }
        });
        places.performItemClick(null, 0, 0);
        // Clicking the place sets RESULT_OK on the chooser. The result intent is then handed to
        // the group by hand under the page's mEmbeddedID, using the argument list of that method
        // on the SDK the tests run on, which includes a ComponentCaller.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // as Android hands a child's result back: ActivityGroup.dispatchActivityResult with the child's id
        ReflectionHelpers.callInstanceMethod(Activity.class, group, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, ReflectionHelpers.getField(page, "mEmbeddedID")),
                ReflectionHelpers.ClassParameter.from(int.class, started.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(chooser).getResultIntent()),
                new ReflectionHelpers.ClassParameter(Class.forName("android.app.ComponentCaller"), null),
                ReflectionHelpers.ClassParameter.from(String.class, "result"));
        // Runs the work the result handler posted before the callback URL is checked.
        Pages.idle(1);
        assertTrue(Pages.loaded().contains("javascript:addressCallback( '武汉市洪山区珞喻路1号');"));
    }
}
