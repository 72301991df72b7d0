/*
 * Final step of registration, binding or password recovery: it collects a password, checks it
 * locally, posts it with the phone and code from the earlier steps and reports the outcome to the
 * host through sendClick. The sure button stays disabled until the field has text, and widgetClick
 * enforces a minimum length. commitPassword picks the request from jumpType and authDataBundle,
 * and mHandler turns the reply into a toast plus the flag for the next screen.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.activitys.RegisterAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 注册 / 找回密码 第三步：设置密码
 * Register (and bind) sends register/addUserAccount, forget password sends
 * useraccount/updateUserPassword, both with the phone and the SMS code of the earlier steps and the
 * md5 of the password. A new account hands "phone" and "pass" to the login screen through
 * sendClick(SET_PASSWORD_FINISH_FLAG); a new password closes the steps (UPDATE_PASSWORD_FINISH_FLAG);
 * a bound account returns BIND_FINISH_FLAG.
 */
public class SetPassFragment extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.clear_password_iv)
    ImageView clearPasswordIv;
    @BindView(R.id.show_password_iv)
    ImageView showPasswordIv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    /**
     * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release the
     * views.
     */
    Unbinder unbinder;

    private static final int COMMIT_SUCCESS = 1;
    private static final int COMMIT_FAIL = 2;

    private String phoneStr;
    private String codeStr;
    private String passStr;
    /**
     * Registration is the default when the arguments carry no jump type; initParms falls back to
     * the same value.
     */
    private int jumpType = RegisterAct.REGISTER_ACCOUT_FLAG;
    /**
     * Third-party sign-in data; when present on the register or bind path, its fields go into the
     * request.
     */
    private Bundle authDataBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_set_pass;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initParms(Bundle parms) {
        phoneStr = parms.getString("phone");
        codeStr = parms.getString("code");
        jumpType = parms.getInt(RegisterAct.JUMP_TYPE, RegisterAct.REGISTER_ACCOUT_FLAG);
        authDataBundle = parms.getBundle("authData");
    }

    @Override
    protected void initData() {
        // Only the recovery flow gets the new-password title; register and bind share the plain
        // one.
        titleTv.setText(jumpType == RegisterAct.FORGET_PASSWORD_FLAG ? "设置新密码" : "设置密码");
        backIv.setOnClickListener(this);
        clearPasswordIv.setOnClickListener(this);
        showPasswordIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // The field starts masked, which is the state showAndHidePassword toggles away from.
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text enables submission and shows the clear and reveal icons; emptying the
                // field hides them and disables the button again.
                if (s.length() > 0) {
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    showPasswordIv.setVisibility(View.VISIBLE);
                    sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                    sureBtn.setEnabled(true);
                } else {
                    clearPasswordIv.setVisibility(View.INVISIBLE);
                    showPasswordIv.setVisibility(View.INVISIBLE);
                    sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                    sureBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * 控制密码明文显示/密文显示
     */
    private void showAndHidePassword() {
        // With an empty field nothing changes, matching the hidden icons; otherwise the current
        // transformation decides the direction and the icon follows it.
        if (passwordEt.getText().length() != 0) {
            if (passwordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordIv.setImageResource(R.drawable.ic_show_password);
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
            }
        }
    }

    /**
     * 注册新账号或修改密码
     */
    private void commitPassword() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phoneStr);
        params.put("code", codeStr);
        // Only the Tools.md5 result is sent; passStr itself stays in plain form for the handoff to
        // login after registration.
        params.put("password", Tools.md5(passStr));
        String modular = ContactUtils.REGISTER_MODULAR;
        String requestName = ContactUtils.USER_REGISTER;
        // Recovery switches to the user-center request and ignores any authDataBundle. Register
        // and bind both use the register request and add the third-party fields only when
        // authDataBundle is present.
        if (jumpType == RegisterAct.FORGET_PASSWORD_FLAG) {
            modular = ContactUtils.USER_CENTER_MODULAR;
            requestName = ContactUtils.LOOK_BACK_PASSWORD;
        } else if (authDataBundle != null) {
            //第三方账号信息，注册时一起绑定
            params.put("way", String.valueOf(authDataBundle.getInt("way")));
            params.put("openId", authDataBundle.getString("openId"));
            params.put("name", authDataBundle.getString("name"));
            params.put("sex", authDataBundle.getString("sex"));
            params.put("headPortrait", authDataBundle.getString("headPortrait"));
            params.put("deviceNo", authDataBundle.getString("deviceNo"));
        }
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", modular, requestName, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMIT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful status and an empty body both end as COMMIT_FAIL and show the
                // network error; parsing happens here, before the handler.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        ResultBean resultBean = JSON.parseObject(json, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = COMMIT_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(COMMIT_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(COMMIT_FAIL);
                }
            }
        });
    }

    /**
     * A no-argument Handler binds to the looper of the creating thread, so toasts and sendClick
     * run there and not in the network callback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMMIT_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // A non-"0" code shows the server's message and keeps the user on this step to
                    // try again.
                    if (!"0".equals(resultBean.getResultcode())) {
                        toast(resultBean.getResultdesc());
                        break;
                    }
                    // jumpType picks the follow-up. Recovery and bind send only a flag, while
                    // registration also passes the phone and the plain password so that login can
                    // use them.
                    if (jumpType == RegisterAct.FORGET_PASSWORD_FLAG) {
                        toast("密码修改成功");
                        sendClick(ContactUtils.UPDATE_PASSWORD_FINISH_FLAG, null);//关闭
                    } else if (jumpType == RegisterAct.BIND_ACCOUNT_FLAG) {
                        toast("绑定成功");
                        sendClick(ContactUtils.BIND_FINISH_FLAG, null);//绑定成功
                    } else {
                        toast("注册成功");
                        //把账号和密码交给登录界面登录
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phoneStr);
                        bundle.putString("pass", passStr);
                        sendClick(ContactUtils.SET_PASSWORD_FINISH_FLAG, bundle);
                    }
                    break;
                case COMMIT_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back is reported to the host as PHONE_CHECK_BACK_FLAG; this fragment does not
                // close itself.
                sendClick(ContactUtils.PHONE_CHECK_BACK_FLAG, null);//返回
                break;
            case R.id.clear_password_iv:
                passwordEt.setText("");
                break;
            case R.id.show_password_iv:
                showAndHidePassword();
                break;
            case R.id.sure_btn:
                // The password is read at tap time, so passStr holds exactly what was validated.
                // Example: "abc12" (5 characters) is rejected with change_pass_error3, while
                // "abc123" goes on to commitPassword.
                passStr = passwordEt.getText().toString();
                if (TextUtils.isEmpty(passStr)) {
                    toast(R.string.pass_tip2);
                } else if (passStr.length() < 6) {
                    toast(R.string.change_pass_error3);
                } else {
                    commitPassword();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's fields to the view the base class created; the binding is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding after the view is destroyed drops the references to the old views.
        unbinder.unbind();
    }
}
