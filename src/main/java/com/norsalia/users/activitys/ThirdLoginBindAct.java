/*
 * Runs a two-step phone binding flow in one container: the phone-number fragment first, then the
 * code fragment, each placed with loadRootFragment. The fragments report back through sendOnClick.
 * Type 1 moves to the code step, and BIND_FINISH_FLAG ends the screen with RESULT_OK for the
 * caller.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.fragments.ThirdLoginBindFragment;
import com.norsalia.users.fragments.ThirdLoginCodeFragment;
import com.norsalia.users.interfaces.FragemtsClickListener;

/**
 * 第三方登录绑定手机号：先输入手机号（ThirdLoginBindFragment），再输入验证码（ThirdLoginCodeFragment），
 * 绑定成功后以RESULT_OK返回登录页
 */
public class ThirdLoginBindAct extends BaseActivity implements FragemtsClickListener {

    ThirdLoginBindFragment thirdLoginBindFragment;
    ThirdLoginCodeFragment thirdLoginCodeFragment;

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
        thirdLoginBindFragment = new ThirdLoginBindFragment();
        // Only the first step is created here; the code fragment is built lazily on the first type
        // 1 callback.
        loadRootFragment(R.id.fragment_register, thirdLoginBindFragment);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void sendOnClick(int type, Bundle bundle) {
        switch (type) {
            case 1://手机号验证通过，输入验证码
                // A later type 1 callback reuses the existing code fragment instead of creating
                // another one, and gives it the new bundle as arguments.
                if (thirdLoginCodeFragment == null) {
                    thirdLoginCodeFragment = new ThirdLoginCodeFragment();
                }
                // 登录页传来的第三方信息随手机号一起交给验证码页
                bundle.putBundle("authData", getIntent().getExtras().getBundle("authData"));
                thirdLoginCodeFragment.setArguments(bundle);
                loadRootFragment(R.id.fragment_register, thirdLoginCodeFragment);
                break;
            case ContactUtils.BIND_FINISH_FLAG://绑定成功
                // RESULT_OK tells the screen that started this one for a result that binding
                // succeeded. Unknown types fall to default and are ignored.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
