/*
 * Adds pull-to-refresh and load-more to a RecyclerView that sits in the layout after a header
 * TextView this class creates itself. Once a drag passes the slop, interception decides whether it
 * is a pull down at the top or a pull up at the end. onTouchEvent then resizes the header or
 * shifts the list and, on release, starts a refresh or a load. Each runs until the owner calls
 * stopRefresh, stopLoadMore or setLoadComplete, and mRefreshing, mLoading and mLoadComplete stop
 * them overlapping or repeating. Footer text is driven through the adapter's custom load-more
 * view.
 */
package com.quabevo.maintain.ui.widget.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Wraps one RecyclerView (its only child): pulling down at the top refreshes,
 * pulling up at the end (or scrolling there with auto load) loads more, until setLoadComplete(true).
 */
public class XRefreshView extends LinearLayout {
    private final TextView mHeader;
    /**
     * Distance in pixels a move must reach before a drag is claimed.
     */
    private final int mSlop;
    /**
     * 56dp converted to pixels: the header height a pull must reach to refresh, and the height the
     * header holds while refreshing.
     */
    private final int mThreshold;
    private RecyclerView mContent;
    private XRefreshViewListener mListener;
    private float mDownX;
    private float mDownY;
    /**
     * Drag claimed in the current gesture: 1 when pulling the header down, -1 when pulling the
     * list up, 0 when nothing is claimed yet.
     */
    private int mDrag;
    /**
     * Milliseconds the done text stays before the header collapses after stopRefresh; 0 unless
     * set.
     */
    private int mPinnedTime;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadComplete;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore = true;
    private boolean mMoveForHorizontal;
    private boolean mReleaseToLoad;
    private boolean mPullUp;
    private boolean mPullUpWhenComplete;
    /**
     * Posted by stopRefresh and removed when a new refresh or pull starts, so a late collapse
     * cannot hide a header that is in use.
     */
    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            setHeaderHeight(0);
        }
    };

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (56 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 1 because the constructor added the header at index 0 before the inflated child
        // arrived.
        mContent = (RecyclerView) getChildAt(1);
        mContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means scrolling toward the end, and canScrollVertically(1) being false
                // means the end has been reached.
                if (mAutoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
            }
        });
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoad = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        mPullUp = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        mPullUpWhenComplete = enable;
    }

    public void startRefresh() {
        // Passing false tells the listener this refresh came from code, not from a pull.
        if (!mRefreshing) refresh(false);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setText(R.string.widget_refresh_done);
        postDelayed(mHideHeader, mPinnedTime);
    }

    public void stopLoadMore(boolean hideFooter) {
        mLoading = false;
        setFooterState(XRefreshViewFooter.STATE_NORMAL);
    }

    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        mLoading = false;
        setFooterState(complete ? XRefreshViewFooter.STATE_COMPLETE : XRefreshViewFooter.STATE_NORMAL);
    }

    private void refresh(boolean pullDown) {
        // Cancels any pending collapse, then pins the header at the threshold height while the
        // refresh runs.
        removeCallbacks(mHideHeader);
        mRefreshing = true;
        setHeaderHeight(mThreshold);
        mHeader.setText(R.string.widget_refresh_loading);
        // Both overloads are called, the plain one first; mListener must be set before any refresh
        // or pull.
        mListener.onRefresh();
        mListener.onRefresh(pullDown);
    }

    private void loadMore() {
        // Allows one load at a time, only when enabled, never after completion and never during a
        // refresh.
        if (mPullLoadEnable && !mLoading && !mLoadComplete && !mRefreshing) {
            mLoading = true;
            setFooterState(XRefreshViewFooter.STATE_LOADING);
            // Every load started here passes isSilence as false.
            mListener.onLoadMore(false);
        }
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    private void setFooterState(int state) {
        // Any adapter set must be a BaseRecyclerAdapter for this cast; the footer updates only if
        // that adapter has a load-more view.
        if (mContent.getAdapter() != null) {
            View footer = ((BaseRecyclerAdapter) mContent.getAdapter()).getCustomLoadMoreView();
            if (footer != null) ((XRefreshViewFooter) footer).setState(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0) {
            float dy = ev.getY() - mDownY;
            // Short moves stay with the children, and so do mostly sideways moves when
            // mMoveForHorizontal is set. For example, a move 30 px sideways and 20 px down is not
            // claimed.
            if (Math.abs(dy) < mSlop || (mMoveForHorizontal && Math.abs(ev.getX() - mDownX) > Math.abs(dy))) return false;
            // A pull down is claimed only when the list is at its top. A pull up needs mPullUp,
            // the list at its end, and either more left to load or mPullUpWhenComplete.
            if (dy > 0 && !mRefreshing && !mContent.canScrollVertically(-1)) {
                mDrag = 1;
                removeCallbacks(mHideHeader);
            } else if (dy < 0 && mPullUp && !mContent.canScrollVertically(1) && (!mLoadComplete || mPullUpWhenComplete)) {
                mDrag = -1;
            }
            // Moves the origin to where the claim happened, so the pull distance in onTouchEvent
            // starts near 0 rather than jumping by the slop.
            mDownY = ev.getY();
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float d = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 1) {
                    // The header grows at half the finger's distance. At density 2, a 224 px pull
                    // gives a 112 px header, which meets the 112 px threshold.
                    int h = (int) Math.max(0, d / 2);
                    setHeaderHeight(h);
                    mHeader.setText(h >= mThreshold ? R.string.widget_refresh_release : R.string.widget_refresh_pull);
                    mListener.onHeaderMove((double) h / mThreshold, h);
                } else if (mDrag == -1) {
                    mContent.setTranslationY(Math.min(0, d / 2));
                    // Without release-to-load, loading starts while the list is still being
                    // pulled; loadMore's guard stops repeats.
                    if (!mReleaseToLoad) loadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onRelease gets the signed distance since the claim, positive for a pull down.
                if (mDrag != 0) mListener.onRelease(d);
                if (mDrag == 1) {
                    // The header's height at release decides: at or past the threshold starts a
                    // refresh, otherwise the header collapses.
                    if (mHeader.getLayoutParams().height >= mThreshold) {
                        refresh(true);
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mDrag == -1) {
                    // The list snaps back and a load is tried again; loadMore ignores it if one is
                    // already running.
                    mContent.setTranslationY(0);
                    loadMore();
                }
                mDrag = 0;
                break;
        }
        return true;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
