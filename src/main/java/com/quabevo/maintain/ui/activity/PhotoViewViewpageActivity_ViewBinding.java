/*
 * Binds the toolbar and view pager of a PhotoViewViewpageActivity from its inflated layout. unbind
 * nulls both fields. unbind works once only; a second call throws because the target is already
 * cleared.
 */
package com.quabevo.maintain.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;

public class PhotoViewViewpageActivity_ViewBinding<T extends PhotoViewViewpageActivity> implements Unbinder {
    protected T target;

    /**
     * Utils fails the bind if either id is missing from source or has the wrong view type. The
     * failure names the quoted field.
     */
    public PhotoViewViewpageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mViewPager = null;

        // Clearing the target makes any later unbind call fail the guard above.
        this.target = null;
    }
}
