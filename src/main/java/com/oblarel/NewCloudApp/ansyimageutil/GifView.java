/*
 * Plays a GIF resource by decoding it once into a Movie and redrawing a frame on each animation
 * tick. setGifImage loads the movie, showAnimation starts the clock, and onDraw picks the frame
 * from elapsed uptime; until showAnimation is called, only the first frame is shown. A size set
 * with setShowDimension overrides the movie's own size in both measuring and drawing.
 */
package com.oblarel.NewCloudApp.ansyimageutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 GIF 资源的视图（android.graphics.Movie 解码）。
 */
public class GifView extends View {

    private Movie mMovie;
    private long mMovieStart;
    private boolean mAnimating;
    private int mShowWidth = -1;
    private int mShowHeight = -1;

    public GifView(Context context) {
        super(context);
        // Movie frames are drawn on a software layer instead of a hardware-accelerated one.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** 以 width×height 像素显示 */
    public void setShowDimension(int width, int height) {
        if (width > 0 && height > 0) {
            mShowWidth = width;
            mShowHeight = height;
            requestLayout();
        }
    }

    /** 设置要显示的 GIF 资源（drawable/raw） */
    public void setGifImage(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resetting the start time makes a newly set GIF begin from its first frame.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    /** 开始播放 */
    public void showAnimation() {
        mAnimating = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        if (mShowWidth > 0) {
            w = mShowWidth;
            h = mShowHeight;
        } else if (mMovie != null) {
            w = mMovie.width();
            h = mMovie.height();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(
                resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        int duration = mMovie.duration();
        if (mAnimating && duration > 0) {
            long now = SystemClock.uptimeMillis();
            // Zero marks that no frame has been timed yet, so the first animated draw fixes the
            // start time.
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            // Elapsed time wraps by the duration so the animation loops; for example, 2500 ms into
            // a 1000 ms GIF shows the frame at 500 ms.
            mMovie.setTime((int) ((now - mMovieStart) % duration));
        } else {
            mMovie.setTime(0);
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (mShowWidth > 0) {
            // Stretches the movie to the requested size on each axis separately; for example, a
            // 100×50 GIF shown at 200×100 is scaled by 2 in both directions.
            canvas.scale(mShowWidth * 1f / mMovie.width(), mShowHeight * 1f / mMovie.height());
        }
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (mAnimating && duration > 0) {
            postInvalidateOnAnimation();
        }
    }
}
