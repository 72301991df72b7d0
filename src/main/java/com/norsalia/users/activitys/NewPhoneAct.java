/*
 * Lets the user move their account to a new phone number. They request an SMS code for the typed
 * number, then submit the number and code together. Both requests go through OkHttpUtils, and
 * their callbacks never touch views: they post messages (codes 1, 4, 5 or ContactUtils.ON_FAIL) to
 * LoginHandler, which shows toasts, hides the loading view, starts the resend countdown or closes
 * the screen. A successful code request starts a 60-second MyCountDownTimer that keeps the code
 * button disabled, and onDestroy cancels it.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.GetCodeBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewPhoneAct extends BaseActivity {

    /**
     * Message codes: 1 carries a GetCodeBean, 4 carries a parsed ResultBean, and 5 has no payload.
     * One switch handles them together with ContactUtils.ON_FAIL, so a clash with that value would
     * be a duplicate case label.
     */
    private static final int GET_CODE_SUCCESS = 1;
    private static final int CHANGE_PHONE_SUCCESS = 4;
    private static final int CHANGE_PHONE_FAIL = 5;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.clear_account_iv)
    ImageView clearAccountIv;
    @BindView(R.id.clear_code_iv)
    ImageView clearCodeIv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.stub_icon)
    ImageView stubIcon;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    private String phoneStr;
    private String codeStr;

    /**
     * Countdown length and tick step in milliseconds: 60 000 ms with 1 000 ms ticks, so the code
     * button counts down from about 60s.
     */
    private final long TIME = 60 * 1000;
    private final long INTERVAL = 1000;

    /**
     * Created during construction, so this no-argument Handler is bound to the Looper of the
     * thread that builds the activity, and handleMessage runs there.
     */
    private LoginHandler mHandler = new LoginHandler(this);

    /**
     * Holds the activity only through a WeakReference, so messages still queued do not keep a
     * closed screen reachable; every branch dereferences get() directly.
     */
    private static class LoginHandler extends Handler {

        WeakReference<NewPhoneAct> mChangeAct;

        LoginHandler(NewPhoneAct activity) {
            mChangeAct = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This code only means the HTTP call succeeded. The server's resultcode "0"
                // decides whether the SMS was sent; any other code shows the server's resultdesc
                // and leaves the button usable.
                case GET_CODE_SUCCESS:
                    GetCodeBean resultBeans = (GetCodeBean) msg.obj;
                    if ("0".equals(resultBeans.getResultcode())) {
                        mChangeAct.get().toast(R.string.send_code_success);
                        mChangeAct.get().startTimer();
                    } else {
                        mChangeAct.get().toast(resultBeans.getResultdesc());
                    }
                    break;
                // On resultcode "0" the screen finishes and the two earlier screens of the
                // phone-change flow are removed through removeActivity. Only the rejected case
                // hides the loading view, because success closes the screen.
                case CHANGE_PHONE_SUCCESS:
                    ResultBean result = (ResultBean) msg.obj;
                    if ("0".equals(result.getResultcode())){
                        mChangeAct.get().toast(result.getResultdesc());
                        mChangeAct.get().finish();
                        mChangeAct.get().removeActivity(ChangePhoneAct.class);
                        mChangeAct.get().removeActivity(CheckPhoneAct.class);
                    } else {
                        mChangeAct.get().toast(result.getResultdesc());
                        mChangeAct.get().hideLoading();
                    }
                    break;
                case CHANGE_PHONE_FAIL:
                    mChangeAct.get().toast(R.string.bad_network);
                    mChangeAct.get().hideLoading();
                    break;
                // getCode sends ON_FAIL for both a failed call and a non-2xx reply.
                case ContactUtils.ON_FAIL: // network error
                    mChangeAct.get().toast(R.string.bad_network);
                    mChangeAct.get().hideLoading();
                    break;
            }
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_new_phone;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.new_phone);

        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);

        initListener();
    }

    /**
     * @explain 输入框监听
     */
    private void initListener() {

        // The commit button is enabled only while both fields are non-empty. Each watcher reads
        // its own new text from s and the other field from its EditText. For example, phone "138"
        // with an empty code field keeps the button disabled.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int count) {
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(codeEt.getText().toString()))
                    commitBtn.setEnabled(false);
                else {
                    commitBtn.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int count) {
                // Unlike the phone watcher, this one also sets the button's text colour: grey
                // 999999 when disabled, 333333 when enabled.
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(phoneEt.getText().toString())){
                    commitBtn.setEnabled(false);
                    commitBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                } else {
                    commitBtn.setEnabled(true);
                    commitBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });   }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv: //获取验证码
                // Only emptiness is checked here. The number is stored in the phoneStr field
                // because getCode reads it from there rather than taking a parameter.
                phoneStr = phoneEt.getText().toString();
                if (!TextUtils.isEmpty(phoneStr)) {
                    getCode();
                } else {
                    toast(R.string.input_phone_number);
                }
                break;

            case R.id.commit_btn:
                // A disabled button does not dispatch clicks, so this case runs only while the
                // watchers see both fields as non-empty.
                phoneStr = phoneEt.getText().toString();
                codeStr = codeEt.getText().toString();

                changeUserInfo(phoneStr, codeStr);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    public void changeUserInfo(String phone, String code) {
        // The loading view shown here is hidden by the handler on every failure path and stays up
        // on success until the screen closes.
        showLoading();
        String url = "https://write.api.example/write_interface/cmd/";
        Map<String, String> params = new HashMap<>();
        // Type "5" plus newAccount and code are sent to the wuseraccount / updateAccountByUserKey
        // command.
        params.put("type", "5");
        params.put("newAccount", phone);
        params.put("code", code);
        OkHttpUtils.getInstance().doPost(url, "wuseraccount", "updateAccountByUserKey", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CHANGE_PHONE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx reply is parsed into a ResultBean. Any other reply is closed and
                // reported as CHANGE_PHONE_FAIL, the same as a transport failure.
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                    msg.what = CHANGE_PHONE_SUCCESS;
                    msg.obj = rb;
                    msg.sendToTarget();//通知主线程更新UI
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(CHANGE_PHONE_FAIL);
                }
            }
        });
    }

    private void getCode() {
        String url = "https://write.api.example/write_interface/cmd/";
        // The map is typed Object so typeSign can go as the Integer 1 while the other values stay
        // strings, which is why doPostWithObject is used instead of doPost.
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phoneStr);
        params.put("type", "3");
        params.put("typeSign", 1);
        params.put("source", "1");

        OkHttpUtils.getInstance().doPostWithObject(url, "sms", "sendSms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The catch also covers reading the body, so a stream error after a 2xx status
                // becomes ON_FAIL instead of escaping the callback.
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        GetCodeBean getCodeBean = JSON.parseObject(str, GetCodeBean.class);

                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_CODE_SUCCESS;
                        msg.obj = getCodeBean;
                        mHandler.sendMessage(msg);
                    } else {
                        response.close();
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    private void startTimer() {
        // The button is disabled and greyed at once instead of waiting for the first tick. An
        // existing timer is reused, so calling this again restarts that same countdown.
        getCodeTv.setEnabled(false);
        getCodeTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        if (timer == null) timer = new MyCountDownTimer(TIME, INTERVAL);
        timer.start();
    }

    private void cancelTimer() {
        // Clearing the field makes the next startTimer build a fresh timer. This runs both from
        // onFinish and from onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the activity's views. Code that touches those fields
        // depends on this binding having run.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update the views of a destroyed screen.
        cancelTimer();
    }

    /**
     * 定时器
     */
    private MyCountDownTimer timer;

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds: 45 300 ms left gives 45 and the label "45s".
            long time = millisUntilFinished / 1000;
            getCodeTv.setText(time + "s");
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(ContextCompat.getColor(NewPhoneAct.this, R.color.color_999999));
        }

        @Override
        public void onFinish() {
            // Restores the label, re-enables the button and sets it to the 34AEFF colour, then
            // drops the timer so the next code request creates a new one.
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ContextCompat.getColor(NewPhoneAct.this, R.color.color_34AEFF));

            cancelTimer();
        }
    }
}
