/*
 * Shows one order's detail page. It fetches the order over HTTP, fills the page, builds a status
 * header whose buttons depend on the order status, and draws shop, buyer and rider markers on an
 * embedded AMap MapView. Every network callback here runs on an OkHttp thread and only posts a
 * Message to mHandler, which runs on the main thread, hides the loading indicator and touches the
 * views. mOrderDetailBean is the shared state: each detail response replaces it, and most click
 * handlers and map code read it, so they expect a detail load to have finished. While the status
 * is 11, 12 or 13 a runnable polls rider coordinates every 30 seconds; onResume refetches the
 * detail, and onPause and onDestroy stop the polling.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.adapters.WOrderDetaiLGoodsListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.RunnerLocationResult;
import com.norsalia.users.beans.ShareStyleResult;
import com.norsalia.users.beans.WOrderDetailResult;
import com.norsalia.users.event.ShareOrderEvent;
import com.norsalia.users.fragments.WaimaiMainFragment;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.CountTimerTextView;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.MapContainer;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.WOrderShareDialog;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views register this activity with setOnClickListener(this), including the buttons inside the
 * inflated status headers, and widgetClick switches on the clicked view's id. Because the
 * different header layouts reuse ids such as status_tv, cancel_order_tv and rebuy_tv, one case
 * serves that button in every header.
 */
public class WOrderDetailAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.zq_title_tv)
    TextView zqTitleTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.title_il)
    View titleIl;
    @BindView(R.id.ddzq_ll)
    LinearLayout ddzqLl;
    @BindView(R.id.zq_time_tv)
    TextView zqTimeTv;
    @BindView(R.id.zq_address_tv)
    TextView zqAddressTv;
    @BindView(R.id.zq_phone_tv)
    TextView zqPhoneTv;
    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @BindView(R.id.arrive_tv)
    TextView arriveTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.contact_user_tv)
    TextView contactUserTv;
    @BindView(R.id.wstaus_ll)
    LinearLayout wstausLl;
    @BindView(R.id.shopinfo_ll)
    LinearLayout shopinfoLl;
    @BindView(R.id.contact_shop_tv)
    TextView contactShopTv;
    @BindView(R.id.wgoods_rv)
    RecyclerView wgoodsRv;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.payway_tv)
    TextView paywayTv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.kf_iv)
    ImageView kfIv;
    @BindView(R.id.payway_ll)
    LinearLayout paywayLl;
    @BindView(R.id.payway_fg)
    View paywayFg;
    /**
     * Read from the launch bundle in initParms. It is the id sent by the detail, share-style,
     * confirm, close and cancel-refund requests, so those work from the launch id, not from the
     * loaded bean.
     */
    private String orderId;
    /**
     * Stays null until the first detail response with result code "0" and a non-null result. Each
     * later successful refetch replaces it with a freshly parsed object.
     */
    private WOrderDetailResult.WOrderDetailBean mOrderDetailBean;
    @BindView(R.id.address_title_tv)
    TextView addressTitleTv;
    @BindView(R.id.distributor_tv)
    TextView distributorTv;
    @BindView(R.id.distributor_ll)
    LinearLayout distributorLl;
    @BindView(R.id.distributor_line)
    View distributorLine;
    @BindView(R.id.share_order_iv)
    ImageView shareOrderIv;
    /**
     * Created on the first share tap and reused afterwards. isShowing() guards against opening it
     * twice.
     */
    WOrderShareDialog wOrderShareDialog;
    @BindView(R.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R.id.order_remark_tv)
    TextView orderRemarkTv;
    @BindView(R.id.dispatch_type_tv)
    TextView dispatchTypeTv;
    /**
     * When the launch bundle sets autoShare, setOrderDetail clicks the share icon once, 300 ms
     * after share info with isPower "1" arrives. The share click clears the flag, so the refetch
     * in onResume does not open the dialog again.
     */
    private boolean autoShare = false;
    /**
     * Filled from the share-style result's orderId field. share() sends it under the "shopId" key
     * when the first share option (id 0) is chosen.
     */
    private String actId = "";

    @BindView(R.id.content_sv)
    NestedScrollView contentSv;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.map_back_iv)
    ImageView mapBackIv;

    @BindView(R.id.contact_dispatcher_tv)
    TextView contactDispatcherTv;

    @BindView(R.id.psy_mv)
    MapView psyMv;
    /**
     * Taken from psyMv once in initView and reused by every marker and camera call.
     */
    AMap aMap;
    @BindView(R.id.dispathchinfo_ll)
    LinearLayout dispathchinfoLl;

    @BindView(R.id.distributor_iv_go)
    ImageView distributorIvGo;
    /**
     * The shop and buyer markers are added at most once, because their add paths check for null
     * first. The runner marker is removed and re-added on every location update.
     */
    private Marker mRunnerMarker, mShopMarker, mBuyerMarker;
    /**
     * Built on the first runner update with the animated icon frames. Later updates only rewrite
     * its position and snippet.
     */
    private MarkerOptions mRunnerMarkerOptions;

    /**
     * Holds the ten animation frames for the runner marker. It is filled only while empty, so
     * repeated updates do not append frames again.
     */
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();

    /**
     * Only ever carries the polling runnable, separate from mHandler, so removeCallbacks(runnable)
     * cancels the poll and nothing else.
     */
    Handler timeHandler = new Handler();
    /**
     * Poll interval in milliseconds: 30 * 1000 = 30000, so rider coordinates refresh every 30
     * seconds. It is also the delay before the first repeat.
     */
    private int TIME = 30 * 1000;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Copied from the bean's rider phone on each detail load. contact_dispatcher_tv dials it only
     * when it is non-empty.
     */
    private String distributorTel;

    @Override
    public void initParms(Bundle parms) {
        // A missing key gives false. A missing orderId gives null, which is then sent as the
        // request parameter.
        this.autoShare = parms.getBoolean("autoShare", false);
        this.orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        // On Android, requestWindowFeature only works before the content view is set. That is why
        // the no-title and fullscreen setup happens here, while the layout id is being supplied,
        // and not later in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_worder_detail;
    }

    @Override
    public void initView(View view) {
        // This wires the bound views to the click dispatcher. Header buttons are wired separately,
        // each time a header is inflated in setOrderDetail.
        contactShopTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        kfIv.setOnClickListener(this);
        mapBackIv.setOnClickListener(this);
        contactDispatcherTv.setOnClickListener(this);
        errorLayout.bindView(contentSv);
        // The error layout's button retries the detail request, so a failed or empty load can be
        // reloaded without leaving the page.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderDetailById();
            }
        });


        titleTv.setText(R.string.order_detail_str);

        // The title text and its divider are hidden, and the right icon slot shows the
        // service-phone icon. A tap on it dials ContactUtils.SERVICE_TEL through the right_iv
        // case.
        titleTv.setVisibility(View.GONE);
        titleFg.setVisibility(View.GONE);
        rightIv.setVisibility(View.VISIBLE);
        mapContainer.setScrollView(contentSv);
        rightIv.setImageResource(R.drawable.ic_kf);
        shareOrderIv.setOnClickListener(this);
        distributorTv.setOnClickListener(this);
        wgoodsRv.setLayoutManager(new LinearLayoutManager(this));
        wgoodsRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_ededed), 1));

        // The null check means repeated initView calls keep the same map instance and its
        // listeners.
        if (aMap == null) {
            aMap = psyMv.getMap();
        }

        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Map taps are ignored until a detail has loaded. For dispatch mode "3" a tap starts
        // navigation from the device location to the shop. For every other mode it opens the
        // dispatch-location page with the order id, shop logo, status and service phone.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (null != mOrderDetailBean) {
                    if (mOrderDetailBean.getDispatchMode().equals("3")) {
                        // Navigation needs the device location, so nothing happens while
                        // ContactUtils.baseLocation is still null.
                        if (null != ContactUtils.baseLocation) {
                            String userlongitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                            String userlatitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                            if (!TextUtils.isEmpty(userlongitude) && !TextUtils.isEmpty(userlatitude)) {
                                String userPoint, shopPoint;
                                // Both points use "longitude,latitude" order. For example,
                                // longitude 120.1 and latitude 30.2 give "120.1,30.2", and the
                                // shop point is built the same way from the bean's shop fields.
                                String formation = "%s,%s";
                                userPoint = String.format(formation, userlongitude, userlatitude);
                                shopPoint = String.format(formation, mOrderDetailBean.getShopLongitude(), mOrderDetailBean.getShopLatitude());
                                Tools.wapNavigation(WOrderDetailAct.this, userPoint, "我的位置", shopPoint, mOrderDetailBean.getShopName());
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", mOrderDetailBean.getOrderId());
                        bundle.putString("shopLogo", mOrderDetailBean.getShopLogo());
                        bundle.putString("orderStatus", mOrderDetailBean.getOrderStatus());
                        bundle.putString("serviceTel", mOrderDetailBean.getServiceTel());
                        startActivity(DispatchLocationActivity.class, bundle);

                    }

                }
            }
        });


        aMap.getUiSettings().setLogoPosition(0);
        // A custom info window is shared by all markers. Only the runner marker gets a non-empty
        // snippet, through addPsyMarker, and showInfoWindow is called only on that marker.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                // The window view is inflated once and re-rendered for each marker, so every call
                // returns the same View instance with new text.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(WOrderDetailAct.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            public void render(Marker marker, View view) {
                TextView tv = (TextView) view.findViewById(R.id.infowindow_tv);
                // The snippet holds the HTML font markup built in addPsyMarker, which
                // Tools.getHtmlStr turns into styled text for the window's TextView.
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // This button exists only in the completed-status header, which setOrderDetail
            // inflates after mOrderDetailBean is set, so the bean fields are read directly.
            case R.id.apprise_tv:
                Bundle appriseBundle = new Bundle();
                appriseBundle.putString("shopId", mOrderDetailBean.getShopId());
                appriseBundle.putString("orderId", mOrderDetailBean.getOrderId());
                appriseBundle.putString("shopName", mOrderDetailBean.getShopName());
                appriseBundle.putString("shopLogo", mOrderDetailBean.getShopLogo());
                startActivity(WWriteAppriceAct.class, appriseBundle);
                break;
            case R.id.back_iv:

                finish();
                break;
            // shopinfoLl gets its listener in setOrderDetail, so this case only runs after a
            // detail load has set the bean.
            case R.id.shopinfo_ll:
                AddressItemBean addressItemBean = null;

                // The shop page needs an address. The address last chosen in WaimaiMainFragment
                // wins; otherwise a bean is built from the current location's latitude and
                // longitude only.
                if (WaimaiMainFragment.mChoosedAddressBean != null) {
                    addressItemBean = WaimaiMainFragment.mChoosedAddressBean;
                } else if (ContactUtils.baseLocation != null) {
                    addressItemBean = new AddressItemBean();
                    addressItemBean.setLatitude(ContactUtils.baseLocation.getLatitude());
                    addressItemBean.setLongitude(ContactUtils.baseLocation.getLongitude());
                }

                // With neither a chosen address nor a location fix, the tap does nothing.
                if (addressItemBean != null) {
                    Bundle b = new Bundle();
                    b.putString("shopId", mOrderDetailBean.getShopId());
                    b.putSerializable("choosedAddress", addressItemBean);
                    startActivity(WShopAct.class, b);
                }
                break;
            case R.id.kf_iv:
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getServiceTel())) {
                    Tools.callPhone(this, mOrderDetailBean.getServiceTel());
                }
                break;

            case R.id.topay_tv:
                if (mOrderDetailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(WOrderPayAct.class, bundle);
                }
                break;
            case R.id.contact_shop_tv:
                String shopTel = mOrderDetailBean.getShopTel();
                if (!TextUtils.isEmpty(shopTel)) {
                    // The shop phone field may hold several numbers separated by commas. For
                    // example, "111,222" yields two sheet items, and each dials its own number.
                    final String[] split = shopTel.split(",");

                    ActionSheetDialog asd = new ActionSheetDialog(mContext);

                    // Each loop value is captured by its own listener, so item i dials split[i]
                    // and not the last number.
                    for (final String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(WOrderDetailAct.this, s);
                            }
                        });
                    }

                    asd.show();
                } else {
                    // An empty shop phone gives a toast instead of an empty sheet.
                    toast(R.string.call_phone_error);
                }

                break;
            case R.id.map_back_iv:
                finish();
                break;
            case R.id.contact_dispatcher_tv:
                if (!TextUtils.isEmpty(distributorTel)) {
                    Tools.callPhone(this, distributorTel);
                }
                break;
            case R.id.distributor_tv:

                // The rider page opens only when the server sets isShowRiderEntrance to "1"; the
                // arrow icon next to the name follows the same flag in setOrderDetail.
                if (mOrderDetailBean.getIsShowRiderEntrance().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("riderId", mOrderDetailBean.getRiderId());
                    bundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(RiderInfoAct.class, bundle);
                }


                break;
            case R.id.share_order_iv:
                if (wOrderShareDialog == null) {
                    // The dialog is created lazily so pages that never share do not build it.
                    wOrderShareDialog = new WOrderShareDialog(this, R.style.ActionSheetDialogStyle);
                }

                if (!wOrderShareDialog.isShowing()) {
                    // Title, picture and description come from the order's share info, which
                    // setOrderDetail only shows the icon for when isPower is "1".
                    wOrderShareDialog.setDialogDesc(mOrderDetailBean.getShareActInfo().getPopupTitle(), mOrderDetailBean.getShareActInfo().getPopupPic(), mOrderDetailBean.getShareActInfo().getPopupDesc());
                    wOrderShareDialog.show();
                    // The flag is cleared once the dialog is shown, so a later refresh does not
                    // trigger the automatic click again.
                    autoShare = false;
                }

                break;
            case R.id.status_tv:
                if (mOrderDetailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(WOrderTrackAct.class, bundle);
                }
                break;
            case R.id.right_iv:
                // Uses the app-wide service phone, not the order's serviceTel that kf_iv dials. An
                // empty value shows a toast.
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    Tools.callPhone(this, ContactUtils.SERVICE_TEL);
                } else {
                    toast(R.string.phone_error);
                }
                break;
            case R.id.rebuy_tv:
                if (mOrderDetailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", mOrderDetailBean.getShopId());
                    startActivity(WShopAct.class, bundle);
                }
                break;

            case R.id.call_shop_tv:
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getShopTel())) {
                    Tools.callPhone(this, mOrderDetailBean.getShopTel());
                } else {
                    toast(R.string.no_shop_tel);
                }

                break;

            case R.id.cancel_order_tv:
                if (mOrderDetailBean != null) {
                    // For statuses 10, 13, 11, 2 and 3, cancelling means applying for a refund.
                    // Status 1 asks for confirmation and then closes the order. Any other status
                    // ignores the tap.
                    if ("10".equals(mOrderDetailBean.getOrderStatus()) || "13".equals(mOrderDetailBean.getOrderStatus()) || "11".equals(mOrderDetailBean.getOrderStatus()) || "2".equals(mOrderDetailBean.getOrderStatus()) || "3".equals(mOrderDetailBean.getOrderStatus())) {
                        // The refund shown is total plus balance deduction, and it stays 0 when
                        // either is null. For example, total "20.50" and deduction "5.00" give
                        // 25.5, passed on as "25.5".
                        double returnMount = 0;

                        if (mOrderDetailBean.getTotalAmount() != null && mOrderDetailBean.getBalanceDeduction() != null) {
                            returnMount = Double.valueOf(mOrderDetailBean.getTotalAmount()) + Double.valueOf(mOrderDetailBean.getBalanceDeduction());
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", mOrderDetailBean.getOrderId());
                        bundle.putString("refundAmount", String.valueOf(returnMount));
                        bundle.putString("shopTel", mOrderDetailBean.getShopTel());
                        startActivity(WApplyRefundAct.class, bundle);

                    } else if ("1".equals(mOrderDetailBean.getOrderStatus())) {
                        // Confirming sends closeOrder. On success the handler refetches the
                        // detail, which rebuilds the header for the new status.
                        showNoticeDialog("是否确定取消该订单", "取消该订单后，订单将关闭", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {
                                closeOrder(orderId);
                            }
                        });
                    }
                }

                break;
            case R.id.sure_order_tv:
                // Confirming receipt calls cmplOrder. The detail is refetched only when the server
                // answers with result code "0".
                showNoticeDialog("提醒", "是否确认收货？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        cmplOrder();
                    }
                });
                break;
            case R.id.tomainpage_tv:
                // If the main tab page is already in the stack, every activity except MainTabAct
                // and WaimaiMainTabAct is removed to return to it. Otherwise it is started fresh
                // and this page finishes.
                if (isClassExist(WaimaiMainTabAct.class)) {
                    removeALLActivityWithOutSpecial(MainTabAct.class, WaimaiMainTabAct.class);
                } else {
                    startActivity(WaimaiMainTabAct.class);
                    finish();
                }
                break;
            case R.id.customer_service_tv:
                if (mOrderDetailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(ApplyRefundAct.class, bundle);
                }
                break;
            case R.id.reward_rider_tv:
                // Opens the same rider page as distributor_tv but without checking
                // isShowRiderEntrance; the header builders show this button only when isShowReward
                // is "1".
                Bundle bundle = new Bundle();
                bundle.putString("riderId", mOrderDetailBean.getRiderId());
                bundle.putString("orderId", mOrderDetailBean.getOrderId());
                startActivity(RiderInfoAct.class, bundle);
                break;
            case R.id.cd_tv:
                // Sends a reminder without a loading indicator. The handler shows the server's
                // message, or a network toast on failure.
                reminderOredr(mOrderDetailBean.getOrderId());
                break;
            case R.id.lxpsy_tv:
                // The rider's phone comes from the bean. Nothing happens when it is empty.
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getRiderTel())) {
                    Tools.callPhone(this, mOrderDetailBean.getRiderTel());
                }
                break;
            case R.id.lxkf_tv:
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    Tools.callPhone(this, ContactUtils.SERVICE_TEL);
                } else {
                    toast(R.string.phone_error);
                }
                break;
            case R.id.refund_detail_tv:
                if (mOrderDetailBean != null) {
                    // Reuses the bundle variable declared in the reward_rider_tv case, which Java
                    // allows because a switch body is one scope.
                    bundle = new Bundle();
                    bundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(WRefundDetailAct.class, bundle);
                }
                break;
            case R.id.change_refund_tv:
                if (mOrderDetailBean != null) {
                    bundle = new Bundle();
                    bundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(ApplyRefundAct.class, bundle);
                }
                break;
            case R.id.cancel_refund_tv:
                // Needs a confirmation first. On success the server message is shown and the
                // detail refetched.
                showNoticeDialog("确定撤销售后申请？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        cancelRefund(orderId);
                    }
                });
                break;

        }
    }

    /**
     * These what-codes route every network result through mHandler. cmplOrder uses
     * ContactUtils.ON_SUCCESS and ON_FAIL instead of its own constants.
     */
    private static final int GET_ORDER_DETAIL_SUCCESS = 0;
    private static final int GET_ORDER_DETAIL_FAIL = 1;
    private static final int GET_LATLNG_SUCCESS = 2;
    private static final int GET_LATLNG_FAIL = 3;
    private static final int CLOSE_ORDER_SUCCESS = 4;
    private static final int CLOSE_ORDER_FAIL = 5;
    private static final int REMAIN_ORDER_SUCCESS = 6;
    private static final int REMAIN_ORDER_FAIL = 7;
    private static final int GET_SHARE_STYPE_SUCCESS = 8;
    private static final int GET_SHARE_STYPE_FAIL = 9;
    private static final int CANCEL_REFUND_SUCCESS = 10;

    /**
     * A Handler built with no arguments binds to the creating thread's Looper. Activity fields are
     * initialised on the main thread, so handleMessage runs there, even though the messages are
     * posted from OkHttp threads.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs for every message, so any request that showed the loading indicator ends it
            // whatever the outcome. Requests that never showed it, such as reminders and location
            // polls, call it too.
            hideLoading();
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    WOrderDetailResult wOrderDetailResult = (WOrderDetailResult) msg.obj;
                    // Result code "0" with a non-null result fills the page. "0002" shows the
                    // empty state. Any other code shows the error state and the server's
                    // description.
                    if ("0".equals(wOrderDetailResult.getResultcode())) {
                        mOrderDetailBean = wOrderDetailResult.getResult();
                        if (mOrderDetailBean != null) {
                            errorLayout.showSuccess();
                            setOrderDetail(mOrderDetailBean);

                        } else {
                            errorLayout.showError();
                        }
                    } else if ("0002".equals(wOrderDetailResult.getResultcode())) {
                        errorLayout.showEmpty();
                    } else {
                        errorLayout.showError();
                        toast(wOrderDetailResult.getResultdesc());
                    }
                    break;
                case GET_ORDER_DETAIL_FAIL:
                    errorLayout.showError();
                    break;

                case CLOSE_ORDER_SUCCESS:
                    // The close result body is parsed but not inspected. Any successful HTTP
                    // response triggers a refetch, and the refreshed status decides what the
                    // header shows.
                    getOrderDetailById();
                    break;
                case CLOSE_ORDER_FAIL:
                    // cancelRefund reports its failures with this code too, so a failed close or a
                    // failed cancel-refund only ends the loading state.
                    hideLoading();
                    break;
                case REMAIN_ORDER_SUCCESS:
                    ResultBean remianRb = (ResultBean) msg.obj;
                    // The reminder outcome is shown to the user as the server's description text.
                    toast(remianRb.getResultdesc());

                    break;
                case REMAIN_ORDER_FAIL:
                    toast(R.string.bad_network);
                    break;
                case GET_SHARE_STYPE_SUCCESS:
                    ShareStyleResult shareStyleResult = (ShareStyleResult) msg.obj;
                    if ("0".equals(shareStyleResult.getResultcode())) {
                        ShareStyleResult.ShareStyleBean shareStyleBean = shareStyleResult.getResult();
                        // The share link is built from the loaded order's id, while title,
                        // description and picture come from the share-style response.
                        String orderId = mOrderDetailBean.getOrderId();
                        final String shareWebUrl = ContactUtils.getShareOrderUrl(orderId);
                        String shareTitle = shareStyleBean.getShareTitle();
                        String shareContent = shareStyleBean.getShareDesc();
                        String shareImg = shareStyleBean.getSharePic();
                        // Saved for share option 0, which sends it on to PublicSayAct.
                        actId = shareStyleBean.getOrderId();


                        // The flag passed to the share sheet is true only when
                        // ContactUtils.IsShareRedPacket equals "1". The chosen option id is
                        // forwarded to share().
                        WOrderDetailAct.this.showShareActionSheetWithQQ(WOrderDetailAct.this, ContactUtils.IsShareRedPacket.equals("1"), new SharePopupWindow.OnShareClickListener() {
                            @Override
                            public void onClick(int id) {
                                share(id, shareWebUrl, shareImg, shareTitle, shareContent, mOrderDetailBean.getShopId());
                            }
                        });
                    } else {
                        toast(shareStyleResult.getResultdesc());
                    }


            break;
                case GET_SHARE_STYPE_FAIL:

                    toast(R.string.bad_network);
                    break;
                case CANCEL_REFUND_SUCCESS:
                    ResultBean cancelBean = (ResultBean) msg.obj;
                    // After a cancel-refund request the server message is shown and the detail
                    // refetched. The result code is not checked first.
                    toast(cancelBean.getResultdesc());
                    getOrderDetailById();
                    break;
                // ON_SUCCESS and ON_FAIL are the cmplOrder result codes. The detail is refetched only
                // when the result code is "0"; the server message is shown either way.
                case ContactUtils.ON_SUCCESS:
                    ResultBean comlRb = (ResultBean) msg.obj;
                    if (comlRb.getResultcode().equals("0")) {
                        getOrderDetailById();
                    }
                    toast(comlRb.getResultdesc());
                    break;
                case ContactUtils.ON_FAIL:
                    toast(R.string.bad_network);
                    break;

                // GET_LATLNG_FAIL has no case, so on that message only hideLoading runs.
                case GET_LATLNG_SUCCESS:

                    // Only a result code of "0" with a non-null result reaches initMap. Other
                    // codes are dropped silently, and the next poll tries again.
                    RunnerLocationResult runnerLocationResult = (RunnerLocationResult) msg.obj;
                    if ("0".equals(runnerLocationResult.getResultcode())) {
                        if (null != runnerLocationResult.getResult()) {
                            initMap(runnerLocationResult.getResult());
                        }

                    }
                    break;


                default:
                    break;
            }
        }
    };

    /**
     * Option id 0 opens the in-app post page with the share content and EnlosureType.MONEY. Ids 1
     * and 2 share the web link to WEIXIN and WEIXIN_CIRCLE after checking that the client is
     * installed. Ids 3 and 4 share to QQ and QZONE without that check. Any other id does nothing.
     */
    private void share(int id, final String shareWebUrl, final String shareImg, final String shareTitle, final String shareContent, final String shopId) {
        switch (id) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", shareImg);
                bundle.putString("shopName", shareTitle);
                bundle.putString("shopDesc", shareContent);
                // The "shopId" key carries actId from the share-style response, not the shopId
                // argument.
                bundle.putString("shopId", actId);
                bundle.putBoolean("isShare", true);
                bundle.putSerializable("enlosureType", EnlosureType.MONEY);
                startActivity(PublicSayAct.class, bundle);
                break;
            case 1:
                // Only the WEIXIN targets check that the client is installed first; otherwise a
                // toast asks the user to install it.
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb(WOrderDetailAct.this, shareWebUrl, shareTitle, shareContent, shareImg, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 2:
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb(WOrderDetailAct.this, shareWebUrl, shareTitle, shareContent, shareImg, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 3:
                ShareUtils.shareWeb(WOrderDetailAct.this, shareWebUrl, shareTitle, shareContent, shareImg, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtils.shareWeb(WOrderDetailAct.this, shareWebUrl, shareTitle, shareContent, shareImg, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
        }
    }

    private void getOrderDetailById() {
        // The loading indicator is shown here and hidden by mHandler when either outcome message
        // arrives.
        showLoading();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost("https://read.orders.example/read_interface/cmd/", "apporder", "appOrderDetail", parmas, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are treated like network failures and show the error state.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // The body is parsed on the OkHttp thread. Only the parsed object crosses to
                    // the main thread, inside the Message.
                    WOrderDetailResult wOrderDetailResult = JSON.parseObject(rv, WOrderDetailResult.class);

                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_ORDER_DETAIL_SUCCESS;
                    msg.obj = wOrderDetailResult;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                }
            }
        });
    }

    private void setOrderDetail(WOrderDetailResult.WOrderDetailBean wOrderDetailBean) {
        // Runs on the main thread from mHandler after each successful detail response. It is the
        // only place the page, header, map mode and goods list are rebuilt.
        setSheetStatusBar();

        // Already set by the handler; assigning it again keeps this method usable with any bean
        // passed in.
        mOrderDetailBean = wOrderDetailBean;
        Tools.loadRoundImg(WOrderDetailAct.this, wOrderDetailBean.getShopLogo(), shoplogoIv);

        String shopName = wOrderDetailBean.getShopName();
        String totalAmount = wOrderDetailBean.getTotalAmount();
        String selectTime = wOrderDetailBean.getSelectTime();
        String addressStr = wOrderDetailBean.getCneeAddress();
        String addressUser = wOrderDetailBean.getCneeName();
        String addressTel = wOrderDetailBean.getCneeTel();
        String orderCode = wOrderDetailBean.getOrderCode();
        String orderTime = wOrderDetailBean.getAddTime();
        String payWay = wOrderDetailBean.getPayWay();


        distributorTel = wOrderDetailBean.getRiderTel();
        String riderName = wOrderDetailBean.getRiderName();


        // Clearing the header container and cancelling any pending poll first means each refresh
        // ends up with one header and at most one poll timer.
        wstausLl.removeAllViews();
        timeHandler.removeCallbacks(runnable);

        String arriveTime;

        // The arrive time for the status header drops its first two characters whenever it is
        // longer than two. For example, "ab12:30" becomes "12:30", while "ab" stays "ab".
        if (TextUtils.isEmpty(wOrderDetailBean.getSelectTime())) {
            arriveTime = "";
        } else {
            arriveTime = wOrderDetailBean.getSelectTime();
        }

        if (!TextUtils.isEmpty(arriveTime) && arriveTime.length() > 2) {
            arriveTime = arriveTime.substring(2);
        }

        String fastestStr;

        // Only isFastest "1" sets a non-empty marker. It decides below whether the time line shows
        // selectTime whole or trimmed.
        if (TextUtils.isEmpty(wOrderDetailBean.getIsFastest())) {
            fastestStr = "";
        } else if ("1".equals(wOrderDetailBean.getIsFastest())) {
            fastestStr = "尽快送达";
        } else if ("0".equals(wOrderDetailBean.getIsFastest())) {
            fastestStr = "";
        } else {
            fastestStr = "";
        }
        boolean isToday;
        // An empty isToday counts as today. Only a non-empty value other than "1" makes the
        // headers show the tomorrow label.
        if (TextUtils.isEmpty(wOrderDetailBean.getIsToday()) || "1".equals(wOrderDetailBean.getIsToday())) {
            isToday = true;
        } else {
            isToday = false;
        }
        // Picks one header per status code: 1 gets the payment countdown, 2 the waiting header, 5
        // the completed header, 6 and 9 the cancel header, 7 and 8 the refund header, 14 the
        // waiting-refund header, 15 and 16 the refund-result header, and 3, 4, 10, 11, 12 and 13
        // the custom header. For statuses 2 and 3 in dispatch mode "3", the pickup header is used
        // instead. Unknown codes leave the header area empty.
        if ("1".equals(wOrderDetailBean.getOrderStatus())) {
            //等待支付
            wstausLl.addView(payingStatusView(wOrderDetailBean.getPayRemainTime()));
        } else if ("2".equals(wOrderDetailBean.getOrderStatus())) {
            //等待商家接单
            if (!mOrderDetailBean.getDispatchMode().equals("3")) {
                // Status 2 in any dispatch mode other than "3" gets the waiting header; in mode
                // "3" it gets the pickup header.
                wstausLl.addView(waitingStatusView(isToday, arriveTime));
            } else {
                wstausLl.addView(ddzqStatusView(wOrderDetailBean.getOrderStatus()));
            }

        } else if ("3".equals(wOrderDetailBean.getOrderStatus())) {
            //等待商家发货

            if (!mOrderDetailBean.getDispatchMode().equals("3")) {
                wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToday, arriveTime));
            } else {
                wstausLl.addView(ddzqStatusView(wOrderDetailBean.getOrderStatus()));
            }

        } else if ("4".equals(wOrderDetailBean.getOrderStatus())) {
            //商家已发货
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToday, arriveTime));
        } else if ("10".equals(wOrderDetailBean.getOrderStatus())) {
            //等待配送员抢单
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToday, arriveTime));
        } else if ("11".equals(wOrderDetailBean.getOrderStatus())) {
            //等待配送员取货
            timeHandler.postDelayed(runnable, TIME);
            // For statuses 11, 12 and 13 the poll has just been scheduled TIME ms ahead, and this
            // call fetches coordinates right away so the map fills without waiting 30 seconds.
            getRunnerLocation(wOrderDetailBean.getOrderId());
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToday, arriveTime));
            // For these statuses the rider row and its divider are shown only in dispatch mode
            // "1". They are never hidden here, so they keep whatever visibility the layout gave
            // them otherwise.
            if (wOrderDetailBean.getDispatchMode() != null && !TextUtils.isEmpty(wOrderDetailBean.getDispatchMode())) {
                if (wOrderDetailBean.getDispatchMode().equals("1")) {
                    distributorLine.setVisibility(View.VISIBLE);
                    distributorLl.setVisibility(View.VISIBLE);
                }
            }


        } else if ("12".equals(wOrderDetailBean.getOrderStatus())) {
            //配送员正在配送
            timeHandler.postDelayed(runnable, TIME);
            getRunnerLocation(wOrderDetailBean.getOrderId());
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToday, arriveTime));
            if (wOrderDetailBean.getDispatchMode() != null && !TextUtils.isEmpty(wOrderDetailBean.getDispatchMode())) {
                if (wOrderDetailBean.getDispatchMode().equals("1")) {
                    distributorLine.setVisibility(View.VISIBLE);
                    distributorLl.setVisibility(View.VISIBLE);
                }
            }
        } else if ("13".equals(wOrderDetailBean.getOrderStatus())) {
            //配送员已到达
            timeHandler.postDelayed(runnable, TIME);
            getRunnerLocation(wOrderDetailBean.getOrderId());
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToday, arriveTime));
            if (wOrderDetailBean.getDispatchMode() != null && !TextUtils.isEmpty(wOrderDetailBean.getDispatchMode())) {
                if (wOrderDetailBean.getDispatchMode().equals("1")) {
                    distributorLine.setVisibility(View.VISIBLE);
                    distributorLl.setVisibility(View.VISIBLE);
                }
            }
        } else if ("5".equals(wOrderDetailBean.getOrderStatus())) {
            //已完成
            wstausLl.addView(completeStatusView(wOrderDetailBean.getShopLogo(), (!TextUtils.isEmpty(wOrderDetailBean.getIsEvaluate()) && "1".equals(wOrderDetailBean.getIsEvaluate())), !TextUtils.isEmpty(wOrderDetailBean.getAfterSaleAvailable())&& "1".equals(wOrderDetailBean.getAfterSaleAvailable()) ));
            if (wOrderDetailBean.getDispatchMode() != null && !TextUtils.isEmpty(wOrderDetailBean.getDispatchMode())) {
                if (wOrderDetailBean.getDispatchMode().equals("1")) {
                    distributorLine.setVisibility(View.VISIBLE);
                    distributorLl.setVisibility(View.VISIBLE);
                }
            }
        } else if ("6".equals(wOrderDetailBean.getOrderStatus())) {
            //已取消

            wstausLl.addView(cancelStatusView(TextUtils.isEmpty(wOrderDetailBean.getRefundReason()) ? "您的订单已取消，看看别的吧" : "您的订单已取消，看看别的吧"));
        } else if ("7".equals(wOrderDetailBean.getOrderStatus())) {
            //用户申请退款
            wstausLl.addView(refundCancelView(wOrderDetailBean.getShopLogo(), getString(R.string.user_apply_refund_str), false));
        } else if ("8".equals(wOrderDetailBean.getOrderStatus())) {
            //用户申请客服介入
            wstausLl.addView(refundCancelView(wOrderDetailBean.getShopLogo(), getString(R.string.user_apply_custome_service_str), true));
        } else if ("9".equals(wOrderDetailBean.getOrderStatus())) {
            //已关闭
            wstausLl.addView(cancelStatusView(TextUtils.isEmpty(wOrderDetailBean.getRefundReason()) ? "订单已取消" : wOrderDetailBean.getRefundReason()));
        } else if ("14".equals(wOrderDetailBean.getOrderStatus())) {
            //等待退款
            wstausLl.addView(waitRefundView(wOrderDetailBean.getShopLogo(), "等待商家处理退款申请"));
        } else if ("15".equals(wOrderDetailBean.getOrderStatus())) {
            //退款成功
            wstausLl.addView(refundSuccessView("退款申请成功", wOrderDetailBean.getAfterRefundAmount()));
        } else if ("16".equals(wOrderDetailBean.getOrderStatus())) {
            //退款失败
            wstausLl.addView(refundSuccessView("退款申请失败", ""));
        }

        // The arrow next to the rider name mirrors the condition under which distributor_tv opens
        // the rider page.
        if (wOrderDetailBean.getIsShowRiderEntrance().equals("1")) {
            distributorIvGo.setVisibility(View.VISIBLE);
        } else {
            distributorIvGo.setVisibility(View.GONE);
        }


        // An empty rider name leaves the previous text in place.
        if (!TextUtils.isEmpty(riderName)) {
            distributorTv.setText(riderName);
        }

        // The shop block becomes clickable only now, so its click case never runs before the bean
        // exists.
        shopinfoLl.setOnClickListener(this);
        if (!TextUtils.isEmpty(wOrderDetailBean.getBuyerRemark())) {
            remarkLl.setVisibility(View.VISIBLE);
            orderRemarkTv.setText(wOrderDetailBean.getBuyerRemark());
        } else {
            remarkLl.setVisibility(View.GONE);
        }

        shopnameTv.setText(TextUtils.isEmpty(shopName) ? "" : shopName);
        // An empty total shows as 0.00 after the label and currency symbol.
        totalMoneyTv.setText("小计  " + getString(R.string.rmb_str) + (TextUtils.isEmpty(totalAmount) ? "0.00" : totalAmount));

        String timeStr;

        // With isFastest not "1", selectTime is shown whole. With "1", its first two characters
        // are dropped, so "xy18:00" becomes "18:00", and a value of two characters or fewer shows
        // as empty.
        if (TextUtils.isEmpty(fastestStr)) {
            if (!TextUtils.isEmpty(selectTime)) {
                timeStr = selectTime;
            } else {
                timeStr = "";
            }
        } else {
            if (TextUtils.isEmpty(selectTime)) {
                timeStr = "";
            } else if (selectTime.length() > 2) {
                timeStr = selectTime.substring(2);
            } else {
                timeStr = "";
            }
        }


        // Dispatch mode "3" swaps the delivery block for the pickup block (time, shop address,
        // buyer phone). The map is shown only for statuses 2 and 3, with a single shop marker and
        // no rider polling.
        if (mOrderDetailBean.getDispatchMode().equals("3")) {
            ddzqLl.setVisibility(View.VISIBLE);
            dispathchinfoLl.setVisibility(View.GONE);
            zqTimeTv.setText(timeStr);
            zqAddressTv.setText(mOrderDetailBean.getShopAddress());
            zqPhoneTv.setText(TextUtils.isEmpty(addressTel) ? "" : addressTel);

            // When the map is shown the title bar is hidden, since the map view has its own back
            // button handled by map_back_iv.
            if (wOrderDetailBean.getOrderStatus().equals("2") || wOrderDetailBean.getOrderStatus().equals("3")) {
                titleIl.setVisibility(View.GONE);
                mapContainer.setVisibility(View.VISIBLE);
                initShopLoc(mOrderDetailBean.getShopLatitude(), mOrderDetailBean.getShopLongitude());
            } else {
                titleIl.setVisibility(View.VISIBLE);
                mapContainer.setVisibility(View.GONE);
            }
        } else {
            ddzqLl.setVisibility(View.GONE);
            dispathchinfoLl.setVisibility(View.VISIBLE);
            arriveTv.setText(timeStr);
            addressTv.setText(TextUtils.isEmpty(addressStr) ? "" : addressStr);
            contactUserTv.setText((TextUtils.isEmpty(addressUser) ? "" : addressUser) + "  " + (TextUtils.isEmpty(addressTel) ? "" : addressTel));


            // For delivery modes the map is shown only while a rider is involved (11, 12, 13).
            // Markers come from the location poll, not from this method.
            if ("11".equals(wOrderDetailBean.getOrderStatus()) || "12".equals(wOrderDetailBean.getOrderStatus()) || "13".equals(wOrderDetailBean.getOrderStatus())) {
                titleIl.setVisibility(View.GONE);
                mapContainer.setVisibility(View.VISIBLE);
            } else {
                titleIl.setVisibility(View.VISIBLE);
                mapContainer.setVisibility(View.GONE);
            }
        }

        // Dispatch mode "1" and "2" take string resources, "3" a fixed label, and anything else,
        // including empty, shows nothing.
        dispatchTypeTv.setText(TextUtils.isEmpty(wOrderDetailBean.getDispatchMode()) ? "" : "1".equals(wOrderDetailBean.getDispatchMode()) ? getString(R.string.ptwl_str) : "2".equals(wOrderDetailBean.getDispatchMode()) ? getString(R.string.zxps_str) : "3".equals(wOrderDetailBean.getDispatchMode()) ? "到店自取" : "");


        orderCodeTv.setText(TextUtils.isEmpty(orderCode) ? "" : orderCode);
        orderTimeTv.setText(TextUtils.isEmpty(orderTime) ? "" : orderTime);

        // The fee and discount rows below are appended to the bean's own lists. Each call gets a
        // freshly parsed bean from mHandler, so refetches do not stack duplicate rows.
        List<WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean> goodsBeen = wOrderDetailBean.getGoods();
        // A freight row is added unless the value is empty or exactly "0.00" or "0". The box fee
        // below follows the same test.
        if (!TextUtils.isEmpty(wOrderDetailBean.getFreight()) && !TextUtils.equals("0.00", wOrderDetailBean.getFreight()) && !TextUtils.equals("0", wOrderDetailBean.getFreight())) {
            WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean wOrderGoodsBean = new WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean();
            wOrderGoodsBean.setGoodsName("配送费");
            wOrderGoodsBean.setPrice(wOrderDetailBean.getFreight());
            goodsBeen.add(wOrderGoodsBean);

        }
        if (!TextUtils.isEmpty(wOrderDetailBean.getBoxPrice()) && !TextUtils.equals("0.00", wOrderDetailBean.getBoxPrice()) && !TextUtils.equals("0", wOrderDetailBean.getBoxPrice())) {
            WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean wOrderGoodsBean = new WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean();
            wOrderGoodsBean.setGoodsName("餐盒费");
            wOrderGoodsBean.setPrice(wOrderDetailBean.getBoxPrice());
            goodsBeen.add(wOrderGoodsBean);
        }

        List<WOrderDetailResult.WOrderDetailBean.WOrderActivityBean> activities = wOrderDetailBean.getActivities();
        // Coupon, shop voucher and balance rows are added whenever the field is non-empty. Unlike
        // the fees, a zero value still gets a row.
        if (!TextUtils.isEmpty(wOrderDetailBean.getCouponAmount())) {
            WOrderDetailResult.WOrderDetailBean.WOrderActivityBean wOrderActivityBean = new WOrderDetailResult.WOrderDetailBean.WOrderActivityBean();
            wOrderActivityBean.setDiscountDetails("优惠券");
            wOrderActivityBean.setDiscountAmount(wOrderDetailBean.getCouponAmount());
            activities.add(wOrderActivityBean);
        }

        if (!TextUtils.isEmpty(wOrderDetailBean.getShopVoucherAmount())) {
            WOrderDetailResult.WOrderDetailBean.WOrderActivityBean wOrderActivityBean = new WOrderDetailResult.WOrderDetailBean.WOrderActivityBean();
            wOrderActivityBean.setDiscountDetails("商家代金券");
            wOrderActivityBean.setDiscountAmount(wOrderDetailBean.getShopVoucherAmount());
            activities.add(wOrderActivityBean);
        }

        if (!TextUtils.isEmpty(wOrderDetailBean.getBalanceDeduction())) {
            WOrderDetailResult.WOrderDetailBean.WOrderActivityBean wOrderActivityBean = new WOrderDetailResult.WOrderDetailBean.WOrderActivityBean();
            wOrderActivityBean.setDiscountDetails("账户余额支付");
            wOrderActivityBean.setDiscountAmount(wOrderDetailBean.getBalanceDeduction());
            activities.add(wOrderActivityBean);
        }


        WOrderDetaiLGoodsListAdapter wOrderDetaiLGoodsListAdapter = new WOrderDetaiLGoodsListAdapter(this, goodsBeen, activities);

        // An empty pay way hides the row and its divider. Codes 1, 2, 6, 7 and 8 map to fixed
        // labels; any other non-empty code shows the row with empty text.
        if (TextUtils.isEmpty(payWay)) {
            paywayFg.setVisibility(View.GONE);
            paywayLl.setVisibility(View.GONE);
        } else {
            paywayFg.setVisibility(View.VISIBLE);
            paywayLl.setVisibility(View.VISIBLE);
            paywayTv.setText("1".equals(payWay) ? "支付宝" : "2".equals(payWay) ? "微信" : "6".equals(payWay) ? "账户余额" : "7".equals(payWay) ? "账户余额+支付宝" : "8".equals(payWay) ? "账户余额+微信" : "");
        }


        wgoodsRv.setAdapter(wOrderDetaiLGoodsListAdapter);


        // With no share info the icon keeps its previous visibility. Only isPower "1" shows it.
        if (wOrderDetailBean.getShareActInfo() != null) {
            if (wOrderDetailBean.getShareActInfo().getIsPower().equals("1")) {
                shareOrderIv.setVisibility(View.VISIBLE);

                if (autoShare) {
                    // The click is delayed 300 ms and goes through performClick, so it follows the
                    // same share_order_iv path as a user tap, including clearing autoShare.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareOrderIv.performClick();
                        }
                    }, 300);

                }

            } else {
                shareOrderIv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the header for status 1. Its pay, cancel and status buttons route through
     * widgetClick.
     */
    private View payingStatusView(String payRemainTime) {
        View payingView = mInflater.inflate(R.layout.view_wstatushead_paying, null);
        TextView statusTv = (TextView) payingView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        final TextView cancelOrderTv = (TextView) payingView.findViewById(R.id.cancel_order_tv);
        cancelOrderTv.setOnClickListener(this);
        final CountTimerTextView countTimerTextView = (CountTimerTextView) payingView.findViewById(R.id.topay_tv);
        countTimerTextView.setOnClickListener(this);
        // The countdown starts only for a positive number of seconds; empty or zero leaves the
        // button without a timer. For example, "90" becomes 90000 ms.
        if (!TextUtils.isEmpty(payRemainTime) && Long.parseLong(payRemainTime) > 0) {
            countTimerTextView.setTimes(Long.parseLong(payRemainTime) * 1000);
            countTimerTextView.setCountDownListener(new CountTimerTextView.CountDownListener() {
                @Override
                public void tick(int minute, int second) {
                    String secondStr, minuteStr;
                    if (second >= 10) {
                        secondStr = String.valueOf(second);
                    } else {
                        secondStr = "0" + second;
                    }

                    if (minute >= 10) {
                        minuteStr = String.valueOf(minute);
                    } else {
                        minuteStr = "0" + minute;
                    }
                    countTimerTextView.setText("去支付，还剩(" + minuteStr + "分" + secondStr + "秒)");
                }

                @Override
                public void stopTick() {
                    // When the countdown ends, the order is closed on the server and the refetch
                    // that follows replaces this header.
                    closeOrder(orderId);
                }
            });
            countTimerTextView.start();
        }

        return payingView;

    }

    /**
     * isToApprise shows the review button, isShowCustomeService the after-sale button.
     * setOrderDetail derives these from isEvaluate and afterSaleAvailable being "1".
     */
    private View completeStatusView(String shopLogo, boolean isToApprise, boolean isShowCustomeService) {
        View completeView = mInflater.inflate(R.layout.view_wstatushead_complete, null);

        TextView statusTv = (TextView) completeView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        RoundedImageView logoIv = (RoundedImageView) completeView.findViewById(R.id.logo_iv);
        TextView customerServiceTv = (TextView) completeView.findViewById(R.id.customer_service_tv);
        if (isShowCustomeService) {
            customerServiceTv.setVisibility(View.VISIBLE);
        } else {
            customerServiceTv.setVisibility(View.GONE);
        }
        TextView rebuyTv = (TextView) completeView.findViewById(R.id.rebuy_tv);
        TextView appriseTv = (TextView) completeView.findViewById(R.id.apprise_tv);
        TextView rewardTv = (TextView) completeView.findViewById(R.id.reward_rider_tv);
        // The reward and rebuy buttons are exclusive: isShowReward "1" shows reward and hides
        // rebuy, and any other value does the reverse.
        if (mOrderDetailBean.getIsShowReward().equals("1")) {
            rewardTv.setVisibility(View.VISIBLE);
            rebuyTv.setVisibility(View.GONE);
        } else {
            rewardTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.VISIBLE);
        }
        appriseTv.setOnClickListener(this);
        rewardTv.setOnClickListener(this);
        rebuyTv.setOnClickListener(this);
        customerServiceTv.setOnClickListener(this);
        Tools.loadRoundImg(this, shopLogo, logoIv);
        if (isToApprise) {
            appriseTv.setVisibility(View.VISIBLE);

        } else {
            appriseTv.setVisibility(View.GONE);
        }
        return completeView;
    }

    /**
     * Used for status 2 outside dispatch mode "3". The tomorrow label appears only when isToday is
     * false.
     */
    private View waitingStatusView(boolean isToday, String arriveTimeStr) {
        View waitingView = mInflater.inflate(R.layout.view_wstatushead_waiting, null);
        TextView statusTv = (TextView) waitingView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        TextView tomorrowTv = (TextView) waitingView.findViewById(R.id.tomorrow_tv);
        TextView arriveTimeTv = (TextView) waitingView.findViewById(R.id.arrive_time_tv);
        TextView cancelOrderTv = (TextView) waitingView.findViewById(R.id.cancel_order_tv);
        if (isToday) {
            tomorrowTv.setVisibility(View.GONE);
        } else {
            tomorrowTv.setVisibility(View.VISIBLE);
        }

        arriveTimeTv.setText(arriveTimeStr);
        cancelOrderTv.setOnClickListener(this);

        return waitingView;
    }

    /**
     * Shared by statuses 6 and 9. It only sets the description and wires the rebuy, home and
     * status buttons.
     */
    private View cancelStatusView(String cancelDescStr) {
        View cancelStatusView = mInflater.inflate(R.layout.view_wstatushead_cancel, null);
        TextView statusTv = (TextView) cancelStatusView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        TextView cancelDescTv = (TextView) cancelStatusView.findViewById(R.id.cancel_desc_tv);
        TextView rebuyTv = (TextView) cancelStatusView.findViewById(R.id.rebuy_tv);
        TextView toMainTv = (TextView) cancelStatusView.findViewById(R.id.tomainpage_tv);
        toMainTv.setOnClickListener(this);
        rebuyTv.setOnClickListener(this);
        cancelDescTv.setText(cancelDescStr);
        return cancelStatusView;
    }

    /**
     * Shared by statuses 7 and 8. showLXKF true (status 8) shows the contact-service button and
     * hides refund details; false (status 7) does the reverse.
     */
    private View refundCancelView(String shoplogo, String statusStr, boolean showLXKF) {
        View cancelStatusView = mInflater.inflate(R.layout.view_wstatushead_refundcancel, null);
        RoundedImageView logoIv = (RoundedImageView) cancelStatusView.findViewById(R.id.logo_iv);
        Tools.loadRoundImg(this, shoplogo, logoIv);
        TextView refundDetailTv = (TextView) cancelStatusView.findViewById(R.id.refund_detail_tv);
        TextView lxkfTv = (TextView) cancelStatusView.findViewById(R.id.lxkf_tv);
        lxkfTv.setOnClickListener(this);
        TextView statusTv = (TextView) cancelStatusView.findViewById(R.id.status_tv);

        statusTv.setOnClickListener(this);

        TextView rebuyTv = (TextView) cancelStatusView.findViewById(R.id.rebuy_tv);
        rebuyTv.setOnClickListener(this);

        refundDetailTv.setOnClickListener(this);
        statusTv.setText(statusStr);
        if (showLXKF) {
            lxkfTv.setVisibility(View.VISIBLE);
            refundDetailTv.setVisibility(View.GONE);
        } else {
            lxkfTv.setVisibility(View.GONE);
            refundDetailTv.setVisibility(View.VISIBLE);
        }

        return cancelStatusView;
    }

    /**
     * Used for status 14. The reward button follows isShowReward just as in the completed header.
     */
    private View waitRefundView(String shoplogo, String statusStr) {
        View cancelStatusView = mInflater.inflate(R.layout.view_wstatushead_waitrefund, null);
        RoundedImageView logoIv = (RoundedImageView) cancelStatusView.findViewById(R.id.logo_iv);
        Tools.loadRoundImg(this, shoplogo, logoIv);

        TextView statusTv = (TextView) cancelStatusView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        statusTv.setText(statusStr);
        TextView cancelRefund = (TextView) cancelStatusView.findViewById(R.id.cancel_refund_tv);
        cancelRefund.setOnClickListener(this);
        TextView rewardRider = (TextView) cancelStatusView.findViewById(R.id.reward_rider_tv);
        rewardRider.setOnClickListener(this);
        if (TextUtils.equals("1", mOrderDetailBean.getIsShowReward())) {
            rewardRider.setVisibility(View.VISIBLE);
        } else {
            rewardRider.setVisibility(View.GONE);
        }
        return cancelStatusView;
    }

    /**
     * Used for statuses 15 and 16. A non-empty refund amount shows the amount line; an empty one,
     * as status 16 passes, hides it and sets the fixed rejection text in desc_tv.
     */
    private View refundSuccessView(String statusStr, String refundMoney) {
        View cancelStatusView = mInflater.inflate(R.layout.view_wstatushead_refundsuccess, null);
        TextView statusTv = (TextView) cancelStatusView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        statusTv.setText(statusStr);
        TextView afterRefundMoney = (TextView) cancelStatusView.findViewById(R.id.refund_money_tv);
        TextView rewardRider = (TextView) cancelStatusView.findViewById(R.id.reward_rider_tv);
        rewardRider.setOnClickListener(this);
        TextView changeRefund = (TextView) cancelStatusView.findViewById(R.id.change_refund_tv);
        changeRefund.setOnClickListener(this);
        TextView descTv = (TextView) cancelStatusView.findViewById(R.id.desc_tv);
        if (!TextUtils.isEmpty(refundMoney)) {
            afterRefundMoney.setVisibility(View.VISIBLE);
            afterRefundMoney.setText("￥" + refundMoney + "退款将于7个工作日内原路退回。");
        } else {
            afterRefundMoney.setVisibility(View.GONE);
            descTv.setText("商家拒绝了您的退款申请，建议您联系商家进行协商沟通。");
        }

        // The change-refund button appears only when afterSaleAvailable is exactly "1".
        if (TextUtils.equals("1", mOrderDetailBean.getAfterSaleAvailable())) {
            changeRefund.setVisibility(View.VISIBLE);
        } else {
            changeRefund.setVisibility(View.GONE);
        }

        if (TextUtils.equals("1", mOrderDetailBean.getIsShowReward())) {
            rewardRider.setVisibility(View.VISIBLE);
        } else {
            rewardRider.setVisibility(View.GONE);
        }
        return cancelStatusView;
    }

    /**
     * Pickup-mode header for statuses 2 and 3. Status "3" offers confirm receipt and hides cancel;
     * any other status offers cancel and hides confirm.
     */
    private View ddzqStatusView(String status) {
        View ddzqView = mInflater.inflate(R.layout.view_ddzqtatushead_custom, null);
        TextView callShopTv = (TextView) ddzqView.findViewById(R.id.call_shop_tv);
        callShopTv.setOnClickListener(this);
        TextView cancelOrderTv = (TextView) ddzqView.findViewById(R.id.cancel_order_tv);
        cancelOrderTv.setOnClickListener(this);
        TextView sureOrderTv = (TextView) ddzqView.findViewById(R.id.sure_order_tv);
        sureOrderTv.setOnClickListener(this);
        if (status.equals("3")) {
            cancelOrderTv.setVisibility(View.GONE);
            sureOrderTv.setVisibility(View.VISIBLE);
        } else {
            cancelOrderTv.setVisibility(View.VISIBLE);
            sureOrderTv.setVisibility(View.GONE);
        }
        return ddzqView;
    }

    /**
     * Sets the status text and which of cancel, remind, rebuy, confirm and contact-rider are
     * visible, per status. setOrderDetail calls it only for 3, 4, 10, 11, 12 and 13.
     */
    private View customStatusView(String status, boolean isToday, String arriveTimestr) {
        View customeStatusView = mInflater.inflate(R.layout.view_wstatushead_custom, null);
        customeStatusView.setOnClickListener(this);
        TextView tomorrowTv = (TextView) customeStatusView.findViewById(R.id.tomorrow_tv);
        TextView arriveTimeTv = (TextView) customeStatusView.findViewById(R.id.arrive_time_tv);

        TextView statusTv = (TextView) customeStatusView.findViewById(R.id.status_tv);
        TextView lxpsyTv = (TextView) customeStatusView.findViewById(R.id.lxpsy_tv);
        TextView sureOrderTv = (TextView) customeStatusView.findViewById(R.id.sure_order_tv);
        lxpsyTv.setOnClickListener(this);
        statusTv.setOnClickListener(this);
        TextView cdTv = (TextView) customeStatusView.findViewById(R.id.cd_tv);
        cdTv.setOnClickListener(this);
        TextView cancelOrderTv = (TextView) customeStatusView.findViewById(R.id.cancel_order_tv);
        TextView rebuyTv = (TextView) customeStatusView.findViewById(R.id.rebuy_tv);
        rebuyTv.setOnClickListener(this);
        cancelOrderTv.setOnClickListener(this);
        sureOrderTv.setOnClickListener(this);

        // Status 3 also looks at dispatch mode: modes "2" and "3" hide cancel and show the
        // accepted text, while mode "1" and any other mode keep cancel and show the
        // waiting-to-send text.
        if ("3".equals(status)) {
            if ("2".equals(mOrderDetailBean.getDispatchMode())) {
                cancelOrderTv.setVisibility(View.GONE);
                statusTv.setText(R.string.yjd_str);
            } else if ("1".equals(mOrderDetailBean.getDispatchMode())) {
                cancelOrderTv.setVisibility(View.VISIBLE);
                statusTv.setText(R.string.waiting_send_str);
            } else if ("3".equals(mOrderDetailBean.getDispatchMode())) {
                cancelOrderTv.setVisibility(View.GONE);
                statusTv.setText(R.string.yjd_str);
            } else {
                cancelOrderTv.setVisibility(View.VISIBLE);
                statusTv.setText(R.string.waiting_send_str);
            }

            cdTv.setVisibility(View.VISIBLE);
            rebuyTv.setVisibility(View.VISIBLE);
            sureOrderTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.GONE);

        } else if ("10".equals(status)) {
            statusTv.setText(R.string.waiting_runner_receive);
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.VISIBLE);
            rebuyTv.setVisibility(View.GONE);
            sureOrderTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.GONE);
        } else if ("4".equals(status)) {
            statusTv.setText("商家已发货");

            cancelOrderTv.setVisibility(View.GONE);
            cdTv.setVisibility(View.VISIBLE);
            rebuyTv.setVisibility(View.VISIBLE);
            sureOrderTv.setVisibility(View.VISIBLE);
            lxpsyTv.setVisibility(View.GONE);
        } else if ("11".equals(status)) {
            statusTv.setText(R.string.runner_gotoshop_str);
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.GONE);
            sureOrderTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.VISIBLE);
        } else if ("12".equals(status)) {
            statusTv.setText(R.string.start_ps);
            cancelOrderTv.setVisibility(View.GONE);
            cdTv.setVisibility(View.GONE);
            sureOrderTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.VISIBLE);
        } else if ("13".equals(status)) {
            statusTv.setText(R.string.ydd_str);
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.GONE);
            sureOrderTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.VISIBLE);
        }

        arriveTimeTv.setText(arriveTimestr);
        if (isToday) {
            tomorrowTv.setVisibility(View.GONE);
        } else {
            tomorrowTv.setVisibility(View.VISIBLE);
        }


        return customeStatusView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the page refetches the detail, so changes made on pay, refund or rating
        // pages show up. The refetch also restarts rider polling for statuses 11 to 13.
        getOrderDetailById();
        psyMv.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView needs the activity lifecycle forwarded to it. This call and those in
        // onResume, onPause, onDestroy and onSaveInstanceState do that.
        psyMv.onCreate(savedInstanceState);
    }

    @Subscribe
    public void doEvent(Object object) {
        // The subscriber takes any posted Object and acts only on ShareOrderEvent, which starts
        // the share-style request.
        if (object instanceof ShareOrderEvent) {
            getShareOrderStyle();
        }
    }

    private void getShareOrderStyle() {
        // Loading is shown here and hidden by mHandler on either share-style outcome.
        showLoading();

        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);


        OkHttpUtils.getInstance().doPost("https://read.orders.example/read_interface/cmd/", "rCoupon", "queryShareStyle", parmas, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SHARE_STYPE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // An empty body counts as failure, so the success case always receives a
                    // parsed result.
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
     * Confirms receipt. Result messages use ON_SUCCESS and ON_FAIL.
     */
    private void cmplOrder() {
        showLoading();

        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost("https://write.orders.example/write_interface/cmd/", "order", "cmplOrder", parmas, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();

                    // An empty body is reported as ON_FAIL, which shows the network toast.
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = ContactUtils.ON_SUCCESS;
                        msg.obj = JSON.parseObject(rv, ResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop polling the rider location once the page is gone
        timeHandler.removeCallbacks(runnable);
        // Forwards destruction to the map after the poll is stopped. The EventBus subscriber is
        // removed last.
        psyMv.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the poll here means no location requests run while the page is hidden; onResume
        // restarts it through the refetch.
        timeHandler.removeCallbacks(runnable);
        psyMv.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        psyMv.onSaveInstanceState(outState);
    }

    /**
     * Takes latitude and longitude as separate strings from the bean and parses them as doubles.
     * The shop marker and the camera move happen only while no shop marker exists.
     */
    private void initShopLoc(String lat, String lng) {
        LatLng shopLl = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        if (mShopMarker == null) {
            addDdzqShopViewMarker(mOrderDetailBean.getShopLogo(), mOrderDetailBean.getOrderStatus(), shopLl);
            // Zoom level 20 centres closely on the shop.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(shopLl, 20));
        }
    }

    /**
     * Each coordinate string is "longitude,latitude" and is only used when non-empty and
     * containing a comma. For example, "120.1,30.2" gives LatLng(30.2, 120.1).
     */
    private void initMap(RunnerLocationResult.RunnerLocationBean runnerLocationBean) {

        if (!TextUtils.isEmpty(runnerLocationBean.getShopCoordinate()) && runnerLocationBean.getShopCoordinate().contains(",")) {
            String[] shopLlStrs = runnerLocationBean.getShopCoordinate().split(",");
            LatLng shopLl = new LatLng(Double.parseDouble(shopLlStrs[1]), Double.parseDouble(shopLlStrs[0]));
            // Shop and buyer markers are created once and left in place on later polls; only the
            // runner moves.
            if (mShopMarker == null) {
                addShopViewMarker(mOrderDetailBean.getShopLogo(), shopLl);
            }

        }
        if (!TextUtils.isEmpty(runnerLocationBean.getUserCoordinate()) && runnerLocationBean.getUserCoordinate().contains(",")) {
            String[] buyerLlStrs = runnerLocationBean.getUserCoordinate().split(",");
            LatLng buyerLl = new LatLng(Double.parseDouble(buyerLlStrs[1]), Double.parseDouble(buyerLlStrs[0]));
            if (mBuyerMarker == null) {
                // The buyer marker uses a bundled drawable decoded to a Bitmap, with no info
                // window.
                mBuyerMarker = aMap.addMarker(initMrarker(buyerLl, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false));
            }
        }

        if (!TextUtils.isEmpty(runnerLocationBean.getRiderCoordinate()) && runnerLocationBean.getRiderCoordinate().contains(",")) {
            String[] runnerLlStrs = runnerLocationBean.getRiderCoordinate().split(",");
            LatLng runnerLl = new LatLng(Double.parseDouble(runnerLlStrs[1]), Double.parseDouble(runnerLlStrs[0]));
            // The runner marker is redrawn on every poll with the latest position and distance.
            addPsyMarker(runnerLl, runnerLocationBean.getDistance());
        }
    }

    /**
     * Renders the shop logo into a marker view. The image is loaded into the ImageView first, and
     * the view is turned into a bitmap afterwards.
     */
    private void addShopViewMarker(String shopUrl, final LatLng shopLl) {

        final View view = View.inflate(this, R.layout.view_marker, null);
        final ImageView shoplogoIv = (ImageView) view.findViewById(R.id.shoplogo_iv);
        Tools.loadCircelImage(this, shopUrl, shoplogoIv);
        // The bitmap is captured 1000 ms later, so whatever the image loader has put into the view
        // by then is drawn. mShopMarker stays null during that second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mShopMarker = aMap.addMarker(initMrarker(shopLl, Tools.convertViewToBitmap(view), false));

            }
        }, 1000);

    }

    private void addDdzqShopViewMarker(String shopUrl, String orderStatus, final LatLng shopLl) {

        final View view = View.inflate(this, R.layout.ddzq_view_marker, null);
        final ImageView shoplogoIv = (ImageView) view.findViewById(R.id.shoplogo_iv);
        TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
        // Status "2" gets one fixed label; any other status passed here (only "3" in practice)
        // gets the other.
        statusTv.setText(orderStatus.equals("2") ? "等待商家接单" : "商家已接单");
        Tools.loadCircelImage(this, shopUrl, shoplogoIv);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mShopMarker = aMap.addMarker(initMrarker(shopLl, Tools.convertViewToBitmap(view), false));

            }
        }, 1000);

        // A tap on the shop marker opens the order tracking page in dispatch mode "3".
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getId().equals(mShopMarker.getId())) {
                    if (mOrderDetailBean.getDispatchMode().equals("3")) {
                        if (mOrderDetailBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", mOrderDetailBean.getOrderId());
                            startActivity(WOrderTrackAct.class, bundle);
                        }
                    }
                }
                // Returning false leaves the tap unconsumed, so the map's default marker-click
                // behaviour still runs.
                return false;
            }
        });
    }

    private MarkerOptions initMrarker(LatLng latlng, Bitmap bmp, boolean isShowInfoWindow) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        // Every caller passes false, so these markers carry no title or snippet.
        if (isShowInfoWindow) {
            markerOption.title("").snippet("");
        }
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        return markerOption;
    }

    private void addPsyMarker(LatLng psyLl, String distance) {
        // The previous runner marker is removed before a new one is added, so only one is on the
        // map.
        if (mRunnerMarker != null) {
            mRunnerMarker.remove();
        }

        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();

            // Ten frames are added once. icons() with period(1) makes the map cycle through them
            // as an animated marker.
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

            mRunnerMarkerOptions.draggable(false);
            mRunnerMarkerOptions.icons(mRunnerIconList);
            mRunnerMarkerOptions.period(1);
        }

        mRunnerMarkerOptions.position(psyLl);
        String str = "";
        String distanceStr = "0";
        String unitName = "m";
        // Up to and including 1000 the distance is shown in metres, truncated: "850.7" gives
        // "850m". Above 1000 it is divided by 1000 in km, passing RoundingMode.UP and scale 1.
        // Anything above 9.9 km shows "9.9+km", so "12000" gives "9.9+km". An empty distance shows
        // "0m".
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

        // Statuses 11 and 13 label the distance as from the shop, 12 as from the buyer. Any other
        // status leaves the snippet empty.
        if ("11".equals(mOrderDetailBean.getOrderStatus()) || "13".equals(mOrderDetailBean.getOrderStatus())) {
            str = "<font color='#999999'>距离商家</font><font color='#ff2422'>" + distanceStr + unitName + "</font>";
        } else if ("12".equals(mOrderDetailBean.getOrderStatus())) {
            str = "<font color='#999999'>离你</font><font color='#ff2422'>" + distanceStr + unitName + "</font>";


        }

        mRunnerMarkerOptions.title("").snippet(str);

        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);
        // The info window is opened on the new marker each time, and the camera recentres on the
        // rider at zoom 20 on every poll.
        mRunnerMarker.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(psyLl, 20));
    }

    /**
     * The runnable schedules its next run before fetching. A thrown exception is caught after the
     * repost, so polling continues every TIME ms until onPause or onDestroy removes the callbacks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The next run is scheduled before the request, so a failing getRunnerLocation
                // call does not break the chain.
                timeHandler.postDelayed(this, TIME);
                getRunnerLocation(mOrderDetailBean.getOrderId());
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * The orderId parameter shadows the field. Callers pass the loaded bean's id.
     */
    private void getRunnerLocation(String orderId) {
        // Requests go out only while the bean is loaded and its status is 11, 12 or 13. In any
        // other status the poll keeps firing but sends nothing.
        if (null != mOrderDetailBean && (mOrderDetailBean.getOrderStatus().equals("13") || mOrderDetailBean.getOrderStatus().equals("12") || mOrderDetailBean.getOrderStatus().equals("11"))) {
            Map<String, String> parmas = new HashMap<>();
            parmas.put("orderId", orderId);

            // Coordinates come back as a RunnerLocationResult, which mHandler sends to initMap.
            OkHttpUtils.getInstance().doPost("https://read.orders.example/read_interface/cmd/", "apporder", "getOrderDetailCoordinate", parmas, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();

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


    }

    /**
     * Called from the status 1 cancel confirmation and when the payment countdown ends. The
     * handler refetches the detail after any successful HTTP response.
     */
    private void closeOrder(String orderId) {

        // Loading is shown here and hidden by mHandler on either close outcome.
        showLoading();

        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost("https://write.orders.example/write_interface/cmd/", "order", "closeOrder", parmas, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();

                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CLOSE_ORDER_SUCCESS;
                        msg.obj = JSON.parseObject(rv, ResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * A success reaches CANCEL_REFUND_SUCCESS. Network errors, non-2xx responses and empty bodies
     * are reported as CLOSE_ORDER_FAIL, which only ends the loading state.
     */
    private void cancelRefund(String orderId) {
        showLoading();

        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost("https://write.orders.example/write_interface/cmd/", "refund", "cancalAfRefund", parmas, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();

                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CANCEL_REFUND_SUCCESS;
                        msg.obj = JSON.parseObject(rv, ResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
                }
            }
        });
    }


    /**
     * Unlike the other requests, no loading indicator is shown. The handler's hideLoading call
     * still runs when the result arrives.
     */
    private void reminderOredr(String orderId) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost("https://write.orders.example/write_interface/cmd/", "order", "reminderOredr", parmas, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REMAIN_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();

                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = REMAIN_ORDER_SUCCESS;
                        msg.obj = JSON.parseObject(rv, ResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(REMAIN_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(REMAIN_ORDER_FAIL);
                }
            }

        });
    }

}
