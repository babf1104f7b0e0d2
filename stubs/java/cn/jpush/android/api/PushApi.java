// Stand-in for the unserved JPush SDK core: tells the app that a notification's action was opened.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class PushApi {
    public static void notifyAction(Context context, String extra) {
        JPushInterface.send(context, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
    }
}
