/*
 * Binds a ChooseRepairContentActivity to its layout by finding five required views in the source
 * view and storing them in the activity's fields. unbind clears those fields exactly once. No
 * click handlers are registered here, so unbind only needs to clear the target.
 */
package com.quabevo.maintain.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshView;

public class ChooseRepairContentActivity_ViewBinding<T extends ChooseRepairContentActivity> implements Unbinder {
  protected T target;

  public ChooseRepairContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that lacks
    // one of these views fails at bind time instead of leaving a null field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'mRvRecyclerview'", RecyclerView.class);
    target.mXrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mXrefreshview'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mRvRecyclerview = null;
    target.mXrefreshview = null;

    this.target = null;
  }
}
