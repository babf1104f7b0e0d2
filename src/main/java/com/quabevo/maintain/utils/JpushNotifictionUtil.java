/*
 * Registers a JPush notification style that uses an app layout: it builds a
 * CustomPushNotificationBuilder, sets its two icons and registers it under a numeric builder id.
 */
package com.quabevo.maintain.utils;

import android.content.Context;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.quabevo.maintain.R;

/**
 * Jpush自定义通知相关
 */
public class JpushNotifictionUtil {

    /**
     * 自定义通知展示Layout
     */
    public static void customPushNotification(Context mContext, int number, int buildId, int statusBarDrawable, int layoutIconDrawable) {
        // buildId fills the builder's layout slot, so it must be a layout holding the three
        // custom_push_notification view ids.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mContext, buildId, R.id.custom_push_notification_icon, R.id.custom_push_notification_title, R.id.custom_push_notification_text);
        builder.statusBarDrawable = statusBarDrawable;
        builder.layoutIconDrawable = layoutIconDrawable;
        JPushInterface.setPushNotificationBuilder(number, builder);

    }
}
