/*
 * Robolectric tests on the AppTestCase base. They drive four account screens by typing into views
 * and clicking, then check the toasts, finishing state, started intents, SpUtil values and the
 * state recorded by the backend server. Every click is followed by idling the main looper, so work
 * posted by the screen has run before the assertions. Tests that need a session call logIn first.
 */
package com.quabevo.maintain;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quabevo.maintain.ui.activity.ChangePasswordActivity;
import com.quabevo.maintain.ui.activity.FeedbackActivity;
import com.quabevo.maintain.ui.activity.LoginActivity;
import com.quabevo.maintain.ui.activity.LogoffNotificationActivity;
import com.quabevo.maintain.ui.activity.MessageNotificationActivity;
import com.quabevo.maintain.ui.widget.SwitchButton;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, message settings, feedback, and the notice of being logged off elsewhere. */
public class AccountSettingsTest extends AppTestCase {

    /**
     * Idling the main looper after the click runs whatever the click posted, so the next assertion
     * sees its toasts and started activities.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void changePasswordChecksThenLogsOut() throws Exception {
        logIn();
        // setup() takes the activity through create, start and resume, so its views exist and
        // onCreate has filled them, for example with the user name.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText first = change.findViewById(R.id.et_first_passwd);
        EditText second = change.findViewById(R.id.et_second_passwd);
        View submit = change.findViewById(R.id.ttv_confirm_to_submit);
        // The screen shows the account that logIn used.
        assertEquals(ACCOUNT, text((TextView) change.findViewById(R.id.tv_username)));
        // Only the second field is filled: an empty first field gives the enter-password toast
        // before the two fields are compared.
        second.setText("654321");
        click(submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        first.setText("654321");
        second.setText("654322");
        click(submit);
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch clears both fields, and joining the two texts checks both are empty in one
        // assertion.
        assertEquals("", text(first) + text(second));

        first.setText("654321");
        second.setText("654321");
        click(submit);
        // Success needs a server round trip, so the test waits for the activity start rather than
        // asserting right after the click.
        Intent login = waitForStart(change);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opens with CLEAR_TASK and NEW_TASK, so the old back stack is dropped and the user
        // has to sign in again with the new password.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        // The login state is cleared locally, and the server's first account now holds the new
        // password.
        assertFalse(SpUtil.getLoginState());
        JsonObject account = server.state().getAsJsonArray("accounts").get(0).getAsJsonObject();
        assertEquals("654321", account.get("passwd").getAsString());
    }

    @Test
    public void messageSettingsAreSavedOnBack() {
        MessageNotificationActivity settings = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        SwitchButton notification = settings.findViewById(R.id.msg_notification);
        SwitchButton bell = settings.findViewById(R.id.bell_remind);
        // Both switches start on, which matches SpUtil's true defaults.
        assertTrue(notification.isChecked() && bell.isChecked());
        click(notification);
        // The toggle is not saved at once; the preference keeps true until back is pressed.
        assertTrue(SpUtil.getMsgNotificationState());
        settings.onBackPressed();
        assertFalse(SpUtil.getMsgNotificationState());
        assertTrue(SpUtil.getBellremindState());

        // A new instance reads the saved false, which shows the setting survives recreating the
        // screen.
        settings = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        assertFalse(((SwitchButton) settings.findViewById(R.id.msg_notification)).isChecked());
        click(settings.findViewById(R.id.bell_remind));
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child; clicking it takes the same
        // save-and-finish path as back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        assertTrue(settings.isFinishing());
        assertFalse(SpUtil.getBellremindState());
    }

    @Test
    public void feedbackCountsAndThanks() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText input = feedback.findViewById(R.id.et_wentiinput);
        TextView counter = feedback.findViewById(R.id.tv_inputhint);
        // An empty submit only shows a toast and keeps the screen open.
        click(feedback.findViewById(R.id.ttv_submit));
        assertEquals("请您填写内容，再点击提交按钮", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // 250 copies of one character are typed, yet the counter stops at 200/200, the field's
        // limit.
        input.setText(new String(new char[250]).replace('\0', '热'));
        assertEquals("200/200", text(counter));
        // The counter counts characters: four Chinese characters give 4/200.
        input.setText("暖气不热");
        assertEquals("4/200", text(counter));
        click(feedback.findViewById(R.id.ttv_submit));
        assertEquals("提交成功谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logoffNoticeOffersReloginOrQuit() throws Exception {
        logIn();
        // The time extra is copied into the notice text.
        Intent notice = new Intent(app, LogoffNotificationActivity.class).putExtra("time", "2024-06-14 10:00");
        LogoffNotificationActivity logoff = Robolectric.buildActivity(LogoffNotificationActivity.class, notice).setup().get();
        assertTrue(text((TextView) logoff.findViewById(R.id.tv_mesgdec)).contains("您的账号于2024-06-14 10:00在另一台手机登录"));
        // Back is swallowed, so the notice can only be left through one of its two buttons.
        logoff.onBackPressed();
        assertFalse(logoff.isFinishing());
        // Relogin goes through the server and finishes later, so the test polls isFinishing;
        // afterwards a second token exists beside the one from logIn.
        click(logoff.findViewById(R.id.ttv_againlog));
        waitFor(logoff::isFinishing);
        assertEquals(2, server.state().getAsJsonObject("tokens").size());

        logoff = Robolectric.buildActivity(LogoffNotificationActivity.class, notice).setup().get();
        click(logoff.findViewById(R.id.ttv_quit));
        // Quit starts login with exactly NEW_TASK and CLEAR_TASK; peek leaves the intent in place
        // so the next line can still read its component.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(logoff).peekNextStartedActivity().getFlags());
        assertEquals(LoginActivity.class.getName(), shadowOf(logoff).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logoff.isFinishing());
    }
}
