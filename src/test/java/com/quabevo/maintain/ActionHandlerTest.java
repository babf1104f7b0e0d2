/*
 * Robolectric tests that call the push SDK's ActionHandler directly, as the SDK core would. They
 * check where each call ends: which activity starts, what dispatchMessage returns, what reaches a
 * supplied Handler, and what gets logged. A @Before step resets the static state that would
 * otherwise carry over between tests, so the results do not depend on test order.
 */
package com.quabevo.maintain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.ui.activity.LogoffNotificationActivity;
import com.quabevo.maintain.ui.activity.WaitingForConfirmationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;

import cn.jpush.android.action.ActionHandler;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ServiceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push SDK core calling ActionHandler; its paths end in the push stand-in and the app's receiver. */
public class ActionHandlerTest extends AppTestCase {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own handler.
     */
    private final ActionHandler handler = new ActionHandler();

    /** Each test stands for a fresh process: the SDK's singleton keeps no earlier test's app, and not rejected. */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(ServiceManager.class, "sInstance", null);
        App.setIsRejective(false);
    }

    /**
     * Delivers one message, runs what it posted to the main looper, and returns the next activity
     * the application started, or null when none was started.
     */
    private Intent handle(Object message) {
        handler.handleMessage(app, 1, message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void handledMessagesReachPushReceiver() {
        Bundle logoff = new Bundle();
        // The title chooses the route: this one leads to the logoff notice, and the message body
        // is passed on as the time extra.
        logoff.putString(JPushInterface.EXTRA_TITLE, "下线通知");
        logoff.putString(JPushInterface.EXTRA_MESSAGE, "2024-06-14 10:00");
        Intent next = handle(logoff);
        assertEquals(LogoffNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2024-06-14 10:00", next.getStringExtra("time"));

        // The handler's extra names are its (empty) hidden strings, so one extra is key, title and text.
        assertEquals(WaitingForConfirmationActivity.class.getName(),
                handle(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").putExtra("", "派单")).getComponent().getClassName());
        // A receive intent with no extras starts no activity.
        assertNull(handle(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")));
    }

    @Test
    public void dispatchEventAndActionPaths() {
        // Commands 3 and 10 return the message id they were given (42 and 43), while command 5
        // gives -1.
        assertEquals(42, handler.dispatchMessage(app, 1, 3, 42L, ByteBuffer.allocate(4).putInt(0, 5)));
        assertEquals(43, handler.dispatchMessage(app, 1, 10, 43L, ByteBuffer.allocate(0)));
        assertEquals(-1, handler.dispatchMessage(app, 1, 5, 46L, ByteBuffer.allocate(0)));
        // Stopped push: only a command answer with code 20 still goes through.
        app.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("stopped", true).commit();
        // This is the same command 3 with code 5 that returned 42 above, now refused with -1,
        // while code 20 still returns its id 45; the stopped flag is therefore read on each call.
        assertEquals(-1, handler.dispatchMessage(app, 1, 3, 44L, ByteBuffer.allocate(4).putInt(0, 5)));
        assertEquals(45, handler.dispatchMessage(app, 1, 3, 45L, ByteBuffer.allocate(4).putInt(0, 20)));

        Bundle data = new Bundle();
        data.putString("action", "run");
        // A one-element array lets the anonymous Handler hand the received Bundle back to the
        // test.
        Bundle[] ran = new Bundle[1];
        // onActionRun sends the data Bundle to the given Handler as a message on the main looper,
        // hence the idle before ran[0] is read.
        handler.onActionRun(app, 1, data, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ran[0] = msg.getData();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("run", ran[0].getString("action"));

        // Event 7 logs nothing under the ServiceManager tag, while event 19 logs "event" as its
        // first entry.
        handler.onEvent(app, 1, 7);
        assertTrue(ShadowLog.getLogsForTag("ServiceManager").isEmpty());
        handler.onEvent(app, 1, 19);
        assertEquals("event", ShadowLog.getLogsForTag("ServiceManager").get(0).msg);
    }
}
