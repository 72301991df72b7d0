/*
 * Collects and verifies the SMS code for the phone number passed in by the previous step. initData
 * wires the clicks and text watcher, then asks the server to send a code. Both network calls
 * answer on callback threads, and mHandler does all view work. A sent code starts a countdown that
 * locks the resend link. A verified code is bundled with phone and jumpType for the host.
 * onDestroyView unbinds the views and cancels the countdown, and the handler drops results that
 * arrive after that.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.norsalia.users.beans.GetCodeBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 注册 / 找回密码 第二步：校验短信验证码
 * Sends the SMS code to the phone of the first step as soon as it opens, checks the typed code
 * with register/queryCodeByAccount and hands "phone", "code" and "jumpType" on through
 * sendClick(PHONE_CHECK_COMMIT_FLAG).
 */
public class PhoneCheckFragment extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.clear_code_iv)
    ImageView clearCodeIv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views exist only between
     * those two calls.
     */
    Unbinder unbinder;

    /**
     * Total countdown of 60,000 ms, ticking every 1,000 ms, so the resend link stays locked for
     * about a minute after each successful send.
     */
    private final long TIME = 60 * 1000;
    private final long INTERVAL = 1000;

    /**
     * Message codes the network callbacks post to mHandler; REQUEST_FAIL is shared by both
     * requests.
     */
    private static final int GET_CODE_SUCCESS = 1;
    private static final int CHECK_CODE_SUCCESS = 2;
    private static final int REQUEST_FAIL = 3;

    /**
     * initParms replaces this with the "phone" argument, which is null if the key is absent; every
     * read goes through TextUtils.isEmpty, which treats null and "" alike.
     */
    private String phoneStr = "";
    /**
     * Read from the field on each next-button click and read again when the check succeeds, so the
     * bundle carries the code the user submitted.
     */
    private String codeStr;
    /**
     * Selects the "type" sent with the code request and is passed on unchanged to the next step.
     */
    private int jumpType = RegisterAct.REGISTER_ACCOUT_FLAG;
    /**
     * Null while no countdown exists; startTimer creates it lazily and cancelTimer clears it.
     */
    private MyCountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_phone_check;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initParms(Bundle parms) {
        phoneStr = parms.getString("phone");
        // A missing key falls back to register, matching the field default.
        jumpType = parms.getInt(RegisterAct.JUMP_TYPE, RegisterAct.REGISTER_ACCOUT_FLAG);
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.check_phone);
        // The masked hint is shown only for an 11-character number, e.g. "12345678901" gives "123"
        // + "****" + "8901"; any other length leaves the layout's own text.
        if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
            String showPhone = phoneStr.substring(0, 3) + "****" + phoneStr.substring(7, phoneStr.length());
            tipTv.setText(String.format("请输入验证码，以验证手机 %s", showPhone));
        }
        backIv.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        clearCodeIv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Keeps the clear icon and the next button in step with the field: both active only while
        // at least one character is typed.
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearCodeIv.setVisibility(View.VISIBLE);
                    nextBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                    nextBtn.setEnabled(true);
                } else {
                    clearCodeIv.setVisibility(View.INVISIBLE);
                    nextBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                    nextBtn.setEnabled(false);
                }
            }
        });
        //进入页面即发送验证码
        getCode();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneStr);
        // type：1 注册，2 找回密码
        params.put("type", jumpType == RegisterAct.FORGET_PASSWORD_FLAG ? "2" : "1");
        // Fixed values sent with every code request.
        params.put("typeSign", "1");
        params.put("source", "1");
        // The callback never touches views; it only posts a Message, so all UI work stays on
        // mHandler's thread.
        OkHttpUtils.getInstance().doPost("http://write.shop.example/write_interface/cmd/", ContactUtils.SEND_CODE_MOUDLAR, ContactUtils.SEND_CODE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REQUEST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful HTTP status is reported the same way as an I/O failure.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    GetCodeBean getCodeBean = JSON.parseObject(json, GetCodeBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_CODE_SUCCESS;
                    msg.obj = getCodeBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(REQUEST_FAIL);
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    private void checkCode() {
        // The loading state is cleared in mHandler by either CHECK_CODE_SUCCESS or REQUEST_FAIL.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phoneStr);
        params.put("code", codeStr);
        params.put("typeSign", "1");
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", ContactUtils.REGISTER_MODULAR, ContactUtils.CHECK_CODE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REQUEST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    // An empty body is treated as a failed request rather than parsed.
                    if (!TextUtils.isEmpty(json)) {
                        ResultBean resultBean = JSON.parseObject(json, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CHECK_CODE_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(REQUEST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(REQUEST_FAIL);
                }
            }
        });
    }

    /**
     * Runs on the Looper of the thread that constructs the fragment and is the only place the
     * network results change the screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ButterKnife's unbind sets the bound fields to null, so a null getCodeTv means the
            // view is gone and the late result is ignored.
            if (getCodeTv == null) {
                return;
            }
            switch (msg.what) {
                case GET_CODE_SUCCESS:
                    GetCodeBean getCodeBean = (GetCodeBean) msg.obj;
                    // A result code of "0" counts as sent; anything else shows the server's
                    // description and leaves the resend link usable.
                    if ("0".equals(getCodeBean.getResultcode())) {
                        toast(R.string.send_code_success);
                        startTimer();
                    } else {
                        toast(getCodeBean.getResultdesc());
                    }
                    break;
                case CHECK_CODE_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Only a "0" result moves on; the bundle keys are the ones the next step
                    // reads.
                    if ("0".equals(resultBean.getResultcode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phoneStr);
                        bundle.putString("code", codeStr);
                        bundle.putInt(RegisterAct.JUMP_TYPE, jumpType);
                        sendClick(ContactUtils.PHONE_CHECK_COMMIT_FLAG, bundle);//设置密码
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Reached from both requests, so hideLoading also runs after a failed send.
                case REQUEST_FAIL:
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
                sendClick(ContactUtils.PHONE_CHECK_BACK_FLAG, null);//返回填写手机号
                break;
            case R.id.get_code_tv:
                // During a countdown the link is disabled, so a new request is possible only after
                // onFinish re-enables it.
                getCode();
                break;
            case R.id.clear_code_iv:
                codeEt.setText("");
                break;
            case R.id.next_btn:
                // Captured here so checkCode and the success branch use the same value.
                codeStr = codeEt.getText().toString();
                if (TextUtils.isEmpty(codeStr)) {
                    toast(R.string.input_code_number);
                } else {
                    checkCode();
                }
                break;
        }
    }

    //----------------- 倒计时 start

    private void startTimer() {
        // The link is locked and greyed before the first tick so it cannot be pressed again in
        // between.
        getCodeTv.setEnabled(false);
        getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        // An existing timer is reused; start() runs it again from the full 60 seconds.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    /**
     * Nulling the field makes the next startTimer build a fresh timer.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Non-static so the ticks can reach getCodeTv and mContext of this fragment.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 42,300 ms left shows as 42.
            getCodeTv.setText(millisUntilFinished / 1000 + "s后重新发送");
            getCodeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34AEFF));
            // Drops the finished timer so the next successful send gets a new one.
            cancelTimer();
        }
    }
    //-----------------倒计时 end

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root view the base class returns, before any bound field is used.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; cancelling the timer stops ticks from writing to views that are
        // no longer bound.
        unbinder.unbind();
        cancelTimer();
    }
}
