/*
 * Shows the details of one group-buy meal order, chosen by the orderId passed in, and lets the
 * user pay it, view or refund its tickets, open the shop, call the shop and navigate there.
 * getMealOrderDetail posts the request through OkHttpUtils. Its callback parses the JSON with
 * fastjson and passes the result to mHandler, which fills the views through setMealOrderDetail.
 * The loaded order is kept in baseMealBean, and most click branches read it afterwards, so they
 * depend on a load having finished. Refund details take the same callback-to-handler path and
 * appear in a reused RefundDetailDialog. The order loads in doBusiness and again whenever the
 * activity restarts.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.activitys.tuangou.CouponListAct;
import com.norsalia.users.activitys.tuangou.TuanGouRefundAct;
import com.norsalia.users.adapters.BuyNotesAdapter;
import com.norsalia.users.adapters.GoodsTuwenAdapter;
import com.norsalia.users.adapters.MealTicketAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GroupRefundDetailResult;
import com.norsalia.users.beans.MealOrderDetailResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.RefundDetailDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponOrderDetailAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.goods_icon_iv)
    RoundedImageView goodsIconIv;
    @BindView(R.id.goodsname_tv)
    TextView goodsnameTv;
    @BindView(R.id.goodsdesc_tv)
    TextView goodsdescTv;
    @BindView(R.id.goods_price_tv)
    TextView goodsPriceTv;
    @BindView(R.id.coupon_name_tv)
    TextView couponNameTv;
    @BindView(R.id.coupon_oldprice_tv)
    TextView couponOldpriceTv;
    @BindView(R.id.coupon_desc_tv)
    TextView couponDescTv;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.buy_num_tv)
    TextView buyNumTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.order_detail_info_ll)
    LinearLayout orderDetailInfoLl;
    @BindView(R.id.to_pay_btn)
    TextView toPayBtn;
    @BindView(R.id.type_head_ll)
    LinearLayout typeHeadLl;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    @BindView(R.id.ticket_rv)
    RecyclerView ticketRv;
    @BindView(R.id.goods_detail_ll)
    LinearLayout goodsDetailLl;
    @BindView(R.id.tuwenInfo_ll)
    LinearLayout tuwenInfoLl;
    @BindView(R.id.twxq_ll)
    LinearLayout twxqLl;
    @BindView(R.id.goods_tuwen_rv)
    RecyclerView goodsTuwenRv;
    @BindView(R.id.see_twxq_ll)
    LinearLayout seeTwxqLl;
    @BindView(R.id.shopinfo_ll)
    LinearLayout shopinfoLl;
    @BindView(R.id.tw_fg)
    View twFg;
    @BindView(R.id.shopaddress_tv)
    TextView shopaddressTv;
    @BindView(R.id.buynote_ll)
    LinearLayout buynoteLl;
    @BindView(R.id.buynote_rv)
    RecyclerView buynoteRv;
    @BindView(R.id.goodsinfo_ll)
    LinearLayout goodsinfoLl;
    @BindView(R.id.order_info_ll)
    LinearLayout orderInfoLl;

    /**
     * Order from the latest response with result code "0". It is replaced on every such response,
     * even when the result is null, and is read by the click handlers.
     */
    private MealOrderDetailResult.MealBean baseMealBean;
    /**
     * Created on the first refund-detail reply and reused for later ones. Its listener and content
     * are set again each time.
     */
    private RefundDetailDialog refundDetailDialog;
    /**
     * Order id from the launching bundle. It is never null, only empty when absent, and is sent
     * with the detail request and passed to the pay screen.
     */
    private String mOrderId;

    /**
     * Message codes that the network callbacks post to mHandler. Success messages carry the parsed
     * result object in obj, and failure messages are empty.
     */
    private static final int GET_ORDER_DETAIL_SUCCESS = 0;
    private static final int GET_ORDER_DETAIL_FAIL = 1;
    private static final int GET_GROUP_REFUND_SUCCESS = 2;
    private static final int GET_GROUP_REFUND_FAIL = 3;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. View
     * updates run there instead of inside the network callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    MealOrderDetailResult mealOrderDetailResult = (MealOrderDetailResult) msg.obj;
                    // Result code "0" with a non-null result shows the content. Any other code, or
                    // a null result, puts the error layout into its error state, whose button
                    // retries the load.
                    if ("0".equals(mealOrderDetailResult.getResultcode())) {
                        baseMealBean = mealOrderDetailResult.getResult();
                        if (baseMealBean != null) {
                            errorLayout.showSuccess();
                            setMealOrderDetail(baseMealBean);
                        } else {
                            errorLayout.showError();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_GROUP_REFUND_SUCCESS:
                    GroupRefundDetailResult groupRefundDetailResult = (GroupRefundDetailResult) msg.obj;
                    if ("0".equals(groupRefundDetailResult.getResultcode())) {
                        GroupRefundDetailResult.GroupRefundDetailBean groupRefundDetailBean = groupRefundDetailResult.getResult();
                        // The dialog is shown only while the activity is alive, because a dialog
                        // cannot be shown for a destroyed activity.
                        if (!isDestroyed()) {
                            if (refundDetailDialog == null) {
                                refundDetailDialog = new RefundDetailDialog(CouponOrderDetailAct.this, R.style.ActionSheetDialogStyle);
                            }
                            // This listener dials the fixed service number from ContactUtils, not
                            // the order's own service phone that the call_phone button uses.
                            refundDetailDialog.setCallPhoneListener(new RefundDetailDialog.CallPhoneListener() {
                                @Override
                                public void callPhone() {
                                    Tools.callPhone(CouponOrderDetailAct.this, ContactUtils.SERVICE_TEL);
                                }
                            });
                            refundDetailDialog.setGroupRefundDetail(groupRefundDetailBean);
                            refundDetailDialog.show();
                        }
                    } else {
                        // A non-zero result code shows the server's description as a toast, and no
                        // dialog opens.
                        toast(groupRefundDetailResult.getResultdesc());
                    }
                    // The loading indicator started in getRefundDetail is hidden for both a
                    // success code and an error code.
                    hideLoading();
                    break;
                case GET_GROUP_REFUND_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // A network error, a non-2xx reply or an empty body all end here and show the
                // retryable error state.
                case GET_ORDER_DETAIL_FAIL:
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        // A missing orderId becomes an empty string, so the request map never holds null.
        mOrderId = parms.getString("orderId") != null ? parms.getString("orderId") : "";
    }

    @Override
    public int getLayout() {
        return R.layout.act_coupon_order_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        typeHeadLl.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        backIv.setOnClickListener(this);
        seeTwxqLl.setOnClickListener(this);
        titleTv.setText(R.string.order_detail_str);
        // The error layout is tied to the scroll view so it can switch between loading, content
        // and error. Its retry button simply repeats the detail request.
        errorLayout.bindView(mainSv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMealOrderDetail();
            }
        });
        ticketRv.setLayoutManager(new LinearLayoutManager(this));
        // Tickets are separated by 10dp dividers in color_f2f2f2. Nested scrolling is off, so the
        // list scrolls with the outer NestedScrollView.
        ticketRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_f2f2f2), Tools.dip2px(this, 10f)));
        ticketRv.setNestedScrollingEnabled(false);
        // Only the divider is set here. The layout manager and adapter for the picture list are
        // set in setMealOrderDetail, and only when pictures exist.
        goodsTuwenRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_f2f2f2), Tools.dip2px(this, 10f)));
        buynoteRv.setLayoutManager(new LinearLayoutManager(this));
        buynoteRv.setNestedScrollingEnabled(false);

        shopaddressTv.setOnClickListener(this);
        shopnameTv.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        // First load of the order. onRestart repeats this call.
        getMealOrderDetail();
    }

    @Override
    public void widgetClick(View v) {
        // Handles clicks from views registered with this in initView and setMealOrderDetail. Most
        // branches read baseMealBean, which a successful load fills.
        switch (v.getId()) {
            case R.id.call_phone:
                // Uses the order's own service phone. An empty number shows an error toast instead
                // of dialing.
                if (!TextUtils.isEmpty(baseMealBean.getServiceTel())) {
                    Tools.callPhone(CouponOrderDetailAct.this, baseMealBean.getServiceTel());
                } else {
                    toast(R.string.call_phone_error);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.type_head_ll:
                Bundle mealBundle = new Bundle();
                // The goods id is passed as tgId, together with a fixed type of "2", the goods
                // name and the shop id.
                mealBundle.putString("tgId", baseMealBean.getGoodsId());
                mealBundle.putString("type", "2");
                mealBundle.putString("name", baseMealBean.getGoodsName());
                mealBundle.putString("shopId", baseMealBean.getShopId());
                startActivity(TCashDetailAct.class, mealBundle);
                break;
            case R.id.to_pay_btn:
                // Reachable only while the order is unpaid and payable. After payment the button
                // is hidden, and otherwise it is made non-clickable.
                if (baseMealBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderId);
                    startActivity(TCommitOrderAct.class, bundle);
                }
                break;
            case R.id.shopname_tv:
                Bundle shopBundle = new Bundle();
                shopBundle.putString("shopId", baseMealBean.getShopId());
                shopBundle.putString("shopName", baseMealBean.getShopName());
                startActivity(TShopDetailAct.class, shopBundle);
                break;
            case R.id.shopaddress_tv:
                //导航：从当前位置到店铺
                if (ContactUtils.baseLocation != null && !TextUtils.isEmpty(baseMealBean.getShopLongitude())) {
                    // Navigation needs a known current location and a shop longitude. Without them
                    // the click does nothing.
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        // Both points are written as "longitude,latitude". For example, a user at
                        // longitude 120.1 and latitude 30.2 becomes "120.1,30.2".
                        String format = "%s,%s";
                        String userPoint = String.format(format, longitude, latitude);
                        String shopPoint = String.format(format, baseMealBean.getShopLongitude(), baseMealBean.getShopLatitude());
                        // The user's point gets a fixed label, and the shop's point is labelled
                        // with the shop name.
                        Tools.wapNavigation(ContextUtil.getContext(), userPoint, "我的位置", shopPoint, baseMealBean.getShopName());
                    }
                }
                break;
            case R.id.see_twxq_ll:
                // Expanding shows the picture-and-text details and the purchase notes, and hides
                // the expand row and its divider. No branch here collapses them again.
                twFg.setVisibility(View.GONE);
                tuwenInfoLl.setVisibility(View.VISIBLE);
                seeTwxqLl.setVisibility(View.GONE);
                buynoteLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills every section from one loaded order. Missing text fields fall back to "" or "0", so a
     * partial response still renders without nulls in the views.
     */
    private void setMealOrderDetail(final MealOrderDetailResult.MealBean mealBean) {
        //商品头部信息
        Tools.loadRoundImg(this,mealBean.getGoodsPic(),goodsIconIv);
        goodsnameTv.setText(!TextUtils.isEmpty(mealBean.getGoodsName()) ? mealBean.getGoodsName() : "");
        goodsdescTv.setText(!TextUtils.isEmpty(mealBean.getSpecialDesc()) ? mealBean.getSpecialDesc() : "");
        goodsPriceTv.setText(!TextUtils.isEmpty(mealBean.getGoodsPrice()) ? mealBean.getGoodsPrice() : "0");
        //券的信息
        shopnameTv.setText(!TextUtils.isEmpty(mealBean.getShopName()) ? mealBean.getShopName() : "");
        shopaddressTv.setText(!TextUtils.isEmpty(mealBean.getShopAddress()) ? mealBean.getShopAddress() : "");
        orderCodeTv.setText(!TextUtils.isEmpty(mealBean.getOrderCode()) ? mealBean.getOrderCode() : "");
        orderTimeTv.setText(!TextUtils.isEmpty(mealBean.getAddTime()) ? mealBean.getAddTime() : "");
        buyNumTv.setText(!TextUtils.isEmpty(mealBean.getQuantity()) ? mealBean.getQuantity() : "");
        // Amounts are prefixed with the currency string. For example, a total of "25.00" shows as
        // rmb_str followed by "25.00", and an empty total shows "0".
        totalPriceTv.setText(getString(R.string.rmb_str) + (!TextUtils.isEmpty(mealBean.getTotalAmount()) ? mealBean.getTotalAmount() : "0"));
        couponNameTv.setText(mealBean.getGoodsName());
        couponOldpriceTv.setText(getString(R.string.rmb_str) + Tools.getNoEmptyStr(mealBean.getGoodsOriginalPrice(), "0"));
        // Line breaks are turned into <br> before the text is rendered as HTML, which would
        // otherwise collapse them. For example, "a\nb" becomes "a<br>b".
        String descHtml = Tools.getNoEmptyStr(mealBean.getGoodsDesc(), "").replaceAll("\n", "<br>");
        couponDescTv.setText(Tools.getHtmlStr(descHtml));
        //底部按钮
        toPayBtn.setOnClickListener(this);
        // When isPay is "0" (unpaid), the pay button is shown and the tickets are hidden, and the
        // button is enabled only if canPay is "1". Any other isPay value shows the tickets
        // instead.
        if ("0".equals(mealBean.getIsPay())) {
            toPayBtn.setVisibility(View.VISIBLE);
            ticketRv.setVisibility(View.GONE);
            if ("1".equals(mealBean.getCanPay())) {
                toPayBtn.setClickable(true);
                toPayBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_focus_bg));
            } else {
                toPayBtn.setClickable(false);
                toPayBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_noclick_bg));
            }
        } else {
            toPayBtn.setVisibility(View.GONE);
            ticketRv.setVisibility(View.VISIBLE);
            // A new adapter is built on every load, including reloads from onRestart, and it
            // replaces the previous one.
            MealTicketAdapter mealTicketAdapter = new MealTicketAdapter(this, mealBean.getTickets());
            // Ticket rows can open the code list for the whole order, load one ticket's refund
            // details into the dialog, or start a refund for that ticket.
            mealTicketAdapter.setItemClickListener(new MealTicketAdapter.ItemClickListener() {
                @Override
                public void checkCodeClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mealBean.getOrderId());
                    startActivity(CouponListAct.class, bundle);
                }

                @Override
                public void checkRefundDetailClick(String ticketId) {
                    getRefundDetail(ticketId);
                }

                @Override
                public void doRefundClick(String ticketId) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", ticketId);
                    bundle.putString("shopName", mealBean.getShopName());
                    bundle.putString("goodsName",mealBean.getGoodsName());
                    bundle.putString("totalPrice",mealBean.getGoodsPrice());
                    startActivity(TuanGouRefundAct.class, bundle);
                }
            });
            ticketRv.setAdapter(mealTicketAdapter);
        }
        //详情
        String[] tuwenStr = null;
        // Picture URLs arrive as one comma-separated string. For example, "a.jpg,b.jpg" gives two
        // items. When the string is empty, no adapter is set here.
        if (!TextUtils.isEmpty(mealBean.getGoodsPics())) {
            tuwenStr = mealBean.getGoodsPics().split(",");
        }
        if (tuwenStr != null && tuwenStr.length > 0) {
            GoodsTuwenAdapter goodsTuwenAdapter = new GoodsTuwenAdapter(this, tuwenStr);
            goodsTuwenRv.setLayoutManager(new LinearLayoutManager(this));
            goodsTuwenRv.setNestedScrollingEnabled(false);
            goodsTuwenRv.setAdapter(goodsTuwenAdapter);
        }
        //购买须知
        BuyNotesAdapter buyNotesAdapter = new BuyNotesAdapter(this, mealBean.getBuyNotes());
        // The notes adapter is rebuilt on every load.
        buynoteRv.setAdapter(buyNotesAdapter);
    }

    /**
     * Shows the loading state, then posts orderId with type "1" to the groupOrderDetail command.
     * Each failure path posts GET_ORDER_DETAIL_FAIL, so the layout leaves the loading state.
     */
    private void getMealOrderDetail() {
        errorLayout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "grouporder", "groupOrderDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body once. An empty body is treated as a failure.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        // Parsing happens in the callback, so only the finished object is handed
                        // to the handler.
                        MealOrderDetailResult mealOrderDetailResult = JSON.parseObject(rv, MealOrderDetailResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ORDER_DETAIL_SUCCESS;
                        msg.obj = mealOrderDetailResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                }
            }
        });
    }

    /**
     * Shows a loading indicator and asks the queryRefundDetail command about one ticket. The
     * handler hides the indicator for error-code replies, success replies and failures.
     */
    private void getRefundDetail(String ticketId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ticketId", ticketId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "grouporder", "queryRefundDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        // If the activity was destroyed while the request was pending, no success
                        // message is posted.
                        if (!CouponOrderDetailAct.this.isDestroyed()) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_GROUP_REFUND_SUCCESS;
                            msg.obj = JSON.parseObject(rv, GroupRefundDetailResult.class);
                            msg.sendToTarget();
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
                }
            }
        });
    }

    /**
     * Reloads after returning from another screen, such as TCommitOrderAct or TuanGouRefundAct, so
     * the pay button and the ticket states are rebuilt from fresh data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getMealOrderDetail();
    }
}
