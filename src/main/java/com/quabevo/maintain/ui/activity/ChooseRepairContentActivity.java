/*
 * Lets the user pick one repair-content item from a server list and returns it to the caller as
 * the "choose_content" extra of an OK result. onCreate sets up the list and the pull-to-refresh
 * view, installs the item click handler, then loads data. The first load and every pull-down
 * refresh go through getMaintainContentListData, whose main-thread callback rebuilds
 * mContentBeendata and hands it to the adapter. Requests are composed with bindToLifecycle, so
 * they stop delivering once the activity's lifecycle ends. Load-more sends no request; it only
 * advances a counter.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.MaintainContentListBean;
import com.quabevo.maintain.bean.RepairContentBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.adapter.RepairContentChooseAdapter;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseRepairContentActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rv_recyclerview)
    RecyclerView mRvRecyclerview;
    @BindView(R.id.xrefreshview)
    XRefreshView mXrefreshview;

    /**
     * Rows built from the last successful answer; each row pairs an item string with its index as
     * text.
     */
    private List<RepairContentBean> mContentBeendata = new ArrayList<>();
    private RepairContentChooseAdapter mContentChooseAdapter;
    /**
     * Counts load-more gestures. Nothing shown resets it, so a refresh does not reopen loading
     * after the third pull.
     */
    private long mLoadCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_repair_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initEvent registers on the adapter that initView creates, and
        // initData then fills that adapter.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        getToolBar().setTitle("报修内容");
        mXrefreshview.setPinnedTime(1000);
        mXrefreshview.setMoveForHorizontal(true);
        mXrefreshview.setPullLoadEnable(true);
        mXrefreshview.setAutoLoadMore(false);
        mXrefreshview.enableReleaseToLoadMore(true);
        mXrefreshview.enableRecyclerViewPullUp(true);
        mXrefreshview.enablePullUpWhenLoadCompleted(true);
        mXrefreshview.setXRefreshViewListener(this);
        mRvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mContentChooseAdapter = new RepairContentChooseAdapter(this);
        mRvRecyclerview.setAdapter(mContentChooseAdapter);

    }

    private void initEvent() {
        mContentChooseAdapter.setOnItemClickListener(new RepairContentChooseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String selectdata) {
                // The chosen string goes back under "choose_content", and finish closes the screen
                // at once so the caller's result handler receives it.
                Intent intent = new Intent();
                intent.putExtra("choose_content",selectdata);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    private void initData() {
        getMaintainContentListData(true);
    }

    /**
     * Appends the given rows to the adapter without clearing it first, so the caller has to empty
     * the adapter beforehand or rows appear twice.
     */
    private void refreshView(List<RepairContentBean> list) {
        mContentChooseAdapter.addData(list);
        mContentChooseAdapter.notifyDataSetChanged();
    }

    /**
     * With isClear true, both the local list and the adapter are emptied when the answer arrives, so
     * a reload, even one started while another is in flight, does not duplicate rows.
     */
    private void getMaintainContentListData(final boolean isClear) {
        ServiceFactory.getRepairapis()
                .getMaintainItemsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<MaintainContentListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing failures only show a retry toast, and the list keeps
                        // its current rows.
                        Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(MaintainContentListBean maintainContentListBean) {
                        // Only status 1 counts as success. Any other status is dropped without a
                        // message and leaves the list unchanged.
                        if (maintainContentListBean.getStatus() == 1){
                            if (isClear) {
                                mContentBeendata.clear();
                                mContentChooseAdapter.clear();
                            }
                            if (maintainContentListBean.getBody().getDatas() != null){
                                for (int i = 0; i < maintainContentListBean.getBody().getDatas().size(); i++) {
                                    // Each item is tagged with its position as a string; for
                                    // example, the third item in the answer gets "2".
                                    mContentBeendata.add(new RepairContentBean(maintainContentListBean.getBody().getDatas().get(i),i+""));
                                }
                            }
                           refreshView(mContentBeendata);
                        }
                    }
                });
    }

    /**
     * 下拉刷新,头部下拉时上滑的距离的回调
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * 下拉刷新，开始刷新
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // The header is stopped after a fixed second whether or not the request has returned, so
        // it can close before the new list appears.
        getMaintainContentListData(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXrefreshview.stopRefresh();
            }
        }, 1000);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        // No data is requested here. After one second the counter goes up: pulls 1 and 2 only stop
        // the footer, and from pull 3 on the view is marked as fully loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadCount++;
                if (mLoadCount >= 3) {
                    mXrefreshview.setLoadComplete(true);
                } else {
                    mXrefreshview.stopLoadMore(true);
                }
            }
        }, 1000);
    }

}
