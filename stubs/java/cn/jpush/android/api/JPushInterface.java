// Stand-in for the unserved JPush SDK: its app-facing interface; no push server, a registration id kept per install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.SdkUtils;
import cn.jpush.android.util.Logger2;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new HashMap<Integer, CustomPushNotificationBuilder>();

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        Logger2.debugMode = debug;
    }

    /**
     * Makes the SDK ready and tells the app its registration id, as the SDK's broadcast does.
     */
    public static void init(Context context) {
        SdkUtils.appContext = context.getApplicationContext();
        send(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context)));
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static String getRegistrationID(Context context) {
        String id = prefs(context).getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
        Logger2.info("JPushInterface", "alias " + alias + ", tags " + tags);
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }

    /**
     * Broadcasts an SDK intent to the app's own receiver (action with category and package). A received
     * notification whose "builder_id" names a registered builder is first shown with it, as the SDK does.
     */
    public static void send(Context context, Intent intent) {
        CustomPushNotificationBuilder builder = ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())
                ? BUILDERS.get(intent.getIntExtra("builder_id", 0)) : null;
        if (builder != null) {
            builder.show(context, intent.getStringExtra(EXTRA_NOTIFICATION_TITLE), intent.getStringExtra(EXTRA_ALERT));
        }
        context.sendBroadcast(intent.addCategory(context.getPackageName()).setPackage(context.getPackageName()));
    }
}
