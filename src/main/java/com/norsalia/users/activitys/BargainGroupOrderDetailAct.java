/*
 * Shows the detail screen for one bargain group-buy order, identified by the orderId taken from
 * the launch bundle. Each onResume posts a detail query. The OkHttp callbacks wrap each reply in a
 * Message for mHandler, which switches the error layout and calls setOrderDetail to fill the views
 * and choose the panels, labels and pay countdown that fit the order's status string. Clicks go
 * through widgetClick to navigation, calling, payment, refund progress, cancel, delete and share
 * flows, and most of these read the shared bargainOrderDetailBean from the last successful load.
 * Cancel and delete first ask for confirmation in a dialog and then send a write request; a
 * successful cancel reloads the detail, and a successful delete closes the screen.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BargainOrderDetailResult;
import com.norsalia.users.beans.CustomerServiceBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.PKRefundHandleBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.PKRefundDetailDialog;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import android.view.Gravity;

public class BargainGroupOrderDetailAct extends BaseActivity{
    /**
     * Message codes for mHandler. Together with CLOSE_SUCCESS (5) and OPERATE_ORDER_FAIL (7)
     * below, the values 0–5 and 7 are all distinct, so each posted reply lands in exactly one
     * case.
     */
    private static final int GET_ORDER_DETAIL_SUCCESS = 0;
    private static final int GET_ORDER_DETAIL_FAIL = 1;

    private static final int GET_GROUP_REFUND_SUCCESS = 2;
    private static final int GET_GROUP_REFUND_FAIL = 3;

    private static final int DEL_ORDER_SUCCESS = 4;

    /**
     * Values of the order's status string that setOrderDetail compares against. A value outside
     * this set matches no branch, so only the common text fields are filled and panel visibility
     * stays as it was.
     */
    private static final String STATUS_WAIT_PAY = "1";
    private static final String STATUS_WAIT_GROUP = "2";
    private static final String STATUS_WAIT_USE = "3";
    private static final String STATUS_USED = "4";

    private static final String STATUS_CANCEL = "5";

    private static final String STATUS_REFUNDED = "6";//已退款
    private static final String STATUS_DATED = "7";//已过期

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_discounts_person)
    TextView tv_discounts_person;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.bargain_detail)
    TextView bargain_detail;
    @BindView(R.id.shop_call_iv)
    ImageView shop_call_iv;
    @BindView(R.id.goods_desc)
    TextView goods_desc;
    @BindView(R.id.rel_cancle)
    RelativeLayout rel_cancle;
    @BindView(R.id.rel_pay)
    RelativeLayout rel_pay;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.lin_order_bottom)
    LinearLayout lin_order_bottom;
    @BindView(R.id.lin_bargain_info)
    LinearLayout lin_bargain_info;
    @BindView(R.id.bottom_btn)
    TextView bottom_btn;
    @BindView(R.id.lin_refund_info)
    LinearLayout lin_refund_info;
    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;
    @BindView(R.id.lin_goods)
    LinearLayout lin_goods;
    @BindView(R.id.shop_name)
    TextView shop_name;
    @BindView(R.id.tv_discounts)
    TextView tv_discounts;
    @BindView(R.id.tv_pay_mode)
    TextView tv_pay_mode;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.alipay_cb)
    RadioButton alipayCb;
    @BindView(R.id.weixin_cb)
    RadioButton weixinCb;
    @BindView(R.id.lin_select_pay)
    LinearLayout lin_select_pay;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.lin_code)
    LinearLayout lin_code;
    @BindView(R.id.tv_code_status)
    TextView tv_code_status;
    @BindView(R.id.lin_progress)
    LinearLayout lin_progress;
    @BindView(R.id.tv_refund_time)
    TextView tv_refund_time;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;
    @BindView(R.id.tv_refund_price)
    TextView tv_refund_price;
    @BindView(R.id.tv_code_validity_time)
    TextView tv_code_validity_time;
    @BindView(R.id.lin_pay_way)
    LinearLayout lin_pay_way;

    /**
     * Read once in initParms and sent with the detail and refund queries; cancel and delete use
     * the order id held in the loaded bean instead.
     */
    private String orderId;
    /**
     * Created on the first successful refund reply and reused for later ones.
     */
    private PKRefundDetailDialog pkRefundDetailDialog;

    /**
     * Last loaded order. It stays null until a detail reply has result code "0" and a non-null
     * result, and the click handlers, the dialogs and the share text all read it.
     */
    private BargainOrderDetailResult.BargainOrderDetailBean bargainOrderDetailBean;
    /**
     * At most one timer runs at a time: setOrderDetail cancels the previous one before it may
     * create a new one, and onDestroy cancels the current one.
     */
    CountDownTimer countDownTimer;
    /**
     * Zero-padded hour, minute and second parts, rebuilt on every countdown tick.
     */
    String strhour;
    String strminute;
    String strsecond;


    /**
     * CLOSE_SUCCESS and OPERATE_ORDER_FAIL are handler message codes; REQUEST_PUBLISH_MY_SAY is
     * the request code for the login and publish screens opened by share.
     */
    private final int CLOSE_SUCCESS = 5;
    private final int REQUEST_PUBLISH_MY_SAY = 6;
    private final int OPERATE_ORDER_FAIL = 7;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. The network callbacks post here so that every view change happens on the UI
     * thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message code, including GET_GROUP_REFUND_FAIL, whose case does
            // nothing else. This way the loading indicator started by any request is dismissed on
            // any outcome.
            hideLoading();
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    BargainOrderDetailResult bargainOrderDetailResult = (BargainOrderDetailResult) msg.obj;

                    // Code "0" with a result renders the order. Code "0" with a null result, or
                    // any code other than "0002", shows the error state. "0002" shows the empty
                    // state.
                    if ("0".equals(bargainOrderDetailResult.getResultcode())) {
                        bargainOrderDetailBean = bargainOrderDetailResult.getResult();
                        if (bargainOrderDetailBean != null) {
                            errorLayout.showSuccess();
                            setOrderDetail();
                        } else {
                            errorLayout.showError();
                        }
                    } else if ("0002".equals(bargainOrderDetailResult.getResultcode())) {
                        errorLayout.showEmpty();
                    } else {
                        errorLayout.showError();
                        toast(bargainOrderDetailResult.getResultdesc());
                    }
                    break;
                case GET_ORDER_DETAIL_FAIL:
                    errorLayout.showError();
                    break;
                case GET_GROUP_REFUND_SUCCESS:
                    PKRefundHandleBean groupRefundDetailResult = (PKRefundHandleBean) msg.obj;
                    // The dialog is skipped once the activity is destroyed, because it would have
                    // no live window to attach to.
                    if ("0".equals(groupRefundDetailResult.resultcode)) {
                        if(!isDestroyed()) {
                            if (pkRefundDetailDialog == null) {
                                pkRefundDetailDialog = new PKRefundDetailDialog(BargainGroupOrderDetailAct.this, R.style.ActionSheetDialogStyle);
                            }
                            // The dialog receives the refund step list, the refunded amount and
                            // the pay way, all from the same reply.
                            pkRefundDetailDialog.setAdapterData(groupRefundDetailResult.result.list
                                    , groupRefundDetailResult.result.info.refundMoney
                                    , groupRefundDetailResult.result.info.payWay);
                            pkRefundDetailDialog.show();
                        }
                    } else {
                        toast(groupRefundDetailResult.resultdesc);
                    }
                    break;
                case GET_GROUP_REFUND_FAIL:
                    break;
                case DEL_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // On code "0" the screen closes. The server's resultdesc is toasted whatever
                    // the code.
                    if ("0".equals(rb.getResultcode())) {
                        toast("订单已删除");
                        finish();
                    }
                    toast(rb.getResultdesc());
                    break;
                case CLOSE_SUCCESS:
                    CustomerServiceBean customerServiceBean = (CustomerServiceBean) msg.obj;
                    toast(customerServiceBean.resultdesc);
                    // After a successful cancel the detail is fetched again, so the status text
                    // and panels show the new state.
                    if ("0".equals(customerServiceBean.resultcode)) {
                        toast("订单已取消");
                        getOrderDetailById();
                    }
                    break;
                case OPERATE_ORDER_FAIL:
                    toast("操作失败，请检查网络");
                    break;
            }
        }
    };



    @Override
    public void initParms(Bundle parms) {
        // Every request and the refund query send this value, so the launcher must put "orderId"
        // in the bundle.
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_order_detail;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("订单详情");
        // Each view with a listener here has a matching case in widgetClick, keyed by view id.
        backIv.setOnClickListener(this);
        shop_call_iv.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        rel_cancle.setOnClickListener(this);
        rel_pay.setOnClickListener(this);
        bottom_btn.setOnClickListener(this);
        bargain_detail.setOnClickListener(this);
        shop_name.setOnClickListener(this);
        lin_goods.setOnClickListener(this);
        lin_progress.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example from the payment screen, so a
        // status changed elsewhere is shown.
        getOrderDetailById();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onTick no longer writes to tv_count_down after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Every case except back_iv, rel_cancle, bottom_btn and lin_progress reads
        // bargainOrderDetailBean directly, and that field is set only after a successful detail
        // load.
        switch (v.getId()) {
            case R.id.shop_name:
                Bundle bundle1 = new Bundle();
                bundle1.putString("shopId", bargainOrderDetailBean.getShopId());
                Intent intent2 = new Intent(mContext, BargainGroupShopInfoAct.class);
                intent2.putExtras(bundle1);
                mContext.startActivity(intent2);
                break;
            case R.id.back_iv:
                application.removeOrderActivity();
                finish();
                break;
            case R.id.tv_address:
                // Navigation starts only when a current location is known. Points are built as
                // "longitude,latitude", e.g. "120.15,30.28". The shop point stays empty when
                // either shop coordinate is empty, and the address text becomes the destination
                // label.
                if (ContactUtils.baseLocation != null) {
                    String userPoint = "";
                    String shopPoint = "";
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        userPoint = String.format("%s,%s", longitude, latitude);
                    }
                    String shopLon = bargainOrderDetailBean.getShopLongitude();
                    String shopLat = bargainOrderDetailBean.getShopLatitude();
                    if (!TextUtils.isEmpty(shopLon) && !TextUtils.isEmpty(shopLat)) {
                        shopPoint = String.format("%s,%s", shopLon, shopLat);
                    }
                    Tools.wapNavigation(ContextUtil.getContext(), userPoint, "我的位置", shopPoint, tv_address.getText().toString());
                }
                break;
            case R.id.shop_call_iv:
                // The service number field may hold several numbers separated by commas. For
                // example, "111,222" produces two sheet items, and each one dials its own number.
                if (!TextUtils.isEmpty(bargainOrderDetailBean.getShopServiceTel())) {
                    String[] split = bargainOrderDetailBean.getShopServiceTel().split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);

                    // The loop variable is final so that each item's listener captures its own
                    // number.
                    for (final String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                Tools.callPhone(BargainGroupOrderDetailAct.this, s);
                            }
                        });
                    }
                    asd.show();
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.rel_cancle:
                showcancledialog();
                break;
            case R.id.rel_pay:
                // Opens the shared payment screen with this order's id and the fixed orderType
                // "6".
                Bundle b = new Bundle();
                b.putString("orderId", bargainOrderDetailBean.getOrderId());
                b.putString("orderType", "6");
                Intent intent = new Intent(mContext, WOrderPayAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
                break;
            case R.id.bottom_btn:
                // The button's action is chosen by its label text, which setOrderDetail sets per
                // status. Changing a label there without changing it here leaves the button doing
                // nothing.
                if (bottom_btn.getText().toString().trim().equals("删除订单")) {
                    showdeletedialog();

                } else if (bottom_btn.getText().toString().trim().equals("邀好友砍价")) {
                    showshare();
                }
                break;
            case R.id.lin_progress:
                // Queries the refund progress; the reply opens PKRefundDetailDialog through
                // mHandler.
                getRefundDetail();
                break;
            // Both the goods row and the bargain detail link open the same goods screen for the
            // order's goodsId.
            case R.id.lin_goods:
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", bargainOrderDetailBean.getGoodsId());
                startActivity(BargainGroupInfoAct.class, bundle);
                break;
            case R.id.bargain_detail:
                Bundle kGoodsDetailBundle = new Bundle();
                kGoodsDetailBundle.putString("goodsId", bargainOrderDetailBean.getGoodsId());
                startActivity(BargainGroupInfoAct.class, kGoodsDetailBundle);
                break;
        }
    }

    /**
     * POSTs the orderId to the read endpoint. A 2xx body is parsed with fastjson and posted as
     * GET_ORDER_DETAIL_SUCCESS; an IO failure or a non-2xx status posts GET_ORDER_DETAIL_FAIL.
     */
    private void getOrderDetailById() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "orderpk", "queryUserOrderKInfo", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so only the non-2xx branch
                    // needs an explicit close.
                    String rv = response.body().string();
                    BargainOrderDetailResult bargainOrderDetailResult = JSON.parseObject(rv, BargainOrderDetailResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_ORDER_DETAIL_SUCCESS;
                    msg.obj = bargainOrderDetailResult;
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                }
            }
        });
    }

    /**
     * Sends the fixed orderType "5" together with orderId. A success reply is posted as
     * GET_GROUP_REFUND_SUCCESS; an empty body, a non-2xx status or an IO failure posts
     * GET_GROUP_REFUND_FAIL.
     */
    private void getRefundDetail() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "5");
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "orderpk", "queryUserPKRefundHandle", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Log.i("test2",rv);
                    if(!TextUtils.isEmpty(rv)) {
                        // When the activity is already destroyed nothing is posted, so no dialog
                        // is attempted.
                        if(!isDestroyed()) {
                            PKRefundHandleBean pkRefundHandleBean = JSON.parseObject(rv, PKRefundHandleBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_GROUP_REFUND_SUCCESS;
                            msg.obj = pkRefundHandleBean;
                            msg.sendToTarget();
                        }
                    }else{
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
     * Fills the common fields from bargainOrderDetailBean, derives the goods price and the spaced
     * code, then applies the status branch. Only one of these branches can match, because each
     * compares against a different constant.
     */
    private void setOrderDetail() {
        setSheetStatusBar();
        Tools.loadRoundImg(this, bargainOrderDetailBean.getPicture(), user_head_iv);
        // Each empty or null bean field becomes "", so no view is handed null. Money fields get
        // their currency prefix only when they are present.
        tv_discounts_person.setText(TextUtils.isEmpty(bargainOrderDetailBean.getCneeName()) ? "" : bargainOrderDetailBean.getCneeName());
        tv_phone.setText(TextUtils.isEmpty(bargainOrderDetailBean.getCneeTel()) ? "" : bargainOrderDetailBean.getCneeTel());
        shop_name.setText(TextUtils.isEmpty(bargainOrderDetailBean.getShopName()) ? "" : bargainOrderDetailBean.getShopName());
        tv_address.setText(TextUtils.isEmpty(bargainOrderDetailBean.getShopAddress()) ? "" : bargainOrderDetailBean.getShopAddress());
        goods_name.setText(TextUtils.isEmpty(bargainOrderDetailBean.getGoodsName()) ? "" : bargainOrderDetailBean.getGoodsName());
        goods_desc.setText(TextUtils.isEmpty(bargainOrderDetailBean.getEntryFee()) ? "" : "报名费：￥" + bargainOrderDetailBean.getEntryFee());
        tv_discount_price.setText(TextUtils.isEmpty(bargainOrderDetailBean.getDiscountAmount()) ? "" : "-￥" + bargainOrderDetailBean.getDiscountAmount());
        tv_pay_price.setText(TextUtils.isEmpty(bargainOrderDetailBean.getTotalAmount()) ? "" : "￥" + bargainOrderDetailBean.getTotalAmount());
        tv_order_number.setText(TextUtils.isEmpty(bargainOrderDetailBean.getOrderCode()) ? "" : bargainOrderDetailBean.getOrderCode());
        tv_order_time.setText(TextUtils.isEmpty(bargainOrderDetailBean.getAddTime()) ? "" : bargainOrderDetailBean.getAddTime());

        // The goods price is rebuilt from the texts just set by stripping "-" and "￥". For
        // example, discount "-￥5" and total "￥25" give 5.0 + 25.0 = 30.0, which is shown as
        // "￥30.0". An empty text counts as 0.
        Double money = parseMoney(tv_discount_price.getText().toString().trim().replace("-", "").replace("￥", "")) + parseMoney(tv_pay_price.getText().toString().trim().replace("￥", ""));

        tv_goods_price.setText(TextUtils.isEmpty(money + "") ? "" : "￥" + money);
        // Spaces are removed first, then one space goes after every 4 characters, with none at the
        // end. A 10-character code gives i=2, j=2, x=2: inserting at 8 and then at 4 yields "1234
        // 5678 90". An 8-character code gives j=0, so x=1 and the result is "1234 5678".
        StringBuilder str = new StringBuilder(TextUtils.isEmpty(bargainOrderDetailBean.getCode()) ? "" : bargainOrderDetailBean.getCode().replace(" ", ""));
        int i = str.length() / 4;
        int j = str.length() % 4;
        int x;
        if (j == 0) {
            x = i - 1;
        } else {
            x = i;
        }

        // 券码每4位插入一个空格
        for (; x > 0; x--) {
            // Inserting from the highest position down keeps each lower position valid, because
            // earlier inserts only shift characters after them.
            str = str.insert(x * 4, " ");
        }
        tv_code.setText(str);
        tv_code_validity_time.setText(TextUtils.isEmpty(bargainOrderDetailBean.getCodeValidityTime()) ? "" : "有效期 " + bargainOrderDetailBean.getCodeValidityTime());
        // Pay way "1" maps to 支付宝 and "2" to 微信; any other value leaves the field blank.
        tv_pay_mode.setText("1".equals(bargainOrderDetailBean.getPayWay()) ? "支付宝" : "2".equals(bargainOrderDetailBean.getPayWay()) ? "微信" : "");
        tv_refund_price.setText(TextUtils.isEmpty(bargainOrderDetailBean.getRefundAmount()) ? "" : bargainOrderDetailBean.getRefundAmount());
        tv_refund_time.setText(TextUtils.isEmpty(bargainOrderDetailBean.getRefundAddTime()) ? "" : bargainOrderDetailBean.getRefundAddTime());
        tv_refund_reason.setText(TextUtils.isEmpty(bargainOrderDetailBean.getRefundCause()) ? "" : bargainOrderDetailBean.getRefundCause());

        // A null or empty status becomes "", which matches none of the branches below.
        String state = TextUtils.isEmpty(bargainOrderDetailBean.getStatusStr()) ? "" : bargainOrderDetailBean.getStatusStr();

        // Cancelling before any branch runs stops an older timer from a previous load, so a reload
        // from onResume never leaves two timers writing the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //待支付
        if (state.equals(STATUS_WAIT_PAY)) {
            tv_status.setText("待支付");
            lin_order_bottom.setVisibility(View.GONE);
            lin_bargain_info.setVisibility(View.GONE);
            lin_order_bottom.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.VISIBLE);
            lin_select_pay.setVisibility(View.GONE);
            lin_pay_way.setVisibility(View.GONE);
            //倒计时
            countDownTimer = new CountDownTimer(bargainOrderDetailBean.getPayValidityPeriod() == null ? 0 : bargainOrderDetailBean.getPayValidityPeriod() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 3,725,000 ms gives day 0, hour 1, minute 2 and second 5, shown as
                    // "01:02:05". Whole days are subtracted before the hour is taken, so the
                    // displayed hour stays below 24 and the day count is not printed.
                    long day = millisUntilFinished / 86400000;
                    long hour = (millisUntilFinished - 86400000 * day) / 3600000;
                    long minute = (millisUntilFinished - 86400000 * day - 3600000 * hour) / 60000;
                    long second = (millisUntilFinished - 86400000 * day - 3600000 * hour - 60000 * minute) / 1000;

                    if ((hour + "").length() == 1) {
                        strhour = "0" + hour;
                    }
                    if ((minute + "").length() == 1) {
                        strminute = "0" + minute;
                    }
                    if ((second + "").length() == 1) {
                        strsecond = "0" + second;
                    }

                    // A single-digit part gets a leading zero; a part with two or more digits is
                    // shown as it is.
                    strhour = (hour + "").length() == 1 ? "0" + hour : hour + "";
                    strminute = (minute + "").length() == 1 ? "0" + minute : minute + "";
                    strsecond = (second + "").length() == 1 ? "0" + second : second + "";

                    tv_count_down.setText(strhour + ":" + strminute + ":" + strsecond);
                }

                @Override
                public void onFinish() {
                    tv_count_down.setText("00:00:00");
                }
            };
            countDownTimer.start();
        }
        //待成团
        if (state.equals(STATUS_WAIT_GROUP)) {
            tv_status.setText("已支付");
            // This label is the one widgetClick maps to the share flow.
            bottom_btn.setText("邀好友砍价");
            lin_bargain_info.setVisibility(View.VISIBLE);
            lin_bottom.setVisibility(View.GONE);
            tv_pay_mode.setText("1".equals(bargainOrderDetailBean.getPayWay()) ? "支付宝" : "2".equals(bargainOrderDetailBean.getPayWay()) ? "微信" : "");
        }
        //待使用、已使用、已过期
        if (STATUS_WAIT_USE.equals(state)|| STATUS_USED.equals(state)||STATUS_DATED.equals(state)) {
            tv_status.setText("已完成");

            lin_order_bottom.setVisibility(View.GONE);
            lin_bargain_info.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.GONE);
            lin_code.setVisibility(View.VISIBLE);
            if (state.equals(STATUS_WAIT_USE)) {
                tv_code_status.setText("待使用");
                tv_code_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                tv_code_status.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
                tv_code.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                tv_code_validity_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                tv_discounts.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

            } else if (state.equals(STATUS_USED)) {
                tv_code_status.setText("已使用");
                tv_code_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_code_status.setBackgroundResource(R.drawable.shape_btn_e0e0e0_white_bg);
                // setPaintFlags replaces the whole flag set with strike-through only.
                tv_code.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_code.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_code_validity_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_discounts.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));

            } else if (state.equals(STATUS_DATED)) {
                tv_code_status.setText("已过期");
                tv_code_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                tv_code_status.setBackgroundResource(R.drawable.shape_btn_ff2422_white_bg);
                tv_code.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_code_validity_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tv_discounts.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            }
        }
        //已取消状态
        if (state.equals(STATUS_CANCEL)) {
            tv_status.setText("已取消");
            // This label is the one widgetClick maps to the delete confirmation.
            bottom_btn.setText("删除订单");
            lin_bottom.setVisibility(View.GONE);
            lin_pay_way.setVisibility(View.GONE);
        }
        //已退款
        if (state.equals(STATUS_REFUNDED)) {
            tv_status.setText("已退款");
            lin_bargain_info.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.GONE);
            lin_refund_info.setVisibility(View.VISIBLE);
            bottom_btn.setText("删除订单");
        }


    }

    /**
     * Empty text counts as 0. Non-numeric text makes Double.parseDouble throw
     * NumberFormatException.
     */
    private double parseMoney(String s) {
        return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
    }

    public void showcancledialog() {
        // Confirming calls closeOrder with the loaded order's id; the cancel button only closes
        // the dialog.
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n确定取消订单?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                closeOrder(bargainOrderDetailBean.getOrderId());
            }
        });
    }

    public void showdeletedialog() {
        // Confirming calls deleteOrder with the loaded order's id; the cancel button only closes
        // the dialog.
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n确定删除订单?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                deleteOrder(bargainOrderDetailBean.getOrderId());
            }
        });
    }

    /**
     * POSTs the order id with the fixed type "2" to the write endpoint. A 2xx reply is filled into
     * a CustomerServiceBean by JsonHelper and posted as CLOSE_SUCCESS, so mHandler can toast and
     * reload. An IO failure or a non-2xx status posts OPERATE_ORDER_FAIL, which shows the network
     * toast.
     */
    public void closeOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", "2");
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "pkOrder", "closePKOrder", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(OPERATE_ORDER_FAIL);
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
                    response.close();
                    mHandler.sendEmptyMessage(OPERATE_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * A non-empty 2xx body is parsed into a ResultBean and posted as DEL_ORDER_SUCCESS. An empty
     * body, a non-2xx status or an IO failure posts OPERATE_ORDER_FAIL.
     */
    private void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "pkOrder", "kDelOrder", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(OPERATE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = DEL_ORDER_SUCCESS;
                        msg.obj = JSON.parseObject(s, ResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(OPERATE_ORDER_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(OPERATE_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * 分享
     */
    public void showshare() {

        // The second argument is whether ContactUtils.IsShareGroupK equals "1". The picked channel
        // id goes to share along with the goods link, a title such as "…还差2人，就可以9.9元购买“X”", a
        // description such as "5人团·￥9.9", and the picture, which becomes "" when the bean has
        // none.
        showShareActionSheetWithQQ(this, ContactUtils.IsShareGroupK.equals("1"), new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                String shopLogo = "";
                String shopName = "";
                String desc = "";
                String shareWebUrl = "";
                shareWebUrl = ContactUtils.getKdetailUrl(bargainOrderDetailBean.getGoodsId());
                shopName = "优惠购买机会跟你分享！还差" + bargainOrderDetailBean.getMissingNumber() + "人，就可以" + bargainOrderDetailBean.getGroupPrice() + "元购买" + "“" + bargainOrderDetailBean.getGoodsName() + "”";
                desc = bargainOrderDetailBean.getGroupNumber() + "人团·￥" + bargainOrderDetailBean.getGroupPrice();
                if (bargainOrderDetailBean.getPicture() != null) {
                    shopLogo = bargainOrderDetailBean.getPicture();
                }
                share(id, shareWebUrl, shopLogo, shopName, desc);
            }
        });
    }

    /**
     * @param id         id为0时分享到我的说说
     * @param pic        分享的图片
     * @param title      标题
     * @param desc       描述
     */
    private void share(int id, String url, String pic, String title, String desc) {
        // Ids 0 to 4 choose the channel; any other id does nothing.
        switch (id) {
            case 0: {
                // An empty USERKEY or a USERKEY of "0" is treated as not logged in, so the login
                // screen opens instead. Both that screen and the publish screen use
                // REQUEST_PUBLISH_MY_SAY, so either one returning RESULT_OK leads to
                // showGoodsDetail.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivityForResult(LoginByCodeAct.class, REQUEST_PUBLISH_MY_SAY);
                } else {
                    // The publish screen receives the same text as the share title, with the goods
                    // id under the "shopId" key and the KANGOOD enclosure type.
                    String shareStr = "优惠购买机会跟你分享！还差" + bargainOrderDetailBean.getMissingNumber() + "人，就可以" + bargainOrderDetailBean.getGroupPrice() + "元购买" + "“" + bargainOrderDetailBean.getGoodsName() + "”";
                    Bundle bundle = new Bundle();
                    bundle.putString("shopLogo", pic);
                    bundle.putString("shopName", shareStr);
                    bundle.putString("shopId", bargainOrderDetailBean.getGoodsId());
                    bundle.putBoolean("isShare", true);
                    bundle.putSerializable("enlosureType", EnlosureType.KANGOOD);
                    startActivityForResult(PublicSayAct.class, bundle, REQUEST_PUBLISH_MY_SAY);
                    break;
                }
                break;
            }
            case 1: {
                // With the client installed, a stored "wxkPRimevalId" value turns this into an
                // applet share whose page path carries the goodsId; an empty value falls back to a
                // plain web share.
                String userName = (String) SPreUtils.getParam(BargainGroupOrderDetailAct.this, "wxkPRimevalId", String.class);
                if (Tools.isWeixinAvilible(mContext)) {
                    if (TextUtils.isEmpty(userName)) {
                        ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareApplet((Activity) mContext, pic, url, title,
                                "pages/goodsDetail/goodsDetail?id=" + bargainOrderDetailBean.getGoodsId(),
                                userName, SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    toast("请安装微信客户端");
                }
                break;
            }
            case 2: {
                // Like channel 1, this needs the client installed but always sends a web share.
                if (Tools.isWeixinAvilible(mContext)) {
                    ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            }
            case 3: {
                // The QQ and QZONE channels share without an installed-client check.
                ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            }
            case 4: {
                ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PUBLISH_MY_SAY with RESULT_OK does anything here; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PUBLISH_MY_SAY:
                    showGoodsDetail();
                    break;
                default:
                    break;
            }
        }
    }

    private void showGoodsDetail() {
        // Does nothing when no order has been loaded, because the goods id comes from the loaded
        // order.
        if (bargainOrderDetailBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", bargainOrderDetailBean.getGoodsId());
            Intent intent = new Intent(mContext, BargainGroupInfoAct.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
