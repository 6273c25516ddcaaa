/*
 * Builds an editable stage from a base64 design JSON passed in the intent, and returns the
 * finished image to the caller. Image and text layers are stacked into a FrameLayout under a
 * full-size brush view, and the stage is laid out at the design's own pixel size, then scaled to
 * fit the screen. Tapping a text layer opens the text editor, the text tool adds new centered
 * layers, and the brush tool toggles drawing and opens the properties sheet, whose callbacks feed
 * the brush view. Saving draws the unscaled stage into a bitmap and stores it as a base64 PNG in a
 * static field of AboutActivity. It then returns RESULT_OK with the incoming code and callback
 * extras.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.AsyncImage;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.jiusuding.photoediting.tools.ToolType;
import com.oblarel.NewCloudApp.photoeditor.BrushDrawingView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Iterator;

/**
 * 图片编辑页。页面的 JSD 以 extras 打开：data 为 base64 的设计 JSON
 * {"width","height","content":"{图层名:{type:"image"|"i-text", left, top, scaleX, scaleY, angle,
 * image: src, width, height; i-text: text, fontSize, fill, fontFamily}}"}，字体已下载到 files 目录
 * (字体名.扩展名)。点文字图层用 TextEditorDialogFragment 修改，"文字"新增文字，"画笔"用
 * PropertiesBSFragment 设颜色、透明度、粗细后在图上画；"完成"把整张图画成 PNG，base64 存入
 * AboutActivity.jiusudingBitmap，带 code、callback 以 RESULT_OK 返回。
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener, PropertiesBSFragment.Properties {

    /**
     * Serves as the fallback size for design text layers and as the size of new text layers. It is
     * applied in raw design pixels, not sp.
     */
    private static final float DEFAULT_FONT_SIZE = 40;

    private FrameLayout stage;
    private BrushDrawingView brushDrawingView;
    private PropertiesBSFragment propertiesBSFragment;
    private AsyncImage asyncImage;
    /**
     * Design size in pixels. These defaults stay in force when the JSON lacks width or height, or
     * fails to parse before reaching them, and saveImage uses the same values for the output
     * bitmap.
     */
    private int width = 750;
    private int height = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        stage = findViewById(R.id.photoEditorView);
        asyncImage = new AsyncImage(this);
        propertiesBSFragment = new PropertiesBSFragment();
        propertiesBSFragment.setPropertiesChangeListener(this);
        findViewById(R.id.imgClose).setOnClickListener(this);
        findViewById(R.id.imgSave).setOnClickListener(this);
        findViewById(R.id.imgText).setTag(ToolType.TEXT);
        findViewById(R.id.imgText).setOnClickListener(this);
        findViewById(R.id.imgBrush).setTag(ToolType.BRUSH);
        findViewById(R.id.imgBrush).setOnClickListener(this);

        // The brush view is added first, and every later layer is inserted at index childCount -
        // 1. The brush view therefore stays the topmost child, and strokes cover all layers.
        brushDrawingView = new BrushDrawingView(this);
        stage.addView(brushDrawingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            // The content value is itself a JSON string, hence the second parse. Each layer is
            // inserted above those added before it, in the order keys() yields them. A
            // JSONException stops the loop, and the layers added so far are kept.
            JSONObject design = new JSONObject(new String(Base64.decode(getIntent().getStringExtra("data"), Base64.DEFAULT)));
            width = design.optInt("width", width);
            height = design.optInt("height", height);
            JSONObject content = new JSONObject(design.getString("content"));
            Iterator<String> keys = content.keys();
            while (keys.hasNext()) {
                addLayer(content.getJSONObject(keys.next()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stage takes the design's exact pixel size so that layer left/top values map one to
        // one. Fitting to the screen is done by the scaling below, not by resizing.
        stage.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        // 设计图按原尺寸排版，缩放后居中显示在工具栏上方
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 48dp is reserved for the toolbar. Example: a 1080x2340 screen at density 3 with a
        // 750x1000 design gives areaHeight 2196, scale min(1.44, 2.196) = 1.44, translationX 0 and
        // translationY (2196 - 1440) / 2 = 378.
        float areaHeight = dm.heightPixels - 48 * dm.density;
        float scale = Math.min(dm.widthPixels / (float) width, areaHeight / height);
        // The pivot is at the top-left so the scaled stage's origin stays put, and the
        // translations alone center it.
        stage.setPivotX(0);
        stage.setPivotY(0);
        stage.setScaleX(scale);
        stage.setScaleY(scale);
        stage.setTranslationX((dm.widthPixels - width * scale) / 2);
        stage.setTranslationY((areaHeight - height * scale) / 2);
    }

    /**
     * Maps one design layer to a view. Layer types other than i-text and image are ignored.
     */
    private void addLayer(JSONObject layer) throws JSONException {
        View view;
        String type = layer.getString("type");
        if (type.equals("i-text")) {
            view = addText(layer.getString("text"), Color.parseColor(layer.optString("fill", "#000000")),
                    fontFile(layer.optString("fontFamily")), (float) layer.optDouble("fontSize", DEFAULT_FONT_SIZE), Gravity.NO_GRAVITY);
        } else if (type.equals("image")) {
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The bitmap returned by the loader is shown at once, and the callback sets it again
            // whenever the loader delivers one. FIT_XY stretches it to the layer's width and
            // height.
            imageView.setImageBitmap(asyncImage.loaDrawable(layer.getString("src"), imageView::setImageBitmap));
            stage.addView(imageView, stage.getChildCount() - 1, new FrameLayout.LayoutParams(layer.getInt("width"), layer.getInt("height")));
            view = imageView;
        } else {
            return;
        }
        // The pivot is at the layer's top-left, so rotation and scale turn around the point placed
        // at left/top, matching the design's coordinates.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationX((float) layer.optDouble("left", 0));
        view.setTranslationY((float) layer.optDouble("top", 0));
        view.setScaleX((float) layer.optDouble("scaleX", 1));
        view.setScaleY((float) layer.optDouble("scaleY", 1));
        view.setRotation((float) layer.optDouble("angle", 0));
    }

    /** 文字图层放在画笔图层之下，点击时编辑 */
    private TextView addText(String text, int color, Typeface typeface, float size, int gravity) {
        final TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTypeface(typeface);
        // Size is in pixels so it matches the design's coordinates regardless of screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // The editor's callback updates this same view in place, so position, scale and rotation
        // are kept. Clicks reach the view only while the brush is off, because the brush view
        // above it consumes touches in drawing mode.
        textView.setOnClickListener(v -> TextEditorDialogFragment.show(this, textView.getText().toString(),
                textView.getCurrentTextColor(), textView.getTypeface()).setOnTextEditorListener((inputText, colorCode, tf) -> {
            textView.setText(inputText);
            textView.setTextColor(colorCode);
            textView.setTypeface(tf);
        }));
        // Gravity places the view within the stage before translation. NO_GRAVITY puts design
        // layers at the top-left so left/top alone position them, while CENTER is used for new
        // text.
        stage.addView(textView, stage.getChildCount() - 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return textView;
    }

    /** JSD 下载的字体：files/字体名.扩展名；没有时用默认字体 */
    private Typeface fontFile(String fontFamily) {
        // Picks the first file in the files directory whose name starts with the family name plus
        // a dot. Returns null when none matches.
        File[] files = getFilesDir().listFiles((dir, name) -> name.startsWith(fontFamily + "."));
        return files == null || files.length == 0 ? null : Typeface.createFromFile(files[0]);
    }

    @Override
    public void onClick(View v) {
        // Close and save are matched by id. Every other registered button carries a ToolType tag
        // set in onCreate.
        if (v.getId() == R.id.imgClose) {
            finish();
        } else if (v.getId() == R.id.imgSave) {
            saveImage();
        } else {
            onToolSelected((ToolType) v.getTag(), v);
        }
    }

    private void onToolSelected(ToolType toolType, View tool) {
        switch (toolType) {
            case BRUSH:
                // 再点一次收起画笔，文字图层又可点击
                tool.setSelected(!tool.isSelected());
                brushDrawingView.setBrushDrawingMode(tool.isSelected());
                if (tool.isSelected()) {
                    propertiesBSFragment.show(getSupportFragmentManager(), propertiesBSFragment.getTag());
                }
                break;
            case TEXT:
                // New text uses Gravity.CENTER so it appears in the middle of the stage, at
                // DEFAULT_FONT_SIZE.
                TextEditorDialogFragment.show(this).setOnTextEditorListener((inputText, colorCode, typeface) ->
                        addText(inputText, colorCode, typeface, DEFAULT_FONT_SIZE, Gravity.CENTER));
                break;
        }
    }

    @Override
    public void onColorChanged(int colorCode) {
        // The three property callbacks only change the brush for strokes begun afterwards.
        // Existing strokes keep their own paint.
        brushDrawingView.setBrushColor(colorCode);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        brushDrawingView.setOpacity(opacity);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        brushDrawingView.setBrushSize(brushSize);
    }

    private void saveImage() {
        // View.draw renders the stage without its own scale and translation, so the bitmap holds
        // the design at its full width x height.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        stage.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored. NO_WRAP keeps the base64 on one line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The image travels through this static field rather than the result intent. Only code and
        // callback from the incoming intent are echoed back.
        AboutActivity.jiusudingBitmap = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        Intent intent = new Intent();
        intent.putExtra("code", getIntent().getStringExtra("code"));
        intent.putExtra("callback", getIntent().getStringExtra("callback"));
        setResult(RESULT_OK, intent);
        finish();
    }
}
