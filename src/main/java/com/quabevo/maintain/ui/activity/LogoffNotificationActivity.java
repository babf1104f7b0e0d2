/*
 * Shows a full-screen notice that the account was signed in on another phone and offers two ways
 * out: log in again with the stored credentials, or go to the login screen. onCreate makes the
 * status bar translucent before inflating the layout, binds the views, then fills the message from
 * the optional time extra. Back presses are swallowed, so the screen closes only through finish()
 * after a successful re-login or after choosing to quit.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.LoginBean;
import com.quabevo.maintain.bean.RepairOrderDetailBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.utils.SpUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoffNotificationActivity extends RxAppCompatActivity{
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    TextView mTvMesgdec;
    TouchTextView mTtvQuit;
    TouchTextView mTtvAgainlog;
    private OnDismissListener mOnDismissListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initWindow();
        this.setContentView(R.layout.activity_logoff_notification);
        ButterKnife.bind(this);
        this.initView();
    }

    /**
     * Swaps the three bare layout tag names for their Auto counterparts while inflating. Names
     * must match exactly, so a fully qualified tag such as android.widget.LinearLayout, or any
     * other tag, falls through to the default inflation.
     */
    @Override public View onCreateView(String name, Context context, AttributeSet attrs) {
        ViewGroup layout = null;
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            layout = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            layout = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            layout = new AutoRelativeLayout(context, attrs);
        }
        if (layout != null) { return layout; }
        return super.onCreateView(name, context, attrs);
    }

    private void initData(){
    }
    private void refreshViewByData(RepairOrderDetailBean data){

    }

    private void initView(){
        // The time extra is optional; without it the layout's own text stays in place.
        if(getIntent().hasExtra("time")){
            String time = getIntent().getStringExtra("time");
            mTvMesgdec.setText("\t您的账号于"+time+"在另一台手机登录，如非本人操作，建议修改密码，或联系管理员。");
        }
    }

    private void initWindow(){
        Window window = getWindow();
        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, so older devices keep the default
        // window.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Left empty so the back key cannot dismiss the notice.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 重新登录
     */
    private void maintainLogin(String account,String passwd) {
        JPushInterface.getRegistrationID(App.getContext());
        // bindToLifecycle ties the subscription to this activity's lifecycle, so callbacks stop
        // once it is destroyed. Results are delivered on the main thread because the callbacks
        // touch views.
        ServiceFactory.getRepairapis()
                .maintainLogin(account,passwd)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        mTtvAgainlog.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LogoffNotificationActivity.this, "重新登录失败，请检查您的网络，重新尝试", Toast.LENGTH_SHORT).show();
                        mTtvAgainlog.setClickable(true);
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Only status 1 counts as success and closes the notice. Any other status
                        // shows the same message as a network failure, and onCompleted then
                        // re-enables the button.
                        if (loginBean.getStatus() == 1) {
                            finish();
                        }else{
                            Toast.makeText(LogoffNotificationActivity.this, "重新登录失败，请检查您的网络，重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ttv_againlog:
                // The button is disabled here and re-enabled in onCompleted or onError, so a
                // repeated tap cannot send a second login while one is pending. The credentials
                // come from App.getCurrentUser(), so a user must be set there whenever this screen is
                // shown.
                mTtvAgainlog.setClickable(false);
                maintainLogin(App.getCurrentUser().getAccount(),App.getCurrentUser().getPasswd());
                break;
            case R.id.ttv_quit:
                //跳转到登录页面
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Clears the saved project id and name before leaving, so the next session starts
                // without a selected project.
                SpUtil.saveProjectId("");
                SpUtil.saveProjectName("");
                finish();
                break;
        }
    }

    public void setDismissListener(OnDismissListener mOnDismissListener){
        this.mOnDismissListener = mOnDismissListener;
    }

    /**
     * 设置对话框消失的回调事件
     */
    public interface OnDismissListener{
        void onDismissBack(boolean isFinish);
    }


}
