/*
 * Lets the user toggle message notifications and bell reminders, loading both switch states from
 * SpUtil when the screen opens. Toggling only updates the cached fields. The values are written
 * back to SpUtil when the toolbar navigation button or the back key closes the screen, so leaving
 * any other way keeps the old settings.
 */
package com.quabevo.maintain.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.ui.widget.SwitchButton;
import com.quabevo.maintain.utils.SpUtil;

public class MessageNotificationActivity extends BaseActivity {
    SwitchButton mMsgNotification;
    SwitchButton mBellRemind;

    private boolean mMsgNotificatiState = true;
    private boolean mbellremindstate = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView needs the switches already bound and the toolbar available once super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // The switches are set from storage before initEvent registers its listeners, so that
        // initial setChecked does not reach the listeners.
        initView();
        initEvent();
    }

    private void initEvent(){
        mMsgNotification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mMsgNotificatiState = isChecked;
            }
        });
        mBellRemind.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mbellremindstate = isChecked;
            }
        });
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // This is the same save as in onBackPressed. Both exits must persist the values,
                // or a toggle made before that exit is lost.
                SpUtil.setMsgNotificationState(mMsgNotificatiState);
                SpUtil.setBellremindState(mbellremindstate);
                finish();
            }
        });
    }

    private void initView(){
        getToolBar().setTitle("消息通知");
        mMsgNotificatiState = SpUtil.getMsgNotificationState();
        mbellremindstate = SpUtil.getBellremindState();
        mMsgNotification.setChecked(mMsgNotificatiState);
        mBellRemind.setChecked(mbellremindstate);
    }

    @Override public void onBackPressed() {
        SpUtil.setMsgNotificationState(mMsgNotificatiState);
        SpUtil.setBellremindState(mbellremindstate);
        super.onBackPressed();
    }
}
