/*
 * Shows a centered, non-cancelable dialog with one work order's details and reports the user's
 * choice to a listener. The caller passes a WorkOrderListBean.BodyBean under the "REPAIR_DETAIL"
 * argument key. onCreateView inflates and binds the views, then onStart sizes the window and calls
 * initData, which reads that argument and fills the text views through refreshViewByData. Clicks
 * on the confirm or cancel view arrive in onClick, which passes true or false to the
 * OnDismissListener from setDismissListener and then dismisses.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 工单确认对话框
 */

public class CertainOrderMaintainerDialog extends RxDialogFragment {


    /**
     * These package-private view fields are not set in this class;
     * CertainOrderMaintainerDialog_ViewBinding assigns them when ButterKnife.bind runs in
     * onCreateView, so they are null before that.
     */
    TextView mTvTitle;
    TextView mTvOrderid;
    TextView mTvCreattime;
    TextView mTvOrderSource;
    TextView mTvAddress;
    TextView mTvRepairContent;
    TextView mTvComment;
    TextView mTvCertain;
    TextView mTvCancel;
    /**
     * Order read from the arguments in initData; it holds whichever value was shown last.
     */
    private WorkOrderListBean.BodyBean bean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparentFrameNoMarginWindowStyle);
        // Back presses and outside touches are ignored, so the dialog closes only through the two
        // views handled in onClick.
        this.setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_certain_order_maintainer, container, false);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        WindowManager.LayoutParams lp;
        Window window = getDialog().getWindow();
        if (window != null) {
            lp = window.getAttributes();
        }
        else {
            lp = null;
        }
        window.setWindowAnimations(R.style.my_menu_animstylepopup);
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Runs on every onStart, so the views are refilled from the arguments each time the dialog
        // becomes visible again.
        initData();

    }


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getSerializable gives null when the key is missing, and then the views keep the text
            // from the layout.
            bean = (WorkOrderListBean.BodyBean) bundle.getSerializable("REPAIR_DETAIL");
            if (bean != null) {
                refreshViewByData(bean);
            }
        }


    }

    private void refreshViewByData(final WorkOrderListBean.BodyBean orderData) {

        mTvOrderid.setText(orderData.getOrderid());

        mTvCreattime.setText(orderData.getTime(true));
        // Sources 1 to 5 map to fixed labels; any other value leaves mTvOrderSource as it was.
        switch (orderData.getSource()) {
            case 1:
                mTvOrderSource.setText("警报工单");
                break;

            case 2:
                mTvOrderSource.setText("报修工单");
                break;

            case 3:
                mTvOrderSource.setText("电话");
                break;

            case 4:
                mTvOrderSource.setText("APP");
                break;

            case 5:
                mTvOrderSource.setText("微信公众号");
                break;

        }

        mTvAddress.setText(orderData.getAddress());
        mTvRepairContent.setText(orderData.getTitle());
        // A null or empty description shows a fixed placeholder label instead of a blank field.
        if (!TextUtils.isEmpty(orderData.getDescription())) {
            mTvComment.setText(orderData.getDescription());
        }
        else {
            mTvComment.setText("无");
        }

    }

    /**
     * Called by the click listeners installed in the view binding. Both branches notify the
     * listener before dismiss, so the caller gets the result while the dialog is still attached.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            //确定
            case R.id.tv_certain: {
                if (mOnDismissListener != null ) {
                    mOnDismissListener.onDismissBack(true);
                }
                dismiss();
                break;
            }
            //取消
            case R.id.tv_cancel: {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismissBack(false);
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * Receives true for the confirm view and false for the cancel view.
     */
    public interface OnDismissListener {
        void onDismissBack(boolean certain);
    }

    private OnDismissListener mOnDismissListener;

    public void setDismissListener(OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }


}
