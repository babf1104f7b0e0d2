/*
 * Home tab whose four rows each open a list or search activity. getLayoutId supplies the layout.
 * logicalPro registers this fragment as the click listener on the four rows once the view exists.
 * onClick maps the clicked row's id to an activity class and starts it with a plain intent.
 */
package com.quabevo.maintain.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseFragment;
import com.quabevo.maintain.ui.activity.SubmittedListActivity;
import com.quabevo.maintain.ui.activity.WaitForSubmissionActivity;
import com.quabevo.maintain.ui.activity.WaitingForConfirmationActivity;
import com.quabevo.maintain.ui.activity.WorkOrderSeekActivity;

/**
 * Home tab: rows that open the new orders, today's repairs, the delivered orders and the search.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void logicalPro() {
        // getView() is non-null only after the view has been created, so this relies on logicalPro
        // running after onCreateView.
        View view = getView();
        view.findViewById(R.id.home_new_orders).setOnClickListener(this);
        view.findViewById(R.id.home_today_repairs).setOnClickListener(this);
        view.findViewById(R.id.home_delivered).setOnClickListener(this);
        view.findViewById(R.id.home_seek).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
            case R.id.home_new_orders:
                target = WaitingForConfirmationActivity.class;
                break;
            case R.id.home_today_repairs:
                target = WaitForSubmissionActivity.class;
                break;
            case R.id.home_delivered:
                target = SubmittedListActivity.class;
                break;
            // Any other id falls through to the search screen; among the registered rows, only
            // home_seek reaches this branch.
            default:
                target = WorkOrderSeekActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
