package com.quabevo.maintain.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A value in the given TypedValue unit as pixels; unit 0 (COMPLEX_UNIT_PX) returns it as is.
     */
    public static float getDimmenValue(int unit, int value, Context context) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
