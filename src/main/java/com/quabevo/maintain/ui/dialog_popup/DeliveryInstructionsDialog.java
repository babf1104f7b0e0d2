/*
 * Shows a centered, non-cancelable dialog where a note is typed and then submitted to finish a
 * repair work order. The caller sets the order id with setMaintainOrderId and a result listener
 * with setDismissListener before the user acts. onClick then either closes the dialog or, when an
 * id is present, posts the trimmed note through requestFinishWorkOrder. Each outcome, success or
 * failure, ends in a toast, a boolean passed to the listener and a call to dismiss.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 交付说明
 */

public class DeliveryInstructionsDialog extends RxDialogFragment {

    /**
     * Filled by DeliveryInstructionsDialog_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    ImageView mIvClose;
    TextView mTvTitle;
    EditText mEtWentiinput;
    TextView mTvConfirmSubmit;
    TextView mTvCancel;

    /**
     * Order to finish. It stays null until setMaintainOrderId is called, and its value decides
     * what the submit view does.
     */
    private String mRepairorderid;
    private String mPersonname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparentFrameNoMarginWindowStyle);
        this.setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delivery_instructions, container, false);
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

    }

    /**
     * Must be called before the user taps submit; otherwise submit reports false and closes the
     * dialog without sending a request.
     */
    public void setMaintainOrderId(String repairorderid) {
        mRepairorderid = repairorderid;

    }


    public void onClick(View view) {
        switch (view.getId()) {

            // Close and cancel dismiss the dialog without notifying the listener, unlike submit.
            case R.id.iv_close:
            case R.id.tv_cancel: {
                dismiss();
                break;
            }

            case R.id.tv_confirm_submit: {
                if (mRepairorderid != null) {
                    // The dialog stays open while the request runs and is dismissed only in the
                    // subscriber callbacks. The third argument sends an empty pictures value.
                    requestFinishWorkOrder(mRepairorderid, mEtWentiinput.getText().toString().trim(), "");
                }
                else {
                    if (mOnDismissListener != null ) {
                        mOnDismissListener.onDismissBack(false);
                    }
                    dismiss();
                }
                break;
            }
        }
    }

    /**
     * Receives true only after the server accepted the finish request.
     */
    public interface OnDismissListener {
        void onDismissBack(boolean certain);
    }



    /**
     * 完成订单
     */
    private void requestFinishWorkOrder(String orderid, String comment, String pictures) {
        // The request body holds the order id, the typed note (which may be empty after trim),
        // succeed always set to true, and the pictures string.
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderid);
        map.put("comment", comment);
        map.put("succeed", true);
        map.put("pictures", pictures);
        // The call runs on the io scheduler and its result is delivered on the main thread.
        // The subscription ends only at onDestroy, so a response that comes while the app is in
        // the background still reaches the listener and closes the dialog.
        ServiceFactory.getRepairapis()
                .requestFinishWorkOrder(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<RepairRequsetBaseBean>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RepairRequsetBaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing failure is treated like a rejected request, so
                        // the listener gets false.
                        Toast.makeText(App.getContext(), "错误请重试", Toast.LENGTH_SHORT).show();
                        if (mOnDismissListener != null ) {
                            mOnDismissListener.onDismissBack(false);
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onNext(RepairRequsetBaseBean repairRequsetBaseBean) {
                        // Only status 1 counts as success. Every other status also reports false,
                        // so the listener cannot tell a rejection from a network error.
                        if (repairRequsetBaseBean.getStatus() == 1) {
                            Toast.makeText(App.getContext(), "成功交付", Toast.LENGTH_SHORT).show();
                            if (mOnDismissListener != null ) {
                                mOnDismissListener.onDismissBack(true);
                            }
                            dismissAllowingStateLoss();
                        }
                        else {
                            Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                            if (mOnDismissListener != null) {
                                mOnDismissListener.onDismissBack(false);
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                });
    }


    private OnDismissListener mOnDismissListener;

    public void setDismissListener(OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

}
