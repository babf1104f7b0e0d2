/*
 * A LinearLayout that gives touch feedback by fading to 60% opacity while pressed and returning to
 * full opacity on release.
 */
package com.quabevo.maintain.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that dims itself while pressed.
 */
public class TouchLinearLayout extends LinearLayout {

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
