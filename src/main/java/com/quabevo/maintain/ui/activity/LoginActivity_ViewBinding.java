/*
 * Wires LoginActivity's views by id from the given source view into the activity's fields and
 * attaches debounced click handlers, and unbind undoes all of it. The constructor must run after
 * the layout holding every listed id is inflated, because each required lookup throws if its id is
 * missing. The two clickable views are kept in their own fields so unbind can detach their
 * listeners. unbind may be called only once.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    private View view2131296669;
    private View view2131296627;

    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtAccount = Utils.findRequiredViewAsType(source,
                R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtPasswd = Utils
                .findRequiredViewAsType(source, R.id.et_passwd, "field 'mEtPasswd'", EditText.class);
        // tv_rightnowlogin is both a field and a click target, so it is looked up once as a plain
        // View and cast for the field, and that same instance gets the listener.
        View view = Utils
                .findRequiredView(source, R.id.tv_rightnowlogin, "field 'mTvRightnowlogin' and method 'onClick'");
        target.mTvRightnowlogin = Utils.castView(view,  R.id.tv_rightnowlogin,  "field 'mTvRightnowlogin'",  TextView.class);
        view2131296669 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick();
            }
        });
        target.mLlTopview = Utils.findRequiredViewAsType(source,R.id.ll_topview,  "field 'mLlTopview'",  LinearLayout.class);

        target.cbUserAgree = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'cbUserAgree'", CheckBox.class);
        // tv_agree has no field on the activity; it is bound only to route its clicks to
        // onViewClicked.
        view = Utils.findRequiredView(source,  R.id.tv_agree, "method 'onViewClicked'");
        view2131296627 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mEtAccount = null;
        target.mEtPasswd = null;
        target.mTvRightnowlogin = null;
        target.mLlTopview = null;
        target.cbUserAgree = null;

        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;

        this.target = null;
    }
}
