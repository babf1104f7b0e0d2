/*
 * A fragment dialog that runs a timer from zero while recording and reports on close whether to
 * keep the take. mKeep starts false each time the view is built, and only a button click sets it.
 * A back press or outside tap therefore leaves it false. onDismiss then hands the flag to the
 * listener.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import com.quabevo.maintain.R;

/**
 * Shown while a voice note records; finish keeps the recording, cancel or any other dismissal
 * drops it, and the listener is told which.
 */
public class RecordDialog extends DialogFragment implements View.OnClickListener {
    private OnDismissListener mOnDismissListener;
    private boolean mKeep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record, container, false);
        Chronometer chronometer = (Chronometer) view.findViewById(R.id.chronometer_record);
        // Basing the chronometer on the current elapsed time makes it count from 00:00 when the
        // view appears.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        view.findViewById(R.id.tv_record_finish).setOnClickListener(this);
        view.findViewById(R.id.tv_record_cancel).setOnClickListener(this);
        mKeep = false;
        return view;
    }

    @Override
    public void onClick(View v) {
        // This is set before dismiss() so that onDismiss sees the chosen value: true for finish,
        // false for cancel.
        mKeep = v.getId() == R.id.tv_record_finish;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mOnDismissListener.onDismissBack(mKeep);
    }

    public void setDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismissBack(boolean recordingIsOk);
    }
}
