/*
 * Collects an errand order that picks an item up at one address and delivers it to another, then
 * submits it and opens the payment screen. Picker screens return addresses and coupons through
 * onActivityResult. Each new address clears the coupon and, once both addresses are set, asks for
 * the distance. The distance reply sets freight through setPrice and then asks how many coupons
 * apply. Requests go out through post or getDispatchTimeList, and replies come back as messages to
 * mHandler, which updates the shared order state (freight, total, coupon, pickup time) and the
 * views. submit checks the addresses, pickup time and goods name before sending an order built
 * from that state.
 */
package com.norsalia.users.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.activitys.RunChooseAddressAct;
import com.norsalia.users.activitys.UseMyCouponAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.CouponCountBean;
import com.norsalia.users.beans.DistanceResultBean;
import com.norsalia.users.beans.ErrandsPriceBean;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.OrderSubmitBean;
import com.norsalia.users.beans.SendTimeListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Arith;
import com.norsalia.users.tools.JsonUtils;
import com.norsalia.users.ui.ExplainDialog;
import com.norsalia.users.ui.FetchDataDialog;
import com.norsalia.users.ui.Price_InfoDialog;
import com.norsalia.users.ui.SendTimeListDialog;
import com.norsalia.users.ui.ServiceClauseDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 跑腿-帮我取（取送件）：取件地址、收件地址、物品、取件时间、优惠券，提交后去支付
 */
public class FetchFragment extends BaseFragment {
    @BindView(R.id.text_delivery)
    TextView text_Delivery;
    @BindView(R.id.lin_deliveryaddress_info)
    LinearLayout lin_DeliveryAddress_Info;
    @BindView(R.id.text_receive)
    TextView text_Receive;
    @BindView(R.id.lin_receive_info)
    LinearLayout lin_ReceiveAddress_Info;
    @BindView(R.id.lin_coupon)
    LinearLayout lin_Coupon;
    @BindView(R.id.text_service_clause)
    TextView text_Service_Clause;
    @BindView(R.id.tv_explain)
    TextView tv_Explain;
    @BindView(R.id.img_price_info)
    ImageView img_Price_Info;
    @BindView(R.id.edt_shopname)
    EditText edt_Shopname;
    @BindView(R.id.rel_submit)
    RelativeLayout rel_Submit;
    @BindView(R.id.lin_price_info)
    LinearLayout lin_Price_Info;
    @BindView(R.id.tv_distance)
    TextView Tv_distance;
    @BindView(R.id.text_delivery_address)
    TextView textDeliveryAddress;
    @BindView(R.id.text_delivery_name)
    TextView textDeliveryName;
    @BindView(R.id.text_delivery_phone)
    TextView textDeliveryPhone;
    @BindView(R.id.text_receive_name)
    TextView textReceiveName;
    @BindView(R.id.text_receive_phone)
    TextView textReceivePhone;
    @BindView(R.id.text_receive_address)
    TextView text_Receive_Address;
    @BindView(R.id.tv_distance1)
    TextView tv_Distance1;
    @BindView(R.id.tv_tprice)
    TextView tv_Tprice;
    @BindView(R.id.img_logo)
    ImageView img_Logo;
    @BindView(R.id.tv_deliveryTimeQSJ)
    TextView tv_DeliveryTimeQSJ;
    @BindView(R.id.edt_remarks)
    EditText edt_Remarks;
    @BindView(R.id.lin_distribution)
    LinearLayout lin_Distribution;
    @BindView(R.id.tv_freight)
    TextView Tv_freight;
    @BindView(R.id.lin_delivery)
    LinearLayout linDelivery;
    @BindView(R.id.lin_receive)
    LinearLayout linReceive;
    @BindView(R.id.tv_coupon_des)
    TextView tv_Coupon_des;
    @BindView(R.id.tv_maxprice)
    TextView tv_Maxprice;
    @BindView(R.id.tv_pay)
    TextView tv_Pay;
    @BindView(R.id.lin_pickup_time)
    LinearLayout lin_Pickup_Time;
    @BindView(R.id.tv_pickup_time)
    TextView tv_Pickup_Time;

    /**
     * Request codes for the two address pickers and the coupon picker; onActivityResult switches
     * on them, and the two address codes share one branch.
     */
    private static final int REQUEST_DELIVERY = 1;
    private static final int REQUEST_RECEIVE = 2;
    private static final int REQUEST_COUPON = 3;

    /**
     * Message codes for mHandler; post pairs each code with the bean class it parses, and
     * handleMessage casts msg.obj by the code, so a code and its class must stay matched.
     */
    private static final int FAIL = 0;
    private static final int PRICE_SUCCESS = 1;
    private static final int DISTANCE_SUCCESS = 2;
    private static final int COUPON_COUNT_SUCCESS = 3;
    private static final int SEND_TIME_SUCCESS = 4;
    private static final int SUBMIT_SUCCESS = 5;

    /**
     * Last price-rules reply with resultcode "0", cached so the price-info icon can open the
     * dialog without another request.
     */
    private ErrandsPriceBean errandsPriceBean;
    /**
     * True only for a request started by tapping the price-info icon; it gates the dialog and the
     * error toast, so the silent load from initData shows neither.
     */
    private boolean showPriceInfo;
    private AddressItemBean deliveryAddress;
    private AddressItemBean receiveAddress;
    /**
     * Empty until a time is picked in the time dialog, and reset to empty when a submit reply has
     * code "1004"; submit refuses to send while it is empty.
     */
    private String pickUpTime = "";
    private String isFastest = "0";
    /**
     * Freight string from the last in-range distance reply; empty means no valid quote, which
     * hides the pay label and blocks the coupon picker.
     */
    private String freight = "";
    private String totalAmount = "";
    /**
     * Coupon selection returned by the coupon picker; clearCoupon resets all four together
     * whenever an address changes, since the coupon was chosen against the old freight.
     */
    private String selectedCouponId = "";
    private String couponAmount = "";
    private String userGetId = "";
    private String thresholdAmount = "";
    /**
     * Usable coupon count from the last count reply; stays 0 until one arrives or when the count
     * can't be parsed.
     */
    private int couponCount = 0;

    /**
     * Network callbacks send their results here as messages, so every reply's view updates and
     * state changes happen in handleMessage on the handler's looper thread rather than in the
     * callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the view check, so the loading indicator is cleared for every reply,
            // including replies that are then dropped.
            hideLoading();
            // A null bound view means the views are no longer bound, so the reply is dropped
            // instead of touching them.
            if (tv_Tprice == null) {
                return;
            }
            switch (msg.what) {
                case FAIL:
                    toast(R.string.bad_network);
                    break;
                case PRICE_SUCCESS:
                    ErrandsPriceBean priceBean = (ErrandsPriceBean) msg.obj;
                    if ("0".equals(priceBean.resultcode) && priceBean.result != null) {
                        errandsPriceBean = priceBean;
                        tv_Maxprice.setText("重量超过" + priceBean.result.weightQSJ + "公斤，体积超过" + priceBean.result.volumeQSJ + "立方米的物品无法取送。");
                        if (showPriceInfo) {
                            new Price_InfoDialog(getActivity(), R.style.MyDialogStyle, priceBean, "1").show();
                        }
                    } else if (showPriceInfo) {
                        toast(priceBean.resultdesc);
                    }
                    break;
                case DISTANCE_SUCCESS:
                    DistanceResultBean distanceBean = (DistanceResultBean) msg.obj;
                    lin_Distribution.setVisibility(View.VISIBLE);
                    // On "0" the order matters: setPrice stores the new freight first, and
                    // queryCouponCount then sends that freight as the price for counting usable
                    // coupons.
                    if ("0".equals(distanceBean.resultcode)) {
                        Tv_distance.setText(distanceBean.result.distance + "公里");
                        Tv_distance.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                        setPrice(distanceBean.result.ptFreight);
                        queryCouponCount();
                    } else {
                        // Out-of-range reply: freight and total are cleared, so setPayTv hides the
                        // pay label and the coupon picker stays blocked until a new address pair
                        // gives a quote.
                        freight = "";
                        totalAmount = "";
                        setPayTv();
                        tv_Tprice.setText("");
                        Tv_freight.setText("--");
                        Tv_distance.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                        Tv_distance.setText("超出配送范围");
                    }
                    break;
                case COUPON_COUNT_SUCCESS:
                    CouponCountBean couponCountBean = (CouponCountBean) msg.obj;
                    if ("0".equals(couponCountBean.resultcode) && couponCountBean.result != null) {
                        // A non-numeric count falls back to 0, which showCouponCount renders as no
                        // usable coupons.
                        try {
                            couponCount = Integer.parseInt(couponCountBean.result.count);
                        } catch (NumberFormatException e) {
                            couponCount = 0;
                        }
                        showCouponCount();
                    }
                    break;
                case SEND_TIME_SUCCESS:
                    GeneralResultBean resultBean = (GeneralResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        showTimeListDialog((SendTimeListResult) resultBean.getResult());
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case SUBMIT_SUCCESS:
                    OrderSubmitBean submitBean = (OrderSubmitBean) msg.obj;
                    if ("0".equals(submitBean.resultcode)) {
                        toast("提交订单成功!");
                        // Passes the new order's id and code, with a fixed order type, to the pay
                        // screen.
                        Bundle b = new Bundle();
                        b.putString("orderId", submitBean.result.orderId);
                        b.putString("orderCode", submitBean.result.orderCode);
                        b.putString("orderType", "3");
                        startActivity(WOrderPayAct.class, b);
                    } else {
                        // Code "1004" clears the chosen pickup time, so the next submit asks for a
                        // new one; the server's message is toasted in every failure case.
                        if ("1004".equals(submitBean.resultcode)) {
                            pickUpTime = "";
                            tv_Pickup_Time.setText("请选择取件时间");
                        } else if ("1002".equals(submitBean.resultcode)) {
                            // 运费变了，重新计算距离和运费
                            clearCoupon();
                            queryDistance();
                        }
                        toast(submitBean.resultdesc);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_fetch;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registers this fragment as the click listener for these nine views, whose ids
        // widgetClick switches on.
        for (View v : new View[]{linDelivery, linReceive, lin_Coupon, text_Service_Clause, tv_Explain, img_Price_Info,
                rel_Submit, lin_Price_Info, lin_Pickup_Time}) {
            v.setOnClickListener(this);
        }
        // Both address blocks start in their empty state, and with no freight setPayTv shows the
        // hint instead of the pay label.
        showDelivery();
        showReceive();
        tv_Coupon_des.setText("");
        setPayTv();
    }

    @Override
    protected void initData() {
        // Loads the price rules silently, so the weight and volume limit text is filled and the
        // cached bean is ready for the price-info icon.
        queryErrandsPrice(false);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lin_delivery:
                Bundle deliveryBundle = new Bundle();
                deliveryBundle.putInt("type", 1);
                // Both pickers pass the same type; the request code alone tells onActivityResult
                // which address to replace.
                startActivityForResult(RunChooseAddressAct.class, deliveryBundle, REQUEST_DELIVERY);
                break;
            case R.id.lin_receive:
                Bundle receiveBundle = new Bundle();
                receiveBundle.putInt("type", 1);
                startActivityForResult(RunChooseAddressAct.class, receiveBundle, REQUEST_RECEIVE);
                break;
            case R.id.lin_pickup_time:
                // The time-list request sends the pickup coordinates and the receive address id,
                // so both addresses must be chosen first.
                if (deliveryAddress == null || receiveAddress == null) {
                    toast(deliveryAddress == null ? "请填写取件信息" : "请填写收件信息");
                    return;
                }
                getDispatchTimeList();
                break;
            case R.id.lin_coupon:
                // The picker needs the current freight as its price, so it is also blocked while
                // freight is empty, that is, before an in-range distance reply.
                if (deliveryAddress == null || receiveAddress == null || TextUtils.isEmpty(freight)) {
                    toast(deliveryAddress == null ? "请填写取件信息" : "请填写收件信息");
                    return;
                }
                Bundle couponBundle = new Bundle();
                couponBundle.putString("price", freight);
                couponBundle.putString("type", "5");
                // The current selection is passed so the picker can show it; the receiver's phone
                // goes as userPhone, as in queryCouponCount.
                couponBundle.putString("selectedCouponId", selectedCouponId);
                couponBundle.putString("userGetId", userGetId);
                couponBundle.putString("Amount", couponAmount);
                couponBundle.putString("thresholdAmount", thresholdAmount);
                couponBundle.putString("userPhone", receiveAddress.getPhone());
                startActivityForResult(UseMyCouponAct.class, couponBundle, REQUEST_COUPON);
                break;
            case R.id.img_price_info:
                // Uses the cached rules when present; otherwise it fetches them with show set, so
                // the reply opens the dialog.
                if (errandsPriceBean != null) {
                    new Price_InfoDialog(getActivity(), R.style.MyDialogStyle, errandsPriceBean, "1").show();
                } else {
                    queryErrandsPrice(true);
                }
                break;
            case R.id.text_service_clause:
                new ServiceClauseDialog(getActivity(), R.style.MyDialogStyle).show();
                break;
            case R.id.tv_explain:
                new ExplainDialog(getActivity(), R.style.MyDialogStyle).show();
                break;
            case R.id.lin_price_info:
                // Shows the freight, total and coupon breakdown; its confirm button runs the same
                // submit as the submit bar.
                FetchDataDialog fetchDataDialog = new FetchDataDialog(getActivity(), R.style.ActionSheetDialogStyle,
                        freight, totalAmount, couponAmount);
                fetchDataDialog.setDialogBtnClick(new FetchDataDialog.DialogBtnClickListener() {
                    @Override
                    public void submitBut() {
                        submit();
                    }

                    @Override
                    public void cancelBtn() {
                    }
                });
                fetchDataDialog.show();
                break;
            case R.id.rel_submit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No extras means nothing was returned, such as a picker closed without a choice, so the
        // current state is kept.
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle extras = data.getExtras();
        switch (requestCode) {
            case REQUEST_DELIVERY:
            case REQUEST_RECEIVE:
                AddressItemBean addressModel = (AddressItemBean) extras.getSerializable("addressModel");
                if (addressModel == null) {
                    return;
                }
                if (requestCode == REQUEST_DELIVERY) {
                    deliveryAddress = addressModel;
                    showDelivery();
                } else {
                    receiveAddress = addressModel;
                    showReceive();
                }
                // A new address invalidates the coupon and the quote; queryDistance does nothing
                // until both addresses are set.
                clearCoupon();
                queryDistance();
                break;
            case REQUEST_COUPON:
                selectedCouponId = extras.getString("couponId");
                couponAmount = extras.getString("Amount");
                userGetId = extras.getString("userGetId");
                thresholdAmount = extras.getString("thresholdAmount");
                // An empty coupon id means no coupon was picked, so the usable count is shown
                // again.
                if (!TextUtils.isEmpty(selectedCouponId)) {
                    tv_Coupon_des.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                    tv_Coupon_des.setText("满减 -¥" + couponAmount);
                } else {
                    showCouponCount();
                }
                // Recomputes the total from the unchanged freight with the new coupon amount.
                setPrice(freight);
                break;
            default:
                break;
        }
    }

    private void showDelivery() {
        // Swaps the empty-state prompt for the filled address block once deliveryAddress is set;
        // showReceive does the same for the receive side.
        boolean has = deliveryAddress != null;
        text_Delivery.setVisibility(has ? View.GONE : View.VISIBLE);
        lin_DeliveryAddress_Info.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            textDeliveryAddress.setText(addressText(deliveryAddress));
            textDeliveryName.setText(nameText(deliveryAddress));
            textDeliveryPhone.setText(deliveryAddress.getPhone());
        }
    }

    private void showReceive() {
        boolean has = receiveAddress != null;
        text_Receive.setVisibility(has ? View.GONE : View.VISIBLE);
        lin_ReceiveAddress_Info.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            text_Receive_Address.setText(addressText(receiveAddress));
            textReceiveName.setText(nameText(receiveAddress));
            textReceivePhone.setText(receiveAddress.getPhone());
        }
    }

    private String addressText(AddressItemBean address) {
        // Appends the house number to the place name when present, with no separator: place "Park
        // Plaza" and house "3-201" give "Park Plaza3-201".
        return address.getLbsName() + (TextUtils.isEmpty(address.getHouseNum()) ? "" : address.getHouseNum());
    }

    /**
     * 姓名后加（先生）/（女士），本人的地址加（自己）
     */
    private String nameText(AddressItemBean address) {
        // An address with phoneAccount "1" is labelled as the user's own; otherwise sex "1" or "2"
        // picks the title, and any other value leaves only the name and two spaces.
        if ("1".equals(address.getPhoneAccount())) {
            return address.getName() + "(自己)";
        }
        String sex = "1".equals(address.getSex()) ? "(先生)" : "2".equals(address.getSex()) ? "(女士)" : "";
        return address.getName() + "  " + sex;
    }

    private void clearCoupon() {
        selectedCouponId = "";
        couponAmount = "";
        userGetId = "";
        thresholdAmount = "";
        tv_Coupon_des.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        tv_Coupon_des.setText("");
    }

    private void showCouponCount() {
        tv_Coupon_des.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        // Count text in grey, e.g. 3 gives "3张可用"; 0 or less shows the no-coupon text.
        tv_Coupon_des.setText(couponCount > 0 ? couponCount + "张可用" : "暂无可用优惠券");
    }

    /**
     * 运费减去优惠券是合计，最少 0.01 元
     */
    private void setPrice(String ptFreight) {
        // Freight is stored before parsing, so a non-numeric value is still shown as is while the
        // total is computed from 0.
        freight = ptFreight;
        double total;
        try {
            total = Double.parseDouble(freight);
        } catch (Exception e) {
            total = 0;
        }
        // Worked example: freight "12.5" with coupon "5" gives 7.5 and totalAmount "7.5"; a coupon
        // of "15" gives -2.5, which is floored to "0.01", as is a total of exactly 0.
        if (!TextUtils.isEmpty(selectedCouponId)) {
            try {
                total = Arith.sub(total, Double.parseDouble(couponAmount));
            } catch (Exception e) {
                // 面额不是数字时不减
            }
        }
        // String.valueOf on a double keeps a decimal part, so a total of 10 becomes "10.0".
        totalAmount = total > 0 ? String.valueOf(total) : "0.01";
        Tv_freight.setText("¥" + freight);
        tv_Tprice.setText("¥" + totalAmount + "元");
        setPayTv();
    }

    private void setPayTv() {
        // Ready needs both addresses and a freight quote; the distance hint and the pay label are
        // shown one at a time.
        boolean ready = deliveryAddress != null && receiveAddress != null && !TextUtils.isEmpty(freight);
        tv_Distance1.setVisibility(ready ? View.GONE : View.VISIBLE);
        tv_Pay.setVisibility(ready ? View.VISIBLE : View.GONE);
    }

    private void showTimeListDialog(SendTimeListResult dayAndTime) {
        SendTimeListDialog dialog = new SendTimeListDialog(getActivity(), dayAndTime, "-999", 1);
        dialog.setListener(new SendTimeListDialog.OnSelectedListener() {
            @Override
            public void onSelected(String day, String week, String time, String date, boolean fastest) {
                // The picker's date and time are joined with ":00" appended, so a time of "14:30"
                // becomes "14:30:00" after the date.
                pickUpTime = date + " " + time + ":00";
                tv_Pickup_Time.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                // The fastest flag is sent as "1" or "0" and also switches the label to an
                // estimate instead of the day and week.
                isFastest = fastest ? "1" : "0";
                tv_Pickup_Time.setText(fastest ? "立即取件  预计" + time : day + "(" + week + ")  " + time);
            }
        });
        dialog.show();
    }

    private void submit() {
        // Checks run in this order and stop at the first gap, so only one prompt is shown per tap.
        if (deliveryAddress == null) {
            toast("请填写取件信息");
            return;
        }
        if (receiveAddress == null) {
            toast("请填写收件信息");
            return;
        }
        if (TextUtils.isEmpty(pickUpTime)) {
            toast("请选择取件时间");
            return;
        }
        // The goods name is trimmed before the empty check, while the remark is sent as typed.
        String goodsName = edt_Shopname.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            toast("请填写物品信息");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("revAddressId", receiveAddress.getAddressId());
        params.put("pickUpTime", pickUpTime);
        params.put("isFastest", isFastest);
        params.put("totalAmount", totalAmount);
        params.put("freight", freight);
        params.put("remark", edt_Remarks.getText().toString());
        params.put("goodsName", goodsName);
        // 1 取送件
        params.put("type", "1");
        params.put("estimatePrice", "0");
        // Coupon fields are sent only when a coupon was picked, and the server's selectedCouponId
        // parameter carries userGetId, not the local selectedCouponId.
        if (!TextUtils.isEmpty(userGetId)) {
            params.put("selectedCouponId", userGetId);
            params.put("couponAmount", couponAmount);
        }
        // The pickup side is sent as coordinates plus place name and house number, while the
        // receive side is sent only by its address id.
        params.put("longitude", String.valueOf(deliveryAddress.getLongitude()));
        params.put("latitude", String.valueOf(deliveryAddress.getLatitude()));
        params.put("sendLbsName", deliveryAddress.getLbsName());
        params.put("sendAddress", TextUtils.isEmpty(deliveryAddress.getHouseNum()) ? "" : deliveryAddress.getHouseNum());
        // handleMessage hides the loading indicator again for both the success and the FAIL
        // message.
        showLoading();
        post("https://write.example/write_interface/cmd/", "order", "newOrderByPt", params, SUBMIT_SUCCESS, OrderSubmitBean.class);
    }

    private void queryErrandsPrice(boolean show) {
        showPriceInfo = show;
        // Only a user-started fetch shows loading; the initial silent fetch does not.
        if (show) {
            showLoading();
        }
        post("http://read.example/read_interface/cmd/", "useraccount", "queryErrandsPriceApp", new HashMap<String, String>(), PRICE_SUCCESS, ErrandsPriceBean.class);
    }

    private void queryDistance() {
        // Silently waits until both addresses exist, since the distance needs both coordinate
        // pairs.
        if (deliveryAddress == null || receiveAddress == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(deliveryAddress.getLongitude()));
        params.put("latitude", String.valueOf(deliveryAddress.getLatitude()));
        params.put("bLongitude", String.valueOf(receiveAddress.getLongitude()));
        params.put("bLatitude", String.valueOf(receiveAddress.getLatitude()));
        params.put("type", "1");
        showLoading();
        post("http://read.example/read_interface/cmd/", "address", "querydistance", params, DISTANCE_SUCCESS, DistanceResultBean.class);
    }

    private void queryCouponCount() {
        // Sent without a loading indicator; only called from the in-range distance branch, where
        // both addresses and freight are already set.
        HashMap<String, String> params = new HashMap<>();
        params.put("price", freight);
        params.put("type", "5");
        params.put("userPhone", receiveAddress.getPhone());
        post("http://read.example/read_interface/cmd/", "runOrder", "appQueryAvailableCouponCount", params, COUPON_COUNT_SUCCESS, CouponCountBean.class);
    }

    private void getDispatchTimeList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("sendLongitude", String.valueOf(deliveryAddress.getLongitude()));
        params.put("sendLatitude", String.valueOf(deliveryAddress.getLatitude()));
        params.put("revAddressId", receiveAddress.getAddressId());
        showLoading();
        // Unlike post, this reply is parsed by JsonUtils.parseGeneralResult into a
        // GeneralResultBean whose result is a SendTimeListResult, which the SEND_TIME_SUCCESS
        // branch casts.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "sendtime", "queryPtSendTimeList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = SEND_TIME_SUCCESS;
                    msg.obj = JsonUtils.parseGeneralResult(response.body().string(), SendTimeListResult.class);
                    msg.sendToTarget();
                } else {
                    // A non-success status closes the response unread and reports FAIL.
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    private void post(String url, String modular, String requestname, HashMap<String, String> params, final int what, final Class<?> clazz) {
        // Shared request path: the caller chooses the message code and the bean class, the body is
        // parsed with fastjson into that class, and handleMessage casts it by the code.
        OkHttpUtils.getInstance().doPost(url, modular, requestname, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body, so this reply is consumed here.
                    String s = response.body().string();
                    // An empty body, or one fastjson can't parse into clazz, falls through to the
                    // FAIL message below.
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = what;
                        try {
                            msg.obj = JSON.parseObject(s, clazz);
                            msg.sendToTarget();
                            return;
                        } catch (Exception e) {
                            // 返回内容不是 JSON 时按失败处理
                        }
                    }
                }
                response.close();
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }
}
