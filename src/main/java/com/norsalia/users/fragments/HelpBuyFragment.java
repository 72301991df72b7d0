/*
 * Drives an order screen for buying goods on the user's behalf and delivering them: the user picks
 * a send address and a receive address, a pickup time, a goods name and an optional coupon, and
 * the fragment then places the order. Address pickers and the coupon list are separate activities
 * whose results come back through onActivityResult, keyed by request codes 1 to 4. Each network
 * call runs on an OkHttp callback and posts a Message to mHandler, which updates views on the
 * thread that created the fragment. The send and receive coordinates, freight, totalAmount and the
 * coupon fields are shared state between these steps. Distance and freight can only be queried
 * once both addresses are set, and submission also requires a pickup time and goods name.
 */
package com.norsalia.users.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.RunAddAddressAct;
import com.norsalia.users.activitys.RunChooseAddressAct;
import com.norsalia.users.activitys.RunConfirmAddressAct1;
import com.norsalia.users.activitys.UseMyCouponAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.CouponCountBean;
import com.norsalia.users.beans.DistanceResultBean;
import com.norsalia.users.beans.ErrandsPriceBean;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.OrderSubmitBean;
import com.norsalia.users.beans.QueryErrandsPriceBean;
import com.norsalia.users.beans.SendTimeListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Arith;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.JsonUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.AgreementDialog;
import com.norsalia.users.ui.FetchDataDialog;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.Price_InfoDialog;
import com.norsalia.users.ui.SendTimeListDialog;
import com.norsalia.users.ui.ShopPriceDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 代购帮买
 */

public class HelpBuyFragment extends BaseFragment {

    /**
     * Argument keys used by newInstance and read back in onCreate; the pricing info object is
     * stored under the literal "INOF" instead of the INOF constant, and both sides use that
     * literal, so they match.
     */
    private static final String MAX_PRICE_DG = "maxPriceDG";
    private static final String PICTURE_DG = "pictureDG";
    private static final String DELIVERYTIME_DG = "deliverytimeDG";
    private static final String INOF = "Info";
    /**
     * Highest goods price accepted for purchase, as text; the shop-price dialog parses it as a
     * double and initView shows it in the restriction notice.
     */
    private String maxPriceDG = "";
    private String pictureDG = "";
    private String deliveryTimeDG = "";
    //配送地址
    @BindView(R.id.text_delivery_address)
    TextView textDeliveryAddress;
    /**
     * Tapping this icon requests the fee description and shows it in Price_InfoDialog through
     * ERRANDS_PRICE_SUCCESS.
     */
    @BindView(R.id.img_price_info)
    ImageView img_Price_Info;
    /**
     * Filled once in initView with the weight, volume and price limits taken from info and
     * maxPriceDG.
     */
    @BindView(R.id.tv_maxprice)
    TextView tv_Maxprice;
    //配送 收货地址隐藏布局
    @BindView(R.id.lin_delivery)
    LinearLayout linDelivery;
    /**
     * Opens the receive-address chooser with request code 2; refused until a send address exists.
     */
    @BindView(R.id.lin_receive)
    LinearLayout linReceive;
    @BindView(R.id.text_delivery_name)
    TextView textDeliveryName;
    @BindView(R.id.text_delivery_phone)
    TextView textDeliveryPhone;
    //预估商品费
    @BindView(R.id.tv_price)
    TextView tv_Price;
    @BindView(R.id.rel_submit)
    RelativeLayout rel_Submit;
    //物品名称
    @BindView(R.id.edt_shopname)
    EditText edt_Shopname;
    @BindView(R.id.lin_coupon)
    LinearLayout lin_Coupon;
    @BindView(R.id.tv_coupon_des)
    TextView tv_Coupon_des;
    @BindView(R.id.lin_price_info)
    LinearLayout lin_Price_Info;
    //距离？公里
    @BindView(R.id.tv_distance1)
    TextView tv_Distance1;
    //配送费 ¥
    @BindView(R.id.tv_freight)
    TextView Tv_freight;
    //合计 ¥
    @BindView(R.id.tv_tprice)
    TextView tv_Tprice;
    @BindView(R.id.tv_pay)
    TextView tv_Pay;
    //收货地址 距离
    @BindView(R.id.tv_distance)
    TextView Tv_distance;
    //选择取货时间
    @BindView(R.id.lin_pickup_time)
    LinearLayout lin_Pickup_Time;
    @BindView(R.id.text_delivery)
    TextView text_Delivery;
    @BindView(R.id.text_receive)
    TextView text_Receive;
    //收货地址
    @BindView(R.id.text_receive_address)
    TextView text_Receive_Address;
    //收货人姓名
    @BindView(R.id.text_receive_name)
    TextView textReceiveName;
    //收货人电话
    @BindView(R.id.text_receive_phone)
    TextView textReceivePhone;
    //配送 收货地址隐藏布局
    @BindView(R.id.lin_deliveryaddress_info)
    LinearLayout lin_DeliveryAddress_Info;
    @BindView(R.id.lin_receive_info)
    LinearLayout lin_ReceiveAddress_Info;
    @BindView(R.id.lin_distribution)
    LinearLayout lin_Distribution;
    @BindView(R.id.lin_shop_price)
    LinearLayout Lin_ShopPrice;
    @BindView(R.id.tv_pickup_time)
    TextView tv_Pickup_Time;
    @BindView(R.id.edt_remarks)
    EditText edt_Remarks;
    @BindView(R.id.img_logo)
    ImageView img_Logo;
    @BindView(R.id.text_service_agreement)
    TextView Text_service_agreement;
    @BindView(R.id.tv_deliveryTimeDG)
    TextView tv_DeliveryTimeDG;
    /**
     * Price returned under request code 4; it is only displayed in tv_Price and is not copied into
     * estimatePrice.
     */
    private String price = "";
    /**
     * 记录优惠券数量
     */
    private int coupcount = 0;
    /**
     * Message codes for mHandler: each network callback sends one of them and handleMessage
     * switches on them; RESULT shares the value 4 with GET_SEND_TIME_LIST_FAIL but is not used in
     * the switch.
     */
    private static final int ADD_FAIL = 2;
    private static final int GET_SEND_TIME_LIST = 1;
    private static final int GET_SEND_TIME_LIST_FAIL = 4;
    private static final int SUBMIT_SUCCESS = 3;
    private static final int DISTANCE_FAIL = 32;
    private static final int RESULT = 4;
    private final int DISTANCE_SUCCESS = 256;
    private final int ERRANDS_PRICE_SUCCESS = 16;
    private final int SUCCESS = 9;
    //配送地址默认
    public int deliverystate = 0;
    //收货地址默认
    public int receivestate = 0;
    // 收货地址ID
    private String revAddressId;
    // 配送地址ID
    private String sendAddressId;
    /**
     * Built by the time dialog as date, a space, the time and ":00", so a slot of 14:30 ends in
     * "14:30:00"; while empty, submission is refused.
     */
    private String pickUpTime = "";
    /**
     * The last chosen date and time, used to pre-mark that slot when the time list is fetched
     * again.
     */
    private String sel_date;
    private String sel_time;
    /**
     * "1" when the user chose the earliest-delivery slot, "0" otherwise; sent as isFastest.
     */
    private String isFastest = "0";
    /**
     * Amount the order charges, computed by setprice from freight minus any coupon, never below
     * 0.01 when set there.
     */
    private String totalAmount = "";
    private String freight = "";
    private String remark = "";
    /**
     * A non-empty value means a coupon is applied and setprice subtracts couponAmount from the
     * freight.
     */
    private String selectedCouponId = "";
    private String couponAmount = "";
    private String goodsName = "";
    private String estimatePrice = "";
    private String userPhone;
    private String sendLbsName = "";
    private String sendAddress = "";
    /**
     * Send-address coordinates kept as strings; an empty value is how the class tests whether a
     * send address has been chosen.
     */
    private String longitude;
    private String latitude;
    //收货地址的经纬度
    private String bLongitude;
    private String bLatitude;
    /**
     * Last returned send address, handed back to the confirm activity so it can open prefilled.
     */
    private AddressItemBean Send_addressModel;
    /**
     * Pricing configuration from the arguments; initView reads firstDisDG, priceDG, weightDG and
     * volumeDG from it, so it must be non-null.
     */
    private QueryErrandsPriceBean.Result info;
    /**
     * 状态码
     */
    private String OVER_TIME_CODE = "1004";
    private String CLOSE_CODE = "1012";
    private String DiscountPrice = "0";
    /**
     * Id of the user's claimed coupon; this, not selectedCouponId, is what goes into the order
     * request.
     */
    private String userGetId = "";
    /**
     * Minimum freight the selected coupon requires; compared with the new freight when the server
     * reports a changed price.
     */
    private String ThresholdAmount = "";

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base class before initView runs.
        return R.layout.fragment_help_buy;
    }


    /**
     * Resets both address panels, sets an initial price from the first pricing tier, sizes the
     * banner and wires click handlers.
     */
    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        //初始化发货地址
        showDelivery();
        //初始化收货地址
        showReceive();
        // Before any distance is known, the label shows the first-tier distance from info.
        tv_Distance1.setText(info.firstDisDG + "公里内");
        try {
            // priceDG holds tiers as "distance,price;distance,price", so "3,8;5,12" splits into
            // "3,8" and then yields "8". Without a comma, indexing strs2[1] throws and the catch
            // passes the whole string; a null priceDG also lands in the catch and reaches setprice
            // as null, which sets totalAmount to 0.01.
            String str = info.priceDG;
            // [距离,价格;距离,价格]
            String[] strs = str.split(";");
            String strs1 = strs[0];
            String[] strs2 = strs1.split(",");
            //只取首公里内的价格
            String s = strs2[1];
            // First call of setprice: state is still 0, so the freight label keeps "--" while the
            // total shows the tier price.
            setprice(s);
        } catch (Exception e) {
            setprice(info.priceDG);
        }

        // Banner height becomes 320/1500 of the screen width; a 1080-pixel-wide screen gives 1080
        // * 320 / 1500 = 230 after integer division.
        Screenwidthbanner(img_Logo, 320, 1500);

        // The coupon text stays empty until a coupon count or selection arrives.
        tv_Coupon_des.setText("");
        tv_Maxprice.setText("重量超过" + info.weightDG + "公斤，体积超过" + info.volumeDG + "立方米，价格超过" + maxPriceDG + "元的物品无法代购。");
        // Every view registered here has a matching case in widgetClick.
        Lin_ShopPrice.setOnClickListener(this);
        Text_service_agreement.setOnClickListener(this);
        lin_Coupon.setOnClickListener(this);
        img_Price_Info.setOnClickListener(this);
        rel_Submit.setOnClickListener(this);
        lin_Price_Info.setOnClickListener(this);
        linDelivery.setOnClickListener(this);
        linReceive.setOnClickListener(this);
        lin_Pickup_Time.setOnClickListener(this);

        // The banner image is replaced only when a picture address was supplied; otherwise the
        // layout's own image stays.
        if (!TextUtils.isEmpty(pictureDG)) {
            Tools.loadImg(mContext, pictureDG, img_Logo);
        }
        // Without a delivery estimate the label keeps its layout text.
        if (!TextUtils.isEmpty(deliveryTimeDG)) {
            tv_DeliveryTimeDG.setText("预计 " + deliveryTimeDG + "分钟内送达");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Handles each clickable row; most actions first check that the inputs they depend on are
     * already set.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rel_submit:
                // An empty latitude means no send address; revAddressId stands for the receive
                // address and pickUpTime for the time slot.
                if (TextUtils.isEmpty(latitude)) {
                    toast("请填写发货信息");
                    return;
                }
                if (TextUtils.isEmpty(revAddressId)) {
                    toast("请填写收货信息");
                    return;
                }
                if (TextUtils.isEmpty(pickUpTime)) {
                    toast("请选择取货时间");
                    return;
                }
                Submit();
                break;
            case R.id.lin_delivery:
                // type 1 and flag 0 are read by RunConfirmAddressAct1; the previous address goes
                // along so the picker can prefill it. The result returns under request code 1.
                Bundle bundledelivery = new Bundle();
                bundledelivery.putInt("type", 1);
                if (Send_addressModel != null) {
                    bundledelivery.putSerializable("addressItemBean", Send_addressModel);
                }
                bundledelivery.putInt("flag", 0);
                startActivityForResult(RunConfirmAddressAct1.class, bundledelivery, 1);
                break;
            case R.id.lin_receive:
                // The receive address is only accepted after a send address, because choosing it
                // triggers a distance query that needs both coordinate pairs.
                if (TextUtils.isEmpty(longitude)) {
                    toast("请先填写发货信息");
                    return;
                }
                Bundle bundlereceive = new Bundle();
                bundlereceive.putInt("type", 1);
                startActivityForResult(RunChooseAddressAct.class, bundlereceive, 2);
                break;
            case R.id.img_price_info:
                // Sends a fixed customer id string as custId; the same string is passed to every
                // request this class makes.
                queryErrandsPrice("D78AEA3418834147BE226395B0309642");
                break;
            case R.id.lin_pickup_time://取货时间
                // Relies on the exact label text written by the out-of-range branch of
                // DISTANCE_SUCCESS.
                if ("超出配送范围".equals(Tv_distance.getText().toString())) {
                    toast("超出可配送范围");
                    return;
                }
                getDispatchTimeList(sendAddressId, "D78AEA3418834147BE226395B0309642");
                break;
            case R.id.lin_price_info://报价范围
                // Opens the fee summary; its confirm button can also submit the order.
                ShowDataDialog();
                break;
            case R.id.lin_coupon://优惠券
                if (TextUtils.isEmpty(latitude)) {
                    toast("请填写发货信息");
                    return;
                }
                if (TextUtils.isEmpty(revAddressId)) {
                    toast("请填写收货信息");
                    return;
                }
                // Passes the freight as the price the coupon must apply to, type "5", and the
                // current coupon selection so the coupon screen can show it; the answer returns
                // under request code 3.
                Bundle bundle = new Bundle();
                bundle.putString("price", freight);
                bundle.putString("type", "5");
                bundle.putString("selectedCouponId", selectedCouponId);
                bundle.putString("userGetId", userGetId);
                bundle.putString("Amount", couponAmount);
                bundle.putString("thresholdAmount", ThresholdAmount);
                bundle.putString("userPhone", userPhone);
                startActivityForResult(UseMyCouponAct.class, bundle, 3);
                break;
            case R.id.lin_shop_price://预计商品费  填写
                // Dialog for the estimated goods price, prefilled with the current estimate and
                // bounded by maxPriceDG.
                final ShopPriceDialog shopPriceDialog = new ShopPriceDialog(getActivity(), R.style.ActionSheetDialogStyle, estimatePrice, maxPriceDG);
                shopPriceDialog.setDialogBtnClick(new ShopPriceDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void submitBut(String count) {
                        // Confirming an empty entry just closes the dialog and keeps the previous
                        // estimate.
                        if (TextUtils.isEmpty(count)) {
                            shopPriceDialog.dismiss();
                        } else {
                            // When maxPriceDG is empty nothing happens and the dialog stays open.
                            // With a limit of "500", entering "650" shows the over-limit toast and
                            // keeps the dialog, while "300" is accepted.
                            if (!TextUtils.isEmpty(maxPriceDG) && !TextUtils.isEmpty(count)) {
                                // 输入的商品价格大于允许代购的最高价
                                double maxprice = 0d;
                                try {
                                    maxprice = Double.parseDouble(maxPriceDG);
                                } catch (Exception e) {

                                }
                                double estimatePprice = 0d;
                                try {
                                    estimatePprice = Double.parseDouble(count);
                                } catch (Exception e) {

                                }
                                if (estimatePprice > maxprice) {
                                    toast("已超过最高价~");
                                } else {
                                    shopPriceDialog.dismiss();
                                    //隐藏键盘
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            if (null != imm) {
                                                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                                            }
                                        }
                                    }, 500);
                                    // The accepted text is what Submit later sends as
                                    // estimatePrice.
                                    estimatePrice = count;
                                    if (!TextUtils.isEmpty(estimatePrice)) {
                                        tv_Price.setText("预估¥" + estimatePrice);
                                    } else {
                                        tv_Price.setText("预估商品费");
                                    }
                                }
                            }
                        }
                    }
                });
                shopPriceDialog.show();
                break;

            case R.id.text_service_agreement:
                // Shows the service agreement; nothing depends on the user accepting it.
                AgreementDialog agreementDialog = new AgreementDialog(getActivity(), R.style.MyDialogStyle);
                agreementDialog.show();
                break;
        }
    }

    // 清空优惠券信息
    private void ClearCoupon() {
        tv_Coupon_des.setTextColor(getResources().getColor(R.color.color_999999));
        tv_Coupon_des.setText("");
        userGetId = "";//用户领券id
        selectedCouponId = "";//优惠券id
        ThresholdAmount = "";//优惠券阈值
        couponAmount = "";// 优惠券面额

    }

    /**
     * 显示送达时间选择对话框
     *
     * @param dayAndTime 日期及时间列表
     */
    private void showTimeListDialog(SendTimeListResult dayAndTime) {
        // The dialog receives the list in which handleMessage may already have marked the previous
        // slot as selected.
        SendTimeListDialog dialog = new SendTimeListDialog(getActivity(), dayAndTime, "-999",1);
        dialog.setListener(new SendTimeListDialog.OnSelectedListener() {
            @Override
            public void onSelected(String day, String week, String time, String date, boolean isfastest) {
                // Besides storing the slot, this refreshes the pay row, which appears only when
                // both addresses and a freight are known.
                pickUpTime = date + " " + time + ":00";
                tv_Pickup_Time.setTextColor(getResources().getColor(R.color.color_606060));
                sel_date = date;
                sel_time = time;
                // The earliest-delivery choice shows only the estimated time; a normal slot shows
                // day, weekday and time.
                if (isfastest) {
                    isFastest = "1";
                    tv_Pickup_Time.setText("立即送达  预计" + time);
                } else {
                    isFastest = "0";
                    tv_Pickup_Time.setText(day + "(" + week + ")  " + time);
                }
                SetPayTv();
            }
        });
        dialog.show();
    }

    /**
     * Counts setprice calls so that the first call from initView leaves the freight label at "--"
     * and later calls show the real freight.
     */
    private int state = 0;

    /**
     * Stores the freight and derives the total: an empty, "0" or "0.00" freight becomes 0.01, and
     * an applied coupon is subtracted. Freight "8" with coupon "5" gives "3.0" through
     * String.valueOf; freight "3" with coupon "5" has no positive difference, so the total is
     * 0.01.
     */
    public void setprice(String ptFreight) {
        //配送费
        freight = ptFreight;
        totalAmount = freight;
        if (TextUtils.isEmpty(totalAmount) || "0".equals(totalAmount) || "0.00".equals(totalAmount)) {
            totalAmount = "0.01";
        }
        //优惠券面额
        if (!TextUtils.isEmpty(selectedCouponId)) {
            // An unreadable coupon amount counts as 0 and leaves the total unchanged.
            double Amount = 0d;
            try {
                Amount = Double.parseDouble(couponAmount);
            } catch (Exception e) {

            }
            // The subtraction runs twice, once to test for a positive difference and once to store
            // it.
            if (Arith.sub(Double.parseDouble(totalAmount), Amount) > 0) {
                totalAmount = String.valueOf(Arith.sub(Double.parseDouble(totalAmount), Amount));
            } else {
                totalAmount = "0.01";
            }
        }
        tv_Tprice.setText("¥" + totalAmount + "元");
        // Only calls after the first one update the freight label.
        if (state > 0) {
            Tv_freight.setText("¥" + freight);
        }
        state++;
        // Pay-row visibility depends on the freight just stored, so it is refreshed after every
        // price change.
        SetPayTv();
    }

    /**
     * 获取配送时间及时间表
     *
     * @param sendAddressId 发货地址id
     * @param custId        客户id
     */
    private void getDispatchTimeList(String sendAddressId, String custId) {
        // Both operands test latitude, so only the send latitude is checked here, followed by the
        // receive latitude.
        if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(latitude)) {
            toast("请填写发货地址~");
            return;
        }
        if (TextUtils.isEmpty(bLatitude)) {
            toast("请填写收货地址~");
            return;
        }
        HashMap<String, String> params = new HashMap<>(20);
        params.put("custId", custId);
        params.put("type", "2");              //代购帮买
        params.put("sendLongitude", longitude);   //发货经度
        params.put("sendLatitude", latitude);     //发货纬度
        params.put("revAddressId", revAddressId); //收货地址id
        showLoading();
        OkHttpUtils.getInstance()
                .doPost("http://read.example/read_interface/cmd/", "sendtime", "queryPtSendTimeList", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_SEND_TIME_LIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            hideLoading();
                            String result = response.body().string();
                            GeneralResultBean<SendTimeListResult> resultBean = JsonUtils.parseGeneralResult(result, SendTimeListResult.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_SEND_TIME_LIST;
                            msg.obj = resultBean;
                            msg.sendToTarget();
                        } else {
                            // An unsuccessful response is closed here since its body is never
                            // read.
                            response.close();
                            mHandler.sendEmptyMessage(GET_SEND_TIME_LIST_FAIL);
                        }
                    }
                });
    }

    // 跑腿费用说明
    public void queryErrandsPrice(String custId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", custId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "useraccount",
                "queryErrandsPriceApp", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    ErrandsPriceBean errandsPriceBean = new ErrandsPriceBean();
                    JsonHelper.JSON(errandsPriceBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = ERRANDS_PRICE_SUCCESS;
                    msg.obj = errandsPriceBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        });
    }

    // 查询距离
    public void Querydistance(String custId, String longitude, String latitude, String bLongitude, String bLatitude) {
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", custId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("bLongitude", bLongitude);
        params.put("bLatitude", bLatitude);
        //代购帮买
        params.put("type","2");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "address",
                "querydistance", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DISTANCE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        DistanceResultBean distanceResultBean = new DistanceResultBean();
                        JsonHelper.JSON(distanceResultBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = DISTANCE_SUCCESS;
                        msg.obj = distanceResultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(DISTANCE_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Places the order with the values passed in; type "2" marks this kind of order. Coupon keys
     * are added only when userGetId is non-empty, and it is userGetId that goes under the
     * selectedCouponId key, together with couponAmount.
     */
    public void Submit(String custId, String sendAddressId, String revAddressId, String pickUpTime, String isFastest, String totalAmount, String freight, String remark, String goodsName, String estimatePrice, String selectedCouponId, String couponAmount, String longitude, String latitude, String sendLbsName, String sendAddress) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", custId);
        params.put("revAddressId", revAddressId);
        params.put("pickUpTime", pickUpTime);
        params.put("isFastest", isFastest);
        params.put("totalAmount", totalAmount);
        params.put("freight", freight);
        params.put("remark", remark);
        params.put("goodsName", goodsName);
        params.put("type", "2");
        params.put("estimatePrice", estimatePrice);
        if (!TextUtils.isEmpty(userGetId)) {
            params.put("selectedCouponId", userGetId);
            params.put("couponAmount", couponAmount);
        }
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("sendLbsName", sendLbsName);
        params.put("sendAddress", sendAddress);

        // A successful response is parsed into OrderSubmitBean and handled as SUBMIT_SUCCESS;
        // network errors and non-2xx responses post ADD_FAIL.
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "order",
                "newOrderByPt", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ADD_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    OrderSubmitBean orderSubmitBean = new OrderSubmitBean();
                    JsonHelper.JSON(orderSubmitBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SUBMIT_SUCCESS;
                    msg.obj = orderSubmitBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }
            }
        });
    }

    /**
     * Callers have already checked the send address, receive address and pickup time; this adds
     * the goods-name check and reads the remarks before sending.
     */
    public void Submit() {

        goodsName = edt_Shopname.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            toast("请填写物品信息");
            return;
        }
        remark = edt_Remarks.getText().toString();
        // totalAmount and freight are whatever setprice stored last, so the order carries the
        // price currently shown on screen.
        Submit("D78AEA3418834147BE226395B0309642", sendAddressId, revAddressId, pickUpTime, isFastest, totalAmount, freight, remark, goodsName, estimatePrice, selectedCouponId, couponAmount, longitude, latitude, sendLbsName, sendAddress);
    }

    /**
     * A Handler built without a looper argument binds to the thread creating the fragment, so
     * results from OkHttp threads are applied to views there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shared failure path for the fee description and order calls: hide loading and
                // show the network error.
                case ADD_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case SUBMIT_SUCCESS:
                    final OrderSubmitBean resultBeans = (OrderSubmitBean) msg.obj;
                    // On success the pay screen opens with the order id and code and order type
                    // "3".
                    if ("0".equals(resultBeans.resultcode)) {
                        toast("提交订单成功!");
                        String ordeId = resultBeans.result.orderId;
                        Bundle b = new Bundle();
                        b.putString("orderId", ordeId);
                        b.putString("orderCode", resultBeans.result.orderCode);
                        b.putString("orderType", "3");
                        startActivity(WOrderPayAct.class, b);
                    } else {
                        // 取货时间失效
                        if (OVER_TIME_CODE.equals(resultBeans.resultcode)) {
                            ShowOverTimeDialog();
                        }
                        // 跑腿业务已暂停营业
                        if (CLOSE_CODE.equals(resultBeans.resultcode)) {
                            ShowCloseBusinessDialog();
                        }
                        // 运费已变化，按新运费重新计算
                        if ("1002".equals(resultBeans.resultcode)) {
                            showNoticeDialog(R.string.cancel_str, R.color.color_34AEFF,
                                    R.string.submit_str, R.color.color_34AEFF, "", 0, "\n" + resultBeans.resultdesc +
                                            "\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {
                                    //比较新的配送费是否低于优惠券阈值
                                    String[] arr = resultBeans.resultdesc.split("变成了");
                                    // With a threshold of "15" and a new freight of 12, 12 < 15
                                    // drops the coupon; an empty or unreadable threshold parses as
                                    // 0, so the coupon is kept.
                                    double FreightPrice = 0D;
                                    try {
                                        FreightPrice = Double.parseDouble(arr[1].replace("元", ""));
                                    } catch (Exception e) {

                                    }
                                    double ThresholdPrice = 0d;
                                    try {
                                        ThresholdPrice = Double.parseDouble(ThresholdAmount);
                                    } catch (Exception e) {

                                    }
                                    if (FreightPrice < ThresholdPrice) {
                                        ClearCoupon();
                                        appQueryAvailableCouponCount(arr[1].replace("元", ""));
                                    }

                                    //设置报价
                                    setprice(arr[1].replace("元", ""));
                                }

                                @Override
                                public void sureBtn() {
                                    //比较新的配送费是否低于优惠券阈值
                                    String[] arr = resultBeans.resultdesc.split("变成了");
                                    double FreightPrice = 0D;
                                    try {
                                        FreightPrice = Double.parseDouble(arr[1].replace("元", ""));
                                    } catch (Exception e) {

                                    }
                                    double ThresholdPrice = 0d;
                                    try {
                                        ThresholdPrice = Double.parseDouble(ThresholdAmount);
                                    } catch (Exception e) {

                                    }
                                    if (FreightPrice < ThresholdPrice) {
                                        ClearCoupon();
                                    }
                                    //设置报价
                                    setprice(arr[1].replace("元", ""));
                                    // Must follow setprice, because it reuses the freight and
                                    // total fields that setprice just rewrote.
                                    Submit("D78AEA3418834147BE226395B0309642", sendAddressId, revAddressId, pickUpTime, isFastest, totalAmount, freight, remark, goodsName, estimatePrice, selectedCouponId, couponAmount, longitude, latitude, sendLbsName, sendAddress);
                                }
                            });
                        }
                        // Code 1001 rejects the receive address: with the state at 0, showReceive
                        // clears its fields, and the pickup time and coupon are reset because they
                        // depended on it. Code 1005 does the same for the send address.
                        if ("1001".equals(resultBeans.resultcode)) {
                            receivestate = 0;
                            showReceive();
                            tv_Pickup_Time.setText("请选择送达时间");
                            tv_Pickup_Time.setTextColor(getResources().getColor(R.color.color_dadada));
                            pickUpTime = "";
                            ClearCoupon();
                            toast(resultBeans.resultdesc);
                        } else if ("1005".equals(resultBeans.resultcode)) {
                            deliverystate = 0;
                            showDelivery();
                            tv_Pickup_Time.setText("请选择送达时间");
                            tv_Pickup_Time.setTextColor(getResources().getColor(R.color.color_dadada));
                            pickUpTime = "";
                            ClearCoupon();
                            toast(resultBeans.resultdesc);
                        } else if (!"1002".equals(resultBeans.resultcode) && !OVER_TIME_CODE.equals(resultBeans.resultcode)&& !CLOSE_CODE.equals(resultBeans.resultcode)) {
                            toast(resultBeans.resultdesc);
                        }
                    }

                    break;

                case DISTANCE_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // Loading was already hidden in the callback. When an earlier slot exists, the
                // matching time is marked selected; the outer loop keeps scanning every day even
                // after a match.
                case GET_SEND_TIME_LIST:
                    GeneralResultBean resultBean = (GeneralResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        SendTimeListResult dayAndTime = (SendTimeListResult) resultBean.getResult();
                        if (sel_date != null && sel_time != null) {
                            boolean hasSelected = false;
                            for (SendTimeListResult.DayBean dayBean : dayAndTime.getList()) {
                                if (dayBean.getDate().equals(sel_date)) {
                                    for (SendTimeListResult.TimeBean timeBean : dayBean.getList()) {
                                        if (timeBean.getTime().equals(sel_time)) {
                                            timeBean.setSelected(true);
                                            hasSelected = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // If the earlier slot is no longer offered, the first time of the
                            // first day is marked instead; on a first opening nothing is
                            // pre-marked.
                            if (!hasSelected && dayAndTime.getList().size() > 0) {
                                SendTimeListResult.DayBean dayBean = dayAndTime.getList().get(0);
                                if (dayBean.getList().size() > 0) {
                                    dayBean.getList().get(0).setSelected(true);
                                }
                            }
                        }
                        showTimeListDialog(dayAndTime);
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case GET_SEND_TIME_LIST_FAIL:
                    hideLoading();
                    toast("获取可送达时间失败");
                    break;
                case ERRANDS_PRICE_SUCCESS:
                    // Shows the fee description dialog on result code "0", otherwise the server
                    // message.
                    ErrandsPriceBean errandsPriceBean = (ErrandsPriceBean) msg.obj;
                    if ("0".equals(errandsPriceBean.resultcode)) {
                        Price_InfoDialog Pricedialog = new Price_InfoDialog(getActivity(), R.style.MyDialogStyle, errandsPriceBean, "0");
                        Pricedialog.show();
                    } else {
                        toast(errandsPriceBean.resultdesc);
                    }
                    break;
                // A successful distance result updates both distance labels, recomputes the price
                // from the returned freight and then asks how many coupons apply to that freight.
                case DISTANCE_SUCCESS:
                    DistanceResultBean distanceResultBean = (DistanceResultBean) msg.obj;
                    if ("0".equals(distanceResultBean.resultcode)) {
                        lin_Distribution.setVisibility(View.VISIBLE);
                        Tv_distance.setText(distanceResultBean.result.distance + "公里");
                        Tv_distance.setTextColor(getResources().getColor(R.color.color_333333));
                        tv_Distance1.setText(distanceResultBean.result.distance + "公里内");
                        setprice(distanceResultBean.result.ptFreight);
                        //查询优惠券数量
                        appQueryAvailableCouponCount(distanceResultBean.result.ptFreight);
                    } else {
                        // Code 2002 means out of range: freight and total are cleared so SetPayTv
                        // hides the pay row, and the red label text blocks the pickup-time row.
                        // Other error codes change nothing.
                        if ("2002".equals(distanceResultBean.resultcode)) {
                            lin_Distribution.setVisibility(View.VISIBLE);
                            freight = "";
                            totalAmount = "";
                            SetPayTv();
                            tv_Tprice.setText("");
                            Tv_freight.setText("--");
                            Tv_distance.setTextColor(getResources().getColor(R.color.color_ff2422));
                            Tv_distance.setText("超出配送范围");
                        }
                    }
                    break;
                // Shows how many coupons are usable. If the count cannot be parsed, coupcount
                // keeps its previous value and the label reflects that older number.
                case SUCCESS:
                    CouponCountBean couponCountBean = (CouponCountBean) msg.obj;
                    if ("0".equals(couponCountBean.resultcode)) {
                        if (!"0".equals(couponCountBean.result)) {
                            try {
                                coupcount = Integer.parseInt(couponCountBean.result.count);
                            } catch (Exception e) {

                            }
                        }
                        tv_Coupon_des.setTextColor(getResources().getColor(R.color.color_999999));
                        if (coupcount>0){
                            tv_Coupon_des.setText(coupcount+"张可用");
                        }else {
                            tv_Coupon_des.setText("暂无可用优惠券");
                        }

                    }
                    break;
            }

        }
    };

    /**
     * Only supported way to build this fragment: onCreate reads these arguments and initView needs
     * info to be present.
     */
    public static HelpBuyFragment newInstance(String maxPriceDG, String pictureDG, String deliveryTimeDG, QueryErrandsPriceBean.Result info) {
        HelpBuyFragment fragment = new HelpBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MAX_PRICE_DG, maxPriceDG);
        bundle.putString(PICTURE_DG, pictureDG);
        bundle.putString(DELIVERYTIME_DG, deliveryTimeDG);
        bundle.putSerializable("INOF", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getArguments must be non-null, so the fragment has to come from newInstance before it is
     * created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        maxPriceDG = arguments.getString(MAX_PRICE_DG);
        pictureDG = arguments.getString(PICTURE_DG);
        deliveryTimeDG = arguments.getString(DELIVERYTIME_DG);
        info = (QueryErrandsPriceBean.Result) arguments.getSerializable("INOF");

    }

    /**
     * Shows the filled send-address panel when deliverystate is 1; otherwise shows the placeholder
     * and clears every send-address field, which blocks distance queries and submission until a
     * new address is picked.
     */
    public void showDelivery() {//配送地址

        if (deliverystate == 1) {
            text_Delivery.setVisibility(View.GONE);
            lin_DeliveryAddress_Info.setVisibility(View.VISIBLE);
        } else {
            text_Delivery.setVisibility(View.VISIBLE);
            lin_DeliveryAddress_Info.setVisibility(View.GONE);
            sendAddressId = "";
            longitude = "";
            latitude = "";
            sendLbsName = "";
            sendAddress = "";
            // Any cleared address also resets the distance and freight labels to "--".
            Tv_distance.setTextColor(getResources().getColor(R.color.color_333333));
            Tv_distance.setText("--");
            Tv_freight.setText("--");
        }
    }

    /**
     * Receive-address counterpart of showDelivery; clearing also drops userPhone, so coupon-count
     * queries no longer send a phone number.
     */
    public void showReceive() {
        if (receivestate == 1) {
            text_Receive.setVisibility(View.GONE);
            lin_ReceiveAddress_Info.setVisibility(View.VISIBLE);
        } else {
            text_Receive.setVisibility(View.VISIBLE);
            lin_ReceiveAddress_Info.setVisibility(View.GONE);
            revAddressId = "";
            bLongitude = "";
            bLatitude = "";
            userPhone = "";
            Tv_distance.setTextColor(getResources().getColor(R.color.color_333333));
            Tv_distance.setText("--");
            Tv_freight.setText("--");
        }
    }


    /**
     * Fee summary with freight, total and coupon amount; its confirm repeats the same three checks
     * as the submit row before calling Submit.
     */
    public void ShowDataDialog() {
        FetchDataDialog fetchDataDialog = new FetchDataDialog(getActivity(), R.style.ActionSheetDialogStyle,
                freight, totalAmount, couponAmount);
        fetchDataDialog.setDialogBtnClick(new FetchDataDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {
            }

            @Override
            public void submitBut() {
                if (TextUtils.isEmpty(latitude)) {
                    toast("请填写发货信息");
                    return;
                } else if (TextUtils.isEmpty(revAddressId)) {
                    toast("请填写收货信息");
                    return;
                } else if (TextUtils.isEmpty(pickUpTime)) {
                    toast("请选择取货时间");
                    return;
                }
                Submit();
            }
        });
        fetchDataDialog.show();
    }

    /**
     * Applies a receive address left in static fields of RunAddAddressAct when type1 is 1, then
     * requests the distance. This method does not reset those fields, so each later visibility
     * with the same values repeats the update and the query.
     */
    @Override
    protected void onVisible() {
        if (RunAddAddressAct.type1 == 1) {
            if (null != RunAddAddressAct.baseAddressModel) {
                revAddressId = RunAddAddressAct.baseAddressModel.getAddressId();
                bLongitude = RunAddAddressAct.baseAddressModel.getLongitude() + "";
                bLatitude = RunAddAddressAct.baseAddressModel.getLatitude() + "";
                text_Receive.setVisibility(View.GONE);
                lin_ReceiveAddress_Info.setVisibility(View.VISIBLE);
                userPhone = RunAddAddressAct.baseAddressModel.getPhone();
                // phoneAccount "1" shows "(自己)"; otherwise sex "1" adds "(先生)", "2" adds "(女士)"
                // and anything else adds nothing.
                if (!TextUtils.isEmpty(RunAddAddressAct.baseAddressModel.getPhoneAccount())) {
                    if (RunAddAddressAct.baseAddressModel.getPhoneAccount().equals("1")) {
                        textReceiveName.setText(RunAddAddressAct.baseAddressModel.getName() + "(自己)");
                    } else {
                        String sexName;
                        if (TextUtils.isEmpty(RunAddAddressAct.baseAddressModel.getSex())) {
                            sexName = "";
                        } else {
                            if (TextUtils.equals("1", RunAddAddressAct.baseAddressModel.getSex())) {
                                sexName = "(先生)";
                            } else if (TextUtils.equals("2", RunAddAddressAct.baseAddressModel.getSex())) {
                                sexName = "(女士)";
                            } else {
                                sexName = "";
                            }
                        }
                        textReceiveName.setText(RunAddAddressAct.baseAddressModel.getName() + "  " + sexName);

                    }
                } else {
                    String s = TextUtils.isEmpty(RunAddAddressAct.baseAddressModel.getSex()) ? "" : TextUtils.equals("1", RunAddAddressAct.baseAddressModel.getSex()) ? "(先生)" : TextUtils.equals("2", RunAddAddressAct.baseAddressModel.getSex()) ? "(女士)" : "";
                    textReceiveName.setText(RunAddAddressAct.baseAddressModel.getName() + "  " + s);
                }
                text_Receive_Address.setText(RunAddAddressAct.baseAddressModel.getLbsName() + (TextUtils.isEmpty(RunAddAddressAct.baseAddressModel.getHouseNum()) ? "" : RunAddAddressAct.baseAddressModel.getHouseNum()));
                textReceivePhone.setText(RunAddAddressAct.baseAddressModel.getPhone());

                // Called even when no send address is set; the coordinates are then sent empty.
                Querydistance("D78AEA3418834147BE226395B0309642", longitude, latitude, bLongitude, bLatitude);
                // Shares the Receivestate counter with request code 2: the first receive address
                // keeps a chosen coupon, and each later one clears the coupon ids and amount but
                // not ThresholdAmount or the coupon label.
                if (Receivestate > 0) {
                    selectedCouponId = "";
                    couponAmount = "";
                    userGetId = "";
                }
                Receivestate++;
            }
        }
    }

    private int Receivestate = 0;

    /**
     * Request codes: 1 send address, 2 receive address, 3 coupon, 4 price. A null data intent or
     * missing extras leaves the screen unchanged for codes 1, 2 and 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //发货地址
            case 1:
                if (data != null) {
                    Bundle bundle2 = data.getExtras();
                    if (bundle2 != null) {
                        // The confirm activity returns its address under "addressItemBean"; the
                        // receive chooser uses "addressModel".
                        Send_addressModel = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                        if (Send_addressModel != null) {
                            sendAddressId = Send_addressModel.getAddressId();
                            longitude = Send_addressModel.getLongitude() + "";
                            latitude = Send_addressModel.getLatitude() + "";
                            sendLbsName = Send_addressModel.getLbsName();
                            sendAddress = Send_addressModel.getAddress();
                            text_Delivery.setVisibility(View.GONE);
                            lin_DeliveryAddress_Info.setVisibility(View.VISIBLE);
                            // The send panel shows only the address and phone, not a name.
                            textDeliveryName.setVisibility(View.GONE);
                            textDeliveryAddress.setText(Send_addressModel.getLbsName() + (TextUtils.isEmpty(Send_addressModel.getHouseNum()) ? "" : Send_addressModel.getHouseNum()));
                            textDeliveryPhone.setText(Send_addressModel.getPhone());
                            // Same rule as Receivestate: only a second or later send address
                            // clears the chosen coupon.
                            if (sendstate > 0) {
                                selectedCouponId = "";
                                couponAmount = "";
                                userGetId = "";
                            }
                            sendstate++;
                            // Distance is requested only once a receive address exists too.
                            if (!TextUtils.isEmpty(bLongitude)) {
                                Querydistance("D78AEA3418834147BE226395B0309642", longitude, latitude, bLongitude, bLatitude);
                            }
                        }
                    }
                }
                break;
            //收货地址
            case 2:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        AddressItemBean addressModel = (AddressItemBean) bundle.getSerializable("addressModel");
                        if (addressModel != null) {
                            revAddressId = addressModel.getAddressId();
                            bLongitude = addressModel.getLongitude() + "";
                            bLatitude = addressModel.getLatitude() + "";
                            text_Receive.setVisibility(View.GONE);
                            lin_ReceiveAddress_Info.setVisibility(View.VISIBLE);
                            userPhone = addressModel.getPhone();
                            if (!TextUtils.isEmpty(addressModel.getPhoneAccount())) {
                                if (addressModel.getPhoneAccount().equals("1")) {
                                    textReceiveName.setText(addressModel.getName() + "(自己)");
                                } else {
                                    String sexName;
                                    if (TextUtils.isEmpty(addressModel.getSex())) {
                                        sexName = "";
                                    } else {
                                        if (TextUtils.equals("1", addressModel.getSex())) {
                                            sexName = "(先生)";
                                        } else if (TextUtils.equals("2", addressModel.getSex())) {
                                            sexName = "(女士)";
                                        } else {
                                            sexName = "";
                                        }
                                    }
                                    textReceiveName.setText(addressModel.getName() + "  " + sexName);

                                }
                            } else {
                                String s = TextUtils.isEmpty(addressModel.getSex()) ? "" : TextUtils.equals("1", addressModel.getSex()) ? "(先生)" : TextUtils.equals("2", addressModel.getSex()) ? "(女士)" : "";
                                textReceiveName.setText(addressModel.getName() + "  " + s);
                            }
                            text_Receive_Address.setText(addressModel.getLbsName() + (TextUtils.isEmpty(addressModel.getHouseNum()) ? "" : addressModel.getHouseNum()));
                            textReceivePhone.setText(addressModel.getPhone());
                            if (Receivestate > 0) {
                                selectedCouponId = "";
                                couponAmount = "";
                                userGetId = "";
                            }
                            Receivestate++;
                            // A receive address chosen before any send address is not measured
                            // here; the later send-address pick triggers the query.
                            if (!TextUtils.isEmpty(longitude)) {
                                Querydistance("D78AEA3418834147BE226395B0309642", longitude, latitude, bLongitude, bLatitude);

                            }

                        }
                    }

                }
                break;
            //优惠券
            case 3:
                // Expects the coupon screen to return extras whenever it returns an intent;
                // getString is called on them without a null check.
                if (data != null) {
                    Bundle extra = data.getExtras();
                    selectedCouponId = extra.getString("couponId");
                    couponAmount = extra.getString("Amount");
                    userGetId = extra.getString("userGetId");
                    ThresholdAmount = extra.getString("thresholdAmount");
                    // A selected coupon turns the label red and recomputes the total against the
                    // current freight. An empty selection shows the available count instead, and
                    // setprice is not called in that branch.
                    if (!TextUtils.isEmpty(selectedCouponId)) {
                        tv_Coupon_des.setTextColor(getResources().getColor(R.color.color_ff2422));
                        tv_Coupon_des.setText("满减 -¥" + couponAmount);
                        setprice(freight);
                    } else {
                        tv_Coupon_des.setTextColor(getResources().getColor(R.color.color_999999));
                        if (coupcount>0){
                            tv_Coupon_des.setText(coupcount+"张可用");
                        }else {
                            tv_Coupon_des.setText("暂无可用优惠券");
                        }

                    }
                }
                break;
            //选择报价
            case 4:

                // The price is shown only when the returned text is non-empty.
                if (data != null) {
                    price = data.getStringExtra("price");
                    if (!TextUtils.isEmpty(price)) {
                        tv_Price.setText("预估¥" + price);
                    }
                }
                break;
        }
    }

    /**
     * 查询优惠券数量
     */
    public void appQueryAvailableCouponCount(String price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("price", price);
        //代购帮买
        params.put("type", "5");
        if (!TextUtils.isEmpty(userPhone)) {
            params.put("userPhone", userPhone);
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "runOrder",
                "appQueryAvailableCouponCount", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    CouponCountBean couponCountBean = new CouponCountBean();
                    JsonHelper.JSON(couponCountBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SUCCESS;
                    msg.obj = couponCountBean;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 取货时间失效
     */
    public void ShowOverTimeDialog() {
        showNoticeDialog(0, 0,
                R.string.sure_str, 0, "", 0, "\n取货时间已失效，请重新选择\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });

    }

    /**
     * 跑腿业务已暂停营业
     */
    public void ShowCloseBusinessDialog() {
        showNoticeDialog(R.string.cancel_str, 0,
                R.string.sure_str,
                0, "", 0, "\n跑腿业务已暂停营业\n 目前已经停止接单" + "\n",
                R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {
                    }

                    @Override
                    public void sureBtn() {
                        getActivity().finish();

                    }
                });

    }

    /**
     * The pay row appears only when the send longitude, receive longitude and freight are all set,
     * and it replaces the distance hint. The delivery-time estimate becomes INVISIBLE, keeping its
     * space, and is not made visible again in the other branch.
     */
    public void SetPayTv() {
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(freight) || TextUtils.isEmpty(bLongitude)) {
            tv_Distance1.setVisibility(View.VISIBLE);
            tv_Pay.setVisibility(View.GONE);
        } else {
            tv_Distance1.setVisibility(View.GONE);
            tv_Pay.setVisibility(View.VISIBLE);
            tv_DeliveryTimeDG.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts send-address results so that only the second and later ones clear the coupon
     * selection.
     */
    private int sendstate = 0;

    /**
     * Sets the image height to the screen width scaled by h / w, keeping the width from the
     * layout; the product is formed before the integer division, so precision is lost only at the
     * end.
     */
    public void Screenwidthbanner(ImageView pic, int h, int w) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams para;
        para = pic.getLayoutParams();

        int height = width * h / w;
        para.height = height;
        pic.setLayoutParams(para);
    }

}
