/*
 * Drives the push receiver by sending push SDK broadcasts, running the main looper, and reading
 * the next activity the app started. Helpers fake the running task list so the receiver can see
 * which activity is on top. They also read the last text given to text-to-speech. The tests cover
 * a dispatch message that speaks, vibrates, raises the music volume and opens the new-orders
 * screen. They also cover the registration, notification and opened branches, the bell setting,
 * the rejected flag, and the custom notification layout registered through JpushNotifictionUtil.
 */
package com.quabevo.maintain;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.ui.activity.LogoffNotificationActivity;
import com.quabevo.maintain.ui.activity.WaitingForConfirmationActivity;
import com.quabevo.maintain.utils.JpushNotifictionUtil;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PushReceiver handling the broadcasts the push SDK delivers; the custom notification layout. */
public class PushTest extends AppTestCase {

    /** A fresh process: not rejected (LoginActivity leaves the static flag set). */
    @Before
    public void notRejected() {
        // The flag is static on App, so a test that sets it, as receiverBranches does, would
        // otherwise carry the rejected state into the next test.
        App.setIsRejective(false);
    }

    /**
     * The looper is idled so work the receiver posts has run. The recorded start is then removed
     * from the queue and returned, or null if nothing was started, so each call sees only starts
     * caused by its own broadcast.
     */
    private Intent push(Intent sdkIntent) {
        JPushInterface.send(app, sdkIntent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent message(String title, String text) {
        return push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, text));
    }

    /**
     * Null when no TextToSpeech instance was created, which is how the bell-off case shows nothing
     * was spoken.
     */
    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    /** The app's task with this activity on top, as the system reports it. */
    private void onTop(Class<?> activity) {
        // The shadow ActivityManager then reports this single task, so any code asking for the
        // running tasks sees the given activity at the top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void dispatchedOrderIsSpokenAndOpensNewOrders() throws Exception {
        // MainActivity on top means the new-orders screen is not showing yet, so the dispatch
        // message is expected to open it.
        onTop(MainActivity.class);
        Intent next = message("派单", "您有新的维修工单");

        assertEquals(WaitingForConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // A receiver starts activities from a non-activity context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("您有新的维修工单", spoken());
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume is expected at 80 percent of the maximum, truncated to int; for example, a
        // maximum of 15 gives 12.
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void receiverBranches() throws Exception {
        // The registration broadcast starts nothing; the test only expects the id to be logged
        // under the PushReceiver tag.
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, JPushInterface.getRegistrationID(app));
        assertNull(push(registration));
        assertTrue(ShadowLog.getLogsForTag("PushReceiver").stream()
                .anyMatch(l -> l.msg.equals("接收Registration Id : " + JPushInterface.getRegistrationID(app))));

        // A received notification is expected to post exactly one notification whose title and
        // text are the pushed title and alert, and to start no activity.
        assertNull(push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新工单").putExtra(JPushInterface.EXTRA_ALERT, "阳光花园2号楼 暖气不热")));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新工单", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("阳光花园2号楼 暖气不热", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        assertEquals(WaitingForConfirmationActivity.class.getName(),
                push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)).getComponent().getClassName());

        // Bell off: not spoken, the screen still opens (here no task of the app is running); on top: not opened again.
        SpUtil.setBellremindState(false);
        assertEquals(WaitingForConfirmationActivity.class.getName(), message("派单", "工单1007").getComponent().getClassName());
        assertNull(spoken());
        onTop(WaitingForConfirmationActivity.class);
        assertNull(message("派单", "工单1008"));

        // A logoff message opens the logoff screen and passes the message text through unchanged
        // as the time extra.
        Intent logoff = message("下线通知", "2024-06-14 10:00");
        assertEquals(LogoffNotificationActivity.class.getName(), logoff.getComponent().getClassName());
        assertEquals("2024-06-14 10:00", logoff.getStringExtra("time"));

        // Once rejected, neither a dispatch nor a logoff message starts anything, even though
        // MainActivity is on top.
        App.setIsRejective(true);
        onTop(MainActivity.class);
        assertNull(message("派单", "工单1009"));
        assertNull(message("下线通知", "2024-06-14 11:00"));
    }

    @Test
    public void customNotificationShowsTitleAndTextInThePushLayout() throws Exception {
        // Registers builder 2 with the custom layout and launcher icons; the broadcast below names
        // builder_id 2 so that this builder should be used.
        JpushNotifictionUtil.customPushNotification(app, 2, R.layout.custom_push_notification, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra("builder_id", 2)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新工单").putExtra(JPushInterface.EXTRA_ALERT, "翠湖小区5号楼 暖气不热"));
        // Other notifications may be posted as well, so the last one whose content view uses the
        // custom layout is picked. If none matches, custom stays null and the next line fails the
        // test.
        Notification custom = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (n.contentView != null && n.contentView.getLayoutId() == R.layout.custom_push_notification) custom = n;
        }
        // Applying the RemoteViews inflates a real view, so the title, text and icon set on it can
        // be read back.
        View view = custom.contentView.apply(app, new FrameLayout(app));
        assertEquals("新工单", ((TextView) view.findViewById(R.id.custom_push_notification_title)).getText().toString());
        assertEquals("翠湖小区5号楼 暖气不热", ((TextView) view.findViewById(R.id.custom_push_notification_text)).getText().toString());
        assertTrue(((ImageView) view.findViewById(R.id.custom_push_notification_icon)).getDrawable() != null);
        assertEquals(R.mipmap.ic_launcher, custom.getSmallIcon().getResId());
    }
}
