package com.quabevo.maintain.ui.dialog_popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.quabevo.maintain.R;

/**
 * Loading dialog with a spinner and a line of text; show(text) updates the text of a showing dialog.
 */
public class LoadingDialog extends Dialog {
    private TextView mTvText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        mTvText = (TextView) findViewById(R.id.tv_loading_text);
    }

    public void show(String text) {
        mTvText.setText(text);
        show();
    }
}
