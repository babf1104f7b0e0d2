package com.quabevo.maintain;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.bean.User;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend replacement on the address of R.string.server_address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String ACCOUNT = "13800000001";
    protected static final String PASSWORD = "123456";
    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(18080);
        app = RuntimeEnvironment.getApplication();
        ServiceFactory.setApisNull();
        // ButterKnife's click debouncer is static; a test ending before it re-enabled would drop the next test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the seed maintainer in through the app's own login call and saves what LoginActivity saves. */
    protected void logIn() {
        String token = ServiceFactory.getRepairapis().maintainLogin(ACCOUNT, PASSWORD).toBlocking().first().getBody().getToken();
        SpUtil.saveToken(token);
        SpUtil.saveLoginState(true);
        App.setUser(new User(ACCOUNT, PASSWORD));
    }

    /** Lets background calls finish and the main looper run, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits until the activity has started another one, and returns that Intent. */
    protected static Intent waitForStart(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
