/*
 * Runs the app under Robolectric for a set time. It starts the backend on port 18080, launches
 * SplashActivity, then polls about every 100 ms for a newly started activity, builds it, and
 * prints the visible texts of each screen. Started intents are looked for on the application
 * first, and then on the current activity once that activity is finishing.
 */
package com.quabevo.maintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.maintain.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the backend replacement, launches the app through App and
 * SplashActivity under Robolectric and prints each screen as it comes up, for -Dstart.seconds seconds.
 * Kept out of the test run by the surefire excludes in pom.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(18080);
        // With start.seconds unset, the default of 30 gives a 30000 ms wall-clock run.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 30);
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(current);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // Both real time and looper time advance, so delayed posts and answers from background
            // threads get a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An activity started from an activity context is recorded on that activity, so it is
            // checked only when the current screen is leaving.
            if (next == null && current.isFinishing()) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // Intents without a component, that is implicit ones, are skipped.
            if (next != null && next.getComponent() != null) {
                // The intent is passed to buildActivity, so the new screen sees its extras.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                print(current);
            }
        }
        server.stop();
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen: " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so the method returns before visiting children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and each text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
