/*
 * Assigns the NewRepairOrderActivity view fields by id and attaches debounced click listeners to
 * the site row, the content row and the submit button. All three forward to onClick(View), which
 * branches on the view id. Required lookups throw if the inflated layout lacks an id, so the
 * layout must contain every id used here. The three click targets are also kept in private fields
 * so unbind can detach their listeners before dropping them.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class NewRepairOrderActivity_ViewBinding<T extends NewRepairOrderActivity> implements Unbinder {
    protected T target;

    private View view2131296606;
    private View view2131296605;
    private View view2131296616;

    public NewRepairOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The two choice texts are bound as plain fields; onClick compares their text with 请选择 to
        // detect an unmade choice.
        target.mTvChooseSite = Utils
                .findRequiredViewAsType(source, R.id.tv_choose_site, "field 'mTvChooseSite'", TextView.class);
        View view = Utils
                .findRequiredView(source, R.id.trl_choose_site, "field 'mTrlChooseSite' and method 'onClick'");
        target.mTrlChooseSite = Utils
                .castView(view, R.id.trl_choose_site, "field 'mTrlChooseSite'", TouchRelativeLayout.class);
        view2131296606 = view;

        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap on a row starts its child screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
        target.mTvChooseContent = Utils
                .findRequiredViewAsType(source, R.id.tv_choose_content, "field 'mTvChooseContent'", TextView.class);
        view = Utils
                .findRequiredView(source, R.id.trl_choose_content, "field 'mTrlChooseContent' and method 'onClick'");
        target.mTrlChooseContent = Utils
                .castView(view, R.id.trl_choose_content, "field 'mTrlChooseContent'", TouchRelativeLayout.class);
        view2131296605 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
        // metComment is bound from et_note. The id and the field name differ, so renaming either
        // must keep this mapping.
        target.metComment = Utils.findRequiredViewAsType(source,R.id.et_note,"field 'metComment'",EditText.class);

        target.mEtPhoneNumber = Utils
                .findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ttv_confirm_to_submit, "field 'mTtvConfirmToSubmit' and method 'onClick'");
        target.mTtvConfirmToSubmit = Utils.castView(view,  R.id.ttv_confirm_to_submit,  "field 'mTtvConfirmToSubmit'",  TouchTextView.class);
        view2131296616 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, since the view fields below would already
        // be null.
        final T target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mTvChooseSite = null;
        target.mTrlChooseSite = null;
        target.mTvChooseContent = null;
        target.mTrlChooseContent = null;
        target.metComment = null;

        target.mEtPhoneNumber = null;
        target.mTtvConfirmToSubmit = null;

        // Listeners are removed before the view references are dropped, so the views stop holding
        // callbacks that capture target.
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
        view2131296605.setOnClickListener(null);
        view2131296605 = null;
        view2131296616.setOnClickListener(null);
        view2131296616 = null;

        this.target = null;
    }
}
