/*
 * Binds a site row's views to its holder: the first-letter TextView and the name TouchTextView,
 * whose debounced clicks call the holder's onClick(). The constructor does all lookups and fails
 * on a missing required view, while unbind() releases the views and the click listener so the
 * holder stops referencing them.
 */
package com.quabevo.maintain.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class SiteChooseAdapter$ViewholderSite_ViewBinding<T extends SiteChooseAdapter.ViewholderSite> implements Unbinder {
  protected T target;

  private View view2131296650;

  public SiteChooseAdapter$ViewholderSite_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvFirstChar = Utils.findRequiredViewAsType(source, R.id.tv_first_char, "field 'mTvFirstChar'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_item_name, "field 'mTvProjectname' and method 'onClick'");
    target.mTvProjectname = Utils.castView(view, R.id.tv_item_name, "field 'mTvProjectname'", TouchTextView.class);
    // Kept so unbind() can detach the listener from the same view later.
    view2131296650 = view;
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
    // A second unbind() throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvFirstChar = null;
    target.mTvProjectname = null;

    view2131296650.setOnClickListener(null);
    view2131296650 = null;

    this.target = null;
  }
}
