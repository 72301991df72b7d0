/*
 * Checkout screen for a food order that is either delivered (page 0) or picked up in store (page
 * 1). It starts from an order check result and original order bundle passed in the intent, draws
 * goods, activities, fees, discounts and totals, and re-runs the server check whenever the
 * address, the mode or the coupons change. A new address first passes a freight recalculation that
 * may ask the user to confirm a changed fee; time slots are fetched through OkHttp callbacks and
 * handed to a weakly referenced Handler that applies them on the main thread. Coupon choices
 * arrive from the chooser screens, onActivityResult and an EventBus event, and setDiscountByCoupon
 * redraws the labels and re-checks the order. Submitting validates address or phone and slot, may
 * confirm the arrival time, refreshes a fastest slot chosen over 3 minutes earlier, then posts the
 * order and routes on the result code.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommitOrderActivityListAdapter;
import com.norsalia.users.adapters.CommitOrderGoodsListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.AvailableCouponCount;
import com.norsalia.users.beans.AvailableCouponList;
import com.norsalia.users.beans.ChangeFreightResult;
import com.norsalia.users.beans.CheckOrderResult;
import com.norsalia.users.beans.ChoosedPintuanCouponEvent;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.QueryLastAddressByShop;
import com.norsalia.users.beans.SendTimeListResult;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.beans.WaimaiOrderBean;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.fragments.CommitPSFragment;
import com.norsalia.users.fragments.CommitZQFragment;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonUtils;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.RemarkDialog;
import com.norsalia.users.ui.SendTimeListDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommitOrderAct extends BaseActivity {
    /**
     * Request code for the address list; onActivityResult uses it to decide between applying a
     * chosen address and re-reading the current one from the server.
     */
    private final int REQUEST_CHOOSE_ADDRESS = 1;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.commit_tab)
    CommonTabLayout commitTab;
    @BindView(R.id.commit_vp)
    ViewPager commitVp;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.goods_list_rv)
    RecyclerView goodsListRv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.xiaoji_price_tv)
    TextView xiaojiPriceTv;
    @BindView(R.id.freight_price)
    TextView freightPrice;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.youhui_info_tv)
    TextView youhuiInfoTv;
    @BindView(R.id.youhui_price_tv)
    TextView youhuiPriceTv;
    @BindView(R.id.youhui_tv)
    TextView youhui_tv;
    @BindView(R.id.activity_list_rv)
    RecyclerView activityListRv;
    @BindView(R.id.youhui_line)
    View youhuiLine;

    /**
     * Pickup agreement flag, starting true; tryToPayOrder refuses a pickup order while it is
     * false. Being static, its value is shared by every instance of this screen.
     */
    public static boolean isChecked = true;
    //商家专享劵
    @BindView(R.id.shop_couponTv)
    TextView shopCouponTv;
    @BindView(R.id.food_pack_price)
    TextView foodPackPrice;
    @BindView(R.id.food_pack_layout)
    FrameLayout foodPackLayout;

    @BindView(R.id.freight_layout)
    FrameLayout freightLayout;
    @BindView(R.id.shopCouponLayout)
    FrameLayout shopCouponLayout;
    @BindView(R.id.useCouponLayout)
    FrameLayout useCouponLayout;

    @BindView(R.id.remarks_tv)
    TextView remarksTv;
    @BindView(R.id.remarks_layout)
    LinearLayout remarksLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.balance_switch)
    Switch balanceSwitch;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.balanceLayout)
    RelativeLayout balanceLayout;

    //下单时传入页面
    private Bundle bundleParams;
    /**
     * Page 0 (delivery) and page 1 (pickup); setTime and setDispatchTime pick one of them by the
     * flag 1 or 3.
     */
    private CommitPSFragment psFragment;
    private CommitZQFragment zqFragment;
    /**
     * Current pager position, 0 for delivery and 1 for pickup. It is sent as isSelfTake to the
     * check and order requests and decides which time list, fee rows and validation apply.
     */
    private int isSelfTake;//是否自提
    /**
     * Read from the intent extras; only "1" makes the pickup tab visible.
     */
    private String isPickup = "";
    /**
     * Replaced in doBusiness; its length is the page count the adapter reports, so one title means
     * only the delivery page is reachable.
     */
    private String[] mTabTitles = {"外卖配送", "到店自取"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Last results of the coupon count query: count drives the platform coupon label couponTv and
     * count2 the shop coupon label. setDiscountByCoupon falls back to them when a choice is
     * cleared.
     */
    private int count, count2;//优惠、红包数量
    /**
     * Balance actually applied, set when the switch turns on to the smaller of the user balance
     * and the order total; pay sends it as balanceDeduction.
     */
    private BigDecimal balance;

    /**
     * Message codes for CommitHandler; the two success codes carry the parsed list in obj, the
     * request type in arg1 and the pay flag in arg2.
     */
    private static final int GET_SEND_TIME_LIST = 1;
    private static final int GET_SEND_TIME_LIST_FAIL = 2;
    private static final int GET_SELF_SEND_TIME_LIST = 3;
    private static final int GET_SELF_SEND_TIME_LIST_FAIL = 4;
    private AddressItemBean address;
    /**
     * Pickup phone set through setZQPhone; a pickup order cannot be submitted while it is empty,
     * and pay sends it as cneeTel.
     */
    private String cneeTel = "";

    /**
     * Replaced by each time list response. "1" makes later time requests show loading and lets the
     * slot dialog open; "0" makes tryToPayOrder compare the chosen time with now.
     */
    private String isPreDelivery = "0";//是否预约
    /**
     * Chosen slot, kept static so every helper sees the same value; initView clears both so a slot
     * from an earlier screen does not carry over, and pay joins them as selectTime.
     */
    public static String date;//预约日期
    public static String time;//预约时间
    /**
     * Last positive freight that setFreight displayed.
     */
    private String freight = "";
    /**
     * goToPay reads it to decide whether the slot must be refreshed before the order is posted.
     */
    private boolean isFastest;//当前计算的订单是否是闪电送达

    /**
     * Collects every Rx subscription so onDestroy can cancel requests still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives time-list results from OkHttp callbacks, which run off the main thread, and applies
     * them on the main thread.
     */
    private CommitHandler mHandler = new CommitHandler(this);
    /**
     * Time initView ran, in milliseconds; goToPay measures how long the screen has been open from
     * it.
     */
    private long time1;
    /**
     * Request code shared by the platform coupon list and the shop coupon chooser.
     */
    private final int REQ_CHOOSE_COUPON = 3;

    /**
     * Always holds both pages in the order delivery, pickup, even when only one tab title is
     * shown.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Latest check result; shop id, goods, prices and freight for most requests are read from it,
     * and several requests skip themselves while it is null.
     */
    private CheckOrderResult checkOrder;//接口返回数据
    //优惠券
    private UserCouponBo selectedCoupon, shopCoupon;
    /**
     * totalPrice is the payable total plus the total discount, set in setCheckOrder; totalPrice1
     * is what is left after the balance deduction and becomes totalAmount while the balance switch
     * is on.
     */
    private String totalPrice = "", totalPrice1 = "";
    /**
     * Delivery tip kept so switching back from the pickup page can restore it; empty when the
     * order has no discount.
     */
    private String psTip = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: stop events, cancel requests, drop queued handler messages and clear
        // the weak reference, so a late response cannot reach this destroyed screen.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.mActivity.clear();
        super.onDestroy();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_commit_order;
    }

    @Override
    public void initView(View view) {
        // Registered here so doEvent can receive shop coupon choices; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Start point for the open-time check in goToPay.
        time1 = System.currentTimeMillis();
        // Clears the shared slot so tryToPayOrder demands a fresh choice on this screen.
        date = null;
        time = null;
        getWindow().getDecorView().setBackgroundResource(R.color.color_f2f2f2);
        // From API 23 setSheetStatusBar styles the status bar; on API 21 and 22 it is painted
        // black; older versions are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSheetStatusBar();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        titleFg.setVisibility(View.GONE);
        titleTv.setText(R.string.commit_order);

        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view does the scrolling.
        goodsListRv.setNestedScrollingEnabled(false);
        activityListRv.setNestedScrollingEnabled(false);

        payTv.setOnClickListener(this);
        remarksLayout.setOnClickListener(this);
        backIv.setOnClickListener(this);
        useCouponLayout.setOnClickListener(this);
        shopCouponLayout.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        //bundleExtras中的参数
        Bundle bundleExtras = getIntent().getExtras();
        // Local result from the extras; it shadows the field until setCheckOrder copies it in.
        CheckOrderResult checkOrder = null;
        if (bundleExtras != null) {
            checkOrder = bundleExtras.getParcelable("checkOrder");
            bundleParams = bundleExtras.getBundle("bundleParams");
            isPickup = bundleExtras.getString("isPickup");
        }

        // Starts from the address chosen on the main tab; when it has no id the last used address
        // is looked up below.
        address = MainTabAct.mWaimaiChoosedAddress;

        // Runs before the fragments exist, so setCheckOrder's psFragment null check skips the
        // out-of-scope clearing on this first pass.
        if (checkOrder != null) {
            setCheckOrder(checkOrder);
        }

        // Only "1" offers pickup; otherwise a single delivery title leaves the pager with one page
        // and the tab strip is hidden.
        if (TextUtils.equals("1", isPickup)) {
            mTabTitles = new String[]{"外卖配送", "到店自取"};
            commitTab.setVisibility(View.VISIBLE);
        } else {
            mTabTitles = new String[]{"外卖配送"};
            commitTab.setVisibility(View.GONE);
        }

        // Both pages are built in every case; the adapter's count decides which ones can be
        // reached.
        psFragment = CommitPSFragment.newInstance(checkOrder);
        zqFragment = CommitZQFragment.newInstance(bundleExtras, checkOrder.getShopName());
        fragments.add(psFragment);
        fragments.add(zqFragment);
        for (String tabTitle : mTabTitles) {
            mTabEntities.add(new TabEntity(tabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        commitTab.setTabData(mTabEntities);
        commitTab.setTextSelectColor(ContextCompat.getColor(mContext, R.color.color_ff314a));

        commitVp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // With a limit equal to the page count both pages stay alive, so their state survives
        // switching tabs.
        commitVp.setOffscreenPageLimit(fragments.size());

        commitVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commitTab.setCurrentTab(position);
                isSelfTake = position;
                // Pickup has no freight row, shows the pickup rules and fetches pickup slots with
                // type 0, which takes the first slot without a dialog.
                if (isSelfTake == 1) {
                    freightLayout.setVisibility(View.GONE);
                    freightPrice.setText("");
                    tipsTv.setText(R.string.self_take_rules);
                    tipsTv.setVisibility(View.VISIBLE);
                    getZQDispatchTimeList(0, 0);
                } else {
                    // Back on delivery the discount tip is restored, or the tip row is hidden when
                    // there is none.
                    if (TextUtils.isEmpty(psTip)) {
                        tipsTv.setVisibility(View.INVISIBLE);
                    } else {
                        tipsTv.setText(psTip);
                    }
                }
                selectedCoupon = null;
                shopCoupon = null;
                if (address == null || TextUtils.isEmpty(address.getAddressId())) {
                    queryLastAddress();
                } else {
                    setAddressInfo(address);
                }

                refreshOrder(true, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab taps move the pager; the pager listener above moves the tab back, so both stay in
        // step.
        commitTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                commitVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Initial address: look it up when none with an id is known, otherwise apply it, which
        // also fetches delivery slots.
        if (address == null || TextUtils.isEmpty(address.getAddressId())) {
            queryLastAddress();
        } else {
            setAddressInfo(address);
        }

        // First server re-check, with coupon counts queried afterwards.
        refreshOrder(true, true);
    }

    /**
     * Serves the shared fragments list, sized by the tab titles rather than by the list.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.remarks_layout:
                showRemarkDialog();
                break;
            case R.id.pay_tv:
                tryToPayOrder();
                break;
            case R.id.useCouponLayout:
                // Coupons are offered only in pickup mode or once a saved delivery address exists,
                // because the coupon queries send the address coordinates and phone.
                if (isSelfTake == 1 || (address != null && !TextUtils.isEmpty(address.getAddressId()))) {
                    queryCouponList();
                }
                break;
            case R.id.shopCouponLayout:
                if (isSelfTake == 1 || (address != null && !TextUtils.isEmpty(address.getAddressId()))) {
                    // The activity ids are copied into an ArrayList so they can go into the
                    // Bundle; the current shop coupon ids, or empty strings, and the threshold
                    // price are handed to the chooser.
                    ArrayList<Integer> actlist = new ArrayList<>();
                    actlist.addAll(checkOrder.getActlist());
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", checkOrder.getShopId());
                    bundle.putString("couponId", shopCoupon == null ? "" : shopCoupon.getCouponId());
                    bundle.putString("userGetId", shopCoupon == null ? "" : shopCoupon.getUserGetId());
                    bundle.putString("price", checkOrder.getThresholdPrice());
                    bundle.putIntegerArrayList("actlist", actlist);
                    startActivityForResult(ChooseShopCashAct.class, bundle, REQ_CHOOSE_COUPON);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A chosen address goes through the freight check before it is applied; any other result
        // re-reads the current address from the server so its details and freight are current.
        if (requestCode == REQUEST_CHOOSE_ADDRESS) {
            if (resultCode == ContactUtils.CHOOSE_ADDRESS_RESULT) {
                // Reached only with the address result code; data is read without a null check.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    AddressItemBean addressModel = (AddressItemBean) bundle.getSerializable("addressModel");
                    if (addressModel != null) {
                        changeFreightByAddress(addressModel);
                    }
                }
            } else if (address != null && !TextUtils.isEmpty(address.getAddressId())) {
                queryAddressDetail(address.getAddressId());
            }
        } else if (requestCode == REQ_CHOOSE_COUPON) {
            // Both coupon screens report under this code; the returned coupon becomes
            // selectedCoupon while shopCoupon is kept, then setDiscountByCoupon redraws and
            // re-checks.
            if (data != null) {
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    selectedCoupon = (UserCouponBo) mBundle.getSerializable("useCoupon");
                    setDiscountByCoupon(selectedCoupon, shopCoupon);
                }
            }
        }
    }

    /**
     * Fetches full details for an address id and passes them to changeFreightByAddress; loading
     * hides on error or completion, and an empty result changes nothing.
     */
    private void queryAddressDetail(@NonNull String addressId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        Observable
                .create(new GeneralOnSubscribe<AddressItemBean>("http://read.shop.example/read_interface/cmd/", "address", "queryAddressDetail", params, AddressItemBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<AddressItemBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<AddressItemBean> resultBean) {
                        AddressItemBean result = resultBean.getResult();
                        if (result != null) {
                            changeFreightByAddress(result);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * 去选择收货地址的页面
     */
    public void goToChooseAddress() {
        // Type 1, shop id, current freight and the free-freight flag go to the address list
        // together with the current address id; the choice returns to onActivityResult under
        // REQUEST_CHOOSE_ADDRESS.
        Bundle b = new Bundle();
        b.putInt("type", 1);
        b.putString("shopId", checkOrder.getShopId());
        b.putString("freight", checkOrder.getFreight());
        b.putBoolean("isFreightFree", "1".equals(checkOrder.getIsFreightFree()));
        if (address != null) {
            b.putString("addressId", address.getAddressId());
        }
        startActivityForResult(AddressListAct.class, b, REQUEST_CHOOSE_ADDRESS);
    }

    /**
     * Applies an address that has an id: stores it, posts it on the EventBus and reconciles
     * coupons if the phone changed. Delivery slots are requested for the given address id whether
     * or not it was applied.
     */
    public void setAddressInfo(@NonNull AddressItemBean address) {
        if (!TextUtils.isEmpty(address.getAddressId())) {
            String originPhone;
            // originPhone is null without a previous address, so the first address counts as a
            // phone change unless its own phone is null too.
            if (this.address == null) {
                originPhone = null;
            } else {
                originPhone = this.address.getPhone();
            }
            this.address = address;
            EventBus.getDefault().post(this.address);

            String nowPhone = address.getPhone();
            // Coupon availability is queried with the address phone, so on a change a selected
            // coupon bound to another phone is dropped, and with no selection the counts are
            // re-queried.
            if (!TextUtils.equals(originPhone, nowPhone)) {
                //如果收货地址的电话与所选择的条码券电话不同，则重置为未选中状态
                if (selectedCoupon != null) {
                    if (!TextUtils.isEmpty(selectedCoupon.getPhone())
                            && !TextUtils.equals(selectedCoupon.getPhone(), nowPhone)) {
                        setDiscountByCoupon(null, null);
                    }
                } else {
                    queryCouponCount();
                }
            }
        }

        // Type 0 and pay 0: the first slot is filled in without a dialog and no order is placed.
        getPSDispatchTimeList(0, address.getAddressId(), 0);
    }

    /**
     * 根据地址改变运费
     */
    private void changeFreightByAddress(AddressItemBean newAddress) {
        // Asks the server for the freight at the new address for the current goods total; the
        // address only becomes current inside onNext, through setAddressInfo followed by a
        // refreshOrder that clears the coupons.
        if (checkOrder != null) {
            HashMap<String, Object> params = new HashMap<>(20);
            params.put("addressId", newAddress.getAddressId());
            params.put("totalAmount", checkOrder.getTotalPriceNotFreight());
            params.put("shopId", checkOrder.getShopId());
            Observable
                    .create(new GeneralOnSubscribe<ChangeFreightResult>("http://read.shop.example/read_interface/cmd/", "apporder", "calculateAfterChange", params, ChangeFreightResult.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<ChangeFreightResult>>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<ChangeFreightResult> resultBean) {
                            // Free-freight shops accept any address, with a toast only when the id
                            // differs from the current one.
                            if ("1".equals(checkOrder.getIsFreightFree())) {
                                //店铺免配送费
                                if (address != null && address.getAddressId() != null) {
                                    String originalAddressId = address.getAddressId();
                                    if (!newAddress.getAddressId().equals(originalAddressId)) {
                                        toast("收货地址发生了改变");
                                    }
                                }
                                setAddressInfo(newAddress);
                                refreshOrder(false, false);
                            } else {
                                String freight = resultBean.getResult().getFreight();

                                // The comparison uses compareTo, so values that differ only in
                                // scale, such as "5" and "5.00", count as the same freight.
                                BigDecimal freightBD = MoneyUtils.getBigDecimal(freight);
                                BigDecimal originalFreightBD = MoneyUtils.getBigDecimal(checkOrder.getFreight());
                                // Changed freight: the same address id is re-applied silently, a
                                // different address needs confirmation in a dialog showing the old
                                // and new fee, and with no current address it is applied directly.
                                if (originalFreightBD.compareTo(freightBD) != 0) {
                                    if (address != null) {
                                        if (newAddress.getAddressId().equals(address.getAddressId())) {
                                            setAddressInfo(newAddress);
                                            refreshOrder(false, false);
                                        } else {
                                            String changeFormat = "配送费从%s变成%s";
                                            String changeString = String.format(changeFormat, MoneyUtils.formatMoneyWithSymbol(originalFreightBD), MoneyUtils.formatMoneyWithSymbol(freightBD));
                                            // Cancelling the dialog keeps the current address and
                                            // freight untouched.
                                            showNoticeDialog(R.string.cancel_str, 0, R.string.use_this_address, 0, changeString, 0, "使用该地址，配送费将发生变化，确定使用该地址下单吗？",
                                                    0, new NoticeDialog.DialogBtnClickListener() {
                                                        @Override
                                                        public void cancelBtn() {

                                                        }

                                                        @Override
                                                        public void sureBtn() {
                                                            setAddressInfo(newAddress);
                                                            refreshOrder(false, false);
                                                        }
                                                    });
                                        }
                                    } else {
                                        setAddressInfo(newAddress);
                                        refreshOrder(false, false);
                                    }
                                } else {
                                    // Unchanged freight: apply the address, with a toast when the
                                    // address itself changed.
                                    if (address != null && address.getAddressId() != null) {
                                        String originalAddressId = address.getAddressId();
                                        if (!newAddress.getAddressId().equals(originalAddressId)) {
                                            toast("收货地址发生了改变");
                                        }
                                    }

                                    setAddressInfo(newAddress);
                                    refreshOrder(false, false);
                                }
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            hideLoading();
                            // Network errors show a toast; an interface failure with code "2001"
                            // clears the delivery page's address while other interface failures
                            // stay silent; any other error shows its message.
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if (e instanceof InterfaceFailException) {
                                if ("2001".equals(((InterfaceFailException) e).getErrorCode())) {
                                    psFragment.clearAddressInfo();
                                }
                            } else {
                                toast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * 查找最后一次收货地址
     */
    public void queryLastAddress() {
        // Needs checkOrder; sends the device location when known and, if the server returns an
        // address id, continues through queryAddressDetail and the freight check.
        if (checkOrder != null) {
            HashMap<String, Object> params = new HashMap<>();
            if (ContactUtils.baseLocation != null) {
                params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));//用户经度
                params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));//用户纬度
            }
            Observable.create(new GeneralOnSubscribe<QueryLastAddressByShop>("http://read.shop.example/read_interface/cmd/", "address", "queryLastAddress", params, QueryLastAddressByShop.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<QueryLastAddressByShop>>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<QueryLastAddressByShop> resultBean) {
                            QueryLastAddressByShop result = resultBean.getResult();
                            if (result != null && result.getAddressId() != null) {
                                queryAddressDetail(result.getAddressId());
                            } else {
                                // No saved address in delivery mode: the coupon row asks the user
                                // to pick an address first and loses its arrow.
                                if (isSelfTake == 0) {
                                    couponTv.setText("选择收货地址后可用");
                                    couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if (e instanceof InterfaceFailException) {
                                toast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * 查询优惠券列表
     */
    private void queryCouponList() {
        // Needs checkOrder and bundleParams; sends the full total price, the shop's activity ids
        // and, when known, the address coordinates and phone.
        if (checkOrder != null && bundleParams != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("price", checkOrder.getTotalPrice());
            params.put("type", "1");
            params.put("shopId", checkOrder.getShopId());
            params.put("actlist", checkOrder.getActlist());
            if (address != null) {
                params.put("latitude", address.getLatitude());
                params.put("longitude", address.getLongitude());
                params.put("userPhone", address.getPhone());
            }

            Observable.create(new GeneralOnSubscribe<AvailableCouponList>("http://read.shop.example/read_interface/cmd/", "runOrder", "appQueryAvailableCouponList", params, AvailableCouponList.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<AvailableCouponList>>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<AvailableCouponList> resultBean) {
                            AvailableCouponList result = resultBean.getResult();
                            Bundle bundle = new Bundle();
                            // The current choice's userGetId goes along as checkId, then the list
                            // screen returns under REQ_CHOOSE_COUPON.
                            if (selectedCoupon != null) {
                                bundle.putString("checkId", selectedCoupon.getUserGetId());
                            }
                            bundle.putSerializable("couponList", result.getList());
                            startActivityForResult(WUseCouponAct.class, bundle, REQ_CHOOSE_COUPON);
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if (e instanceof InterfaceFailException) {
                                toast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Counts usable platform (count) and shop (count2) coupons against the threshold price.
     * Without pickup mode or an address, both labels show zero and no request is made; request
     * errors leave the labels as they were.
     */
    private void queryCouponCount() {
        if (isSelfTake == 1 || address != null) {
            if (checkOrder != null && bundleParams != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("price", checkOrder.getThresholdPrice());
                params.put("type", "1");
                params.put("shopId", checkOrder.getShopId());
                params.put("actlist", checkOrder.getActlist());
                if (address != null) {
                    params.put("latitude", address.getLatitude());
                    params.put("longitude", address.getLongitude());
                    params.put("userPhone", address.getPhone());
                } else if (isSelfTake == 0) {
                    couponTv.setText("选择收货地址后可用");
                    couponTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                    couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                Observable.create(new GeneralOnSubscribe<AvailableCouponCount>("http://read.shop.example/read_interface/cmd/", "runOrder", "appQueryAvailableCouponCount", params, AvailableCouponCount.class))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GeneralResultBean<AvailableCouponCount>>() {
                            @Override
                            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                                // No loading indicator here, so the count refresh runs quietly in
                                // the background.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<AvailableCouponCount> resultBean) {
                                AvailableCouponCount result = resultBean.getResult();
                                count = result.getCount();
                                count2 = result.getCount2();
                                setDiscountByNumber(count);
                                setCouponByNumber(count2);
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            setCouponByNumber(0);
            setDiscountByNumber(0);
        }
    }

    /**
     * Stores a check result and redraws everything derived from it: goods and activity lists, box
     * fee, freight, discount tip, subtotal, total, discount rows and balance row.
     */
    private void setCheckOrder(CheckOrderResult checkOrder) {
        this.checkOrder = checkOrder;

        // Pre-discount amount: a total of 20.5 with a discount of 3 gives totalPrice "23.5".
        BigDecimal total = MoneyUtils.getBigDecimal(checkOrder.getTotalPrice());
        double total_d = total.doubleValue();
        BigDecimal totalDis = MoneyUtils.getBigDecimal(checkOrder.getTotalDiscountPrice());
        double total_dis = totalDis.doubleValue();
        totalPrice = String.valueOf(total_d + total_dis);

        shopNameTv.setText(checkOrder.getShopName());

        goodsListRv.setLayoutManager(new LinearLayoutManager(this));
        goodsListRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.color_ededed).size(1).build());

        activityListRv.setLayoutManager(new LinearLayoutManager(this));

        // The adapters are rebuilt from the new goods and activities on every check.
        CommitOrderGoodsListAdapter goodsAdapter = new CommitOrderGoodsListAdapter(this, checkOrder.getGoods());
        goodsListRv.setAdapter(goodsAdapter);

        CommitOrderActivityListAdapter actsAdapter = new CommitOrderActivityListAdapter(this, checkOrder.getActivities());
        activityListRv.setAdapter(actsAdapter);

        //设置餐盒费
        setFoodPack(checkOrder.getBoxFee());

        // In pickup mode the freight row stays hidden whatever the result carries.
        if (isSelfTake == 1) {
            freightLayout.setVisibility(View.GONE);
            freightPrice.setText("");
        } else {
            setFreight(checkOrder.getFreight());
        }

        // havingDiscount "1" shows the discount rules and keeps them in psTip for tab switches.
        if ("1".equals(checkOrder.getHavingDiscount())) {
            psTip = getString(R.string.discount_rules);
            tipsTv.setText(psTip);
            tipsTv.setVisibility(View.VISIBLE);
        } else {
            psTip = "";
            tipsTv.setVisibility(View.INVISIBLE);
        }
        // Reset on every check, so a re-check drops any balance use and the total shows the full
        // price again.
        balanceSwitch.setChecked(false);
        xiaojiPriceTv.setText(MoneyUtils.formatMoneyWithSymbol(checkOrder.getTotalPrice()));
        totalPriceTv.setText(MoneyUtils.formatMoneyWithSymbol(checkOrder.getTotalPrice()));
        String totalDiscountPrice = checkOrder.getTotalDiscountPrice();

        BigDecimal totalDiscountBd = MoneyUtils.getBigDecimal(totalDiscountPrice);

        // A zero total discount hides the discount line and price; otherwise both show the
        // formatted amount.
        if (totalDiscountBd.doubleValue() == 0) {
            youhuiInfoTv.setText("");
            youhuiLine.setVisibility(View.INVISIBLE);
            youhui_tv.setVisibility(View.GONE);
            youhuiPriceTv.setVisibility(View.GONE);
        } else {
            youhuiLine.setVisibility(View.VISIBLE);
            youhuiInfoTv.setText(String.format("已优惠 %s", MoneyUtils.formatMoneyWithSymbol(totalDiscountBd)));
            youhui_tv.setVisibility(View.VISIBLE);
            youhuiPriceTv.setVisibility(View.VISIBLE);
            youhuiPriceTv.setText(MoneyUtils.formatMoneyWithSymbol(totalDiscountBd));
        }

        // The balance row appears only when pddIsOpen is non-zero and the user balance is neither
        // empty nor the exact string "0".
        if (ContactUtils.pddIsOpen == 0 || TextUtils.isEmpty(checkOrder.getUserBalance()) || checkOrder.getUserBalance().equals("0")) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            balanceTv.setText("可用余额￥" + checkOrder.getUserBalance());
            balanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: total 30 and balance 12 apply 12 and leave 18; balance 50 applies
                    // 30 and leaves 0, which later sends the user straight to the success screen.
                    // Equal values apply the total.
                    if (isChecked) {
                        BigDecimal total = new BigDecimal(checkOrder.getTotalPrice());
                        BigDecimal userBalance = new BigDecimal(checkOrder.getUserBalance());
                        if (userBalance.compareTo(total) == -1) {
                            balance = userBalance;
                        } else {
                            balance = total;
                        }
                        balanceTv.setText("使用余额￥" + String.valueOf(balance));
                        // Remaining amount as a string, "18" in the first example above; pay sends
                        // it as totalAmount.
                        totalPrice1 = String.valueOf(total.subtract(balance));
                        totalPriceTv.setText(MoneyUtils.formatMoneyWithSymbol(new BigDecimal(totalPrice1)));
                    } else {
                        // Switching off shows the available balance and full total; totalPrice1
                        // keeps its last value but is only read while the switch is on.
                        balanceTv.setText("可用余额￥" + checkOrder.getUserBalance());
                        totalPriceTv.setText(MoneyUtils.formatMoneyWithSymbol(checkOrder.getTotalPrice()));
                    }
                }
            });
        }
        //配送超出范围
        if (isSelfTake == 0 && checkOrder.getIsOutScope().equals("0")) {
            // psFragment is null during the first call from doBusiness.
            if (null != psFragment) {
                psFragment.clearAddressInfo();
            }
        }


    }

    /**
     * Empty freight hides the row; a positive value is shown and remembered; zero or less shows
     * "￥0" without changing the row's visibility. The value is written back to checkOrder in every
     * case, so later requests send it.
     */
    private void setFreight(String freight) {
        if (TextUtils.isEmpty(freight)) {
            freightLayout.setVisibility(View.GONE);
            freightPrice.setText("");
        } else {
            BigDecimal b = new BigDecimal(freight);
            if (b.doubleValue() > 0) {
                this.freight = freight;
                freightLayout.setVisibility(View.VISIBLE);
                String money = MoneyUtils.formatMoneyWithSymbol(b.doubleValue());
                freightPrice.setText(money);
            } else {
                freightPrice.setText("￥0");
            }
        }
        if (checkOrder != null) {
            checkOrder.setFreight(freight);
        }
    }

    /**
     * The box fee row is shown only for a positive amount; empty or non-positive values hide it.
     */
    private void setFoodPack(String foodPack) {
        if (TextUtils.isEmpty(foodPack)) {
            foodPackLayout.setVisibility(View.GONE);
            foodPackPrice.setText("");
        } else {
            BigDecimal b = new BigDecimal(foodPack);
            if (b.doubleValue() > 0) {
                foodPackLayout.setVisibility(View.VISIBLE);
                String money = MoneyUtils.formatMoneyWithSymbol(b.doubleValue());
                foodPackPrice.setText(money);
            } else {
                foodPackLayout.setVisibility(View.GONE);
                foodPackPrice.setText("");
            }
        }
    }

    /**
     * Requests delivery slots for shop, address and goods. type travels as arg1 (1 opens the slot
     * dialog, otherwise the first slot is taken) and pay as arg2 (1 places the order once the slot
     * is set); the callback only posts a message to mHandler.
     */
    public void getPSDispatchTimeList(final int type, String addressId, final int pay) {
        HashMap<String, String> params = new HashMap<String, String>(20);
        params.put("shopId", checkOrder.getShopId());
        params.put("addressId", addressId);
        // Goods ids are joined by commas: ids 11, 12 and 13 become "11,12,13".
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < checkOrder.getGoods().size(); i++) {
            String id = checkOrder.getGoods().get(i).getGoodId();
            if (i == 0) {
                ids.append(id);
            } else {
                ids.append("," + id);
            }
        }
        params.put("goodsIds", ids.toString());

        // Loading is shown only when an earlier response marked the shop as pre-delivery; the
        // handler hides it on any message.
        if (isPreDelivery.equals("1")) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "sendtime", "querySendTimeList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SEND_TIME_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    GeneralResultBean<SendTimeListResult> resultBean = JsonUtils.parseGeneralResult(result, SendTimeListResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_SEND_TIME_LIST;
                    msg.obj = resultBean;
                    msg.arg1 = type;
                    msg.arg2 = pay;
                    msg.sendToTarget();
                } else {
                    // The failed response is closed before the failure message is posted.
                    response.close();
                    mHandler.sendEmptyMessage(GET_SEND_TIME_LIST_FAIL);
                }
            }
        });
    }

    /**
     * Shared result handler for both slot lists, flag 1 for delivery and 3 for pickup. On code "0"
     * it stores isPreDelivery, informs the matching page, then shows a server notice, opens the
     * dialog with the earlier choice marked, or takes the first slot.
     */
    private void setTime(CommitOrderAct activity, Message msg, int flag) {
        GeneralResultBean resultBean = (GeneralResultBean) msg.obj;
        if ("0".equals(resultBean.getResultcode())) {
            List<SendTimeListResult.DayBean> list = null;
            SendTimeListResult dayAndTime = (SendTimeListResult) resultBean.getResult();
            isPreDelivery = ((SendTimeListResult) resultBean.getResult()).getIsPreDelivery();
            if (flag == 1) {
                psFragment.setTimeListener(isPreDelivery);
            } else {
                zqFragment.setZQTimeListener(isPreDelivery);
            }
            // A non-empty dispath message is shown and no slot is set.
            if (!TextUtils.isEmpty(dayAndTime.getDispath())) {
                toast(dayAndTime.getDispath());
            } else {
                if (msg.arg1 == 1) {
                    //需要选择
                    if (date != null && time != null) {
                        boolean hasSelected = false;
                        for (SendTimeListResult.DayBean dayBean : dayAndTime.getList()) {
                            if (dayBean.getDate().equals(date)) {
                                for (SendTimeListResult.TimeBean timeBean : dayBean.getList()) {
                                    if (timeBean.getTime().equals(time)) {
                                        timeBean.setSelected(true);
                                        hasSelected = true;
                                        break;
                                    }
                                }//for循环结束
                            }
                        }//for循环结束

                        if (!hasSelected && dayAndTime.getList().size() > 0) {
                            SendTimeListResult.DayBean dayBean = dayAndTime.getList().get(0);
                            if (dayBean.getList().size() > 0) {
                                dayBean.getList().get(0).setSelected(true);
                            }
                        }
                    }
                    // The dialog only opens for pre-delivery shops.
                    if (isPreDelivery.equals("1")) {
                        activity.showTimeListDialog(dayAndTime, flag);
                    }

                } else {
                    // Any other type applies the earliest slot, the first time of the first day,
                    // and passes arg2 on so a pending submit can continue.
                    if (dayAndTime != null) {
                        list = dayAndTime.getList();
                        if (list != null && list.size() > 0) {
                            SendTimeListResult.DayBean dayBean = list.get(0);
                            String date = dayBean.getDate();
                            String day = dayBean.getDay();
                            String week = dayBean.getWeek();
                            List<SendTimeListResult.TimeBean> timeList = dayBean.getList();
                            if (timeList != null && timeList.size() > 0) {
                                SendTimeListResult.TimeBean timeBean = timeList.get(0);
                                String time = timeBean.getTime();
                                //是否是闪电送达
                                String isfastest = timeBean.getIsfastest();
                                activity.setDispatchTime(day, week, time, date, "1".equals(isfastest), flag, msg.arg2);
                            }
                        }
                    }
                }
            }

        } else {
            // Other codes show the server description, except for this one description, which is
            // not shown.
            if (!resultBean.getResultdesc().equals("不包含mybatis对应map")) {
                activity.toast(resultBean.getResultdesc());
            }
        }
    }

    /**
     * Pickup version of getPSDispatchTimeList without an address; results arrive as
     * GET_SELF_SEND_TIME_LIST and are applied with flag 3.
     */
    public void getZQDispatchTimeList(final int type, final int pay) {
        HashMap<String, String> params = new HashMap<String, String>(20);
        params.put("shopId", checkOrder.getShopId());

        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < checkOrder.getGoods().size(); i++) {
            String id = checkOrder.getGoods().get(i).getGoodId();
            if (i == 0) {
                ids.append(id);
            } else {
                ids.append("," + id);
            }
        }
        params.put("goodsIds", ids.toString());

        if (isPreDelivery.equals("1")) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "sendtime", "querySelfSendTimeList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SELF_SEND_TIME_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    GeneralResultBean<SendTimeListResult> resultBean = JsonUtils.parseGeneralResult(result, SendTimeListResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_SELF_SEND_TIME_LIST;
                    msg.obj = resultBean;
                    msg.arg1 = type;
                    msg.arg2 = pay;
                    msg.sendToTarget();
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_SELF_SEND_TIME_LIST_FAIL);
                }
            }
        });
    }

    /**
     * For pickup (flag 3) the dialog gets "-999" where delivery passes the current freight; a
     * chosen slot is applied with pay 0 and also stored as isFastest.
     */
    private void showTimeListDialog(SendTimeListResult dayAndTime, final int flag) {
        String flagStr;
        if (flag == 3) {
            flagStr = "-999";
        } else {
            flagStr = checkOrder.getFreight();
        }
        SendTimeListDialog dialog = new SendTimeListDialog(this, dayAndTime, flagStr, 1);
        dialog.setListener(new SendTimeListDialog.OnSelectedListener() {
            @Override
            public void onSelected(String day, String week, String time, String date, boolean isFastest) {
                setDispatchTime(day, week, time, date, isFastest, flag, 0);
                CommitOrderAct.this.isFastest = isFastest;
            }
        });
        dialog.show();
    }

    /**
     * Forwards the slot to the matching page, stores it in the shared date and time and, when pay
     * is 1, submits at once; this is how goToPay's refreshed fastest slot completes the order.
     */
    private void setDispatchTime(String day, String week, String time, String date, boolean isFastest, final int flag, int pay) {
        if (flag == 1) {
            psFragment.setDispatchTime(day, week, time, date, isFastest);
        } else if (flag == 3) {
            zqFragment.setDispatchTime(day, week, time, date, isFastest);
        }

        // date and time are static, so these writes update the slot every other method reads.
        this.date = date;
        this.time = time;
        this.isFastest = isFastest;

        if (pay == 1) {
            pay();
        }
    }

    private void setNoSendTime() {
    }

    /**
     * Opens with the current remark and writes the returned text back; pay sends that text as
     * serviceRemark.
     */
    private void showRemarkDialog() {
        RemarkDialog dialog = new RemarkDialog(this, remarksTv.getText().toString());
        dialog.setListener(new RemarkDialog.OnReturnMessageListener() {
            @Override
            public void onReturn(String message) {
                remarksTv.setText(message);
            }
        });
        dialog.show();
    }

    /**
     * Validates before submitting: delivery needs an address, pickup needs a phone and the
     * agreement flag, and both need a date and time.
     */
    private void tryToPayOrder() {
        if (isSelfTake == 0) {//外卖配送
            if (this.address == null) {
                toast("请选择收货地址");
                return;
            }
        } else {//到店自取
            if (TextUtils.isEmpty(cneeTel)) {
                toast("请填写预留电话");
                return;
            }
            if (!isChecked) {
                showNoticeDialog("您没有同意接受到店自取协议，请先同意，才可以提交订单", null);
                return;
            }
        }

        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
            if (isSelfTake == 0) {
                toast("请选择送达时间");
            } else {
                toast("请选择取货时间");
            }
        } else {
            // For shops that are not pre-delivery the chosen time is compared with now plus 50
            // minutes; a later slot is shown for confirmation, an earlier one goes straight on.
            // Pre-delivery shops skip the check.
            if (isPreDelivery.equals("0")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
                SimpleDateFormat format2 = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
                String sendTime = String.format("%s %s", date, time);
                try {
                    Date send = format.parse(sendTime);
                    Calendar sendCal = Calendar.getInstance();
                    sendCal.setTime(send);
                    String prefix;
                    Calendar nowCal = Calendar.getInstance();
                    // Only the weekday is compared: the same weekday reads as today, any other as
                    // tomorrow.
                    if (sendCal.get(Calendar.DAY_OF_WEEK) == nowCal.get(Calendar.DAY_OF_WEEK)) {
                        prefix = "今日";
                    } else {
                        prefix = "明日";
                    }

                    // Example: at 12:00 the limit is 12:50, so a 13:00 slot asks for confirmation
                    // and a 12:40 slot goes straight to goToPay.
                    nowCal.add(Calendar.MINUTE, 50);
                    if (sendCal.compareTo(nowCal) > 0 && date != null && time != null) {
                        // On Android %n is a single newline, so the text starts and ends with one;
                        // the first span [1,8) colours the seven-character label up to the colon,
                        // the second runs from the opening bracket to just before the last
                        // newline.
                        String result = String.format("%n预计送达时间：（%s）%s%n", prefix, format2.format(send));
                        SpannableString span = new SpannableString(result);

                        int color_333333 = ContextCompat.getColor(this, R.color.color_333333);
                        int color_ff2422 = ContextCompat.getColor(this, R.color.color_ff2422);

                        span.setSpan(new ForegroundColorSpan(color_333333), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(color_ff2422), 8, result.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        NoticeDialog dialog = new NoticeDialog(this, R.style.SpecDialog);
                        dialog.setContentStr(span);
                        dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                goToPay();
                            }
                        });
                        dialog.show();
                    } else {
                        goToPay();
                    }
                } catch (ParseException e1) {
                    // An unparseable date and time only produces this toast; nothing is submitted.
                    toast("送达时间选择有误");
                }
            } else {
                goToPay();
            }
        }
    }

    /**
     * A fastest slot on a screen open over 3 whole minutes is refreshed first: the list is fetched
     * with type 0 and pay 1, its first slot replaces the stored one and setDispatchTime calls pay.
     * Example: 3 min 59 s gives min 3 and pays directly; 4 min refreshes.
     */
    private void goToPay() {
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long time2 = System.currentTimeMillis();
        long diff = time2 - time1;
        long min = diff / nm;
        if (min > 3 && isFastest) {
            if (isSelfTake == 1) {
                getZQDispatchTimeList(0, 1);
            } else {
                // Delivery reaches this point only after tryToPayOrder checked that an address is
                // set.
                getPSDispatchTimeList(0, address.getAddressId(), 1);
            }
        } else {
            pay();
        }
    }

    private void pay() {
        // The request is built inside the Observable so the blocking post runs on the IO
        // scheduler; the result code is handled on the main thread.
        Observable.create(new ObservableOnSubscribe<GeneralResultBean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<GeneralResultBean> e) throws Exception {
                HashMap<String, Object> params = new HashMap<>(40);
                params.put("shopId", checkOrder.getShopId());
                if (isSelfTake == 0) {
                    params.put("addressId", address.getAddressId());
                }
                // selectTime is the date and time joined by a space.
                params.put("selectTime", String.format("%s %s", date, time));
                params.put("isFastest", isFastest ? 1 : 0);

                // With balance on, the amount left after the deduction is sent; otherwise the
                // checked total, raised to 0.01 when zero or negative, so "0" becomes "0.01".
                if (balanceSwitch.isChecked()) {
                    params.put("totalAmount", totalPrice1);
                } else {
                    //订单金额至少为1分钱
                    BigDecimal total = MoneyUtils.getBigDecimal(checkOrder.getTotalPrice());
                    double total_d = total.doubleValue();
                    if (total_d <= 0) {
                        total_d = 0.01;
                    }
                    params.put("totalAmount", String.valueOf(total_d));
                }
                params.put("freight", checkOrder.getFreight());
                params.put("orderPort", "5");
                params.put("boxPrice", checkOrder.getBoxFee());
                params.put("phoneImei", Tools.getDeviceId(getApplicationContext()));

                params.put("serviceRemark", remarksTv.getText().toString());
                params.put("goodsList", checkOrder.getGoods());

                if (checkOrder.getActivities() != null && checkOrder.getActivities().size() > 0) {
                    params.put("activityList", checkOrder.getActivities());
                }
                if (selectedCoupon != null) {
                    params.put("selectedCouponId", selectedCoupon.getUserGetId());
                }
                if (shopCoupon != null) {
                    params.put("selectedCouponSId", shopCoupon.getUserGetId());
                }
                // The phone is sent only for pickup orders that have one.
                if (isSelfTake == 1 && !TextUtils.isEmpty(cneeTel)) {
                    params.put("cneeTel", cneeTel);
                }
                if (balanceSwitch.isChecked()) {
                    params.put("isUseBalance", "1");
                    params.put("balanceDeduction", balance);
                }
                params.put("isSelfTake", String.valueOf(isSelfTake));

                // Synchronous post to the write endpoint; a non-success HTTP status throws
                // IOException, which onError reports as an order failure.
                Response response = OkHttpUtils.getInstance().doPostExcute("https://write.shop.example/write_interface/cmd/", "order", "newOrderByWm", params);
                if (response.isSuccessful()) {
                    ResponseBody body = null;
                    try {
                        body = response.body();
                        GeneralResultBean<WaimaiOrderBean> resultBean = JsonUtils.parseGeneralResult(body.string(), WaimaiOrderBean.class);
                        e.onNext(resultBean);
                        e.onComplete();
                    } finally {
                        // The body is closed whether parsing succeeds or throws.
                        if (body != null) {
                            body.close();
                        }
                    }
                } else {
                    response.close();
                    throw new IOException();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResultBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                showLoading();
                disposables.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean resultBean) {
                // Code "0" means the order was created.
                if ("0".equals(resultBean.getResultcode())) {
                    WaimaiOrderBean orderBean = (WaimaiOrderBean) resultBean.getResult();
                    //金额足够的情况就走WOrderPay，如果剩余金额为0则走WOrderPaySuccessAct
                    double price = Double.parseDouble(TextUtils.isEmpty(totalPrice1) ? "0" : totalPrice1);
                    // When the balance covers the whole order the payment screen is skipped;
                    // either way the shop's cart is cleared and this screen finishes.
                    if (balanceSwitch.isChecked() && price == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderBean.getOrderId());
                        ShopCar.getInstance().clearShop(checkOrder.getShopId(), true);
                        startActivityFinishThis(WOrderPaySuccessAct.class, bundle);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("orderId", orderBean.getOrderId());
                        ShopCar.getInstance().clearShop(checkOrder.getShopId(), true);
                        startActivityFinishThis(WOrderPayAct.class, b);
                    }
                } else if ("1004".equals(resultBean.getResultcode())) {
                    //当前选定时间已经失效了,需要用户重新选择
                    showNoticeDialog("收货时间已失效", "请重新选择收货时间", new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            try {
                                // Reloads slots with type 0 and pay 0, so the first valid slot
                                // replaces the expired one without placing the order.
                                if (isSelfTake == 1) {
                                    getZQDispatchTimeList(0, 0);
                                } else {
                                    if (address.getAddressId() != null) {
                                        getPSDispatchTimeList(0, address.getAddressId(), 0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if ("1003".equals(resultBean.getResultcode())) {
                    // Code "1003" shows a paused-shop notice with only the confirm button, which
                    // opens WShopAct.
                    NoticeDialog nd = new NoticeDialog(CommitOrderAct.this, R.style.CommonDialogStyle);
                    nd.setBtnTv(0, R.color.color_34AEFF, R.string.sure, R.color.color_34AEFF);
                    nd.setTitleContent("店铺已暂停接单", 0, "商家已经停止接单", 0);
                    nd.setBtnVisiable(false, true);
                    nd.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            Intent intent = new Intent(CommitOrderAct.this, WShopAct.class);
                            startActivity(intent);
                        }
                    });
                    nd.show();
                } else if ("1001".equals(resultBean.getResultcode())) {
                    //收货地址超出配送范围
                    showNoticeDialog("收货地址超出配送范围", "请重新选择收货地址", new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            // Opens the address list; the choice comes back through
                            // onActivityResult and the freight check.
                            goToChooseAddress();
                        }
                    });
                } else {
                    // Any other code shows the server text and re-checks the order with the
                    // coupons cleared.
                    toast(resultBean.getResultdesc());
                    refreshOrder(false, false);
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Both branches show the same order-failed toast.
                hideLoading();
                if (e instanceof IOException) {
                    toast("下单失败");
                } else {
                    toast("下单失败");
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Static so it keeps no hidden reference to the activity; the activity is held weakly, and
     * every message hides loading before it is dispatched.
     */
    private static class CommitHandler extends Handler {
        WeakReference<CommitOrderAct> mActivity;

        private CommitHandler(CommitOrderAct mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone are dropped.
            if (mActivity.get() != null) {
                CommitOrderAct activity = mActivity.get();
                activity.hideLoading();
                switch (msg.what) {
                    case GET_SEND_TIME_LIST://外卖的预约送达时间
                        activity.setTime(activity, msg, 1);
                        break;
                    case GET_SEND_TIME_LIST_FAIL:
                        activity.toast("获取可送达时间失败");
                        break;
                    case GET_SELF_SEND_TIME_LIST://到店自取的时间
                        activity.setTime(activity, msg, 3);
                        break;
                    case GET_SELF_SEND_TIME_LIST_FAIL:
                        activity.toast("获取自提时间失败");
                        break;
                    case ContactUtils.ON_FAIL:
                        activity.toast(R.string.bad_network);
                        break;
                }
            }
        }
    }

    /**
     * 重新刷新此订单的信息
     */
    private void refreshOrder(boolean isCoupon, boolean isShopCoupon) {
        // Re-runs the server check from the original order bundle plus the current address, mode
        // and coupons, then redraws through setCheckOrder. isCoupon false clears both coupons
        // afterwards; isShopCoupon true re-queries counts. setDiscountByCoupon calls back with
        // (true, false), which does neither, so the chain stops there.
        if (bundleParams != null) {
            HashMap<String, Object> params = new HashMap<>(20);
            try {
                params.put("shopId", bundleParams.getString("shopId"));
                params.put("boxFee", bundleParams.getString("boxFee"));
                params.put("userId", bundleParams.getString("userId"));
                params.put("goods", bundleParams.getParcelableArrayList("goods"));
                params.put("phoneImei", bundleParams.getString("phoneImei"));
                params.put("flag", "1");

                // Location precedence: the saved address id, else that address's coordinates, else
                // the main-tab address coordinates, else the device location.
                if (address != null) {
                    if (!TextUtils.isEmpty(address.getAddressId())) {
                        params.put("addressId", address.getAddressId());
                    } else {
                        params.put("userLatitude", address.getLatitude());
                        params.put("userLongitude", address.getLongitude());
                    }
                } else if (MainTabAct.mWaimaiChoosedAddress != null) {
                    params.put("userLatitude", MainTabAct.mWaimaiChoosedAddress.getLatitude());
                    params.put("userLongitude", MainTabAct.mWaimaiChoosedAddress.getLongitude());
                } else if (ContactUtils.baseLocation != null) {
                    params.put("userLatitude", ContactUtils.baseLocation.getLatitude());//用户纬度
                    params.put("userLongitude", ContactUtils.baseLocation.getLongitude());//用户经度
                }

                params.put("isSelfTake", String.valueOf(isSelfTake));

                if (selectedCoupon != null) {
                    params.put("couponId", selectedCoupon.getUserGetId());
                }
                if (shopCoupon != null) {
                    params.put("couponSId", shopCoupon.getUserGetId());
                }
            } catch (Exception e) {
                // A failure while reading the bundle is only logged; the request still goes out
                // with whatever parameters were set.
                e.printStackTrace();
            }

            Observable.create(new GeneralOnSubscribe<CheckOrderResult>("http://read.shop.example/read_interface/cmd/", "apporder", "checkOrder", params, CheckOrderResult.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckOrderResult>>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<CheckOrderResult> resultBean) {
                            CheckOrderResult result = resultBean.getResult();
                            // An empty result leaves the screen as it was.
                            if (result != null) {
                                setCheckOrder(result);
                                if (!isCoupon) {
                                    setDiscountByCoupon(null, null);
                                }
                                if (isShopCoupon) {
                                    queryCouponCount();
                                }

                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if (e instanceof InterfaceFailException) {
                                toast(e.getMessage());
                            } else if (e instanceof NullPointerException) {
                                toast(R.string.operate_fail);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Platform coupon label: zero shows grey "暂无可用", otherwise red "N张可用", so 2 gives "2张可用".
     */
    private void setDiscountByNumber(int count) {
        if (count == 0) {
            couponTv.setText("暂无可用");
            couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
            couponTv.setTextColor(Color.parseColor("#ff606060"));
        } else {
            couponTv.setText(String.format(Locale.CHINA, "%d张可用", count));
            couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
            couponTv.setTextColor(Color.parseColor("#ffff2422"));

        }
    }

    /**
     * Shop coupon label, same rules as setDiscountByNumber but driven by count2.
     */
    private void setCouponByNumber(int count) {
        if (count == 0) {
            shopCouponTv.setText("暂无可用");
            shopCouponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
            shopCouponTv.setTextColor(Color.parseColor("#ff606060"));
        } else {
            shopCouponTv.setText(String.format(Locale.CHINA, "%d张可用", count));
            shopCouponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
            shopCouponTv.setTextColor(Color.parseColor("#ffff2422"));
        }
    }

    /**
     * Applies coupon choices to the labels and the order. A shop coupon without couponId is shown
     * as the count2 label, one with an id as its negative amount. Null for both clears the choices
     * and re-queries counts; every call with a check result ends by re-checking with coupons kept.
     */
    @SuppressLint("SetTextI18n")
    public void setDiscountByCoupon(@Nullable UserCouponBo userCouponBo, UserCouponBo shopCouponBo) {
        if (checkOrder != null) {
            if (shopCouponBo != null) {
                shopCoupon = shopCouponBo;
                if (TextUtils.isEmpty(shopCoupon.getCouponId())) {
                    if (count2 == 0) {
                        shopCouponTv.setText("暂无可用");
                        shopCouponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
                        shopCouponTv.setTextColor(Color.parseColor("#ff606060"));
                    } else {
                        shopCouponTv.setText(String.format(Locale.CHINA, "%d张可用", count2));
                        shopCouponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
                        shopCouponTv.setTextColor(Color.parseColor("#ffff2422"));
                    }
                } else {
                    BigDecimal shopDiscount = MoneyUtils.getBigDecimal(shopCouponBo.getAmount());
                    shopCouponTv.setText("-" + MoneyUtils.formatMoneyWithSymbol(shopDiscount));
                    shopCouponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
                    shopCouponTv.setTextColor(Color.parseColor("#ffff2422"));
                }
            } else {
                // A null shop coupon only resets the label; shopCoupon itself is cleared below
                // only when both arguments are null.
                setCouponByNumber(count2);
            }

            if (userCouponBo != null) {
                // The platform coupon amount is shown negative, so an amount of 5 appears as a
                // minus sign before the formatted 5.
                selectedCoupon = userCouponBo;
                BigDecimal couponDiscount = MoneyUtils.getBigDecimal(userCouponBo.getAmount());
                couponTv.setText("-" + MoneyUtils.formatMoneyWithSymbol(couponDiscount));
                couponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_r, 0);
                couponTv.setTextColor(Color.parseColor("#ffff2422"));
            } else {
                setDiscountByNumber(count);
            }

            if (shopCouponBo == null && userCouponBo == null) {
                selectedCoupon = null;
                shopCoupon = null;
                queryCouponCount();
            }
            refreshOrder(true, false);
        }
    }

    /**
     * 到店自取，手机号码的回调
     */
    public void setZQPhone(String phone) {
        // Called with the pickup page's phone; in pickup mode an empty phone turns the coupon row
        // into a prompt to enter one.
        cneeTel = phone;
        if (isSelfTake == 1) {
            if (TextUtils.isEmpty(cneeTel)) {
                couponTv.setText("输入手机号后可选用");
            }
        }
    }

    /**
     * EventBus delivery of a chosen shop coupon; the platform coupon is kept and both are
     * re-applied.
     */
    @Subscribe
    public void doEvent(ChoosedPintuanCouponEvent choosedPintuanCouponEvent) {
        shopCoupon = choosedPintuanCouponEvent.getChoosedUserCouponBo();
        setDiscountByCoupon(selectedCoupon, shopCoupon);
    }

}
