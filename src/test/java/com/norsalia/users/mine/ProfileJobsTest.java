/*
 * Robolectric tests for the account screens: WeChat sign-in and binding a phone, editing the
 * profile, signature and password, changing the phone, unbinding WeChat, and logging out. Each
 * result is checked both on screen and through ask or me against StubServer. userInfo() logs the
 * seed user in, fetches the user through me(), and passes it under "userInfoBean" to UserInfoAct,
 * then waits for the nickname. ContactUtils.USERKEY is static state that the login, bind and
 * logout steps change and that ask reads, so its value carries from step to step within a test.
 * step waits for a given fragment in the fragment_register container of the binding screen.
 */
package com.norsalia.users.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.activitys.ChangePassAct;
import com.norsalia.users.activitys.ChangePhoneAct;
import com.norsalia.users.activitys.CheckPhoneAct;
import com.norsalia.users.activitys.LoginAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.NewPhoneAct;
import com.norsalia.users.activitys.SettingAct;
import com.norsalia.users.activitys.SignAct;
import com.norsalia.users.activitys.ThirdLoginBindAct;
import com.norsalia.users.activitys.UserInfoAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.UserInfoResultBean;
import com.norsalia.users.fragments.ThirdLoginBindFragment;
import com.norsalia.users.fragments.ThirdLoginCodeFragment;
import com.norsalia.users.server.StubServer;
import com.norsalia.users.tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs of the mine tab: WeChat sign-in and binding a phone to it, the profile, the
 * signature, the password, the bound phone, unbinding WeChat, and the wrong inputs they
 * answer with a message.
 */
public class ProfileJobsTest extends MineJobSupport {

    /**
     * This package name is passed to install so the package manager lists WeChat for the sign-in
     * test.
     */
    private static final String WECHAT = "com.tencent.mm";

    /** UserInfoAct with the user's data that the mine tab hands it, once the profile shows. */
    private static ActivityController<UserInfoAct> userInfo() throws Exception {
        // The login must come before me(), because ask sends the logged-in key that picks whose
        // data comes back.
        loginSeedUser();
        // The server's reply is turned into the bean type that the mine tab passes under
        // "userInfoBean".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoAct.class)
                .putExtra("userInfoBean", me().toJavaObject(UserInfoResultBean.ResultInfoBean.class));
        return userInfo(intent);
    }

    private static ActivityController<UserInfoAct> userInfo(Intent intent) throws InterruptedException {
        // The controller is returned, not just the activity, so that editSignature can later pause
        // and resume the same UserInfoAct.
        ActivityController<UserInfoAct> controller = Robolectric.buildActivity(UserInfoAct.class, intent).setup();
        final UserInfoAct info = controller.get();
        waitFor("the profile shows", () -> "小林".contentEquals(text(info, R.id.opr_nickname_tv)));
        return controller;
    }

    private static CharSequence text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText();
    }

    @Test
    public void weChatSignInHandsOverAndBindingAPhoneLinksTheWeChatId() throws Exception {
        install(WECHAT);
        LoginAct login = open(LoginAct.class, new Intent());
        // With WeChat listed as installed, the click goes on to authorisation. That step fails
        // here, so the toast shows and LoginAct stays open.
        click(login, R.id.wechat_login_tv);
        // the sign-in service is not reached here: its stand-in reports an error
        assertEquals("授权登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // LoginAct opens the binding when the signed-in WeChat id has no account yet
        Bundle auth = new Bundle();
        auth.putInt("way", 2);
        auth.putString("openId", "wx-open-1");
        auth.putString("name", "微信用户");
        auth.putString("sex", "1");
        auth.putString("headPortrait", "");
        auth.putString("deviceNo", "device-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginBindAct.class)
                .putExtra("jumpType", 2).putExtra("authData", auth);
        ThirdLoginBindAct bind = open(ThirdLoginBindAct.class, intent);
        // step returns only once ThirdLoginBindFragment is in the container, resumed, and has its
        // view, so the phone field exists.
        View step = step(bind, ThirdLoginBindFragment.class);
        ((EditText) step.findViewById(R.id.phone_et)).setText("13912340001");
        click(step.findViewById(R.id.next_btn));

        // After next, the same container holds the code fragment, which step waits for in the same
        // way.
        step = step(bind, ThirdLoginCodeFragment.class);
        final View getCode = step.findViewById(R.id.get_code_tv);
        click(getCode);
        // The get-code button turning disabled is taken as the sign that the code request was
        // made.
        waitFor("the code is sent", () -> !getCode.isEnabled());
        ((EditText) step.findViewById(R.id.code_et)).setText(StubServer.lastSmsCode("13912340001"));
        click(step.findViewById(R.id.sure_btn));
        waitFor("the binding closes", bind::isFinishing);
        // A result of RESULT_OK and a 32-character USERKEY show that binding logged the new
        // account in.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(32, ContactUtils.USERKEY.length());

        // the next WeChat sign-in with that id finds the account
        JSONObject known = ask("login", "queryAccountIsExist", "way", 2, "openId", "wx-open-1,null");
        assertEquals("0", known.getString("resultcode"));
        assertEquals("13912340001", known.getJSONObject("result").getString("account"));
    }

    @Test
    public void editNicknameAndSex() throws Exception {
        loginSeedUser();
        MainTabAct main = mineTab();
        // userInfo(intent) builds UserInfoAct from the very intent the mine tab started and waits
        // for the profile to show.
        UserInfoAct info = userInfo(openFromMine(main, R.id.user_head_iv, UserInfoAct.class)).get();
        click(info, R.id.opr_nickname_tv);
        ((EditText) dialog().findViewById(R.id.dialog_content_et)).setText("林小满");
        clickInDialog(R.id.sure_tv);
        // meQuietly turns me()'s checked exception into an AssertionError so it can be called
        // inside the condition.
        waitFor("the name is stored", () -> "林小满".equals(meQuietly().getString("name")));
        // the app reloads the profile under its loading dialog, which would cover the next sheet
        waitFor("the profile has reloaded", () -> !dialog().isShowing());

        click(info, R.id.opr_sex_tv);
        // clickInDialog(String) finds the line of the sheet by its text, so "女" picks that choice.
        // The server then holds sex as "2".
        clickInDialog("女");
        waitFor("the sex is stored", () -> "2".equals(meQuietly().getString("sex")));
        waitFor("the profile shows both", () -> "女".contentEquals(text(info, R.id.opr_sex_tv))
                && "林小满".contentEquals(text(info, R.id.opr_nickname_tv)));
    }

    @Test
    public void editSignature() throws Exception {
        ActivityController<UserInfoAct> controller = userInfo();
        UserInfoAct info = controller.get();
        click(info, R.id.sign_ll);
        SignAct sign = open(SignAct.class, started(info, SignAct.class));
        EditText field = sign.findViewById(R.id.say_content_et);
        // SignAct opens already filled with the seed user's current signature.
        assertEquals("爱逛街", field.getText().toString());
        field.setText("今天也要好好吃饭");
        click(sign, R.id.right_tv);
        waitFor("the signature screen closes", sign::isFinishing);

        // The new signature shows only after the profile goes through pause and resume, which the
        // test drives by hand.
        controller.pause().resume();
        waitFor("the profile shows the new signature", () -> "今天也要好好吃饭".contentEquals(text(info, R.id.sign_tv)));
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        UserInfoAct info = userInfo().get();
        click(info, R.id.pass_ll);
        ChangePassAct pass = open(ChangePassAct.class, started(info, ChangePassAct.class));
        type(pass, R.id.old_password_et, "123456");
        type(pass, R.id.new_password_et, "654321");
        click(pass, R.id.sure_btn);
        waitFor("the password screen closes", pass::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // After the change, logging in with the old password returns resultcode "1003", while the
        // new one returns "0".
        assertEquals("1003", ask("login", "userAppLogin", "account", SEED_PHONE, "password", Tools.md5("123456")).getString("resultcode"));
        assertEquals("0", ask("login", "userAppLogin", "account", SEED_PHONE, "password", Tools.md5("654321")).getString("resultcode"));
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        UserInfoAct info = userInfo().get();
        click(info, R.id.account_layout);
        ChangePhoneAct change = open(ChangePhoneAct.class, started(info, ChangePhoneAct.class));
        // The phone shows masked, with only its first three and last four digits visible.
        assertEquals("138****0001", text(change, R.id.phone_tv).toString());
        click(change, R.id.change_phone_btn);

        // the old phone gets its code as the check opens
        CheckPhoneAct check = open(CheckPhoneAct.class, started(change, CheckPhoneAct.class));
        waitFor("the code is sent", () -> !check.findViewById(R.id.get_code_tv).isEnabled());
        type(check, R.id.code_et, StubServer.lastSmsCode(SEED_PHONE));
        click(check, R.id.next_btn);
        // peekNextStartedActivity leaves the intent in place, so started can still take it on the
        // next line.
        waitFor("the new phone screen opens", () -> shadowOf(check).peekNextStartedActivity() != null);

        NewPhoneAct phone = open(NewPhoneAct.class, started(check, NewPhoneAct.class));
        type(phone, R.id.phone_et, "13912340002");
        click(phone, R.id.get_code_tv);
        waitFor("the code is sent", () -> !phone.findViewById(R.id.get_code_tv).isEnabled());
        type(phone, R.id.code_et, StubServer.lastSmsCode("13912340002"));
        click(phone, R.id.commit_btn);
        waitFor("the new phone screen closes", phone::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912340002", me().getString("account"));
    }

    @Test
    public void unbindWeChat() throws Exception {
        loginSeedUser();
        // bound as the WeChat sign-in would have bound it (that sign-in never succeeds here)
        assertEquals("0", ask("wuseraccount", "updateAccountByUserKey", "type", "2", "wechatId", "wx-open-2").getString("resultcode"));
        UserInfoAct info = userInfo().get();
        String bound = info.getString(R.string.binded_str);
        waitFor("WeChat shows bound", () -> bound.contentEquals(text(info, R.id.opr_wecat_tv)));

        click(info, R.id.wechat_layout);
        clickInDialog(R.id.sure_tv);
        waitFor("WeChat shows unbound", () -> info.getString(R.string.nobind_str).contentEquals(text(info, R.id.opr_wecat_tv)));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // After unbinding, the server holds an empty wechatId.
        assertEquals("", me().getString("wechatId"));

        // binding again needs WeChat: without it the row opens WeChat's page
        click(info, R.id.wechat_layout);
        // This test never calls install for WeChat, so this click opens WeChat's web page instead
        // of starting a new binding.
        assertEquals("http://weixin.qq.com", shadowOf(info).getNextStartedActivity().getDataString());
    }

    @Test
    public void wrongInputsStayOnTheScreenWithTheirMessage() throws Exception {
        loginSeedUser();
        // The "pass" extra carries the MD5 of the seed password, which ChangePassAct is given to
        // compare against.
        Intent toPass = new Intent(RuntimeEnvironment.getApplication(), ChangePassAct.class)
                .putExtra("pass", Tools.md5("123456"));
        ChangePassAct pass = open(ChangePassAct.class, toPass);
        type(pass, R.id.old_password_et, "111111");
        type(pass, R.id.new_password_et, "654321");
        click(pass, R.id.sure_btn);
        waitFor("the answer shows", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pass, R.id.old_password_et, "123456");
        // A four-character new password is refused at once with change_pass_error3, and the screen
        // stays open.
        type(pass, R.id.new_password_et, "6543");
        click(pass, R.id.sure_btn);
        assertEquals(pass.getString(R.string.change_pass_error3), ShadowToast.getTextOfLatestToast());
        assertFalse(pass.isFinishing());

        NewPhoneAct phone = open(NewPhoneAct.class, new Intent(RuntimeEnvironment.getApplication(), NewPhoneAct.class));
        type(phone, R.id.phone_et, "13912340003");
        // The code was never issued for this phone, so the commit is refused and the account below
        // stays SEED_PHONE.
        type(phone, R.id.code_et, "000000");
        click(phone, R.id.commit_btn);
        waitFor("the answer shows", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        assertEquals(SEED_PHONE, me().getString("account"));
    }

    @Test
    public void logOutFromTheMineTabLeavesNoName() throws Exception {
        loginSeedUser();
        // The controller is built here instead of through mineTab, so the tab can be paused and
        // resumed after logout.
        ActivityController<MainTabAct> controller = Robolectric.buildActivity(MainTabAct.class).setup();
        MainTabAct main = controller.get();
        ((RadioButton) main.findViewById(R.id.radio_mine)).setChecked(true);
        waitFor("the user's name shows", () -> mine(main).getView() != null
                && findText(mine(main).getView(), "小林") != null);
        SettingAct setting = open(SettingAct.class, openFromMine(main, R.id.setting_iv, SettingAct.class));
        click(setting, R.id.logout_tv);
        clickInDialog(setting.getString(R.string.logout));
        // Logout sets USERKEY to "0".
        assertEquals("0", ContactUtils.USERKEY);

        // back on the mine tab
        controller.pause().resume();
        idle();
        assertNull(findText(mine(main).getView(), "小林"));
        assertTrue(mine(main).getView().findViewById(R.id.login_tv).isShown());
    }

    private static JSONObject meQuietly() {
        try {
            return me();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * step polls fragment_register until it holds a resumed fragment of the given type with a
     * view, then returns that view. act must be a FragmentActivity, or the cast fails.
     */
    private static View step(Activity act, Class<? extends Fragment> type) throws InterruptedException {
        final android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) act).getSupportFragmentManager();
        waitFor(type.getSimpleName() + " shows", () -> {
            Fragment f = fm.findFragmentById(R.id.fragment_register);
            return type.isInstance(f) && f.isResumed() && f.getView() != null;
        });
        return fm.findFragmentById(R.id.fragment_register).getView();
    }
}
