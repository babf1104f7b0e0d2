// Stand-in for the unserved JPush SDK core: turns a pushed message into the app's message broadcast.
package cn.jpush.android.action;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.CacheEntry;

public class DataStore {
    public static CacheEntry parse(Context context, String appKey, String msgId, String message, String title) {
        CacheEntry entry = new CacheEntry();
        entry.message = message;
        entry.title = title;
        return entry;
    }

    public static void handle(Context context, CacheEntry entry) {
        JPushInterface.send(context, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, entry.message).putExtra(JPushInterface.EXTRA_TITLE, entry.title));
    }
}
