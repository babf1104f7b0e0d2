/*
 * Launcher screen. It waits two seconds, or less if the user skips, then picks the next screen:
 * the guide when it has not been seen, the main screen when the saved login state is set, or login
 * otherwise.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.utils.SpUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Launcher: after a short wait, or on skip, opens the guide on the first run, otherwise the main
 * screen when logged in or the login screen.
 */
public class SplashActivity extends RxAppCompatActivity {
    /**
     * Milliseconds before the screen moves on by itself.
     */
    private static final long SPLASH_DELAY = 2000;
    TextView mTvSkip;
    private Handler mHandler = new Handler();
    private Runnable mGoNext = new Runnable() {
        @Override
        public void run() {
            goNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mHandler.postDelayed(mGoNext, SPLASH_DELAY);
    }

    public void onClick() {
        goNext();
    }

    private void goNext() {
        // Removes the pending delayed call, so a skip followed by the timer does not open two
        // screens.
        mHandler.removeCallbacks(mGoNext);
        Class<?> next;
        // The guide check comes first, so a first run shows the guide even when a login state is
        // saved.
        if (!GuideActivity.isGuideShown(this)) {
            next = GuideActivity.class;
        } else if (SpUtil.getLoginState()) {
            next = MainActivity.class;
        } else {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer from opening a screen after the splash is gone.
        mHandler.removeCallbacks(mGoNext);
        super.onDestroy();
    }
}
