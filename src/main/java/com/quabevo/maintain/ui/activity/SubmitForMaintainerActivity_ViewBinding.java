/*
 * Binds views from an inflated hierarchy to fields of a SubmitForMaintainerActivity and sends
 * clicks on ten of those views to the activity's single onClick, then undoes both in unbind. The
 * constructor does all the lookups at once: required views are looked up by id and cast to the
 * field's type, and each clickable view is also kept in a private field of this binder. unbind
 * clears the activity's fields, detaches every listener through those private fields and drops the
 * target. The constructor must run first, and unbind may succeed only once, because the second
 * call finds target null and throws.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;

import net.qiujuer.genius.ui.widget.ImageView;

public class SubmitForMaintainerActivity_ViewBinding<T extends SubmitForMaintainerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the sign that bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each of these ten private fields holds one clickable view so unbind can remove its listener,
   * even for the submit button, which has no field in the activity.
   */
  private View view2131296607;

  private View view2131296412;

  private View view2131296423;

  private View view2131296421;

  private View view2131296413;

  private View view2131296424;

  private View view2131296422;

  private View view2131296419;

  private View view2131296523;

  private View view2131296623;

  /**
   * Fills the target's fields from source in a fixed order; a missing view or one of the wrong
   * class stops binding with an exception that quotes the description string.
   */
  public SubmitForMaintainerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.trl_item, "field 'mTrlItem' and method 'onClick'");
    // The cast checks the view against TouchRelativeLayout, so the layout must use that widget for
    // this id.
    target.mTrlItem = Utils.castView(view, R.id.trl_item, "field 'mTrlItem'", TouchRelativeLayout.class);
    view2131296607 = view;
    // Every listener here forwards the clicked view to the same target.onClick, so onClick must
    // tell the views apart, for example by id; the debouncing base class drops repeated taps that
    // arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'mIvOne' and method 'onClick'");
    // The three picture slots are typed as the genius ImageView, while the delete icons below use
    // the platform ImageView, so layout and field types must match per view.
    target.mIvOne = Utils.castView(view, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_two, "field 'mIvTwo' and method 'onClick'");
    target.mIvTwo = Utils.castView(view, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_three, "field 'mIvThree' and method 'onClick'");
    target.mIvThree = Utils.castView(view, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields but no listener, so they need no private reference for unbind.
    target.mRbFinished = Utils.findRequiredViewAsType(source, R.id.rb_finished, "field 'mRbFinished'", RadioButton.class);
    target.mRbUnfinished = Utils.findRequiredViewAsType(source, R.id.rb_unfinished, "field 'mRbUnfinished'", RadioButton.class);
    target.mRgFinishState = Utils.findRequiredViewAsType(source, R.id.rg_finish_state, "field 'mRgFinishState'", RadioGroup.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
    target.mTvPiccount = Utils.findRequiredViewAsType(source, R.id.tv_piccount, "field 'mTvPiccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_one_delete, "field 'mIvOneDelete' and method 'onClick'");
    target.mIvOneDelete = Utils.castView(view, R.id.iv_one_delete, "field 'mIvOneDelete'", android.widget.ImageView.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_two_delete, "field 'mIvTwoDelete' and method 'onClick'");
    target.mIvTwoDelete = Utils.castView(view, R.id.iv_two_delete, "field 'mIvTwoDelete'", android.widget.ImageView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_three_delete, "field 'mIvThreeDelete' and method 'onClick'");
    target.mIvThreeDelete = Utils.castView(view, R.id.iv_three_delete, "field 'mIvThreeDelete'", android.widget.ImageView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTwoDefalut = Utils.findRequiredViewAsType(source, R.id.ll_two_defalut, "field 'mLlTwoDefalut'", LinearLayout.class);
    target.mLlThreeDefault = Utils.findRequiredViewAsType(source, R.id.ll_three_default, "field 'mLlThreeDefault'", LinearLayout.class);
    target.mTvCenterRecordHint = Utils.findRequiredViewAsType(source, R.id.tv_center_record_hint, "field 'mTvCenterRecordHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record_clear, "field 'mIvRecordClear' and method 'onClick'");
    target.mIvRecordClear = Utils.castView(view, R.id.iv_record_clear, "field 'mIvRecordClear'", android.widget.ImageView.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRecordDuration = Utils.findRequiredViewAsType(source, R.id.tv_record_duration, "field 'mTvRecordDuration'", TextView.class);
    target.mIvPalyRecorder = Utils.findRequiredViewAsType(source, R.id.iv_paly_recorder, "field 'mIvPalyRecorder'", android.widget.ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_record, "field 'mRlRecord' and method 'onClick'");
    target.mRlRecord = Utils.castView(view, R.id.rl_record, "field 'mRlRecord'", RelativeLayout.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is only looked up for its click listener and is stored nowhere on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ttv_submitbutton, "method 'onClick'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and listeners so the views no longer call back into a
   * finished activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Covers all twenty bound fields, matching the assignments in the constructor.
    target.mTrlItem = null;
    target.mIvOne = null;
    target.mIvTwo = null;
    target.mIvThree = null;
    target.mRbFinished = null;
    target.mRbUnfinished = null;
    target.mRgFinishState = null;
    target.mTvReason = null;
    target.mEtNote = null;
    target.mTvPiccount = null;
    target.mIvOneDelete = null;
    target.mIvTwoDelete = null;
    target.mIvThreeDelete = null;
    target.mLlTwoDefalut = null;
    target.mLlThreeDefault = null;
    target.mTvCenterRecordHint = null;
    target.mIvRecordClear = null;
    target.mTvRecordDuration = null;
    target.mIvPalyRecorder = null;
    target.mRlRecord = null;

    // Listeners are removed before the references are nulled, since the view field is the only
    // handle to each clickable view here.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;

    // Cleared last, so a repeat call to unbind hits the guard above.
    this.target = null;
  }
}
