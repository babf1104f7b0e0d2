// Stand-in for the unserved JPush SDK core: hands an SDK intent on to the app as its broadcast.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.util.Logger2;

public class ServiceBridge {
    public static void prepare() {
        Logger2.verbose("ServiceBridge", "prepare");
    }

    public static void handleIntent(Context context, Intent intent) {
        Intent broadcast = new Intent(intent.getAction());
        if (intent.getExtras() != null) {
            broadcast.putExtras(intent.getExtras());
        }
        JPushInterface.send(context, broadcast);
    }
}
