/*
 * Gives fragments a shared skeleton: the subclass supplies a layout id and a setup hook, and the
 * base inflates that layout and calls the hook once the view exists. One loading dialog is made on
 * first use and reused after that.
 */
package com.quabevo.maintain.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabevo.maintain.ui.dialog_popup.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base fragment: inflates getLayoutId(), runs logicalPro() once the view exists and offers a
 * loading dialog.
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * Created lazily by showLoading and kept for later calls.
     */
    private LoadingDialog mDialog;

    protected abstract int getLayoutId();

    protected abstract void logicalPro();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the inflated views are ready when the subclass looks them up.
        logicalPro();
    }

    public void showLoading(String content) {
        if (mDialog == null) {
            // getActivity() must be non-null here, so call this only while the fragment is
            // attached.
            mDialog = new LoadingDialog(getActivity());
        }
        mDialog.show(content);
    }

    public void dismissLoading() {
        // Precondition: showLoading has run at least once, otherwise mDialog is still null.
        mDialog.dismiss();
    }
}
