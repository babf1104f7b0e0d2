/*
 * Tests the mine tab: its rows that open other screens, the cache clean behind a confirm dialog,
 * and logging out. Setup writes a file of known size into the app cache before the main screen
 * starts, so the size the tab shows is fixed. Setup then waits for the login state and switches to
 * the tab. Tests find the fragment by its tag and its dialog in the fragment's child manager.
 */
package com.quabevo.maintain;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.ui.activity.AboutFinmeActivity;
import com.quabevo.maintain.ui.activity.ChangePasswordActivity;
import com.quabevo.maintain.ui.activity.FeedbackActivity;
import com.quabevo.maintain.ui.activity.LoginActivity;
import com.quabevo.maintain.ui.activity.MessageNotificationActivity;
import com.quabevo.maintain.ui.activity.UserAgreeActivity;
import com.quabevo.maintain.ui.fragment.MineFragment;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab rows, cleaning the cache and logging out. */
public class MineTest extends AppTestCase {
    private MainActivity main;
    private MineFragment mine;
    private File cached;

    @Before
    public void openMineTab() throws Exception {
        // The file holds 1536 bytes, and 1536 / 1024 = 1.5 KB, the "1.50KB" the tab is expected to
        // show. It is written before the screen starts so that its size is counted.
        cached = new File(app.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1536]);
        logIn();
        // Granted up front so the main screen need not ask for location.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Reset so that waitFor returns only after the main screen has stored the login state
        // again.
        SpUtil.saveLoginState(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(SpUtil::getLoginState);
        click(main.findViewById(R.id.rb_mine));
        // Looked up by the tag the tab was added under, after the click switched to it.
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String cacheSize() {
        return ((TextView) mine.getView().findViewById(R.id.tv_totalnum)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals("1.50KB", cacheSize());
        int[] rows = {R.id.ttv_aboutus, R.id.ttv_feedback, R.id.ttv_messagepush, R.id.ttv_changepwd, R.id.ttv_user_agree};
        Class<?>[] screens = {AboutFinmeActivity.class, FeedbackActivity.class, MessageNotificationActivity.class,
                ChangePasswordActivity.class, UserAgreeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.getView().findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cleanCacheAsksThenClears() {
        click(mine.getView().findViewById(R.id.ttv_clean_cache));
        DialogFragment dialog = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("clean_cache");
        // Cancel removes the dialog and must leave both the cached file and the shown size as they
        // were.
        click(dialog.getDialog().findViewById(R.id.tv_cancel));
        assertNull(mine.getChildFragmentManager().findFragmentByTag("clean_cache"));
        assertTrue(cached.exists());
        assertEquals("1.50KB", cacheSize());

        click(mine.getView().findViewById(R.id.ttv_clean_cache));
        dialog = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("clean_cache");
        // Confirming empties the whole cache directory, not only the img file, and the size label
        // drops to 0B.
        click(dialog.getDialog().findViewById(R.id.tv_sure));
        assertNull(mine.getChildFragmentManager().findFragmentByTag("clean_cache"));
        assertFalse(cached.exists());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("0B", cacheSize());
    }

    @Test
    public void logOutClearsTheLoginAndOpensLoginOnNewTask() {
        click(mine.getView().findViewById(R.id.out));
        assertFalse(SpUtil.getLoginState());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set, while ignoring any other flags the
        // intent carries.
        assertEquals(flags, login.getFlags() & flags);
    }
}
