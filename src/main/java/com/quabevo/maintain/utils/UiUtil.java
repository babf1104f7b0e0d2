package com.quabevo.maintain.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class UiUtil {

    /**
     * Loads the image at uri into the view. The int is taken as callers pass it; nothing gives it
     * a meaning, so it is not used.
     */
    public static void setImage(Context context, ImageView imageView, Uri uri, int unused) {
        Glide.with(context).load(uri).into(imageView);
    }
}
