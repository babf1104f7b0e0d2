/*
 * Shows a swipeable pager of full-screen images. The image sources are strings passed in the
 * launching Intent as the string list "photo_view". onCreate reads the list, then installs a
 * PagerAdapter that builds one PhotoView per page. Glide loads each page's string into its
 * PhotoView. Finally onCreate shows the toolbar. The system bars are hidden the same way as in the
 * single-image viewer.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.ui.widget.photoview.PhotoView;

import java.util.ArrayList;

public class PhotoViewViewpageActivity extends BaseActivity {
    Toolbar mToolbar;
    ViewPager mViewPager;
    /**
     * A raw list filled by getStringArrayListExtra, so each element is a string that is handed
     * straight to Glide.
     */
    private ArrayList mArrayList;
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be loaded before initView, because the adapter reads mArrayList for its
        // count and its pages.
        initIntentData();
        initView();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list_view;
    }

    @Override
    public void beforeSetContenView() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    private void initIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("photo_view")) {
            mArrayList = intent.getStringArrayListExtra("photo_view");
        }
    }

    private void initView() {
        // Pages are created when the pager asks for them and removed again through destroyItem.
        // The list is not copied, so changes to mArrayList would reach the adapter.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count equals the number of image strings. For example, three strings
                // give pages 0 to 2.
                return mArrayList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so the pager matches a
                // page to its view by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoViewViewpageActivity.this);
                // Scales each image to 98% of its height.
                photoView.setScaleY(0.98f);
                Glide.with(PhotoViewViewpageActivity.this).load(mArrayList.get(position)).into(photoView);
                // The page must be added to the container before it is returned, or the pager
                // would show nothing for this position.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem returned, so off-screen pages do not
                // pile up in the container.
                container.removeView((View) object);
            }
        });
        // Always opens on the first image.
        mViewPager.setCurrentItem(0);
    }

    private void initEvent() {
        getToolBar().show();
    }
}
