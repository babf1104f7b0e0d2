/*
 * Binds a ChooseRepairSiteActivity to its layout by finding eight required views in the source
 * view and writing them into the activity's fields, among them the site list, the refresh view,
 * the letter side bar and its letter label. unbind clears all eight fields exactly once. No
 * listeners are set here; the activity attaches its own in initView, which relies on these fields
 * already being filled.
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
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;
import com.quabevo.maintain.ui.widget.indexlist.SideBar;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshView;

public class ChooseRepairSiteActivity_ViewBinding<T extends ChooseRepairSiteActivity> implements Unbinder {
  protected T target;

  public ChooseRepairSiteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so binding fails
    // right away instead of leaving a null field for the activity to trip on later.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", TouchRelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRvRecyclerviewSite = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview_site, "field 'mRvRecyclerviewSite'", RecyclerView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshlayout, "field 'mXRefreshView'", XRefreshView.class);
    target.mSidebarRight = Utils.findRequiredViewAsType(source, R.id.sidebar_right, "field 'mSidebarRight'", SideBar.class);
    target.mTvFriendDialog = Utils.findRequiredViewAsType(source, R.id.tv_friend_dialog, "field 'mTvFriendDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call sets target to null after clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mRlTitle = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mRvRecyclerviewSite = null;
    target.mXRefreshView = null;
    target.mSidebarRight = null;
    target.mTvFriendDialog = null;

    this.target = null;
  }
}
