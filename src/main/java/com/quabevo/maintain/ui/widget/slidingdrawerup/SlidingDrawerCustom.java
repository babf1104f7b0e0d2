/*
 * Lays out a handle (child 0) with the content (child 1) below it, flush with the bottom of this
 * view. Both are then moved by one shared translation: 0 when open, and the content's height when
 * closed, so only the handle shows. Interception claims a touch only when it goes down on the
 * handle outside the registered click ids. onTouchEvent then drags the pair, and on release
 * animateTo slides it to open or closed, updating mOpened when the slide ends. Layout reapplies
 * the resting offset only while nothing is dragging or animating, and the listeners report each
 * stage of a slide.
 */
package com.quabevo.maintain.ui.widget.slidingdrawerup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer at the bottom of its area that slides up: its first child is the handle, always shown,
 * its second the content, shown above the handle's old place when opened. Dragging or tapping the
 * handle opens and closes it; touches elsewhere in its area reach the views beneath.
 */
public class SlidingDrawerCustom extends ViewGroup {
    /**
     * Ids of views inside the handle whose taps must reach those views instead of moving the
     * drawer.
     */
    private final List<Integer> mClickIds = new ArrayList<>();
    private final int mSlop;
    private View mHandle;
    private View mContent;
    /**
     * Resting state; only the end of an animation changes it.
     */
    private boolean mOpened;
    /**
     * True while the current gesture went down on the handle.
     */
    private boolean mTracking;
    /**
     * True once the tracked gesture has moved past the slop.
     */
    private boolean mDragging;
    /**
     * Direction of the latest move, which decides whether a drag ends open or closed.
     */
    private boolean mMovingUp;
    private float mDownY;
    private float mLastY;
    private ValueAnimator mAnimator;
    private OnDrawerOpenListener mOpenListener;
    private OnDrawerCloseListener mCloseListener;
    private OnDrawerScrollListener mScrollListener;

    public SlidingDrawerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = getChildAt(0);
        mContent = getChildAt(1);
    }

    public void addOnClickListenerId(int id) {
        mClickIds.add(id);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        mCloseListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
        // Content is measured to at most the height left over after the handle.
        measureChild(mContent, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height - mHandle.getMeasuredHeight(), MeasureSpec.AT_MOST));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks the pair against the bottom edge. With a height of 800, a 60 px handle and 500 px
        // of content, the handle spans 240 to 300 and the content 300 to 800.
        int top = b - t - mHandle.getMeasuredHeight() - mContent.getMeasuredHeight();
        mHandle.layout(0, top, mHandle.getMeasuredWidth(), top + mHandle.getMeasuredHeight());
        mContent.layout(0, mHandle.getBottom(), mContent.getMeasuredWidth(), mHandle.getBottom() + mContent.getMeasuredHeight());
        if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            // The closed offset moves both down by the content's height, so in that example the
            // handle ends up at 740 to 800.
            setOffset(mOpened ? 0 : mContent.getMeasuredHeight());
        }
    }

    private void setOffset(float offset) {
        mHandle.setTranslationY(offset);
        mContent.setTranslationY(offset);
    }

    /**
     * Compares screen coordinates, so translated and nested views are tested where they appear. A
     * view that is not shown never counts as hit.
     */
    private static boolean hit(View v, MotionEvent ev) {
        int[] p = new int[2];
        v.getLocationOnScreen(p);
        return v.isShown() && ev.getRawX() >= p[0] && ev.getRawX() < p[0] + v.getWidth()
                && ev.getRawY() >= p[1] && ev.getRawY() < p[1] + v.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down on the handle is intercepted; once it is claimed, the rest of the gesture
        // arrives in onTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || !hit(mHandle, ev)) return false;
        for (int id : mClickIds) {
            // Each registered id must resolve inside this drawer's tree.
            View v = findViewById(id);
            if (hit(v, ev)) return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = hit(mHandle, ev);
                // A down off the handle is consumed only over the content; returning false lets
                // touches elsewhere reach the views beneath.
                if (!mTracking) return hit(mContent, ev);
                mDownY = mLastY = ev.getRawY();
                if (mScrollListener != null) mScrollListener.onPreScrollStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTracking) break;
                if (!mDragging && Math.abs(ev.getRawY() - mDownY) > mSlop) {
                    mDragging = true;
                    if (mScrollListener != null) mScrollListener.onScrollStarted();
                }
                if (mDragging) {
                    mMovingUp = ev.getRawY() < mLastY;
                    // The offset follows the finger, clamped between 0 and the content's height.
                    // An offset of 200 with a 50 px move up becomes 150.
                    setOffset(Math.max(0, Math.min(mContent.getHeight(), mHandle.getTranslationY() + ev.getRawY() - mLastY)));
                    mLastY = ev.getRawY();
                    if (mScrollListener != null) mScrollListener.onScroll(mMovingUp);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mTracking) break;
                // A tap with no drag still reports the scroll start before the drawer toggles.
                if (!mDragging && mScrollListener != null) mScrollListener.onScrollStarted();
                // After a drag, the drawer ends where the last move pointed; after a tap, it flips
                // its resting state.
                animateTo(mDragging ? mMovingUp : !mOpened);
                mTracking = false;
                mDragging = false;
                break;
        }
        return true;
    }

    private void animateTo(final boolean open) {
        // Starts from the current translation, so a released drag carries on smoothly over 250 ms
        // to 0 or the content's height.
        mAnimator = ValueAnimator.ofFloat(mHandle.getTranslationY(), open ? 0 : mContent.getHeight());
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mOpened = open;
                if (mScrollListener != null) mScrollListener.onScrollEnded();
                // The open and close listeners must be set before any slide ends; the scroll
                // listener is optional.
                if (open) mOpenListener.onDrawerOpened();
                else mCloseListener.onDrawerClosed();
            }
        });
        mAnimator.start();
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public interface OnDrawerScrollListener {
        void onScrollStarted();

        void onScrollEnded();

        void onScroll(boolean movingUp);

        void onPreScrollStarted();
    }
}
