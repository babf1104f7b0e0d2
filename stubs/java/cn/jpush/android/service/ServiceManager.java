// Stand-in for the unserved JPush SDK core: runs actions and hands received bundles to the app.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.util.Logger2;

public class ServiceManager {
    public static IBinder binder;
    private static ServiceManager sInstance;
    private final Context mContext;

    private ServiceManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ServiceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ServiceManager(context);
        }
        return sInstance;
    }

    /**
     * A received bundle reaches the app as a pushed message.
     */
    public static void handleBundle(Bundle bundle) {
        JPushInterface.send(sInstance.mContext, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtras(bundle));
    }

    public void runAction(Bundle bundle, Handler handler) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    public void handleEvent() {
        Logger2.debug("ServiceManager", "event");
    }
}
