/*
 * Runs the main screen, where a radio group switches among three fragments placed in one frame.
 * onCreate sets the toolbar title from the stored company and name and reads this app's package
 * info. It then starts the location upload service, wires the tab listener, logs in again with the
 * current user's saved account and password, and asks for permissions. mInfo is read once and
 * shared by the version check, which runs on every onResume and opens the forced-update screen
 * when the server's version differs. Back must be pressed twice within two seconds to exit.
 */
package com.quabevo.maintain.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.AppUpdate;
import com.quabevo.maintain.bean.LoginBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.receiver.LocationUpdateService;
import com.quabevo.maintain.ui.activity.ForcedUpdatingActivity;
import com.quabevo.maintain.ui.fragment.HomeFragment;
import com.quabevo.maintain.ui.fragment.MineFragment;
import com.quabevo.maintain.ui.fragment.RepairFragment;
import com.quabevo.maintain.ui.widget.PicControllableRadioButton;
import com.quabevo.maintain.ui.widget.TouchLinearLayout;
import com.quabevo.maintain.utils.SpUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    /**
     * These six view fields are package-visible so MainActivity_ViewBinding can assign them from
     * the layout; they are null before binding and again after unbind.
     */
    PicControllableRadioButton mRbHome;
    PicControllableRadioButton mRbMine;
    RadioGroup mRgMainradiogroup;
    FrameLayout mFlMaincontent;
    PicControllableRadioButton mRbRepairs;
    TouchLinearLayout mTopSubmit;
    /**
     * These cached fragment references are reloaded by tag in hideFragment on every tab switch, so
     * the fragment manager's contents, not earlier values of these fields, decide whether a tab's
     * fragment is created or only shown.
     */
    private HomeFragment mHomeFragment;
    private RepairFragment mRepairFragment;
    private MineFragment mMineFragment;
    /**
     * This is read in initView; getNewVersion reads its versionName, so initView has to run before
     * the first onResume.
     */
    private PackageInfo mInfo;
    /**
     * This is the time in milliseconds of the last back press that showed the exit hint; 0 means
     * no hint has been shown yet.
     */
    private long exittime = 0;

    //请求状态码
    private static final int REQUEST_PERMISSIONS_LISTS = 1;

    /**
     * All of these are requested together, with request code 1, when fine location is not granted.
     */
    private static String[] PERMISSIONS_LISTS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        startUpdateLocation();//开启后台上传位置
        // The listener is registered before Home is checked, so the check itself runs the listener
        // and adds the first fragment.
        initEvent();
        // A failed status or a network error only shows a toast; this screen stays open either
        // way.
        loginNetRequest(App.getCurrentUser().getAccount(), App.getCurrentUser().getPasswd());//启动登录
        verifyPermissions(this);
    }

    /**
     * Only the fine-location permission is checked. When it is missing, every entry of
     * PERMISSIONS_LISTS is requested at once; when it is granted, nothing is requested, even if
     * other entries are not granted.
     */
    public static void verifyPermissions(Activity activity) {
        // Check if we have location permission
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_LISTS, REQUEST_PERMISSIONS_LISTS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from any other screen, including the update
        // screen, checks the version again.
        getNewVersion();
    }

    private void initEvent() {
        mRgMainradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch starts a new transaction and hides every existing fragment first, so
                // at most one fragment is visible after the commit.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                hideFragment(fragmentTransaction);
                switch (checkedId) {
                    case R.id.rb_home:
                        // A tab's fragment is created and added under its tag only the first time
                        // no fragment with that tag exists; after that it is just shown, so it
                        // keeps its state.
                        if (mHomeFragment == null) {
                            mHomeFragment = new HomeFragment();
                            fragmentTransaction.add(R.id.fl_maincontent, mHomeFragment, "首页");
                        } else {
                            fragmentTransaction.show(mHomeFragment);
                        }
                        mTopSubmit.setVisibility(View.GONE);
                        break;
                    case R.id.rb_repairs:
                        if (mRepairFragment == null) {
                            mRepairFragment = new RepairFragment();
                            fragmentTransaction.add(R.id.fl_maincontent, mRepairFragment, "报修");
                        } else {
                            fragmentTransaction.show(mRepairFragment);
                        }
                        // The top submit bar is visible only while the repair tab is selected.
                        mTopSubmit.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_mine:
                        if (mMineFragment == null) {
                            mMineFragment = new MineFragment();
                            fragmentTransaction.add(R.id.fl_maincontent, mMineFragment, "我的");
                        } else {
                            fragmentTransaction.show(mMineFragment);
                        }
                        mTopSubmit.setVisibility(View.GONE);
                        break;
                }
                fragmentTransaction.commit();
            }
        });
        // Checking Home fires the listener above, so Home is the fragment shown first.
        mRbHome.setChecked(true);
    }

    private void initView() {
        String company = SpUtil.getCompany();
        String name = SpUtil.getName();
        // The title is company and name joined by a colon: company "A" and name "B" give "A:B".
        getToolBar().setTitle(String.format("%s:%s",company,name)).setDisplayHomeAsUpEnabled(false).setTitleColor(getResources().getColor(R.color.white));
        PackageManager pm = getPackageManager();
        try {
            mInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void getNewVersion() {
        // The installed versionName is passed as the second argument; the request runs on the io
        // scheduler, its result is delivered on the main thread, and bindToLifecycle ends the
        // subscription with this activity's lifecycle.
        ServiceFactory.getApis().getAppUpdate(" ", "" + mInfo.versionName).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppUpdate>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are dropped, so a failed check shows nothing and the next onResume
                    // simply tries again.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AppUpdate appUpdate) {
                        if (appUpdate.getStatus() == 1) {
                            String newest_version = appUpdate.getBody().getNewest_version();
                            // The server value is compared with "V" plus the local versionName,
                            // ignoring case: local "1.2" matches "V1.2" or "v1.2". Any other
                            // non-empty value, older or newer, opens ForcedUpdatingActivity with
                            // that value as the extra.
                            if (!TextUtils.isEmpty(newest_version) && !newest_version.equalsIgnoreCase("V" + mInfo.versionName)) {
                                Intent intent = new Intent(MainActivity.this, ForcedUpdatingActivity.class);
                                intent.putExtra("pageddata_flag", newest_version);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }


    /**
     * 隐藏所有fragment
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // The three fields are reassigned from the fragment manager by tag, so they point at the
        // fragments the manager actually holds, including any it restored, before each one is
        // hidden.
        FragmentManager fragmentManager = getSupportFragmentManager();
        mHomeFragment = (HomeFragment) fragmentManager.findFragmentByTag("首页");
        mRepairFragment = (RepairFragment) fragmentManager.findFragmentByTag("报修");
        mMineFragment = (MineFragment) fragmentManager.findFragmentByTag("我的");
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mRepairFragment != null) {
            fragmentTransaction.hide(mRepairFragment);
        }
        if (mMineFragment != null) {
            fragmentTransaction.hide(mMineFragment);
        }
    }

    private void startUpdateLocation() {
        // This is called on every onCreate; starting a service that is already running delivers
        // another start command to it rather than creating a second instance.
        Intent service = new Intent(this, LocationUpdateService.class);
        startService(service);
    }

    private void loginNetRequest(String account, String passwd) {

        JPushInterface.getRegistrationID(App.getContext());
        ServiceFactory.getRepairapis().maintainLogin(account, passwd).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the throwable's message as a short toast.
                        Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Status 1 means the login succeeded, so the rejected flag is cleared and
                        // the logged-in state is saved. Any other status only shows a toast asking
                        // the user to log in.
                        if (loginBean.getStatus() == 1) {
                            App.setIsRejective(false);
                            SpUtil.saveLoginState(true);
                        } else {
                            Toast.makeText(App.getContext(), "请登录", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last hint, shows the hint and
        // records the time; a press within 2000 ms ends the process. For example, presses at 10000
        // and 11500 exit, while presses at 10000 and 12500 only show the hint again.
        if (System.currentTimeMillis() - exittime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exittime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }


}
