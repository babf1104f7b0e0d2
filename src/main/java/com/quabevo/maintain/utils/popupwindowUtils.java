package com.quabevo.maintain.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

public class popupwindowUtils {

    /**
     * A focusable popup of the layout at the given size that closes on a touch outside it.
     */
    public static PopupWindow initPopupWindow(Context context, int layoutId, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(context).inflate(layoutId, null), width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
