/*
 * Shows the payment-success screen and lists the coupon codes for the paid order. The order id
 * comes from the launch Bundle, the same "orderId" key that TPayOrderAct puts on both success
 * paths. doBusiness sets up the list and requests page 1 of the codes. The OkHttp callback runs
 * off the main thread and only posts a parsed CouponListResult or a failure code to mHandler,
 * which builds the adapter on the main thread. Tapping a coupon opens one of two detail screens,
 * chosen by the coupon's goods type.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CouponListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.CouponListResult;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付成功
 */

public class TPaySuccessAct extends BaseActivity {

    //网络返回
    private static final int GET_COUPON_CODE_SUCCESS = 0;
    /**
     * These two codes are the only message types mHandler handles.
     */
    private static final int GET_COUPON_CODE_FAIL = 1;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView couponRv;

    //订单id
    private String mOrderId;

    @Override
    public void initParms(Bundle parms) {
        // mOrderId is the only parameter sent in the coupon request, so a missing key produces a
        // request with a null order id.
        mOrderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pay_success;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        // The back button is given a close icon, but widgetClick still just finishes the activity.
        backIv.setImageResource(R.drawable.ic_close_dialog);
        titleTv.setText("支付成功");

        // A fixed-size, vertical linear list; the adapter is attached only once data arrives.
        couponRv.setHasFixedSize(true);
        couponRv.setLayoutManager(new LinearLayoutManager(this));

        getCouponList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取券码列表
     */
    private void getCouponList() {

        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        // Only the first page is requested, and no code here loads later pages.
        params.put("page", "1");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "grouporder", "checkCouponCode", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_COUPON_CODE_SUCCESS;
                        // A malformed body becomes a failure message. The message obtained above
                        // is then never sent, because of the return.
                        try {
                            msg.obj = JSON.parseObject(rv, CouponListResult.class);
                        } catch (JSONException e) {
                            mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                            return;
                        }
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                    }
                } else {
                    // On an HTTP error the body is closed without being read before the failure is
                    // reported.
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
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
                case GET_COUPON_CODE_SUCCESS:
                    CouponListResult couponListResult = (CouponListResult) msg.obj;
                    // A resultcode other than "0", a null result, or an empty list leaves the
                    // RecyclerView without an adapter and shows no message.
                    if ("0".equals(couponListResult.getResultcode())) {
                        List<CouponListResult.ResultBean.CouponBean> list = null;
                        if (couponListResult.getResult() != null) {
                            list = couponListResult.getResult().getList();
                        }
                        if (list != null && list.size() > 0) {
                            // Each successful response builds a new adapter, which replaces any
                            // earlier one.
                            CouponListAdapter mCouponListAdapter = new CouponListAdapter(list);
                            mCouponListAdapter.setCouponListItemClick(new CouponListAdapter.CouponListItemClick() {
                                @Override
                                public void couponListClick(CouponListResult.ResultBean.CouponBean bean) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("tgId", bean.getGoodsId());
                                    bundle.putString("type", bean.getGoodsType());
                                    bundle.putString("name", bean.getGoodsName());
                                    bundle.putString("shopId", bean.getShopId());
                                    // Goods type "1" opens TGoodDetailAct; every other value opens
                                    // TCashDetailAct with the same bundle keys.
                                    if (bean.getGoodsType().equals("1")) {
                                        //团购
                                        startActivity(TGoodDetailAct.class, bundle);
                                    } else {
                                        //现金
                                        startActivity(TCashDetailAct.class, bundle);
                                    }


                                }
                            });
                            couponRv.setAdapter(mCouponListAdapter);
                        }


                    }
                    break;
                case GET_COUPON_CODE_FAIL:
                    // Network errors, HTTP errors, empty bodies and parse failures all lead here
                    // and show the same bad_network toast.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
}
