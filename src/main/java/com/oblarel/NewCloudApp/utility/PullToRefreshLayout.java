/*
 * Lets content be dragged down from its top to reveal a generated header TextView and trigger a
 * refresh. dispatchTouchEvent turns finger movement into pullDownY and a state (INIT,
 * RELEASE_TO_REFRESH, REFRESHING, DONE). onLayout shifts the header and content child by
 * pullDownY, and animateTo eases that offset to a target. The content child is found on the first
 * layout, so pulling works only after layout and only if a child is or contains a Pullable.
 * Releasing past the threshold calls onRefresh, and refreshFinish must be called to leave the
 * refreshing state.
 */
package com.oblarel.NewCloudApp.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新布局：内容视图（实现 Pullable 的子视图，或包含它的子视图）到顶后可下拉，
 * 拉过刷新距离松手即进入刷新状态并回调 OnRefreshListener.onRefresh，refreshFinish 结束刷新。
 * 刷新头是代码生成的一个 TextView。
 */
public class PullToRefreshLayout extends RelativeLayout {

    /** refreshFinish 的结果：成功 */
    public static final int SUCCEED = 0;
    /** refreshFinish 的结果：失败 */
    public static final int FAIL = 1;

    /**
     * DONE covers the span from refreshFinish until the return animation reaches 0.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;

    /** 手指移动距离与下拉距离之比 */
    private static final float RATIO = 2f;

    private int state = INIT;
    private OnRefreshListener mListener;

    /**
     * Current downward offset of header and content in pixels; layout reads it, while touch moves
     * and animations write it.
     */
    private float pullDownY = 0;
    /**
     * Pull needed to arm a refresh, 60 dp; it also equals the header height, so the header is
     * fully shown when held at the refresh position.
     */
    private float refreshDist;
    private float lastY;
    private boolean pulling;
    /**
     * Set once ACTION_CANCEL has gone to the children for the current gesture; from then on this
     * layout consumes the gesture.
     */
    private boolean cancelSent;

    private TextView headView;
    /** 随下拉移动的子视图 */
    private View contentView;
    private Pullable pullable;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshDist = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        headView = new TextView(context);
        headView.setGravity(Gravity.CENTER);
        headView.setTextColor(Color.GRAY);
        headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headView.setText("下拉刷新");
        // The header is added before any inflated children, so it is the first child, and
        // findPullable skips it.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 结束刷新
     *
     * @param refreshResult SUCCEED 或 FAIL
     */
    public void refreshFinish(int refreshResult) {
        // Calls outside REFRESHING are ignored, so repeated or late calls do nothing.
        if (state != REFRESHING) {
            return;
        }
        headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        // DONE blocks new pulls and keeps the result text until the animation to 0 ends and resets
        // the state to INIT.
        state = DONE;
        animateTo(0);
    }

    private void changeState(int to) {
        // Skipping same-state calls avoids resetting the header text on every move event.
        if (state == to) {
            return;
        }
        state = to;
        switch (to) {
            case INIT:
                headView.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            // DONE sets no text, so the result message from refreshFinish stays visible.
            default:
                break;
        }
    }

    private void animateTo(final float target) {
        // Cancels any running animation so that two animators never write pullDownY at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(pullDownY, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pullDownY = (Float) animation.getAnimatedValue();
                // Each frame requests a layout so onLayout applies the new offset.
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a return to 0 resets to INIT; the animation to refreshDist leaves
                // REFRESHING in place.
                if (target == 0 && state != REFRESHING) {
                    changeState(INIT);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until the first layout finds a Pullable, touches pass through untouched.
        if (contentView == null || pullable == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                cancelSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is from the previous event, not from the down position, so pullDownY
                // accumulates.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A pull continues while the content is already pulled down, so moving up shrinks
                // the offset; a new pull starts only on a downward move while the content reports
                // it is at its top. REFRESHING and DONE block both.
                if (state != REFRESHING && state != DONE
                        && (pullDownY > 0 || (dy > 0 && pullable.canPullDown()))) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    pulling = true;
                    // Finger travel is halved and clamped to 0..height; e.g. a 120 px move adds 60
                    // px, exactly the 60 dp threshold at density 1.
                    pullDownY = Math.max(0, Math.min(pullDownY + dy / RATIO, getMeasuredHeight()));
                    // The state is recomputed on each move, so pulling back under the threshold
                    // before release cancels the refresh.
                    changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                    requestLayout();
                    if (!cancelSent) {
                        // 下拉时子视图不再收到这次触摸
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // Sent through super so the children receive the cancel directly, once per
                        // gesture.
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        cancelSent = true;
                    }
                    return true;
                }
                // After the cancel, the rest of the gesture is withheld from the children even
                // when no longer pulling.
                if (cancelSent) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Released past the threshold: the header is held at refreshDist and the
                    // listener is notified; otherwise the content springs back to 0.
                    if (state == RELEASE_TO_REFRESH) {
                        changeState(REFRESHING);
                        animateTo(refreshDist);
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else if (pullDownY > 0) {
                        animateTo(0);
                    }
                }
                if (cancelSent) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out normally first; the header and content are then moved on top of
        // that result.
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            findPullable();
        }
        int offset = (int) pullDownY;
        // The header sits just above the offset, so at 0 it lies entirely above the visible area.
        headView.layout(0, offset - headView.getMeasuredHeight(), headView.getMeasuredWidth(), offset);
        // The content is shifted only when the offset is non-zero.
        if (contentView != null && offset != 0) {
            contentView.layout(contentView.getLeft(), contentView.getTop() + offset,
                    contentView.getRight(), contentView.getBottom() + offset);
        }
    }

    /**
     * Takes the first non-header child that is or contains a Pullable; contentView is that direct
     * child and is what gets moved, while pullable may be nested deeper.
     */
    private void findPullable() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView) {
                continue;
            }
            Pullable found = find(child);
            if (found != null) {
                contentView = child;
                pullable = found;
                return;
            }
        }
    }

    /**
     * Depth-first search that returns the first Pullable in child order, or null.
     */
    private static Pullable find(View view) {
        if (view instanceof Pullable) {
            return (Pullable) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Pullable found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }
}
