/*
 * Walks the launch path in one test. First the timed splash leads to the three-page guide, whose
 * start button goes to login. Then skipped splashes go to login, or to the main screen once a
 * login state is saved.
 */
package com.quabevo.maintain;

import android.content.Intent;
import android.os.Looper;

import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.ui.activity.GuideActivity;
import com.quabevo.maintain.ui.activity.LoginActivity;
import com.quabevo.maintain.ui.activity.SplashActivity;
import com.quabevo.maintain.ui.widget.convenientbanner.ConvenientBanner;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, then the guide on the first run, later the login or main screen. */
public class LaunchTest extends AppTestCase {

    /**
     * Runs posted work, pops the started activity, checks that the splash closed itself, and
     * returns the target's class name.
     */
    private static String next(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsGuideThenLaterRunsSkipIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 1500 ms nothing has started yet; 600 ms more, 2100 ms in all, brings the guide, so
        // the splash delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(GuideActivity.class.getName(), next(splash));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, ((ConvenientBanner) guide.findViewById(R.id.banner_wellcome)).getAdapter().getCount());
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second splash, skipped, goes to login rather than the guide, since the first run is
        // over.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(LoginActivity.class.getName(), next(splash));

        // With a saved login state, the skipped splash goes straight to the main screen.
        SpUtil.saveLoginState(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), next(splash));
    }
}
