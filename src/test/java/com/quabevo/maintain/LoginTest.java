/*
 * Drives LoginActivity against the local backend. A good login opens the main screen and saves the
 * worker. Refusals come both from local checks and from the server, and the agreement link is
 * covered. The top view is checked shrinking while the keyboard takes space. Each test sets the
 * login field before submit() uses it.
 */
package com.quabevo.maintain;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.ui.activity.LoginActivity;
import com.quabevo.maintain.ui.activity.UserAgreeActivity;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, and the checks and refusals before it. */
public class LoginTest extends AppTestCase {
    private LoginActivity login;

    /**
     * Fills in account and password, sets the agreement box, taps login and runs the posted work.
     */
    private void submit(String account, String passwd, boolean agree) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(passwd);
        ((CheckBox) login.findViewById(R.id.cb_user_agree)).setChecked(agree);
        login.findViewById(R.id.tv_rightnowlogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSavesTheWorkerAndOpensMain() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(ACCOUNT, PASSWORD, true);
        // The main screen starts only after the server answers, so its Intent is waited for.
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(SpUtil.getLoginState());
        // The saved token must be one the server has issued, and the worker's company and name are
        // expected to be saved too.
        assertTrue(server.state().getAsJsonObject("tokens").has(SpUtil.getToken()));
        assertEquals("城北热力维修公司", SpUtil.getCompany());
        assertEquals("张师傅", SpUtil.getName());
        assertEquals(ACCOUNT, SpUtil.getUser().getAccount());
    }

    @Test
    public void refusalsGiveTheirToasts() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password, then an empty account, then an unchecked agreement are each refused
        // with a toast.
        submit(ACCOUNT, "", true);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        submit("", PASSWORD, true);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        submit(ACCOUNT, PASSWORD, false);
        assertEquals("请同意维修师傅用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        // A wrong password reaches the server. After its refusal no login state is saved and the
        // server holds no token.
        submit(ACCOUNT, "654321", true);
        waitFor(() -> "请检查您的账号和密码是否正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SpUtil.getLoginState());
        assertTrue(server.state().getAsJsonObject("tokens").entrySet().isEmpty());

        // The agreement text opens UserAgreeActivity.
        login.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserAgreeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The window resizes (SOFT_INPUT_ADJUST_RESIZE) by the keyboard's height, or back. */
    private static void resize(View content, int height) {
        // Sets the content view's height and lays it out again, as a keyboard resize would, then
        // runs 600 ms of posted work.
        content.getLayoutParams().height = height;
        content.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void keyboardShrinksTheTopView() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View content = login.findViewById(android.R.id.content);
        View top = login.findViewById(R.id.ll_topview);
        int bottom = top.getPaddingBottom();
        // Losing 300 px of height is expected to scale the top view to 0.8 and drop its bottom
        // padding. Restoring MATCH_PARENT brings back scale 1 and the padding read before.
        resize(content, content.getHeight() - 300);
        assertEquals(0.8f, top.getScaleX(), 0.01f);
        assertEquals(0, top.getPaddingBottom());
        resize(content, ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(1f, top.getScaleX(), 0.01f);
        assertEquals(bottom, top.getPaddingBottom());
    }
}
