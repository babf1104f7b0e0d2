/*
 * Binds DeliveryInstructionsDialog's title, note input and three clickable views, and sends clicks
 * on submit, cancel and close to the dialog's onClick. Each lookup throws an exception naming the
 * field if the layout lacks the id or holds another type. The dialog reads mEtWentiinput only at
 * submit time, so this binding must have run by then. unbind clears every field, detaches the
 * three listeners and throws if it is called again.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;

public class DeliveryInstructionsDialog_ViewBinding<T extends DeliveryInstructionsDialog> implements Unbinder {
    protected T target;

    /**
     * These three stored views let unbind remove exactly the listeners it added: submit
     * (view2131296636), cancel (view2131296630) and close (view2131296403).
     */
    private View view2131296636;
    private View view2131296630;
    private View view2131296403;

    @UiThread
    public DeliveryInstructionsDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The title and the note input get no listener; they are bound only as fields.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtWentiinput = Utils.findRequiredViewAsType(source, R.id.et_wentiinput, "field 'mEtWentiinput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_submit, "field 'mTvConfirmSubmit' and method 'onClick'");
        target.mTvConfirmSubmit = Utils.castView(view, R.id.tv_confirm_submit, "field 'mTvConfirmSubmit'", TextView.class);
        view2131296636 = view;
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
        // Close shares the dialog's onClick with cancel, and in that method both ids lead to a
        // plain dismiss.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view2131296403 = view;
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
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mEtWentiinput = null;
        target.mTvConfirmSubmit = null;
        target.mTvCancel = null;
        target.mIvClose = null;

        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296630.setOnClickListener(null);
        view2131296630 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;

        this.target = null;
    }
}
