/*
 * Connects WaitForSubmissionActivity's view fields to its layout. The constructor looks up each
 * view under source by id and casts it to the field's type. unbind clears those fields and the
 * target reference, so a second call finds target null and throws IllegalStateException.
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

public class WaitForSubmissionActivity_ViewBinding<T extends WaitForSubmissionActivity> implements Unbinder {
  protected T target;

  public WaitForSubmissionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that names the field in the exception thrown when the
    // view is missing or has another type.
    target.mRvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview_ongoing, "field 'mRvRecyclerview'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
    target.mMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.multiplestatusview_ongoing, "field 'mMultiplestatusview'", MultipleStatusView.class);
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
