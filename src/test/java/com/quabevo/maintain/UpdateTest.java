/*
 * Tests the version check and the forced update against the test server, which reports its
 * newest_version at the app update path and serves a 32 KiB package at the download URL. Each test
 * sets the installed versionName through the shadow package manager before building the screens
 * whose checks read it. One test starts at version 0.9.0 on the login screen and follows the
 * forced update through the download to the install intent. The other builds the login, main and
 * about screens at the default version and again at 1.0.1, and reads what each screen offers.
 */
package com.quabevo.maintain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.ui.activity.AboutFinmeActivity;
import com.quabevo.maintain.ui.activity.ForcedUpdatingActivity;
import com.quabevo.maintain.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check (server newest_version against "V" + versionName) and the forced update. */
public class UpdateTest extends AppTestCase {

    /**
     * Changes the package info Robolectric keeps for this app, so later getPackageInfo calls
     * report the new versionName.
     */
    private void setVersionName(String versionName) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    /**
     * Running the main looper after the tap lets posted work, such as toasts, dialogs and activity
     * starts, finish before the assertions.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetHooks() {
        // The second test replaces the IO scheduler, and resetting the hooks keeps that
        // replacement out of other tests.
        RxJavaHooks.reset();
    }

    @Test
    public void newerVersionForcesDownloadAndInstall() throws Exception {
        setVersionName("0.9.0");
        // With 0.9.0, waitForStart is expected to return the forced update screen carrying the
        // server version in pageddata_flag.
        Intent update = waitForStart(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(ForcedUpdatingActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("V1.0.0", update.getStringExtra("pageddata_flag"));

        ForcedUpdatingActivity forced = Robolectric.buildActivity(ForcedUpdatingActivity.class, update).setup().get();
        assertTrue(((TextView) forced.findViewById(R.id.tv_newversion)).getText().toString().contains("V1.0.0"));
        click(forced.findViewById(R.id.btn_rightnow_update));
        // The install Intent is the one that carries the downloaded file.
        Intent[] started = new Intent[1];
        // Each poll removes one recorded start, so starts without data are skipped until one
        // carries a Uri; the one-element array lets the lambda hand that Intent out.
        waitFor(() -> (started[0] = shadowOf(forced).getNextStartedActivity()) != null && started[0].getData() != null);
        Intent install = started[0];
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is expected to be shared through the app's own content authority rather than as
        // a plain file path.
        assertEquals("com.quabevo.maintain.provider", install.getData().getAuthority());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("拼命加载中100%", ((TextView) progress.findViewById(R.id.tv_loading_text)).getText().toString());
        // The test server answers with 32 KiB that begin with the requested path and are zero
        // after it, so the length and prefix show that the whole body reached the file.
        byte[] apk = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "finme_apk_update.apk").toPath());
        assertEquals(32 * 1024, apk.length);
        assertTrue(new String(apk, "UTF-8").startsWith("apk/maintain_android.V1.0.0.apk"));
    }

    @Test
    public void updateOffersFollowTheVersionComparison() throws Exception {
        // Calls run in place, so every screen's check has answered once the main looper is idle.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        logIn();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutFinmeActivity about = Robolectric.buildActivity(AboutFinmeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // At the default versionName, neither login nor main is expected to start the forced
        // update.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The red dot is checked after switching to the mine tab, and the about screen's dot is
        // checked as well.
        click(main.findViewById(R.id.rb_mine));
        assertEquals(View.GONE, main.findViewById(R.id.tv_rednew).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.rednew).getVisibility());
        click(about.findViewById(R.id.trl_update));
        assertEquals("当前版本已是最新", ShadowToast.getTextOfLatestToast());

        // A versionName of 1.0.1 is expected to make main start the forced update for V1.0.0 and
        // to show both red dots.
        setVersionName("1.0.1");
        // Fresh screens are built so their checks read the changed versionName.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        about = Robolectric.buildActivity(AboutFinmeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("V1.0.0", shadowOf(main).getNextStartedActivity().getStringExtra("pageddata_flag"));
        click(main.findViewById(R.id.rb_mine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_rednew).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.rednew).getVisibility());
        click(about.findViewById(R.id.trl_update));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer dialog's positive button is pressed with external storage reported as mounted.
        // The download that follows is expected to end in the package check failure toast and to
        // start no install activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "安装包校验失败,请尝试重新下载".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
