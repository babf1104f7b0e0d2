/*
 * Binds the forced-update screen by looking up its button, image and two text views by id into
 * ForcedUpdatingActivity fields. Taps on the button reach the activity's onClick through a
 * debounced listener, so a quick second tap is ignored. unbind nulls all four fields, detaches
 * that listener and clears target, and a second unbind call throws IllegalStateException.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;

public class ForcedUpdatingActivity_ViewBinding<T extends ForcedUpdatingActivity> implements Unbinder {
  protected T target;

  private View view2131296303;

  public ForcedUpdatingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only the button has a click handler, so only its view is kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.btn_rightnow_update, "field 'mBtnRightnowUpdate' and method 'onClick'");
    target.mBtnRightnowUpdate = Utils.castView(view, R.id.btn_rightnow_update, "field 'mBtnRightnowUpdate'", TextView.class);
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mIvMantain = Utils.findRequiredViewAsType(source, R.id.iv_mantain, "field 'mIvMantain'", ImageView.class);
    target.mTvNewversion = Utils.findRequiredViewAsType(source, R.id.tv_newversion, "field 'mTvNewversion'", TextView.class);
    target.mTvUpdataSlogan = Utils.findRequiredViewAsType(source, R.id.tv_updata_slogan, "field 'mTvUpdataSlogan'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnRightnowUpdate = null;
    target.mIvMantain = null;
    target.mTvNewversion = null;
    target.mTvUpdataSlogan = null;

    // Detaching the listener here drops the reference from the listener to target.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;

    this.target = null;
  }
}
