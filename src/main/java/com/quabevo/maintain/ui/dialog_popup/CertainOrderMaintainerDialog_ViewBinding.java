/*
 * Connects CertainOrderMaintainerDialog's view fields to the inflated layout and routes its two
 * button clicks back to the dialog. The constructor looks up each view by id and throws an
 * exception naming the field if a view is missing or has another type. It also installs click
 * listeners on the confirm and cancel views, and unbind reverses all of this. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;

public class CertainOrderMaintainerDialog_ViewBinding<T extends CertainOrderMaintainerDialog> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings were already released.
     */
    protected T target;

    /**
     * Kept so unbind can remove the listeners from the confirm view (view2131296632) and the
     * cancel view (view2131296630).
     */
    private View view2131296632;
    private View view2131296630;

    @UiThread
    public CertainOrderMaintainerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'mTvOrderid'", TextView.class);
        target.mTvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'mTvCreattime'", TextView.class);
        target.mTvOrderSource = Utils.findRequiredViewAsType(source, R.id.tv_order_source, "field 'mTvOrderSource'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvRepairContent = Utils.findRequiredViewAsType(source, R.id.tv_repair_content, "field 'mTvRepairContent'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the untyped view is also needed, both to store it and to attach the listener.
        view = Utils.findRequiredView(source, R.id.tv_certain, "field 'mTvCertain' and method 'onClick'");
        target.mTvCertain = Utils.castView(view, R.id.tv_certain, "field 'mTvCertain'", TextView.class);
        view2131296632 = view;
        // DebouncingOnClickListener drops clicks that come too quickly after a previous one, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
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
        // A second unbind throws here instead of failing later on the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvOrderid = null;
        target.mTvCreattime = null;
        target.mTvOrderSource = null;
        target.mTvAddress = null;
        target.mTvRepairContent = null;
        target.mTvComment = null;
        target.mTvCertain = null;
        target.mTvCancel = null;

        // Listeners are detached so the views no longer hold references back to the dialog.
        view2131296632.setOnClickListener(null);
        view2131296632 = null;
        view2131296630.setOnClickListener(null);
        view2131296630 = null;

        this.target = null;
    }
}
