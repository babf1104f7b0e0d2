/*
 * Lists the current maintainer's delivered work orders (list type 3) in pages of five, with
 * pull-down refresh and pull-up load-more through XRefreshView. onCreate sets up the views and
 * requests the first page; each later onResume and each pull-down restarts from offset 0 and
 * replaces the list, while load-more asks for the next offset and appends. The paging state
 * mCursor, mloadmorecount and menableLoadmore is shared between onRefresh, onLoadMore and
 * refreshViewByData, where a page shorter than mpagesize turns load-more off. Footer and header
 * state changes are posted with fixed delays on a Handler.
 */
package com.quabevo.maintain.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.classic.common.MultipleStatusView;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.adapter.RepairOrderListAdapter;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshView;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已交付维修列表
 */

public class SubmittedListActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {
    /**
     * These four view fields are filled in by SubmittedListActivity_ViewBinding.
     */
    RecyclerView mRvRecyclerview;
    LinearLayout mContentView;
    MultipleStatusView mMultiplestatusview;
    XRefreshView mXrefreshview;
    private RepairOrderListAdapter<WorkOrderListBean.BodyBean> mAdapterDistribute;
    /**
     * Holds only the most recent response body; it is cleared on every successful response before
     * being passed to refreshViewByData.
     */
    private List<WorkOrderListBean.BodyBean> mdata = new ArrayList<>();
    private boolean menableLoadmore = false;
    /**
     * Count of pages already requested since the last refresh; onLoadMore turns it into the next
     * offset, e.g. 1 gives offset 5, then 2 gives offset 10.
     */
    private int mloadmorecount = 1;
    /**
     * Offset sent to the server with the next request; reset to 0 by onRefresh.
     */
    private int mCursor = 0;
    /**
     * A response with fewer than this many items is taken as the last page.
     */
    private int mpagesize = 5;
    /**
     * Lets onResume skip the first resume, since onCreate has already requested the first page.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so orders changed elsewhere show up without a
        // manual pull.
        if (!isFirst) {
            onRefresh(true);
        }
        isFirst = false;
    }


    private void initEvent() {
        // The retry button on the error view switches back to content and asks the refresh view to
        // start a refresh.
        mMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiplestatusview.showContent();
                mXrefreshview.startRefresh();
            }
        });
    }

    private void initData() {
        // Requests type 3 from offset 0 as a refresh, so the adapter contents are replaced rather
        // than appended to.
        getWorkOrderListForMaintainer(3, mCursor, mpagesize, true);

    }

    private void initView() {
        getToolBar().setTitle("已交付");

        mMultiplestatusview.showContent();

        mXrefreshview.setPinnedTime(1000);
        mXrefreshview.setMoveForHorizontal(true);
        mXrefreshview.setPullLoadEnable(true);
        mXrefreshview.setAutoLoadMore(false);
        mXrefreshview.enableReleaseToLoadMore(true);
        mXrefreshview.enableRecyclerViewPullUp(true);
        mXrefreshview.enablePullUpWhenLoadCompleted(true);
        // Pull-up loading is enabled but fires only on release (auto load-more is off), and this
        // activity receives the refresh and load-more callbacks.
        mXrefreshview.setXRefreshViewListener(this);

        mAdapterDistribute = new RepairOrderListAdapter<WorkOrderListBean.BodyBean>(this);
        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        // The adapter shows this footer as its load-more row.
        mAdapterDistribute.setCustomLoadMoreView(footer);
        mRvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(400);
        animator.setRemoveDuration(400);
        mRvRecyclerview.setItemAnimator(animator);
        mRvRecyclerview.setAdapter(mAdapterDistribute);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submitted;
    }


    /**
     * The request is delayed by 510 milliseconds. The loading dialog is dismissed only on
     * completion or error.
     */
    private void getWorkOrderListForMaintainer(int Type, int cursor, final int pagesize, final boolean isrefresh) {
        imitateLoading(500, "加载中");
        mMultiplestatusview.showContent();
        ServiceFactory.getRepairapis().getWorkOrderListFormaintainer(Type, cursor, pagesize).
                delaySubscription(500 + 10, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<WorkOrderListBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMultiplestatusview.showError();
                        dismissLoading();
                    }

                    @Override
                    public void onNext(WorkOrderListBean bean) {
                        // Status 1 counts as success; any other status shows the error view while
                        // keeping the adapter contents.
                        if (bean.getStatus() == 1) {
                            mdata.clear();
                            mdata.addAll(bean.getBody());
                            if (mdata != null && mdata.size() > 0) {
                                refreshViewByData(mdata, isrefresh);
                            } else {
                                // An empty first page shows the empty view; an empty later page
                                // only marks loading complete, so the rows already shown stay.
                                if (isrefresh) {
                                    mXrefreshview.setLoadComplete(true);
                                    mMultiplestatusview.showEmpty();
                                } else {
                                    mXrefreshview.setLoadComplete(true);
                                }

                            }
                        } else {
                            mMultiplestatusview.showError();
                        }

                    }
                });
    }

    /**
     * Uses the page size to decide whether more pages may exist, e.g. 5 items keeps load-more on,
     * 3 items turns it off, then either replaces (refresh) or appends (load-more) the adapter
     * data.
     */
    private void refreshViewByData(List<WorkOrderListBean.BodyBean> list, final boolean isRefresh) {
        if (list == null || list.size() == 0) {
            mXrefreshview.setLoadComplete(true);
            if (isRefresh)
                mMultiplestatusview.showEmpty();
            return;
        }
        if (list.size() < mpagesize) {
            menableLoadmore = false;
        } else {
            menableLoadmore = true;
        }
        if (isRefresh) {
            mAdapterDistribute.clear();
            mAdapterDistribute.addData(list);
            mAdapterDistribute.notifyDataSetChanged();

        } else {
            mAdapterDistribute.addData(list);
            mAdapterDistribute.notifyDataSetChanged();
            // After 500 ms the footer either returns to a state ready for another pull-up or shows
            // that everything is loaded, based on the flag set above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menableLoadmore)
                        mXrefreshview.stopLoadMore(true);
                    else
                        mXrefreshview.setLoadComplete(true);
                }
            }, 500);

        }

    }

    /**
     * Left empty; the work is done in the boolean overload.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Resets all paging state to the first page and re-enables the footer before reloading
        // from offset 0.
        mXrefreshview.setLoadComplete(false);
        mloadmorecount = 1;
        menableLoadmore = true;
        mCursor = 0;
        getWorkOrderListForMaintainer(3, 0, mpagesize, true);
        // The refresh header is closed after one second no matter when, or whether, the response
        // arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXrefreshview.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        if (menableLoadmore) {
            // The offset is computed before the counter is incremented, e.g. count 2 with page
            // size 5 asks for offset 10 and leaves the count at 3.
            mCursor = mloadmorecount * mpagesize;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads mCursor when the delayed task runs, 500 ms after the pull.
                    getWorkOrderListForMaintainer(3, mCursor, mpagesize, false);

                }
            }, 500);
            mloadmorecount++;
        } else {
            // With no further pages, the footer is only switched to its finished state and no
            // request is sent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mXrefreshview.setLoadComplete(true);

                }
            }, 500);
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
