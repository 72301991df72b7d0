/*
 * Shows one takeaway shop with goods, reviews and shop-detail tabs, a header with coupons and a
 * collect toggle, and a cart bar at the bottom. getShopInfo fetches the shop, and setShopInfo
 * hands the result out to the header views, to the goods fragment, to a bundle held for the detail
 * fragment until its view exists, and to an OnGetShopInfoEvent on the EventBus. Cart state lives
 * in the ShopCar singleton; its add, minus and clear events, and onResume, all lead into
 * refreshCart, which works out the count, the total and the gap to the minimum order. The activity
 * registers on the bus in initView and unregisters in onDestroy, and every request uses
 * RequestListener for the loading dialog and error toasts.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopCarListRecyclerAdapter;
import com.norsalia.users.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.users.adapters.WQuanAdpater;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.AddGoodsAnimEvent;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.fragments.ShopGoodsFragment;
import com.norsalia.users.fragments.ShopInfoFragment;
import com.norsalia.users.fragments.ShopPingjiaFragment;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.OnItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 外卖商家首页：商品、评价、商家三个tab，顶部店铺信息和店铺优惠券，底部购物车
 */
public class WShopAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.shop_logo_iv)
    ImageView shopLogoIv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.shop_desc_tv)
    TextView shopDescTv;
    @BindView(R.id.shop_notice_tv)
    TextView shopNoticeTv;
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.shop_tab)
    CommonTabLayout shopTab;
    @BindView(R.id.shop_vp)
    ViewPager shopVp;
    @BindView(R.id.cart_list_ll)
    LinearLayout cartListLl;
    @BindView(R.id.clear_cart_tv)
    TextView clearCartTv;
    @BindView(R.id.cart_list_rv)
    RecyclerView cartListRv;
    @BindView(R.id.cart_fl)
    FrameLayout cartFl;
    @BindView(R.id.cart_count_tv)
    TextView cartCountTv;
    @BindView(R.id.cart_price_tv)
    TextView cartPriceTv;
    @BindView(R.id.settle_tv)
    TextView settleTv;

    /**
     * Identifies the shop in every request and in every ShopCar lookup.
     */
    private String shopId;
    //上个页面选中的收货地址，用来算距离
    private AddressItemBean choosedAddress;
    /**
     * Null until the shop query succeeds. Until then refreshCart uses a start price of "0".
     */
    private ShopInfo shopInfo;
    /**
     * Copied from the server's isCollect flag on each shop load and flipped after each successful
     * collect request. It also decides which collect method is called.
     */
    private boolean isCollect = false;
    private ShopGoodsFragment goodsFragment;
    private ShopInfoFragment infoFragment;
    //商家页的数据，商家页建好后再填
    private Bundle infoBundle;
    /**
     * Created on the first refreshCart call and refreshed in place after that.
     */
    private ShopCarListRecyclerAdapter cartAdapter;

    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
        choosedAddress = (AddressItemBean) parms.getSerializable("choosedAddress");
    }

    @Override
    public int getLayout() {
        return R.layout.act_wshop;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Registered before any request starts, so cart and animation events are not missed. This
        // pairs with unregister in onDestroy.
        EventBus.getDefault().register(this);
        backIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        cartFl.setOnClickListener(this);
        clearCartTv.setOnClickListener(this);
        settleTv.setOnClickListener(this);
        couponRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cartListRv.setLayoutManager(new LinearLayoutManager(this));

        goodsFragment = ShopGoodsFragment.newInstance(shopId);
        // Starts with an empty bundle; the real details arrive later through showInfo.
        infoFragment = ShopInfoFragment.newInstance(new Bundle());
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(goodsFragment);
        fragments.add(ShopPingjiaFragment.newInstance(shopId));
        fragments.add(infoFragment);
        ShopFragmentViewPagerAdapter pagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        // 三页都留在内存里，店铺信息回来时商家页已经建好
        shopVp.setOffscreenPageLimit(2);
        shopVp.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : new String[]{"商品", "评价", "商家"}) {
            tabEntities.add(new TabEntity(title, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        shopTab.setTabData(tabEntities);
        shopTab.setTextSelectColor(ContextCompat.getColor(this, R.color.color_ff314a));
        shopTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                shopVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        shopVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shopTab.setCurrentTab(position);
                // Selecting any page also tries again to fill the detail page, in case its view
                // did not exist yet when the shop data arrived.
                showInfo();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The cart bar is drawn from ShopCar before the shop loads, so an existing cart shows at
        // once, using a start price of 0.
        refreshCart();
        getShopInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.collect_iv:
                if (Tools.isUserLogined()) {
                    collect();
                } else {
                    startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                }
                break;
            case R.id.cart_fl:
                // The cart list opens or closes only when this shop has goods in the cart; with an
                // empty cart the tap does nothing.
                if (ShopCar.getInstance().getGoodsCountInShop(shopId) > 0) {
                    cartListLl.setVisibility(cartListLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.clear_cart_tv:
                cartListLl.setVisibility(View.GONE);
                // The expanded list is hidden before this shop's goods are cleared from the shared
                // cart.
                ShopCar.getInstance().clearShop(shopId, false);
                break;
            case R.id.settle_tv:
                // 购物车页面按店铺结算（登录、校验订单、确认订单）
                startActivity(TotalShopCartAct.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录回来后重新取店铺信息（收藏状态、优惠券领取状态）
        if (requestCode == ContactUtils.LOGIN_RESULT && Tools.isUserLogined()) {
            // Shop info is fetched again only for the login request code, and only if the login
            // actually went through.
            getShopInfo();
        }
    }

    /**
     * 店铺信息
     */
    private void getShopInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // Coordinates come from the address passed in if there is one, otherwise from the app's
        // stored location; if neither exists they are left out.
        if (choosedAddress != null) {
            params.put("userLongitude", String.valueOf(choosedAddress.getLongitude()));
            params.put("userLatitude", String.valueOf(choosedAddress.getLatitude()));
        } else if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        OkHttpUtils.getInstance().doPost("http://shop-api.example/read_interface/cmd/", "readShop", "queryShopInfo", params, new RequestListener() {
            @Override
            public void success(String rv) {
                ShopInfoResult result = JSON.parseObject(rv, ShopInfoResult.class);
                // A reply without a result object changes nothing on screen.
                if (result.result != null) {
                    setShopInfo(result.result);
                }
            }
        });
    }

    private void setShopInfo(ShopInfo info) {
        shopInfo = info;
        titleTv.setText(info.getShopName());
        shopNameTv.setText(info.getShopName());
        Tools.loadImg(this, info.getLogo(), shopLogoIv);
        // Start price, freight and delivery minutes are shown exactly as the server sent them.
        shopDescTv.setText(String.format("起送¥%s  配送¥%s  约%s分钟", info.getStartPrice(), info.freight, info.dispatchTime));
        shopNoticeTv.setVisibility(TextUtils.isEmpty(info.notice) ? View.GONE : View.VISIBLE);
        // The text is set even when the notice is hidden; visibility alone decides whether it
        // shows.
        shopNoticeTv.setText(String.format("公告：%s", info.notice));
        // Only the string "1" counts as collected; any other value, or null, shows the outline
        // icon.
        isCollect = "1".equals(info.isCollect);
        collectIv.setImageResource(isCollect ? R.drawable.sc_yes : R.drawable.sc);
        if (info.couponList != null && info.couponList.size() > 0) {
            couponRv.setVisibility(View.VISIBLE);
            // The ShopCoupon list is copied into a list of the base coupon type that the adapter
            // takes. The click handler casts each coupon back to ShopCoupon to reach couponId.
            couponRv.setAdapter(new WQuanAdpater(this, new ArrayList<WaimaiShopInfoResult.Coupon>(info.couponList))
                    .setOnItemClickListener(new OnItemClickListener<WaimaiShopInfoResult.Coupon>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, WaimaiShopInfoResult.Coupon coupon, int position) {
                            // Clicks on coupons already marked as taken (isGet 1) are ignored.
                            if (coupon.getIsGet() != 1) {
                                getCoupon((ShopCoupon) coupon);
                            }
                        }
                    }));
        } else {
            couponRv.setVisibility(View.GONE);
        }

        goodsFragment.setShopInfo(info);
        // A new bundle is built on every load. showInfo hands it to the detail fragment and then
        // drops it, so a later reload is applied again.
        infoBundle = new Bundle();
        infoBundle.putString(ShopInfoFragment.KEY_SHOP_ADDRESS, info.address);
        infoBundle.putStringArrayList(ShopInfoFragment.KEY_CERTIFICATES, info.certificates);
        infoBundle.putStringArrayList(ShopInfoFragment.KEY_ENVIRONMENTS, info.pics);
        infoBundle.putString(ShopInfoFragment.KEY_LINK_TEL, info.serviceTel);
        infoBundle.putString(ShopInfoFragment.KEY_ANNOUNCE, info.notice);
        infoBundle.putString(ShopInfoFragment.KEY_BUSINESS_WEEK, info.businessWeekDesc);
        infoBundle.putString(ShopInfoFragment.KEY_BUSINESS_TIME, info.businessHours);
        infoBundle.putString(ShopInfoFragment.KEY_DISPATCH, info.dispatchType);
        // The shop point is written as longitude, then latitude, joined by a comma.
        infoBundle.putString(ShopInfoFragment.KEY_SHOP_POINT, info.longitude + "," + info.latitude);
        showInfo();
        // 商品页收到后按店铺状态去取商品列表（getGoodsListData）
        EventBus.getDefault().post(new OnGetShopInfoEvent(!"1".equals(info.getBusinessStatus()),
                "1".equals(info.getIsInBusiness()), "1".equals(info.getIsPreDelivery())));
        // The cart bar is redrawn after shopInfo is set, so the minimum-order check uses the real
        // start price instead of "0".
        refreshCart();
    }

    /**
     * 商家页已建好且有数据时填入，只填一次
     */
    private void showInfo() {
        // Needs both the data and a created fragment view, so whichever arrives second triggers
        // the fill. Clearing the bundle stops later page swipes from filling it again.
        if (infoBundle != null && infoFragment.getView() != null) {
            infoFragment.setShopInfo(infoBundle);
            infoBundle = null;
        }
    }

    /**
     * 商品列表，交给ShopGoodsFragment显示
     */
    public void getGoodsListData() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        OkHttpUtils.getInstance().doPost("http://shop-api.example/read_interface/cmd/", "goods", "queryGoodsList", params, new RequestListener() {
            @Override
            public void success(String rv) {
                QueryGoodsListResult result = JSON.parseObject(rv, QueryGoodsListResult.class);
                // Only a result with a non-null list is posted. The result object itself is the
                // event, and it reaches the bus subscribers for its type.
                if (result.getResult() != null && result.getResult().getList() != null) {
                    EventBus.getDefault().post(result.getResult());
                }
            }
        });
    }

    /**
     * 领取店铺优惠券
     */
    private void getCoupon(final ShopCoupon coupon) {
        // Without a login the coupon request is not sent. The login screen opens instead, and
        // onActivityResult then reloads the shop, which also refreshes whether each coupon has
        // been taken.
        if (!Tools.isUserLogined()) {
            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("couponId", coupon.couponId);
        params.put("shopId", shopId);
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "wCoupon", "getShopInnerCoupon", params, new RequestListener() {
            @Override
            public void success(String rv) {
                // The toast shows the server's description. The coupon is then marked as taken
                // locally and the list redrawn, without reloading the shop.
                toast(JSON.parseObject(rv, ResultBean.class).getResultdesc());
                coupon.setIsGet(1);
                couponRv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * 收藏/取消收藏店铺
     */
    private void collect() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", "1");
        // The method follows the current state: a collected shop sends delShopCollect and any
        // other sends addShopCollect. shopType is always "1".
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", "collect", isCollect ? "delShopCollect" : "addShopCollect", params, new RequestListener() {
            @Override
            public void success(String rv) {
                // The flag changes only on success, so a failed request leaves both the icon and
                // the state unchanged.
                isCollect = !isCollect;
                collectIv.setImageResource(isCollect ? R.drawable.sc_yes : R.drawable.sc);
                toast(isCollect ? "收藏成功" : "已取消收藏");
            }
        });
    }

    /**
     * 底部购物车：数量、金额、起送价，以及展开的已选商品列表
     */
    private void refreshCart() {
        // A shop with no entry in ShopCar's map counts as zero goods and a zero total.
        ShopCar.ShopStat shopStat = ShopCar.getInstance().shops.get(shopId);
        int count = shopStat == null ? 0 : shopStat.count;
        double total = shopStat == null ? 0 : shopStat.totalPrice;
        String startPrice = shopInfo == null ? "0" : shopInfo.getStartPrice();
        // lack is the start price minus the cart total, with an empty start price treated as 0.
        // For example, a start price of "20" and a total of 15.5 give 4.5.
        BigDecimal lack = new BigDecimal(TextUtils.isEmpty(startPrice) ? "0" : startPrice).subtract(BigDecimal.valueOf(total));
        cartCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        cartCountTv.setText(String.valueOf(count));
        cartPriceTv.setText(count > 0 ? "¥" + BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : "未选购商品");
        // Settling needs at least one item and a total that reaches the start price, which means
        // lack is zero or negative.
        boolean canSettle = count > 0 && lack.signum() <= 0;
        settleTv.setEnabled(canSettle);
        settleTv.setBackgroundColor(ContextCompat.getColor(this, canSettle ? R.color.color_ff314a : R.color.color_999999));
        // With the example above the button reads 还差¥4.50起送. With an empty cart it shows the start
        // price as sent, such as ¥20起送. Once lack reaches zero it reads 去结算.
        settleTv.setText(canSettle ? "去结算" : count > 0 ? "还差¥" + lack.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "起送" : "¥" + startPrice + "起送");
        // Closes the expanded list when the cart empties, so the bar never shows an open empty
        // list.
        if (count == 0) {
            cartListLl.setVisibility(View.GONE);
        }
        if (cartAdapter == null) {
            cartAdapter = new ShopCarListRecyclerAdapter(this, shopId, ShopCar.getInstance().getShopCarListWrapper(shopId));
            cartListRv.setAdapter(cartAdapter);
        } else {
            cartAdapter.refresh(ShopCar.getInstance().getShopCarListWrapper(shopId));
        }
        // The cart icon's current window position is passed to the goods fragment on every
        // refresh.
        int[] location = new int[2];
        cartFl.getLocationInWindow(location);
        goodsFragment.setShopCartPosition(location);
    }

    /**
     * Every ShopCar change event simply redraws the cart bar; the event's contents are not read.
     */
    @Subscribe
    public void onAddFinish(ShopCar.AddFinishEvent event) {
        refreshCart();
    }

    @Subscribe
    public void onMinusFinish(ShopCar.MinusFinishEvent event) {
        refreshCart();
    }

    @Subscribe
    public void onClearFinish(ShopCar.OneShopClearFinishEvent event) {
        refreshCart();
    }

    @Subscribe
    public void onAllClearFinish(ShopCar.AllClearFinishEvent event) {
        refreshCart();
    }

    /**
     * 加购动画：红点从加号飞到购物车
     */
    @Subscribe
    public void onAddGoodsAnim(AddGoodsAnimEvent event) {
        // The dot is added to the decor view so it can fly across all the other views in the
        // window.
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        final ImageView dot = new ImageView(this);
        dot.setImageResource(R.drawable.shape_add_goods_red_point);
        int size = Tools.dip2px(this, 16);
        decorView.addView(dot, new ViewGroup.LayoutParams(size, size));
        int[] end = new int[2];
        cartFl.getLocationInWindow(end);
        int[] start = event.getStartLocation();
        // The dot sits at the decor view's top-left corner, so window coordinates work directly as
        // offsets. It travels from the start point to the horizontal centre of the cart icon's top
        // edge.
        TranslateAnimation animation = new TranslateAnimation(start[0], end[0] + cartFl.getWidth() / 2, start[1], end[1]);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted, so the view is taken out only after the current animation
                // callback has returned.
                dot.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(dot);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dot.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从购物车/确认订单页回来时购物车可能已变
        refreshCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it the bus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 本页请求的公共回调：失败时提示
     */
    private abstract class RequestListener implements OkHttpListener {
        @Override
        public void start() {
            showLoading();
        }

        @Override
        public void logout() {

        }

        @Override
        public void fail(String resultCode, String resultDesc) {
            toast(resultDesc);
        }

        @Override
        public void connectFail(String msg) {
            toast(msg);
        }

        @Override
        public void end() {
            hideLoading();
        }
    }

    /**
     * fastjson fills the public result field from the result member of the reply.
     */
    public static class ShopInfoResult extends ResultBean {
        public ShopInfo result;
    }

    /**
     * 店铺信息：商品页要的字段之外，还有店铺详情、收藏状态和店铺优惠券
     */
    public static class ShopInfo extends WaimaiShopInfoResult.WaimaiShopInfoBean {
        public String address;
        public String serviceTel;
        public String notice;
        public String businessHours;
        public String businessWeekDesc;
        public String dispatchType;
        public String freight;
        public String dispatchTime;
        public String longitude;
        public String latitude;
        public String isCollect;
        public ArrayList<String> pics;
        public ArrayList<String> certificates;
        /**
         * Typed as ShopCoupon so that each coupon keeps the couponId that getCoupon sends.
         */
        public List<ShopCoupon> couponList;
    }

    /**
     * Adds couponId to the base coupon; getCoupon sends it as the request's coupon key.
     */
    public static class ShopCoupon extends WaimaiShopInfoResult.Coupon {
        public String couponId;
    }
}
