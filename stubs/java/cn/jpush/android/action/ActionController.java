// Stand-in for the unserved JPush SDK core: reports a notification action (logged; no push server).
package cn.jpush.android.action;

import android.content.Context;

import cn.jpush.android.util.Logger2;

public class ActionController {
    public static void report(String msgId, int code, Context context) {
        Logger2.info("ActionController", "report " + msgId + " " + code);
    }
}
