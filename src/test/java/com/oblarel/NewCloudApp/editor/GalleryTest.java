/*
 * Drives the image gallery end to end under Robolectric. open() has the first page's bridge call
 * openImage with a two-entry JSON list and the tapped URL, takes the gallery intent from the
 * page's started activities and builds that activity. The tests then read the pager, count and
 * title views, and find the visible page by comparing each child's left edge with the pager's
 * scroll offset. Zoom is read from the image matrix, and one- and two-pointer touches are built
 * with explicit timestamps so that double taps and pinches are recognised. Image loads run on
 * AsyncImage threads and post back to the main looper, so checks either await a drawable or join
 * those threads and idle the looper.
 */
package com.oblarel.NewCloudApp.editor;

import static com.oblarel.NewCloudApp.editor.EditorTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.AsyncImage;
import com.oblarel.NewCloudApp.activity.ShowWebImageActivity;
import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The two gallery URLs differ only in their host, so a match on one can never hit the other
     * through the shared path.
     */
    static final String ONE = "http://api.cover.example/fonts/AndroidClock.png";
    static final String TWO = "http://api.covers.example/fonts/AndroidClock.png";

    /** The page script's openImage(img, imgs), then the gallery it starts. */
    static ShowWebImageActivity open(String imgurl) throws Exception {
        AboutActivity page = Pages.firstPage();
        Pages.bridge().openImage("{\"root\":[{\"url\":\"" + ONE + "\",\"title\":\"one\"},{\"url\":\"" + TWO + "\",\"title\":\"two\"}]}", imgurl);
        Intent intent;
        // The page can start other activities before the gallery, so started intents are skipped
        // until one names ShowWebImageActivity.
        do {
            intent = shadowOf(page).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(ShowWebImageActivity.class.getName()));
        return Robolectric.buildActivity(ShowWebImageActivity.class, intent).setup().get();
    }

    /** The image of the page the pager shows. */
    static ImageView shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A ViewPager keeps neighbouring pages laid out beside the current one, and only the
            // current page's left edge equals the scroll offset: with page width w, item 1 sits at
            // left w and scrollX is w while item 1 is current.
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.iv);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Entry 0 of the 3x3 matrix is the X scale, which stands for the zoom as long as the matrix
     * has no rotation.
     */
    static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[0];
    }

    /**
     * xy holds an x,y pair per pointer, and pointer ids come from {0, 1}, so at most two fingers
     * are supported; downTime equals t and every precision is 1, so the gesture detector times
     * taps from the t values the test passes.
     */
    static void touch(View view, long t, int action, float... xy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void opensOnTheTappedImageSwipesZoomsAndGoesBack() throws Exception {
        ShowWebImageActivity gallery = open(TWO.toUpperCase());   // the match ignores case
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        TextView count = gallery.findViewById(R.id.tv_count);
        TextView title = gallery.findViewById(R.id.tv_title);
        // TWO is the list's second entry, so the pager starts on item 1 and the counter reads 2 of
        // 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", count.getText().toString());
        assertEquals("two", title.getText().toString());
        // await returns once the supplier gives non-null, and the lambda gives null until the
        // shown page has a drawable.
        ImageView image = await(() -> shown(pager).getDrawable() == null ? null : shown(pager));

        // a double tap zooms in four times, the next one back to fit
        float fit = scale(image);
        long t = 10_000;
        int down = MotionEvent.ACTION_DOWN, up = MotionEvent.ACTION_UP;
        touch(pager, t, down, 100, 100);
        touch(pager, t + 50, up, 100, 100);
        // This second down comes 100 ms after the first up, inside the double-tap window, and the
        // zoom is checked before the up, so it happens on the down.
        touch(pager, t + 150, down, 100, 100);
        assertEquals(fit * 4, scale(image), 0.01f);
        touch(pager, t + 200, up, 100, 100);
        // 800 ms after the last up, well past the double-tap window, so this starts a new double
        // tap instead of counting as a third tap.
        touch(pager, t + 1000, down, 100, 100);
        touch(pager, t + 1050, up, 100, 100);
        touch(pager, t + 1100, down, 100, 100);
        assertEquals(fit, scale(image), 0.01f);
        touch(pager, t + 1150, up, 100, 100);

        // fingers moving from 100 to 150 px apart zoom 1.5 times
        touch(pager, t + 2000, down, 100, 200);
        // The pointer index 1 shifted into the action marks the second finger; the fingers sit at
        // x 100 and 200, 100 px apart.
        touch(pager, t + 2010, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        // The fingers move to x 75 and 225, 150 px apart, so the ratio 150 / 100 gives the 1.5
        // zoom checked next, starting from fit after the second double tap.
        touch(pager, t + 2020, MotionEvent.ACTION_MOVE, 75, 200, 225, 200);
        assertEquals(fit * 1.5f, scale(image), 0.01f);
        touch(pager, t + 2030, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 75, 200, 225, 200);
        touch(pager, t + 2040, up, 75, 200);

        // back to page two before page one's image arrives: page two keeps its own image
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        Bitmap two = ((BitmapDrawable) shown(pager).getDrawable()).getBitmap();
        // A class-name prefix catches AsyncImage and any nested class of it, so every load has
        // finished and posted its result before the looper is idled.
        for (Thread load : Thread.getAllStackTraces().keySet()) {
            if (load.getClass().getName().startsWith(AsyncImage.class.getName())) {
                load.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks the very same bitmap instance: page one's late result must not replace
        // page two's image.
        assertSame(two, ((BitmapDrawable) shown(pager).getDrawable()).getBitmap());

        pager.setCurrentItem(0, false);
        assertEquals("1/2", count.getText().toString());
        assertEquals("one", title.getText().toString());
        await(shown(pager)::getDrawable);

        // Tapping the image view ends the gallery activity.
        gallery.findViewById(R.id.image).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void opensOnTheFirstImageWhenNoneIsTheTappedOne() throws Exception {
        // On ONE's host but with another path, this URL matches neither entry, so the gallery
        // falls back to item 0.
        ShowWebImageActivity gallery = open("http://api.cover.example/other.png");
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("one", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());
        await(shown(pager)::getDrawable);
    }
}
