/*
 * Binds the content row's text view into the holder and routes debounced taps on it to the
 * holder's no-argument onClick. Unbind reverses both: it nulls the field and detaches the listener
 * before releasing the holder.
 */
package com.quabevo.maintain.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class RepairContentChooseAdapter$ViewholderContent_ViewBinding<T extends RepairContentChooseAdapter.ViewholderContent> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the holder's field is nulled.
   */
  private View tvContentNameView;

  public RepairContentChooseAdapter$ViewholderContent_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_content_name, "field 'mTvContentName' and method 'onClick'");
    target.mTvContentName = Utils.castView(view, R.id.tv_content_name, "field 'mTvContentName'", TouchTextView.class);
    tvContentNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContentName = null;

    tvContentNameView.setOnClickListener(null);
    tvContentNameView = null;

    this.target = null;
  }
}
