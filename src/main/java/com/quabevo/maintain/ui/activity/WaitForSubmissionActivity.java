/*
 * Lists work orders of type 2 in a RecyclerView with pull-down refresh and pull-up paging. Every
 * load goes through getWorkOrderListForMaintainer. It fetches one page of mpagesize items starting
 * at a cursor. On a status-1 response it passes the page to refreshViewByData, which replaces the
 * list on a refresh or appends to it on load-more. onRefresh(boolean) resets the paging state to
 * the first page, and onLoadMore moves mCursor forward one page while menableLoadmore says the
 * last page came back full. The first load comes from onCreate, and each later resume reloads.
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
 * 待提交
 */

public class WaitForSubmissionActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {

    RecyclerView mRvRecyclerview;
    LinearLayout mContentView;
    MultipleStatusView mMultiplestatusview;
    XRefreshView mXrefreshview;

    private RepairOrderListAdapter<WorkOrderListBean.BodyBean> mAdapterDistribute;
    /**
     * Holds only the page from the latest response: it is cleared before each response is copied
     * in, while the adapter keeps the rows gathered so far.
     */
    private List<WorkOrderListBean.BodyBean> mdata = new ArrayList<>();

    /**
     * Set by refreshViewByData to true when a page came back full and false when it came back
     * short; onLoadMore fetches another page only while this is true.
     */
    private boolean menableLoadmore = false;
    private int mloadmorecount = 1;//加载更多标志
    private int mCursor = 0;//当前加载到的位置
    private int mpagesize = 5;//分页大小
    /**
     * Skips the refresh on the first onResume, since onCreate has already started the first load;
     * every later resume reloads from page one.
     */
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_for_submission;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the adapter and refresh view are set up before any response of
        // the first load can reach them.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst){
            onRefresh(true);
        }
        isFirst = false;
    }


    private void initEvent() {
        mMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries as a pull-down refresh: paging starts again from page one.
                onRefresh(true);
            }
        });
    }

    private void initData() {
        // First page: mCursor is still 0 here, so this asks for offset 0 with page size 5.
        getWorkOrderListForMaintainer(2, mCursor, mpagesize, true);
    }

    private void initView() {
        getToolBar().setTitle("今日待修");
        mMultiplestatusview.showContent();

        mXrefreshview.setPinnedTime(1000);
        mXrefreshview.setMoveForHorizontal(true);
        mXrefreshview.setPullLoadEnable(true);
        mXrefreshview.setAutoLoadMore(false);
        mXrefreshview.enableReleaseToLoadMore(true);
        mXrefreshview.enableRecyclerViewPullUp(true);
        mXrefreshview.enablePullUpWhenLoadCompleted(true);
        mXrefreshview.setXRefreshViewListener(this);

        mAdapterDistribute = new RepairOrderListAdapter<>(this);
        // Taps on an item, and its button type, are received but not acted on in this screen.
        mAdapterDistribute.setOnItemClickListener(new RepairOrderListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, WorkOrderListBean.BodyBean bean, String buttontype) {
            }
        });

        mAdapterDistribute.setCustomLoadMoreView(new XRefreshViewFooter(this));
        mRvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRvRecyclerview.setAdapter(mAdapterDistribute);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(300);
        defaultItemAnimator.setRemoveDuration(300);
        mRvRecyclerview.setItemAnimator(defaultItemAnimator);
    }

    /**
     * Fetches one page of orders of the given type starting at cursor; isPullDownRefresh decides
     * whether the page replaces the list or is appended, and whether an empty page shows the empty
     * view.
     */
    private void getWorkOrderListForMaintainer(int type, int cursor, int pageSize, final boolean isPullDownRefresh) {
        showLoading("加载中");
        mMultiplestatusview.showContent();
        // The request waits 510 milliseconds before it is sent.
        ServiceFactory.getRepairapis().getWorkOrderListFormaintainer(type, cursor, pageSize).
                delaySubscription(510, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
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
                    public void onNext(WorkOrderListBean response) {
                        // Only status 1 counts as success; any other status shows the error state
                        // and leaves the list and footer as they are.
                        if (response.getStatus() == 1){
                            mdata.clear();
                            mdata.addAll(response.getBody());
                            // An empty page marks loading complete; only on a refresh does it also
                            // switch to the empty view, so rows already shown stay after an empty
                            // load-more.
                            if (mdata == null || mdata.size() <= 0) {
                                if (isPullDownRefresh) {
                                    mXrefreshview.setLoadComplete(true);
                                    mMultiplestatusview.showEmpty();
                                } else {
                                    mXrefreshview.setLoadComplete(true);
                                }
                            } else {
                                refreshViewByData(mdata, isPullDownRefresh);
                            }
                        } else {
                            mMultiplestatusview.showError();
                        }
                    }
                });
    }

    private void refreshViewByData(List<WorkOrderListBean.BodyBean> data, boolean isPullDownRefresh) {
        if (data == null || data.size() == 0) {
            mXrefreshview.setLoadComplete(true);
            if (isPullDownRefresh) {
                mMultiplestatusview.showEmpty();
            }
            return;
        }
        // A short page means no more pages: with page size 5, a page of 3 turns load-more off, and
        // a page of 5 keeps it on.
        if (data.size() < mpagesize) {
            menableLoadmore = false;
        } else {
            menableLoadmore = true;
        }
        if (!isPullDownRefresh) {
            mAdapterDistribute.addData(data);
            mAdapterDistribute.notifyDataSetChanged();
            // On load-more the footer is stopped, or marked complete, 500 ms later according to
            // the flag just set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (menableLoadmore) {
                        mXrefreshview.stopLoadMore(true);
                    } else {
                        mXrefreshview.setLoadComplete(true);
                    }
                }
            }, 500);
        } else {
            // A refresh clears the rows before adding the first page; the footer keeps the state
            // onRefresh gave it.
            mAdapterDistribute.clear();
            mAdapterDistribute.addData(data);
            mAdapterDistribute.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Reopens paging before the reload: the footer is no longer complete, the counter and
        // cursor go back to the start, and load-more is allowed until the first page shows
        // otherwise.
        mXrefreshview.setLoadComplete(false);
        mloadmorecount = 1;//设置begin
        menableLoadmore = true;
        mCursor = 0;
        getWorkOrderListForMaintainer(2, 0, mpagesize, true);

        // The header is hidden on a fixed 1000 ms timer, not when the request finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXrefreshview.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        //加载更多
        if (menableLoadmore) {
            // Offset of the next page: with page size 5, the first load-more uses 1 * 5 = 5 and
            // the next uses 2 * 5 = 10.
            mCursor = mloadmorecount * mpagesize;
            // The request is posted 500 ms later and reads mCursor only when it runs, while the
            // counter moves on at once for the page after.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWorkOrderListForMaintainer(2, mCursor, mpagesize, false);
                }
            }, 500);
            mloadmorecount++;
        } else {//加载完毕了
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
