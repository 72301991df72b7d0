/*
 * Shows one errand-service order in detail and lets the user act on it according to its status.
 * Each resume refetches the order. If no user key is held, it logs in first from saved
 * credentials. OkHttp callbacks run off the main thread and pass their parsed beans to mHandler
 * under a message code; its cases update the screen or start the next request. setdata lays out
 * the views and caches the status, type and refund fields that widgetClick later reads to pick
 * between cancelling, refunding, after-sale and detail screens. While a rider is collecting or
 * delivering, a 30-second timer polls coordinates and redraws markers on the embedded map.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.adapters.RunStreamAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AuthLogin;
import com.norsalia.users.beans.AuthLoginResult;
import com.norsalia.users.beans.CustomerServiceBean;
import com.norsalia.users.beans.CustomerServiceResultBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.LoginResultBean;
import com.norsalia.users.beans.RunOrderInfoBean;
import com.norsalia.users.beans.RunnerLocationResult;
import com.norsalia.users.beans.ShareStyleResult;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CountTimerTextView;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.MapContainer;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.PhoneNoticeDialog;
import com.norsalia.users.ui.ReasonDialog;
import com.norsalia.users.ui.RunOrderShareDialog;
import com.norsalia.users.ui.SharePopupWindow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The overrides here (initParms, getLayout, initView, doBusiness, widgetClick) are hooks from
 * BaseActivity, which also supplies the toast, loading and dialog helpers. widgetClick switches on
 * the ids of the views that doBusiness registers with this activity as listener.
 */
public class RunOrderInfoAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView right_Iv;
    @BindView(R.id.lin_bottom)
    LinearLayout Lin_Bottom;
    @BindView(R.id.tv_cancel)
    TextView Tv_Cancel;
    @BindView(R.id.rel_cancel)
    RelativeLayout Rel_Cancel;
    @BindView(R.id.rel_pay)
    RelativeLayout Rel_Pay;
    @BindView(R.id.rel_rec)
    RelativeLayout Rel_rec;
    @BindView(R.id.rel_send)
    RelativeLayout Rel_send;
    @BindView(R.id.text_delivery_address)
    TextView Tv_delivery_address;
    @BindView(R.id.text_delivery_name)
    TextView Tv_delivery_name;
    @BindView(R.id.text_delivery_phone)
    TextView Tv_delivery_phone;
    @BindView(R.id.text_receive_address)
    TextView Tv_receive_address;
    @BindView(R.id.text_receive_name)
    TextView Tv_receive_name;
    @BindView(R.id.text_receive_phone)
    TextView Tv_receive_phone;
    @BindView(R.id.rel_distributor_phone)
    RelativeLayout Rel_Distributor_Phone;

    @BindView(R.id.tv_status)
    TextView Tv_Status;
    @BindView(R.id.tv_bottom)
    TextView Tv_Bottom;
    @BindView(R.id.tv_order_time)
    TextView Tv_order_time;
    @BindView(R.id.tv_outTradeNo)
    TextView Tv_outTradeNo;
    @BindView(R.id.tv_price)
    TextView Tv_price;
    @BindView(R.id.tv_pay_price)
    TextView Tv_pay_price;
    @BindView(R.id.tv_distance)
    TextView Tv_distance;
    @BindView(R.id.tv_remark)
    TextView Tv_remark;
    @BindView(R.id.tv_payMethod)
    TextView Tv_payMethod;
    @BindView(R.id.tv_orderNo)
    TextView Tv_orderNo;
    @BindView(R.id.tv_dispatchCode)
    TextView Tv_dispatchCode;
    @BindView(R.id.tv_requiredTime)
    TextView Tv_requiredTime;
    @BindView(R.id.tv_distributor_name)
    TextView Tv_distributor_name;
    @BindView(R.id.tv_goodName)
    TextView Tv_goodName;
    @BindView(R.id.tv_order_status_info)
    TextView Tv_Order_Status_Info;
    @BindView(R.id.lin_auto_cancel)
    LinearLayout lin_Auto_Cancel;
    @BindView(R.id.tv_pay_time)
    CountTimerTextView Tv_pay_time;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.lin_distributor_info)
    LinearLayout lin_distributor_info;
    @BindView(R.id.lin_order_info)
    LinearLayout lin_Order_Info;
    @BindView(R.id.lin_pay_number)
    LinearLayout Lin_pay_number;
    @BindView(R.id.lin_logistics_number)
    LinearLayout Lin_Logistics_Number;
    @BindView(R.id.lin_payment_method)
    LinearLayout Lin_Payment_Method;
    @BindView(R.id.lin_no_refund)
    LinearLayout Lin_No_Refund;
    @BindView(R.id.lin_estimatePrice)
    LinearLayout lin_EstimatePrice;
    @BindView(R.id.tv_estimatePrice)
    TextView tv_EstimatePrice;
    @BindView(R.id.lin_discount)
    LinearLayout Lin_Discount;
    @BindView(R.id.tv_discount)
    TextView tv_Discount;
    @BindView(R.id.rel_type)
    RelativeLayout rel_Type;
    @BindView(R.id.tv_type)
    TextView tv_Type;
    @BindView(R.id.tv_goodsname)
    TextView tv_Goodsname;
    @BindView(R.id.img_share)
    ImageView img_Share;

    /**
     * Message codes for mHandler. Each network callback sends one of these with its parsed bean in
     * obj, and one switch dispatches on them, so every value must stay distinct from the others,
     * including the instance-level codes below.
     */
    private static final int LOGIN_SUCCESS = 0x00;
    private static final int LOGIN_FAIL = 0x01;
    private static final int ADD_FAIL = 0x02;
    private static final int GET_SHARE_STYPE_SUCCESS = 0x08;
    private static final int GET_SHARE_STYPE_FAIL = 0x09;
    private static final int GET_LATLNG_SUCCESS = 0x0c;
    private static final int GET_LATLNG_FAIL = 0x0d;
    private static final int FAIL = 0x20;
    private final int ORDER_SUCCESS = 0x10;
    private final int SUCCESS = 0x100;
    private final int CLOSE_SUCCESS = 0x1000;
    private final int APPLY_REFUND__SUCCESS = 0x10000;
    /**
     * Copied from the last fetched order by setdata. widgetClick reads it to decide what the
     * bottom-left button does, so before the first detail arrives it is empty and a tap matches
     * none of that method's branches.
     */
    private String orderStatus = "";
    /**
     * Rider number from the last detail. An empty or null value makes the rider-phone tap show a
     * toast instead of opening the call dialog.
     */
    private String riderPhone = "";
    /**
     * Order code from the last detail, passed to the payment screen as orderCode.
     */
    private String orderNo = "";
    /**
     * Comes from the launching intent and is set to "2" by a pay tap. Any value other than "1",
     * null included, lets setdata pop the share dialog automatically.
     */
    private String state = "";
    /**
     * Order id from the launching intent. It is the key sent with every order, refund, share and
     * coordinate request made here.
     */
    private String orderid;
    private String name;
    private String ordertime = "";
    /**
     * Flow block of the last detail, handed as a serializable extra to the refund-detail and
     * after-sale-detail screens.
     */
    private RunOrderInfoBean.Result.FlowInfo flowInfo = null;
    /**
     * Latest parsed detail. appQueryOrderDetail replaces it on the OkHttp thread before posting
     * the message, and the payment countdown's stopTick edits and re-renders this object.
     */
    private RunOrderInfoBean runOrderInfoBean = null;
    /**
     * Refund state from the last detail. Empty means no refund has started, so the cancel-area tap
     * fetches refund reasons. Any other value opens the refund detail screen instead.
     */
    private String refundStatus = "";
    private int mMin = 0;
    private int mSecond = 0;
    private ReasonDialog dialog;
    private String refundReasonId;
    /**
     * "2" marks a purchase-on-behalf order and any other value a pick-up-and-deliver order. It
     * picks the badge colours and the orderType sent with the refund-reason query.
     */
    private String type = "";
    /**
     * Number of automatic share popups since the last pay tap. setdata shows one only while this
     * is 0, so the refetch on every resume does not show it again.
     */
    private int count = 0;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.content_sv)
    NestedScrollView contentSv;
    @BindView(R.id.psy_mv)
    MapView psyMv;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    /**
     * Obtained from psyMv in initView on first use and reused for all markers and camera moves.
     */
    AMap aMap;
    /**
     * The shop and buyer markers are added once, the first time their coordinates arrive. The
     * rider marker is removed and re-added on every poll.
     */
    private Marker mBuyerMarker;
    private Marker mShopMarker;
    private Marker mRunnerMarker;
    /**
     * Built once with the animated rider icons. Later polls change only its position and snippet
     * before it is added again.
     */
    private MarkerOptions mRunnerMarkerOptions;
    /**
     * The default Handler constructor binds to the creating thread's looper. The activity is built
     * on the main thread, so handleMessage runs there and may update views posted from OkHttp
     * threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // When login returns code "0", the new user key is stored globally and registered
                // as the push alias, then the detail fetch that onResume skipped (for lack of a
                // key) runs here.
                case LOGIN_SUCCESS:
                    LoginResultBean result = (LoginResultBean) msg.obj;
                    if ("0".equals(result.getResultcode())) {
                        ContactUtils.USERKEY = result.getResult().getUserKey();
                        JPushInterface.setAlias(RunOrderInfoAct.this, 1, ContactUtils.USERKEY);
                        appQueryOrderDetail(orderid);
                    } else {
                        toast(result.getResultdesc());
                    }
                    break;

                // Sent on failure or a non-2xx reply from the cancel, refund-reason and refund
                // requests. It hides the loader and toasts without touching errorLayout, so the
                // order already on screen stays.
                case ADD_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;

                // Only code "0" switches errorLayout to the content and renders it. Any other code
                // just toasts the server text, leaving the layout in its empty or previous state.
                case ORDER_SUCCESS:
                    RunOrderInfoBean resultBeans = (RunOrderInfoBean) msg.obj;
                    if ("0".equals(resultBeans.resultcode)) {
                        errorLayout.showSuccess();
                        setdata(resultBeans);
                    } else {
                        toast(resultBeans.resultdesc);
                    }
                    break;

                // Sent only by the detail fetch. Unlike ADD_FAIL, it swaps the screen to the error
                // layout.
                case FAIL:
                    hideLoading();
                    errorLayout.showError();
                    toast(R.string.bad_network);
                    break;
                // A null reason list gets a retry toast. A present but empty list reaches
                // ApplyRefund, which shows its own toast.
                case SUCCESS:
                    CustomerServiceResultBean customerServiceResultBean = (CustomerServiceResultBean) msg.obj;
                    if ("0".equals(customerServiceResultBean.resultcode)) {
                        //选择理由
                        if (customerServiceResultBean.result.list != null) {
                            ApplyRefund(customerServiceResultBean);
                        } else {
                            toast("请稍后再试");
                        }
                    } else {
                        toast(customerServiceResultBean.resultdesc);
                    }
                    break;
                // The server description is shown whatever the code. The detail is refetched only
                // on "0", so the cancelled state on screen comes from the server.
                case CLOSE_SUCCESS:
                    CustomerServiceBean customerServiceBean = (CustomerServiceBean) msg.obj;
                    toast(customerServiceBean.resultdesc);
                    if ("0".equals(customerServiceBean.resultcode)) {
                        appQueryOrderDetail(orderid);
                    }
                    break;
                // Code "1013" opens a dialog whose confirm button refetches the detail. Code "0"
                // toasts and refetches at once. Any other code only toasts.
                case APPLY_REFUND__SUCCESS:
                    CustomerServiceBean customerServiceBean1 = (CustomerServiceBean) msg.obj;
                    if ("0".equals(customerServiceBean1.resultcode)) {
                        toast(customerServiceBean1.resultdesc);
                        appQueryOrderDetail(orderid);
                    } else if ("1013".equals(customerServiceBean1.resultcode)) {
                        showNoticeDialog(0, 0, R.string.sure_str,
                                0, "", 0, "\n已申请退款，\n请等待客服处理！\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        appQueryOrderDetail(orderid);
                                    }
                                });
                    } else {
                        toast(customerServiceBean1.resultdesc);
                    }
                    break;
                // The style fields and the share URL built from the order id are copied into
                // finals for the anonymous listener. The order id then travels to share as its
                // last argument, which share stores under the shopId key.
                case GET_SHARE_STYPE_SUCCESS:
                    hideLoading();
                    final ShareStyleResult shareStyleResult = (ShareStyleResult) msg.obj;
                    if ("0".equals(shareStyleResult.getResultcode())) {
                        ShareStyleResult.ShareStyleBean shareStyleBean = shareStyleResult.getResult();
                        final String orderId = orderid;
                        final String shareWebUrl = ContactUtils.getShareOrderUrl(orderId);
                        final String shareTitle = shareStyleBean.getShareTitle();
                        final String shareContent = shareStyleBean.getShareDesc();
                        final String shareImg = shareStyleBean.getSharePic();
                        showShareActionSheetWithQQ(RunOrderInfoAct.this, new SharePopupWindow.OnShareClickListener() {
                            @Override
                            public void onClick(int where) {
                                share(where, shareWebUrl, shareImg, shareTitle, shareContent, orderId);
                            }
                        });
                    } else {
                        toast(shareStyleResult.getResultdesc());
                    }
                    break;
                case GET_SHARE_STYPE_FAIL:
                    toast(R.string.bad_network);
                    break;
                // Markers are redrawn only for code "0" with a non-null result. Failed polls send
                // GET_LATLNG_FAIL, which has no case here, so the map keeps its last markers.
                case GET_LATLNG_SUCCESS:
                    RunnerLocationResult runnerLocationResult = (RunnerLocationResult) msg.obj;
                    if ("0".equals(runnerLocationResult.getResultcode())) {
                        if (runnerLocationResult.getResult() != null) {
                            initMap(runnerLocationResult.getResult());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Counts whole days since cmplTime. It formats now to seconds, parses both strings with the
     * same pattern and integer-divides the millisecond gap by 86,400,000. For example, completion
     * 3 days 5 hours ago gives 3, and 2 days 23 hours ago gives 2. Any parse failure, including a
     * null cmplTime, is caught and returns 0. setdata hides the after-sale button only when the
     * result exceeds 2.
     */
    public long getday(String cmplTime) {
        long day = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        long days = 0;
        try {
            Date d1 = df.parse(str);
            Date d2 = df.parse(cmplTime);
            days = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
            day = days;
        } catch (Exception e) {

        }
        return day;
    }

    /*
    * 判断按钮的显示
    * */
    public void setdata(final RunOrderInfoBean resultBeans) {
        // These cached fields drive widgetClick and the payment screen, so they must be set before
        // any user tap after a render.
        type = resultBeans.result.orderInfo.type;
        flowInfo = resultBeans.result.flowInfo;
        orderNo = resultBeans.result.orderInfo.orderNo;
        refundStatus = resultBeans.result.flowInfo.refundStatus;
        tv_EstimatePrice.setText("预估￥" + resultBeans.result.dispatchInfo.estimatePrice);
        // An empty or null estimate hides the estimate row, even though its text was already
        // written just above.
        if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.estimatePrice)) {
            lin_EstimatePrice.setVisibility(View.GONE);
        } else {
            lin_EstimatePrice.setVisibility(View.VISIBLE);
        }

        // Coupon row: hidden when there is no coupon amount.
        if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.couponAmount)) {
            Lin_Discount.setVisibility(View.GONE);
        } else {
            Lin_Discount.setVisibility(View.VISIBLE);
            double couponAmount = 0;
            double price = 0;
            try {
                couponAmount = Double.parseDouble(resultBeans.result.dispatchInfo.couponAmount);
            } catch (Exception e) {

            }
            try {
                price = Double.parseDouble(resultBeans.result.dispatchInfo.price);
            } catch (Exception e) {

            }
            // A coupon larger than the delivery price shows as -￥0. For example, coupon "8" with
            // price "5" gives -￥0, while "3" with "5" shows -￥3 using the server's own string.
            // Unparsable values count as 0, so a bad price with any positive coupon also shows
            // -￥0.
            if (couponAmount > price) {
                tv_Discount.setText("-￥0");
            } else {
                tv_Discount.setText("-￥" + resultBeans.result.dispatchInfo.couponAmount);
            }

        }
        // Only type "2" gets the red purchase badge. Every other value, empty included, gets the
        // blue pick-up-and-deliver badge.
        if ("2".equals(type)) {
            rel_Type.setBackgroundResource(R.drawable.shape_btn_ff2422_white_bg);
            tv_Type.setText("代购");
            tv_Type.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
        } else {
            rel_Type.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
            tv_Type.setTextColor(mContext.getResources().getColor(R.color.color_34AEFF));
            tv_Type.setText("取送件");
        }
        // A new adapter and layout manager are attached on each render. An empty or null track
        // list hides the list instead.
        if (resultBeans.result.logisticsInfo.orderTracks != null && resultBeans.result.logisticsInfo.orderTracks.size() > 0) {
            RunStreamAdapter runStreamAdapter = new RunStreamAdapter(mContext, resultBeans.result.logisticsInfo.orderTracks);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerview.setAdapter(runStreamAdapter);
            recyclerview.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.GONE);
        }
        orderStatus = resultBeans.result.orderInfo.orderStatus;
        riderPhone = resultBeans.result.dispatchInfo.riderPhone;
        //取送件
        Tv_delivery_address.setText(resultBeans.result.dispatchInfo.sendAddress);
        // The sender label is the name alone, or the name followed by the form of address in
        // brackets.
        if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.sendCall)) {
            Tv_delivery_name.setText(resultBeans.result.dispatchInfo.sendName);
        } else {
            Tv_delivery_name.setText(resultBeans.result.dispatchInfo.sendName + "(" + resultBeans.result.dispatchInfo.sendCall + ")");
        }

        Tv_delivery_phone.setText(resultBeans.result.dispatchInfo.sendPhone);
        // When the sender phone equals the ordering account, the label is replaced by the name
        // plus "(自己)", dropping any form of address. The receiver block below applies the same
        // rule.
        if (resultBeans.result.orderInfo.userAccount.equals(resultBeans.result.dispatchInfo.sendPhone)) {
            Tv_delivery_name.setText(resultBeans.result.dispatchInfo.sendName + "(自己)");
        }

        Tv_receive_address.setText(resultBeans.result.dispatchInfo.rcvAddress);
        if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.rcvCall)) {
            Tv_receive_name.setText(resultBeans.result.dispatchInfo.rcvName);
        } else {
            Tv_receive_name.setText(resultBeans.result.dispatchInfo.rcvName + "(" + resultBeans.result.dispatchInfo.rcvCall + ")");
        }
        Tv_receive_phone.setText(resultBeans.result.dispatchInfo.rcvPhone);
        if (resultBeans.result.dispatchInfo.rcvPhone.equals(resultBeans.result.orderInfo.userAccount)) {
            Tv_receive_name.setText(resultBeans.result.dispatchInfo.rcvName + "(自己)");
        }

        // Distance and prices are the server strings with a unit or currency sign added, with no
        // parsing or rounding.
        Tv_distance.setText(resultBeans.result.dispatchInfo.distance + "公里");
        Tv_price.setText("¥" + resultBeans.result.dispatchInfo.price);
        Tv_pay_price.setText("¥" + resultBeans.result.dispatchInfo.payAmount);
        Tv_requiredTime.setText(resultBeans.result.dispatchInfo.pickUpTime);
        if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.goodName)) {
            Tv_goodName.setText("未填写");
            tv_Goodsname.setText("未填写");
        } else {
            Tv_goodName.setText(resultBeans.result.dispatchInfo.goodName);
            tv_Goodsname.setText(resultBeans.result.dispatchInfo.goodName);
        }

        if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.remark)) {
            Tv_remark.setText("无");
        } else {
            Tv_remark.setText(resultBeans.result.dispatchInfo.remark);
        }


        Tv_orderNo.setText(resultBeans.result.orderInfo.orderNo);
        Tv_outTradeNo.setText(resultBeans.result.orderInfo.outTradeNo);

        // payMethod "1" shows Alipay. Any other value, empty or null included, shows WeChat Pay.
        if ("1".equals(resultBeans.result.orderInfo.payMethod)) {
            Tv_payMethod.setText("支付宝支付");
        } else {
            Tv_payMethod.setText("微信支付");
        }

        Tv_dispatchCode.setText(resultBeans.result.orderInfo.dispatchCode);
        Tv_distributor_name.setText(resultBeans.result.dispatchInfo.riderName + "  " + resultBeans.result.dispatchInfo.riderPhone);


        // The status line is made visible again on every render because the refunding and
        // cancelled blocks hide it.
        Tv_Order_Status_Info.setVisibility(View.VISIBLE);
        // Pending payment: a countdown of the remaining payment window runs on the pay button.
        if ("1".equals(resultBeans.result.orderInfo.orderStatus)) {// 待付款
            Tv_order_time.setText(resultBeans.result.flowInfo.submitOrderTime);
            Tv_Status.setText("待付款");
            Rel_Pay.setVisibility(View.VISIBLE);
            Tv_Cancel.setText("取消订单");
            Lin_pay_number.setVisibility(View.GONE);
            Tv_Order_Status_Info.setText("订单已提交,等待支付");
            // CountDown returns the remaining milliseconds as a string, or empty once the
            // 15-minute window has passed. An empty result leaves the timer unstarted.
            ordertime = CountDown(resultBeans.result.orderInfo.submitOrderTime);
            if(!TextUtils.isEmpty(ordertime))
            {
                // The timer is stopped before new times are set, so a refetch restarts it from the
                // fresh remainder rather than running a second listener.
                Tv_pay_time.stop();
                Tv_pay_time.setTimes(Long.parseLong(ordertime));
                Tv_pay_time.setCountDownListener(new CountTimerTextView.CountDownListener() {
                    @Override
                    public void tick(int minute, int second) {
                        String minutestringdata = "";
                        String secondstringdata = "";
                        minutestringdata = minute < 10 ? "0" + minute : String.valueOf(minute);
                        secondstringdata = second < 10 ? "0" + second : String.valueOf(second);
                        Tv_pay_time.setText("去付款 " + minutestringdata + ":" + secondstringdata);
                    }
                    @Override
                    public void stopTick() {
                        runOrderInfoBean.result.orderInfo.orderStatus = "10";
                        setdata(runOrderInfoBean);
                    }
                });
                Tv_pay_time.start();
            }
        } else {
            // Any status other than pending payment stops the countdown.
            Tv_pay_time.stop();
        }

        // Statuses 21 and 24 both wait for a rider and differ only in the info text. The
        // bottom-left button reads refund detail or apply-for-refund depending on whether a refund
        // state exists.
        if ("21".equals(resultBeans.result.orderInfo.orderStatus)) {// 待接单
            Tv_order_time.setText(resultBeans.result.flowInfo.payTime);
            Tv_Status.setText("待接单");
            Tv_Order_Status_Info.setText("等待配送员接单");
            lin_distributor_info.setVisibility(View.GONE);
            Lin_Payment_Method.setVisibility(View.VISIBLE);
            Lin_Logistics_Number.setVisibility(View.VISIBLE);
            Lin_pay_number.setVisibility(View.VISIBLE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(resultBeans.result.flowInfo.refundStatus)) {
                Tv_Cancel.setText("退款详情");
            } else {
                Tv_Cancel.setText("申请退款");
            }
            Rel_Pay.setVisibility(View.GONE);
        } else if ("24".equals(resultBeans.result.orderInfo.orderStatus)) {// 待接单
            Tv_order_time.setText(resultBeans.result.flowInfo.payTime);
            Tv_Status.setText("待接单");
            Tv_Order_Status_Info.setText("系统正在分配中");
            lin_distributor_info.setVisibility(View.GONE);
            Lin_Payment_Method.setVisibility(View.VISIBLE);
            Lin_Logistics_Number.setVisibility(View.VISIBLE);
            Lin_pay_number.setVisibility(View.VISIBLE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(resultBeans.result.flowInfo.refundStatus)) {
                Tv_Cancel.setText("退款详情");
            } else {
                Tv_Cancel.setText("申请退款");
            }
            Rel_Pay.setVisibility(View.GONE);
        } else if ("23".equals(resultBeans.result.orderInfo.orderStatus)) {// 待送达
            Tv_order_time.setText(resultBeans.result.flowInfo.dispatchTime);
            Tv_Status.setText("待送达");
            Tv_Order_Status_Info.setText("配送员正在为你送货");
            lin_distributor_info.setVisibility(View.VISIBLE);
            Lin_Payment_Method.setVisibility(View.VISIBLE);
            Lin_Logistics_Number.setVisibility(View.VISIBLE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(resultBeans.result.flowInfo.refundStatus)) {
                Tv_Cancel.setText("退款详情");
            } else {
                Tv_Cancel.setText("申请退款");
            }
            Rel_Pay.setVisibility(View.GONE);

            Rel_send.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_64d388));
        } else if ("22".equals(resultBeans.result.orderInfo.orderStatus)) {// 待取货
            Tv_order_time.setText(resultBeans.result.flowInfo.dispatchTime);
            Tv_Status.setText("待取货");
            if (!TextUtils.isEmpty(resultBeans.result.dispatchInfo.requiredTime)) {
                Tv_Order_Status_Info.setText("配送员正在取货途中，预计" + resultBeans.result.dispatchInfo.requiredTime + "到达取货地址");
            } else {
                Tv_Order_Status_Info.setText("配送员正在取货途中，预计今天到达取货地址");
            }
            lin_distributor_info.setVisibility(View.VISIBLE);
            Lin_Payment_Method.setVisibility(View.VISIBLE);
            Lin_Logistics_Number.setVisibility(View.VISIBLE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(resultBeans.result.flowInfo.refundStatus)) {
                Tv_Cancel.setText("退款详情");
            } else {
                Tv_Cancel.setText("申请退款");
            }
            Rel_Pay.setVisibility(View.GONE);
        }
        // Only statuses 22 and 23 show the map. The pending poll is removed before a new one is
        // posted, because every resume re-renders and would otherwise stack extra 30-second loops.
        // One fetch runs at once, so markers appear without waiting for the first tick.
        if ("22".equals(resultBeans.result.orderInfo.orderStatus) || "23".equals(resultBeans.result.orderInfo.orderStatus)) {
            // 只保留一条定时刷新配送员位置的任务
            timeHandler.removeCallbacks(runnable);
            timeHandler.postDelayed(runnable, TIME);
            getRunnerLocation(orderid);
            mapContainer.setVisibility(View.VISIBLE);
        }else {
            mapContainer.setVisibility(View.GONE);
        }

        // Status 3 (refund requested) always points the bottom-left button at the refund detail.
        if ("3".equals(resultBeans.result.orderInfo.orderStatus)) {// 已申请退款
            Tv_order_time.setText(resultBeans.result.flowInfo.applyRefundTime);
            Tv_Status.setText("已申请退款");
            Tv_Order_Status_Info.setText("等待客服处理");
            lin_distributor_info.setVisibility(View.VISIBLE);
            Lin_Payment_Method.setVisibility(View.VISIBLE);
            Lin_Logistics_Number.setVisibility(View.VISIBLE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            Tv_Cancel.setText("退款详情");
            Rel_Pay.setVisibility(View.GONE);
            Rel_send.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_64d388));
        }
        // Within status 4, refund status "3" means the money is back. The text names the refunded
        // amount and the wallet picked by payMethod. Any other refund state counts as in progress:
        // it swaps the info text for the tappable refund-timing note.
        if ("4".equals(resultBeans.result.orderInfo.orderStatus)) {// 退款成功/退款中
            if ("3".equals(resultBeans.result.flowInfo.refundStatus)) {
                Tv_order_time.setText(resultBeans.result.flowInfo.refundTime);
                Tv_Status.setText("退款成功");
                String paystate = "";
                if ("1".equals(resultBeans.result.orderInfo.payMethod)) {
                    paystate = "元已退款至你的支付宝";
                } else {
                    paystate = "元已退款至你的微信钱包";
                }
                Tv_Order_Status_Info.setText(resultBeans.result.flowInfo.refundAmount + paystate);
                lin_distributor_info.setVisibility(View.VISIBLE);
                Lin_Payment_Method.setVisibility(View.VISIBLE);
                Lin_Logistics_Number.setVisibility(View.VISIBLE);
                lin_Auto_Cancel.setVisibility(View.GONE);
                Tv_Cancel.setText("退款详情");
                Rel_Pay.setVisibility(View.GONE);
            } else {
                Tv_order_time.setText(resultBeans.result.flowInfo.applyRefundTime);
                Tv_Status.setText("退款中");
                Tv_Order_Status_Info.setVisibility(View.GONE);
                Lin_No_Refund.setVisibility(View.VISIBLE);
                lin_distributor_info.setVisibility(View.VISIBLE);
                Lin_Payment_Method.setVisibility(View.VISIBLE);
                Lin_Logistics_Number.setVisibility(View.VISIBLE);
                lin_Auto_Cancel.setVisibility(View.GONE);
                Tv_Cancel.setText("退款详情");
                Rel_Pay.setVisibility(View.GONE);
            }
        }

        // Status 10 (cancelled) hides the whole bottom bar, so no button there can act on a
        // cancelled order.
        if ("10".equals(resultBeans.result.orderInfo.orderStatus)) {// 已取消
            Tv_order_time.setText(resultBeans.result.flowInfo.cmplTime);
            Tv_Status.setText("已取消");
            Tv_Order_Status_Info.setVisibility(View.GONE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            Lin_pay_number.setVisibility(View.GONE);
            Lin_Bottom.setVisibility(View.GONE);
        }
        // Status 6 (completed) offers after-sale service. When more than 2 whole days have passed
        // since completion, the button is made INVISIBLE and keeps its space in the layout.
        if ("6".equals(resultBeans.result.orderInfo.orderStatus)) {// 已完成，可申请售后
            Tv_order_time.setText(resultBeans.result.flowInfo.cmplTime);
            Tv_Status.setText("交易已完成");
            // With no form of address, or with the address "自己", the confirmation text uses the
            // receiver name alone. Otherwise the address is appended directly after the name.
            if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.rcvCall) || "自己".equals(resultBeans.result.dispatchInfo.rcvCall)) {
                Tv_Order_Status_Info.setText(resultBeans.result.dispatchInfo.rcvName + "已确认收货");
            } else {
                Tv_Order_Status_Info.setText(resultBeans.result.dispatchInfo.rcvName + resultBeans.result.dispatchInfo.rcvCall + "已确认收货");
            }
            lin_distributor_info.setVisibility(View.VISIBLE);
            Lin_Payment_Method.setVisibility(View.VISIBLE);
            Lin_Logistics_Number.setVisibility(View.VISIBLE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            Tv_Bottom.setVisibility(View.VISIBLE);
            if (getday(resultBeans.result.flowInfo.cmplTime) > 2) {
                Rel_Cancel.setVisibility(View.INVISIBLE);
            }
            Tv_Cancel.setText("申请售后");
            Rel_Pay.setVisibility(View.GONE);
            Rel_send.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_64d388));
            Rel_rec.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_6299ff));
        }

        // Statuses 7 and 8 share one layout. Only the timestamp differs: application time for 7,
        // processing time for 8.
        if ("7".equals(resultBeans.result.orderInfo.orderStatus) || "8".equals(resultBeans.result.orderInfo.orderStatus)) {// 已完成以申请售后/售后完成
            if ("7".equals(resultBeans.result.orderInfo.orderStatus)) {
                Tv_order_time.setText(resultBeans.result.flowInfo.applyAfterSaleTime);
            } else {
                Tv_order_time.setText(resultBeans.result.flowInfo.afterSaleProcessTime);
            }
            Tv_Status.setText("交易已完成");
            if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.rcvCall) || "自己".equals(resultBeans.result.dispatchInfo.rcvCall)) {
                Tv_Order_Status_Info.setText(resultBeans.result.dispatchInfo.rcvName + "已确认收货");
            } else {
                Tv_Order_Status_Info.setText(resultBeans.result.dispatchInfo.rcvName + resultBeans.result.dispatchInfo.rcvCall + "已确认收货");
            }
            lin_distributor_info.setVisibility(View.VISIBLE);
            Lin_Payment_Method.setVisibility(View.VISIBLE);
            Lin_Logistics_Number.setVisibility(View.VISIBLE);
            lin_Auto_Cancel.setVisibility(View.GONE);
            Tv_Bottom.setVisibility(View.GONE);
            Tv_Cancel.setText("售后详情");
            Rel_Pay.setVisibility(View.GONE);
            Rel_send.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_64d388));
            Rel_rec.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_6299ff));
        }
        // This runs after every status block, so a missing rider name hides the rider panel
        // whatever status showed it.
        if (TextUtils.isEmpty(resultBeans.result.dispatchInfo.riderName)) {
            lin_distributor_info.setVisibility(View.GONE);
        }

        //分享
        img_Share.setVisibility(View.GONE);
        if (resultBeans.result.shareActInfo != null) {
            shareinfo = resultBeans.result.shareActInfo;
            if ("1".equals(resultBeans.result.shareActInfo.isPower)) {
                img_Share.setVisibility(View.VISIBLE);
            } else {
                img_Share.setVisibility(View.GONE);
            }
            // The share dialog pops automatically once per pay cycle. count becomes 1 here and is
            // reset only by a pay tap.
            if (!"1".equals(state) && count == 0) {
                //活动分享
                ShareRedPacketDialog(resultBeans.result.shareActInfo, 0);
                count += 1;
            }
        }
    }

    private String customerphone = "400-0000-0000";
    /**
     * Share block of the last detail that carried one. It is read by the share-icon tap.
     */
    private RunOrderInfoBean.Result.ShareActInfo shareinfo;

    /**
     * Extras from the launching intent. A missing extra gives null; a null state behaves like any
     * value other than "1".
     */
    @Override
    public void initParms(Bundle parms) {
        orderid = getIntent().getStringExtra("orderid");
        state = getIntent().getStringExtra("state");
    }

    @Override
    public int getLayout() {
        return R.layout.act_run_order_info;
    }

    /**
     * The error layout starts in its empty state over the order section until the first detail
     * arrives. The map's zoom buttons are turned off and its logo is moved to the bottom left.
     */
    @Override
    public void initView(View view) {
        errorLayout.bindView(lin_Order_Info);
        errorLayout.showEmpty();
        mapContainer.setScrollView(contentSv);
        if (aMap == null) {
            aMap = psyMv.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

        // Supplies a fully custom info window for markers. getInfoWindow returns a view on every
        // call, so getInfoContents is never the one used.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;
            @Override
            public View getInfoWindow(Marker marker) {
                // Inflated on first use and reused for every marker. Each call re-renders it with
                // the current marker's snippet.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(RunOrderInfoAct.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }
            public void render(Marker marker, View view) {
                TextView tv = ((TextView) view.findViewById(R.id.infowindow_tv));
                // The snippet carries HTML font markup built in addPsyMarker, which Tools turns
                // into styled text.
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

    }

    /**
     * Sets the title and shows the customer-service icon on the right. It also registers this
     * activity as click listener for every tappable view handled in widgetClick.
     */
    @Override
    public void doBusiness(Context mContext) {
        backTv.setText("");
        titleTv.setText("订单详情");
        right_Iv.setVisibility(View.VISIBLE);
        right_Iv.setImageDrawable(getResources().getDrawable(R.drawable.kf));
        backIv.setOnClickListener(this);
        right_Iv.setOnClickListener(this);
        Rel_Cancel.setOnClickListener(this);
        Rel_Pay.setOnClickListener(this);
        Rel_Distributor_Phone.setOnClickListener(this);
        Lin_No_Refund.setOnClickListener(this);
        img_Share.setOnClickListener(this);
    }

    /**
     * The map view is resumed along with the activity. The order is refetched on every resume, so
     * returning from payment, refund or after-sale screens shows the new status. With no key, or
     * the key "0", it logs in first, and the fetch follows from the login callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        psyMv.onResume();
        if (TextUtils.isEmpty(ContactUtils.USERKEY) || "0".equals(ContactUtils.USERKEY)) {
            doAutoLogin();
        } else {
            appQueryOrderDetail(orderid);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // The pay tap opens the payment screen with order type "3". Setting state to "2" and
            // count to 0 re-arms the automatic share popup for the refetch that follows on return.
            case R.id.rel_pay:
                Bundle b = new Bundle();
                b.putString("orderId", orderid);
                b.putString("orderCode", orderNo);
                b.putString("orderType", "3");
                startActivity(WOrderPayAct.class, b);
                state = "2";
                count = 0;
                break;
            // Opens an information-only notice about refund timing; both buttons only close it.
            case R.id.lin_no_refund:
                //退款到账说明
                showNoticeDialog(0, 0, R.string.sure_str,
                        0, "退款到账说明", 0, "\n由于平台与银行间结算原因，" + "退款实际到账时间可能会有延迟。如有疑问，可咨询客服\n",
                        R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                            }
                        });
                break;
            // Does nothing but toast when the last detail had no rider phone. Otherwise it
            // confirms before dialling.
            case R.id.rel_distributor_phone:
                if (TextUtils.isEmpty(riderPhone)) {
                    toast("暂无配送员电话");
                    return;
                }
                //呼叫配送员弹窗提醒
                showPhoneNoticeDialog(R.string.call, riderPhone, new PhoneNoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        //拨打电话
                        Tools.callPhone(RunOrderInfoAct.this, riderPhone);
                    }
                });
                break;
            // Passes mode 1 so the dialog shows even when isPower is not "1".
            case R.id.img_share:
                //显示分享弹窗
                ShareRedPacketDialog(shareinfo, 1);
                break;
            // The status cached by setdata picks the action. Pending payment confirms
            // cancellation. Statuses 21, 22 and 23 start a refund, or show refund detail if one
            // exists. Statuses 3 and 4 show refund detail. Status 6 applies for after-sale
            // service, and 7 or 8 show its detail. Any other status does nothing.
            case R.id.rel_cancel:
                if ("1".equals(orderStatus)) {//待付款
                    showcancledialog();
                }
                if ("21".equals(orderStatus) || "23".equals(orderStatus) || "22".equals(orderStatus)) {//待接单 待送达 待取货
                    if (TextUtils.isEmpty(refundStatus)) {
                        // Purchase orders (type "2") ask for reason list "5", others for "3". The
                        // customer id and cType "2" are the same for both.
                        if ("2".equals(type)) {
                            queryReasonList("5", "D78AEA3418834147BE226395B0309642", "2");
                        } else {
                            queryReasonList("3", "D78AEA3418834147BE226395B0309642", "2");
                        }
                    } else {
                        Intent intent = new Intent(mContext, RefundInfoAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("flowInfo", flowInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                if ("3".equals(orderStatus) || "4".equals(orderStatus)) {//已申请退款
                    Intent intent = new Intent(mContext, RefundInfoAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("flowInfo", flowInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // After-sale application receives the order id and type, so the next screen can
                // tell the two order kinds apart.
                if ("6".equals(orderStatus))//已完成可以申请售后
                {
                    Intent intent = new Intent(this, ApplyCustomerServiceAct.class);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                if ("7".equals(orderStatus) || "8".equals(orderStatus)) {//已完成以申请售后
                    Intent intent = new Intent(mContext, CustomerServiceInfoAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("flowInfo", flowInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // The service number is global. When it is empty, an error toast replaces the call
            // dialog.
            case R.id.right_iv://联系客服
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    showPhoneNoticeDialog(R.string.call, ContactUtils.SERVICE_TEL, new PhoneNoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            //拨打电话
                            Tools.callPhone(RunOrderInfoAct.this, ContactUtils.SERVICE_TEL);
                        }
                    });
                } else {
                    toast(R.string.phone_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the write endpoint to close the order. A 2xx body is filled into a CustomerServiceBean
     * and posted as CLOSE_SUCCESS, which refreshes on success. A transport failure or non-2xx
     * reply posts ADD_FAIL.
     */
    public void closePtOrder(String orderid) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderid);
        OkHttpUtils.getInstance().doPost("http://write.example/xtwl_write_interface/cmd/", "order", "closePtOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    CustomerServiceBean customerServiceBean = new CustomerServiceBean();
                    JsonHelper.JSON(customerServiceBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = CLOSE_SUCCESS;
                    msg.obj = customerServiceBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        });
    }

    /*查询跑腿服务退款理由
    * */
    public void queryReasonList(String orderType, String custId, String cType) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("custId", custId);
        params.put("cType", cType);
        OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "readRefundReason", "queryReasonList",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ADD_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            hideLoading();
                            String str = response.body().string();
                            Log.i("test2", str);
                            CustomerServiceResultBean customerServiceResultBean = new CustomerServiceResultBean();
                            JsonHelper.JSON(customerServiceResultBean, str);
                            Message msg = mHandler.obtainMessage();
                            msg.what = SUCCESS;
                            msg.obj = customerServiceResultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(ADD_FAIL);
                        }
                    }
                });
    }

    /**
     * Builds the display strings in the server's list order, so the position the dialog reports
     * indexes straight back into result.list to find the chosen reason's id. Choosing one submits
     * the refund at once, with no second confirmation.
     */
    public void ApplyRefund(final CustomerServiceResultBean customerServiceResultBean) {
        ArrayList<CustomerServiceResultBean.Result.ResultList> list = new ArrayList<>();
        ArrayList<String> list1 = new ArrayList<>();
        for (CustomerServiceResultBean.Result.ResultList bean : customerServiceResultBean.result.list) {
            list1.add(bean.content);
        }
        // An empty reason list gets a toast instead of an empty picker.
        if (list1.size() > 0) {
            dialog = new ReasonDialog(this, list1, null);
            dialog.show();
            dialog.setListener(new ReasonDialog.OnSelectedListener() {
                @Override
                public void onSelected(String text, int position) {
                    refundReasonId = customerServiceResultBean.result.list.get(position).id;
                    applyPtRefund(orderid, refundReasonId);
                }
            });
        } else {
            toast("暂无退款理由");
        }
    }

    private ArrayList<String> createnumbers() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i < 11; i++) {
            list.add("" + i);
        }
        return list;
    }

    /**
     * Submits the refund with the chosen reason id. A 2xx body is posted as APPLY_REFUND__SUCCESS,
     * where codes "0" and "1013" each lead to a refetch. Transport failure or non-2xx posts
     * ADD_FAIL.
     */
    public void applyPtRefund(String orderid, String refundReasonId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderid);
        params.put("refundReasonId", refundReasonId);
        OkHttpUtils.getInstance().doPost("http://write.example/xtwl_write_interface/cmd/", "order", "applyPtRefund", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    CustomerServiceBean customerServiceBean = new CustomerServiceBean();
                    JsonHelper.JSON(customerServiceBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = APPLY_REFUND__SUCCESS;
                    msg.obj = customerServiceBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        });
    }

    /**
     * Fetches the order with discardDel "1". The parsed bean is stored in runOrderInfoBean on the
     * OkHttp thread before ORDER_SUCCESS delivers it, so stopTick later edits the same object that
     * was rendered. Failures post FAIL, which shows the error layout.
     */
    public void appQueryOrderDetail(String orderid) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderid);
        params.put("discardDel", "1");
        OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "runOrder", "appQueryOrderDetail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    Log.i("test2", str);
                    runOrderInfoBean = new RunOrderInfoBean();
                    JsonHelper.JSON(runOrderInfoBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = ORDER_SUCCESS;
                    msg.obj = runOrderInfoBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * Account and password login wins when both are saved. Otherwise a saved QQ id is used, then a
     * WeChat id. With none of these, no request is sent and no detail is fetched, so the page
     * stays in its empty state.
     */
    private void doAutoLogin() {
        String account = (String) SPreUtils.getParam(this, "account", "");
        String password = (String) SPreUtils.getParam(this, "password", "");
        String deviceno = (String) SPreUtils.getParam(this, "device_no", "");
        String qqId = (String) SPreUtils.getParam(this, SPreUtils.QQ_WAY, "");
        String wechatId = (String) SPreUtils.getParam(this, SPreUtils.WECHAT_WAY, "");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("password", password);
            params.put("deviceNo", deviceno);
            OkHttpUtils.getInstance().doPost("https://write.example/xtwl_write_interface/cmd/", "login", "userAppLogin", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(LOGIN_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body is parsed with fastjson. sendToTarget delivers the bean to
                        // mHandler, whose LOGIN_SUCCESS case stores the key and fetches the
                        // detail.
                        LoginResultBean loginResultBean = JSON.parseObject(response.body().string(), LoginResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = LOGIN_SUCCESS;
                        message.obj = loginResultBean;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(LOGIN_FAIL);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(qqId) || !TextUtils.isEmpty(wechatId)) {
            // Only one login way is sent: QQ when its id exists, else WeChat. Unlike the password
            // login, the device number comes from Tools rather than preferences.
            HashMap<String, Object> params = new HashMap<>(15);
            if (!TextUtils.isEmpty(qqId)) {
                params.put("way", AuthLogin.QQ.getWay());
                params.put("openId", qqId);
            } else if (!TextUtils.isEmpty(wechatId)) {
                params.put("way", AuthLogin.WECHAT.getWay());
                params.put("openId", wechatId);
            }
            params.put("deviceNo", Tools.getDeviceId(this));
            authLogin(params);
        }
    }

    /**
     * Third-party login through RxJava. The request runs on the io scheduler and its result is
     * observed on the main thread, so onNext can store the key, set the push alias and fetch the
     * detail directly. Network errors and interface failures are toasted; any other error is
     * ignored.
     */
    private void authLogin(HashMap<String, Object> params) {
        Observable
                .create(new GeneralOnSubscribe<AuthLoginResult>("https://write.example/xtwl_write_interface/cmd/",
                        "login", "ThirdLogin", params,
                        AuthLoginResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<AuthLoginResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<AuthLoginResult> resultBean) {
                        ContactUtils.USERKEY = resultBean.getResult().getUserKey();
                        JPushInterface.setAlias(RunOrderInfoAct.this, 1, ContactUtils.USERKEY);
                        appQueryOrderDetail(orderid);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * In this dialog the cancelBtn callback closes the order, while sureBtn only dismisses. The
     * first argument labels the cancelling button.
     */
    public void showcancledialog() {
        showNoticeDialog(R.string.cancel_order_str, 0, R.string.temporarily_str, 0, "", 0, "\n确定要取消订单吗?\n",
                R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {
                        closePtOrder(orderid);
                    }

                    @Override
                    public void sureBtn() {

                    }
                });
    }

    public void showdialog() {
        showNoticeDialog(0, 0, R.string.sure_str, 0, "", 0,
                "\n已申请退款，\n请等待客服处理\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
    }

    /**
     * 待付款
     */
    private Thread managerPathThread = null;
    private final int UPDATE_SUCCESS = 0x110;
    private boolean running = true;

    public void getpaytime() {
        if (managerPathThread == null) {//开启线程
            managerPathThread = new Thread(r);
            managerPathThread.start();
        }
        mHandler.removeCallbacks(r);
    }


    /**
     * Returns the milliseconds left in a 15-minute (900,000 ms) payment window from the submit
     * time, or empty. For example, submitted 10:00:00 with now at 10:05:30 gives "570000". At or
     * past 10:15:00, or when the time string fails to parse, it returns "".
     */
    public String CountDown(String time) {
        String result = "";
        long temp = 1000 * 60 * 15;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date submittime = df.parse(time);
            long longtime = submittime.getTime() + temp;
            // Both the deadline and now go through the seconds-only pattern, so milliseconds are
            // dropped from each before subtracting.
            Date submittimeaddtime = longToDate(longtime, "yyyy-MM-dd HH:mm:ss");
            Date nowtime = df.parse(str);
            long diff = submittimeaddtime.getTime() - nowtime.getTime();
            if (diff > 0) {
                result = diff + "";
            }
        } catch (Exception e) {

        }
        return result;
    }

    public String longToString(long currentTime, String formatType) throws ParseException {
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        return dateToString(date, formatType); // date类型转成String
    }

    /**
     * Rounds a timestamp to the precision of formatType by formatting and then parsing it again.
     * With a seconds pattern, 10:15:00.750 becomes 10:15:00.000.
     */
    public Date longToDate(long currentTime, String formatType) throws ParseException {
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        return stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
    }


    /**
     * A new formatter is created per call because SimpleDateFormat instances are not thread-safe
     * to share.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }


    public void settextdata(int mMin, int mSecond, TextView tv) {
        String min = "" + mMin;
        String second = "" + mSecond;
        if (("" + mMin).length() == 1) {
            min = "0" + mMin;
        }
        if (("" + mSecond).length() == 1) {
            second = "0" + mSecond;
        }
        tv.setText("去支付" + min + ":" + second);
    }

    private Runnable r = new Runnable() {
        @Override
        public void run() {
            while (running) {
                Message msg = mHandler.obtainMessage();
                msg.what = UPDATE_SUCCESS;
                mHandler.sendMessage(msg);
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Removing the coordinate poll here stops its callbacks from firing after the map is
     * destroyed. The map view is destroyed before the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        running = false;
        if (managerPathThread != null) {
            managerPathThread.interrupt();
            managerPathThread = null;
        }
        timeHandler.removeCallbacks(runnable);
        psyMv.onDestroy();
        super.onDestroy();
    }

    /**
     * Pauses the map view together with the activity, as the map lifecycle requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        psyMv.onPause();
    }

    /**
     * 保存放大缩小状态
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        psyMv.onSaveInstanceState(outState);
    }

    /**
     * Mode 1 (a share-icon tap) shows the dialog unconditionally. Mode 0 (the automatic popup)
     * shows it only when isPower is "1". info is dereferenced at once, so it must not be null. The
     * share icon is visible only after shareinfo has been set.
     */
    public void ShareRedPacketDialog(RunOrderInfoBean.Result.ShareActInfo info, int state) {
        RunOrderShareDialog dialog = new RunOrderShareDialog(this, R.style.ActionSheetDialogStyle);
        dialog.setDialogDesc(info.popupTitle, info.popupPic, info.popupDesc);
        if (state == 1) {
            dialog.show();
        } else {
            if ("1".equals(info.isPower)) {
                dialog.show();
            }
        }
        // When the dialog reports its close action, the share style is fetched. Its success case
        // then opens the share sheet that leads to share.
        dialog.setNewUserCancelListener(new RunOrderShareDialog.NewUserCancelListener() {
            @Override
            public void newUserDoClose() {
                getShareOrderStyle();
            }
        });
    }

    /**
     * 查询分享风格
     */
    private void getShareOrderStyle() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderid);
        OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "rCoupon",
                "queryShareStyle", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_SHARE_STYPE_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            Log.i("test2", rv);
                            if (!TextUtils.isEmpty(rv)) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_SHARE_STYPE_SUCCESS;
                                msg.obj = JSON.parseObject(rv, ShareStyleResult.class);
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_SHARE_STYPE_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_SHARE_STYPE_FAIL);
                        }
                    }
                });
    }

    /**
     * Maps the sheet's choice to a target: 0 opens an in-app post screen with the money attachment
     * type, 1 WeChat chat, 2 WeChat moments, 3 QQ and 4 QQ zone. Only the two WeChat targets check
     * that the client is installed. Any other value does nothing.
     */
    private void share(int where, String pageUrl, String photoUrl, String title, String desc, String shopId) {
        switch (where) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", photoUrl);
                bundle.putString("shopName", title);
                bundle.putString("shopDesc", desc);
                bundle.putString("shopId", shopId);
                bundle.putBoolean("isShare", true);
                bundle.putSerializable("enlosureType", EnlosureType.MONEY);
                startActivity(PublicSayAct.class, bundle);
                break;
            case 1:
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb(this, pageUrl, title, desc, photoUrl, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 2:
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb(this, pageUrl, title, desc, photoUrl, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 3:
                ShareUtils.shareWeb(this, pageUrl, title, desc, photoUrl, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtils.shareWeb(this, pageUrl, title, desc, photoUrl, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * 在地图上显示经纬度
     */
    private int TIME = 30000;
    /**
     * Frames for the animated rider marker, loaded once the first time the rider options are
     * built.
     */
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();
    /**
     * Created on the main thread, so the poll runs there and only the network call inside leaves
     * it.
     */
    Handler timeHandler = new Handler();
    /**
     * The runnable schedules its next run before fetching, so an exception from the fetch is
     * caught and the 30-second loop keeps going.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                timeHandler.postDelayed(this, TIME);
                getRunnerLocation(orderid);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * psyMv is used only after super.onCreate returns, so the map view is expected to be bound by
     * then. MapView needs its own onCreate with the saved state before the map is used in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        psyMv.onCreate(savedInstanceState);
    }

    /**
     * 获取商家、用户和配送员的经纬度
     */
    private void getRunnerLocation(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost(
                "http://read.example/xtwl_read_interface/cmd/",
                "apporder",
                "getOrderDetailCoordinate", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            Log.i("test3", rv);
                            if (!TextUtils.isEmpty(rv)) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_LATLNG_SUCCESS;
                                msg.obj = JSON.parseObject(rv, RunnerLocationResult.class);
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                        }
                    }
                });
    }

    /**
     * Coordinates arrive as "longitude,latitude", so index 1 is passed as latitude. For example,
     * "120.15,30.28" becomes LatLng(30.28, 120.15). A missing value, or one without a comma, skips
     * that marker. The shop and buyer markers are created only once, while the rider marker moves
     * on each call.
     */
    private void initMap(RunnerLocationResult.RunnerLocationBean runnerLocationBean) {
        //显示商家
        if (!TextUtils.isEmpty(runnerLocationBean.getShopCoordinate())
                && runnerLocationBean.getShopCoordinate().contains(",")) {
            String[] shopLlStrs = runnerLocationBean.getShopCoordinate().split(",");
            LatLng shopLl = new LatLng(Double.parseDouble(shopLlStrs[1]),
                    Double.parseDouble(shopLlStrs[0]));
            if (mShopMarker == null) {
                mShopMarker = aMap.addMarker(initMrarker(shopLl, BitmapFactory.decodeResource(getResources(), R.drawable.fj), false));
            }
        }
        //显示用户
        if (!TextUtils.isEmpty(runnerLocationBean.getUserCoordinate())
                && runnerLocationBean.getUserCoordinate().contains(",")) {
            String[] buyerLlStrs = runnerLocationBean.getUserCoordinate().split(",");
            LatLng buyerLl = new LatLng(Double.parseDouble(buyerLlStrs[1]),
                    Double.parseDouble(buyerLlStrs[0]));
            if (mBuyerMarker == null) {
                mBuyerMarker = aMap.addMarker(initMrarker(buyerLl, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false));
            }
        }
        //显示配送员
        if (!TextUtils.isEmpty(runnerLocationBean.getRiderCoordinate())
                && runnerLocationBean.getRiderCoordinate().contains(",")) {
            String[] runnerLlStrs = runnerLocationBean.getRiderCoordinate().split(",");
            LatLng runnerLl = new LatLng(Double.parseDouble(runnerLlStrs[1]),
                    Double.parseDouble(runnerLlStrs[0]));
            //移动到配送员位置
            addPsyMarker(runnerLl, runnerLocationBean.getDistance());
        }

    }

    private void addShopViewMarker(String shopUrl, LatLng shopLl) {
        View view = View.inflate(this, R.layout.view_marker, null);
        ImageView shopLogo = (ImageView) view.findViewById(R.id.shoplogo_iv);
        shopLogo.setImageResource(R.drawable.fj);
        mShopMarker = aMap.addMarker(initMrarker(shopLl, Tools.convertViewToBitmap(view), false));
    }

    /**
     * Builds the options for a non-draggable marker with the given bitmap as icon. An empty title
     * and snippet are set only when the info window is requested.
     */
    private MarkerOptions initMrarker(LatLng latlng, Bitmap bmp, boolean isShowInfoWindow) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (isShowInfoWindow) {
            markerOption.title("")
                    .snippet("");
        }
        markerOption.draggable(false);// 设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        return markerOption;
    }

    /**
     * Replaces the rider marker at the new position and recentres the camera on it. The distance
     * caption follows these rules: up to 1000 it shows whole metres ("850.6" gives 850m, "1000"
     * gives 1000m). Above 1000 it shows kilometres via DecimalUtil with divisor "1000",
     * RoundingMode.UP and scale 1. Beyond 9.9 km it shows "9.9+" ("12000" gives 9.9+km). An empty
     * distance shows 0m.
     */
    private void addPsyMarker(LatLng psyLl, String distance) {
        if (mRunnerMarker != null) {
            // The old marker is removed first because addMarker always adds a new one. Without
            // this, each poll would leave another rider on the map.
            mRunnerMarker.remove();
        }
        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();
            if (mRunnerIconList.size() == 0) {
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy1));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy2));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy3));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy4));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy5));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy6));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy7));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy8));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy9));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy10));
            }
            mRunnerMarkerOptions.draggable(false);// 设置Marker不可拖动
            mRunnerMarkerOptions.icons(mRunnerIconList);
            // The ten frames are cycled as a frame animation at period 1.
            mRunnerMarkerOptions.period(1);
        }
        mRunnerMarkerOptions.position(psyLl);
        //显示距离
        String distanceStr = "0";
        String unitName = "m";
        if (!TextUtils.isEmpty(distance)) {
            if (Double.parseDouble(distance) > 1000) {
                if (Double.parseDouble(distance) / 1000 > 9.9) {
                    distanceStr = "9.9+";
                } else {
                    distanceStr = DecimalUtil.divideWithRoundingModeAndScale(distance, "1000", RoundingMode.UP, 1);
                }
                unitName = "km";
            } else {
                distanceStr = String.valueOf((int) Double.parseDouble(distance));
                unitName = "m";
            }
        }
        // HTML font markup that the info window adapter renders: a grey label followed by the red
        // distance with its unit.
        String str = "<font color='#999999'>距目的地</font><font color='#ff2422'>"
                + distanceStr + unitName + "</font>";
        mRunnerMarkerOptions.title("")
                .snippet(str);
        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);
        mRunnerMarker.showInfoWindow(); //显示信息窗口

        // Each poll animates the camera to the rider at zoom level 20, which overrides any pan or
        // zoom the user made since the last poll.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(psyLl, 20));
    }
}
