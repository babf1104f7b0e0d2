/*
 * Sets and clears the progress list of TheRepairProgressActivity: the view is set from source on
 * construction and cleared on unbind.
 */
package com.quabevo.maintain.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;

/**
 * Binds the progress list of TheRepairProgressActivity.
 */
public class TheRepairProgressActivity_ViewBinding<T extends TheRepairProgressActivity> implements Unbinder {
    protected T target;

    public TheRepairProgressActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when rv_recyclerview is missing from the layout or is not a RecyclerView.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run once; the next call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerview = null;

        this.target = null;
    }
}
