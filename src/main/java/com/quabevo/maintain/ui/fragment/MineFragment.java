/*
 * Settings-style tab for the signed-in user. After the view exists, logicalPro binds the views and
 * shows the current cache size. Each onResume asks the server whether a newer version exists and
 * toggles the red dot beside About. onClick opens the matching screen or shows the clean-cache
 * dialog, whose cleared callback refreshes the size. On log out it clears the saved login flag and
 * restarts at the login screen in a fresh task.
 */
package com.quabevo.maintain.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseFragment;
import com.quabevo.maintain.bean.AppUpdate;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.activity.AboutFinmeActivity;
import com.quabevo.maintain.ui.activity.ChangePasswordActivity;
import com.quabevo.maintain.ui.activity.FeedbackActivity;
import com.quabevo.maintain.ui.activity.LoginActivity;
import com.quabevo.maintain.ui.activity.MessageNotificationActivity;
import com.quabevo.maintain.ui.activity.UserAgreeActivity;
import com.quabevo.maintain.ui.dialog_popup.CleanCacheDialog;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.utils.CacheUtil;
import com.quabevo.maintain.utils.SpUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Mine tab: about (with a new-version dot), clean cache (with its size), feedback, message
 * settings, change password, user agreement and log out.
 */
public class MineFragment extends BaseFragment {
    TouchTextView mTtvAboutus;
    TouchTextView mTtvCleanCache;
    TouchTextView mOut;
    TextView mTvTotalnum;
    TextView mtvRednew;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void logicalPro() {
        ButterKnife.bind(this, getView());
        showCacheSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume refreshes the dot after the user returns from another screen,
        // such as About.
        checkNewVersion();
    }

    private void showCacheSize() {
        // Shows the text CacheUtil gives for the total cache size; it is refreshed only here and
        // after the dialog reports a clear.
        mTvTotalnum.setText(CacheUtil.getTotalCacheSize(getActivity()));
    }

    private void checkNewVersion() {
        final String versionName;
        try {
            // Reads this app's own versionName. If the package lookup fails, no request is sent
            // and the dot keeps its current state.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // The request runs on an io thread and delivers on the main thread. bindToLifecycle ends
        // the subscription at the matching lifecycle event, so onNext does not reach a fragment
        // whose views are gone.
        ServiceFactory.getApis().getAppUpdate(" ", "" + versionName).subscribeOn(Schedulers.io())
                .compose(this.<AppUpdate>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppUpdate>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network and parse errors are dropped, which leaves the dot as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AppUpdate appUpdate) {
                        // Only a status of 1 is acted on. The server's version is compared with a
                        // V prefix, ignoring case. With versionName 2.1, a newest of v2.1 hides
                        // the dot and V2.2 shows it. An empty newest also hides it.
                        if (appUpdate.getStatus() == 1) {
                            String newest = appUpdate.getBody().getNewest_version();
                            boolean hasNew = !TextUtils.isEmpty(newest) && !newest.equalsIgnoreCase("V" + versionName);
                            mtvRednew.setVisibility(hasNew ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ttv_aboutus:
                startActivity(new Intent(getActivity(), AboutFinmeActivity.class));
                break;
            case R.id.ttv_clean_cache:
                CleanCacheDialog dialog = new CleanCacheDialog();
                dialog.setDismissListener(new CleanCacheDialog.OnDismissListener() {
                    @Override
                    public void onDismissBack(boolean cleared) {
                        // Only a real clear changes the cache, so the size is reloaded only then.
                        if (cleared) {
                            showCacheSize();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "clean_cache");
                break;
            case R.id.ttv_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.ttv_messagepush:
                startActivity(new Intent(getActivity(), MessageNotificationActivity.class));
                break;
            case R.id.ttv_changepwd:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.ttv_user_agree:
                startActivity(new Intent(getActivity(), UserAgreeActivity.class));
                break;
            case R.id.out:
                SpUtil.saveLoginState(false);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so
                // pressing back from login cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
