package com.quabevo.maintain.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.RepairScheduleBean;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.ui.adapter.RepairScheduleAdapter;
import com.quabevo.maintain.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 维修进度
 */

public class TheRepairProgressActivity extends BaseActivity {
    /**
     * A raw list that collects schedule rows, and the whole of it is passed to the adapter.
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
        if (getIntent().hasExtra("查看进度")) {
            // The extra is cast without a check. It must hold a List of LogsBean, or a
            // ClassCastException can occur later.
            refreshViewByData((List<WorkOrderListBean.BodyBean.LogsBean>) getIntent().getSerializableExtra("查看进度"));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_maintenance_schedule;
    }

    private void refreshViewByData(List<WorkOrderListBean.BodyBean.LogsBean> list) {
        if (list != null) {
            // Reverses the caller's list in place, so the order is flipped relative to how it was
            // passed in. The first argument 1 is passed to every RepairScheduleBean.
            Collections.reverse(list);
            for (int i = 0; i < list.size(); i++) {
                WorkOrderListBean.BodyBean.LogsBean logsBean = list.get(i);
                mArrayList.add(new RepairScheduleBean(1, logsBean.getTitle(),
                        DateUtil.stringToType("" + logsBean.getTime(), "yyyy-MM-dd HH:mm:ss"), logsBean.getDescription()));
            }
            mAdapter.addData(mArrayList);
        }
    }
}
