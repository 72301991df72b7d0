/*
 * Shows a delivery rider's profile for one order and lets the user send that rider a tip.
 * initParms reads riderId and orderId from the launch bundle, and doBusiness registers the click
 * listeners and calls getRiderInfo. getRiderInfo posts both ids and passes the parsed result to
 * setRiderInfo, which fills the views, stores the phone number and enables or dims the tip
 * buttons. A tip is either one of three fixed amounts or an amount typed into RewardMoneryDialog;
 * reward posts it and opens WOrderPayAct for the order id the server returns. onRestart calls
 * getRiderInfo again, so the screen is refetched whenever the activity comes back from being
 * stopped.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.OrderSubmitBean;
import com.norsalia.users.beans.RiderInfo;
import com.norsalia.users.beans.RiderInfoResult;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.RewardMoneryDialog;

import java.util.HashMap;
import java.util.Map;

public class RiderInfoAct extends BaseActivity {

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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.ridername_tv)
    TextView ridernameTv;
    @BindView(R.id.heath_pic_tv)
    TextView heathPicTv;
    @BindView(R.id.rider_ds_status_tv)
    TextView riderDsStatusTv;
    @BindView(R.id.ps_desc_tv)
    TextView psDescTv;
    @BindView(R.id.call_iv)
    ImageView callIv;
    @BindView(R.id.zsl_tv)
    TextView zslTv;
    @BindView(R.id.qspf_tv)
    TextView qspfTv;
    @BindView(R.id.avg_count_tv)
    TextView avgCountTv;
    @BindView(R.id.ds1_ll)
    LinearLayout ds1Ll;
    @BindView(R.id.ds2_ll)
    LinearLayout ds2Ll;
    @BindView(R.id.ds3_ll)
    LinearLayout ds3Ll;
    @BindView(R.id.ds4_ll)
    LinearLayout ds4Ll;
    @BindView(R.id.ds_count_tv)
    TextView dsCountTv;
    @BindView(R.id.ll11)
    LinearLayout ll11;
    @BindView(R.id.ll22)
    LinearLayout ll22;
    @BindView(R.id.ll66)
    LinearLayout ll66;
    @BindView(R.id.qtje_ll)
    LinearLayout qtjeLl;
    @BindView(R.id.day_tv)
    TextView dayTv;
    @BindView(R.id.month_tv)
    TextView monthTv;
    @BindView(R.id.order_ll)
    LinearLayout orderLl;

    /**
     * Read once from the launch bundle and sent with both requests; it is null if the extra was
     * absent.
     */
    private String riderId;
    private String orderId;
    /**
     * Stays null until a successful getRiderInfo, so call_iv checks it for emptiness before
     * dialing.
     */
    private String riderPhone;
    /**
     * Created on the first tap of ds4_ll and reused after that, keeping a single listener.
     */
    private RewardMoneryDialog rewardMoneryDialog;

    @Override
    public void initParms(Bundle parms) {
        // A missing extra gives null here, and that null is put into the request maps unchanged.
        riderId = parms.getString("riderId");
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_riderinfo;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();

        backTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);

    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText("骑手信息");

        // The activity itself is the click listener for these six views, and widgetClick switches
        // on each of their ids.
        backIv.setOnClickListener(this);
        ds4Ll.setOnClickListener(this);
        ds1Ll.setOnClickListener(this);
        ds2Ll.setOnClickListener(this);
        ds3Ll.setOnClickListener(this);
        callIv.setOnClickListener(this);


        // This is the first load; onRestart repeats it whenever the activity restarts.
        getRiderInfo();

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.call_iv:
                // Empty before rider info arrives or when the server sent no phone, in which case
                // only a toast is shown.
                if (!TextUtils.isEmpty(riderPhone)) {
                    Tools.callPhone(RiderInfoAct.this, riderPhone);
                } else {
                    toast("错误的电话号码");
                }
                break;

            case R.id.ds1_ll:
                // The fixed amounts are sent verbatim as the "amount" string; the three cases
                // differ only in this value.
                reward("1.1");
                break;

            case R.id.ds2_ll:
                reward("2.2");
                break;

            case R.id.ds3_ll:
                reward("6.6");
                break;

            case R.id.ds4_ll:
                // The listener forwards the entered text to reward unchanged, with no check made
                // here.
                if (rewardMoneryDialog == null) {
                    rewardMoneryDialog = new RewardMoneryDialog(this, R.style.ActionSheetDialogStyle);
                    rewardMoneryDialog.setInputRewardMoneryListener(new RewardMoneryDialog.InputRewardMoneryListener() {
                        @Override
                        public void inputRewardMoneryResult(String monery) {
                            reward(monery);
                        }
                    });
                }
                rewardMoneryDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 请求骑手信息
     */
    private void getRiderInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("riderId", riderId);
        params.put("orderId", orderId);

        // Uses the read endpoint with module "apporder", while reward uses the write endpoint.
        // start and end show and hide the loading indicator around the call, and logout does
        // nothing.
        OkHttpUtils.getInstance().doPost("https://read.delivery.example/read_interface/cmd/", "apporder", "queryRiderInfoFromWOrderPage", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // If parsing gives null, or the result has no payload, the views keep their
                // earlier content and no message is shown.
                RiderInfoResult riderInfoResult = JSON.parseObject(rv, RiderInfoResult.class);
                if (riderInfoResult != null && riderInfoResult.getResult() != null) {
                    setRiderInfo(riderInfoResult.getResult());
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

    /**
     * 设置显示到UI上
     */
    private void setRiderInfo(RiderInfo riderInfo) {
        String orderTime = riderInfo.getOrderTime();
        // orderTime is expected as "month,day". For example, "5,20" shows day 20 and month "5月".
        // An empty value, or one without a comma, hides orderLl.
        if (!TextUtils.isEmpty(orderTime) && orderTime.contains(",")) {
            orderLl.setVisibility(View.VISIBLE);
            String month, day;
            month = orderTime.split(",")[0];
            day = orderTime.split(",")[1];
            dayTv.setText(day);
            monthTv.setText(month + "月");
        } else {
            orderLl.setVisibility(View.GONE);
        }

        riderPhone = riderInfo.getRiderTel();
        ridernameTv.setText(riderInfo.getRiderName());
        // Only "1" shows the badge; any other value, including null, uses INVISIBLE, so the layout
        // keeps its space.
        if ("1".equals(riderInfo.getIsHealthy())) {
            heathPicTv.setVisibility(View.VISIBLE);
        } else {
            heathPicTv.setVisibility(View.INVISIBLE);
        }

        zslTv.setText(riderInfo.getInTimeRate());
        qspfTv.setText(riderInfo.getScore());
        avgCountTv.setText(riderInfo.getAvgOrderCount());

        dsCountTv.setText("他收到过" + riderInfo.getRewardCount() + "次鼓励");

        // Starts true, so a rewardType other than "0", "1" or "2" (including null) leaves tipping
        // enabled and leaves psDescTv unchanged.
        boolean isCanReward = true;
        if ("0".equals(riderInfo.getRewardType())) {
            isCanReward = false;
            psDescTv.setText("该骑手暂时不能被打赏");
        } else if ("1".equals(riderInfo.getRewardType())) {
            isCanReward = true;
            // For example, shop "A" and preMinute 5 give two lines: 为您配送"A"的订单, then 提前了5分钟送达.
            psDescTv.setText("为您配送\"" + riderInfo.getShopName() + "\"的订单\n提前了" + riderInfo.getPreMinute() + "分钟送达");
        } else if ("2".equals(riderInfo.getRewardType())) {
            isCanReward = false;
            psDescTv.setText("已经打过了，谢谢你！");
        }

        // Runs after every load, so a type that changes from "1" to "2" after payment disables the
        // buttons on the next refresh.
        setRewardStatus(isCanReward);
    }

    /**
     * 设置打赏按钮能否点击
     */
    private void setRewardStatus(boolean isCanReward) {
        // The look changes on the inner layouts ll11, ll22, ll66 and qtjeLl, while clickability
        // changes on the outer ds1Ll to ds4Ll containers.
        if (isCanReward) {
            ll11.setBackgroundResource(R.drawable.shape_round5_e6ffffff_bg);
            ll22.setBackgroundResource(R.drawable.shape_round5_e6ffffff_bg);
            ll66.setBackgroundResource(R.drawable.shape_round5_e6ffffff_bg);
            qtjeLl.setBackgroundResource(R.drawable.shape_round5_e6ffffff_bg);
        } else {
            ll11.setBackgroundResource(R.drawable.shape_round5_66ffffff_bg);
            ll22.setBackgroundResource(R.drawable.shape_round5_66ffffff_bg);
            ll66.setBackgroundResource(R.drawable.shape_round5_66ffffff_bg);
            qtjeLl.setBackgroundResource(R.drawable.shape_round5_66ffffff_bg);
        }
        // These calls run after doBusiness's setOnClickListener, which had made the views
        // clickable, so they decide whether taps reach widgetClick. The back and call buttons are
        // not affected.
        ds1Ll.setClickable(isCanReward);
        ds2Ll.setClickable(isCanReward);
        ds3Ll.setClickable(isCanReward);
        ds4Ll.setClickable(isCanReward);
    }

    /**
     * 打赏
     */
    private void reward(String price) {
        Map<String, String> params = new HashMap<>();
        params.put("riderId", riderId);
        // The order id goes under the key "orderWId" here, not "orderId" as in getRiderInfo.
        params.put("orderWId", orderId);
        params.put("amount", price);
        OkHttpUtils.getInstance().doPost("https://write.delivery.example/write_interface/cmd/", "reward", "reward", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // Opens payment for the returned order with orderType "7". This activity is not
                // finished, so coming back from payment triggers onRestart and a fresh
                // getRiderInfo.
                OrderSubmitBean orderSubmitBean = JSON.parseObject(rv, OrderSubmitBean.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderSubmitBean.result.orderId);
                bundle.putString("orderType", "7");
                startActivity(WOrderPayAct.class, bundle);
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

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads so that rewardType and the reward count reflect anything done on another screen.
        getRiderInfo();
    }
}
