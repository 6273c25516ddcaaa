/*
 * Draws a determinate horizontal progress bar as three pieces on one centered line: the reached
 * segment, the percentage text, and the unreached segment. The constructor converts sizes from dp
 * and sp once. onMeasure sizes the height from the text and the bar thickness. onDraw places the
 * text at the progress point and splits the line around it, using one shared Paint.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 水平进度条：已完成部分、百分比数字、未完成部分依次画出。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    /**
     * One Paint is reused for both lines and text, so onDraw sets the color and stroke width
     * before drawing each piece.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mReachedColor = 0xFF2CBF00;
    private final int mUnReachedColor = 0xFFD3D6DA;
    private final int mTextColor = 0xFF2CBF00;
    private float mTextSize;
    private float mTextOffset;
    private float mReachedHeight;
    private float mUnReachedHeight;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextSize = sp(10);
        mTextOffset = dp(6);
        mReachedHeight = dp(2);
        mUnReachedHeight = dp(2);
        // The text size must be on the paint before measuring, because onMeasure reads the paint's
        // ascent and descent.
        mPaint.setTextSize(mTextSize);
        setIndeterminate(false);
        // Keeps max positive; onDraw also falls back to a ratio of 0 if max is not above 0.
        if (getMax() <= 0) {
            setMax(100);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken straight from the spec size in every mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // When the height is not exact, it fits the taller of the bar and the text, plus
            // padding, capped by any AT_MOST limit.
            float textHeight = mPaint.descent() - mPaint.ascent();
            height = (int) (getPaddingTop() + getPaddingBottom()
                    + Math.max(Math.max(mReachedHeight, mUnReachedHeight), textHeight));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.save();
        // Moves the origin to the left padding edge and the vertical middle, so all drawing uses y
        // = 0 as the bar's center line.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);

        float ratio = getMax() > 0 ? getProgress() * 1.0f / getMax() : 0;
        // The percentage is truncated, e.g. progress 2 of 3 gives 66%.
        String text = (int) (ratio * 100) + "%";
        float textWidth = mPaint.measureText(text);
        float progressPosX = (int) (realWidth * ratio);
        boolean noNeedUnReached = false;
        // At high progress the text would overflow, so it is pinned to the right edge and the
        // unreached segment is dropped; e.g. with realWidth 300 at 100%, x is 300 and moves to 300
        // minus the text width.
        if (progressPosX + textWidth > realWidth) {
            progressPosX = realWidth - textWidth;
            noNeedUnReached = true;
        }

        // 已完成部分
        float endX = progressPosX - mTextOffset / 2;
        // The reached segment stops half the offset before the text to leave a gap; nothing is
        // drawn when that leaves no room, as at 0%.
        if (endX > 0) {
            mPaint.setColor(mReachedColor);
            mPaint.setStrokeWidth(mReachedHeight);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }

        // 百分比数字
        mPaint.setColor(mTextColor);
        // Baseline shift that centers the text vertically on the line.
        float textY = -(mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, progressPosX, textY, mPaint);

        // 未完成部分
        if (!noNeedUnReached) {
            // The unreached segment starts half the offset past the text's right edge.
            float start = progressPosX + mTextOffset / 2 + textWidth;
            mPaint.setColor(mUnReachedColor);
            mPaint.setStrokeWidth(mUnReachedHeight);
            canvas.drawLine(start, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }
}
