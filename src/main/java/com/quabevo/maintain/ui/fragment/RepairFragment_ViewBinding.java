/*
 * Connects a RepairFragment to the views of its repair form layout. The constructor looks up
 * thirteen required views by id in source and writes them into the fragment's package-visible
 * fields. It gives eight of them a click listener that calls the fragment's onClick(View): the two
 * chooser rows, the three photo slots and their three delete icons. Those eight views are also
 * kept privately so that unbind() can null the fragment fields and detach their listeners, and
 * unbind() may run only once per binding.
 */
package com.quabevo.maintain.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;

import net.qiujuer.genius.ui.widget.ImageView;

public class RepairFragment_ViewBinding<T extends RepairFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind(); unbind() treats a null here as a
   * sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so that unbind() can remove its listener.
   */
  private View view2131296606;

  private View view2131296605;

  private View view2131296412;

  private View view2131296423;

  private View view2131296421;

  private View view2131296413;

  private View view2131296424;

  private View view2131296422;

  public RepairFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in one step. A missing id, or a view that is not a TextView,
    // throws IllegalStateException with this description in its message.
    target.mTvChooseSite = Utils.findRequiredViewAsType(source, R.id.tv_choose_site, "field 'mTvChooseSite'", TextView.class);
    // When a view needs both a field and a click handler, it is fetched once and cast for the
    // field, and the uncast reference is reused for the listener and for unbind().
    view = Utils.findRequiredView(source, R.id.trl_choose_site, "field 'mTrlChooseSite' and method 'onClick'");
    target.mTrlChooseSite = Utils.castView(view, R.id.trl_choose_site, "field 'mTrlChooseSite'", TouchRelativeLayout.class);
    view2131296606 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched. RepairFragment.onClick then switches on the view id, so the ids bound here must
    // match its cases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvChooseContent = Utils.findRequiredViewAsType(source, R.id.tv_choose_content, "field 'mTvChooseContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trl_choose_content, "field 'mTrlChooseContent' and method 'onClick'");
    target.mTrlChooseContent = Utils.castView(view, R.id.trl_choose_content, "field 'mTrlChooseContent'", TouchRelativeLayout.class);
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The comment field is bound from the et_note id, and the submit handler reads its text as the
    // order's comment.
    target.metComment = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'metComment'", EditText.class);
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'mIvOne' and method 'onClick'");
    // The photo slots are cast to the ImageView imported at the top, while the delete icons below
    // are cast to android.widget.ImageView. A layout view of another type fails here with
    // IllegalStateException.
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
    // The photo count label gets no listener; only refreshPicCount() and initView() write its
    // text.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment code that reads these fields sees null, so it must not run once the
    // binding is cleared.
    target.mTvChooseSite = null;
    target.mTrlChooseSite = null;
    target.mTvChooseContent = null;
    target.mTrlChooseContent = null;
    target.metComment = null;
    target.mEtPhoneNumber = null;
    target.mIvOne = null;
    target.mIvTwo = null;
    target.mIvThree = null;
    target.mTvPiccount = null;
    target.mIvOneDelete = null;
    target.mIvTwoDelete = null;
    target.mIvThreeDelete = null;

    // Removing the listeners drops the anonymous listeners' reference to target, so the views no
    // longer keep the fragment reachable.
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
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

    this.target = null;
  }
}
