/*
 * Shows the details of one discounted meal order fetched by its order id, and lets the user pay,
 * view tickets, check refunds and open the shop, goods or map. initParms stores the id, initView
 * wires the lists and click listeners, and doBusiness and onRestart both call getMealOrderDetail.
 * Each of the three network requests completes on an OkHttp thread and posts a Message to
 * mHandler, which runs on the UI thread, hides loading and updates views, opens a dialog or starts
 * another screen. A successful detail load stores baseMealBean, which setMealOrderDetail renders
 * and which most click handlers later read, so those handlers depend on a loaded order.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.activitys.tuangou.CouponListAct;
import com.norsalia.users.activitys.tuangou.TuanGouRefundAct;
import com.norsalia.users.adapters.BuyNotesAdapter;
import com.norsalia.users.adapters.GoodsTuwenAdapter;
import com.norsalia.users.adapters.MealDetailAdapter;
import com.norsalia.users.adapters.MealTicketAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GroupApplyResult;
import com.norsalia.users.beans.GroupRefundDetailResult;
import com.norsalia.users.beans.MealOrderDetailResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.RefundDetailDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 特惠订单详情页面
 */
public class TOrderDetailAct extends BaseActivity {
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
    @BindView(R.id.order_info_ll)
    LinearLayout orderInfoLl;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.buy_num_tv)
    TextView buyNumTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.coupon_prive_tv)
    TextView couponPriveTv;
    @BindView(R.id.zj_tv)
    TextView zjTv;
    @BindView(R.id.ticket_rv)
    RecyclerView ticketRv;
    @BindView(R.id.goods_detail_ll)
    LinearLayout goodsDetailLl;
    @BindView(R.id.goods_detail_rv)
    RecyclerView goodsDetailRv;
    @BindView(R.id.goods_tuwen_rv)
    RecyclerView goodsTuwenRv;
    @BindView(R.id.buynote_rv)
    RecyclerView buynoteRv;
    @BindView(R.id.order_detail_info_ll)
    LinearLayout orderDetailInfoLl;
    @BindView(R.id.goodsinfo_ll)
    LinearLayout goodsinfoLl;
    @BindView(R.id.shopinfo_ll)
    LinearLayout shopinfoLl;
    @BindView(R.id.tuwenInfo_ll)
    LinearLayout tuwenInfoLl;
    @BindView(R.id.buynote_ll)
    LinearLayout buynoteLl;
    @BindView(R.id.twxq_ll)//图文详情
            LinearLayout twxqLl;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.shopaddress_tv)
    TextView shopaddressTv;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.zj_ll)
    LinearLayout zjLl;
    @BindView(R.id.see_twxq_ll)
    LinearLayout seeTwxqLl;
    @BindView(R.id.tw_fg)
    View twFg;
    @BindView(R.id.to_pay_btn)
    TextView toPayBtn;
    @BindView(R.id.type_head_ll)
    LinearLayout typeHeadLl;
    //商品图标
    @BindView(R.id.goods_icon_iv)
    RoundedImageView goodsIconIv;
    //商品名字
    @BindView(R.id.goodsname_tv)
    TextView goodsnameTv;
    //商品详情
    @BindView(R.id.goodsdesc_tv)
    TextView goodsdescTv;
    //价钱
    @BindView(R.id.goods_price_tv)
    TextView goodsPriceTv;
    //旧价钱
    @BindView(R.id.goods_old_price_tv)
    TextView goodsOldPriceTv;

    /**
     * Main content that errorLayout is bound to in initView, so its loading, error and success
     * states toggle against this scroll view.
     */
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;

    /**
     * The error state's button retries the detail request by calling getMealOrderDetail again.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Set once in initParms and never null, since a missing extra becomes an empty string; it is
     * sent with the detail request and passed to TCommitOrderAct.
     */
    private String mOrderId;
    /**
     * Message codes pair each of the three requests with a success and a failure case; mHandler
     * switches on them, and a success message's obj holds the parsed result.
     */
    private static final int GET_ORDER_DETAIL_SUCCESS = 0;
    private static final int GET_ORDER_DETAIL_FAIL = 1;
    private static final int GET_GROUP_REFUND_SUCCESS = 2;
    private static final int GET_GROUP_REFUND_FAIL = 3;
    private static final int GET_GROUP_APPLY_SUCCESS = 4;
    private static final int GET_GROUP_APPLY_FAIL = 5;
    /**
     * Null until a detail response with result code "0" arrives; it stays null if that response
     * has no result object.
     */
    private MealOrderDetailResult.MealBean baseMealBean;
    /**
     * Created lazily on the first refund detail and reused for every later one.
     */
    private RefundDetailDialog refundDetailDialog;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    MealOrderDetailResult mealOrderDetailResult = (MealOrderDetailResult) msg.obj;
                    // Only result code "0" counts as success; any other code, like a network
                    // failure, leaves the error layout with its retry button.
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
                case GET_ORDER_DETAIL_FAIL:
                    errorLayout.showError();
                    break;
                case GET_GROUP_REFUND_SUCCESS:
                    GroupRefundDetailResult groupRefundDetailResult = (GroupRefundDetailResult) msg.obj;
                    if ("0".equals(groupRefundDetailResult.getResultcode())) {
                        GroupRefundDetailResult.GroupRefundDetailBean groupRefundDetailBean = groupRefundDetailResult.getResult();
                        // A dialog needs a live activity window, so nothing is shown once the
                        // activity is destroyed.
                        if (!isDestroyed()) {
                            if (refundDetailDialog == null) {
                                refundDetailDialog = new RefundDetailDialog(TOrderDetailAct.this, R.style.ActionSheetDialogStyle);
                            }
                            // The listener is set again on every show, and it dials the fixed
                            // service number in ContactUtils rather than the shop's number.
                            refundDetailDialog.setCallPhoneListener(new RefundDetailDialog.CallPhoneListener() {
                                @Override
                                public void callPhone() {
                                    Tools.callPhone(TOrderDetailAct.this, ContactUtils.SERVICE_TEL);
                                }
                            });
                            refundDetailDialog.setGroupRefundDetail(groupRefundDetailBean);
                            refundDetailDialog.show();
                        }
                    } else {
                        toast(groupRefundDetailResult.getResultdesc());
                    }
                    break;

                case GET_GROUP_REFUND_FAIL:
                    toast(R.string.bad_network);
                    break;

                case GET_GROUP_APPLY_SUCCESS:
                    GroupApplyResult groupApplyResult = (GroupApplyResult) msg.obj;
                    if (groupApplyResult.getResultcode().equals("0")) {
                        // This data bundle was filled by queryGroupApply with the ticketId of the
                        // tapped ticket. It is extended with the shop and goods names from
                        // baseMealBean and the refund amount from the response, then handed to
                        // TuanGouRefundAct.
                        Bundle bundle = msg.getData();
                        String tickeId = bundle.getString("ticketId");
                        bundle.putString("ticketId", tickeId);
                        bundle.putString("shopName", baseMealBean.getShopName());
                        bundle.putString("goodsName", baseMealBean.getGoodsName());
                        bundle.putString("totalPrice", groupApplyResult.getResult().getRefundAmount());
                        startActivity(TuanGouRefundAct.class, bundle);

                    } else if (groupApplyResult.getResultcode().equals("1001")) {
                        showNoticeDialog("由于每张券的金额小于0.01元，目前不能退款，建议去使用", R.string.got_it, R.color.color_34AEFF, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                            }
                        });
                    } else {
                        toast(groupApplyResult.getResultdesc());
                    }
                    break;
                case GET_GROUP_APPLY_FAIL:
                    toast(R.string.bad_network);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills every view from the loaded order. Text fields fall back to "" and money fields to "0"
     * when empty. Money is prefixed with rmb_str, and the coupon line also gets "-": a coupon
     * amount of "5" shows as "-" + rmb_str + "5", and an empty one as "-" + rmb_str + "0".
     */
    private void setMealOrderDetail(final MealOrderDetailResult.MealBean mealBean) {
        Tools.loadRoundImg(this, mealBean.getGoodsPic(), goodsIconIv);
        goodsnameTv.setText(!TextUtils.isEmpty(mealBean.getGoodsName()) ? mealBean.getGoodsName() : "");
        goodsdescTv.setText(!TextUtils.isEmpty(mealBean.getSpecialDesc()) ? mealBean.getSpecialDesc() : "");
        goodsPriceTv.setText(!TextUtils.isEmpty(mealBean.getGoodsPrice()) ? mealBean.getGoodsPrice() : "0");
        goodsOldPriceTv.setText(getString(R.string.rmb_str) + (!TextUtils.isEmpty(mealBean.getGoodsOriginalPrice()) ? mealBean.getGoodsOriginalPrice() : "0"));
        // OR-ing in the strike-through flag keeps the paint's existing flags, such as
        // anti-aliasing.
        goodsOldPriceTv.getPaint().setFlags(goodsOldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //店铺名字
        shopnameTv.setText(!TextUtils.isEmpty(mealBean.getShopName()) ? mealBean.getShopName() : "");
        shopnameTv.setOnClickListener(this);
        //店铺地址
        shopaddressTv.setText(!TextUtils.isEmpty(mealBean.getShopAddress()) ? mealBean.getShopAddress() : "");
        shopaddressTv.setOnClickListener(this);
        //订单编号
        orderCodeTv.setText(!TextUtils.isEmpty(mealBean.getOrderCode()) ? mealBean.getOrderCode() : "");
        //下单时间
        orderTimeTv.setText(!TextUtils.isEmpty(mealBean.getAddTime()) ? mealBean.getAddTime() : "");
        //购买数量
        buyNumTv.setText(!TextUtils.isEmpty(mealBean.getQuantity()) ? mealBean.getQuantity() : "");
        //套餐总价
        totalPriceTv.setText(getString(R.string.rmb_str) + (!TextUtils.isEmpty(mealBean.getTotalAmountWithoutCoupon()) ? mealBean.getTotalAmountWithoutCoupon() : "0"));
        //优惠券抵扣
        couponPriveTv.setText("-" + getString(R.string.rmb_str) + (!TextUtils.isEmpty(mealBean.getCouponAmount()) ? mealBean.getCouponAmount() : "0"));
        //总计
        zjTv.setText(getString(R.string.rmb_str) + (!TextUtils.isEmpty(mealBean.getTotalAmount()) ? mealBean.getTotalAmount() : "0"));
        toPayBtn.setOnClickListener(this);
        // Only the exact string "0" means unpaid. Any other value, including null, takes the paid
        // branch and shows the ticket list.
        if ("0".equals(mealBean.getIsPay())) {//待支付
            toPayBtn.setVisibility(View.VISIBLE);
            ticketRv.setVisibility(View.GONE);
            // setOnClickListener above makes the button clickable, so setClickable(false) must
            // come after it to block taps. Only canPay "1" enables it.
            if ("1".equals(mealBean.getCanPay())) {//可支付
                toPayBtn.setClickable(true);
                toPayBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_focus_bg));
            } else {//不可支付
                toPayBtn.setClickable(false);
                toPayBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_noclick_bg));
            }
        } else {//已支付
            toPayBtn.setVisibility(View.GONE);
            ticketRv.setVisibility(View.VISIBLE);
            // The ticket adapter reports three actions. "Check code" opens CouponListAct with the
            // order id from the bean, the refund detail action calls getRefundDetail, and the
            // refund action calls queryGroupApply; each ticket action passes its ticketId.
            MealTicketAdapter mealTicketAdapter = new MealTicketAdapter(this, mealBean.getTickets());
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
                    queryGroupApply(ticketId);
                }
            });
            ticketRv.setAdapter(mealTicketAdapter);
        }
        //套餐详情
        MealDetailAdapter mealDetailAdapter = new MealDetailAdapter(this, mealBean.getMealDescs());
        goodsDetailRv.setAdapter(mealDetailAdapter);

        //图文详情
        String[] goodsPics = null;
        // Picture URLs arrive comma-separated, so "a.jpg,b.jpg" gives two items. The length check
        // matters because a string like "," splits into an empty array. When there are no
        // pictures, this list's adapter is left unchanged.
        if (!TextUtils.isEmpty(mealBean.getGoodsPics())) {
            goodsPics = mealBean.getGoodsPics().split(",");
        }
        if (goodsPics != null && goodsPics.length > 0) {
            GoodsTuwenAdapter goodsTuwenAdapter = new GoodsTuwenAdapter(this, goodsPics);
            goodsTuwenRv.setAdapter(goodsTuwenAdapter);
        }
        //购买须知
        BuyNotesAdapter buyNotesAdapter = new BuyNotesAdapter(this, mealBean.getBuyNotes());
        buynoteRv.setAdapter(buyNotesAdapter);
    }

    @Override
    public void initParms(Bundle parms) {
        // A missing orderId extra becomes "", so the request is still sent with an empty id.
        mOrderId = parms.getString("orderId") != null ? parms.getString("orderId") : "";
    }

    @Override
    public int getLayout() {
        return R.layout.act_t_order_detail;
    }

    @Override
    public void initView(View view) {
        // Listeners registered here route taps to widgetClick. The pay button's listener is
        // registered again in setMealOrderDetail.
        setSheetStatusBar();
        typeHeadLl.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        toPayBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        seeTwxqLl.setOnClickListener(this);

        titleTv.setText(R.string.order_detail_str);

        // Binding errorLayout to mainSv lets it swap the content for its loading or error views,
        // and the retry button reloads the detail.
        errorLayout.bindView(mainSv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMealOrderDetail();
            }
        });

        // Nested scrolling is turned off on each list so that they scroll with the outer
        // NestedScrollView instead of scrolling on their own.
        goodsDetailRv.setLayoutManager(new LinearLayoutManager(this));
        goodsDetailRv.setNestedScrollingEnabled(false);
        ticketRv.setLayoutManager(new LinearLayoutManager(this));
        // The ticket and picture lists are separated by 10dp gaps in color_f2f2f2, converted to
        // pixels for this screen's density.
        ticketRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_f2f2f2), Tools.dip2px(this, 10)));
        ticketRv.setNestedScrollingEnabled(false);
        goodsTuwenRv.setLayoutManager(new LinearLayoutManager(this));
        goodsTuwenRv.setNestedScrollingEnabled(false);
        goodsTuwenRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_f2f2f2), Tools.dip2px(this, 10)));
        buynoteRv.setLayoutManager(new LinearLayoutManager(this));
        buynoteRv.setNestedScrollingEnabled(false);
        shopaddressTv.setOnClickListener(this);
        shopnameTv.setOnClickListener(this);
    }

    /**
     * The first load of the order detail starts here.
     */
    @Override
    public void doBusiness(Context mContext) {
        getMealOrderDetail();
    }

    @Override
    public void widgetClick(View view) {
        // Except for back and the expand row, the cases read baseMealBean, so they expect a detail
        // load to have succeeded. The pay case is the only one that checks this first.
        switch (view.getId()) {
//            电话按钮
            case R.id.call_phone:
                // Dials the service number from the order, or shows a toast when the order has
                // none.
                if (!TextUtils.isEmpty(baseMealBean.getServiceTel())) {
                    Tools.callPhone(this, baseMealBean.getServiceTel());
                } else {
                    toast(R.string.call_phone_error);
                }
                break;
            case R.id.back_iv:
                finish();
                break;

//                点击套餐详情跳转到特惠商品详情
            case R.id.type_head_ll:
                // Opens the goods detail screen with the goods id, name, shop id and a type of
                // "1".
                Bundle mealBundle = new Bundle();
                mealBundle.putString("tgId", baseMealBean.getGoodsId());
                mealBundle.putString("type", "1");
                mealBundle.putString("name", baseMealBean.getGoodsName());
                mealBundle.putString("shopId", baseMealBean.getShopId());
                startActivity(TGoodDetailAct.class, mealBundle);
                break;

            case R.id.to_pay_btn:
                // The pay button is visible only for unpaid orders, and it gets clicks only when
                // canPay is "1" (see setMealOrderDetail).
                if (baseMealBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderId);
                    startActivity(TCommitOrderAct.class, bundle);
                }
                break;

            //                点击店铺的名字跳到商店首页
            case R.id.shopname_tv:
                Bundle shopBundle = new Bundle();
                shopBundle.putString("shopId", baseMealBean.getShopId());
                shopBundle.putString("shopName", baseMealBean.getShopName());
                startActivity(TShopDetailAct.class, shopBundle);
                break;
            //            点击地址跳转到地图
            case R.id.shopaddress_tv:
                // Navigation needs both a cached user location and a shop longitude, and stays
                // silent if either is missing. The return has the same effect as break, since
                // nothing follows the switch.
                if (ContactUtils.baseLocation != null) {
                    if (TextUtils.isEmpty(baseMealBean.getShopLongitude())) {
                        return;
                    }
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        String format = "%s,%s";
                        // Points are formatted as "longitude,latitude", so longitude 116.4 and
                        // latitude 39.9 give "116.4,39.9".
                        String userPoint = String.format(format, longitude, latitude);
                        String shopPoint = String.format(format, baseMealBean.getShopLongitude(), baseMealBean.getShopLatitude());
                        Tools.wapNavigation(ContextUtil.getContext(), userPoint, "我的位置", shopPoint, baseMealBean.getShopName());
                    }
                }

                break;
            // Expanding is one way: it shows the picture details and buy notes, and hides the
            // expand row and its divider, and nothing on this screen hides them again.
            case R.id.see_twxq_ll:
                twFg.setVisibility(View.GONE);
                tuwenInfoLl.setVisibility(View.VISIBLE);
                seeTwxqLl.setVisibility(View.GONE);
                buynoteLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取套餐的订单详情
     */
    private void getMealOrderDetail() {
        // The error layout's loading state is used here instead of showLoading, and mHandler's
        // hideLoading does not clear it; only showSuccess or showError does.
        errorLayout.showLoading();
        Map<String, String> params = new HashMap<>();
        // Sends the order id with a type of "2" along with the "grouporder" and "groupOrderDetail"
        // strings. Callbacks run on an OkHttp thread, so results go through mHandler instead of
        // touching views directly.
        params.put("orderId", mOrderId);
        params.put("type", "2");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/",
                "grouporder",
                "groupOrderDetail",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // An IOException, such as no connection or a timeout, shows the error
                        // layout through the FAIL message.
                        mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() reads the whole body and closes it, so only the
                            // unsuccessful branch needs an explicit close.
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                // If the activity is already destroyed, no message is sent and the
                                // response is dropped.
                                if (!isDestroyed()) {
                                    MealOrderDetailResult mealOrderDetailResult = JSON.parseObject(rv, MealOrderDetailResult.class);
                                    android.os.Message msg = mHandler.obtainMessage();
                                    msg.what = GET_ORDER_DETAIL_SUCCESS;
                                    msg.obj = mealOrderDetailResult;
                                    msg.sendToTarget();
                                }
                            } else {
                                mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                            }
                        } else {
                            // Non-2xx responses are closed to release the connection, then
                            // reported as failures.
                            response.close();
                            mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                        }
                    }
                });
    }

    /**
     * 获取退款详情
     *
     * @param ticketId
     */
    private void getRefundDetail(String ticketId) {
        // The loading shown here is hidden by mHandler when either the SUCCESS or FAIL message
        // arrives.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ticketId", ticketId);
        Log.i("test2", ticketId);
        // Same request pattern as getMealOrderDetail. A success message's obj holds the parsed
        // refund detail, which mHandler shows in refundDetailDialog or reports as a toast.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/",
                "grouporder",
                "queryRefundDetail",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                if (!isDestroyed()) {
                                    android.os.Message msg = mHandler.obtainMessage();
                                    msg.what = GET_GROUP_REFUND_SUCCESS;
                                    msg.obj = JSON.parseObject(rv, GroupRefundDetailResult.class);
                                    msg.sendToTarget();
                                }
                            } else {
                                mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
                            }
                        } else {
                            response.close();
                            mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
                        }
                    }
                });
    }


    /**
     * 查询退款申请
     *
     * @param ticketId
     */
    private void queryGroupApply(final String ticketId) {
        // ticketId is final because the callback captures it and passes it in the message's data
        // bundle. That is how mHandler knows which ticket to send to TuanGouRefundAct.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ticketId", ticketId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/",
                "grouporder",
                "queryGroupApply",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_GROUP_APPLY_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // HTTP failure, an empty body and an IOException all end in
                        // GET_GROUP_APPLY_FAIL, which shows the bad-network toast.
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                if (!isDestroyed()) {
                                    android.os.Message msg = mHandler.obtainMessage();
                                    msg.what = GET_GROUP_APPLY_SUCCESS;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ticketId", ticketId);
                                    msg.setData(bundle);
                                    msg.obj = JSON.parseObject(rv, GroupApplyResult.class);
                                    msg.sendToTarget();
                                }
                            } else {
                                mHandler.sendEmptyMessage(GET_GROUP_APPLY_FAIL);
                            }
                        } else {
                            response.close();
                            mHandler.sendEmptyMessage(GET_GROUP_APPLY_FAIL);
                        }
                    }
                });
    }


    @Override
    protected void onRestart() {
        // Reloads the order every time the activity returns from stopped, for example after
        // TCommitOrderAct or TuanGouRefundAct, so that the payment status and tickets shown are
        // current.
        super.onRestart();
        getMealOrderDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are bound after super.onCreate, so they are only filled once the
        // activity has a content view.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
