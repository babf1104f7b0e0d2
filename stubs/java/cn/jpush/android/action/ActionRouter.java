// Stand-in for the unserved JPush SDK core: routes a command response; answers its request id.
package cn.jpush.android.action;

import android.content.Context;

import cn.jiguang.api.JResponse;
import cn.jpush.android.util.Logger2;

public class ActionRouter {
    public static long route(Context context, long connection, JResponse response) {
        Logger2.debug("ActionRouter", "route " + response);
        return response.getRid();
    }
}
