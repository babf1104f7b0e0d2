/*
 * Connects MainActivity's view fields to its layout. The constructor finds each view by id inside
 * the given source view and assigns it to the target's field; unbind sets them all back to null.
 */
package com.quabevo.maintain.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.PicControllableRadioButton;
import com.quabevo.maintain.ui.widget.TouchLinearLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is not found or the view has another type, naming the field in
   * the message. A layout change that drops any of these six ids therefore fails at bind time
   * rather than later.
   */
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", PicControllableRadioButton.class);
    target.mRbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbMine'", PicControllableRadioButton.class);
    target.mRgMainradiogroup = Utils.findRequiredViewAsType(source, R.id.rg_mainradiogroup, "field 'mRgMainradiogroup'", RadioGroup.class);
    target.mFlMaincontent = Utils.findRequiredViewAsType(source, R.id.fl_maincontent, "field 'mFlMaincontent'", FrameLayout.class);
    target.mRbRepairs = Utils.findRequiredViewAsType(source, R.id.rb_repairs, "field 'mRbRepairs'", PicControllableRadioButton.class);
    target.mTopSubmit = Utils.findRequiredViewAsType(source, R.id.top_submit, "field 'mTopSubmit'", TouchLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbHome = null;
    target.mRbMine = null;
    target.mRgMainradiogroup = null;
    target.mFlMaincontent = null;
    target.mRbRepairs = null;
    target.mTopSubmit = null;

    this.target = null;
  }
}
