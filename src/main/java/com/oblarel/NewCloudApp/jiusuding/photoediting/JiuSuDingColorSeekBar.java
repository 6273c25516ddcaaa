/*
 * Draws a slider whose track is replaced by a row of solid colour segments with rounded caps at
 * both ends, with the normal thumb painted on top. All three constructors run init, which prepares
 * the shared paint and turns off the split track. onDraw recomputes the segment sizes from the
 * current width and padding on every pass. The count field sets both how many segments are drawn
 * and which colours they get, and each setter updates its field and requests a new layout.
 */
package com.oblarel.NewCloudApp.jiusuding.photoediting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class JiuSuDingColorSeekBar extends AppCompatSeekBar {
    private Paint mMulticolorPaint;//绘制颜色条的画笔
    /**
     * onDraw draws this value plus one segments, so the default gives fourteen, indexed 0 to 13 to
     * match the colour cases.
     */
    private int mMulticolorCount = 13;
    private int mMulticolorWidth = 2;
    private int mMulticolorColor = Color.WHITE;
    private boolean isShowTopOfThumb = false;

    public JiuSuDingColorSeekBar(Context context) {
        super(context);
        init();
    }

    public JiuSuDingColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JiuSuDingColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mMulticolorPaint = new Paint();
        mMulticolorPaint.setColor(mMulticolorColor);
        mMulticolorPaint.setAntiAlias(true);
        // setSplitTrack exists only from API 21; turning it off keeps the track unbroken under the
        // thumb instead of leaving a gap around it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSplitTrack(false);
        }
    }

    //按段绘制颜色条，两端为圆头，再绘制游标
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The early return covers an unmeasured view and a count that is not positive, so the
        // divisor count + 1 below is always at least 2.
        if (getWidth() <= 0 || mMulticolorCount <= 0) return;
        // Integer division spreads the padded width over count + 1 segments. For example, width
        // 300 with 16 px padding on each side gives 268 / 14 = 19 px per segment, and the 2 px
        // remainder stays blank at the right.
        int segmentWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (mMulticolorCount + 1);
        int x;
        int height = getHeight() / 2;

        int minHeight = getMinimumHeight() / 2;
        int bottom = getMinimumHeight();
        Rect bounds = null;
        if (getThumb() != null) {
            bounds = getThumb().getBounds();
        }

        // An index above 13 matches no case, so that segment keeps the colour of the one before
        // it.
        for (int i = 0; i <= mMulticolorCount; i++) {

            x = getPaddingLeft() + i * segmentWidth;
            int x2 = x + segmentWidth;
            switch (i) {
                case 0:
                    mMulticolorPaint.setColor(Color.WHITE);
                    break;
                case 1:
                    mMulticolorPaint.setColor(Color.BLACK);
                    break;
                case 2:
                    mMulticolorPaint.setColor(Color.RED);
                    break;
                case 3:
                    mMulticolorPaint.setColor(Color.parseColor("#EEB353"));
                    break;
                case 4:
                    mMulticolorPaint.setColor(Color.YELLOW);
                    break;
                case 5:
                    mMulticolorPaint.setColor(Color.parseColor("#BAF14D"));
                    break;
                case 6:
                    mMulticolorPaint.setColor(Color.parseColor("#3FA92B"));
                    break;
                case 7:
                    mMulticolorPaint.setColor(Color.parseColor("#58C7F6"));
                    break;
                case 8:
                    mMulticolorPaint.setColor(Color.parseColor("#3576F5"));
                    break;
                case 9:
                    mMulticolorPaint.setColor(Color.parseColor("#1035C2"));
                    break;
                case 10:
                    mMulticolorPaint.setColor(Color.parseColor("#8B58F1"));
                    break;
                case 11:
                    mMulticolorPaint.setColor(Color.parseColor("#F395F3"));
                    break;
                case 12:
                    mMulticolorPaint.setColor(Color.parseColor("#EF698E"));
                    break;
                case 13:
                    mMulticolorPaint.setColor(Color.parseColor("#EC36B5"));
                    break;
            }
            if (i == 0) {

                // The radius-20 circle is centred 10 px inside the left padding, and the rectangle
                // starts 10 px in, so the two overlap into a rounded cap. Every segment is 40 px
                // tall and centred on the view's vertical middle.
                canvas.drawCircle(getPaddingLeft()+10, getHeight() / 2, 20, mMulticolorPaint);
                canvas.drawRect(x + 10, getHeight() / 2 - 20, x2, getHeight() / 2 + 20, mMulticolorPaint);
            } else if (i == mMulticolorCount) {
                //最后一段右端缩进，并画圆头
                canvas.drawRect(x, getHeight() / 2 - 20, x2 - 10, getHeight() / 2 + 20, mMulticolorPaint);
                canvas.drawCircle(x2 - 10, getHeight() / 2, 20, mMulticolorPaint);
            } else {
                canvas.drawRect(x, getHeight() / 2 - 20, x2, getHeight() / 2 + 20, mMulticolorPaint);
            }
        }
        // The superclass draws last, so the thumb is painted over the colour segments.
        super.onDraw(canvas);

    }

    public void setRulerCount(int mMulticolorCount) {
        this.mMulticolorCount = mMulticolorCount;
        requestLayout();
    }


    public void setRulerWidth(int mMulticolorWidth) {
        this.mMulticolorWidth = mMulticolorWidth;
        requestLayout();
    }

    public void setRulerColor(int mMulticolorColor) {
        this.mMulticolorColor = mMulticolorColor;
        if (mMulticolorPaint != null) {
            mMulticolorPaint.setColor(mMulticolorColor);
            requestLayout();
        }
    }

    public void setShowTopOfThumb(boolean showTopOfThumb) {
        this.isShowTopOfThumb = showTopOfThumb;
        requestLayout();
    }
}
