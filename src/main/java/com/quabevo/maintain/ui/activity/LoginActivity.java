/*
 * Login screen that checks the account and password, posts them to the login service, stores the
 * returned session data through SpUtil and then opens MainActivity. On each resume it asks the
 * update service for the newest version and opens ForcedUpdatingActivity when that differs from
 * the installed one. Keyboard show and hide events shrink or restore the top view with scale and
 * padding animations. Two back presses within two seconds end the process.
 */
package com.quabevo.maintain.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.AppUpdate;
import com.quabevo.maintain.bean.LoginBean;
import com.quabevo.maintain.bean.User;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.otherclass.KeyboardChangeListener;
import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.utils.ArithUtils;
import com.quabevo.maintain.utils.IntentUtils;
import com.quabevo.maintain.utils.SpUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录页面
 */

public class LoginActivity extends RxAppCompatActivity implements KeyboardChangeListener.KeyBoardListener {
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exittime = 0;
    EditText mEtAccount;
    EditText mEtPasswd;
    TextView mTvRightnowlogin;
    LinearLayout mLlTopview;
    CheckBox cbUserAgree;

    private static final String TAG = "ListenerHandler";
    private View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    /**
     * Original paddings of mLlTopview, captured in initView; the keyboard animation moves between
     * them and 0.
     */
    private int mPaddingBottom;
    private int mPaddingTop;

    private KeyboardChangeListener.KeyBoardListener mKeyBoardListen;
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * Filled in initView and read by getNewVersion; it stays null if the package lookup throws.
     */
    private PackageInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // initView reads mLlTopview and writes mEtAccount, so it runs after setContentView and
        // ButterKnife.bind.
        initView();
        initEvent();
    }

    /**
     * Registers this activity so keyboard show and hide events arrive in onKeyboardChange.
     */
    private void initEvent() {
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume (the first included), so the check repeats whenever the user
        // returns to this screen.
        getNewVersion();
    }

    private void initView() {
        //软键盘弹出时调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Captured before any keyboard animation changes the padding.
        mPaddingBottom = mLlTopview.getPaddingBottom();
        mPaddingTop = mLlTopview.getPaddingTop();
        // Only the account is restored, because onClick saves the user with an empty password.
        mEtAccount.setText(SpUtil.getUser().getAccount());
        App.setIsRejective(true);
        PackageManager packageManager = getPackageManager();
        try {
            mInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loginNetRequest(String account, String passwd) {
        JPushInterface.getRegistrationID(App.getContext());
        // The request runs on the io scheduler and results arrive on the main thread;
        // bindToLifecycle ends the subscription at the matching lifecycle event.
        ServiceFactory.getRepairapis()
                .maintainLogin(account, passwd)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    // Re-enables the button that onClick disabled; onError does the same, so the
                    // button comes back on either outcome.
                    @Override public void onCompleted() {
                        mTvRightnowlogin.setClickable(true);
                    }

                    @Override public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        mTvRightnowlogin.setClickable(true);
                    }

                    @Override public void onNext(LoginBean mLoginBean) {
                        // Status 1 is success: token, company name and user name are stored, then
                        // MainActivity opens and this screen finishes so back does not return to
                        // it.
                        if (mLoginBean.getStatus() == 1) {
                            App.setIsRejective(false);
                            SpUtil.saveLoginState(true);
                            SpUtil.saveToken(mLoginBean.getBody().getToken());
                            SpUtil.saveCompanyName(mLoginBean.getBody().getUser().getCompany().getName());
                            SpUtil.saveName(mLoginBean.getBody().getUser().getName());
                            IntentUtils.startActivity(LoginActivity.this, MainActivity.class);
                            finish();
                        } else
                            Toast.makeText(LoginActivity.this, "请检查您的账号和密码是否正确", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 更新版本的接口
     */
    protected void getNewVersion() {
        // Errors and completion are ignored, so a failed check leaves the user on this screen.
        ServiceFactory.getApis()
                .getAppUpdate(" ", "" + mInfo.versionName)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppUpdate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AppUpdate mAppUpdate) {
                        if (mAppUpdate.getStatus() == 1) {
                            String newest_version = mAppUpdate.getBody().getNewest_version();
                            if (!TextUtils.isEmpty(newest_version)) {
                                // Compared case-insensitively against "V" plus versionName, so for
                                // 1.2.0 both "V1.2.0" and "v1.2.0" match; any other non-empty
                                // value, older ones included, opens the update screen with it in
                                // extra "pageddata_flag".
                                if (!newest_version.equalsIgnoreCase("V" + mInfo.versionName)) {
                                    Intent intent = new Intent(LoginActivity.this, ForcedUpdatingActivity.class);
                                    intent.putExtra("pageddata_flag", newest_version);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });

    }


    public void onClick() {
        // Disabled first to block repeat submissions; each rejecting branch below turns it back
        // on.
        mTvRightnowlogin.setClickable(false);
        String account = "" + mEtAccount.getText().toString().trim();
        String passwd = "" + mEtPasswd.getText().toString().trim();
        if (!account.equals("") && !passwd.equals("")) {
            if (cbUserAgree.isChecked()) {
                User user = new User(account, passwd);
                // Preferences get only the account with an empty password; the full credentials
                // stay in App's user.
                SpUtil.saveUser(new User(account, ""));
                App.setUser(user);
                loginNetRequest(account, passwd);
            } else {
                mTvRightnowlogin.setClickable(true);
                Toast.makeText(App.getContext(), "请同意维修师傅用户协议与隐私政策", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            mTvRightnowlogin.setClickable(true);
        }

    }


    private void goToNext() {
    }


    @Override
    public void onBackPressed() {
        // Press at t shows the toast and records t; a press at t+1500 ms exits, while one at
        // t+2500 ms shows the toast again.
        if ((System.currentTimeMillis() - exittime) > 2000) {
            Toast.makeText(App.getContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exittime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    @Override public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            ViewCompat.animate(mLlTopview).scaleY(0.8f).scaleX(0.8f).setDuration(500).setInterpolator(new FastOutLinearInInterpolator()).start();

        } else {
            // Restores the original padding before scaling back; the animator below then drives
            // the bottom padding from 0.
            mLlTopview.setPadding(0, mPaddingTop, 0, mPaddingBottom);
            ViewCompat.animate(mLlTopview).scaleY(1f).scaleX(1f).setDuration(500).setInterpolator(new FastOutLinearInInterpolator()).start();
        }
        // Runs beside the scale animation: bottom padding goes from mPaddingBottom to 0 on show
        // and back on hide.
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(500);
        if (isShow) {
            animator.setIntValues(mPaddingBottom, 0);
        } else {
            animator.setIntValues(0, mPaddingBottom);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                int paddingTop = 0;
                if (animatedValue != 0) {
                    // Top padding shrinks in proportion, mPaddingTop × value ÷ mPaddingBottom with
                    // +.5 to round; e.g. 40 × 40 ÷ 80 = 20. The zero check also skips the division
                    // when mPaddingBottom is 0, since both ends are then 0.
                    paddingTop = (int) (ArithUtils.div(ArithUtils.mul(mPaddingTop, animatedValue), mPaddingBottom, 2) + .5);
                }
                // The 30 is added to every frame, so the top padding never drops below 30.
                mLlTopview.setPadding(0, paddingTop + 30, 0, animatedValue);

            }
        });
        animator.start();
    }

    public void onViewClicked() {
        // Opens the user agreement screen that the checkbox asks the user to accept.
        IntentUtils.startActivity(this, UserAgreeActivity.class);
    }
}
