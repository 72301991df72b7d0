/*
 * Order confirmation screen for a bargain-group goods item. It takes the goods detail, price and
 * any preselected coupon from the launch bundle, shows shop and goods data, collects a recipient
 * name and an 11-character phone, lets the user pick a payment option and a coupon, then posts the
 * order. Each network call runs on an OkHttp thread and hands its parsed bean to mHandler under a
 * message code, and the UI is updated there. On start, doBusiness asks for the coupon count, and
 * that reply triggers queryLastCnee, which can switch the name and phone to read-only rows. The
 * coupon fields are shared state: phone edits clear them, the coupon picker result refills them,
 * and setprice turns them into totalAmount.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.CouponCountBean;
import com.norsalia.users.beans.KCommitResultBean;
import com.norsalia.users.beans.KJGoodsDetailForClientBean;
import com.norsalia.users.beans.LastCneeBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Arith;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BargainGroupOrderSubmitAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_cnee_name)
    TextView tv_cnee_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.shop_call_iv)
    ImageView shop_call_iv;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.img_pay_weixin)
    ImageView img_pay_weixin;
    @BindView(R.id.lin_pay_weixin)
    LinearLayout lin_pay_weixin;
    @BindView(R.id.img_pay_zfb)
    ImageView img_pay_zfb;
    @BindView(R.id.lin_pay_zfb)
    LinearLayout lin_pay_zfb;
    @BindView(R.id.rel_submit)
    RelativeLayout rel_submit;
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;
    @BindView(R.id.lin_name)
    LinearLayout lin_name;
    @BindView(R.id.lin_phone)
    LinearLayout lin_phone;
    @BindView(R.id.lin_shop)
    LinearLayout lin_shop;
    @BindView(R.id.lin_discount_info)
    LinearLayout lin_discount_info;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_discount_price1)
    TextView tv_discount_price1;
    @BindView(R.id.lin_yh_price)
    LinearLayout lin_yh_price;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;

    /**
     * handleMessage switches on msg.what alone, so COMMIT_ORDER, ON_FAIL and the private codes
     * 0x03 to 0x07 must stay distinct from each other.
     */
    public static final int COMMIT_ORDER = 0x01;
    public static final int ON_FAIL = 0x02;
    /**
     * Goods detail read from the bundle key "info" and replaced in the SUCCESS branch. initView,
     * doBusiness, widgetClick and the queries read info.goodsInfo directly, so it must be present
     * before initView runs.
     */
    private KJGoodsDetailForClientBean.Result info;
    private static final int SUCCESS = 0x03;
    private static final int FAIL = 0x04;
    private static final int QUERY_SUCCESS = 0x05;
    private static final int QUERY_FAIL = 0x06;
    private static final int Coupon_SUCCESS = 0x07;
    /**
     * Starts as "1", the same value the lin_pay_zfb click sets. The lin_pay_weixin click sets "2".
     * The current value is passed to newOrderByK on submit.
     */
    public String payWay = "1";
    private String CneeName;
    private String Phone;
    /**
     * Base fee from the bundle key "price". setprice overwrites it and restarts totalAmount from
     * it.
     */
    private String entryFee;
    private String goodspic;
    /**
     * Amount payable, sent as totalAmount. The phone watcher resets it to entryFee, and setprice
     * recomputes it after a coupon is chosen.
     */
    private String totalAmount;
    /**
     * newOrderByK sends this value, not selectedCouponId, under the key selectedCouponId, and only
     * when it is non-empty.
     */
    private String userGetId;
    private String couponAmount;
    private String ThresholdAmount;
    private String selectedCouponId;
    /**
     * Set only when the coupon row is tapped. It is still null when doBusiness makes the first
     * count query, so that query goes out without a phone.
     */
    private String userPhone;
    /**
     * Stays 0 until a Coupon_SUCCESS reply parses its count. An unparsable count leaves the
     * previous value in place.
     */
    private int coupcount = 0;

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getString gives null for a missing key, so any absent string key leaves its field
        // null until later code sets it.
        info = (KJGoodsDetailForClientBean.Result) parms.getSerializable("info");
        selectedCouponId = parms.getString("selectedCouponId");
        totalAmount = parms.getString("totalAmount");
        entryFee = parms.getString("price");
        userGetId = parms.getString("userGetId");
        // Bundle keys differ from field names: "Amount" fills couponAmount, "price" fills entryFee
        // and "thresholdAmount" fills ThresholdAmount.
        couponAmount = parms.getString("Amount");
        ThresholdAmount = parms.getString("thresholdAmount");
        goodspic = parms.getString("goodspic");
    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_group_order_submit;
    }

    @Override
    public void initView(View view) {
        // Every clickable view routes to this activity, and widgetClick picks the action by view
        // id.
        back_iv.setOnClickListener(this);
        lin_pay_weixin.setOnClickListener(this);
        lin_pay_zfb.setOnClickListener(this);
        lin_name.setOnClickListener(this);
        lin_phone.setOnClickListener(this);
        rel_submit.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        shop_call_iv.setOnClickListener(this);
        lin_shop.setOnClickListener(this);
        lin_discount_info.setOnClickListener(this);
        back_tv.setVisibility(View.GONE);
        title_tv.setText("确认订单");
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only an exact length of 11 enables the coupon row. Typing the 11th digit calls
                // setclick, and deleting one digit calls setnoclick.
                if (charSequence.toString().length() == 11) {
                    setclick();
                } else {
                    setnoclick();
                }
                //手机号变化之后 清掉优惠券
                selectedCouponId = "";
                couponAmount = "";
                userGetId = "";
                ThresholdAmount = "";
                lin_yh_price.setVisibility(View.GONE);
                totalAmount = entryFee;
                tv_pay_price.setText("实付款：¥" + totalAmount + "元");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Both fields start editable. SetPhone(0) also disables the coupon row until 11 digits are
        // typed or the last recipient is loaded.
        SetCneeName(0);
        SetPhone(0);
        setData(info);
    }


    /**
     * Fills the shop, goods and price labels from the given detail. Without shopInfo, the shop
     * name and address keep their layout text. The discount starts at -¥0 and the payable at the
     * goods entryFee until setprice runs, and that fee can differ from the bundle "price" held in
     * entryFee.
     */
    public void setData(KJGoodsDetailForClientBean.Result info) {
        if (info.shopInfo != null) {
            tv_shopname.setText(info.shopInfo.shopName);
            tv_address.setText(info.shopInfo.address);
        }
        tv_goods.setText(info.goodsInfo.name);
        tv_price.setText("报名费：¥" + info.goodsInfo.entryFee);
        tv_goods_price.setText("¥" + info.goodsInfo.entryFee);
        tv_discount_price.setText("-¥0");
        tv_pay_price.setText("实付款：¥" + info.goodsInfo.entryFee);
    }

    @Override
    public void doBusiness(Context mContext) {
        // appQueryAvailableCouponCount starts the startup chain. If that request fails or returns
        // a non-2xx status, nothing is posted, so queryLastCnee never runs and the fields stay
        // editable.
        Tools.loadImg(mContext, goodspic, user_head_iv);
        appQueryAvailableCouponCount(info.goodsInfo.entryFee);

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.lin_name:
                // Tapping the read-only name row returns it to editing and clears CneeName, so the
                // next submit reads et_name.
                SetCneeName(0);
                break;
            case R.id.lin_phone:
                // Same for the phone. It also hides the discount line and disables the coupon row.
                SetPhone(0);
                break;
            case R.id.tv_address:
                // Without a current location the tap does nothing. String.valueOf on a double is
                // never empty, so userPoint is always filled inside this branch.
                if (ContactUtils.baseLocation != null) {

                    String userPoint = "";
                    String shopPoint = "";

                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        // Points are formatted as "longitude,latitude". For example, 116.4 and
                        // 39.9 give "116.4,39.9".
                        userPoint = String.format("%s,%s", longitude, latitude);
                    }
                    if (info.shopInfo != null && !TextUtils.isEmpty(info.shopInfo.longitude) && !TextUtils.isEmpty(info.shopInfo.latitude)) {
                        // shopPoint stays empty when shopInfo or either coordinate is missing.
                        shopPoint = String.format("%s,%s", info.shopInfo.longitude, info.shopInfo.latitude);
                    }
                    //从usPoint位置导航到shopPiont目的地
                    Tools.wapNavigation(this, userPoint, "我的位置", shopPoint, tv_address.getText().toString());
                }
                break;
            case R.id.shop_call_iv:
                if (info.shopInfo != null && !TextUtils.isEmpty(info.shopInfo.linkmanTel)) {
                    // A comma-separated tel field such as "111,222" becomes one action-sheet item
                    // per number, and each item dials its own number. A single number is dialed at
                    // once.
                    if (info.shopInfo.linkmanTel.contains(",")) {
                        String split[] = info.shopInfo.linkmanTel.split(",");
                        ActionSheetDialog asd = new ActionSheetDialog(mContext);
                        for (final String s : split) {
                            asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Tools.callPhone(BargainGroupOrderSubmitAct.this, s);
                                }
                            });
                        }
                        asd.show();
                    } else {
                        Tools.callPhone(this, info.shopInfo.linkmanTel);
                    }
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.lin_pay_weixin:
                // The two check icons are swapped so that only the chosen option shows the
                // selected drawable.
                payWay = "2";
                img_pay_weixin.setImageResource(R.drawable.ic_address_yes);
                img_pay_zfb.setImageResource(R.drawable.ic_address_no);
                break;
            case R.id.lin_pay_zfb:
                payWay = "1";
                img_pay_weixin.setImageResource(R.drawable.ic_address_no);
                img_pay_zfb.setImageResource(R.drawable.ic_address_yes);
                break;
            case R.id.lin_discount_info:
                // Opens the coupon picker with request code 3 and passes the current coupon state.
                // onActivityResult reads the reply.
                Bundle Couponbundle = new Bundle();
                Couponbundle.putString("price", entryFee);
                Couponbundle.putString("type", "7");
                Couponbundle.putString("selectedCouponId", selectedCouponId);
                Couponbundle.putString("userGetId", userGetId);
                Couponbundle.putString("Amount", couponAmount);
                Couponbundle.putString("thresholdAmount", ThresholdAmount);
                Couponbundle.putString("goodsId", info.goodsInfo.id);
                // In editable mode the phone comes from et_phone. In read-only mode it is the
                // Phone loaded by queryLastCnee.
                if (CneePhoneType == 0) {
                    Phone = et_phone.getText().toString();
                }
                userPhone = Phone;
                Couponbundle.putString("userPhone", userPhone);
                startActivityForResult(UseMyCouponAct.class, Couponbundle, 3);
                break;
            case R.id.rel_submit:
                // An empty or "0" USERKEY counts as not logged in: the login screen opens and the
                // order is not sent.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivity(LoginByCodeAct.class);
                    return;
                }
                if (CneeNameType == 0) {
                    CneeName = et_name.getText().toString();
                }
                if (TextUtils.isEmpty(CneeName)) {
                    toast("请输入优惠资格获取人姓名~");
                    return;
                }
                if (CneePhoneType == 0) {
                    Phone = et_phone.getText().toString();
                }
                // Only the length is checked, so any 11 characters pass.
                if (Phone.length() != 11) {
                    toast("请输入正确手机号码~");
                    return;
                }
                // shopId falls back to "" when there is no shopInfo. The quantity is fixed at "1",
                // and the fee comes from info.goodsInfo rather than the entryFee field.
                newOrderByK(info.shopInfo != null ? info.shopInfo.shopId : "", totalAmount, CneeName, Phone, info.goodsInfo.id, info.goodsInfo.name, "1", info.goodsInfo.entryFee, selectedCouponId, payWay);
                break;
        }
    }


    /**
     * 0 means the EditText is shown and read on submit. 1 means the read-only row shows the last
     * recipient, and the stored CneeName or Phone is used.
     */
    private int CneeNameType = 0;
    private int CneePhoneType = 0;

    /**
     * Type 1 shows the read-only row. Any other value shows the EditText and clears CneeName, but
     * it leaves et_name's text unchanged.
     */
    private void SetCneeName(int type) {
        CneeNameType = type;
        if (type == 1) {
            lin_name.setVisibility(View.VISIBLE);
            et_name.setVisibility(View.GONE);

        } else {
            lin_name.setVisibility(View.GONE);
            et_name.setVisibility(View.VISIBLE);
            CneeName = "";
        }
    }

    /**
     * Type 0 does not touch et_phone's text, so the row stays disabled even if 11 digits are
     * already there, until the text changes again.
     */
    private void SetPhone(int type) {
        CneePhoneType = type;
        if (type == 1) {
            lin_phone.setVisibility(View.VISIBLE);
            et_phone.setVisibility(View.GONE);
        } else {
            lin_phone.setVisibility(View.GONE);
            et_phone.setVisibility(View.VISIBLE);
            Phone = "";
        }
        lin_yh_price.setVisibility(View.GONE);
        setdiscountclick();
    }

    /**
     * In read-only phone mode the row is always enabled. In editable mode this disables it, and
     * the TextWatcher re-enables it at 11 characters.
     */
    public void setdiscountclick() {
        if (CneePhoneType == 1) {
            setclick();

        } else {
            setnoclick();
        }
    }

    public void setclick() {
        // The label comes from the current coupcount. For example, 3 gives "3张可用", and 0 gives the
        // no-coupon text.
        if (coupcount > 0) {
            tv_discount_price1.setText(coupcount + "张可用");
        } else {
            tv_discount_price1.setText("暂无可用优惠券");
        }
        tv_discount_price1.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        lin_discount_info.setEnabled(true);
    }

    public void setnoclick() {
        tv_discount_price1.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        tv_discount_price1.setText("输入手机号可用");
        lin_discount_info.setEnabled(false);
    }

    /**
     * 拼团下单
     * @param shopId 商品所属店id
     * @param totalAmount 总金额
     */
    private void newOrderByK(String shopId, String totalAmount, String cneeName, String cneeTel, String goodsId, String goodsName, String quantity, String entryFee, String selectedCouponId, String payWay) {
        HashMap<String, String> params = new HashMap<>();
        //商户id
        params.put("shopId", shopId);
        // 总金额
        params.put("totalAmount", totalAmount);
        // 下单接口来源
        params.put("orderPort", "5");
        //商品所属推广团id
        if (info.groupInfo != null) {
            params.put("groupId", info.groupInfo.groupId);
        }
        //手机imei
        try {
            params.put("phoneImei", Tools.getDeviceId(mContext));
        } catch (Exception e) {
        }
        // 收货人
        params.put("cneeName", cneeName);
        // 收货人电话
        params.put("cneeTel", cneeTel);
        //商品id
        params.put("goodsId", goodsId);
        //商品名称
        params.put("goodsName", goodsName);
        //商品数量
        params.put("quantity", quantity);
        //报名费
        params.put("entryFee", entryFee);
        //商品id
        params.put("goodsId", goodsId);
        if (!TextUtils.isEmpty(userGetId)) {
            params.put("selectedCouponId", userGetId);
        }
        // Every failure path, including transport errors, non-2xx replies and body read errors,
        // posts ON_FAIL, and that branch hides this loading view.
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.orders.example/write_interface/cmd/", "pkOrder", "newOrderByK", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read and parsed on the OkHttp thread. Only the resulting bean
                    // crosses to mHandler, which handles it on its own looper.
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        KCommitResultBean commitResultBean = new KCommitResultBean();
                        JsonHelper.JSON(commitResultBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = COMMIT_ORDER;
                        msg.obj = commitResultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // The unread response is closed before reporting failure.
                        response.close();
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ON_FAIL);
                }

            }
        });
    }

    /**
     * Called only from the sure button of the 1001 dialog. It refetches the goods detail, and
     * SUCCESS replaces info and redraws the labels.
     */
    public void queryKJGoodsDetailForClient() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", info.goodsInfo.id);

        OkHttpUtils.getInstance().doPost("http://read.orders.example/read_interface/cmd/", "rpgoods", "queryKJGoodsDetailForClient", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        KJGoodsDetailForClientBean goodsDetailForClientBean = new KJGoodsDetailForClientBean();
                        JsonHelper.JSON(goodsDetailForClientBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SUCCESS;
                        msg.obj = goodsDetailForClientBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }

            }
        });


    }

    /**
     * Fetches the previous recipient. handleMessage has no QUERY_FAIL branch, so a failed lookup
     * leaves the editable fields unchanged.
     */
    public void queryLastCnee() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");

        OkHttpUtils.getInstance().doPost("http://read.orders.example/read_interface/cmd/", "orderpk", "queryLastCnee", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(QUERY_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        Log.i("test2", str);
                        // Parsed with fastjson into LastCneeBean by field name, not through
                        // JsonHelper like the other replies.
                        LastCneeBean lastCneeBean = JSON.parseObject(str, LastCneeBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = QUERY_SUCCESS;
                        msg.obj = lastCneeBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(QUERY_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (data != null) {
                    Bundle extra = data.getExtras();
                    // Reply keys are "couponId", "Amount", "userGetId" and "thresholdAmount". An
                    // empty couponId means no coupon was chosen.
                    selectedCouponId = extra.getString("couponId");
                    couponAmount = extra.getString("Amount");
                    userGetId = extra.getString("userGetId");
                    ThresholdAmount = extra.getString("thresholdAmount");
                    if (!TextUtils.isEmpty(selectedCouponId)) {
                        tv_discount_price1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                        tv_discount_price1.setText("省" + couponAmount + "元");
                        lin_yh_price.setVisibility(View.VISIBLE);
                    } else {
                        lin_yh_price.setVisibility(View.GONE);
                        tv_discount_price1.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        if (coupcount > 0) {
                            tv_discount_price1.setText(coupcount + "张可用");
                        } else {
                            // The wording differs from setclick's no-coupon text even though both
                            // mean a count of 0.
                            tv_discount_price1.setText("无可用");
                        }
                    }
                    // Recomputes the payable and discount labels from the fields just read.
                    setprice(entryFee);
                }
                break;
        }
    }



    //查询用户可用优惠券
    public void appQueryAvailableCouponCount(String price) {
        HashMap<String, String> params = new HashMap<>();
        //订单总价
        params.put("price", price);
        //优惠券使用范围类型
        params.put("type", "7");
        //用户手机号
        if (!TextUtils.isEmpty(userPhone)) {
            params.put("userPhone", userPhone);
        }
        //商品ID
        params.put("goodsId", info.goodsInfo.id);

        OkHttpUtils.getInstance().doPost("http://read.orders.example/read_interface/cmd/", "runOrder", "appQueryAvailableCouponCount", params, new Callback() {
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
                    msg.what = Coupon_SUCCESS;
                    msg.obj = couponCountBean;
                    mHandler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs there and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    hideLoading();
                    KJGoodsDetailForClientBean goodsDetailForClientBean = (KJGoodsDetailForClientBean) msg.obj;
                    // A resultcode of "0" marks success. Any other value shows resultdesc and
                    // keeps the old info.
                    if ("0".equals(goodsDetailForClientBean.resultcode)) {
                        info = goodsDetailForClientBean.result;
                        setData(goodsDetailForClientBean.result);
                    } else {
                        toast(goodsDetailForClientBean.resultdesc);
                    }
                    break;
                case FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case COMMIT_ORDER:
                    //开团 拼团下一单的返回Handler
                    KCommitResultBean commitResultBean = (KCommitResultBean) msg.obj;
                    // On success, this activity is passed to application.addOneOrderActivity, then
                    // the pay screen opens with the new orderId and orderType "6".
                    if ("0".equals(commitResultBean.resultcode)) {
                        application.addOneOrderActivity(BargainGroupOrderSubmitAct.this);
                        String ordeId = commitResultBean.result.orderId;
                        Bundle b = new Bundle();
                        b.putString("orderId", ordeId);
                        b.putString("orderType", "6");
                        startActivity(WOrderPayAct.class, b);
                    } else if ("1002".equals(commitResultBean.resultcode)) {
                        // resultcode "1002": the dialog's sure button closes this screen.
                        showCommitDialog("一股神秘的力量将商品带走了", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {


                                finish();
                            }
                        });
                    } else if ("1001".equals(commitResultBean.resultcode)) {
                        // resultcode "1001": the sure button refetches the goods detail so the
                        // labels reflect the current data.
                        showCommitDialog("砍价团已发生变化", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                queryKJGoodsDetailForClient();
                            }
                        });
                    } else {
                        toast(commitResultBean.resultdesc);
                    }
                    break;
                case ON_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case QUERY_SUCCESS:
                    LastCneeBean lastCneeBean = (LastCneeBean) msg.obj;
                    // A usable reply needs resultcode "0" and a non-null result. The text views
                    // are filled before switching to read-only mode. SetPhone(1) then enables the
                    // coupon row through setclick, which shows the count loaded just before.
                    if ("0".equals(lastCneeBean.resultcode) && lastCneeBean.result != null) {
                        CneeName = lastCneeBean.result.cneeName;
                        Phone = lastCneeBean.result.cneeTel;
                        tv_cnee_name.setText(lastCneeBean.result.cneeName);
                        tv_phone.setText(lastCneeBean.result.cneeTel);
                        SetCneeName(1);
                        SetPhone(1);
                    }
                    break;
                case Coupon_SUCCESS:
                    CouponCountBean couponCountBean = (CouponCountBean) msg.obj;
                    // The count label is not redrawn here. It is refreshed when setclick next
                    // runs, for example from SetPhone(1) or on reaching 11 digits.
                    if ("0".equals(couponCountBean.resultcode)) {
                        try {
                            coupcount = Integer.parseInt(couponCountBean.result.count);
                        } catch (Exception e) {

                        }
                        tv_discount_price1.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    }
                    // Runs whatever the resultcode is, so any 2xx count reply moves the startup
                    // chain on to the last-recipient lookup.
                    queryLastCnee();
                    break;
            }
        }
    };


    /**
     * Recomputes totalAmount from fee and the coupon fields. An empty, "0" or "0.00" fee becomes
     * "0.01" first.
     */
    public void setprice(String fee) {
        entryFee = fee;
        totalAmount = entryFee;
        if (TextUtils.isEmpty(totalAmount) || "0".equals(totalAmount) || "0.00".equals(totalAmount)) {
            totalAmount = "0.01";
        }
        if (!TextUtils.isEmpty(selectedCouponId)) {
            double Amount = 0;
            try {
                // An unparsable couponAmount counts as 0, so totalAmount keeps the fee.
                Amount = Double.parseDouble(couponAmount);
            } catch (Exception e) {

            }
            // If Arith.sub(total, Amount) is above zero it becomes totalAmount. Otherwise the
            // payable floors at "0.01".
            if (Arith.sub(Double.parseDouble(totalAmount), Amount) > 0) {
                totalAmount = "" + Arith.sub(Double.parseDouble(totalAmount), Amount);
            } else {
                totalAmount = "0.01";
            }
            double price = 0;
            try {
                price = Double.parseDouble(entryFee);
            } catch (Exception e) {

            }
            // When the coupon covers the whole fee, the shown discount is Arith.sub(price, 0.01)
            // instead of Amount. For example, a 10 coupon on a 9.9 fee satisfies 10 >= 9.9, so the
            // discount label uses Arith.sub(9.9, 0.01).
            if (Amount >= price) {
                double yhje = 0;
                try {
                    yhje = Arith.sub(price, 0.01);
                } catch (Exception e) {

                }
                tv_discount_price.setText("-¥" + yhje);
            } else {
                tv_discount_price.setText("-¥" + Amount);
            }
            tv_discount_price1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
            tv_discount_price1.setText("省" + couponAmount + "元");

        }
        // Without a selected coupon, only this label changes, and the discount line keeps its last
        // text.
        tv_pay_price.setText("实付款：¥" + totalAmount + "元");
    }


}
