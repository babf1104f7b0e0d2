/*
 * First-run guide. It shows three image pages in a banner. The start button records in the guide's
 * own preferences file that the guide was seen, opens login and closes this screen. isGuideShown
 * reads the same flag for SplashActivity.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.convenientbanner.ConvenientBanner;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Arrays;

/**
 * Welcome pages shown on the first run; guide_start records that the guide was seen and opens the
 * login screen.
 */
public class GuideActivity extends RxAppCompatActivity {
    private static final String PREFS_GUIDE = "guide";
    private static final String KEY_SHOWN = "guide_shown";
    ConvenientBanner bannerWellcome;
    TextView guideStart;

    /**
     * False until the start button has been tapped once, including on a fresh install.
     */
    static boolean isGuideShown(Context context) {
        return context.getSharedPreferences(PREFS_GUIDE, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        bannerWellcome.setPages(Arrays.asList(R.drawable.screens_guide_page1, R.drawable.screens_guide_page2, R.drawable.screens_guide_page3));
        guideStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes to disk in the background, but the in-memory value changes at once,
                // so a later isGuideShown sees it.
                getSharedPreferences(PREFS_GUIDE, MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // finish removes the guide from the back stack, so pressing back on login does not
                // return here.
                finish();
            }
        });
    }
}
