/*
 * Order confirmation screen for buying one goods item as a group-buy or bargain order: it reads
 * the item, spec, quantity and price from the launch bundle, lets the user choose delivery or
 * in-store pickup, an address, a coupon and a quantity, then posts the order. getPrice is the hub:
 * each change of quantity, delivery mode, address or coupon re-runs it to rewrite the price rows,
 * and with isReGetCoupon true it also drops the chosen coupon and asks the server for a fresh
 * coupon count. The fields currentDeliveryType, addressModel, choosedCouponBean and goodsNumber
 * are shared by widgetClick, onActivityResult, the EventBus handler doEvent and the network
 * callbacks. setOrderInfo fills the page once and starts two requests that prefill the last
 * address and pickup contact. submitOrder sends the order and routes by the reply code to the pay
 * screen, the group detail screen or a closing dialog.
 */
package com.norsalia.users.activitys.pintuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddressListAct;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.ChooseCashResult;
import com.norsalia.users.beans.ChoosedPintuanCouponEvent;
import com.norsalia.users.beans.CouponCountResult;
import com.norsalia.users.beans.KCommitResultBean;
import com.norsalia.users.beans.LastCneeBean;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.beans.PintuanNoUseCouponEvent;
import com.norsalia.users.beans.QueryLastAddressByShop;
import com.norsalia.users.beans.QueryLastAddressByShopReuslt;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PinTuanOrderSureAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.choose_address_tip_tv)
    TextView chooseAddressTipTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.goods_iv)
    RoundedImageView goodsIv;
    @BindView(R.id.goodsname_tv)
    TextView goodsnameTv;
    @BindView(R.id.goodsku_tv)
    TextView goodskuTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.limit_number_tv)
    TextView limitNumberTv;
    @BindView(R.id.call_iv)
    ImageView callIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.shopaddress_tv)
    TextView shopaddressTv;
    @BindView(R.id.psf_tv)
    TextView psfTv;
    @BindView(R.id.psf_ll)
    LinearLayout psfLl;
    @BindView(R.id.yhje_tv)
    TextView yhjeTv;
    @BindView(R.id.yhje_ll)
    LinearLayout yhjeLl;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.zqfwxy_tv)
    TextView zqfwxyTv;
    @BindView(R.id.topay_tv)
    TextView topayTv;
    @BindView(R.id.sjps_ll)
    LinearLayout sjpsLl;
    @BindView(R.id.ddzq_ll)
    LinearLayout ddzqLl;
    @BindView(R.id.psfs_ll)
    LinearLayout psfsLl;
    @BindView(R.id.qhrxm_et)
    EditText qhrxmEt;
    @BindView(R.id.qhrdh_et)
    EditText qhrdhEt;
    @BindView(R.id.sjps_fg)
    View sjpsFg;
    @BindView(R.id.sjps_address_ll)
    LinearLayout sjpsAddressLl;
    @BindView(R.id.ddzq_fg)
    View ddzqFg;
    @BindView(R.id.ddzq_address_ll)
    LinearLayout ddzqAddressLl;

    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.jian_tv)
    TextView jianTv;
    @BindView(R.id.jia_tv)
    TextView jiaTv;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.goods_price_tv)
    TextView goodsPriceTv;
    @BindView(R.id.goods_price_ll)
    LinearLayout goodsPriceLl;
    @BindView(R.id.price_ll)
    LinearLayout priceLl;

    @BindView(R.id.lin)
    LinearLayout lin;

    @BindView(R.id.remark_et)
    EditText remarkEt;

    /**
     * When true the order is placed at the single-item price and submitOrder sends isAttend "0";
     * it also lifts the per-order quantity cap in the plus button handler.
     */
    private boolean isSingleBuy;//是否单品购买
    /**
     * Never dropped below 1 by the minus button; it is multiplied by goodsPrice to get the goods
     * total.
     */
    private int goodsNumber = 1;//商品购买数量，默认1
    /**
     * Held as a string and compared with equals throughout; it is also sent unchanged as
     * dispatchMode when the order is submitted.
     */
    private String currentDeliveryType = "1";//1：商家配送；2：第三方配送；3：到店自取
    private PGoodsDetailResult.PGoodsDetailBean goodsDetailBean;//商品详情实体对象
    private String checkedSkuStrs;//商品规格参数
    /**
     * Decimal text that DecimalUtil multiplies by goodsNumber, so it must be numeric.
     */
    private String goodsPrice;//商品单价
    private String shopId;
    private String skuId;
    /**
     * Cleared to null by getPrice(true), by setAddress with reset, by a new address and by every
     * successful coupon count reply; only doEvent sets it to a real coupon.
     */
    private UserCouponBo choosedCouponBean;//当前选择的优惠券的数据
    /**
     * Reused buffer for the coupon list reply: it is cleared, refilled and then passed in a Bundle
     * to the coupon list screen.
     */
    private ArrayList<UserCouponBo> userCouponBeen = new ArrayList<>();
    /**
     * Null until the last used address is loaded or the user picks one; delivery orders cannot be
     * submitted while it is null.
     */
    private AddressItemBean addressModel;//当前选择的收货地址对象
    private String groupId;//拼团id
    /**
     * When true the order is free for the group leader: quantity buttons are disabled, coupons are
     * hidden, the payable amount is fixed at 0.00 and success goes to the group detail screen
     * instead of payment.
     */
    private boolean isGroupOpen;//是否开团免单
    /**
     * Shown in the shop pickup info row only when isShopAddress is not 1.
     */
    private String pickAddress;
    /**
     * Read from the bundle only when state is 1 and sent with the order only if non-empty.
     */
    private String bargainId; /**议价单Id**/

    @BindView(R.id.tv_shop_address)//自提商家信息
    TextView tv_shop_address;
    @BindView(R.id.lin_shop_address)//自提商家信息
    LinearLayout lin_shop_address;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;

    /**
     * Bargain price; for bargain orders submitOrder sends it as nowPrice, totalAmount and
     * singlePrice, replacing the values computed from goodsPrice.
     */
    private String nowPrice;
    /**
     * Only the value 1 is tested: it hides the coupon rows, freezes the quantity buttons and
     * switches submitOrder and the name and address fields to their bargain variants. Any other
     * value, including the default -1, follows the group-buy path.
     */
    private int state = -1;//0:拼团,1:砍价
    /**
     * 1 hides the shop pickup info row; any other value shows it with pickAddress.
     */
    private int isShopAddress = 1;

    /**
     * Copies launch extras into fields before any view work. Missing keys fall back to 1 item, not
     * single buy, not a free group order, isShopAddress 1, state -1 and an empty groupId; the two
     * bargain values are read only when state is 1, so they stay null otherwise.
     */
    @Override
    public void initParms(Bundle parms) {
        this.goodsNumber = parms.getInt("goodsNumber", 1);
        this.isSingleBuy = parms.getBoolean("isSingleBuy", false);
        this.isGroupOpen = parms.getBoolean("isGroupOpen", false);
        this.goodsPrice = parms.getString("goodsPrice");
        isShopAddress = parms.getInt("isShopAddress",1);
        pickAddress = parms.getString("pickAddress");
        state = parms.getInt("state", -1);
        if (state == 1) {
            bargainId = parms.getString("bargainId");
            nowPrice = parms.getString("nowPrice");
        }
        // setOrderInfo and every request read this bean without a null check, so the caller must
        // supply it.
        this.goodsDetailBean = (PGoodsDetailResult.PGoodsDetailBean) parms.getSerializable("goodsDetailBean");
        this.checkedSkuStrs = parms.getString("choosedSkuStrs");
        this.skuId = parms.getString("skuId");
        this.groupId = parms.getString("groupId", "");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_ordersure;
    }

    /**
     * Registers this screen with EventBus so doEvent can receive coupon choices; the isRegistered
     * check avoids the exception EventBus throws on a second register of the same subscriber.
     */
    @Override
    public void initView(View view) {
        setSheetStatusBar();
        //1，注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleTv.setText("确认订单");
        backIv.setOnClickListener(this);
    }

    /**
     * Unregisters on destroy so EventBus holds no reference to the finished screen; the check
     * skips unregister when registration never happened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //2，注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //3，EventBus事件处理相关方法
    @Subscribe
    public void doEvent(Object obj) {
        if (obj instanceof ChoosedPintuanCouponEvent) {
            //当前的优惠券选择了某张优惠券
            ChoosedPintuanCouponEvent choosedPintuanCouponEvent = (ChoosedPintuanCouponEvent) obj;
            // getPrice(false) below keeps this coupon; passing true would clear it again straight
            // away.
            this.choosedCouponBean = choosedPintuanCouponEvent.getChoosedUserCouponBo();
            yhjeLl.setVisibility(View.VISIBLE);
            getPrice(false);
        } else if (obj instanceof PintuanNoUseCouponEvent) {
            //当前不使用优惠券
            this.choosedCouponBean = null;
            // Resets the coupon label and discount row by hand, since getPrice only writes the
            // discount text when a coupon is set.
            couponTv.setText("不使用优惠券");
            yhjeTv.setText("-¥" + "0.00");
            yhjeLl.setVisibility(View.GONE);
            getPrice(false);
        }
    }

    /**
     * Wires the click listeners to widgetClick, shows or hides the shop pickup info row, and then
     * fills the order through setOrderInfo.
     */
    @Override
    public void doBusiness(Context mContext) {
        sjpsLl.setOnClickListener(this);
        ddzqLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        sjpsAddressLl.setOnClickListener(this);
        jiaTv.setOnClickListener(this);
        jianTv.setOnClickListener(this);
        couponLl.setOnClickListener(this);
        topayTv.setOnClickListener(this);
        zqfwxyTv.setOnClickListener(this);
        shopaddressTv.setOnClickListener(this);
        callIv.setOnClickListener(this);

        if(isShopAddress == 1){
            lin_shop_address.setVisibility(View.GONE);
        }else{
            lin_shop_address.setVisibility(View.VISIBLE);
            tv_shop_address.setText(pickAddress);
        }

        setOrderInfo();
    }

    /**
     * Fills the page from goodsDetailBean and sets the starting delivery mode, then starts the
     * price, coupon, last-address and last-contact work. The two queries at the end are
     * asynchronous; when the last address arrives, setAddress shows it and asks again for the
     * coupon count.
     */
    private void setOrderInfo() {
        // A free group order has a fixed quantity, so the plus and minus buttons are disabled and
        // the button label changes.
        if (isGroupOpen) {
            topayTv.setText("团长免单");
            jianTv.setEnabled(false);
            jiaTv.setEnabled(false);
        } else {
            jianTv.setEnabled(true);
            jiaTv.setEnabled(true);
            topayTv.setText("去支付");
        }

        // shopId is kept in a field because both coupon requests send it.
        this.shopId = goodsDetailBean.getShopInfo().getShopId();
        shopnameTv.setText(goodsDetailBean.getShopInfo().getShopName());
        // The spec text "单品" stands for an item with no spec, so the spec row is emptied and
        // hidden in that case.
        goodskuTv.setText("单品".equals(checkedSkuStrs) ? "" : checkedSkuStrs);

        goodskuTv.setVisibility("单品".equals(checkedSkuStrs) ? View.GONE : View.VISIBLE);

        // Only the first picture is shown, and only when the list is non-null and non-empty.
        if (goodsDetailBean.getGoodsInfo().getPictureList() != null && goodsDetailBean.getGoodsInfo().getPictureList().size() > 0) {
            Tools.loadImg(this, goodsDetailBean.getGoodsInfo().getPictureList().get(0), goodsIv);
        }

        //默认送货上门
        if (goodsDetailBean.getGoodsInfo().getIsPickup() == 1) {
            //支持自取
            psfsLl.setVisibility(View.VISIBLE);
            ddzqLl.setVisibility(View.VISIBLE);
            sjpsLl.setVisibility(View.VISIBLE);
        } else {
            //不支持自取
            psfsLl.setVisibility(View.GONE);
            ddzqLl.setVisibility(View.GONE);
            sjpsLl.setVisibility(View.VISIBLE);
        }

        //默认送货上门
        if (goodsDetailBean.getGoodsInfo().getDeliveryType() == 1) {
            //支持商家配送
            this.currentDeliveryType = "1";
        } else if (goodsDetailBean.getGoodsInfo().getDeliveryType() == 2) {
            //支持第三方配送
            this.currentDeliveryType = "2";
        }
        //每次起售数量
        if (TextUtils.isEmpty(goodsDetailBean.getGoodsInfo().getStartSaleNumber()) || Integer.parseInt(goodsDetailBean.getGoodsInfo().getStartSaleNumber()) == -1) {
            limitNumberTv.setVisibility(View.GONE);
        } else {
            limitNumberTv.setVisibility(View.VISIBLE);
            limitNumberTv.setText(goodsDetailBean.getGoodsInfo().getStartSaleNumber() + "件起售");
        }

        //支持自取且没有配送方式时，默认到店自取
        if (goodsDetailBean.getGoodsInfo().getIsPickup() == 1 && goodsDetailBean.getGoodsInfo().getDeliveryType() == 0) {
            psfsLl.setVisibility(View.GONE);
            sjpsAddressLl.setVisibility(View.GONE);
            sjpsFg.setVisibility(View.INVISIBLE);
            ddzqAddressLl.setVisibility(View.VISIBLE);
            ddzqFg.setVisibility(View.VISIBLE);
            this.currentDeliveryType = "3";
            appQueryAvailableCouponCount(getPrice(true));//业务层请求优惠券数量的方法
            isShowChooseCoupon();
        }
        // Runs for every goods type so the price rows are filled; with true it also clears any
        // coupon and, for modes "2" and "3", or mode "1" once an address exists, requests the
        // count.
        getPrice(true);
        //砍价订单不显示优惠券
        if (state != 1) {
            lin.setVisibility(View.VISIBLE);
            couponLl.setVisibility(View.VISIBLE);
            isShowChooseCoupon();
        } else {
            lin.setVisibility(View.GONE);
            couponLl.setVisibility(View.GONE);
        }
        //查询上次收货地址
        queryLastAddress();
        //查询上次取货人
        queryLastCnee();

        // Bargain and group goods data carry the shop address and goods name in differently named
        // fields, so the getter used depends on state.
        if (state == 1) {
            shopaddressTv.setText(goodsDetailBean.getShopInfo().getShopAddress());
            goodsnameTv.setText(goodsDetailBean.getGoodsInfo().getGoodsName());
        } else {
            shopaddressTv.setText(goodsDetailBean.getShopInfo().getAddress());
            goodsnameTv.setText(goodsDetailBean.getGoodsInfo().getName());
        }
    }

    /**
     * 是否显示选择优惠券
     */
    private void isShowChooseCoupon() {
        if (!isGroupOpen) {
            if (currentDeliveryType.equals("1") || currentDeliveryType.equals("2")) {
                if (addressModel != null) {
                    couponLl.setVisibility(View.VISIBLE);
                    couponLl.setEnabled(true);
                } else {
                    couponTv.setText("选择收货地址后可用");
                    couponLl.setEnabled(false);
                }
            } else if (currentDeliveryType.equals("3")) {
                couponLl.setVisibility(View.VISIBLE);
                couponLl.setEnabled(true);
            }

            if (choosedCouponBean == null) {
                yhjeLl.setVisibility(View.GONE);
            } else {
                yhjeLl.setVisibility(View.VISIBLE);
            }
        } else {
            //如果是团长，不使用优惠券，但是该有的金额还是显示
            couponLl.setVisibility(View.GONE);
            yhjeLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算价格并显示在页面上，返回应付金额
     */
    private String getPrice(boolean isReGetCoupon) {
        // Computes and shows the goods total, discount and payable amount, and returns the payable
        // amount as text. Example: price "12.50" and quantity 3 give a total of "37.50"; a coupon
        // of "5" leaves "32.50". A coupon worth at least the total is capped at total minus 0.01,
        // so a total of 5.00 with an 8 coupon shows a discount of 4.99 and a payable amount of
        // 0.01. The amount never falls below 0.01, except for a free group order, which returns
        // "0.00".
        String fianlGoodsPrice = "0";//商品总价
        String resultStr;
        String price;
        String temPprice;
        // Rounded to two decimal places, so the total is always text with two decimals.
        fianlGoodsPrice = DecimalUtil.multiplyWithScale(goodsPrice, String.valueOf(goodsNumber), 2);
        numberTv.setText(String.valueOf(goodsNumber));
        priceTv.setText("¥" + goodsPrice);
        goodsPriceTv.setText(fianlGoodsPrice);

        if (!isGroupOpen) {
            //重置成未选择优惠券状态
            if (isReGetCoupon) {
                this.choosedCouponBean = null;
                yhjeLl.setVisibility(View.GONE);
                //配送且已有收货地址
                if ((currentDeliveryType.equals("1") || currentDeliveryType.equals("2")) && addressModel != null) {
                    appQueryAvailableCouponCount(fianlGoodsPrice);//业务层请求优惠券数量的方法
                } else if (currentDeliveryType.equals("2")) {
                    //第三方配送
                    appQueryAvailableCouponCount(fianlGoodsPrice);//业务层请求优惠券数量的方法
                } else if (currentDeliveryType.equals("3")) {
                    //到店自取
                    appQueryAvailableCouponCount(fianlGoodsPrice);//业务层请求优惠券数量的方法
                }
            }

            //有优惠券的状态
            if (choosedCouponBean != null) {
                price = fianlGoodsPrice;
                couponTv.setText("省" + choosedCouponBean.getAmount() + "元");
                // The coupon is applied in full only while it leaves a positive remainder.
                if (Double.parseDouble(DecimalUtil.subtract(price, choosedCouponBean.getAmount())) > 0) {
                    yhjeTv.setText("-¥" + choosedCouponBean.getAmount());
                    temPprice = choosedCouponBean.getAmount();
                } else {
                    temPprice = DecimalUtil.subtract(price, "0.01");
                    yhjeTv.setText("-¥" + temPprice);

                }
            } else {
                price = fianlGoodsPrice;
                temPprice = 0 + "";
            }
            //计算后的最终价格
            resultStr = DecimalUtil.subtract(price, temPprice);
            // Guards against a zero or negative result so the payable amount is at least 0.01.
            if (Double.parseDouble(resultStr) > 0) {
                totalPriceTv.setText("￥" + resultStr);
            } else {
                resultStr = "0.01";
                totalPriceTv.setText("￥" + resultStr);
            }
        } else {
            //如果拼团是免单状态
            resultStr = "0.00";
            yhjeTv.setText("-¥" + fianlGoodsPrice);
            totalPriceTv.setText("¥" + resultStr);
        }
        return resultStr;
    }

    /**
     * Handles every click registered in doBusiness and initView; each case reads or changes the
     * shared order fields.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.shopaddress_tv:
                //根据经纬度开启导航
                if (ContactUtils.baseLocation != null) {
                    String userLl = "";
                    String shopll = "";
                    String currentLongitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String currentLatitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(currentLongitude) && !TextUtils.isEmpty(currentLatitude)) {
                        userLl = String.format("%s,%s", currentLongitude, currentLatitude);
                    }
                    if (!TextUtils.isEmpty(goodsDetailBean.getShopInfo().getLatitude()) && !TextUtils.isEmpty(goodsDetailBean.getShopInfo().getLongitude())) {
                        shopll = String.format("%s,%s", goodsDetailBean.getShopInfo().getLongitude(), goodsDetailBean.getShopInfo().getLatitude());
                    }
                    //导航
                    Tools.wapNavigation(ContextUtil.getContext(), userLl, "我的位置", shopll, goodsDetailBean.getShopInfo().getAddress());
                } else {
                    toast("位置信息获取错误");
                }
                break;
            case R.id.coupon_ll:
                // getPrice(false) keeps the current coupon and supplies the current payable amount
                // as the price sent with the list request.
                appQueryAvailableCouponList(getPrice(false));//业务层请求优惠券列表的方法
                break;
            case R.id.call_iv:
                //拨打电话
                String phones = goodsDetailBean.getShopInfo().getLinkmanTel();
                if (phones != null && phones.length() > 0) {
                    if (phones.contains(",")) {
                        String[] phoneStrs = phones.split(",");
                        Tools.showCallActionSheet(this, phoneStrs);
                    } else {
                        String[] phoneStrs = {phones};
                        Tools.showCallActionSheet(this, phoneStrs);
                    }
                } else {
                    toast("错误的商家联系电话");
                }
                break;
            case R.id.sjps_ll:
                //从到店自取状态切换到送货上门
                if (currentDeliveryType.equals("3")) {
                    sjpsAddressLl.setVisibility(View.VISIBLE);
                    sjpsFg.setVisibility(View.VISIBLE);
                    ddzqAddressLl.setVisibility(View.GONE);
                    ddzqFg.setVisibility(View.INVISIBLE);
                    //默认送货上门
                    if (goodsDetailBean.getGoodsInfo().getDeliveryType() == 1) {
                        //支持商家配送
                        this.currentDeliveryType = "1";
                    } else if (goodsDetailBean.getGoodsInfo().getDeliveryType() == 2) {
                        //支持第三方配送
                        this.currentDeliveryType = "2";
                    }
                    if (addressModel != null) {
                        appQueryAvailableCouponCount(getPrice(true));//业务层请求优惠券数量的方法
                    }
                    isShowChooseCoupon();
                }
                break;

            case R.id.ddzq_ll:

                //切换到到店自取，重新查询优惠券
                if (!currentDeliveryType.equals("3")) {
                    sjpsAddressLl.setVisibility(View.GONE);
                    sjpsFg.setVisibility(View.INVISIBLE);
                    ddzqAddressLl.setVisibility(View.VISIBLE);
                    ddzqFg.setVisibility(View.VISIBLE);
                    this.currentDeliveryType = "3";
                    appQueryAvailableCouponCount(getPrice(true));//业务层请求优惠券数量的方法
                    isShowChooseCoupon();
                }
                break;
            case R.id.zqfwxy_tv:
                //自取服务协议
                Bundle zqfwxyBundle = new Bundle();
                zqfwxyBundle.putString("url", ContactUtils.getZqfwxyUrl());
                zqfwxyBundle.putBoolean("isShowShare", false);
                zqfwxyBundle.putString("title", "自取服务协议");
                startActivity(WebViewAct.class, zqfwxyBundle);
                break;
            case R.id.sjps_address_ll:
                //修改收货地址
                Bundle bundle = new Bundle();
                // Merchant delivery opens the address list with type 5 and any other mode with
                // type 6; the current addressId, or an empty string, goes along with it, and the
                // choice returns through onActivityResult.
                if (currentDeliveryType.equals("1"))
                    bundle.putInt("type", 5);
                else
                    bundle.putInt("type", 6);
                bundle.putString("shopId", String.valueOf(goodsDetailBean.getShopInfo().getShopId()));
                bundle.putString("addressId", addressModel != null ? addressModel.getAddressId() : "");
                startActivityForResult(AddressListAct.class, bundle, ContactUtils.CHOOSE_ADDRESS_RESULT);
                break;
            case R.id.jian_tv:
                // Bargain orders keep their quantity. The minus button stops at 1 but still
                // re-runs getPrice(true), so even at 1 the coupon is cleared and re-queried.
                if (state != 1) {
                    if (goodsNumber > 1)
                        goodsNumber--;
                    getPrice(true);
                }
                break;
            case R.id.jia_tv:
                if (state != 1) {
                    // A limitedNumber of -1 means no cap, and single-item buying ignores the cap
                    // too; otherwise, with a cap of 2, the quantity goes 1 to 2 and the next press
                    // shows a toast instead. limitedNumber must be numeric text or parseInt
                    // throws.
                    if (Integer.parseInt(goodsDetailBean.getGoodsInfo().getLimitedNumber()) == -1) {
                        goodsNumber++;
                        getPrice(true);
                    } else {
                        if (isSingleBuy) {
                            goodsNumber++;
                            getPrice(true);
                        } else {
                            if (goodsNumber < Integer.parseInt(goodsDetailBean.getGoodsInfo().getLimitedNumber())) {
                                goodsNumber++;
                                getPrice(true);
                            } else {
                                toast("最多购买" + Integer.parseInt(goodsDetailBean.getGoodsInfo().getLimitedNumber()) + "件");
                            }
                        }
                    }
                }
                break;
            case R.id.topay_tv:
                // Pickup orders need a contact name, a contact phone and the pickup agreement
                // checkbox, checked in that order; delivery orders need only an address. The
                // address check is what lets submitOrder read addressModel without a null check.
                if (currentDeliveryType.equals("3")) {
                    //到店自取
                    if (TextUtils.isEmpty(qhrxmEt.getText().toString())) {
                        toast("请输入取货人姓名");
                    } else {
                        if (TextUtils.isEmpty(qhrdhEt.getText().toString())) {
                            toast("请输入取货人电话");
                        } else {
                            if (!checkbox.isChecked()) {
                                showNoticeDialog("您没有同意接受到店自取协议，请先同意，才可以提交订单", null);
                            } else {
                                submitOrder();
                            }
                        }
                    }
                } else {
                    //配送地址
                    if (addressModel == null) {
                        toast("请选择收货地址");
                    } else {
                        submitOrder();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code CHOOSE_ADDRESS_RESULT is handled, and its extras must carry an "addressModel" entry.
        switch (resultCode) {
            case ContactUtils.CHOOSE_ADDRESS_RESULT:
                Bundle extras = data.getExtras();
                if (extras != null) {
                    AddressItemBean tempAddressBean = (AddressItemBean) extras.getSerializable("addressModel");
                    if (addressModel != null) {
                        if (!addressModel.getAddressId().equals(tempAddressBean.getAddressId())) {
                            addressModel = tempAddressBean;
                            setAddress(addressModel, true);
                            this.choosedCouponBean = null;
                            isShowChooseCoupon();
                        } else {
                            addressModel = tempAddressBean;
                            setAddress(addressModel, false);
                        }
                    } else {
                        addressModel = tempAddressBean;
                        setAddress(addressModel, true);
                        this.choosedCouponBean = null;
                        isShowChooseCoupon();
                    }
                    appQueryAvailableCouponCount(getPrice(false));//业务层请求优惠券数量的方法
                }
                break;
        }
    }

    /**
     * 设置地址
     */
    private void setAddress(AddressItemBean addressModel, boolean isResetCoupon) {
        addressRl.setVisibility(View.VISIBLE);
        chooseAddressTipTv.setVisibility(View.GONE);
        addressTv.setText(addressModel.getLbsName() + (!TextUtils.isEmpty(addressModel.getHouseNum()) ? addressModel.getHouseNum() : ""));
        nameTv.setText(addressModel.getName());
        phoneTv.setText(addressModel.getPhone());
        if (isResetCoupon) {
            this.choosedCouponBean = null;
            // Queries with the goods total for the current quantity.
            appQueryAvailableCouponCount(DecimalUtil.multiplyWithScale(goodsPrice, String.valueOf(goodsNumber), 2));//业务层获取优惠券数量的方法
        }
    }

    /**
     * 请求参与的活动的优惠券(拼团)列表
     * 这里请求服务器有两个请求方法，一个是请求当前活动优惠券数量，一个是用户有优惠券的时候，点进去看优惠券列表
     */
    public void appQueryAvailableCouponList(String price) {
        // Posts the current price, delivery mode and, for delivery, the address coordinates and
        // phone; the type value "6" is the same one the count request sends. A reply with a list
        // opens the coupon list screen with the list and the id of the currently chosen coupon, or
        // an empty string; a reply without a list opens nothing.
        Map<String, String> params = new HashMap<>();
        params.put("price", price);
        params.put("type", "6");
        params.put("goodsId", goodsDetailBean.getGoodsInfo().getId());
        params.put("shopId", shopId);
        //按配送方式传参，配送时附带收货地址信息
        if (currentDeliveryType.equals("1") || currentDeliveryType.equals("2")) {
            params.put("deliveryType", currentDeliveryType);
            if (addressModel != null) {
                params.put("longitude", String.valueOf(addressModel.getLongitude()));
                params.put("latitude", String.valueOf(addressModel.getLatitude()));
                params.put("userPhone", addressModel.getPhone());
            }
        } else if (currentDeliveryType.equals("3")) {
            params.put("deliveryType", "3");
        }
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "runOrder", "appQueryAvailableCouponList", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ChooseCashResult couponListBean = JSON.parseObject(rv, ChooseCashResult.class);
                // The old list is cleared even when the reply has no list, so a stale list is
                // never passed on.
                userCouponBeen.clear();
                if (couponListBean != null && couponListBean.getResult() != null && couponListBean.getResult().getList() != null) {
                    userCouponBeen.addAll(couponListBean.getResult().getList());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("couponBeen", userCouponBeen);
                    bundle.putString("couponId", choosedCouponBean != null ? choosedCouponBean.getUserGetId() : "");
                    startActivity(PinTuanCouponListAct.class, bundle);
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast("appQueryAvailableCouponList：" + failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * 查询优惠券的数量
     */
    public void appQueryAvailableCouponCount(String price) {
        // Same parameters as the list request, plus the pickup contact phone in mode "3". The
        // request shows no loading indicator and ignores server failures, so the coupon label
        // keeps its old text when the call fails.
        Map<String, String> params = new HashMap<>();
        params.put("price", price);
        params.put("type", "6");
        params.put("goodsId", goodsDetailBean.getGoodsInfo().getId());
        params.put("shopId", shopId);
        //按配送方式传参，配送时附带收货地址信息，自取时附带取货人电话
        if (currentDeliveryType.equals("1") || currentDeliveryType.equals("2")) {
            params.put("deliveryType", currentDeliveryType);
            if (addressModel != null) {
                params.put("longitude", String.valueOf(addressModel.getLongitude()));
                params.put("latitude", String.valueOf(addressModel.getLatitude()));
                params.put("userPhone", addressModel.getPhone());
            }
        } else if (currentDeliveryType.equals("3")) {
            params.put("userPhone", qhrdhEt.getText().toString());
            params.put("deliveryType", "3");
        }
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "runOrder", "appQueryAvailableCouponCount", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // The reply is read without a null check on the parsed result object; only the
                // inner count bean is checked.
                CouponCountResult couponCountResult = JSON.parseObject(rv, CouponCountResult.class);
                CouponCountResult.CountBean couponCountBean = couponCountResult.getResult();
                // Every successful count reply clears the chosen coupon, hides the discount row
                // (a free group order keeps it shown) and recomputes the price. Any count query
                // therefore drops the user's choice.
                choosedCouponBean = null;
                if (!isGroupOpen) {
                    yhjeLl.setVisibility(View.GONE);
                }
                getPrice(false);
                couponLl.setEnabled(true);
                // A positive count shows, for example, "3张" (three coupons); zero or a missing
                // count shows "无可用" (none available), and the row is enabled either way.
                if (couponCountBean != null && couponCountBean.getCount() > 0) {
                    couponTv.setText(couponCountBean.getCount() + "张");
                } else {
                    couponTv.setText("无可用");
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after super.onCreate has set the content view, or the
        // @BindView lookups would find no views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds the order from the shared fields and posts it. For pickup the contact comes from the
     * two pickup fields; otherwise it comes from addressModel, which the pay button has already
     * checked. totalAmount comes from getPrice(false), so the chosen coupon is kept and the page
     * is refreshed as a side effect.
     */
    private void submitOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("isFree", isGroupOpen ? "1" : "0");//是否免单，0否，1是
        params.put("shopId", goodsDetailBean.getShopInfo().getShopId());
        params.put("dispatchMode", currentDeliveryType);
        if (currentDeliveryType.equals("3")) {
            //到店自取
            params.put("cneeName", qhrxmEt.getText().toString());
            params.put("cneeTel", qhrdhEt.getText().toString());
        } else {
            params.put("addressId", addressModel.getAddressId());
            params.put("cneeName", addressModel.getName());
            params.put("cneeTel", addressModel.getPhone());
        }
        params.put("totalAmount", getPrice(false));//支付金额
        params.put("freight", "0");//配送费 直接传0
        params.put("orderPort", "5");
        params.put("phoneImei", Tools.getDeviceId(this));
        params.put("serviceRemark", remarkEt.getText().toString());
        params.put("goodsId", goodsDetailBean.getGoodsInfo().getId());
        params.put("goodsName", goodsDetailBean.getGoodsInfo().getName());
        params.put("quantity", String.valueOf(goodsNumber));
        // Single buying sends the price as singlePrice with isAttend "0"; joining a group sends it
        // as groupPrice with isAttend "1".
        if (isSingleBuy) {
            params.put("singlePrice", goodsPrice);
            params.put("isAttend", "0");//是否参与，0否，1是
        } else {
            params.put("groupPrice", goodsPrice);
            params.put("isAttend", "1");//是否参与，0否，1是
        }
        params.put("skuId", skuId);
        params.put("spec", checkedSkuStrs);
        params.put("selectedCouponId", choosedCouponBean != null ? choosedCouponBean.getUserGetId() : "");

        // HashMap.put replaces earlier values, so for a bargain order goodsId, goodsName,
        // totalAmount and singlePrice are overwritten with the bargain fields and nowPrice; group
        // orders instead add groupId when it is non-empty.
        if (state == 1) {//砍价传议价单Id
            if (!TextUtils.isEmpty(bargainId))
                params.put("bargainId", bargainId);
            params.put("nowPrice", nowPrice);

            params.put("goodsId", goodsDetailBean.getGoodsInfo().getGoodsId());
            params.put("goodsName", goodsDetailBean.getGoodsInfo().getGoodsName());

            params.put("totalAmount", nowPrice);

            params.put("singlePrice", nowPrice);
        } else {//拼团
            if (!TextUtils.isEmpty(groupId))
                params.put("groupId", groupId);
        }

        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "pkOrder", "newOrderByP", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                Log.i("test2", rv);
                KCommitResultBean kCommitResultBean = JSON.parseObject(rv, KCommitResultBean.class);
                // Code "0" opens the next screen and finishes this one. A normal order goes to the
                // pay screen with orderType "5", and a free group order goes to the group detail
                // screen with queryType "2". Codes "1002" (goods already taken) and "1001" (group
                // price changed) show a dialog whose confirm button closes this screen. Any other
                // code is shown as a toast.
                if (kCommitResultBean != null) {
                    //0成功；1002商品已被带走；1001拼团价格发生变化
                    if ("0".equals(kCommitResultBean.resultcode)) {
                        String ordeId = kCommitResultBean.result.orderId;
                        Bundle b = new Bundle();
                        b.putString("orderId", ordeId);
                        b.putString("groupId", groupId);
                        if (!isGroupOpen) {
                            b.putString("orderType", "5");
                            b.putBoolean("isSingleBuy", isSingleBuy);
                            startActivityFinishThis(WOrderPayAct.class, b);
                        } else {
                            b.putString("queryType", "2");
                            startActivityFinishThis(PinTuanDetailAct.class, b);
                        }
                    } else if ("1002".equals(kCommitResultBean.resultcode)) {
                        showCommitDialog("一股神秘的力量将商品带走了", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                finish();
                            }
                        });
                    } else if ("1001".equals(kCommitResultBean.resultcode)) {
                        showCommitDialog("拼团价格发生变化", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                finish();
                            }
                        });
                    } else {
                        toast(kCommitResultBean.resultcode);
                    }
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast(failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * 查询上次在该店使用的收货地址
     */
    private void queryLastAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", goodsDetailBean.getShopInfo().getShopId());
        params.put("orderType", "5");
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "address", "queryLastAddressByShop", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                QueryLastAddressByShopReuslt queryLastAddressByShopReuslt = JSON.parseObject(rv, QueryLastAddressByShopReuslt.class);
                QueryLastAddressByShop queryLastAddressByShop = queryLastAddressByShopReuslt.getResult();
                if (!TextUtils.isEmpty(queryLastAddressByShop.getAddressId())) {
                    addressModel = null;
                    addressModel = new AddressItemBean();
                    addressModel.setProvinceName(queryLastAddressByShop.getProvince());
                    addressModel.setAreaName(queryLastAddressByShop.getArea());
                    addressModel.setCity(queryLastAddressByShop.getCity());
                    addressModel.setAddressId(queryLastAddressByShop.getAddressId());
                    addressModel.setAddress(queryLastAddressByShop.getAddress());
                    addressModel.setLbsName(queryLastAddressByShop.getLbsName());
                    if (!TextUtils.isEmpty(queryLastAddressByShop.getLatitude())) {
                        addressModel.setLatitude(Double.parseDouble(queryLastAddressByShop.getLatitude()));
                    }
                    if (!TextUtils.isEmpty(queryLastAddressByShop.getLongitude())) {
                        addressModel.setLongitude(Double.parseDouble(queryLastAddressByShop.getLongitude()));
                    }
                    addressModel.setSex(String.valueOf(queryLastAddressByShop.getSex()));
                    addressModel.setName(queryLastAddressByShop.getCneeName());
                    addressModel.setPhone(queryLastAddressByShop.getCneeTel());
                    addressModel.setHouseNum(queryLastAddressByShop.getHouseNum());
                    setAddress(addressModel, true);
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {

            }

            @Override
            public void connectFail(String msg) {

            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * 查询上次的取货人信息
     */
    private void queryLastCnee() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "orderpk", "queryLastCnee", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                Log.i("test2", rv);
                LastCneeBean lastCneeBean = JSON.parseObject(rv, LastCneeBean.class);
                if (lastCneeBean != null) {
                    if (lastCneeBean.result != null) {
                        qhrxmEt.setText(lastCneeBean.result.cneeName);
                        qhrdhEt.setText(lastCneeBean.result.cneeTel);
                    }
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {

            }

            @Override
            public void connectFail(String msg) {

            }

            @Override
            public void end() {

            }
        });
    }
}
