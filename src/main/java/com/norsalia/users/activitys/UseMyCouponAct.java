/*
 * Shows the coupons usable for a payment and returns the user's pick, or an explicit "none", to
 * the caller. initParms reads price, type, the current selection and the optional userPhone and
 * goodsId, and initView posts the query. The OkHttp callback passes a filled CouponListBean or a
 * failure to mHandler on the main thread. The handler flags the entry matching the current
 * selection, builds the adapter and sets img_Xz to show whether any row is selected. Every exit
 * replies with CHOOSE_COUPON_RESULT and the couponId, Amount and userGetId extras; row click and
 * system back also add thresholdAmount.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.norsalia.users.R;
import com.norsalia.users.adapters.UseCouponListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.CouponListBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/***
 * 使用支付优惠券
 */
public class UseMyCouponAct extends BaseActivity {

    /**
     * The one result code for every way this screen closes. The caller reads the choice from the
     * extras, where empty strings mean no coupon.
     */
    public static final int CHOOSE_COUPON_RESULT = 3;   //选择优惠券返回页面
    /**
     * Message code for a failed call or an unsuccessful HTTP status. SUCCESS is 16, so the handler
     * can tell the two apart.
     */
    private static final int FAIL = 2;
    private final int SUCCESS = 16;
    /**
     * Set by initParms. Bundle.getString yields null for a missing key, so these empty defaults
     * hold only for keys the launcher passes.
     */
    private String price = "";
    private String type = "";
    /**
     * The current selection returned to the caller. A row click overwrites couponId, Amount,
     * userGetId and ThresholdAmount from the chosen entry, and the "none" icon clears all four to
     * empty strings.
     */
    private String couponId = "";
    private String Amount = "";
    private String userGetId = "";
    private String ThresholdAmount = "";
    private String goodsId = "";
    @BindView(R.id.back_iv)
    ImageView back_Iv;
    @BindView(R.id.back_tv)
    TextView back_Tv;
    @BindView(R.id.title_tv)
    TextView title_Tv;
    @BindView(R.id.right_iv)
    ImageView right_Iv;
    @BindView(R.id.img_xz)
    ImageView img_Xz;
    @BindView(R.id.order_list)
    RecyclerView orderList;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    private UseCouponListAdapter adapter = null;
    /**
     * Optional request filter, sent only when non-empty, the same as goodsId.
     */
    private String userPhone;

    @Override
    public void initParms(Bundle parms) {
        price = parms.getString("price");
        type = parms.getString("type");
        couponId = parms.getString("selectedCouponId");
        userGetId = parms.getString("userGetId");
        Amount = parms.getString("Amount");
        ThresholdAmount = parms.getString("thresholdAmount");
        userPhone = parms.getString("userPhone");
        goodsId = parms.getString("goodsId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_use_my_coupon;
    }

    @Override
    public void initView(View view) {
        back_Iv.setOnClickListener(this);
        back_Tv.setVisibility(View.GONE);
        title_Tv.setText("使用优惠券");
        right_Iv.setVisibility(View.VISIBLE);
        right_Iv.setImageResource(R.drawable.sm);
        right_Iv.setOnClickListener(this);
        // img_Xz is the "no coupon" option. The handler also swaps its image to show whether any
        // row is selected.
        img_Xz.setOnClickListener(this);

        errorLayout.bindView(orderList);
        errorLayout.setEmptyTextView("暂无可用优惠券");
        orderList.setLayoutManager(new LinearLayoutManager(mContext));

        RecycleViewDivider divider = new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, 30, ContextCompat.getColor(mContext, R.color.color_f2f2f2));
        orderList.addItemDecoration(divider);
        // Retry on the error view reissues the query with the launch price.
        errorLayout.setOnButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appQueryAvailableCouponList(price);
            }
        });
        appQueryAvailableCouponList(price);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                Bundle bundle = new Bundle();
                bundle.putString("couponId", couponId);
                bundle.putString("Amount", Amount);
                bundle.putString("userGetId", userGetId);
                Intent intent = new Intent(this, WMainAct.class);
                intent.putExtras(bundle);
                setResult(CHOOSE_COUPON_RESULT, intent);
                finish();
                break;
            // Choosing "no coupon" shows the selected icon and clears any row highlight through
            // setNoSelect once a list has loaded. It then empties all four selection fields and
            // finishes with empty extras.
            case R.id.img_xz:
                img_Xz.setImageResource(R.drawable.ic_address_yes);
                if (adapter != null) {
                    adapter.setNoSelect();
                }
                couponId = "";
                Amount = "";
                userGetId = "";
                ThresholdAmount = "";
                Bundle bundle2 = new Bundle();
                bundle2.putString("couponId", couponId);
                bundle2.putString("Amount", Amount);
                bundle2.putString("userGetId", userGetId);
                Intent intent2 = new Intent(this, WMainAct.class);
                intent2.putExtras(bundle2);
                setResult(CHOOSE_COUPON_RESULT, intent2);
                finish();
                break;
            case R.id.right_iv:
                startActivity(CouponDescAct.class);
                break;

        }
    }

    /**
     * Built on the main thread, so it runs on the main looper and can touch views for messages
     * posted from the OkHttp thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    CouponListBean couponListBean = (CouponListBean) msg.obj;
                    // resultcode "0" means success. Otherwise the server's resultdesc is toasted
                    // and the empty state is shown.
                    if ("0".equals(couponListBean.resultcode)) {
                        if (couponListBean.result.list == null || couponListBean.result.list.size() <= 0) {
                            // With nothing to choose, the "none" icon is shown as selected.
                            errorLayout.showEmpty();
                            img_Xz.setImageResource(R.drawable.ic_address_yes);
                        } else {
                            img_Xz.setImageResource(R.drawable.ic_address_no);
                            errorLayout.showSuccess();
                            // Sets state 1 on the first entry whose couponId equals the incoming
                            // selection, then stops. For example, a selection of "c7" with entries
                            // c3 and c7 flags only c7. getCouponId is dereferenced, so every entry
                            // checked must carry a non-null couponId.
                            for (CouponListBean.Result.Info info : couponListBean.result.list) {
                                if (info.getCouponId().equals(couponId)) {
                                    info.state = 1;
                                    break;
                                }
                            }
                            // The adapter receives the selected id as well as the flagged list.
                            adapter = new UseCouponListAdapter(mContext, couponListBean.result.list, couponId);
                            adapter.setCouponListItemClick(new UseCouponListAdapter.CouponListItemClick() {
                                @Override
                                public void CouponClick(CouponListBean.Result.Info couponBean) {
                                    couponId = couponBean.couponId;
                                    Amount = couponBean.amount;
                                    userGetId = couponBean.userGetId;
                                    ThresholdAmount = couponBean.thresholdAmount;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("couponId", couponId);
                                    bundle.putString("Amount", Amount);
                                    bundle.putString("userGetId", userGetId);
                                    bundle.putString("thresholdAmount", ThresholdAmount);
                                    Intent intent = new Intent(UseMyCouponAct.this, WMainAct.class);
                                    intent.putExtras(bundle);
                                    setResult(CHOOSE_COUPON_RESULT, intent);
                                    finish();
                                }

                                @Override
                                public void GouXuanClick() {  //中间的 勾选

                                    // A row check reported by the adapter switches the "none" icon
                                    // to its unselected image.
                                    img_Xz.setImageResource(R.drawable.ic_address_no);
                                }
                            });
                            orderList.setAdapter(adapter);
                            // Syncs the "none" icon with the adapter: Isselected() true shows
                            // ic_address_no, false shows ic_address_yes.
                            if (adapter.Isselected()) {
                                img_Xz.setImageResource(R.drawable.ic_address_no);
                            } else {
                                img_Xz.setImageResource(R.drawable.ic_address_yes);
                            }
                        }
                    } else {
                        toast(couponListBean.resultdesc);
                        errorLayout.showEmpty();
                    }
                    break;

                case FAIL:
                    // The success path hides the loading view in the callback, so the failure path
                    // has to hide it here.
                    hideLoading();
                    errorLayout.showError();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Always sends price and type, and adds userPhone and goodsId only when non-empty. For
     * example, goodsId "g1" with no phone sends {price, type, goodsId=g1}.
     */
    public void appQueryAvailableCouponList(String price) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("price", price);
        params.put("type", type);
        if (!TextUtils.isEmpty(userPhone)) {
            params.put("userPhone", userPhone);
        }
        if (!TextUtils.isEmpty(goodsId)) {
            params.put("goodsId", goodsId);
        }
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "runOrder", "appQueryAvailableCouponList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    // The body is read once, logged under tag "test2", and filled by JsonHelper
                    // into a fresh CouponListBean that becomes the SUCCESS message's payload.
                    String str = response.body().string();
                    Log.i("test2", str);
                    CouponListBean bean = new CouponListBean();
                    JsonHelper.JSON(bean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SUCCESS;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                } else {
                    // Closes the response to release the connection before reporting FAIL.
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * System back returns all four held values, including thresholdAmount, which the back icon
     * leaves out.
     */
    @Override
    public void onBackPressedSupport() {
        Bundle bundle = new Bundle();
        bundle.putString("couponId", couponId);
        bundle.putString("Amount", Amount);
        bundle.putString("userGetId", userGetId);
        bundle.putString("thresholdAmount", ThresholdAmount);
        Intent intent = new Intent(this, WMainAct.class);
        intent.putExtras(bundle);
        setResult(CHOOSE_COUPON_RESULT, intent);
        finish();
    }
}
