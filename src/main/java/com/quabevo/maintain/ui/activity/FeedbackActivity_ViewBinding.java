/*
 * Wires the feedback screen's views into FeedbackActivity fields and sends taps on the submit view
 * to the activity's onClick, then undoes both in unbind. The constructor looks up each view by id
 * under source and fails if one is absent. The submit view is kept in a field so that unbind can
 * detach its listener. unbind may run once per binding, and a second call throws
 * IllegalStateException.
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

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131296622;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtWentiinput = Utils.findRequiredViewAsType(source, R.id.et_wentiinput, "field 'mEtWentiinput'", EditText.class);
    target.mTvInputhint = Utils.findRequiredViewAsType(source, R.id.tv_inputhint, "field 'mTvInputhint'", TextView.class);
    // The lookup returns a plain View so the same reference can be cast into the field and also
    // get the click listener.
    view = Utils.findRequiredView(source, R.id.ttv_submit, "field 'mTtvSubmit' and method 'onClick'");
    target.mTtvSubmit = Utils.castView(view, R.id.ttv_submit, "field 'mTtvSubmit'", TouchTextView.class);
    view2131296622 = view;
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

    target.mEtWentiinput = null;
    target.mTvInputhint = null;
    target.mTtvSubmit = null;

    // Detaching the listener drops the anonymous listener's hold on target.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
