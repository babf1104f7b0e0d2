// Stand-in for the unserved JPush SDK core: its logger over android.util.Log.
package cn.jpush.android.util;

import android.util.Log;

public class Logger2 {
    public static boolean debugMode;

    public static void verbose(String tag, String msg) {
        if (debugMode) Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugMode) Log.d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        if (debugMode) Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
