/*
 * A full-screen viewer over the photo paths in the intent; Glide loads each page into a zoomable
 * PhotoView. mPhotos is one list shared by the adapter, the indicator and the result, so a delete
 * changes what all three see. The indicator shows the current page plus one over the count. finish
 * always returns RESULT_OK with the list as it stands, even after the last photo is deleted.
 */
package com.quabevo.maintain.ui.widget.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Pages through "photos" from "current_item"; with "show_delete" the shown photo can be removed.
 * Finishing returns the remaining paths under "SELECTED_PHOTOS".
 */
public class PhotoPagerActivity extends AppCompatActivity {
    private ArrayList<String> mPhotos;
    private ViewPager mPager;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        mPhotos = getIntent().getStringArrayListExtra("photos");
        mPager = (ViewPager) findViewById(R.id.pager_viewpager);
        mIndicator = (TextView) findViewById(R.id.pager_indicator);
        View delete = findViewById(R.id.pager_delete);
        delete.setVisibility(getIntent().getBooleanExtra("show_delete", false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the photo under the current page. If that was the last one, the viewer
                // closes at once and returns an empty list.
                mPhotos.remove(mPager.getCurrentItem());
                if (mPhotos.isEmpty()) {
                    finish();
                    return;
                }
                // With getItemPosition returning POSITION_NONE, this rebuilds every page, so a
                // deleted middle photo is replaced by the one after it.
                mPager.getAdapter().notifyDataSetChanged();
                refreshIndicator();
            }
        });
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PhotoPagerActivity.this);
                Glide.with(PhotoPagerActivity.this).load(mPhotos.get(position)).into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Pages are rebuilt after a delete so each shows the photo now at its position.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndicator();
            }
        });
        // refreshIndicator is called directly because selecting page 0, which is already current,
        // fires no onPageSelected. With 3 photos and current_item 1, the indicator reads 2/3.
        mPager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        refreshIndicator();
    }

    private void refreshIndicator() {
        mIndicator.setText((mPager.getCurrentItem() + 1) + "/" + mPhotos.size());
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mPhotos);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
