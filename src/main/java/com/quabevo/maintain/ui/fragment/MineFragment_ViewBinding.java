/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in source and stores five of them in the fragment's fields. It gives seven
 * views a click listener that forwards to the fragment's single onClick(View) handler. The
 * clickable views are also kept in private fields so that unbind(), which may run only once per
 * binding, can detach every listener and clear the fragment's view fields.
 */
package com.quabevo.maintain.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind(); unbind() treats a null here as a
   * sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so that unbind() can remove its listener
   * later.
   */
  private View view2131296609;

  private View view2131296615;

  private View view2131296487;

  private View view2131296617;

  private View view2131296618;

  private View view2131296613;

  private View view2131296624;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the IllegalStateException that the lookup throws when
    // the id is absent from source, so a missing view fails when binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.ttv_aboutus, "field 'mTtvAboutus' and method 'onClick'");
    target.mTtvAboutus = Utils.castView(view, R.id.ttv_aboutus, "field 'mTtvAboutus'", TouchTextView.class);
    view2131296609 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched. Every listener here passes the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ttv_clean_cache, "field 'mTtvCleanCache' and method 'onClick'");
    target.mTtvCleanCache = Utils.castView(view, R.id.ttv_clean_cache, "field 'mTtvCleanCache'", TouchTextView.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out, "field 'mOut' and method 'onClick'");
    target.mOut = Utils.castView(view, R.id.out, "field 'mOut'", TouchTextView.class);
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are stored in the fragment but get no click listener.
    target.mTvTotalnum = Utils.findRequiredViewAsType(source, R.id.tv_totalnum, "field 'mTvTotalnum'", TextView.class);
    target.mtvRednew = Utils.findRequiredViewAsType(source, R.id.tv_rednew, "field 'mtvRednew'", TextView.class);
    // The remaining four views get a click listener but no field in the fragment, so only their
    // reference here keeps track of them.
    view = Utils.findRequiredView(source, R.id.ttv_feedback, "method 'onClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ttv_messagepush, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ttv_changepwd, "method 'onClick'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ttv_user_agree, "method 'onClick'");
    view2131296624 = view;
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

    target.mTtvAboutus = null;
    target.mTtvCleanCache = null;
    target.mOut = null;
    target.mTvTotalnum = null;
    target.mtvRednew = null;

    // Removing the listeners drops the anonymous listeners' reference to target, so the views no
    // longer keep the fragment reachable.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;

    this.target = null;
  }
}
