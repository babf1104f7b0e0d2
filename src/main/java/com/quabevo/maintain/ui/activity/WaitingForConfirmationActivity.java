/*
 * Lists work orders of type 1 with pull-down refresh and pull-up paging, and lets the user confirm
 * an order. Tapping a row records its order id, position and bean, then shows a confirmation
 * dialog that holds that bean. When the dialog closes with true, requestConfirmOrder sends the
 * confirmation. On status 1 it removes the row and opens the map detail screen for that order.
 * Loading, paging and the empty, error and retry states share the adapter and paging fields, in
 * the same way as the type 2 list.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.adapter.RepairOrderListAdapter;
import com.quabevo.maintain.ui.dialog_popup.CertainOrderMaintainerDialog;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshView;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 待确认列表
 */

public class WaitingForConfirmationActivity extends BaseActivity implements XRefreshView.XRefreshViewListener {

    RecyclerView mRvRecyclerview;
    LinearLayout mContentView;
    MultipleStatusView mMultiplestatusviewAll;
    XRefreshView mXrefreshview;

    private RepairOrderListAdapter<WorkOrderListBean.BodyBean> mAdapterDistribute;
    private CertainOrderMaintainerDialog mCertainOrderDialog;
    private List<WorkOrderListBean.BodyBean> mdata = new ArrayList<>();

    private Intent mIntent;
    /**
     * Order id, position and bean of the latest tap; the dialog's listener and the confirm
     * response read these fields rather than values captured at tap time.
     */
    private String mRepairorderid;
    private int mPosition;
    private WorkOrderListBean.BodyBean mBean;
    private boolean menableLoadmore = false;
    private int mloadmorecount = 1;//加载更多标志
    private int mCursor = 0;//当前加载到的位置
    private int mpagesize = 5;//分页大小
    /**
     * Starts false, so the first onResume also calls onRefresh(true), after the load that onCreate
     * already started; each later resume reloads from page one as well.
     */
    private boolean isFirst = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_for_confirmation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initEvent, which puts the item listener on the adapter that
        // initView creates.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        getToolBar().setTitle("新工单");
        mXrefreshview.setPinnedTime(1000);
        mXrefreshview.setMoveForHorizontal(true);
        mXrefreshview.setPullLoadEnable(true);
        mXrefreshview.setAutoLoadMore(false);
        mXrefreshview.enableReleaseToLoadMore(true);
        mXrefreshview.enableRecyclerViewPullUp(true);
        mXrefreshview.enablePullUpWhenLoadCompleted(true);
        mXrefreshview.setXRefreshViewListener(this);

        mAdapterDistribute = new RepairOrderListAdapter<>(this);
        mAdapterDistribute.setCustomLoadMoreView(new XRefreshViewFooter(this));
        mRvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRvRecyclerview.setAdapter(mAdapterDistribute);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(300);
        defaultItemAnimator.setRemoveDuration(300);
        mRvRecyclerview.setItemAnimator(defaultItemAnimator);
    }

    private void initEvent() {
        mAdapterDistribute.setOnItemClickListener(new RepairOrderListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, WorkOrderListBean.BodyBean bean, String buttontype) {
                mRepairorderid = bean.getOrderid();
                mPosition = position;
                mBean = bean;
                // The dialog and its dismiss listener are created once and reused; the listener
                // reads the order of the latest tap.
                if (mCertainOrderDialog == null) {
                    mCertainOrderDialog = new CertainOrderMaintainerDialog();
                    mCertainOrderDialog.setDismissListener(new CertainOrderMaintainerDialog.OnDismissListener() {
                        @Override
                        public void onDismissBack(boolean result) {
                            if (result) {
                                // Sends the order id and the bean of the latest tap.
                                requestConfirmOrder(mRepairorderid, mBean);
                            }
                        }
                    });
                }
                // Arguments are set again on every tap, so the reused dialog shows the bean of the
                // row just tapped.
                Bundle bundle = new Bundle();
                bundle.putSerializable("REPAIR_DETAIL", bean);
                mCertainOrderDialog.setArguments(bundle);
                mCertainOrderDialog.show(getSupportFragmentManager(), "mCertainOrderDialog");
            }
        });

        mMultiplestatusviewAll.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from page one.
                onRefresh(true);
            }
        });
    }

    private void initData() {
        // First page of type 1 orders at cursor 0 with page size 5.
        getWorkOrderListForMaintainer(1, mCursor, mpagesize, true);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst){
            onRefresh(true);
        }
        isFirst = false;
    }

    /**
     * Confirms receipt of orderId; the call waits 510 ms, runs on the io scheduler, delivers on
     * the main thread and is tied to the activity lifecycle through bindToLifecycle.
     */
    private void requestConfirmOrder(String orderId, final WorkOrderListBean.BodyBean bean) {
        imitateLoading(500, "确认工单");
        ServiceFactory.getRepairapis().confirmReceiveWorkOrder(orderId).
                delaySubscription(510, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).compose(this.<RepairRequsetBaseBean>bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<RepairRequsetBaseBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed confirmation switches the whole status view to its error state,
                        // hiding the list, and asks the user to retry.
                        mMultiplestatusviewAll.showError();
                        Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }

                    @Override
                    public void onNext(RepairRequsetBaseBean response) {
                        if (response.getStatus() == 1){
                            Toast.makeText(App.getContext(), "确认成功", Toast.LENGTH_SHORT).show();
                            // Removes the row at mPosition, read when the response arrives, so it
                            // is the position of the latest tap at that moment.
                            mAdapterDistribute.delete(mPosition);
                            // Opens the map detail screen with the confirmed bean and the button
                            // type 交付.
                            mIntent = new Intent(WaitingForConfirmationActivity.this, RepairOrderDetailWithMapActivity.class);
                            mIntent.putExtra("REPAIR_DETAIL", bean);
                            mIntent.putExtra("buttontype", "交付");
                            startActivity(mIntent);
                        } else {
                            Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches one page of type 1 orders starting at cursor after a 510 ms wait; isPullDownRefresh
     * decides whether the page replaces or extends the list, and whether an empty page shows the
     * empty view.
     */
    private void getWorkOrderListForMaintainer(int type, int cursor, int pageSize, final boolean isPullDownRefresh) {
        imitateLoading(500, "加载中");
        mMultiplestatusviewAll.showContent();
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
                        mMultiplestatusviewAll.showError();
                        dismissLoading();
                    }

                    @Override
                    public void onNext(WorkOrderListBean response) {
                        // Only status 1 is success; any other status shows the error state and
                        // leaves the list as it is.
                        if (response.getStatus() == 1){
                            mdata.clear();
                            mdata.addAll(response.getBody());
                            // An empty page marks loading complete; only a refresh also switches
                            // to the empty view.
                            if (mdata == null || mdata.size() <= 0) {
                                if (isPullDownRefresh) {
                                    mXrefreshview.setLoadComplete(true);
                                    mMultiplestatusviewAll.showEmpty();
                                } else {
                                    mXrefreshview.setLoadComplete(true);
                                }
                            } else {
                                refreshViewByData(mdata, isPullDownRefresh);
                            }
                        } else {
                            mMultiplestatusviewAll.showError();
                        }
                    }
                });
    }

    private void refreshViewByData(List<WorkOrderListBean.BodyBean> data, boolean isPullDownRefresh) {
        if (data == null || data.size() == 0) {
            mXrefreshview.setLoadComplete(true);
            if (isPullDownRefresh) {
                mMultiplestatusviewAll.showEmpty();
            }
            return;
        }
        // With page size 5, a full page of 5 keeps load-more on, and a page of 4 or fewer turns it
        // off.
        if (data.size() < mpagesize) {
            menableLoadmore = false;
        } else {
            menableLoadmore = true;
        }
        if (!isPullDownRefresh) {
            mAdapterDistribute.addData(data);
            mAdapterDistribute.notifyDataSetChanged();
            // On load-more the footer is updated 500 ms later from the flag just set.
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
            // A refresh clears the rows before adding the first page.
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
        // Resets paging to the first page: footer reopened, counter 1, cursor 0, and load-more
        // allowed until the page shows otherwise.
        mXrefreshview.setLoadComplete(false);
        mloadmorecount = 1;//设置begin
        menableLoadmore = true;
        mCursor = 0;
        getWorkOrderListForMaintainer(1, 0, mpagesize, true);

        // The header is hidden after a fixed 510 ms, whether or not the request, itself held back
        // 510 ms, has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXrefreshview.stopRefresh();
            }
        }, 510);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        //加载更多
        if (menableLoadmore) {
            // Offset of the next page: counter 1 gives 1 * 5 = 5, and counter 2 gives 10.
            mCursor = mloadmorecount * mpagesize;
            // The request runs 500 ms later and reads mCursor only then, while the counter
            // advances now.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWorkOrderListForMaintainer(1, mCursor, mpagesize, false);
                }
            }, 500);
            mloadmorecount++;
        } else {//加载完毕了
            // No more pages: only the footer is marked complete, 500 ms later.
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
