// Stand-in for the unserved JPush SDK core: the SDK is ready once JPushInterface.init has run.
package cn.jpush.android;

import android.content.Context;

public class SdkUtils {
    public static Context appContext;

    public static boolean isReady(Context context) {
        return appContext != null;
    }
}
