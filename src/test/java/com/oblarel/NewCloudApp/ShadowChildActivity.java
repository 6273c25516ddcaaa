/*
 * Robolectric shadow for Activity whose getParent falls back to the real activity's own mParent
 * field when the stock shadow yields null.
 */
package com.oblarel.NewCloudApp;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {
    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        // The stock answer wins whenever it is set; only a null falls through to the field read by
        // reflection.
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity(), "mParent");
    }
    private Activity realActivity() { return (Activity) ReflectionHelpers.getField(this, "realActivity"); }
}
