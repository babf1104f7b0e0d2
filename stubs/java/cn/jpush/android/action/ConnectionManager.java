// Stand-in for the unserved JPush SDK core: the push connection (none here); a timed-out request is logged.
package cn.jpush.android.action;

import android.content.Context;

import cn.jpush.android.util.Logger2;

public class ConnectionManager {
    private static final ConnectionManager sInstance = new ConnectionManager();

    public static ConnectionManager getInstance(Context context) {
        return sInstance;
    }

    public void handleTimeout(long rid) {
        Logger2.warn("ConnectionManager", "timeout " + rid);
    }
}
