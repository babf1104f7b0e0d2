/*
 * Lets subclasses supply only their item rows while an optional footer view is added as one extra
 * row at the end. The two-argument create and bind methods route by view type and position. Item
 * rows go to the subclass's isItem overloads, and the footer row is wrapped by getViewHolder
 * around the one stored footer view.
 */
package com.quabevo.maintain.ui.widget.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter whose subclasses give the items (getAdapterItemCount and the isItem create/bind methods);
 * the view set by setCustomLoadMoreView is shown as one more row after the items.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Negative view type for the footer, kept apart from the 0 that every item row uses.
     */
    private static final int TYPE_FOOTER = -1;
    private View mFooter;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public void setCustomLoadMoreView(View footer) {
        mFooter = footer;
        // Gives the footer full width and wrap-content height as a RecyclerView child.
        if (footer != null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return mFooter;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with a footer give 11 rows, and the footer sits at position 10.
        return getAdapterItemCount() + (mFooter == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getAdapterItemCount() ? 0 : TYPE_FOOTER;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // A footer holder wraps the stored view rather than inflating a new one, so view type -1
        // appears only while a footer is set.
        return viewType == TYPE_FOOTER ? getViewHolder(mFooter) : onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The footer row is never bound here; its text comes from XRefreshViewFooter.setState.
        if (position < getAdapterItemCount()) {
            onBindViewHolder(holder, position, true);
        }
    }
}
