/*
 * A dialog anchored to the bottom of the screen that holds one NumberPicker wheel over a list of
 * items. setPicker turns the items into display strings and sets the wheel's range to their
 * indices. The other setters set the title, wrapping, starting index and cancel behaviour, and
 * show opens the dialog. The confirm button dismisses the dialog and passes the wheel's current
 * value, which is the chosen index, to the listener.
 */
package com.quabevo.maintain.ui.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quabevo.maintain.R;

import java.util.ArrayList;

/**
 * A picker of one list shown at the bottom of the screen; "确定" tells the listener the chosen index.
 */
public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final NumberPicker mPicker;
    private final TextView mTitle;
    /**
     * Called by the confirm button; set through setOnoptionsSelectListener.
     */
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_options_picker, null);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // A transparent background, bottom gravity and full width make the layout sit as a sheet
        // along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPicker = (NumberPicker) view.findViewById(R.id.widget_picker_wheel);
        mTitle = (TextView) view.findViewById(R.id.widget_picker_title);
        view.findViewById(R.id.widget_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.widget_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Only the first argument carries the chosen index; the other two are always 0.
                mListener.onOptionsSelect(mPicker.getValue(), 0, 0);
            }
        });
    }

    public void setPicker(ArrayList<T> items) {
        // Each item is shown through String.valueOf, so a null item reads "null" and the rest use
        // their toString.
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        // Displayed values are cleared first so the range can change before the new strings are
        // attached.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        // An empty list still gets the range 0 to 0 with no strings attached, so the wheel shows
        // the plain number 0.
        mPicker.setMaxValue(Math.max(0, values.length - 1));
        mPicker.setDisplayedValues(values.length > 0 ? values : null);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        mPicker.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option) {
        // option is an index into the items given to setPicker.
        mPicker.setValue(option);
    }

    public void setCancelable(boolean cancelable) {
        // One flag governs both the back button and touches outside the dialog.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
