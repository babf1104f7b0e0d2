// Stand-in for the unserved JPush SDK core: whether push is stopped (resumePush clears it).
package cn.jpush.android.service;

import android.content.Context;

public class ServiceInterface {
    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", false);
    }

    public static boolean isPushDisabled(Context context) {
        return isPushStopped(context);
    }
}
