/*
 * Helper around an activity's AppBarLayout that finds or supplies a Toolbar and routes the title
 * and back arrow through it. The constructor inflates widget_nx_toolbar into the bar only when the
 * bar has no R.id.toolbar, then looks up the toolbar and an optional title. The setters return
 * this for chaining. The back-arrow click checks mNavigationListener at click time, so a listener
 * set after construction still replaces the default finish.
 */
package com.quabevo.maintain.ui.widget;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quabevo.maintain.R;

/**
 * The screen's toolbar inside its AppBarLayout: uses the layout's own R.id.toolbar (and R.id.title
 * when present) or adds widget_nx_toolbar. The back arrow finishes the activity unless a listener
 * is set.
 */
public class NXToolBar {
    private final AppBarLayout mAppBarLayout;
    private final Toolbar mToolbar;
    private final TextView mTitle;
    private View.OnClickListener mNavigationListener;

    public NXToolBar(final Activity activity, AppBarLayout appBarLayout) {
        mAppBarLayout = appBarLayout;
        if (appBarLayout.findViewById(R.id.toolbar) == null) {
            // attachToRoot true adds the inflated toolbar straight into the AppBarLayout, so the
            // lookup below finds it.
            LayoutInflater.from(activity).inflate(R.layout.widget_nx_toolbar, appBarLayout, true);
        }
        mToolbar = (Toolbar) appBarLayout.findViewById(R.id.toolbar);
        mTitle = (TextView) appBarLayout.findViewById(R.id.title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNavigationListener != null) {
                    mNavigationListener.onClick(v);
                } else {
                    activity.finish();
                }
            }
        });
        setDisplayHomeAsUpEnabled(true);
    }

    public NXToolBar setTitle(String title) {
        // A custom title TextView, when the layout has one, takes priority over the Toolbar's own
        // title. Both title setters follow this rule, so text and color always land on the same
        // view.
        if (mTitle != null) {
            mTitle.setText(title);
        } else {
            mToolbar.setTitle(title);
        }
        return this;
    }

    public NXToolBar setTitleColor(int color) {
        if (mTitle != null) {
            mTitle.setTextColor(color);
        } else {
            mToolbar.setTitleTextColor(color);
        }
        return this;
    }

    public NXToolBar setDisplayHomeAsUpEnabled(boolean show) {
        // Passing null removes the arrow; the constructor turns it on by default.
        mToolbar.setNavigationIcon(show ? AppCompatResources.getDrawable(mToolbar.getContext(), R.drawable.abc_ic_ab_back_material) : null);
        return this;
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        mNavigationListener = listener;
    }

    public void show() {
        mAppBarLayout.setVisibility(View.VISIBLE);
    }
}
