/*
 * Collects a phone number for register, forget password or bind phone, chosen by the jumpType
 * argument. jumpType sets the title and how the existence check is read: a new account needs a
 * free number, a password reset needs a known one. The text watcher enables the next button only
 * while the field has text, and the click also requires 11 characters before querying. The query
 * answers on a callback, which only posts to mHandler; mHandler hides the loading state and then
 * shows a message or moves to the next step.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册 / 找回密码 / 绑定账号 第一步：填写手机号
 * Checks with login/queryAccountIsExist that the phone is free (register, bind) or taken (forget
 * password), then hands "phone" and "jumpType" on through sendClick(REGISTER_FRAGMENT_CLICK_FLAG).
 */
public class RegisterFragment extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * 手机号
     **/
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.clear_account_iv)
    ImageView clearAccountIv;//清空账号
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Message codes the query callback posts to mHandler.
     */
    private static final int QUERY_ACCOUNT_ISEXIST = 1;//查询账号是否存在
    private static final int QUERY_ACCOUNT_ISEXIST_FAIL = 2;//查询账号是否存在失败

    /**
     * A missing argument falls back to register.
     */
    private int jumpType = RegisterAct.REGISTER_ACCOUT_FLAG;
    /**
     * Captured on the next click and used again by mHandler when forwarding, so the next step gets
     * the number that was checked.
     */
    private String phoneStr;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initParms(Bundle parms) {
        jumpType = parms.getInt(RegisterAct.JUMP_TYPE, RegisterAct.REGISTER_ACCOUT_FLAG);
    }

    @Override
    protected void initData() {
        // Any value other than forget password or bind phone gets the register title.
        if (jumpType == RegisterAct.FORGET_PASSWORD_FLAG) {
            titleTv.setText("找回密码");
        } else if (jumpType == RegisterAct.BIND_ACCOUNT_FLAG) {
            titleTv.setText("绑定手机号");
        } else {
            titleTv.setText("注册");
        }
        backIv.setOnClickListener(this);
        clearAccountIv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or cleared text turns the clear icon off and disables the next button, so
                // a click can only come with some text typed.
                if (TextUtils.isEmpty(s)) {
                    clearAccountIv.setVisibility(View.INVISIBLE);
                    nextBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                    nextBtn.setEnabled(false);
                } else {
                    clearAccountIv.setVisibility(View.VISIBLE);
                    nextBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                    nextBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * 查询账号是否存在
     */
    private void queryAccountIsExist() {
        // Cleared in mHandler by both message codes.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phoneStr);
        OkHttpUtils.getInstance().doPost("http://write.shop.example/write_interface/cmd/", ContactUtils.LOGIN_MODULAR, ContactUtils.QUERY_ACCOUNT_IS_EXIST, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful HTTP status is closed here and reported as a failure, the same
                // as an I/O error.
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    // An empty body counts as a failure rather than being parsed.
                    if (!TextUtils.isEmpty(str)) {
                        ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = QUERY_ACCOUNT_ISEXIST;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
                }
            }
        });
    }

    /**
     * Runs on the Looper of the thread that constructs the fragment and does all view work for the
     * query.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_ACCOUNT_ISEXIST_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case QUERY_ACCOUNT_ISEXIST:
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    // The account counts as existing only when the result code equals
                    // SUCCESS_CODE.
                    boolean isExist = ContactUtils.SUCCESS_CODE.equals(bean.getResultcode());
                    // Forget password with an unknown number shows the server text; register or
                    // bind with a known number shows the already-registered message; every other
                    // case moves on, e.g. register with a free number gives isExist false and
                    // forwards.
                    if (jumpType == RegisterAct.FORGET_PASSWORD_FLAG && !isExist) {
                        toast(bean.getResultdesc());
                    } else if (jumpType != RegisterAct.FORGET_PASSWORD_FLAG && isExist) {
                        toast("该手机号已注册");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phoneStr);
                        bundle.putInt(RegisterAct.JUMP_TYPE, jumpType);
                        sendClick(ContactUtils.REGISTER_FRAGMENT_CLICK_FLAG, bundle);//下一步 校验验证码
                    }
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back here closes the whole activity, since this is the first step.
                getActivity().finish();
                break;
            case R.id.next_btn:
                // The code here checks only emptiness and a length of exactly 11; a 10-character
                // entry gets the prompt and no request is sent.
                phoneStr = phoneEt.getEditableText().toString();
                if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
                    queryAccountIsExist();
                } else {
                    toast(getResources().getString(R.string.input_correct_phone));
                }
                break;
            case R.id.clear_account_iv:
                phoneEt.setText("");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view the base class returns, before initData uses the fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is destroyed.
        unbinder.unbind();
    }
}
