/*
 * Runs the group-buy order confirmation screen: it loads the order detail from the read service,
 * lets the user change the quantity within a limit and pick a coupon, and submits the order to the
 * write service. Network callbacks only parse JSON into a bean and post it to mHandler as a
 * Message, and handleMessage applies each result to views and fields. A loaded detail fills the
 * views, is stored in baseCommitDetailBean and then triggers a usable-coupon count query, which
 * every quantity change repeats. The string orderPrice is the shared running amount: quantity
 * changes, detail reloads and coupon results rewrite it, and submission sends it as totalAmount
 * and forwards it to the payment screen.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.CommitDetailBean;
import com.norsalia.users.beans.TCommitOrderBean;
import com.norsalia.users.beans.TCommitResultBean;
import com.norsalia.users.beans.UseCashNumBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 团购确认订单页面
 */
public class TCommitOrderAct extends BaseActivity {

    /**
     * Message codes for mHandler: each request posts its parsed bean under one of these, while
     * transport errors and non-2xx statuses use ContactUtils.ON_FAIL.
     */
    public static final int COMMIT_DETAIL_SUCCESS = 3;
    private static final int COMMIT_ORDER = 1;
    private static final int USE_CASH_NUM = 2;
    /**
     * Request code for the coupon picker; onActivityResult reads couponId and Amount back under
     * it.
     */
    public static final int CHOOSE_CASH_RESULT = 16;

    /**
     * Result codes compared against resultcode after a submit that did not return "0"; each picks
     * a different dialog in handleMessage.
     */
    public static final String SUCCESS_CODE_1006 = "1006";
    public static final String SUCCESS_CODE_1007 = "1007";
    public static final String SUCCESS_CODE_1009 = "1009";
    public static final String SUCCESS_CODE_1010 = "1010";

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.good_icon)
    RoundedImageView goodIcon;
    @BindView(R.id.meal_name_tv)
    TextView mealNameTv;
    @BindView(R.id.meal_desc_tv)
    TextView mealDescTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.limit_tv)
    TextView limitTv;
    @BindView(R.id.reduce_iv)
    ImageView reduceIv;
    @BindView(R.id.buy_num_tv)
    TextView buyNumTv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.add_iv1)
    ImageView addIv1;
    @BindView(R.id.reduce_iv1)
    ImageView reduceIv1;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.pay_price_tv)
    TextView payPriceTv;
    @BindView(R.id.youhui_tv)
    TextView youhuiTv;
    @BindView(R.id.youhui_ll)
    LinearLayout youhuiLl;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    /**
     * Quantity being bought; starts at 1 and is overwritten by the server quantity in
     * setCommitDetail. The add and reduce handlers keep it between 1 and the purchase limit, or 99
     * when no limit is set.
     */
    private int num = 1;

    private TCommitOrderBean commitOrderBean = null;
    /**
     * Empty means a new purchase; reGetGroupDetail then queries by goods id with quantity 1
     * instead of by order id.
     */
    private String orderId = "";
    private String goodsType = "";
    /**
     * Per-order purchase limit; 0 means none was given (absent or "-1"), which caps the quantity
     * at 99 instead.
     */
    private int limitNum = 0;
    DecimalFormat decimalFormat = new DecimalFormat("###0.00");

    /**
     * Selected coupon id; cleared whenever a coupon count arrives, and only sent on submit when
     * non-empty.
     */
    private String couponId;
    /**
     * Last successful detail response; cashNum and the coupon picker read its shop id, so both
     * need the detail to have loaded.
     */
    private CommitDetailBean baseCommitDetailBean;
    /**
     * Usable coupon count as text, kept so the label can be restored when the picker returns with
     * no coupon.
     */
    private String canUseCount;
    /**
     * Amount payable as a string, sent as totalAmount on submit and as price in coupon queries.
     * Detail and quantity code store it with trailing zeros stripped, such as "39.8", while coupon
     * results store two decimals, such as "34.80".
     */
    private String orderPrice;
    /**
     * Discount of the chosen coupon as returned by the picker.
     */
    private String amount;

    /**
     * Network callbacks touch no views themselves; they post here, and this handler runs on the
     * thread that created it, the one constructing the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case COMMIT_ORDER:
                    hideLoading();
                    // "0" means the order was created: the returned code and id are copied into
                    // commitOrderBean, then the payment screen opens with the order id, names and
                    // orderPrice as totalPrice, closing this screen.
                    TCommitResultBean resultBean = (TCommitResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())){
                        commitOrderBean.setOrderCode(resultBean.getResult().getOrderCode());
                        commitOrderBean.setOrderId(resultBean.getResult().getOrderId());
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", commitOrderBean.getOrderId());
                        bundle.putString("goodsName", commitOrderBean.getGoodName());
                        bundle.putString("shopName", commitOrderBean.getShopName());
                        bundle.putString("totalPrice", orderPrice);
                        startActivityFinishThis(TPayOrderAct.class, bundle);
                    }else{
                        // Confirming this dialog closes the screen, so the user goes back to where
                        // they came from.
                        if (SUCCESS_CODE_1007.equals(resultBean.getResultcode())){
                            showCommitDialog("一股神秘的力量将商品带走了", new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }
                                @Override
                                public void sureBtn() {
                                    finish();
                                }
                            });
                        }else if (SUCCESS_CODE_1006.equals(resultBean.getResultcode())){
                            // Price changed on the server: confirming reloads the detail with the
                            // current quantity through reGetGroupDetail1, whose response resets
                            // prices and quantity.
                            showCommitDialog("团购价已发生变化", new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }
                                @Override
                                public void sureBtn() {
                                    reGetGroupDetail1();
                                }
                            });
                        }else if (SUCCESS_CODE_1010.equals(resultBean.getResultcode())){
                            // For 1010 and 1009 the server description is shown and both buttons
                            // do nothing, leaving the user on this screen.
                            showCommitDialog(resultBean.getResultdesc(), new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }
                                @Override
                                public void sureBtn() {

                                }
                            });
                        }else if (SUCCESS_CODE_1009.equals(resultBean.getResultcode())){
                            showCommitDialog(resultBean.getResultdesc(), new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }
                                @Override
                                public void sureBtn() {

                                }
                            });
                        }else{
                            // Any other code just shows the server description as a toast.
                            toast(resultBean.getResultdesc());
                        }
                    }
                    break;
                case USE_CASH_NUM:
                    // Non-"0" responses are ignored, leaving the label and coupon as they were. A
                    // new count clears couponId, so a coupon chosen before a quantity change is
                    // dropped and must be picked again; a count of 0 shows the cannot-use text.
                    UseCashNumBean cashBean = (UseCashNumBean) msg.obj;
                    if ("0".equals(cashBean.getResultcode())){
                        if (cashBean.getResult().getCount() != 0){
                            String str = "<font color='#ff2422'>" + cashBean.getResult().getCount() + "张可用优惠券</font>";
                            youhuiTv.setText(Html.fromHtml(str));
                            canUseCount = cashBean.getResult().getCount() + "";
                            couponId = "";
                        }else {
                            youhuiTv.setText(R.string.cannot_use);
                            couponId = "";
                        }
                    }
                    break;
                case COMMIT_DETAIL_SUCCESS:
                    hideLoading();
                    // Order matters: setCommitDetail sets orderPrice, and baseCommitDetailBean
                    // must be stored before cashNum, which reads the shop id from it.
                    CommitDetailBean commitDetailBean = (CommitDetailBean) msg.obj;
                    if ("0".equals(commitDetailBean.getResultcode())){
                        setCommitDetail(commitDetailBean.getResult());
                        baseCommitDetailBean = commitDetailBean;
                        cashNum();
                    }else{
                        toast(commitDetailBean.getResultdesc());
                    }
                    break;
                // Shared by all requests for transport errors and non-2xx statuses.
                case ContactUtils.ON_FAIL:
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        // Both strings may be absent; orderId is later tested with TextUtils.isEmpty, which treats
        // null like empty.
        orderId = parms.getString("orderId");
        goodsType = parms.getString("goodsType");
        // May be null; setCommitDetail creates a bean once the detail arrives.
        commitOrderBean = (TCommitOrderBean) parms.getSerializable("commitBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_commit_order;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        reduceIv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        youhuiLl.setOnClickListener(this);
        // A limit of "-1" or empty leaves limitNum at 0, meaning no limit. Example: "3" shows the
        // limit label and sets limitNum to 3.
        if (commitOrderBean != null){
            if (!TextUtils.isEmpty(commitOrderBean.getLimitNum()) &&
                    !commitOrderBean.getLimitNum().equals("-1")){
                limitTv.setVisibility(View.VISIBLE);
                limitTv.setText("限购" + commitOrderBean.getLimitNum() + "个");
                limitNum = Integer.valueOf(commitOrderBean.getLimitNum());
            }
        }else{
            limitTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Loads the order detail; the rest of the screen fills in from the response.
        reGetGroupDetail();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.commit_btn:
                commitOrder();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.reduce_iv:
                // Decrement first, then price the new quantity; dropping to 0 is undone below.
                num -= 1;
                String price1 = DecimalUtil.multiplyWithScale(commitOrderBean.getPrice(),
                        String.valueOf(num), 2);
                // Strips trailing zeros, then a dangling dot: "39.80" becomes "39.8", and "24.00"
                // becomes "24." and then "24". The indexOf check keeps whole numbers like "100"
                // from losing their zeros.
                if (price1.indexOf(".") > 0) {
                    //正则表达
                    price1 = price1.replaceAll("0+?$", "");//去掉后面无用的零
                    price1 = price1.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
                }
                reduceIv.setImageResource(R.drawable.jq);
                buyNumTv.setText(String.valueOf(num));
                // Reaching 0 restores 1 and shows reduceIv1 in place of reduceIv; price labels are
                // not rewritten, since they already show the price for 1.
                if (num == 0){
                    num += 1;
                    buyNumTv.setText(String.valueOf(num));
                    reduceIv.setVisibility(View.GONE);
                    reduceIv1.setVisibility(View.VISIBLE);
                }else{
                    reduceIv.setVisibility(View.VISIBLE);
                    reduceIv1.setVisibility(View.GONE);
                    addIv.setVisibility(View.VISIBLE);
                    addIv1.setVisibility(View.GONE);
                    totalPriceTv.setText("¥" + price1);
                    orderPrice = price1;
                    payPriceTv.setText("¥" + price1);
                    commitOrderBean.setOrderPrice(Double.valueOf(price1));
                    commitBtn.setText(getString(R.string.commit_order) + "¥" + price1);
                }
                // Re-queries usable coupons for the new orderPrice, which also clears any chosen
                // coupon.
                cashNum();
                break;
            case R.id.add_iv:
                num += 1;
                addIv.setImageResource(R.drawable.tj);
                buyNumTv.setText(String.valueOf(num));
                String price = DecimalUtil.multiplyWithScale(commitOrderBean.getPrice(),
                        String.valueOf(num), 2);
                if (price.indexOf(".") > 0) {
                    //正则表达
                    price = price.replaceAll("0+?$", "");//去掉后面无用的零
                    price = price.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
                }
                // limitSum is the first quantity not allowed. Example: limitNum 3 gives 4, so
                // going from 3 to 4 steps back to 3 and shows addIv1 in place of addIv; with no
                // limit the cap is 99.
                int limitSum;
                if (limitNum != 0){
                    limitSum = limitNum + 1;
                }else{
                    limitSum = 100;
                }
                if (num == limitSum){
                    num -= 1;
                    buyNumTv.setText(String.valueOf(num));
                    addIv.setVisibility(View.GONE);
                    addIv1.setVisibility(View.VISIBLE);
                }else{
                    addIv.setVisibility(View.VISIBLE);
                    addIv1.setVisibility(View.GONE);
                    reduceIv.setVisibility(View.VISIBLE);
                    reduceIv1.setVisibility(View.GONE);
                    totalPriceTv.setText("¥" + price);
                    orderPrice = price;
                    payPriceTv.setText("¥" + price);
                    commitOrderBean.setOrderPrice(Double.valueOf(price));
                    commitBtn.setText(getString(R.string.commit_order) + "¥" + price);
                }
                cashNum();
                break;
            case R.id.youhui_ll:
                // Passes the current coupon, shop and orderPrice to the picker; the choice returns
                // through onActivityResult under CHOOSE_CASH_RESULT.
                Bundle bundle = new Bundle();
                bundle.putString("selectedCouponId", couponId);
                bundle.putString("shopId", baseCommitDetailBean.getResult().getShopId());
                bundle.putString("price", orderPrice);
                startActivityForResult(UseCashAct.class, bundle, CHOOSE_CASH_RESULT);
                break;
        }
    }

    /**
     * Submits the order with the current quantity, unit price and orderPrice; the result reaches
     * handleMessage as COMMIT_ORDER.
     */
    private void commitOrder() {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("totalAmount", orderPrice);
        param.put("orderPort", "5");
        param.put("goodsId", commitOrderBean.getTgId());
        param.put("goodsType", commitOrderBean.getType());
        param.put("price", commitOrderBean.getPrice());
        param.put("quantity", String.valueOf(num));
        // Without a chosen coupon the key is left out rather than sent empty.
        if (!TextUtils.isEmpty(couponId)){
            param.put("selectedCouponId", couponId);
        }
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/", "order",
                "groupNewOrder", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status closes the body and reports ON_FAIL; a successful body is
                    // parsed and passed on whatever its resultcode, which handleMessage then
                    // checks.
                    if (response.isSuccessful()){
                        String result = response.body().string();
                        TCommitResultBean resultBean = JSON.parseObject(result, TCommitResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = COMMIT_ORDER;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    }else{
                        response.body().close();
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    /**
     * Asks how many coupons apply to the shop at the current orderPrice; the result arrives as
     * USE_CASH_NUM.
     */
    private void cashNum() {
        HashMap<String, String> param = new HashMap<>();
        param.put("price", orderPrice);
        param.put("type", "2");
        param.put("shopId", baseCommitDetailBean.getResult().getShopId());
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "runOrder",
                "appQueryAvailableCouponCount", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()){
                        String result = response.body().string();
                        UseCashNumBean resultBean = JSON.parseObject(result, UseCashNumBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = USE_CASH_NUM;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    }else{
                        response.body().close();
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the inflated layout after the base onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Applies the coupon chosen in the picker, or restores the undiscounted total when none came
     * back. A null data intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case CHOOSE_CASH_RESULT:
                if (data != null){
                    Bundle bd = data.getExtras();
                    couponId = bd.getString("couponId");
                    amount = bd.getString("Amount");
                    // Payable equals unit price times num minus the coupon, floored at 0.01.
                    // Example: 19.90 × 2 = 39.80, and a coupon of 5 gives "34.80"; a coupon of 50
                    // gives -10.20, so 0.01 is charged. The US locale keeps a dot as decimal
                    // separator, so Double.parseDouble and the server get a parseable number.
                    if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(amount)){
                        String str = "<font color='#ff2422'>-¥" + amount + "</font>";
                        youhuiTv.setText(Html.fromHtml(str));

                        DecimalFormat fnum = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        Double totalPrice = Double.valueOf(DecimalUtil.multiplyWithScale(commitOrderBean.getPrice(),
                                String.valueOf(num), 2));
                        orderPrice = fnum.format(totalPrice - Double.valueOf(amount));
                        if (Double.parseDouble(orderPrice) <= 0){
                            orderPrice = "0.01";
                        }
                        payPriceTv.setText("¥" + orderPrice);
                        commitBtn.setText(getString(R.string.commit_order) + "¥" + orderPrice);
                    }else {
                        // No coupon: show the remembered count, or the cannot-use text if none was
                        // recorded, and reset the payable amount to the full two-decimal total.
                        if (!TextUtils.isEmpty(canUseCount)){
                            String str = "<font color='#ff2422'>" + canUseCount + "张可用优惠券</font>";
                            youhuiTv.setText(Html.fromHtml(str));
                        }else{
                            youhuiTv.setText(R.string.cannot_use);
                        }
                        DecimalFormat fnum = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        Double totalPrice = Double.valueOf(DecimalUtil.multiplyWithScale(commitOrderBean.getPrice(),
                                String.valueOf(num), 2));
                        orderPrice = fnum.format(totalPrice);
                        payPriceTv.setText("¥" + orderPrice);
                        commitBtn.setText(getString(R.string.commit_order) + "¥" + orderPrice);
                    }
                }
                break;
        }
    }

    /**
     * Fills the screen from a detail response and resets quantity, limit and orderPrice from it,
     * so a reload after a price change replaces whatever the user had set.
     */
    private void setCommitDetail(CommitDetailBean.ResultBean resultBean) {
        num = resultBean.getQuantity();
        buyNumTv.setText(String.valueOf(num));
        titleTv.setText(resultBean.getShopName());
        Tools.loadImg(TCommitOrderAct.this, Tools.getPngUrl(resultBean.getPicture()),
                goodIcon);

        String price = DecimalUtil.multiplyWithScale(resultBean.getPrice(),
                String.valueOf(num), 2);
        if (price.indexOf(".") > 0) {
            //正则表达
            price = price.replaceAll("0+?$", "");//去掉后面无用的零
            price = price.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        mealNameTv.setText(resultBean.getGoodsName());
        mealDescTv.setText(resultBean.getSpecialDesc());
        priceTv.setText(resultBean.getPrice());
        // The struck-through original price appears only when the server sends one.
        if (resultBean.getOriginalPrice() != null){
            oldPriceTv.setVisibility(View.VISIBLE);
            oldPriceTv.setText("¥" + resultBean.getOriginalPrice());
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            oldPriceTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(resultBean.getLimit()) &&
                !resultBean.getLimit().equals("-1")){
            limitTv.setVisibility(View.VISIBLE);
            limitTv.setText("限购" + resultBean.getLimit() + "个");
            limitNum = Integer.valueOf(resultBean.getLimit());
        }
        totalPriceTv.setText("¥" + price);
        payPriceTv.setText("¥" + price);
        // Both branches set the same fields; the bean is created first when the screen started
        // without one.
        if (commitOrderBean == null){
            commitOrderBean = new TCommitOrderBean();
            commitOrderBean.setOrderPrice(Double.valueOf(price));
            commitOrderBean.setPrice(resultBean.getPrice());
            commitOrderBean.setShopName(resultBean.getShopName());
            commitOrderBean.setGoodName(resultBean.getGoodsName());
            commitOrderBean.setGoodDesc(resultBean.getSpecialDesc());
            commitOrderBean.setOldPrice(resultBean.getOriginalPrice());
        }else{
            commitOrderBean.setOrderPrice(Double.valueOf(price));
            commitOrderBean.setPrice(resultBean.getPrice());
            commitOrderBean.setShopName(resultBean.getShopName());
            commitOrderBean.setGoodName(resultBean.getGoodsName());
            commitOrderBean.setGoodDesc(resultBean.getSpecialDesc());
            commitOrderBean.setOldPrice(resultBean.getOriginalPrice());
        }
        orderPrice = price;
        commitBtn.setText(getString(R.string.commit_order) + "  ¥" + price);
    }

    /**
     * First load: with no order id it prices the goods at quantity 1, otherwise it loads the
     * existing order. With an empty orderId, commitOrderBean must be non-null to supply the goods
     * id.
     */
    private void reGetGroupDetail() {
        HashMap<String, String> param = new HashMap<>();
        if (TextUtils.isEmpty(orderId)){
            param.put("goodsId", commitOrderBean.getTgId());
            param.put("goodsType", goodsType);
            param.put("quantity", "1");
        }else{
            param.put("orderId", orderId);
        }
        showLoading();
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "order",
                "queryGroupOrderInfo", param, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()){
                                String result = response.body().string();
                                CommitDetailBean detailBean = JSON.parseObject(result, CommitDetailBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = COMMIT_DETAIL_SUCCESS;
                                msg.obj = detailBean;
                                mHandler.sendMessage(msg);
                            }else{
                                response.body().close();
                                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                        }
                    }
                });
    }

    /**
     * Reload after a price change: always sends goods id and type with the current quantity,
     * adding the order id when there is one, so the server reprices the same selection.
     */
    private void reGetGroupDetail1() {
        HashMap<String, String> param = new HashMap<>();
        param.put("goodsId", commitOrderBean.getTgId());
        param.put("goodsType", goodsType);
        if (!TextUtils.isEmpty(orderId)){
            param.put("orderId", orderId);
        }
        param.put("quantity", String.valueOf(num));
        showLoading();
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "order",
                "queryGroupOrderInfo", param, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()){
                                String result = response.body().string();
                                CommitDetailBean detailBean = JSON.parseObject(result, CommitDetailBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = COMMIT_DETAIL_SUCCESS;
                                msg.obj = detailBean;
                                mHandler.sendMessage(msg);
                            }else{
                                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                        }
                    }
                });
    }

}
