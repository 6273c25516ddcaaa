// Stand-in for QuadFlask colorpicker's ColorPickerView (not served here): a small swatch grid instead of a wheel; a tap picks a colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ColorPickerView extends View {

    /** Wheel styles of the library; both are drawn as the same grid here. */
    public enum WHEEL_TYPE { FLOWER }

    private static final int ROWS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<OnColorSelectedListener> listeners = new ArrayList<>();
    private int[] colors = new int[0];
    private int columns;
    private int selectedColor;

    public ColorPickerView(Context context) {
        super(context);
        setDensity(10);
    }

    /**
     * density colours per row: pure hues around the wheel, the same hues lighter and darker, and a
     * grey ramp from white to black.
     */
    public void setDensity(int density) {
        columns = Math.max(2, density);
        colors = new int[ROWS * columns];
        for (int i = 0; i < columns; i++) {
            float hue = 360f * i / columns;
            colors[i] = Color.HSVToColor(new float[]{hue, 1f, 1f});
            colors[columns + i] = Color.HSVToColor(new float[]{hue, 0.45f, 1f});
            colors[2 * columns + i] = Color.HSVToColor(new float[]{hue, 1f, 0.55f});
            int grey = Math.round(255f * (columns - 1 - i) / (columns - 1));
            colors[3 * columns + i] = Color.rgb(grey, grey, grey);
        }
        requestLayout();
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int[] getColors() {
        return colors;
    }

    /** Picks a colour (as a tap on its swatch does) and tells the listeners. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
        for (OnColorSelectedListener l : listeners) {
            l.onColorSelected(color);
        }
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) width = columns * 48;
        setMeasuredDimension(width, width * ROWS / columns);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / columns;
        for (int i = 0; i < colors.length; i++) {
            float left = (i % columns) * cell;
            float top = (i / columns) * cell;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(left + 2, top + 2, left + cell - 2, top + cell - 2, paint);
            if (colors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.BLACK);
                canvas.drawRect(left + 2, top + 2, left + cell - 2, top + cell - 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float cell = (float) getWidth() / columns;
            int col = (int) (event.getX() / cell);
            int row = (int) (event.getY() / cell);
            if (col >= 0 && col < columns && row >= 0 && row < ROWS) {
                setSelectedColor(colors[row * columns + col]);
                performClick();
            }
        }
        return true;
    }
}
