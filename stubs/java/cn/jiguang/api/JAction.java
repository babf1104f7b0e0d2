// Stand-in for the unserved JPush SDK core: the action interface the SDK calls.
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.ByteBuffer;

public interface JAction {
    long dispatchMessage(Context context, long connection, int command, Object head, ByteBuffer body);

    void dispatchTimeOutMessage(Context context, long connection, long rid, int command);

    IBinder getBinderByType(String type);

    String getSdkVersion();

    void handleMessage(Context context, long connection, Object message);

    boolean isSupportedCMD(int command);

    void onActionRun(Context context, long connection, Bundle bundle, Object handler);

    void onEvent(Context context, long connection, int event);
}
