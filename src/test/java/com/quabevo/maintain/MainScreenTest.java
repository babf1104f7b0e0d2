/*
 * Drives the main screen under Robolectric: how it sets up the session at start-up, how its tabs
 * switch, how a second back press exits, and how the home entries open other screens. Each test
 * logs in through the inherited helper before building MainActivity, so the screen starts against
 * the test backend. Clicks go through the local click helper. That helper idles the main looper,
 * so the work a click posts has run before anything is asserted.
 */
package com.quabevo.maintain;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.quabevo.maintain.receiver.LocationUpdateService;
import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.ui.activity.SubmittedListActivity;
import com.quabevo.maintain.ui.activity.WaitForSubmissionActivity;
import com.quabevo.maintain.ui.activity.WaitingForConfirmationActivity;
import com.quabevo.maintain.ui.activity.WorkOrderSeekActivity;
import com.quabevo.maintain.ui.fragment.HomeFragment;
import com.quabevo.maintain.ui.fragment.MineFragment;
import com.quabevo.maintain.ui.fragment.RepairFragment;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the home tab entries. */
public class MainScreenTest extends AppTestCase {
    private MainActivity main;

    /**
     * Passes only if every fragment the manager holds is visible exactly when it is an instance of
     * shown. The class name labels a failing fragment. The submit button's visibility is checked
     * as part of the same tab state.
     */
    private void assertTab(Class<? extends Fragment> shown, int submitVisibility) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getClass().getSimpleName(), shown.isInstance(f), f.isVisible());
        }
        assertEquals(submitVisibility, main.findViewById(R.id.top_submit).getVisibility());
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // performClick only queues posted work such as fragment transactions. Draining the main
        // looper applies that work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenSetsUpTheSession() throws Exception {
        logIn();
        // Cleared before the screen starts, so the wait below can only end once the screen itself
        // stores a logged-in state again.
        SpUtil.saveLoginState(false);
        SpUtil.saveCompanyName("城北热力维修公司");
        SpUtil.saveName("张师傅");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar title joins the saved company name and the saved worker name with a colon.
        assertEquals("城北热力维修公司:张师傅", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(LocationUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.ACCESS_FINE_LOCATION"));
        waitFor(SpUtil::getLoginState);
        // Counts the token entries the backend holds once the screen has set up its session. Two
        // are expected.
        assertEquals(2, server.state().getAsJsonObject("tokens").size());

        assertTab(HomeFragment.class, View.GONE);
        click(R.id.rb_repairs);
        assertTab(RepairFragment.class, View.VISIBLE);
        click(R.id.rb_mine);
        assertTab(MineFragment.class, View.GONE);
        click(R.id.rb_home);
        assertTab(HomeFragment.class, View.GONE);
        // Tabs are reused rather than added on each click: after visiting all three and returning
        // home, the manager holds exactly three fragments.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecurityManager old = System.getSecurityManager();
        // A System.exit call would end the test JVM. This manager turns it into a
        // SecurityException that carries the status. The empty checkPermission lets every other
        // check pass, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            main.onBackPressed();
            // Reached only if the second press did not call System.exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests run without the exit trap even if an assertion
            // failed.
            System.setSecurityManager(old);
        }
        // A single toast shows that the second press exited instead of warning again.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void homeEntriesOpenTheListsAndTheSearch() {
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] rows = {R.id.home_new_orders, R.id.home_today_repairs, R.id.home_delivered, R.id.home_seek};
        Class<?>[] screens = {WaitingForConfirmationActivity.class, WaitForSubmissionActivity.class,
                SubmittedListActivity.class, WorkOrderSeekActivity.class};
        // Pops one pending start left from setup, if there is one, so each check in the loop reads
        // the activity that its own click opened.
        shadowOf(main).getNextStartedActivity();
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Opening the entries leaves the main screen open beneath them.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aTapOnATabShowsIt() {
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = main.findViewById(R.id.rb_mine);
        // A real down/up pair at one point, 10 ms apart, goes through the view's touch handling
        // instead of performClick.
        mine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(MineFragment.class, View.GONE);
    }
}
