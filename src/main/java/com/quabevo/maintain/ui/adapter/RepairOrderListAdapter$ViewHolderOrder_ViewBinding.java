/*
 * Binds eleven views of an order row into the holder's fields and attaches a debounced click
 * listener to three of them: the state label, the whole row and the state button. All three
 * forward the tapped view to the holder's single onClick(View), which tells them apart by id. Each
 * lookup throws if its view is missing or has another type. Unbind nulls every field, detaches the
 * three listeners and releases the holder, after which a second unbind throws.
 */
package com.quabevo.maintain.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchLinearLayout;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class RepairOrderListAdapter$ViewHolderOrder_ViewBinding<T extends RepairOrderListAdapter.ViewHolderOrder> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so unbind can remove their click listeners.
   */
  private View ttvStateView;

  private View tllItemAllView;

  private View tvStateButtonView;

  public RepairOrderListAdapter$ViewHolderOrder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result so the same view gets both
    // the typed field and the listener.
    View view;
    target.mTvDateTimeHead = Utils.findRequiredViewAsType(source, R.id.tv_date_time_head, "field 'mTvDateTimeHead'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvRepairReason = Utils.findRequiredViewAsType(source, R.id.tv_repair_reason, "field 'mTvRepairReason'", TextView.class);
    target.mTvRepairSite = Utils.findRequiredViewAsType(source, R.id.tv_repair_site, "field 'mTvRepairSite'", TextView.class);
    target.mIvFinishedflag = Utils.findRequiredViewAsType(source, R.id.iv_finishedflag, "field 'mIvFinishedflag'", ImageView.class);
    target.mTvRepairName = Utils.findRequiredViewAsType(source, R.id.tv_repair_name, "field 'mTvRepairName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ttv_state, "field 'mTtvState' and method 'onClick'");
    target.mTtvState = Utils.castView(view, R.id.ttv_state, "field 'mTtvState'", TouchTextView.class);
    ttvStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets onClick switch on its id.
        target.onClick(p0);
      }
    });
    // Bound as a plain View without a type cast; the holder only toggles its visibility.
    target.mViewTopgray = Utils.findRequiredView(source, R.id.view_topgray, "field 'mViewTopgray'");
    view = Utils.findRequiredView(source, R.id.tll_item_all, "field 'mTllItemall' and method 'onClick'");
    target.mTllItemall = Utils.castView(view, R.id.tll_item_all, "field 'mTllItemall'", TouchLinearLayout.class);
    tllItemAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_button, "field 'mTvStateButton' and method 'onClick'");
    target.mTvStateButton = Utils.castView(view, R.id.tv_state_button, "field 'mTvStateButton'", TextView.class);
    tvStateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvEmergencyFlag = Utils.findRequiredViewAsType(source, R.id.iv_emergencyflag, "field 'mIvEmergencyFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDateTimeHead = null;
    target.mTvOrderNum = null;
    target.mTvRepairReason = null;
    target.mTvRepairSite = null;
    target.mIvFinishedflag = null;
    target.mTvRepairName = null;
    target.mTtvState = null;
    target.mViewTopgray = null;
    target.mTllItemall = null;
    target.mTvStateButton = null;
    target.mIvEmergencyFlag = null;

    // Listeners are removed after the fields are nulled, using the views held by this binding
    // rather than the holder's fields.
    ttvStateView.setOnClickListener(null);
    ttvStateView = null;
    tllItemAllView.setOnClickListener(null);
    tllItemAllView = null;
    tvStateButtonView.setOnClickListener(null);
    tvStateButtonView = null;

    this.target = null;
  }
}
