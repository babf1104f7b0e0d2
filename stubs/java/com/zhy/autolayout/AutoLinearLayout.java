// Stand-in for the unserved AutoLayout library: a LinearLayout whose children's px sizes are scaled to the device.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Scales an inflated child's px sizes once, as it is added, unlike AutoLayout, which adjusts
 * children on every measure.
 */
public class AutoLinearLayout extends LinearLayout {
    private LayoutParams mInflated;
    private int mPxMask;

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutConifg.getInstance().init(context);
        AutoUtils.remember(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        mPxMask = AutoUtils.pxMask(attrs);
        mInflated = super.generateLayoutParams(attrs);
        return mInflated;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (params == mInflated) {
            AutoUtils.scale(child, params, mPxMask);
            mInflated = null;
        }
        super.addView(child, index, params);
    }
}
