/*
 * Lets the logged-in user set a new password. It shows the current account, requires both entries
 * to be filled and equal, and sends the first entry to the repair API. On success it clears the
 * session and returns to the login screen in a fresh task.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.utils.SpUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordActivity extends BaseActivity {
  TextView mTvUsername;
  EditText mEtFirstPasswd;
  EditText mEtSecondPasswd;
  TouchTextView mTtvConfirmToSubmit;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_change_password;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getToolBar().setTitle("重置密码");
    initView();
    initDdata();
    initEvent();
    refreshView();
  }

  private void initView() {
    mTvUsername.setText(App.getCurrentUser().getAccount());
  }

  private void initDdata() {

  }

  private void initEvent() {

  }

  private void refreshView() {

  }

  /**
   * If either field is empty, a prompt is shown. Different entries show a mismatch message and
   * clear both fields. Only equal, non-empty entries reach netChangePassword. The check uses the
   * raw text, but the request sends the first field trimmed: "abc " typed twice passes, and "abc"
   * is sent.
   */
  public void onClick() {
    if (mEtFirstPasswd.getText().toString().equals("") | mEtSecondPasswd.getText().toString().equals("")) {
      Toast.makeText(App.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
    } else if (!mEtFirstPasswd.getText().toString().equals(mEtSecondPasswd.getText().toString())) {
      Toast.makeText(App.getContext(), "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
      mEtFirstPasswd.setText("");
      mEtSecondPasswd.setText("");
    }else {
      netChangePassword();
    }

  }

  /**
   * Clears the login state and the saved project id and name, calls ServiceFactory.setApisNull,
   * and sets the push alias to an empty string with no tags. It then starts LoginActivity in a new
   * task with the old task cleared, and finishes this screen.
   */
  private void exitLogin() {
    SpUtil.saveLoginState(false);
    Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈中已有的Activity后启动登录页
    startActivity(intent);
    SpUtil.saveProjectId("");
    SpUtil.saveProjectName("");
    ServiceFactory.setApisNull();
    JPushInterface.setAliasAndTags(App.getContext(), "", null,null);
    finish();
  }

  private void netChangePassword() {
    showLoading();
    ServiceFactory.getRepairapis().changePassword(App.getCurrentUser().getAccount(), mEtFirstPasswd.getText().toString().trim())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<RepairRequsetBaseBean>() {

              // The loading dialog is closed on completion as well as on error.
              @Override
              public void onCompleted() {
                dismissLoading();
              }

              @Override
              public void onError(Throwable e) {
                dismissLoading();
                Toast.makeText(App.getContext(), "修改失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onNext(RepairRequsetBaseBean s) {
                // Status 1 means the change succeeded and ends the session through exitLogin. Any
                // other status shows the server's status_name text.
                if (s.getStatus() == 1) {
                  Toast.makeText(App.getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                  exitLogin();
                } else {
                  Toast.makeText(App.getContext(), s.getStatus_name(), Toast.LENGTH_SHORT).show();
                }
              }
            });
  }
}
