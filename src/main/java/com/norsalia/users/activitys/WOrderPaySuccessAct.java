/*
 * Shows a payment-success page for one takeaway order and then moves to that order's detail page.
 * initParms takes the order id, and doBusiness starts a three-second timer and posts a coupon
 * query for the order. The network callback hands the parsed reply to mHandler, which fills the
 * coupon box on the thread that created the handler. Either the timer's finish or a second
 * three-second delay queued after a coupon is shown opens WOrderDetailAct. onDestroy cancels the
 * timer and drops pending handler work, so neither fires after the page is gone.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.OrderReturnResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WOrderPaySuccessAct extends BaseActivity{

    /**
     * Message what value for a parsed coupon reply. Any other what value, such as ON_FAIL sent on
     * failure, matches no case, and the page stays as laid out.
     */
    private static final int GET_COUPON_SUCCESS =1;//获取到优惠券
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.checkorder_tv)
    TextView checkorderTv;

    @BindView(R.id.youhui_ll)
    LinearLayout youhuiLl;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.cash_title)
    TextView cashTitle;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.limit_tv)
    TextView limitTv;
    @BindView(R.id.touse_tv)
    TextView touseTv;

    /**
     * Set in initParms. It is sent as the coupon query parameter and passed on to the detail page.
     */
    private String mOrderId;

    /**
     * Created as a field during activity construction, so it is tied to the main thread's looper.
     * Messages sent from the network callback are therefore handled there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_COUPON_SUCCESS:
                    OrderReturnResultBean resultBean = (OrderReturnResultBean)msg.obj;
                    // "0".equals(...) tolerates a null result code. Any other code leaves the
                    // coupon box as laid out.
                    if("0".equals(resultBean.getResultcode())){
                        if(resultBean.getResult() != null){
                            setCouponInfo(resultBean.getResult());
                        }else{
                            // A successful reply without a coupon hides the coupon box.
                            youhuiLl.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Fills the coupon box from the reply and schedules the move to the order detail page.
     */
    private void setCouponInfo(OrderReturnResultBean.ResultBean resultBean) {
        youhuiLl.setVisibility(View.VISIBLE);
        moneyTv.setText(resultBean.getAmount());
        cashTitle.setText(resultBean.getName());
        // The end time gets a suffix appended. For example, "X" becomes "X前使用".
        dateTv.setText(resultBean.getEndTime()+"前使用");
        // A threshold of 20 gives the text "满20元可用".
        limitTv.setText("满"+resultBean.getThresholdAmount()+"元可用");
        // Posted on mHandler so that removeCallbacksAndMessages in onDestroy can drop it if the
        // page closes first.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                toOrderDetail();
                finish();
            }
        }, 3000);
    }

    /**
     * Runs for 3000 ms with 1000 ms ticks. The ticks do nothing, and only onFinish acts, by
     * opening the detail page.
     */
    private CountDownTimer timer=new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            toOrderDetail();
        }
    };
    @Override
    public void initParms(Bundle parms) {
        // Reads the id the caller stored under "orderId".
        mOrderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_w_pay_success;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setImageResource(R.drawable.gb1);
        backIv.setOnClickListener(this);

        checkorderTv.setOnClickListener(this);
        titleTv.setText(R.string.pay_success_str1);
        touseTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The timer starts before the coupon request, so the three-second countdown runs whether
        // or not the reply arrives.
        restart();
        getCouponInfo();
    }

    /**
     * 获取优惠券
     */
    private void getCouponInfo(){
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId",mOrderId);
        // Posts the order id as the only parameter. The reply is handled on whatever thread OkHttp
        // uses for the callback.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rCoupon", "queryWOrderReturn",params, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            // Sends ON_FAIL, which matches no case in handleMessage, so a failed call changes
            // nothing on screen.
            mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it.
                        String data = response.body().string();
                        // fastjson maps the JSON text onto OrderReturnResultBean.
                        OrderReturnResultBean resultBean = JSON.parseObject(data, OrderReturnResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_COUPON_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    }else{
                        // The unread body is closed before the failure message is sent.
                        response.close();
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } catch (IOException e) {
                    // A read error is only printed, and no message reaches the handler.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // touse_tv is registered for clicks in initView but has no case here.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.checkorder_tv:
                toOrderDetail();
                break;
        }
    }

    /**
     * Carries the same orderId and an autoShare flag set to true into WOrderDetailAct.
     */
    private void toOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId",mOrderId);
        bundle.putBoolean("autoShare",true);
        startActivityFinishThis(WOrderDetailAct.class,bundle);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot open the detail page after this activity is
        // destroyed.
        oncancel();
        // The null argument removes every pending message and runnable on this handler, including
        // the delayed move queued by setCouponInfo.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void oncancel(){
        timer.cancel();
    }

    public void restart(){
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by looking up their ids in this activity's view tree.
        ButterKnife.bind(this);
    }
}
