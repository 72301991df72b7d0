/*
 * Verifies the user's current phone number with an SMS code before moving on to NewPhoneAct. The
 * phone number arrives in the start bundle and is shown masked. A code is requested automatically
 * in doBusiness and again when get_code_tv is tapped. Both network calls report back through
 * mHandler, which updates the UI: a sent code starts a 60-second countdown that blocks resending,
 * and a correct code opens NewPhoneAct with the same phone. onDestroy cancels the timer so no tick
 * touches views afterwards.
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
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CheckPhoneAct extends BaseActivity {
    /**
     * Countdown length and tick step in milliseconds: 60 000 ms in 1 000 ms steps gives one label
     * update per second.
     */
    private final long TIME = 60*1000;
    private final long INTERVAL = 1000;

    /**
     * Message codes for mHandler; they must differ from ContactUtils.ON_FAIL, which is handled in
     * the same switch.
     */
    private final int GET_CODE_SUCCESS = 1;
    private static final int CHECK_CODE_SUCCESS = 2;
    private static final int CHECK_CODE_FAIL = 3;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.clear_code_iv)
    ImageView clearCodeIv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.next_btn)
    Button nextBtn;


    /**
     * phoneStr comes from the start bundle and is sent by both requests; codeStr is read from
     * codeEt only when next_btn is tapped.
     */
    private String phoneStr,codeStr;
    /**
     * Null when no countdown is running; cancelTimer resets it, so startTimer then builds a fresh
     * one.
     */
    private MyCountDownTimer timer;

    @Override
    public void initParms(Bundle parms) {
        // Null if the caller passed no "phone" entry; doBusiness and the resend tap then skip the
        // request.
        phoneStr = parms.getString("phone");
    }

    @Override
    public int getLayout() {
        return R.layout.act_check_phone;
    }

    @Override
    public void initView(View view) {
        addActivity();
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.check_phone);
        nextBtn.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        // Masks only 11-character numbers: the first three and last four characters stay, so
        // 12345678901 shows as 123****8901. Any other length leaves phoneTv unchanged.
        if(!TextUtils.isEmpty(phoneStr)&&phoneStr.length()==11){
            String phone = phoneStr.substring(0,3)+"****"+phoneStr.substring(7,phoneStr.length());
            phoneTv.setText(phone);
        }
        initListener();
    }

    private void initListener() {
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ties next_btn to the field content: any non-empty text enables it, and clearing
                // the field disables it again.
                if(!TextUtils.isEmpty(s.toString())){
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        if(!TextUtils.isEmpty(phoneStr)){
            getCode();
        }
    }

    /**
     * Posts the SMS request for phoneStr. On a successful HTTP status the body is parsed into
     * GetCodeBean and handed to mHandler as GET_CODE_SUCCESS. Network errors, non-2xx statuses and
     * body-read failures all become ContactUtils.ON_FAIL. No loading indicator is shown for this
     * call.
     */
    private void getCode() {
        HashMap<String,String> params = new HashMap<>();
        params.put("phone",phoneStr);
        params.put("type","8");
        params.put("typeSign","1");
        params.put("source","1");
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "sms", "sendSms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        GetCodeBean getCodeBean = JSON.parseObject(json, GetCodeBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_CODE_SUCCESS;
                        msg.obj = getCodeBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv:
                // Resending is possible only while getCodeTv is enabled, and startTimer disables
                // it until the countdown finishes.
                if(!TextUtils.isEmpty(phoneStr)){
                    getCode();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.next_btn:
                codeStr = codeEt.getText().toString();
                checkCode();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading indicator before posting, so both outcomes routed to mHandler
     * (CHECK_CODE_SUCCESS and CHECK_CODE_FAIL) must hide it. A 2xx reply with a non-empty body is
     * parsed into ResultBean; an empty body, a failed call or a non-2xx status becomes
     * CHECK_CODE_FAIL.
     */
    private void checkCode() {
        showLoading();
        HashMap<String,String> params = new HashMap<>();
        params.put("account",phoneStr);
        params.put("code",codeStr);
        params.put("typeSign","8");
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "register", "queryCodeByAccount", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CHECK_CODE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    String json = response.body().string();
                    if(!TextUtils.isEmpty(json)){
                        ResultBean resultBean = JSON.parseObject(json,ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CHECK_CODE_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    }else{
                        mHandler.sendEmptyMessage(CHECK_CODE_FAIL);
                    }
                } else {
                    // The unread body of the unsuccessful response is closed here so its
                    // connection is released.
                    response.close();
                    mHandler.sendEmptyMessage(CHECK_CODE_FAIL);
                }
            }
        });
    }

    /**
     * Greys out and disables the resend view, then starts the countdown, reusing the timer object
     * if one is still held.
     */
    private void startTimer(){
        getCodeTv.setEnabled(false);
        getCodeTv.setTextColor(ContextCompat.getColor(CheckPhoneAct.this,R.color.color_999999));
        if(timer==null){
            timer = new MyCountDownTimer(TIME,INTERVAL);
        }
        timer.start();
    }

    private void cancelTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views even though the network callbacks post from elsewhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CODE_SUCCESS:
                    GetCodeBean resultBeans = (GetCodeBean) msg.obj;
                    // Only a result code of "0" counts as sent and starts the countdown; otherwise
                    // the server's description is shown and resending stays available.
                    if ("0".equals(resultBeans.getResultcode())) {
                        toast(R.string.send_code_success);
                        startTimer();
                    }else{
                        toast(resultBeans.getResultdesc());
                    }
                    break;
                case CHECK_CODE_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Only a "0" result opens NewPhoneAct with the same phone; the server's
                    // description is toasted in both cases.
                    if("0".equals(resultBean.getResultcode())){
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",phoneStr);
                        startActivity(NewPhoneAct.class,bundle);
                    }
                    toast(resultBean.getResultdesc());
                    break;
                case CHECK_CODE_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // Failure from getCode; there is no hideLoading because that request never showed
                // the indicator.
                case ContactUtils.ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left shows as "59s".
            long time = millisUntilFinished/1000;
            getCodeTv.setText(time+"s");
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(ContextCompat.getColor(CheckPhoneAct.this,R.color.color_999999));
        }

        @Override
        public void onFinish() {
            // Puts back the fixed label and the color_34AEFF colour, re-enables resending, then
            // drops the timer so the next startTimer creates a new one.
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ContextCompat.getColor(CheckPhoneAct.this,R.color.color_34AEFF));
            cancelTimer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating getCodeTv once the activity is gone.
        cancelTimer();
    }
}
