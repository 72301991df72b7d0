/*
 * Runs the register, forgot-password and third-party binding flows as a chain of fragments in one
 * container, R.id.fragment_register. doBusiness reads the flow type from the launching Intent and
 * loads RegisterFragment with it. The fragments then report each step through sendOnClick.
 * Depending on the step, it loads PhoneCheckFragment, then SetPassFragment, pops back a step, or
 * finishes the activity with or without a result. The back key leaves the activity from
 * RegisterFragment and pops a step from the later fragments.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.fragments.PhoneCheckFragment;
import com.norsalia.users.fragments.RegisterFragment;
import com.norsalia.users.fragments.SetPassFragment;
import com.norsalia.users.interfaces.FragemtsClickListener;
import com.norsalia.users.base.ContactUtils;

public class RegisterAct extends BaseActivity implements FragemtsClickListener {
    /**
     * Intent extra key for the flow type. The same key is used in RegisterFragment's arguments.
     */
    public static final String JUMP_TYPE = "jumpType";
    public final static int FORGET_PASSWORD_FLAG = 0;//从忘记密码跳转
    public final static int REGISTER_ACCOUT_FLAG = 1;//从注册新账号跳转
    public final static int BIND_ACCOUNT_FLAG = 2;//第三方账号登录
    RegisterFragment registerFragment;
    PhoneCheckFragment phoneCheckFragment;
    SetPassFragment setPassFragment;
    /**
     * Arguments bundle for RegisterFragment. It holds only the JUMP_TYPE value.
     */
    private Bundle bundleFlag = new Bundle();
    private int jumpType = 1;//默认注册新账号

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        // The launching Intent must carry extras, or getExtras() returns null and this line
        // throws. If the extras lack JUMP_TYPE, getInt returns 0, which is FORGET_PASSWORD_FLAG
        // rather than the register default.
        this.jumpType = getIntent().getExtras().getInt(JUMP_TYPE);
        // Each fragment is created once and kept in its field, so reloading a step reuses the same
        // instance.
        if (registerFragment == null) {
            registerFragment = new RegisterFragment();
        }
        bundleFlag.putInt(JUMP_TYPE, jumpType);
        registerFragment.setArguments(bundleFlag);
        loadRootFragment(R.id.fragment_register, registerFragment);
    }


    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void sendOnClick(int type, Bundle bundle) {
        switch (type) {
            case ContactUtils.REGISTER_FRAGMENT_CLICK_FLAG://下一步 跳转校验验证码
                if (phoneCheckFragment == null) {
                    phoneCheckFragment = new PhoneCheckFragment();
                }
                // PhoneCheckFragment receives the bundle sent by RegisterFragment unchanged.
                phoneCheckFragment.setArguments(bundle);
                loadRootFragment(R.id.fragment_register, phoneCheckFragment);
                break;
            case ContactUtils.PHONE_CHECK_COMMIT_FLAG://设置密码
                if (setPassFragment == null) {
                    setPassFragment = new SetPassFragment();
                }
                //获取传递过来的第三方信息
                Bundle extras = getIntent().getExtras();
                // Third-party login data given to this activity under "authData" is forwarded to
                // SetPassFragment inside the phone-check bundle. If the key is absent, getBundle
                // returns null and null is stored.
                if(extras!=null){
                    bundle.putBundle("authData",extras.getBundle("authData"));
                }
                setPassFragment.setArguments(bundle);
                loadRootFragment(R.id.fragment_register, setPassFragment);
                break;
            case ContactUtils.PHONE_CHECK_BACK_FLAG://返回
                pop();
                break;
            case ContactUtils.SET_PASSWORD_FINISH_FLAG//跳转登陆界面
                    :
                Intent intent = new Intent();
                // The bundle from the set-password step becomes the result extras returned to the
                // caller with RESULT_OK.
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case ContactUtils.UPDATE_PASSWORD_FINISH_FLAG://关闭
                finish();
                break;
            case ContactUtils.BIND_FINISH_FLAG://注册成功
                // Returns RESULT_OK with no data. The case then continues into default, which does
                // nothing more.
                setResult(RESULT_OK);
                finish();
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs first for every key, and its return value is not used.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // registerFragment is the first step, so back there closes the activity. From a later
            // step one fragment is popped, and false is returned after the pop.
            if (registerFragment.isVisible()) {
                finish();
                return true;
            }
            pop();
        }
        return false;
    }
}
