/*
 * A padded, centred text row that shows one of three load-more states; XRefreshView calls
 * setState, and BaseRecyclerAdapter shows the row after the list's items. The 12dp padding is
 * converted to pixels through the display density.
 */
package com.quabevo.maintain.ui.widget.refreshview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.quabevo.maintain.R;

/**
 * The load-more row shown after a list's items; XRefreshView sets its state.
 */
public class XRefreshViewFooter extends TextView {
    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_COMPLETE = 2;

    public XRefreshViewFooter(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.widget_hint_text));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        // Any state other than LOADING or COMPLETE shows the normal text.
        setText(state == STATE_LOADING ? R.string.widget_footer_loading
                : state == STATE_COMPLETE ? R.string.widget_footer_complete : R.string.widget_footer_normal);
    }
}
