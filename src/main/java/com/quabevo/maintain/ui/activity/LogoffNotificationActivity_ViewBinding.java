/*
 * Binds the message text and the two buttons of LogoffNotificationActivity by id. Debounced clicks
 * from both buttons go to the same onClick(View), which tells them apart by view id. Each required
 * lookup throws if its id is missing from the inflated layout. The clickable views are held in
 * their own fields so unbind can remove their listeners, and calling unbind a second time throws.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchTextView;

public class LogoffNotificationActivity_ViewBinding<T extends LogoffNotificationActivity> implements Unbinder {
    protected T target;

    private View view2131296620;
    private View view2131296610;

    public LogoffNotificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvMesgdec = Utils.findRequiredViewAsType(source, R.id.tv_mesgdec,
                "field 'mTvMesgdec'", TextView.class);
        View view = Utils
                .findRequiredView(source, R.id.ttv_quit, "field 'mTtvQuit' and method 'onClick'");
        target.mTtvQuit = Utils.castView(view, R.id.ttv_quit, "field 'mTtvQuit'",
                TouchTextView.class);
        view2131296620 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
        // The local view is reused for the second button. The first button was already saved to
        // its own field, so its listener is unaffected.
        view = Utils.findRequiredView(source,  R.id.ttv_againlog, "field 'mTtvAgainlog' and method 'onClick'");
        target.mTtvAgainlog = Utils.castView(view,  R.id.ttv_againlog,  "field 'mTtvAgainlog'",  TouchTextView.class);
        view2131296610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mTvMesgdec = null;
        target.mTtvQuit = null;
        target.mTtvAgainlog = null;

        // Listeners are cleared before the references are dropped, so the views no longer hold the
        // anonymous listeners, which capture target.
        view2131296620.setOnClickListener(null);
        view2131296620 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;

        this.target = null;
    }
}
