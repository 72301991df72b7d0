/*
 * Runs the account screens against a StubServer started fresh for each test on a free port, which
 * the app reaches through the app.server system property. USERKEY is set to "0" before and after
 * every test, so the logged-in key one test leaves behind can't reach the next. Each test types
 * into EditTexts and clicks as a user would, then uses waitFor to poll the main looper, because
 * the server's answer arrives after the click has returned. The outcome is read from toasts,
 * USERKEY, the values stored through SPreUtils and the activities' results. Steps that need an SMS
 * code read it back with StubServer.lastSmsCode.
 */
package com.norsalia.users.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginAct;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.RegisterAct;
import com.norsalia.users.activitys.SettingAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.UserInfoResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.fragments.MineFragment;
import com.norsalia.users.fragments.PhoneCheckFragment;
import com.norsalia.users.fragments.RegisterFragment;
import com.norsalia.users.fragments.SetPassFragment;
import com.norsalia.users.server.StubServer;
import com.norsalia.users.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The account jobs from their screens, through OkHttpUtils to the backend stand-in: register and
 * log in with the new account, log in by SMS code, reset a forgotten password, log out, a wrong
 * password and an empty field.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Seed user of stubs/server/seed.json. */
    private static final String SEED_PHONE = "13800000002";
    /**
     * USERKEY that logging in as the seed user must produce; tests compare it whole.
     */
    private static final String SEED_KEY = "0F1E2D3C4B5A69788796A5B4C3D2E1F0";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, and the one it listens on is returned and put
        // into the base address.
        int port = StubServer.start(0);
        System.setProperty("app.server", "http://127.0.0.1:" + port);
        // "0" is the logged-out key; the wrong-password test checks it is still there afterwards.
        ContactUtils.USERKEY = "0";
    }

    @After
    public void stopServer() {
        // Clears the address and stops the server so a later test class doesn't talk to a server
        // that is gone.
        System.clearProperty("app.server");
        StubServer.stop();
        ContactUtils.USERKEY = "0";
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(login.findViewById(R.id.register_btn));
        // Taken as a for-result start so the same request can be answered later with
        // receiveResult, as the system would.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterAct.class.getName(), toRegister.intent.getComponent().getClassName());

        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, toRegister.intent).setup().get();
        passSteps(register, "13912345678", "abc123");
        waitFor("the register screen closes", register::isFinishing);
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // LoginAct logs in with the phone and password the steps hand back
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, result);
        waitFor("the login screen closes", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Only the length is checked, since the new account's key is made by the server.
        assertEquals(32, ContactUtils.USERKEY.length());
        assertEquals("13912345678", SPreUtils.getParam(login, "account", ""));
        // The stored password is the MD5 of the typed one, not the plain text.
        assertEquals(Tools.md5("abc123"), SPreUtils.getParam(login, "password", ""));
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        LoginByCodeAct act = Robolectric.buildActivity(LoginByCodeAct.class).setup().get();
        type(act, R.id.phone_et, SEED_PHONE);
        click(act.findViewById(R.id.get_code_tv));
        // The code request is answered asynchronously; the toast text is the sign it came back.
        waitFor("the code is sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(act, R.id.code_et, StubServer.lastSmsCode(SEED_PHONE));
        click(act.findViewById(R.id.login_btn));
        waitFor("the login screen closes", act::isFinishing);
        assertEquals(SEED_KEY, ContactUtils.USERKEY);
        // LoginByCodeAct finishes with result code 6 for its caller.
        assertEquals(6, shadowOf(act).getResultCode());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(login.findViewById(R.id.forget_password_tv));
        // Forgotten password opens RegisterAct with a plain start, and the same three steps set
        // the new password.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, toRegister).setup().get();
        passSteps(register, SEED_PHONE, "newpass1");
        waitFor("the reset screen closes", register::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The login screen stays open under the reset flow, so it is reused to log in with the new
        // password.
        type(login, R.id.account_et, SEED_PHONE);
        type(login, R.id.password_et, "newpass1");
        click(login.findViewById(R.id.login_btn));
        waitFor("the login screen closes", login::isFinishing);
        assertEquals(SEED_KEY, ContactUtils.USERKEY);
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.account_et, SEED_PHONE);
        type(login, R.id.password_et, "wrong-password");
        click(login.findViewById(R.id.login_btn));
        waitFor("the answer is shown", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A rejected login leaves USERKEY at the logged-out "0".
        assertEquals("0", ContactUtils.USERKEY);
    }

    @Test
    public void emptyPhoneStaysOnTheScreenWithItsMessage() throws Exception {
        LoginByCodeAct act = Robolectric.buildActivity(LoginByCodeAct.class).setup().get();
        // No phone is typed; the message is checked right after the click with no waiting, so the
        // empty field is caught on the screen without a request.
        click(act.findViewById(R.id.get_code_tv));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        // The logged-in state is set up directly: the key, the stored account, the MD5 password
        // and the static user bean that MineFragment holds.
        ContactUtils.USERKEY = SEED_KEY;
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "account", SEED_PHONE);
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "password", Tools.md5("123456"));
        UserInfoResultBean.ResultInfoBean user = new UserInfoResultBean.ResultInfoBean();
        MineFragment.baseUserInfoBean = user;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingAct.class);
        intent.putExtra("userInfoBean", user);
        SettingAct setting = Robolectric.buildActivity(SettingAct.class, intent).setup().get();
        View logout = setting.findViewById(R.id.logout_tv);
        assertEquals(View.VISIBLE, logout.getVisibility());

        click(logout);
        // The logout button opens a sheet dialog; its item is picked by matching the logout string
        // among the TextView children, and the last match is kept.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = sheet.findViewById(R.id.sheet_content_ll);
        View item = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && setting.getString(R.string.logout).contentEquals(((TextView) items.getChildAt(i)).getText())) {
                item = items.getChildAt(i);
            }
        }
        assertNotNull(item);
        item.performClick();
        // Runs what the item's click posted before the logged-out state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Logging out resets the key, drops the static user, hides the logout button and blanks
        // the stored password.
        assertEquals("0", ContactUtils.USERKEY);
        assertNull(MineFragment.baseUserInfoBean);
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals("", SPreUtils.getParam(setting, "password", ""));
    }

    /** Goes through RegisterFragment, PhoneCheckFragment and SetPassFragment with the SMS code the stand-in issued. */
    private static void passSteps(RegisterAct act, String phone, String password) throws Exception {
        // Each step is read from the fragment's own view, so ids such as phone_et and next_btn are
        // found within that step only.
        View step = step(act, RegisterFragment.class);
        type(step, R.id.phone_et, phone);
        click(step.findViewById(R.id.next_btn));

        step = step(act, PhoneCheckFragment.class);
        final View getCode = step.findViewById(R.id.get_code_tv);
        // the code is sent as the step opens; the countdown starts on the reply
        waitFor("the code is sent", () -> !getCode.isEnabled());
        type(step, R.id.code_et, StubServer.lastSmsCode(phone));
        click(step.findViewById(R.id.next_btn));

        step = step(act, SetPassFragment.class);
        type(step, R.id.password_et, password);
        click(step.findViewById(R.id.sure_btn));
    }

    /**
     * Polls until the fragment in fragment_register is of the wanted type, resumed and has a view,
     * then returns that view; checking type alone could return the previous step's view while the
     * swap is still running.
     */
    private static View step(RegisterAct act, Class<? extends Fragment> type) throws InterruptedException {
        waitFor(type.getSimpleName() + " shows", () -> {
            Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.fragment_register);
            return type.isInstance(f) && f.isResumed() && f.getView() != null;
        });
        return act.getSupportFragmentManager().findFragmentById(R.id.fragment_register).getView();
    }

    /**
     * Sets text by id from the whole activity; the View overload below looks only inside one
     * subtree.
     */
    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks as a user would; the screens drop a click that comes within 500 ms of the last one. */
    private static void click(View view) throws InterruptedException {
        // Waiting 550 ms of real time keeps a 50 ms margin over the 500 ms window; performClick
        // returns false when the view has no click listener, which fails the test.
        Thread.sleep(550);
        assertTrue(view.performClick());
        // Runs what the click posted on the main thread before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms for up to 10 s of real time (10_000_000_000 ns), idling the main looper
     * each round so the callbacks posted for server replies run; the last check fails with the
     * message when the deadline passes first.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting until " + what, done.getAsBoolean());
    }
}
