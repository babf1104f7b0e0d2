/*
 * Wires a ChangePasswordActivity to its layout. The constructor finds the username label, both
 * password fields and the confirm button in the given root view, stores them in the activity's
 * fields, and sends confirm clicks to the activity's onClick. unbind reverses this exactly once by
 * clearing those fields and removing the click listener.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The confirm view is kept here so unbind can still remove its click listener after the activity
   * field that points to it has been nulled.
   */
  private View view2131296616;

  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mEtFirstPasswd = Utils.findRequiredViewAsType(source, R.id.et_first_passwd, "field 'mEtFirstPasswd'", EditText.class);
    target.mEtSecondPasswd = Utils.findRequiredViewAsType(source, R.id.et_second_passwd, "field 'mEtSecondPasswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ttv_confirm_to_submit, "field 'mTtvConfirmToSubmit' and method 'onClick'");
    target.mTtvConfirmToSubmit = Utils.castView(view, R.id.ttv_confirm_to_submit, "field 'mTtvConfirmToSubmit'", TouchTextView.class);
    view2131296616 = view;
    // The debouncing listener folds rapid repeated taps into a single doClick, so a quick double
    // tap calls the activity's onClick only once.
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
    // A second unbind throws here instead of passing silently, because the first call sets target
    // to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvUsername = null;
    target.mEtFirstPasswd = null;
    target.mEtSecondPasswd = null;
    target.mTtvConfirmToSubmit = null;

    view2131296616.setOnClickListener(null);
    view2131296616 = null;

    this.target = null;
  }
}
