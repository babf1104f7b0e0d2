/*
 * Binds the sure and cancel views of CleanCacheDialog as TouchTextView fields and forwards clicks
 * on both of them to the dialog's onClick. The constructor throws an exception naming the field if
 * either view is missing or has another type. unbind clears the fields and the listeners, and it
 * may be called only once.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class CleanCacheDialog_ViewBinding<T extends CleanCacheDialog> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the listeners from the sure view and the cancel view.
     */
    private View view2131296677;
    private View view2131296630;

    @UiThread
    public CleanCacheDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
        target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TouchTextView.class);
        view2131296677 = view;
        // Both views share one handler, so the dialog's onClick must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TouchTextView.class);
        view2131296630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvSure = null;
        target.mTvCancel = null;

        view2131296677.setOnClickListener(null);
        view2131296677 = null;
        view2131296630.setOnClickListener(null);
        view2131296630 = null;

        this.target = null;
    }
}
