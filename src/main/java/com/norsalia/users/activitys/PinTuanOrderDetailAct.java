/*
 * Shows one group-buy order, fetched by the orderId the screen was opened with, and offers the
 * actions allowed in that order's current status. onResume calls queryUserOrderPInfo. Each network
 * call posts its outcome to mHandler, which clears the loading indicator and hands a successful
 * order to setData. setData fills the views, caches the status in state, keeps the order in bean,
 * and restarts the payment countdown. widgetClick routes every tap. The multi-purpose delete_order
 * button picks its action from state, and the close, confirm and refund-cancel calls reload the
 * order when they succeed.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.DelOrderBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.PKRefundHandleBean;
import com.norsalia.users.beans.UserOrderPInfo;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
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
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 拼团展示活动订单详情
 */
public class PinTuanOrderDetailAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shop_name)
    TextView shop_name;
    @BindView(R.id.addPEvalappend)
    TextView addPEvalappend;

    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.pickupAddress)
    TextView pickupAddress;
    @BindView(R.id.pintuan_detail)
    TextView pintuan_detail;
    @BindView(R.id.tv_ts)
    TextView tv_ts;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.shop_call_iv)
    ImageView shop_call_iv;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.lin_goods_detail)
    LinearLayout lin_goods_detail;
    @BindView(R.id.lin_logistics)
    LinearLayout lin_logistics;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;
    @BindView(R.id.goods_price_and_number)
    TextView goods_price_and_number;
    @BindView(R.id.lin_pintuan_info)
    LinearLayout lin_pintuan_info;
    @BindView(R.id.tv_express_mode)
    TextView tv_express_mode;
    @BindView(R.id.tv_express_number)
    TextView tv_express_number;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.img_pay_weixin)
    ImageView img_pay_weixin;
    @BindView(R.id.img_pay_zfb)
    ImageView img_pay_zfb;
    @BindView(R.id.lin_pay_weixin)
    LinearLayout lin_pay_weixin;
    @BindView(R.id.lin_pay_zfb)
    LinearLayout lin_pay_zfb;
    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;
    @BindView(R.id.lin_order_bottom)
    LinearLayout lin_order_bottom;
    @BindView(R.id.rel_cancle)
    RelativeLayout rel_cancle;
    @BindView(R.id.rel_pay)
    RelativeLayout rel_pay;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.delete_order)
    TextView delete_order;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;

    @BindView(R.id.lin_pay)
    LinearLayout lin_pay;
    @BindView(R.id.lin_buyRemark)
    LinearLayout lin_buyRemark;
    @BindView(R.id.tv_buyRemark)
    TextView tv_buyRemark;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_send_price)
    TextView tv_send_price;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.lin_pay_way)
    LinearLayout lin_pay_way;
    @BindView(R.id.error_layout)
    DefineErrorLayout error_layout;
    @BindView(R.id.lin_info)
    LinearLayout lin_info;
    @BindView(R.id.lin_progress)
    LinearLayout lin_progress;
    @BindView(R.id.lin_order_info)
    LinearLayout lin_order_info;
    @BindView(R.id.lin_refund_info)
    LinearLayout lin_refund_info;
    @BindView(R.id.tv_refund_price)
    TextView tv_refund_price;
    @BindView(R.id.tv_refund_time)
    TextView tv_refund_time;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;
    @BindView(R.id.tv_pay_mode)
    TextView tv_pay_mode;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_sned_address)
    TextView tv_sned_address;
    @BindView(R.id.tv_send_mode)
    TextView tv_send_mode;
    @BindView(R.id.lin_send_info)
    LinearLayout lin_send_info;
    @BindView(R.id.lin_name_phone)
    LinearLayout lin_name_phone;
    /**
     * Order id read from the launch bundle in initParms; every request on this screen sends it, so
     * it must be present before onResume fires the first query.
     */
    String orderId;

    /**
     * Order status copied from statusStr by setData. The default 0 matches none of the
     * delete_order branches in widgetClick, so that button does nothing until an order has loaded.
     */
    int state = 0;
    /**
     * Receives the results posted by the network callbacks and applies them to the views on the
     * thread that created this handler. msg.what picks the branch and msg.obj carries the parsed
     * bean.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs before every case, so whichever request finished, success or failure, the
            // loading indicator opened by showLoading is dismissed here.
            hideLoading();
            switch (msg.what){
                // A resultcode of "0" is treated as a good order and shown. Any other code
                // switches the error layout to its empty state instead of its error state.
                case ORDER_SUCCESS:
                    UserOrderPInfo userOrderPInfo = (UserOrderPInfo)msg.obj;
                    if ("0".equals(userOrderPInfo.resultcode)){
                        error_layout.showSuccess();
                        setData(userOrderPInfo.result);
                    }else {
                        error_layout.showEmpty();
                    }
                    break;
                case ORDER_FAIL:
                    error_layout.showError();
                    break;

                case GET_GROUP_REFUND_SUCCESS:
                    PKRefundHandleBean groupRefundDetailResult = (PKRefundHandleBean) msg.obj;
                    if ("0".equals(groupRefundDetailResult.resultcode)) {
                        // The refund detail can arrive after the user has left the screen; showing
                        // a dialog on a destroyed activity is skipped here.
                        if (!PinTuanOrderDetailAct.this.isDestroyed()) {
                            // The dialog is built lazily on the first successful refund query and
                            // then reused, with fresh list, amount and pay way pushed in before
                            // each show.
                            if (pkRefundDetailDialog == null) {
                                pkRefundDetailDialog = new PKRefundDetailDialog(PinTuanOrderDetailAct.this, R.style.ActionSheetDialogStyle);
                            }
                            pkRefundDetailDialog.setAdapterData(groupRefundDetailResult.result.list,
                                    groupRefundDetailResult.result.info.refundMoney,
                                    groupRefundDetailResult.result.info.payWay);
                            pkRefundDetailDialog.show();
                        }
                    } else {
                        toast(groupRefundDetailResult.resultdesc);
                    }
                    break;
                case GET_GROUP_REFUND_FAIL:
                    toast(R.string.bad_network);
                    break;
                // The server's message is toasted whether cancelling the refund succeeded or not.
                // Only a "0" result triggers a reload, so the screen moves to the new status.
                case CANCEL_ORDER_SUCCESS:
                    DelOrderBean orderBean = (DelOrderBean)msg.obj;
                    if ("0".equals(orderBean.resultcode)){
                        queryUserOrderPInfo(orderId);
                    }
                    toast(orderBean.resultdesc);
                    break;
                case CANCEL_ORDER_FAIL:
                    toast(R.string.bad_network);
                    break;
                // A successful delete closes this screen, because the order it displays no longer
                // exists. On failure the server's description is shown and the screen stays.
                case DEL_SUCCESS:
                    DelOrderBean delOrderBean = (DelOrderBean) msg.obj;
                    if ("0".equals(delOrderBean.resultcode)) {
                        finish();
                    } else {
                        toast(delOrderBean.resultdesc);
                    }
                    break;
                case DEL_FAIL:
                    toast(R.string.bad_network);
                    hideLoading();
                    break;
                case CLOSE_FAIL:
                    toast(R.string.bad_network);
                    break;
                // After a successful close (from the cancel-order dialog), the order is reloaded
                // so setData redraws it in its new status.
                case CLOSE_SUCCESS:
                    DelOrderBean delOrderBean1 = (DelOrderBean) msg.obj;
                    if ("0".equals(delOrderBean1.resultcode)) {
                        queryUserOrderPInfo(orderId);
                    } else {
                        toast(delOrderBean1.resultdesc);
                    }
                    break;
                // Confirm-receipt success reloads the order, which should come back in a later
                // status with a different bottom button.
                case Confirm_SUCCESS:
                    DelOrderBean ConfirmOrderBean = (DelOrderBean) msg.obj;
                    if ("0".equals(ConfirmOrderBean.resultcode)) {
                        queryUserOrderPInfo(orderId);
                    } else {
                        toast(ConfirmOrderBean.resultdesc);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Starts as an empty Result so click handlers that read bean fields have an object before the
     * first load completes; setData replaces it with each loaded order.
     */
    private UserOrderPInfo.Result bean = new UserOrderPInfo.Result();
    /**
     * Message codes shared by the request callbacks and mHandler. Each request posts its own
     * success code with the bean as obj, or a failure code with no payload.
     */
    private static final int ORDER_SUCCESS = 1;
    private static final int ORDER_FAIL =2;
    private static final int GET_GROUP_REFUND_SUCCESS = 3;
    private static final int GET_GROUP_REFUND_FAIL = 4;
    private static final int CANCEL_ORDER_SUCCESS = 5;
    private static final int CANCEL_ORDER_FAIL = 6;
    private static final int DEL_SUCCESS = 7;
    private static final int DEL_FAIL = 8;
    private static final int CLOSE_SUCCESS = 9;
    private static final int CLOSE_FAIL = 10;
    private static final int Confirm_SUCCESS = 11;
    private static final int Confirm_FAIL = 12;

    /**
     * Payment countdown for unpaid orders. It is kept so setData can cancel the previous one
     * before a reload, and onDestroy can stop it.
     */
    CountDownTimer countDownTimer;
    /**
     * Two-digit hour, minute and second parts written by the countdown on each tick and joined
     * into tv_count_down.
     */
    String strhour;
    String strminute;
    String strsecond;
    /**
     * Cached by setData from the loaded order. The navigation tap reads the shop coordinates, and
     * the call icon reads the comma-separated service phone list.
     */
    private String shopLon, shopLat, serviceTel;
    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_order_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();

        // Ties the error layout to the main info container so showSuccess, showEmpty and showError
        // switch what the user sees in place of the order details.
        error_layout.bindView(lin_info);

        // Every clickable view reports to this activity, so all taps arrive in widgetClick and are
        // dispatched there by view id.
        backIv.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        shop_call_iv.setOnClickListener(this);
        pintuan_detail.setOnClickListener(this);
        delete_order.setOnClickListener(this);
        rel_cancle.setOnClickListener(this);
        rel_pay.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        lin_progress.setOnClickListener(this);
        lin_pay_weixin.setOnClickListener(this);
        lin_pay_zfb.setOnClickListener(this);
        shop_name.setOnClickListener(this);
        lin_goods_detail.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        addPEvalappend.setOnClickListener(this);
        titleTv.setText("订单详情");






    }

    private PKRefundDetailDialog pkRefundDetailDialog;
    @Override
    public void doBusiness(Context mContext) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the order after returning from the pay, refund,
        // comment, feedback or share screens, which may have changed its status.
        queryUserOrderPInfo(orderId);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking and writing to tv_count_down after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        // Click dispatch by view id. Several branches pass fields of bean to other screens, so
        // they carry whatever the last loaded order held.
        switch (v.getId()) {
            case R.id.shop_name:
                Bundle shopbundle = new Bundle();
                shopbundle.putString("shopId",bean.shopId);
                startActivity(PinTuanShopDetailAct.class, shopbundle);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_address:
                // Navigation only starts when a current location is known. Without one, the tap on
                // the shop address does nothing.
                if (ContactUtils.baseLocation != null){
                    String userPoint = "";
                    String shopPoint = "";
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
                        // Points are passed as "longitude,latitude" strings. For example,
                        // longitude 120.1 and latitude 30.2 become "120.1,30.2".
                        userPoint = String.format("%s,%s",longitude,latitude);
                    }
                    // If either shop coordinate is missing, the shop point stays empty and only
                    // the address text identifies the destination.
                    if (!TextUtils.isEmpty(shopLon) && !TextUtils.isEmpty(shopLat)){
                        shopPoint = String.format("%s,%s",shopLon,shopLat);
                    }
                    Log.i("test2","shopPoint="+shopPoint);
                    Tools.wapNavigation(this,userPoint,"我的位置",shopPoint,tv_address.getText().toString());
                }
                break;
            case R.id.shop_call_iv:
                // serviceTel may hold several numbers separated by commas. "a,b" becomes two sheet
                // items, and tapping one dials just that number.
                if (!TextUtils.isEmpty(serviceTel)) {
                    String[] split = serviceTel.split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for (final String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(PinTuanOrderDetailAct.this, s);
                            }
                        });
                    }
                    asd.show();
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            // These two rows only swap the selected and unselected icons locally; the actual
            // payment is handled by the pay screen opened from rel_pay.
            case R.id.lin_pay_weixin:
                img_pay_weixin.setImageResource(R.drawable.ic_address_yes);
                img_pay_zfb.setImageResource(R.drawable.ic_address_no);
                break;
            case R.id.lin_pay_zfb:
                img_pay_weixin.setImageResource(R.drawable.ic_address_no);
                img_pay_zfb.setImageResource(R.drawable.ic_address_yes);
                break;
            case R.id.rel_cancle:
                showcancledialog();
                break;
            case R.id.rel_pay: {
                // The pay screen is opened with orderType "5" and isSingleBuy false, together with
                // this order's id.
                Bundle bundle = new Bundle();
                bundle.putString("orderType","5");
                bundle.putString("orderId",orderId);
                bundle.putBoolean("isSingleBuy",false);
                startActivity(WOrderPayAct.class, bundle);
                break;
            }
            case R.id.lin_progress:
                // The refund-progress row is only made visible for refunded orders (status 8) in
                // setData. It queries the refund steps and shows them in a dialog.
                getRefundDetail();
                break;
            case R.id.addPEvalappend:
                // Opens the add-comment screen for the existing evaluation. The button is only
                // visible when the order's isShow flag is 1.
                Bundle Evalappendbundle = new Bundle();
                Evalappendbundle.putString("evalId",bean.evaluateId);
                Evalappendbundle.putString("goodsName",bean.goodsName);
                Evalappendbundle.putString("picture",bean.picture);
                startActivity(AddCommentAct.class, Evalappendbundle);
                break;
            case R.id.tv_feedback:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("info",bean);
                startActivity(PinTuanFeedBackAct.class, bundle2);
                break;
            // One button whose label and action follow the status set in setData: 2 invites
            // friends by sharing, 3 requests a refund, 4 confirms receipt, 5 writes an evaluation,
            // 6 and 8 delete the order, and 7 cancels the pending refund. Status 1 and 0 do
            // nothing.
            case R.id.delete_order:
                if (state == 2) {
                    showshare();
                }
                if (state == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", bean);
                    startActivity(PinTuanRefundAct.class, bundle);
                }
                if (state == 4) {
                    showsuredialog();
                }
                if (state == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", bean.orderId);
                    bundle.putString("dispatchMode", bean.dispatchMode);
                    bundle.putString("picture",bean.picture);
                    startActivity(PinTuanWriteAppriseAct.class,bundle );
                }
                if (state == 6) {
                    showdeletedialog();
                }
                if (state == 7) {
                    showcanclerefunddialog();
                }
                if (state == 8) {
                    showdeletedialog();
                }
                break;
            case R.id.tv_copy:
                // Copies the tracking number shown in the logistics section, so it holds whatever
                // setData last wrote there.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_express_number.getText());
                toast("复制成功");
                break;
            case R.id.lin_goods_detail:
                Bundle goodsbundle = new Bundle();
                goodsbundle.putString("goodsId",bean.goodsId);
                // orderType 1 opens the group-buy goods page; any other order type opens the
                // same-city goods page with the same goodsId.
                if (bean.orderType == 1){
                    startActivity(PintuanGoodsDetailAct.class, goodsbundle);
                }else {
                    startActivity(CitySameKInfoAct.class, goodsbundle);
                }
                break;
            case R.id.pintuan_detail:
                // Opens the group progress page for this order with queryType "2".
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderId",orderId);
                bundle1.putString("queryType","2");
                startActivity(PinTuanDetailAct.class, bundle1);
                break;
        }
    }

    /**
     * Asks for confirmation, then closes the unpaid order through closePKOrder. Cancelling the
     * dialog does nothing.
     */
    public void showcancledialog(){

        showNoticeDialog(R.string.cancel_text,R.color.color_333333,R.string.sure_str,R.color.color_34aeff,"",0,"\n确定取消订单?\n", R.color.color_333333,Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                closePKOrder(orderId);
            }
        });
    }

    /**
     * Confirmation before pDelOrder. Used for cancelled (6) and refunded (8) orders; a successful
     * delete finishes this screen.
     */
    public void showdeletedialog(){

        showNoticeDialog(R.string.cancel_text,R.color.color_333333,R.string.sure_str,R.color.color_34aeff,"",0,"\n确定删除订单?\n", R.color.color_333333,Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                pDelOrder(orderId);
            }
        });
    }

    /**
     * Confirmation before pConfirmOrder, offered while the order awaits receipt (status 4).
     */
    public void showsuredialog() {
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n是否确认收货？\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                pConfirmOrder(orderId);
            }
        });
    }

    /**
     * Warns that a cancelled refund cannot be requested again, then calls cancelPOrder for the
     * pending refund (status 7).
     */
    public void showcanclerefunddialog(){

        showNoticeDialog(R.string.cancel_text,R.color.color_333333,R.string.sure_str,R.color.color_34aeff,"",0,"\n取消后无法再次申请退款，是否确定取消退款？\n", R.color.color_333333,Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
             cancelPOrder();
            }
        });
    }


    public void showReminderdialog(){

        // Informational notice with only a "got it" button: the cancel text and color resources
        // are passed as 0, and both button callbacks do nothing.
        showNoticeDialog(0,0,R.string.got_it,R.color.color_34aeff,"温馨提示",R.color.color_333333,"\n哇哦，你来晚了一步!?\n你所参加的拼团已成团，试试重新参团把。\n", R.color.color_666666,Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }
            @Override
            public void sureBtn() {
            }
        });
    }


    /**
     * Renders one loaded order. Shared fields are filled first, then defaults for the sections are
     * set, then the status blocks override them. Dispatch mode and logistics are applied last, so
     * they win over the status blocks for tv_send_mode, tv_ts and lin_logistics.
     */
    public void setData(UserOrderPInfo.Result info) {

        bean = info;
        state = info.statusStr;
        shopLon = info.shopLongitude;
        shopLat = info.shopLatitude;
        serviceTel = info.shopServiceTel;
        // Name and phone are joined with three spaces into one line for delivered orders; the
        // pickup case below also fills the separate name1 and phone views.
        name.setText(info.cneeName + "   " + info.cneeTel);
        tv_sned_address.setText(info.cneeAddress);
        shop_name.setText(info.shopName);
        tv_address.setText(info.shopAddress);
        goods_name.setText(info.goodsName);
        goods_price_and_number.setText("¥" + info.goodsPrice + "   X " + info.quantity);
        Tools.loadRoundImg(mContext, info.picture, user_head_iv);
        pickupAddress.setText(info.pickupAddress);
        if (info.isShow == 1) {
            addPEvalappend.setVisibility(View.VISIBLE);
        }else {
            addPEvalappend.setVisibility(View.GONE);
        }

        // payWay "1" is shown as Alipay. Any other value, including null, is shown as WeChat Pay,
        // with the matching icon selected.
        if ("1".equals(info.payWay)) {
            tv_pay_mode.setText("支付宝");
            img_pay_weixin.setImageResource(R.drawable.ic_address_no);
            img_pay_zfb.setImageResource(R.drawable.ic_address_yes);
        } else {
            tv_pay_mode.setText("微信");
            img_pay_weixin.setImageResource(R.drawable.ic_address_yes);
            img_pay_zfb.setImageResource(R.drawable.ic_address_no);
        }


        tv_goods_price.setText("¥" + info.goodsPrice);
        tv_discount_price.setText("-¥" + info.discountAmount);
        tv_send_price.setText("¥" + info.freight);
        tv_pay_price.setText("¥" + info.totalAmount);
        tv_order_number.setText(info.orderCode);
        tv_order_time.setText(info.addTime);

        // Cancelled first because onResume reloads the order each time; without this, every reload
        // would add another timer writing to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (!TextUtils.isEmpty("" + info.payValidityPeriod) && info.statusStr == 1) {
            // payValidityPeriod is taken as seconds and converted to milliseconds, with one tick
            // per second. The timer is created only for unpaid orders (status 1).
            countDownTimer = new CountDownTimer(info.payValidityPeriod * 1000L, 1000L) {
                @Override
                public void onTick(long l) {

                    // Splits the remaining milliseconds into whole days and the hours, minutes and
                    // seconds left over. For 3,725,000 ms: day 0, hour 1, minute 62-60=2, second
                    // 3725-3600-120=5, shown as "01:02:05". Days are not displayed, so 90,000,000
                    // ms shows "01:00:00".
                    long day = l / (24 * 60 * 60 * 1000);
                    long hour = (l / (60 * 60 * 1000) - day * 24);
                    long minute = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                    long second = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                    if (("" + hour).length() == 1) {
                        strhour = "0" + hour;
                    }
                    if (("" + minute).length() == 1) {
                        strminute = "0" + minute;
                    }
                    if (("" + second).length() == 1) {
                        strsecond = "0" + second;
                    }

                    // Pads single-digit values with a leading zero. Values of two or more digits
                    // are used as they are.
                    strhour = ("" + hour).length() == 1 ? "0" + hour : "" + hour;
                    strminute = ("" + minute).length() == 1 ? "0" + minute : "" + minute;
                    strsecond = ("" + second).length() == 1 ? "0" + second : "" + second;
                    tv_count_down.setText(strhour + ":" + strminute + ":" + strsecond);
                }

                @Override
                public void onFinish() {
                    tv_count_down.setText("00:00:00");
                }
            };
            countDownTimer.start();
        }


        // Defaults for every status: the pay-way block hidden, the order bottom bar and the order
        // info shown, and the refund info hidden. The status blocks below change only what differs
        // from these.
        lin_pay_way.setVisibility(View.GONE);
        lin_order_bottom.setVisibility(View.VISIBLE);
        lin_order_info.setVisibility(View.VISIBLE);
        lin_refund_info.setVisibility(View.GONE);

        // Unpaid orders show the payment bar (lin_bottom) instead of the order action bar, so
        // delete_order is not reachable in this status.
        if (info.statusStr == 1) {
            lin_pintuan_info.setVisibility(View.GONE);
            tv_status.setText("待支付");
            lin_logistics.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.VISIBLE);
            lin_order_bottom.setVisibility(View.GONE);
            lin_pay.setVisibility(View.GONE);
        }
        if (info.statusStr == 2) {
            lin_pintuan_info.setVisibility(View.VISIBLE);
            tv_status.setText("已支付待成团");
            lin_logistics.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.GONE);
            tv_feedback.setVisibility(View.GONE);
            delete_order.setText("邀请好友");
        }

        if (info.statusStr == 3) {
            lin_pintuan_info.setVisibility(View.GONE);
            tv_status.setText("待发货");
            lin_logistics.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.GONE);
            tv_feedback.setVisibility(View.GONE);
            delete_order.setText("申请退款");
            // Free orders ("1") get no refund button. An order with a refundId already hides it
            // too, even when it is not free.
            if ("1".equals(info.isFree)) {
                delete_order.setVisibility(View.GONE);
            }else {
                delete_order.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(info.refundId)){
                delete_order.setVisibility(View.GONE);
            }
        }
        if (info.statusStr == 4) {
            lin_pintuan_info.setVisibility(View.GONE);
            tv_status.setText("待收货");
            tv_send_mode.setText("到店自取");
            lin_logistics.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.GONE);
            tv_feedback.setVisibility(View.GONE);
            delete_order.setText("确认收货");
        }
        // Completed orders: the orderType check sets both buttons, but the check that follows then
        // decides delete_order on its own. Evaluation is offered only when canEvaluate is "1" and
        // no evaluateId exists yet.
        if (info.statusStr == 5) {
            lin_pintuan_info.setVisibility(View.GONE);
            tv_status.setText("已完成");
            delete_order.setText("发表评价");
            lin_bottom.setVisibility(View.GONE);
            if (bean.orderType == 1){
                tv_feedback.setVisibility(View.VISIBLE);
                delete_order.setVisibility(View.VISIBLE);
            }else {
                tv_feedback.setVisibility(View.GONE);
                delete_order.setVisibility(View.GONE);
            }
            if ("1".equals(info.canEvaluate)&&TextUtils.isEmpty(info.evaluateId)){
                delete_order.setVisibility(View.VISIBLE);
            }else {
                delete_order.setVisibility(View.GONE);
            }
        }
        if (info.statusStr == 6) {
            lin_pintuan_info.setVisibility(View.GONE);
            tv_status.setText("已取消");
            lin_logistics.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.GONE);
            tv_feedback.setVisibility(View.GONE);
            delete_order.setText("删除订单");
        }
        // Refund states swap the order-info block for the refund-info block with amount, time and
        // reason. Only the refunded state (8) shows the progress row that opens the refund detail.
        if (info.statusStr == 7) {
            lin_pintuan_info.setVisibility(View.GONE);
            tv_status.setText("待退款");
            lin_bottom.setVisibility(View.GONE);
            lin_order_info.setVisibility(View.GONE);
            lin_refund_info.setVisibility(View.VISIBLE);
            tv_refund_price.setText("¥" + info.refundAmount);
            tv_refund_time.setText(info.refundAddTime);
            tv_refund_reason.setText(info.refundCause);
            lin_progress.setVisibility(View.GONE);
            tv_feedback.setVisibility(View.GONE);
            delete_order.setText("取消退款");
        }
        if (info.statusStr == 8) {
            lin_pintuan_info.setVisibility(View.GONE);
            tv_status.setText("已退款");
            lin_bottom.setVisibility(View.GONE);
            lin_order_info.setVisibility(View.GONE);
            lin_refund_info.setVisibility(View.VISIBLE);
            tv_refund_price.setText("¥" + info.refundAmount);
            tv_refund_time.setText(info.refundAddTime);
            tv_refund_reason.setText(info.refundCause);
            lin_progress.setVisibility(View.VISIBLE);
            tv_feedback.setVisibility(View.GONE);
            delete_order.setText("删除订单");
        }

        // The buyer remark section appears only when a remark is present.
        if (!TextUtils.isEmpty(info.buyRemark)) {
            lin_buyRemark.setVisibility(View.VISIBLE);
            tv_buyRemark.setText(info.buyRemark);
        } else {
            lin_buyRemark.setVisibility(View.GONE);
        }

        // Delivery is assumed first (address block shown, pickup name/phone hidden); dispatchMode
        // "3" flips this to self-pickup.
        lin_send_info.setVisibility(View.VISIBLE);
        lin_name_phone.setVisibility(View.GONE);
        if ("3".equals(info.dispatchMode)) {
            // The tv_ts tip is shown only for self-pickup orders that are awaiting receipt (status
            // 4).
            if (info.statusStr == 4) {
                tv_ts.setVisibility(View.VISIBLE);
            } else {
                tv_ts.setVisibility(View.GONE);
            }
            tv_send_mode.setText("到店自取");
            lin_send_info.setVisibility(View.GONE);
            lin_name_phone.setVisibility(View.VISIBLE);
            name1.setText(info.cneeName);
            phone.setText(info.cneeTel);
        } else {
            tv_send_mode.setText("商家配送");
            tv_ts.setVisibility(View.GONE);
        }
        // The logistics section is shown if either the company or the tracking code is present.
        // This overrides the visibility set by the status blocks above.
        if (TextUtils.isEmpty(info.logisticsCompany) && TextUtils.isEmpty(info.logisticsCode)) {
            lin_logistics.setVisibility(View.GONE);
        } else {
            lin_logistics.setVisibility(View.VISIBLE);
            tv_express_mode.setText(info.logisticsCompany);
            tv_express_number.setText(info.logisticsCode);
        }

    }

    /**
     * Closes the order by sending type "1" to the write interface. The outcome arrives in mHandler
     * as CLOSE_SUCCESS with the parsed bean, or as CLOSE_FAIL.
     */
    public void closePKOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", "1");

        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/", "pkOrder", "closePKOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLOSE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only an HTTP success is parsed. Any other status code falls through to
                    // CLOSE_FAIL, and a body read error is caught and reported the same way.
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        DelOrderBean delOrderBean = new DelOrderBean();
                        JsonHelper.JSON(delOrderBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CLOSE_SUCCESS;
                        msg.obj = delOrderBean;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    mHandler.sendEmptyMessage(CLOSE_FAIL);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(CLOSE_FAIL);
                    return;
                }
            }

        });
    }

    /**
     * Deletes the order through the write interface. DEL_SUCCESS carries the parsed result, which
     * finishes the screen when its code is "0".
     */
    public void pDelOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/", "pkOrder", "pDelOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        DelOrderBean delOrderBean = new DelOrderBean();
                        JsonHelper.JSON(delOrderBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = DEL_SUCCESS;
                        msg.obj = delOrderBean;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    mHandler.sendEmptyMessage(DEL_FAIL);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DEL_FAIL);
                    return;
                }
            }

        });
    }

    /**
     * Confirms receipt. Success posts Confirm_SUCCESS, which reloads the order.
     */
    public void pConfirmOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/", "pkOrder", "pConfirmOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures here post DEL_FAIL, whose handler branch shows the bad-network toast,
                // the same feedback the other requests give.
                mHandler.sendEmptyMessage(DEL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        DelOrderBean delOrderBean = new DelOrderBean();
                        JsonHelper.JSON(delOrderBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = Confirm_SUCCESS;
                        msg.obj = delOrderBean;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    mHandler.sendEmptyMessage(DEL_FAIL);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DEL_FAIL);
                    return;
                }
            }

        });
    }

    /**
     * Loads the order from the read interface. It is run on every resume and after successful
     * close, confirm or refund-cancel actions.
     */
    private void queryUserOrderPInfo(String 	orderId){
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);

        OkHttpUtils.getInstance().doPost("https://read.api.example/read_interface/cmd/","orderpk","queryUserOrderPInfo",params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status and an empty body both end as ORDER_FAIL, which shows
                // the error layout. A parsed body goes to the resultcode check in mHandler.
                if (response.isSuccessful()){
                    String rv = response.body().string();
                    Log.i("test2",rv);
                    if (!TextUtils.isEmpty(rv)){
                        UserOrderPInfo userOrderPInfo = new UserOrderPInfo();
                        JsonHelper.JSON(userOrderPInfo,rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = ORDER_SUCCESS;
                        msg.obj = userOrderPInfo;
                        msg.sendToTarget();
                    }else {
                        mHandler.sendEmptyMessage(ORDER_FAIL);
                    }
                }else {
                    mHandler.sendEmptyMessage(ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Cancels the pending refund for this order through the write interface. The result arrives as
     * CANCEL_ORDER_SUCCESS with the parsed bean.
     */
    private void cancelPOrder(){
        showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);

        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/","pkOrder","cancelPOrder",params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An empty body posts CANCEL_ORDER_FAIL. A non-success HTTP status posts
                // GET_GROUP_REFUND_FAIL, whose branch shows the same bad-network toast.
                if (response.isSuccessful()){
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)){
                        DelOrderBean orderBean = new DelOrderBean();
                        JsonHelper.JSON(orderBean,rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CANCEL_ORDER_SUCCESS;
                        msg.obj = orderBean;
                        msg.sendToTarget();
                    }else {
                        mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
                    }
                }else {
                    mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
                }
            }
        });
    }



    /**
     * Fetches the refund progress for this order with orderType "4" and parses it with fastjson
     * into PKRefundHandleBean for the refund detail dialog.
     */
    private void getRefundDetail() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "4");

        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.api.example/read_interface/cmd/", "orderpk", "queryUserPKRefundHandle", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_GROUP_REFUND_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        // When the activity is already destroyed, the body is dropped and no
                        // message is posted, so the handler never receives a result for it.
                        if (!isDestroyed()) {
                            PKRefundHandleBean pkRefundHandleBean = JSON.parseObject(rv, PKRefundHandleBean.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_GROUP_REFUND_SUCCESS;
                            msg.obj = pkRefundHandleBean;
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
     * Opens the share sheet for an order waiting for more members. The boolean passed is whether
     * ContactUtils.IsShareGroupP equals "1", and the chosen target id is forwarded to share.
     */
    public void showshare() {
        showShareActionSheetWithQQ(PinTuanOrderDetailAct.this, ContactUtils.IsShareGroupP.equals("1"), new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                if (bean != null) {

                    // The title is built from the loaded order. For example, missingNumber 2,
                    // goodsPrice 9.9 and goods "X" read as "还差2人，我9.9元包邮在<app name>购买了“X”", and
                    // the content line becomes "<groupNumber>人团  ¥<minGroupPrice>".
                    String shareWebUrl = ContactUtils.getPUrl(bean.groupId);
                    String shareTitle = "还差" + bean.missingNumber + "人，我"+bean.goodsPrice+"元包邮在"+getString(R.string.app_name)+"购买了“" + bean.goodsName + "”";
                    String shareContent = bean.groupNumber +"人团  ¥" + (bean.minGroupPrice);
                    String shareImg = bean.picture;
                    share(id, shareWebUrl, shareImg, shareTitle, shareContent, bean.groupId);
                }
            }
        });
    }

    /**
     * Dispatches on the share sheet's item id: 0 posts inside the app, 1 shares to a WeChat
     * friend, 2 to WeChat Moments, 3 to QQ, and 4 to Qzone. Any other id does nothing.
     */
    private void share(int id, String url, String pic, String title, String desc, String shopId) {
        switch (id) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", bean.picture);
                bundle.putString("shopName", bean.goodsName);
                bundle.putString("shopId", bean.groupId);
                bundle.putBoolean("isShare", true);
                // shopName was already put above; this second put replaces it, so the in-app post
                // receives the share title as both name and description.
                bundle.putString("shopName",title);
                bundle.putString("shopDesc",title);
                bundle.putSerializable("enlosureType", EnlosureType.PINGROUP);
                startActivity(PublicSayAct.class, bundle);
                break;
            case 1:
                // A stored mini-program id switches WeChat friend sharing from a web link to a
                // mini-program card that opens the order page for this groupId.
                String userName = (String) SPreUtils.getParam(mContext,"wxPPRimevalId",String.class);
                if (Tools.isWeixinAvilible(PinTuanOrderDetailAct.this)) {
                    // With no stored id, the plain web link with title, description and picture is
                    // shared. Both forms require the WeChat client, which is checked first.
                    if (TextUtils.isEmpty(userName)){
                        ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    }else {
                        ShareUtils.shareApplet((Activity) mContext,pic,url,title,"pages/orderDetail/orderDetail?app=true&groupId="+bean.groupId,userName,SHARE_MEDIA.WEIXIN);
                    }
                }else {
                    toast("请安装微信客户端");
                }
                break;
            case 2:
                // Moments sharing needs the WeChat client as well and only supports the web link
                // form.
                if (Tools.isWeixinAvilible(PinTuanOrderDetailAct.this)) {
                    ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                }else {
                    toast("请安装微信客户端");
                }
                break;
            case 3:
                // QQ and Qzone are shared as web links without any client check in this method.
                ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
        }
    }
}
