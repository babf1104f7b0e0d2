/*
 * Shows a screen titled 工单查询 whose status view is put in its empty state on creation; no data is
 * loaded and no listeners are set.
 */
package com.quabevo.maintain.ui.activity;

import android.os.Bundle;

import com.classic.common.MultipleStatusView;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;

public class WorkOrderSeekActivity extends BaseActivity {

    MultipleStatusView mMultiplestatusviewAll;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_seek;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }



    private void initView() {
        getToolBar().setTitle("工单查询");
        mMultiplestatusviewAll.showEmpty();
    }
}
