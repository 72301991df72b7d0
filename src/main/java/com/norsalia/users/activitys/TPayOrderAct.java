/*
 * Runs the group-buy payment screen. It shows the order passed in the launch Bundle, asks the
 * server for a pre-pay signature when the confirm button is tapped, and passes that signature to
 * the Alipay SDK or the WeChat Pay SDK, depending on the checked radio button. The network
 * callback and the Alipay worker thread post messages to mHandler, which acts on them on the main
 * thread. WeChat results arrive as a WxPayEvent through EventBus, registered in doBusiness and
 * unregistered in onDestroy. Both success paths open TPaySuccessAct with the order id and close
 * this screen.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.PayResult;
import com.norsalia.users.beans.SignResult;
import com.norsalia.users.beans.WxPayEvent;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 团购支付
 */

public class TPayOrderAct extends BaseActivity {
    //网络返回
    private static final int GET_SIGN_SUCCESS = 0;
    /**
     * These what codes share one handler, mHandler, so their values must stay distinct.
     */
    private static final int GET_SIGN_FAIL = 1;
    /**
     * Messages with this code carry the Map that PayTask.payV2 returns.
     */
    private static final int SDK_PAY_FLAG = 2;//支付宝
    //订单id
    private String mOrderId;
    /**
     * Filled once from the launch Bundle in initParms. mTotalPrice is a decimal string handed to
     * DecimalUtil.
     */
    private String mShopName;
    private String mGoodsName;
    private String mTotalPrice;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.meal_name_tv)
    TextView mealNameTv;
    @BindView(R.id.meal_desc_tv)
    TextView mealDescTv;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.paymethod_rg)
    RadioGroup paymethodRg;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.alipay_cb)
    RadioButton alipayCb;
    @BindView(R.id.weixin_cb)
    RadioButton weixinCb;
    @BindView(R.id.huabei_cb)
    RadioButton huabeiCb;

    /**
     * Created and registered in doBusiness. It is used only to send the WeChat PayReq, so it must
     * exist before a sign result for WeChat is handled.
     */
    IWXAPI msgApi;//微信支付

    @Override
    public void initParms(Bundle bundle) {
        // Bundle.getString returns null for a missing key, so the launching screen must supply all
        // four keys for the labels and the request to carry values.
        mOrderId = bundle.getString("orderId");
        mShopName = bundle.getString("shopName");
        mGoodsName = bundle.getString("goodsName");
        mTotalPrice = bundle.getString("totalPrice");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pay_order;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.pay_order);
        // The activity itself is the click listener; widgetClick handles the ids back_iv and
        // sure_btn.
        backIv.setOnClickListener(this);

        setSheetStatusBar();
        paymethodRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The app id is registered before any PayReq is sent, and the same id is placed in each
        // request built in mHandler.
        msgApi.registerApp("YOUR_WX_APP_ID");
        sureBtn.setOnClickListener(this);

        setOrderInfo();
        // The subscription is removed in onDestroy; without that, EventBus would keep a reference
        // to this finished activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Code 0 shows a toast and opens the success screen, -2 and -4 only
     * show a toast, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        int code = event.getCode();
        switch (code) {
            case 0:
                //支付成功
                toast(R.string.pay_success_str1);
                // A one-off Handler on the main looper starts the success screen 150 ms after the
                // toast is queued. The message code 0 only triggers the callback.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", mOrderId);
                        startActivityFinishThis(TPaySuccessAct.class, bundle);
                        return false;
                    }
                });
                handler.sendEmptyMessageDelayed(0, 150);
                break;
            case -2:
                //取消
                toast(R.string.pay_cancel);
                break;
            case -4:
                //支付失败
                toast(R.string.pay_success_fail);
                break;

        }
    }

    /**
     * 设置订单信息
     */
    private void setOrderInfo() {
        mealNameTv.setText(mGoodsName);
        mealDescTv.setText(mShopName);
        // The label and the button use the same DecimalUtil expression, so the price shown in both
        // places always matches.
        orderPrice.setText(getString(R.string.rmb_str) + DecimalUtil.multiplyWithScale(mTotalPrice, String.valueOf(1), 2));
        sureBtn.setText(getString(R.string.sure_pay) + "  " + getString(R.string.rmb_str) + DecimalUtil.multiplyWithScale(mTotalPrice, String.valueOf(1), 2));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // Starts the signature request; the actual payment begins only after mHandler
                // receives GET_SIGN_SUCCESS.
                getSign();
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取签名
     */
    private void getSign() {
        // The loading indicator is hidden again in both the GET_SIGN_SUCCESS and GET_SIGN_FAIL
        // branches of mHandler.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("orderType", "2");
        //1 支付宝 ，2 微信，3花呗
        String payType = alipayCb.isChecked() ? "1" : weixinCb.isChecked() ? "2" : huabeiCb.isChecked() ? "3" : "1";
        params.put("payWay", payType);
        // OkHttp calls this back on a background thread, so the callback only posts messages; all
        // UI work happens in mHandler.
        OkHttpUtils.getInstance().doPost("https://comm.example/universal_interface/cmd/", "pay", "prePay", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SIGN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept as a string. An empty body is
                    // reported the same way as a network failure.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SIGN_SUCCESS;
                        msg.obj = JSON.parseObject(rv, SignResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_SIGN_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_SIGN_FAIL);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SIGN_SUCCESS:
                    hideLoading();
                    SignResult signResult = (SignResult) msg.obj;
                    // Only resultcode "0" continues to payment; any other code shows the server's
                    // resultdesc. A "0" with a null result only hides the loading indicator.
                    if ("0".equals(signResult.getResultcode())) {
                        if (signResult.getResult() != null) {
                            final SignResult.ResultBean signBean = signResult.getResult();
                            // Huabei is paid through Alipay with the same sign string. The WeChat
                            // branch instead uses the partner, prepay, nonce, timestamp and
                            // package fields of the same bean.
                            if (alipayCb.isChecked() || huabeiCb.isChecked()) {
                                //支付宝，花呗也走支付宝
                                final String sign = signBean.getSign();
                                final Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, which is why it
                                        // runs on payThread. Passing true makes the SDK show its
                                        // own loading view.
                                        PayTask alipay = new PayTask(TPayOrderAct.this);
                                        Map<String, String> result = alipay.payV2(sign, true);
                                        // The result is sent back through mHandler, so PayResult
                                        // parsing and navigation run on the main thread.
                                        Message msg = mHandler.obtainMessage();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        msg.sendToTarget();
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (weixinCb.isChecked()) {
                                // If the WeChat check fails, only a toast appears and no request
                                // is sent.
                                if (Tools.isWeixinAvilible(TPayOrderAct.this)) {
                                    //微信支付
                                    PayReq req = new PayReq();
                                    // The outcome of this request does not come back through
                                    // mHandler; it arrives as a WxPayEvent in onEventMainThread.
                                    req.appId = "YOUR_WX_APP_ID";
                                    req.partnerId = signBean.getPartnerId();
                                    req.prepayId = signBean.getPrepayId();
                                    req.nonceStr = signBean.getNonceStr();
                                    req.timeStamp = signBean.getTimeStamp();
                                    req.packageValue = signBean.getWxPackage();
                                    req.sign = signBean.getSign();
                                    req.extData = "app data";
                                    msgApi.sendReq(req);
                                } else {
                                    toast("抱歉，你的手机上未安装微信客户端");
                                }
                            }
                        }
                    } else {
                        toast(signResult.getResultdesc());
                    }
                    break;
                case GET_SIGN_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case SDK_PAY_FLAG:
                    // Only payRunnable sends SDK_PAY_FLAG, so msg.obj is always the Map from
                    // payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        toast(R.string.pay_success_str1);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", mOrderId);
                        startActivityFinishThis(TPaySuccessAct.class, bundle);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        toast(R.string.pay_success_fail);
                        // Any status other than "9000", including a cancel, closes this screen
                        // after the failure toast.
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregistration pairs with the register call in doBusiness.
        EventBus.getDefault().unregister(this);
    }
}
