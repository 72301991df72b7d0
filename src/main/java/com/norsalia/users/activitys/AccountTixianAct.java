/*
 * Lets the user withdraw balance to a bound Alipay payout account. Every onResume queries the
 * bound account, the balance and the minimum, and mHandler hands the reply to setAccount, which
 * fills alipayAccount, payeeName, balance and, when the intent gave none, minMoney. widgetClick
 * checks a typed amount against those fields before withdraw posts it. Both network callbacks run
 * off the main thread and pass their parsed results to mHandler, which hides the loading dialog
 * and updates the views. Tapping the account row opens the binding screen, and coming back re-runs
 * the query.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 余额提现到支付宝：先查收款账户（useraccount/queryUserWithdrawAlipayAccount），未绑定时去AlipayAccountAct绑定，
 * 金额不少于最低提现额且不超过余额时提交（wuseraccount/userWithdrawToAliPay）
 */
public class AccountTixianAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.alipay_ll)
    LinearLayout alipayLl;
    @BindView(R.id.alipay_tv)
    TextView alipayTv;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.amount_et)
    EditText amountEt;
    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.min_tv)
    TextView minTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * Message codes for mHandler; GET_FAIL covers both transport errors and non-2xx responses of
     * either request.
     */
    private static final int GET_ACCOUNT_SUCCESS = 1;
    private static final int WITHDRAW_SUCCESS = 2;
    private static final int GET_FAIL = 3;

    /**
     * 用户手机号，绑定支付宝时发验证码用
     */
    private String account;
    /**
     * Minimum amount as a decimal string. The intent value wins, and the server's userMinDrawmoney
     * fills it only when the intent gave none; if it stays empty or null, submit skips the minimum
     * check.
     */
    private String minMoney;
    /**
     * Withdrawable balance as a decimal string. It keeps its last value when the server omits
     * balance, and it serves as both the upper bound on submit and the text the all button fills
     * in.
     */
    private String balance = "0.00";
    /**
     * Empty means no account is bound, which blocks submit and switches the row label to the
     * binding prompt.
     */
    private String alipayAccount = "";
    private String payeeName = "";

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. Each branch hides the loading dialog shown by the request. A null parsed body hides
     * the dialog without any toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ACCOUNT_SUCCESS:
                    hideLoading();
                    JSONObject accountResult = (JSONObject) msg.obj;
                    if (accountResult != null && "0".equals(accountResult.getString("resultcode"))) {
                        JSONObject result = accountResult.getJSONObject("result");
                        if (result != null) {
                            setAccount(result);
                        }
                    } else if (accountResult != null) {
                        toast(accountResult.getString("resultdesc"));
                    }
                    break;
                case WITHDRAW_SUCCESS:
                    hideLoading();
                    JSONObject withdrawResult = (JSONObject) msg.obj;
                    if (withdrawResult != null && "0".equals(withdrawResult.getString("resultcode"))) {
                        toast(withdrawResult.getString("resultdesc"));
                        // Only result code 0 closes the screen; any other code keeps it open and
                        // shows the server's message.
                        finish();
                    } else if (withdrawResult != null) {
                        toast(withdrawResult.getString("resultdesc"));
                    }
                    break;
                case GET_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        account = parms.getString("account");
        minMoney = parms.getString("minMoney");
    }

    @Override
    public int getLayout() {
        return R.layout.act_account_tixian;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("提现");
        backIv.setOnClickListener(this);
        alipayLl.setOnClickListener(this);
        allTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        // The minimum label is set here only when the intent carried a value; otherwise setAccount
        // may set it once the query returns.
        if (!TextUtils.isEmpty(minMoney)) {
            minTv.setText("最低提现金额" + minMoney + "元");
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 从绑定支付宝页回来时账户可能已变
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWithdrawAccount();
    }

    private void setAccount(JSONObject result) {
        // Missing fields become empty strings, so later isEmpty checks and the label concatenation
        // never see null.
        alipayAccount = result.getString("alipayAccount") == null ? "" : result.getString("alipayAccount");
        payeeName = result.getString("payeeName") == null ? "" : result.getString("payeeName");
        if (!TextUtils.isEmpty(result.getString("balance"))) {
            balance = result.getString("balance");
        }
        // 没带过来时用服务端的最低提现额
        if (TextUtils.isEmpty(minMoney) && !TextUtils.isEmpty(result.getString("userMinDrawmoney"))) {
            minMoney = result.getString("userMinDrawmoney");
            minTv.setText("最低提现金额" + minMoney + "元");
        }
        balanceTv.setText("可提现余额 ¥" + balance);
        if (TextUtils.isEmpty(alipayAccount)) {
            alipayTv.setText("绑定支付宝账号");
        } else {
            alipayTv.setText(payeeName + "  " + alipayAccount);
        }
    }

    private void getWithdrawAccount() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Posted with an empty parameter map; only the reply's result object is read, by
        // setAccount.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "useraccount", "queryUserWithdrawAlipayAccount", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read and parsed on the OkHttp worker thread; only the parsed
                    // JSONObject crosses to the main thread in the message.
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_ACCOUNT_SUCCESS;
                    msg.obj = JSON.parseObject(rv);
                    msg.sendToTarget();
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    /**
     * amount is the plain decimal string from BigDecimal.toPlainString, so an input of 1e2 is sent
     * as 100.
     */
    private void withdraw(String amount) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount);
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "wuseraccount", "userWithdrawToAliPay", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Message msg = mHandler.obtainMessage();
                    msg.what = WITHDRAW_SUCCESS;
                    msg.obj = JSON.parseObject(rv);
                    msg.sendToTarget();
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // The phone number must be exactly 11 characters; a missing or 10-character account
            // shows the toast, and the binding screen does not open.
            case R.id.alipay_ll:
                // 绑定页按手机号发验证码，取不到手机号时无法绑定
                if (TextUtils.isEmpty(account) || account.length() != 11) {
                    toast("未获取到绑定手机号");
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("account", account);
                // Passes the current payee name and account, both empty strings when nothing is
                // bound.
                bundle.putString("name", payeeName);
                bundle.putString("aliAccount", alipayAccount);
                startActivity(AlipayAccountAct.class, bundle);
                break;
            case R.id.all_tv:
                // Copies the balance string as it is, for example 0.00 before the first query
                // returns.
                amountEt.setText(balance);
                amountEt.setSelection(amountEt.getText().length());
                break;
            case R.id.submit_tv:
                String amountStr = amountEt.getText().toString().trim();
                BigDecimal amount;
                try {
                    // Empty or non-numeric input throws here, so an empty field gets the same
                    // message as a zero amount.
                    amount = new BigDecimal(amountStr);
                } catch (NumberFormatException e) {
                    toast("请输入提现金额");
                    break;
                }
                // Checks run in order: bound account, positive amount, minimum, balance. With a
                // minimum of 10 and a balance of 100.00, an input of 5 fails the minimum and 150
                // exceeds the balance. Both 10 and 100 pass, because both bounds are inclusive.
                if (TextUtils.isEmpty(alipayAccount)) {
                    toast("请先绑定支付宝账号");
                } else if (amount.signum() <= 0) {
                    toast("请输入提现金额");
                } else if (!TextUtils.isEmpty(minMoney) && amount.compareTo(new BigDecimal(minMoney)) < 0) {
                    toast("最低提现金额" + minMoney + "元");
                } else if (amount.compareTo(new BigDecimal(balance)) > 0) {
                    toast("提现金额不能超过可提现余额");
                } else {
                    withdraw(amount.toPlainString());
                }
                break;
        }
    }
}
