// Stand-in for the unserved AutoLayout library: turns sizes written in design pixels (px) into device pixels.
package com.zhy.autolayout.utils;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {
    private static final String[] ATTRS = {"layout_width", "layout_height", "layout_marginLeft", "layout_marginTop",
            "layout_marginRight", "layout_marginBottom", "paddingLeft", "paddingTop", "paddingRight", "paddingBottom",
            "textSize", "layout_margin", "padding"};
    private static final Map<View, Integer> OWN = new WeakHashMap<View, Integer>();

    /**
     * Scales the view's own px size, margins, padding and text size, unless its auto parent already did.
     */
    public static void auto(View view) {
        Integer mask = OWN.get(view);
        if (mask != null) {
            scale(view, view.getLayoutParams(), mask);
        }
    }

    /**
     * Scales only the view's own px width and height, unless its auto parent already did.
     */
    public static void autoSize(View view) {
        Integer mask = OWN.get(view);
        if (mask != null) {
            scale(view, view.getLayoutParams(), mask & 3);
        }
    }

    /**
     * Device pixels that one design pixel of height is.
     */
    public static float getPercentHeight1px() {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return config.getScreenHeight() * 1.0f / config.getDesignHeight();
    }

    /**
     * Bits of the ATTRS order (layout_margin and padding set all four sides) that the tag gives in px.
     */
    public static int pxMask(AttributeSet attrs) {
        int mask = 0;
        for (int i = 0; i < ATTRS.length; i++) {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", ATTRS[i]);
            if (value != null && value.endsWith("px")) {
                mask |= i == 11 ? 0x3c : i == 12 ? 0x3c0 : 1 << i;
            }
        }
        return mask;
    }

    /**
     * Remembers which of a view's own sizes its tag gives in px, for auto(View).
     */
    public static void remember(View view, AttributeSet attrs) {
        OWN.put(view, pxMask(attrs));
    }

    /**
     * Scales the masked px values of the view and of the layout params it has or is being added with, once.
     */
    public static void scale(View view, ViewGroup.LayoutParams params, int mask) {
        OWN.remove(view);
        if (mask == 0) {
            return;
        }
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext());
        float x = config.getScreenWidth() * 1.0f / config.getDesignWidth();
        float y = getPercentHeight1px();
        if (params != null) {
            params.width = size(params.width, x, mask & 1);
            params.height = size(params.height, y, mask & 2);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins(size(m.leftMargin, x, mask & 4), size(m.topMargin, y, mask & 8),
                        size(m.rightMargin, x, mask & 16), size(m.bottomMargin, y, mask & 32));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(size(view.getPaddingLeft(), x, mask & 64), size(view.getPaddingTop(), y, mask & 128),
                size(view.getPaddingRight(), x, mask & 256), size(view.getPaddingBottom(), y, mask & 512));
        if ((mask & 1024) != 0 && view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size(Math.round(text.getTextSize()), x, 1));
        }
    }

    private static int size(int px, float ratio, int flag) {
        return flag != 0 && px > 0 ? Math.max(1, Math.round(px * ratio)) : px;
    }
}
