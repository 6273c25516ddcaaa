/*
 * Records finger strokes as paths, each with its own paint that captures the brush color, opacity
 * and size at touch-down, and redraws them all in order. The setters only affect strokes begun
 * later. When drawing mode is off, onTouchEvent returns false, so touches fall through to the
 * views beneath.
 */
package com.oblarel.NewCloudApp.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔图层：开启时手指轨迹按当前颜色、透明度、粗细画成线条；关闭时不接收触摸，点击落到下面的图层。
 */
public class BrushDrawingView extends View {

    /**
     * Parallel lists: paints.get(i) draws paths.get(i), so both are appended together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private boolean brushDrawMode;
    private int brushColor = Color.BLACK;
    private int opacity = 255;
    private float brushSize = 25;

    public BrushDrawingView(Context context) {
        super(context);
    }

    public void setBrushDrawingMode(boolean brushDrawMode) {
        this.brushDrawMode = brushDrawMode;
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    /** 0..255 */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(brushColor);
                // setAlpha comes after setColor because setColor replaces the alpha with the
                // color's own.
                paint.setAlpha(opacity);
                paint.setStrokeWidth(brushSize);
                Path path = new Path();
                path.moveTo(x, y);
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Moves and the final up event extend the latest stroke with straight segments.
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later strokes are drawn over earlier ones.
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
