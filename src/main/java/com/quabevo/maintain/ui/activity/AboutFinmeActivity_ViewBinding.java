/*
 * Connects AboutFinmeActivity to its layout. It assigns the version text, the new-version marker
 * and the update row by id, and sends clicks on the row to the activity's onClick. unbind clears
 * those fields and removes the listener.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;

public class AboutFinmeActivity_ViewBinding<T extends AboutFinmeActivity> implements Unbinder {
  protected T target;

  /**
   * The row view is kept so that unbind can remove the click listener from the same view.
   */
  private View trlUpdateView;

  public AboutFinmeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mVersioncode = Utils.findRequiredViewAsType(source, R.id.versioncode, "field 'mVersioncode'", TextView.class);
    target.mRednew = Utils.findRequiredViewAsType(source, R.id.rednew, "field 'mRednew'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.trl_update, "field 'mTrlUpdate' and method 'onClick'");
    target.mTrlUpdate = Utils.castView(view, R.id.trl_update, "field 'mTrlUpdate'", TouchRelativeLayout.class);
    trlUpdateView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVersioncode = null;
    target.mRednew = null;
    target.mTrlUpdate = null;

    trlUpdateView.setOnClickListener(null);
    trlUpdateView = null;

    this.target = null;
  }
}
