/*
 * Binds the required multiple-status view found under the given root into the activity's field,
 * and clears that field on unbind. The lookup throws if the view is missing or has another type.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.quabevo.maintain.R;

public class WorkOrderSeekActivity_ViewBinding<T extends WorkOrderSeekActivity> implements Unbinder {
  protected T target;

  public WorkOrderSeekActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMultiplestatusviewAll = Utils.findRequiredViewAsType(source, R.id.multiplestatusview_all, "field 'mMultiplestatusviewAll'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMultiplestatusviewAll = null;

    // Dropping the target is what makes a second unbind fail the check above.
    this.target = null;
  }
}
