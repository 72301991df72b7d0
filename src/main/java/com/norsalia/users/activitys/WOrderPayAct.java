/*
 * Cashier screen that loads one order's payment details, counts down the time left to pay, and
 * charges by balance, Alipay (also used for the Huabei option) or WeChat Pay. getPayInfo fills the
 * labels and starts the countdown. pay asks the server to start payment, then either finishes at
 * once for balance or hands the returned signature data to the payment SDK. Alipay results come
 * back through mHandler on the main thread, and WeChat results arrive as a WxPayEvent over
 * EventBus. Both lead to paySuccess, which routes by orderType.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.SignResult;
import com.norsalia.users.beans.WxPayEvent;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CountTimerTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收银台：外卖、跑腿、拼团/同城砍价、砍价团、打赏的订单都在这里支付
 * orderType：空 外卖，3 跑腿，5 拼团/同城砍价，6 砍价团，7 打赏
 */
public class WOrderPayAct extends BaseActivity {
    /**
     * Tags Alipay results posted to mHandler, so handleMessage acts only on messages carrying this
     * what value.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝
    //支付方式 1 支付宝，2 微信，3 花呗，6 余额
    private static final String PAY_WAY_BALANCE = "6";

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.lesstime_tv)
    CountTimerTextView lesstimeTv;
    @BindView(R.id.meal_name_tv)
    TextView mealNameTv;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.tv_order_code)
    TextView tv_Order_Code;
    @BindView(R.id.alipay_cb)
    RadioButton alipayCb;
    @BindView(R.id.huabei_cb)
    RadioButton huabeiCb;
    @BindView(R.id.weixin_cb)
    RadioButton weixinCb;
    @BindView(R.id.qianbao_cb)
    RadioButton qianbaoCb;
    @BindView(R.id.paymethod_rg)
    RadioGroup paymethodRg;
    @BindView(R.id.sure_btn)
    Button sureBtn;

    private String orderId;
    private String orderType;
    private String orderCode;
    private String groupId;
    /**
     * Read only when orderType is 5: true opens the order detail, false opens the group detail
     * with groupId.
     */
    private boolean isSingleBuy;

    /**
     * Created and registered in doBusiness; pay uses it to send the WeChat request, so it must
     * exist before the confirm button is tapped.
     */
    IWXAPI msgApi;//微信支付

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
        orderType = parms.getString("orderType");
        orderCode = parms.getString("orderCode");
        groupId = parms.getString("groupId");
        // Defaults to false when the extra is absent, which selects the group-detail path in
        // paySuccess.
        isSingleBuy = parms.getBoolean("isSingleBuy", false);
    }

    @Override
    public int getLayout() {
        return R.layout.act_worder_pay;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.pay_order);
        backIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // The code from the extras shows at once, and getPayInfo overwrites it with the server's
        // value when the response arrives.
        if (!TextUtils.isEmpty(orderCode)) {
            tv_Order_Code.setText("订单编号：" + orderCode);
        }
        // tick pads minutes and seconds to two digits, so 4 and 7 show as "04:07". At 0:00 tick
        // calls stopTick itself, which replaces the text and disables the confirm button so an
        // expired order cannot be paid.
        lesstimeTv.setCountDownListener(new CountTimerTextView.CountDownListener() {
            @Override
            public void tick(int minute, int second) {
                lesstimeTv.setText(String.format("支付剩余时间 %02d:%02d", minute, second));
                if (minute == 0 && second == 0) {
                    stopTick();
                }
            }

            @Override
            public void stopTick() {
                lesstimeTv.setText("订单已超时，请重新下单");
                sureBtn.setEnabled(false);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        EventBus.getDefault().register(this);
        getPayInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sure_btn:
                pay();
                break;
        }
    }

    /**
     * 待支付订单的名称、金额、订单号和剩余支付时间
     */
    private void getPayInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://comm.example/universal_interface/cmd/", "pay", "queryPayInfo", params, new PayListener() {
            @Override
            public void success(String rv) {
                // The nested result object holds all display fields as strings, so amounts are
                // shown exactly as the server sends them.
                PayInfo info = JSON.parseObject(rv, PayInfoResult.class).result;
                mealNameTv.setText(info.orderName);
                orderPrice.setText(getString(R.string.rmb_str) + info.payAmount);
                tv_Order_Code.setText("订单编号：" + info.orderCode);
                qianbaoCb.setText("余额支付（可用" + getString(R.string.rmb_str) + info.balance + "）");
                sureBtn.setText(getString(R.string.sure_pay) + "  " + getString(R.string.rmb_str) + info.payAmount);
                // remainTime is in seconds and is multiplied by 1000 for setTimes, so "900"
                // becomes 900000 ms, or 15 minutes. The running count is stopped before it is
                // reset. An empty value starts no countdown.
                if (!TextUtils.isEmpty(info.remainTime)) {
                    lesstimeTv.stop();
                    lesstimeTv.setTimes(Long.parseLong(info.remainTime) * 1000);
                    lesstimeTv.start();
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                // Keeps PayListener's toast and also disables the confirm button, so an order
                // whose details failed to load cannot be paid.
                super.fail(resultCode, resultDesc);
                sureBtn.setEnabled(false);
            }
        });
    }

    /**
     * 余额直接支付；支付宝、微信、花呗先取签名再调起对应客户端
     */
    private void pay() {
        // Takes the first checked option in the order Alipay, WeChat, Huabei, balance. If none is
        // checked the result is "", which stops with a toast before any request is sent.
        final String payWay = alipayCb.isChecked() ? "1" : weixinCb.isChecked() ? "2" : huabeiCb.isChecked() ? "3"
                : qianbaoCb.isChecked() ? PAY_WAY_BALANCE : "";
        if (TextUtils.isEmpty(payWay)) {
            toast("请选择支付方式");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // An empty or missing orderType, the takeaway case, is sent as "1".
        params.put("orderType", TextUtils.isEmpty(orderType) ? "1" : orderType);
        params.put("payWay", payWay);
        OkHttpUtils.getInstance().doPost("https://comm.example/universal_interface/cmd/", "pay", "gotoPay", params, new PayListener() {
            @Override
            public void success(String rv) {
                // For balance, a successful gotoPay response counts as payment done, and no
                // signature is parsed.
                if (PAY_WAY_BALANCE.equals(payWay)) {
                    paySuccess();
                    return;
                }
                final SignResult.ResultBean signBean = JSON.parseObject(rv, SignResult.class).getResult();
                // Without signature data there is nothing to hand to an SDK, so the callback
                // returns silently.
                if (signBean == null) {
                    return;
                }
                if ("2".equals(payWay)) {
                    // The PayReq is built only when WeChat is installed. Every field except appId
                    // and extData comes from the server's signature response.
                    if (Tools.isWeixinAvilible(WOrderPayAct.this)) {
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = signBean.getPartnerId();
                        req.prepayId = signBean.getPrepayId();
                        req.nonceStr = signBean.getNonceStr();
                        req.timeStamp = signBean.getTimeStamp();
                        req.packageValue = signBean.getWxPackage();
                        req.sign = signBean.getSign();
                        req.extData = "app data";
                        // The outcome does not come back here; it arrives later as a WxPayEvent
                        // handled in onEventMainThread.
                        msgApi.sendReq(req);
                    } else {
                        toast("抱歉，你的手机上未安装微信客户端");
                    }
                } else {
                    // 支付宝和花呗都走支付宝，必须异步调用
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WOrderPayAct.this);
                            Map<String, String> result = alipay.payV2(signBean.getSign(), true);
                            // obtainMessage binds the message to mHandler, and sendToTarget then
                            // delivers it to handleMessage on the main thread, where the handler
                            // was created.
                            Message msg = mHandler.obtainMessage();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            msg.sendToTarget();
                        }
                    }).start();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                // Wraps the map posted by the worker thread. Every status other than success,
                // including a user cancel, shows the failure toast.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为9000才是支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    paySuccess();
                } else {
                    toast(R.string.pay_success_fail);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        // WeChat result codes: 0 means paid, -2 means the user cancelled, and any other code is
        // shown as a failure.
        switch (event.getCode()) {
            case 0:
                paySuccess();
                break;
            case -2:
                toast(R.string.pay_cancel);
                break;
            default:
                toast(R.string.pay_success_fail);
                break;
        }
    }

    /**
     * 支付成功后按订单类型去对应页面；先关掉已打开的同类页面，让它重新加载
     */
    private void paySuccess() {
        // Routes by orderType. "3" reopens the run-errand detail, "5" goes to the order or group
        // detail depending on isSingleBuy, "6" reopens the bargain-group detail, and "7" just
        // closes the cashier. Anything else, including null or empty, goes to the takeaway success
        // page. For example, "6" removes any open BargainGroupOrderDetailAct and starts a fresh
        // one for orderId.
        toast(R.string.pay_success_str1);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        if ("3".equals(orderType)) {
            removeActivity(RunOrderInfoAct.class);
            Bundle b = new Bundle();
            // The run-errand detail receives the id under the lowercase key orderid, unlike the
            // orderId key in the shared bundle.
            b.putString("orderid", orderId);
            startActivityFinishThis(RunOrderInfoAct.class, b);
        } else if ("5".equals(orderType)) {
            if (isSingleBuy) {
                removeActivity(PinTuanOrderDetailAct.class);
                startActivityFinishThis(PinTuanOrderDetailAct.class, bundle);
            } else {
                // groupId and queryType 2 are added only on the group path; the single-buy path
                // sends orderId alone.
                bundle.putString("groupId", groupId);
                bundle.putString("queryType", "2");
                startActivityFinishThis(PinTuanDetailAct.class, bundle);
            }
        } else if ("6".equals(orderType)) {
            removeActivity(BargainGroupOrderDetailAct.class);
            startActivityFinishThis(BargainGroupOrderDetailAct.class, bundle);
        } else if ("7".equals(orderType)) {
            finish();
        } else {
            removeActivity(WOrderDetailAct.class);
            startActivityFinishThis(WOrderPaySuccessAct.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its listener no longer updates the views of a finished screen.
        lesstimeTv.stop();
        // Matches the registration made in doBusiness.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 本页请求的公共回调
     */
    private abstract class PayListener implements OkHttpListener {
        @Override
        public void start() {
            showLoading();
        }

        @Override
        public void logout() {

        }

        @Override
        public void fail(String resultCode, String resultDesc) {
            toast(resultDesc);
        }

        @Override
        public void connectFail(String msg) {
            toast(R.string.bad_network);
        }

        @Override
        public void end() {
            hideLoading();
        }
    }

    /**
     * Public fields mirror the response JSON, so fastjson fills result by field name.
     */
    public static class PayInfoResult extends ResultBean {
        public PayInfo result;
    }

    /**
     * 收银台显示的订单信息，remainTime为剩余支付秒数（打赏为空）
     */
    public static class PayInfo {
        public String orderCode;
        public String orderName;
        public String payAmount;
        public String remainTime;
        public String balance;
    }
}
