/*
 * Looks up the welcome banner and the start text view by id into GuideActivity fields, failing if
 * either is missing. unbind nulls both and clears target, and throws if called again. No listeners
 * are attached, so no view reference is kept.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.convenientbanner.ConvenientBanner;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerWellcome = Utils.findRequiredViewAsType(source, R.id.banner_wellcome, "field 'bannerWellcome'", ConvenientBanner.class);
    target.guideStart = Utils.findRequiredViewAsType(source, R.id.guide_start, "field 'guideStart'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerWellcome = null;
    target.guideStart = null;

    this.target = null;
  }
}
