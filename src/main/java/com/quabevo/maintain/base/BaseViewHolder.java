/*
 * Base for item view holders: both constructors build the item view with creatView, store the
 * holder in the view's tag so it can be looked up again from a reused view, and bind ButterKnife
 * fields to it; bindData then fills the view for each item.
 */
package com.quabevo.maintain.base;

import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> {
    private View mView;
    private int mflag;

    public BaseViewHolder() {
        // Called from the superclass constructor, so subclass field initializers have not run yet
        // when creatView executes.
        mView = creatView();
        mView.setTag(this);
        ButterKnife.bind(this, mView);
    }

    public BaseViewHolder(int flag) {
        mflag = flag;
        mView = creatView();
        mView.setTag(this);
        ButterKnife.bind(this, mView);
    }

    protected abstract View creatView();

    public abstract void bindData(T t);

    public View getView() {
        return mView;
    }

    public int getMflag() {
        return mflag;
    }
}
