/*
 * Shows the coupons for one order, whose id arrives in the launch bundle under "orderId".
 * getCouponList switches the error layout to loading and posts the order id and page to the
 * grouporder/checkCouponCode command. The OkHttp callback runs off the main thread, so it only
 * parses the body and hands a CouponListResult or a failure code to mHandler. On the main thread,
 * the handler switches the error layout to success or error and, for a non-empty list, installs a
 * fresh adapter whose item clicks open a goods or cash detail screen. The error layout's retry
 * button reruns the same request.
 */
package com.norsalia.users.activitys.tuangou;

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
import com.norsalia.users.R;
import com.norsalia.users.activitys.TCashDetailAct;
import com.norsalia.users.activitys.TGoodDetailAct;
import com.norsalia.users.adapters.CouponListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.CouponListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponListAct extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Read once in initParms and sent with every request; Bundle.getString yields null if the
     * launch bundle lacks the key.
     */
    private String mOrderId;
    /**
     * Page number sent as a string with each request, starting at 1.
     */
    private int mPage = 1;
    /**
     * Message codes shared between the network callback and mHandler; they only need to differ
     * from each other.
     */
    private static final int GET_COUPON_CODE_SUCCESS = 0;//获取团购券编号成功
    private static final int GET_COUPON_CODE_FAIL = 1;//获取团购券编号失败

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views; msg.obj carries a parsed result only for the success code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_COUPON_CODE_SUCCESS:
                    CouponListResult couponListResult = (CouponListResult) msg.obj;
                    // Content is shown only for resultcode "0"; an empty list leaves the list view
                    // visible with no new adapter, and any other code shows the error view.
                    if (!"0".equals(couponListResult.getResultcode())) {
                        errorLayout.showError();
                    }
                    if ("0".equals(couponListResult.getResultcode())) {
                        errorLayout.showSuccess();
                        // A missing result object is treated like an empty list, not as a failure.
                        List<CouponListResult.ResultBean.CouponBean> list = couponListResult.getResult() != null ? couponListResult.getResult().getList() : null;
                        if (list != null && list.size() > 0) {
                            // Each successful load, including a retry, installs a new adapter in
                            // place of any earlier one.
                            CouponListAdapter mCouponListAdapter = new CouponListAdapter(list);
                            mCouponListAdapter.setCouponListItemClick(new CouponListAdapter.CouponListItemClick() {
                                @Override
                                public void couponListClick(CouponListResult.ResultBean.CouponBean couponBean) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tgId", couponBean.getGoodsId());
                                    bundle.putString("type", couponBean.getGoodsType());
                                    bundle.putString("name", couponBean.getGoodsName());
                                    bundle.putString("shopId", couponBean.getShopId());
                                    // Goods type "1" opens the goods detail screen and every other
                                    // type opens the cash detail screen; both receive the same
                                    // four bundle extras.
                                    if (couponBean.getGoodsType().equals("1")) {
                                        startActivity(TGoodDetailAct.class, bundle);
                                    } else {
                                        startActivity(TCashDetailAct.class, bundle);
                                    }
                                }
                            });
                            couponRv.setAdapter(mCouponListAdapter);
                        }
                    }
                    break;
                case GET_COUPON_CODE_FAIL:
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        this.mOrderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_coupon_list;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.coupon_value_str);
        backIv.setOnClickListener(this);
        errorLayout.bindView(couponRv);
        couponRv.setLayoutManager(new LinearLayoutManager(this));
        couponRv.setNestedScrollingEnabled(false);
        // Retry repeats the whole request, which puts the layout back into its loading state
        // first.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCouponList();
            }
        });
        Tools.setLight(this, 255);
    }

    @Override
    public void doBusiness(Context mContext) {
        getCouponList();
    }

    /**
     * 获取团购券
     */
    private void getCouponList() {
        // Loading is shown before the request is sent, so a retry visibly replaces an error view
        // while it runs.
        errorLayout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("page", String.valueOf(mPage));
        OkHttpUtils.getInstance().doPost("http://api.example/xtwl_read_interface/cmd/", "grouporder", "checkCouponCode", params, new okhttp3.Callback() {
            // Network errors such as timeouts or no connection arrive here and are shown the same
            // way as a bad reply.
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each branch below sends one message to mHandler, so the loading state is
                // followed by either the success or the error path.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body; a fastjson parse error thrown below lands
                        // in the catch and is reported like any other failure.
                        String rv = response.body().string();
                        if (!TextUtils.isEmpty(rv)) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_COUPON_CODE_SUCCESS;
                            msg.obj = JSON.parseObject(rv, CouponListResult.class);
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                        }
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                    }
                } else {
                    // The body is never read on a non-2xx reply, so it is closed here before
                    // reporting failure.
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
