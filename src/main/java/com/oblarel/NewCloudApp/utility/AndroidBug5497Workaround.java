/*
 * Keeps the content view's first child sized to the visible window area, which shrinks when the
 * soft keyboard appears. A global layout listener on that child compares the visible height with
 * the last one seen. On a change, it sets the child's height to the visible height or back to
 * MATCH_PARENT.
 */
package com.oblarel.NewCloudApp.utility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸状态栏下软键盘弹出时 adjustResize 不起作用（Android bug 5497）的处理：
 * 布局变化时把内容视图的子视图高度设为可见区域高度。
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    /** true：可见区域从状态栏下方算起；false：内容延伸到状态栏下，从屏幕顶端算起 */
    private final boolean mBelowStatusBar;
    private int usableHeightPrevious;

    /**
     * @param content  activity 的 android.R.id.content
     * @param belowStatusBar 见 mBelowStatusBar
     */
    public static void assistActivity(View content, boolean belowStatusBar) {
        // The instance stays alive through the listener it registers, so no caller needs to hold
        // it.
        new AndroidBug5497Workaround(content, belowStatusBar);
    }

    private AndroidBug5497Workaround(View content, boolean belowStatusBar) {
        // Expects the content view to be a FrameLayout with at least one child.
        mChildOfContent = ((FrameLayout) content).getChildAt(0);
        mBelowStatusBar = belowStatusBar;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always applies a height.
        if (usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height counts as the keyboard. Example:
            // root 2340 and usable 1400 give a difference of 940 > 585, so the height becomes
            // 1400.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                params.height = usableHeightNow;
            } else {
                // 键盘收起
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // r.bottom alone measures from the screen top, so it includes the status bar area when
        // content extends under it.
        return mBelowStatusBar ? (r.bottom - r.top) : r.bottom;
    }
}
