/*
 * A ViewPager that builds its own adapter from a list of drawable ids. Each id gets one
 * center-cropped ImageView, created when its page comes into range and removed when it leaves.
 */
package com.quabevo.maintain.ui.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Paging banner: one full-size image page per drawable resource given to setPages.
 */
public class ConvenientBanner extends ViewPager {

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter reads the given list on every call, so the list's size at any moment is the page
     * count.
     */
    public void setPages(final List<Integer> imageResIds) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageResIds.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(imageResIds.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
