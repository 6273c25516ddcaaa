/*
 * Tests the image editor that the bridge's JSD call starts, and the text, font and brush tools
 * inside it. design() builds the base64 payload that JSD and the editor read. The first test
 * follows it all the way: JSD saves the font and starts the editor for a result. The saved PNG
 * goes to AboutActivity.jiusudingBitmap, and the page then loads a javascript callback. await()
 * steps the main looper until a condition holds. textDialog() and run() hold the dialog's
 * AsyncTasks in a list, so a test chooses when background work such as a font download runs.
 * StubServer serves fonts from its root folder, which one test moves to a temporary copy.
 */
package com.oblarel.NewCloudApp.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.jiusuding.photoediting.EditImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Font family used by the text layer. FONT.ttf is both the file under the server's fonts
     * folder and the file saved in the app's files folder.
     */
    static final String FONT = "AndroidClock";
    /**
     * Source of the background image layer, the font's preview picture on the font server.
     */
    static final String PREVIEW = "http://api.cover.example/fonts/" + FONT + ".png";

    /** A design as the page gives it to JSD: base64 of {width, height, domain, content: "{layers}"}. */
    static String design() throws Exception {
        // The background image layer is 300 by 200, the same size as the design. The text layer
        // carries its text, position, size, colour and font family.
        JSONObject layers = new JSONObject()
                .put("bg", new JSONObject().put("type", "image").put("src", PREVIEW).put("width", 300).put("height", 200))
                .put("t1", new JSONObject().put("type", "i-text").put("text", "12:30").put("left", 20).put("top", 40)
                        .put("fontSize", 30).put("fill", "#3576F5").put("fontFamily", FONT));
        // content holds the layers as a string, so it is JSON nested inside JSON. NO_WRAP keeps
        // the base64 on one line.
        String json = new JSONObject().put("width", 300).put("height", 200).put("domain", "http://api.covers.example")
                .put("content", layers.toString()).toString();
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * Polls up to 750 times with a 20 ms sleep, about 15 seconds, and idles the main looper before
     * each check. It returns the first value that is neither null nor Boolean.FALSE, so a Boolean
     * supplier waits for true and any other waits for non-null.
     */
    static <T> T await(Supplier<T> done) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The font file a typeface was made from (kept by Robolectric's typeface). */
    static String font(TextView view) {
        // Gives the empty string when the view has no typeface. Tests check that the family name
        // ends with the font's file name.
        return view.getTypeface() == null ? "" : String.valueOf(shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
    }

    /**
     * Starts the editor directly with the extras JSD would send, so a test can skip the page.
     */
    static EditImageActivity editor(String data) {
        Intent intent = new Intent().putExtra("data", data).putExtra("code", "7").putExtra("callback", "onCover");
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    @Test
    public void jsdSavesTheFontsOpensTheEditorAndItsResultCallsThePageBack() throws Exception {
        AboutActivity page = Pages.firstPage();
        String data = design();
        Pages.bridge().JSD(data, "7", "onCover");
        ShadowActivity.IntentForResult started = await(() -> {
            // Takes started activities off the queue until the editor's appears, passing over any
            // other.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent().getClassName().equals(EditImageActivity.class.getName())) {
                    return r;
                }
            }
            return null;
        });
        Intent sent = started.intent;
        assertEquals(941, started.requestCode);
        // All three extras are joined with spaces so one comparison checks that each is passed
        // unchanged.
        assertEquals(data + " 7 onCover", sent.getStringExtra("data") + " " + sent.getStringExtra("code") + " " + sent.getStringExtra("callback"));
        File font = new File(page.getFilesDir(), FONT + ".ttf");
        // The font JSD saved must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(StubServer.root, "fonts/" + FONT + ".ttf").toPath()), Files.readAllBytes(font.toPath()));

        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, sent).setup().get();
        ViewGroup stage = editor.findViewById(R.id.photoEditorView);
        // The test expects child 0 of the stage to be the background image and child 1 the text
        // layer.
        TextView text = (TextView) stage.getChildAt(1);
        assertEquals("12:30", text.getText().toString());
        assertEquals(Color.parseColor("#3576F5"), text.getCurrentTextColor());
        assertTrue(font(text).endsWith(FONT + ".ttf"));
        // Waits for the background picture to load so that the saved render includes it.
        await(() -> ((ImageView) stage.getChildAt(0)).getDrawable());
        editor.findViewById(R.id.imgSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        byte[] png = Base64.decode(AboutActivity.jiusudingBitmap, Base64.DEFAULT);
        Bitmap rendered = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved PNG has the design's size, 300 by 200.
        assertEquals(300, rendered.getWidth());
        assertEquals(200, rendered.getHeight());

        // Delivers the editor's result to the page as its activity result, under the same intent.
        shadowOf(page).receiveResult(sent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Pages.idle(1);
        List<String> loaded = Pages.loaded();
        // The page is expected to call the callback with the base64 PNG quoted and the code 7 as a
        // bare number.
        assertEquals("javascript:onCover( '" + AboutActivity.jiusudingBitmap + "',7);", loaded.get(loaded.size() - 1));
    }

    @Test
    public void textLayerIsEditedWithTheTextDialog() throws Exception {
        StubServer.start();
        EditImageActivity editor = editor(design());
        TextView layer = (TextView) ((ViewGroup) editor.findViewById(R.id.photoEditorView)).getChildAt(1);
        layer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
        View v = dialog.requireView();
        EditText input = v.findViewById(R.id.add_text_edit_text);
        assertEquals("12:30", input.getText().toString());
        input.setText("AB");
        // Vertical mode puts each character on its own line, turning "AB" into "A\nB".
        v.findViewById(R.id.iv_vertical).performClick();
        assertEquals("A\nB", input.getText().toString());

        // the swatch row's first item opens the colour wheel, which starts on white
        RecyclerView swatches = v.findViewById(R.id.add_text_color_picker_recycler_view);
        // The swatch row lays out after a looper pass, so the first holder is awaited before it is
        // clicked.
        await(() -> swatches.findViewHolderForAdapterPosition(0)).itemView.performClick();
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, input.getCurrentTextColor());

        // fonts listed by api.cover.example, the chosen one downloaded into the files folder
        v.findViewById(R.id.iv_typeface).performClick();
        RecyclerView fonts = v.findViewById(R.id.add_text_typeface_recycler_view);
        await(() -> fonts.findViewHolderForAdapterPosition(0)).itemView.performClick();
        File font = new File(editor.getFilesDir(), FONT + ".ttf");
        // The typeface changes only after the download finishes, so the test waits for the
        // file-based font.
        await(() -> font(input).endsWith(FONT + ".ttf"));

        v.findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done copies the dialog's text, colour and typeface onto the layer.
        assertEquals("A\nB", layer.getText().toString());
        assertEquals(Color.WHITE, layer.getCurrentTextColor());
        assertEquals(font(input), font(layer));
        assertTrue(font.isFile());
    }

    /** Taps the text layer; the dialog's AsyncTasks wait in tasks until run(tasks). */
    static View textDialog(EditImageActivity editor, List<Runnable> tasks) {
        // The executor must be replaced before the tap, so the AsyncTasks the dialog starts are
        // queued here instead of running.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ((ViewGroup) editor.findViewById(R.id.photoEditorView)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment")).requireView();
    }

    /**
     * Runs queued tasks in order. The loop checks again after each one, so tasks queued while
     * running also run. The final idle delivers any results posted back to the main looper.
     */
    static void run(List<Runnable> tasks) {
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFontGoneFromTheServerIsNotSavedAndIsFetchedWhenBack() throws Exception {
        StubServer.start();
        // The font is copied into a temporary server root so that deleting it leaves the shared
        // test data untouched. The finally block puts the old root back.
        File data = StubServer.root, served = new File(Files.createTempDirectory("data").toFile(), "fonts/" + FONT + ".ttf");
        byte[] ttf = Files.readAllBytes(new File(data, "fonts/" + FONT + ".ttf").toPath());
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), ttf);
        StubServer.root = served.getParentFile().getParentFile();
        try {
            List<Runnable> tasks = new ArrayList<>();
            EditImageActivity editor = editor(design());
            View v = textDialog(editor, tasks);
            // Runs the queued tasks the dialog started when it opened.
            run(tasks);
            v.findViewById(R.id.iv_typeface).performClick();
            RecyclerView fonts = v.findViewById(R.id.add_text_typeface_recycler_view);
            View row = await(() -> fonts.findViewHolderForAdapterPosition(0)).itemView;
            served.delete();   // listed, then taken off the server
            row.performClick();
            run(tasks);
            File font = new File(editor.getFilesDir(), FONT + ".ttf");
            // A download that fails must leave no font file, not even a partial one.
            assertFalse(font.exists());
            Files.write(served.toPath(), ttf);
            row.performClick();
            run(tasks);
            // Once the file is served again, the same row fetches it and saves an exact copy.
            assertArrayEquals(ttf, Files.readAllBytes(font.toPath()));

            // the dialog closed before its font list came
            v.findViewById(R.id.add_text_done_tv).performClick();
            // The dialog is opened again and closed at once, so its font list task finishes after
            // the dialog is gone. The test passes if run() throws nothing.
            textDialog(editor, tasks).findViewById(R.id.add_text_done_tv).performClick();
            run(tasks);
        } finally {
            StubServer.root = data;
        }
    }

    @Test
    public void fontDownloadEndsWellAfterTheEditorClosesAndPreviewsAreLetGo() throws Exception {
        StubServer.start();
        List<Runnable> tasks = new ArrayList<>();
        ActivityController<EditImageActivity> controller = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().putExtra("data", design()).putExtra("code", "7").putExtra("callback", "onCover")).setup();
        View v = textDialog(controller.get(), tasks);
        run(tasks);
        v.findViewById(R.id.iv_typeface).performClick();
        RecyclerView fonts = v.findViewById(R.id.add_text_typeface_recycler_view);
        View row = await(() -> fonts.findViewHolderForAdapterPosition(0)).itemView;
        ImageView preview = row.findViewById(R.id.typeface_view);
        await(preview::getDrawable);
        row.performClick();
        ShadowDialog.getLatestDialog().cancel();   // the download goes on while the editor is closed
        controller.pause().stop().destroy();
        assertNull(preview.getDrawable());
        run(tasks);
        // The font is still saved although the editor is gone.
        assertTrue(new File(controller.get().getFilesDir(), FONT + ".ttf").isFile());
    }

    @Test
    public void brushTakesColourOpacityAndSizeFromThePropertiesSheet() throws Exception {
        StubServer.start();
        EditImageActivity editor = editor(design());
        editor.findViewById(R.id.imgBrush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The brush sheet is expected to be the only fragment, so it is taken from index 0.
        View sheet = ((DialogFragment) editor.getSupportFragmentManager().getFragments().get(0)).requireView();
        ((SeekBar) sheet.findViewById(R.id.sbOpacity)).setProgress(128);
        ((SeekBar) sheet.findViewById(R.id.sbSize)).setProgress(10);
        RecyclerView colours = sheet.findViewById(R.id.rvColors);
        await(() -> colours.findViewHolderForAdapterPosition(3)).itemView.performClick();   // #FF0000

        ViewGroup stage = editor.findViewById(R.id.photoEditorView);
        // DOWN, MOVE and UP at (10,10), (60,60) and (90,90). Each event comes that many
        // milliseconds after t, making one stroke.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 90}}) {
            stage.dispatchTouchEvent(MotionEvent.obtain(t, t + e[1], e[0], e[1], e[1], 0));
        }
        // Draws the stage onto a 300 by 200 bitmap so that Robolectric records each path drawn and
        // its paint.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        stage.draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        // Exactly one path is expected, the single stroke drawn above.
        assertEquals(1, drawn.getPathPaintHistoryCount());
        Paint brush = drawn.getDrawnPathPaint(0);
        assertEquals(Color.RED, brush.getColor());
        // The alpha equals the opacity bar's progress, 128, and the stroke width equals the size
        // bar's progress, 10.
        assertEquals(128, brush.getAlpha());
        assertEquals(10f, brush.getStrokeWidth(), 0f);

        // with the brush put away, a tap reaches the text layer below it
        editor.findViewById(R.id.imgBrush).performClick();
        View layer = stage.getChildAt(1);
        // Centre of the text layer, in the stage's coordinates.
        float x = layer.getX() + layer.getWidth() / 2f, y = layer.getY() + layer.getHeight() / 2f;
        stage.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, x, y, 0));
        stage.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The text dialog opening shows that the tap reached the layer instead of drawing.
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment"));
    }
}
