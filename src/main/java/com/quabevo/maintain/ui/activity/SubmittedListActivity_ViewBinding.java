/*
 * Looks up the four views that SubmittedListActivity uses (the list, its content container, the
 * status view and the refresh container) and assigns them to the activity's fields. unbind nulls
 * those fields and then the target, so a second unbind throws IllegalStateException.
 */
package com.quabevo.maintain.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshView;

public class SubmittedListActivity_ViewBinding<T extends SubmittedListActivity> implements Unbinder {
  protected T target;

  public SubmittedListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups fail with an exception naming the field if a view is missing from the layout or
    // has another class.
    target.mRvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview_finished, "field 'mRvRecyclerview'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    target.mMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview_finished, "field 'mMultiplestatusview'", MultipleStatusView.class);
    target.mXrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mXrefreshview'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvRecyclerview = null;
    target.mContentView = null;
    target.mMultiplestatusview = null;
    target.mXrefreshview = null;

    this.target = null;
  }
}
