// Stand-in for the unserved JPush SDK: shows a pushed notification in a custom layout with its icon, title and text views.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class CustomPushNotificationBuilder {
    private static final String CHANNEL = "jpush_custom";
    private static int sNotificationId = 1000;
    private final int layout;
    private final int iconViewId;
    private final int titleViewId;
    private final int textViewId;
    public int statusBarDrawable;
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layout, int iconViewId, int titleViewId, int textViewId) {
        this.layout = layout;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }

    void show(Context context, String title, String text) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setImageViewResource(iconViewId, layoutIconDrawable);
        views.setTextViewText(titleViewId, title);
        views.setTextViewText(textViewId, text);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(sNotificationId++, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(statusBarDrawable).setContent(views).setAutoCancel(true).build());
    }
}
