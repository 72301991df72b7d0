/*
 * Lets the user enter a payee's real name and Alipay account, request an SMS code for the phone
 * number passed in, and submit all three to the server. The launch bundle supplies that phone
 * number and any existing name and account, which prefill the fields. A code request whose result
 * code is "0" starts a 60-second MyCountDownTimer that disables the button and shows the seconds
 * left. When it finishes, the button is re-enabled and the timer is dropped. Submitting first
 * checks that all three fields are non-empty, and a successful post closes the screen; onDestroy
 * cancels any running countdown.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.GetCodeBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;

import java.util.HashMap;

/*
*添加支付宝账户
*/
public class AlipayAccountAct extends BaseActivity {
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.tip_tv1)
    TextView tipTv1;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    /**
     * Phone number from the launch bundle, used both as the SMS target and, masked, in the tip
     * text.
     */
    private String account;
    /**
     * Created lazily by startTimer and set back to null by cancelTimer, so a non-null value means
     * a countdown was started and not yet torn down.
     */
    private MyCountDownTimer timer;
    /**
     * Countdown length in milliseconds, ticking every INTERVAL (1000 ms), so the label steps down
     * about once a second.
     */
    private final long TIME = 60 * 1000;
    private final long INTERVAL = 1000;
    private String alipayNameStr;
    private String alipayAccountStr;

    @Override
    public void initParms(Bundle parms) {
        // account must be non-null and at least 11 characters long, because initView slices it up
        // to index 11; the other two keys may be absent and then only leave the fields empty.
        account = parms.getString("account");
        alipayNameStr = parms.getString("name");
        alipayAccountStr = parms.getString("aliAccount");
    }

    @Override
    public int getLayout() {
        return R.layout.act_alipay_account;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("收款账户");
        // Masks the middle of the number by keeping characters 0-2 and 7-10 and replacing 3-6 with
        // four stars, e.g. "abcdefghijk" becomes "abc****hijk".
        String oneStr = account.substring(0, 3);
        String twoStr = "****";
        String threeStr = account.substring(7, 11);
        tipTv.setText("小提示：验证码将发送至您绑定的手机上(" + oneStr + twoStr + threeStr + ")");

        // These three views carry the ids that widgetClick switches on.
        getCodeTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        completeTv.setOnClickListener(this);

        //修改
        nameEt.setText(alipayNameStr);
        accountEt.setText(alipayAccountStr);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Checks run in the order name, account, code, and the first empty field shows its toast and
     * returns, so only one message appears. Whitespace-only text passes because isEmpty checks
     * only length.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv://获取验证码
                getCheckCode();
                break;
            case R.id.complete_tv://完成支付宝绑定
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    toast("请输入收款人真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(accountEt.getText().toString())) {
                    toast("请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(codeEt.getText().toString())) {
                    toast("请输入验证码");
                    return;
                }
                bindAlipayAccount();
                break;
            case R.id.back_iv://返回
                finish();
                break;
        }
    }

    /*
    * 添加支付宝账号
    * */
    private void bindAlipayAccount() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payeeName", nameEt.getText().toString());
        params.put("alipayAccount", accountEt.getText().toString());
        params.put("smsCode", codeEt.getText().toString());

        OkHttpUtils.getInstance().doPost("http://write.server.example/write_interface/cmd/", "wuseraccount", "userAddWithdrawAliPayAccount", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String result) {
                toast("收款账户添加成功");
                finish();
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /*
    * 获取验证码
    * */
    private void getCheckCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", account);
        params.put("type", "11");
        params.put("typeSign", "1");
        params.put("source", "1");//来源
        OkHttpUtils.getInstance().doPost("http://write.server.example/write_interface/cmd/", "sms", "sendSms", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String result) {
                GetCodeBean resultBeans = JSON.parseObject(result, GetCodeBean.class);
                if ("0".equals(resultBeans.getResultcode())) {
                    toast(R.string.send_code_success);
                    startTimer();
                } else {
                    toast(resultBeans.getResultdesc());
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /*
    * 开始计时
    * */
    private void startTimer() {
        getCodeTv.setEnabled(false);
        getCodeTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            getCodeTv.setText(time + "s");
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(ContextCompat.getColor(AlipayAccountAct.this, R.color.color_ffffff));
        }

        @Override
        public void onFinish() {
            getCodeTv.setText("获取验证码");
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(ContextCompat.getColor(AlipayAccountAct.this, R.color.color_ffffff));
            cancelTimer();
        }
    }

    /*
    * 取消计时
    * */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from views in this activity's content view.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so that no onTick or onFinish touches getCodeTv
        // after the activity is destroyed.
        cancelTimer();
        super.onDestroy();
    }
}
