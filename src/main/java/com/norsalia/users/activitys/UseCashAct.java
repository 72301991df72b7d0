/*
 * Lets the user pick one of the coupons available for an order, or decline all coupons, and then
 * finishes with that choice as the activity result. The launcher passes price, shop id and the
 * current coupon id to initParms. initView then posts the query, and the OkHttp callback passes
 * the parsed reply or a failure to mHandler on the main thread. When the list is not empty,
 * initListener sets up the adapter and the click handlers. A pick replies with RESULT_OK, while
 * back navigation replies with CHOOSE_COUPON_RESULT, so the caller has to handle both codes.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.adapters.UseCashListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ChooseCashResult;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 功能：优惠券
 */

public class UseCashAct extends BaseActivity {

    /**
     * Result code used only by the back icon and system back. Picking a coupon or no coupon
     * replies with RESULT_OK instead.
     */
    public static final int CHOOSE_COUPON_RESULT = 3;   //选择优惠券返回页面
    /**
     * Message code posted to mHandler when the call fails or the HTTP status is not successful. It
     * must differ from SUCCESS (16) because the handler switches on it.
     */
    private static final int FAIL = 2;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.cash_rv)
    RecyclerView cashRv;
    @BindView(R.id.use_cb)
    CheckBox useCb;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Request inputs and the incoming choice, set by initParms. Bundle.getString yields null for a
     * missing key, so a launcher that omits one replaces these empty defaults with null.
     */
    private String price = "";
    private String shopId = "";
    private String couponId = "";
    private String Amount = "";
    /**
     * Stays null until the first non-empty list arrives. initListener tests this so the adapter
     * and its row-click handler are created only once.
     */
    private UseCashListAdapter cashListAdapter = null;
    /**
     * Starts as an empty list rather than null, so size checks made before any reply see zero.
     * mHandler replaces it with the server list on each non-empty reply.
     */
    private List<UserCouponBo> couponBean = new ArrayList<>();
    private final int SUCCESS = 16;
    @BindView(R.id.choose_not_ll)
    LinearLayout chooseNotLl;

    @Override
    public int getLayout() {
        return R.layout.act_my_cash;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.use_cash);
        backIv.setOnClickListener(this);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.sm);
        rightIv.setOnClickListener(this);

        errorLayout.bindView(cashRv);
        cashRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10)));
        cashRv.setLayoutManager(new LinearLayoutManager(this));


        // Retry on the error view repeats the same query with the price captured at launch.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appQueryAvailableCouponList(price);
            }
        });
        // The checkbox stands for "no coupon". It starts checked only when no coupon id came in: a
        // null or empty selectedCouponId checks it, while "123" leaves it unchecked.
        if (!TextUtils.isEmpty(couponId)) {
            useCb.setChecked(false);
        } else {
            useCb.setChecked(true);
        }
        appQueryAvailableCouponList(price);
    }

    @Override
    public void initParms(Bundle parms) {
        price = parms.getString("price");
        shopId = parms.getString("shopId");
        couponId = parms.getString("selectedCouponId");
    }

    @Override
    public void widgetClick(View v) {
        // The back icon behaves like onBackPressedSupport and returns the held couponId and Amount
        // under CHOOSE_COUPON_RESULT.
        switch (v.getId()) {
            case R.id.back_iv:
                Bundle bundle = new Bundle();
                bundle.putString("couponId", couponId);
                bundle.putString("Amount", Amount);
                Intent intent = new Intent(this, WMainAct.class);
                intent.putExtras(bundle);
                setResult(CHOOSE_COUPON_RESULT, intent);
                finish();
                break;
            case R.id.right_iv:
                startActivity(CouponDescAct.class);
                break;
        }
    }

    /**
     * Called from mHandler only after a non-empty list has been stored in couponBean, so the
     * adapter is built from server data. The two no-coupon handlers are replaced on every call.
     */
    private void initListener() {
        useCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useCb.isChecked()) {
                    useCb.setChecked(false);
                } else {
                    useCb.setChecked(true);
                }
                // couponId is cleared before the adapter is rebuilt, so no row is passed in as
                // selected. The activity then finishes with RESULT_OK and empty couponId and
                // Amount extras.
                couponId = "";
                Intent intent = new Intent();
                intent.putExtra("couponId", "");
                intent.putExtra("Amount", "");
                setResult(RESULT_OK, intent);
                cashListAdapter = new UseCashListAdapter(mContext, couponBean, couponId);
                cashRv.setAdapter(cashListAdapter);
                finish();
            }
        });
        // Row-level equivalent of the checkbox. It always checks the box, then returns the same
        // empty choice with RESULT_OK.
        chooseNotLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                useCb.setChecked(true);
                couponId = "";
                Intent intent = new Intent();
                intent.putExtra("couponId", "");
                intent.putExtra("Amount", "");
                setResult(RESULT_OK, intent);
                cashListAdapter = new UseCashListAdapter(mContext, couponBean, couponId);
                cashRv.setAdapter(cashListAdapter);
                finish();
            }
        });
        // The null test on cashListAdapter keeps a later reload, such as a retry, from creating a
        // second adapter or click handler.
        if (couponBean != null && couponBean.size() != 0) {
            if (cashListAdapter == null) {
                cashListAdapter = new UseCashListAdapter(mContext, couponBean, couponId);
                cashRv.setAdapter(cashListAdapter);
                // Picking a row returns that coupon's userGetId as the couponId extra, together
                // with its amount, under RESULT_OK.
                cashListAdapter.setCouponListItemClick(new UseCashListAdapter.CouponListItemClick() {
                    @Override
                    public void couponListClick(UserCouponBo couponBean) {
                        useCb.setChecked(false);
                        Intent intent = new Intent();
                        intent.putExtra("couponId", couponBean.getUserGetId());
                        intent.putExtra("Amount", couponBean.getAmount());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so the handler uses the main
     * looper. That lets it update views for messages posted from the OkHttp callback thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FAIL:
                    hideLoading();
                    errorLayout.showError();
                    toast(R.string.bad_network);
                    break;
                case SUCCESS:
                    ChooseCashResult couponListBean = (ChooseCashResult) msg.obj;
                    // Result code "0" marks success. Any other code toasts the server's resultdesc
                    // and switches the error layout to its empty state.
                    if ("0".equals(couponListBean.getResultcode())) {
                        if (couponListBean.getResult().getList() == null || couponListBean.getResult().getList().size() <= 0) {
                            // no coupons returned: show the empty view
                            emptyLl.setVisibility(View.VISIBLE);
                            emptyTv.setText("暂无可使用优惠券");
                        } else {
                            // Repeats the emptiness check on the stored list. Only a non-empty
                            // list hides the empty view and goes on to wire up the adapter.
                            couponBean = couponListBean.getResult().getList();
                            if (couponBean == null || couponBean.size() == 0) {
                                emptyLl.setVisibility(View.VISIBLE);
                                emptyTv.setText("暂无可使用优惠券");
                            } else {
                                emptyLl.setVisibility(View.GONE);
                                initListener();
                            }
                        }
                    } else {
                        toast(couponListBean.getResultdesc());
                        errorLayout.showEmpty();
                    }
                    break;
            }
        }
    };

    /**
     * Posts price, shopId and a fixed type "2" as the runOrder command
     * appQueryAvailableCouponList. For example, price "25.00" and shopId "8" send {price=25.00,
     * type=2, shopId=8}. The callback runs off the main thread, so results reach the UI only
     * through mHandler.
     */
    public void appQueryAvailableCouponList(String price) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("price", price);
        params.put("type", "2");
        params.put("shopId", shopId);
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "runOrder", "appQueryAvailableCouponList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    // The response body can be read only once. Its text is parsed with fastjson
                    // into ChooseCashResult and posted as SUCCESS.
                    String str = response.body().string();
                    ChooseCashResult couponListBean = JSON.parseObject(str, ChooseCashResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SUCCESS;
                    msg.obj = couponListBean;
                    mHandler.sendMessage(msg);
                } else {
                    // Closes the unread body to release the connection before reporting FAIL.
                    response.body().close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * System back returns the held couponId and Amount under CHOOSE_COUPON_RESULT, the same as the
     * back icon.
     */
    @Override
    public void onBackPressedSupport() {

        Bundle bundle = new Bundle();
        bundle.putString("couponId", couponId);
        bundle.putString("Amount", Amount);
        Intent intent = new Intent(this, WMainAct.class);
        intent.putExtras(bundle);
        setResult(CHOOSE_COUPON_RESULT, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
