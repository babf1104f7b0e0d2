/*
 * Shows a maintenance order's progress as a timeline of log entries, either from a list of logs
 * passed in the intent or by fetching them by order id. Either way, the logs go to
 * refreshViewByData, which reverses their order and turns each into a RepairScheduleBean with a
 * formatted time before appending them to the adapter. Server failures and non-success statuses
 * show a toast with the error message or the server's status text.
 */
package com.quabevo.maintain.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.RepairOrderProgressBean;
import com.quabevo.maintain.bean.RepairScheduleBean;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.adapter.RepairScheduleAdapter;
import com.quabevo.maintain.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维修进度
 */

public class TheRepairProgressActivity extends BaseActivity {
    /**
     * Raw list that gathers every schedule row built so far; the adapter receives it whole each
     * time refreshViewByData runs.
     */
    private List mArrayList = new ArrayList();
    RecyclerView mRecyclerview;
    private RepairScheduleAdapter<RepairScheduleBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();    }

    private void initView() {
        getToolBar().setTitle("维修进度");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RepairScheduleAdapter<>(this);
        mRecyclerview.setAdapter(mAdapter);

    }

    private void initData() {
        // A log list passed directly takes precedence over an order id; with neither extra, the
        // list stays empty.
        if (getIntent().hasExtra("查看进度")) {
            refreshViewByData((List<WorkOrderListBean.BodyBean.LogsBean>) getIntent().getSerializableExtra("查看进度"));
        } else if (getIntent().hasExtra("orderid")) {
            loadProgress(getIntent().getStringExtra("orderid"));
        }

    }

    private void loadProgress(String orderid) {
        // bindToLifecycle ties the request to this activity's lifecycle, so results are not
        // delivered once it is no longer active.
        ServiceFactory.getRepairapis().getWorkorderProgress(orderid).subscribeOn(Schedulers.io())
                .compose(this.<RepairOrderProgressBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RepairOrderProgressBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(TheRepairProgressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RepairOrderProgressBean bean) {
                        if (bean.getStatus() == 1) {
                            refreshViewByData(bean.getBody());
                        } else {
                            // A non-success status shows the server's status text and leaves the
                            // list empty.
                            Toast.makeText(TheRepairProgressActivity.this, bean.getStatus_name(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_maintenance_schedule;
    }

    private void refreshViewByData(List<WorkOrderListBean.BodyBean.LogsBean> list) {
        if (list != null) {
            // Reverses the caller's list in place, e.g. logs a, b, c become rows c, b, a.
            Collections.reverse(list);
            for (int i = 0; i < list.size(); i++) {
                WorkOrderListBean.BodyBean.LogsBean logsBean = list.get(i);
                // The time is concatenated with an empty string so any numeric time value can be
                // formatted as a date string; each row gets type 1.
                mArrayList.add(new RepairScheduleBean(1, logsBean.getTitle(),
                        DateUtil.stringToType("" + logsBean.getTime(), "yyyy-MM-dd HH:mm:ss"), logsBean.getDescription()));
            }
            mAdapter.addData(mArrayList);
        }
    }
}
