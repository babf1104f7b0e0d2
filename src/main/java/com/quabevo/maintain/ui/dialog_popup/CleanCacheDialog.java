/*
 * A confirm dialog for wiping the app cache, shown as a no-title fragment dialog with a
 * transparent frame style. The layout is inflated and bound through ButterKnife. onClick clears
 * the cache through CacheUtil and reports true to the listener only for the sure button. Every
 * click then closes the dialog.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.utils.CacheUtil;

/**
 * Asks before clearing the app cache; sure clears it and tells the listener, cancel closes.
 */
public class CleanCacheDialog extends DialogFragment {
    TouchTextView mTvSure;
    TouchTextView mTvCancel;
    private OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog window is built, or it has no
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparentFrameNoMarginWindowStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_clean_cache, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            CacheUtil.clearAllCache(getActivity());
            // The listener is told only after the cache has been cleared, and it hears nothing on
            // cancel. setDismissListener therefore has to be called before a sure click can
            // arrive.
            mOnDismissListener.onDismissBack(true);
        }
        dismiss();
    }

    public void setDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismissBack(boolean cleared);
    }
}
