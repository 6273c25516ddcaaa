/*
 * Checks the default launch end to end: the launcher builds the tab container, three tabs carry
 * their configured labels while the about tab is not visible, the current child is the web page
 * loaded with tab1.html, and the back control shows only after switching away from the first tab.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.view.View;
import android.widget.RadioButton;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.ZitianNewsActivity;
import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherShowsTheConfiguredTabsAndLoadsTheFirstPage() throws Exception {
        ActivityGroup group = StartApp.launch();
        assertTrue(group instanceof ZitianNewsActivity);
        assertEquals("首页", ((RadioButton) group.findViewById(R.id.radio_first)).getText().toString());
        assertEquals("资讯", ((RadioButton) group.findViewById(R.id.radio_news)).getText().toString());
        assertEquals("我的", ((RadioButton) group.findViewById(R.id.radio_produce)).getText().toString());
        // Compared with VISIBLE rather than GONE, so either INVISIBLE or GONE passes.
        assertFalse(group.findViewById(R.id.radio_about).getVisibility() == View.VISIBLE);
        assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof AboutActivity);
        assertEquals("http://www.appbuilder.example/tab1.html", ShadowRecordingWebView.loadedUrls(AboutActivity.webView).get(0));
        // the first tab's root page has no back control; the other tabs lead back to it
        assertFalse(group.findViewById(R.id.image).isShown());
        group.findViewById(R.id.radio_news).performClick();
        // Two simulated seconds let the tab switch settle before the back control's visibility is
        // read.
        StartApp.idle(2);
        assertTrue(group.findViewById(R.id.image).isShown());
    }
}
