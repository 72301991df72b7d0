/*
 * Drives the takeaway home screen: the delivery address in the title, search boxes, home modules,
 * a sortable and filterable shop list, a cart dot and a banner for ongoing orders. Every request
 * goes through post, which parses the JSON reply into the given class on OkHttp's callback thread
 * and sends it to mHandler with a message code; the handler then updates the UI on the main
 * thread. Sort and filter state lives in fields. Sort buttons, quick toggles, the filter panel and
 * MainTabEvent posts from the list adapter change that state and reload the list from page 1. The
 * fragment stays registered on EventBus from onCreate to onDestroy, and it posts IsShowTransEvent
 * whenever a panel opens or closes.
 */
package com.norsalia.users.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.ChooseAddressAct;
import com.norsalia.users.activitys.MainTabAct;
import com.norsalia.users.activitys.MyMessageAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.TotalShopCartAct;
import com.norsalia.users.activitys.WOrderDetailAct;
import com.norsalia.users.activitys.WSearchAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.adapters.RecommendShopListAdapter1;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.beans.HomeDataBean;
import com.norsalia.users.beans.HotWordsResult;
import com.norsalia.users.beans.IsShowTransEvent;
import com.norsalia.users.beans.MainTabEvent;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.WOrderListResult;
import com.norsalia.users.beans.WaimaiShopListResult;
import com.norsalia.users.beans.enumbeens.ActivityServiceType;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 外卖首页：收货地址、搜索、首页模块、带排序和筛选的商家列表、购物车和进行中的订单
 */
public class WaimaiMainFragment extends BaseFragment {
    @BindView(R.id.waimai_title_left_iv)
    ImageView waimaiTitleLeftIv;
    @BindView(R.id.waimai_title_tv)
    TextView waimaiTitleTv;
    @BindView(R.id.waimai_right_tv)
    TextView waimaiRightTv;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.title_search_layout)
    LinearLayout titleSearchLayout;
    @BindView(R.id.title_search_tv)
    TextView titleSearchTv;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.refresh_srv)
    SmartRefreshLayout refreshSrv;
    @BindView(R.id.search_hint_tv)
    TextView searchHintTv;
    @BindView(R.id.main_rv)
    RecyclerView mainRv;
    @BindView(R.id.px_iv)
    ImageView pxIv;
    @BindView(R.id.xlzg_tv)
    TextView xlzgTv;
    @BindView(R.id.zlzj_tv)
    TextView zlzjTv;
    @BindView(R.id.zhpx_tv)
    TextView zhpxTv;
    @BindView(R.id.pfzg_tv)
    TextView pfzgTv;
    @BindView(R.id.qsjzd_tv)
    TextView qsjzdTv;
    @BindView(R.id.psfzd_tv)
    TextView psfzdTv;
    @BindView(R.id.other_view)
    View otherView;
    @BindView(R.id.trans_ll)
    LinearLayout transLl;
    @BindView(R.id.cart_iv)
    ImageView cartIv;
    @BindView(R.id.has_iv)
    ImageView hasIv;
    @BindView(R.id.cart_fl)
    FrameLayout cartFl;
    @BindView(R.id.fb_iv)
    ImageView fbIv;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.fb_ll)
    LinearLayout fbLl;
    @BindView(R.id.shopservice_rv)
    RecyclerView shopserviceRv;
    @BindView(R.id.activity_rv)
    RecyclerView activityRv;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    @BindView(R.id.complete_tvs)
    TextView completeTvs;
    @BindView(R.id.title_zhpx_tv)
    TextView titleZhpxTv;
    @BindView(R.id.sx_tv)
    TextView sxTv;
    @BindView(R.id.yhsj_tv)
    TextView yhsjTv;
    @BindView(R.id.jdlq_tv)
    TextView jdlqTv;
    @BindView(R.id.ddzq_tv)
    TextView ddzqTv;
    @BindView(R.id.mjyh_tv)
    TextView mjyhTv;
    @BindView(R.id.sx_iv)
    ImageView sxIv;
    @BindView(R.id.checked_num_tv)
    TextView checkedNumTv;
    @BindView(R.id.sx_ll)
    LinearLayout sxLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * 外卖当前选择的地址，商家列表、店铺和搜索都按它计算距离
     */
    public static AddressItemBean mChoosedAddressBean;

    /**
     * Request code for the address picker. onActivityResult accepts a result only when this code
     * arrives together with ContactUtils.CHOOSE_ADDRESS_RESULT.
     */
    private static final int CHOOSE_ADDRESS_REQUEST = 7;
    /**
     * Message codes for mHandler. post sends the matching success code for each request, but sends
     * GET_SHOPS_FAIL only for the shop list request; the other requests have no failure message.
     */
    private static final int GET_MODULES_SUCCESS = 0;
    private static final int GET_SHOPS_SUCCESS = 1;
    private static final int GET_SHOPS_FAIL = 2;
    private static final int GET_HOT_WORDS_SUCCESS = 3;
    private static final int GET_ORDERS_SUCCESS = 4;

    /**
     * 商家服务筛选：品牌商家、新店
     */
    private static final String[] SERVICES = {"品牌商家", "新店"};
    /**
     * Parallel to SERVICES. A service's index in checkedServices selects its request key here, and
     * queryShopList sends every key with 1 or 0.
     */
    private static final String[] SERVICE_KEYS = {"isBrand", "isNew"};

    private RecommendShopListAdapter1 shopListAdapter;
    /**
     * initView hands this same list object to shopListAdapter, and mHandler changes it in place,
     * so it must not be replaced with a new list.
     */
    private List<ShopListBean> shopList = new ArrayList<>();
    /**
     * Also shared with the adapter; mHandler rebuilds it from each successful hot word reply.
     */
    private List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchList = new ArrayList<>();
    /**
     * Next shop page to request. Every refresh resets it to 1, and it increases only after a page
     * that returned shops.
     */
    private int page = 1;

    /**
     * titleFilterLl is the top copy of the filter bar; sortLl and filterLl are the two panels
     * shown inside transLl.
     */
    private View titleFilterLl;
    private View sortLl;
    private View filterLl;
    /**
     * sort：0 综合，1 销量，2 距离，3 评分，4 起送价，5 配送费
     */
    private String sort = "0";
    /**
     * setSort sets checkFilterPos to 0 when the sort comes from the sort panel, 1 for sales and 2
     * for distance. sortText is the label on the sort button, and choices 1 and 2 leave it
     * unchanged.
     */
    private int checkFilterPos = 0;
    private String sortText = "综合排序";
    /**
     * Quick toggles drawn as chips in the top filter bar. In queryShopList, yhsj, jdlq and mjyh
     * add activity ids, and ddzq sets isPickup.
     */
    private boolean yhsjCheck;
    private boolean jdlqCheck;
    private boolean ddzqCheck;
    private boolean mjyhCheck;
    /**
     * checkedActivities holds ActivityServiceType ids picked in the filter panel; checkedServices
     * holds indices into SERVICES. A chip tap changes them without starting a request.
     */
    private Set<Integer> checkedActivities = new HashSet<>();
    private Set<Integer> checkedServices = new HashSet<>();
    /**
     * Id of the first ongoing order from the last order reply; tapping the banner opens it.
     */
    private String orderId;

    /**
     * Runs on the main thread because it is created with the fragment. The mainRv check drops
     * replies that arrive while the views are not bound.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mainRv == null) {
                return;
            }
            switch (msg.what) {
                case GET_MODULES_SUCCESS:
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    // Modules are replaced only for a "0" result code that carries a result;
                    // otherwise the old modules stay.
                    if ("0".equals(homeDataBean.getResultcode()) && homeDataBean.getResult() != null) {
                        shopListAdapter.refreshMoudle(homeDataBean.getResult().getList());
                        shopListAdapter.notifyDataSetChanged();
                    }
                    break;
                case GET_SHOPS_SUCCESS:
                    hideLoading();
                    refreshSrv.finishRefresh();
                    refreshSrv.finishLoadmore();
                    // The error layout switches to content at once, even when the result code is
                    // not "0"; in that case the result description is toasted.
                    errorLayout.showSuccess();
                    WListByTypeFragment.ShopListResult result = (WListByTypeFragment.ShopListResult) msg.obj;
                    // A refresh empties the shared list before the result code is checked. A
                    // rejected refresh therefore leaves it empty, and the else branch still
                    // notifies the adapter.
                    if (msg.arg1 == 1) {
                        shopList.clear();
                    }
                    if ("0".equals(result.getResultcode()) && result.result != null && result.result.list != null) {
                        // page moves on only when shops came back: a refresh with 20 shops leaves
                        // page at 2 for the next load-more.
                        if (result.result.list.size() > 0) {
                            page++;
                        }
                        shopListAdapter.refreshShopList(result.result.list, null);
                    } else {
                        shopListAdapter.notifyDataSetChanged();
                        toast(result.getResultdesc());
                    }
                    break;
                case GET_SHOPS_FAIL:
                    hideLoading();
                    refreshSrv.finishRefresh();
                    refreshSrv.finishLoadmore();
                    // The error state only replaces an empty list; a failed load-more keeps the
                    // shops already shown.
                    if (shopList.size() == 0) {
                        errorLayout.showError();
                    }
                    break;
                case GET_HOT_WORDS_SUCCESS:
                    HotWordsResult hotWordsResult = (HotWordsResult) msg.obj;
                    if ("0".equals(hotWordsResult.getResultcode()) && hotWordsResult.getResult() != null) {
                        // The search hints change only when the reply carries a non-empty hot word
                        // string. The hot word list itself is rebuilt on every "0" reply, possibly
                        // to empty.
                        if (hotWordsResult.getResult().getInfo() != null
                                && !TextUtils.isEmpty(hotWordsResult.getResult().getInfo().getSearchHotWords())) {
                            searchHintTv.setText(hotWordsResult.getResult().getInfo().getSearchHotWords());
                            titleSearchTv.setText(hotWordsResult.getResult().getInfo().getSearchHotWords());
                        }
                        hotSearchList.clear();
                        if (hotWordsResult.getResult().getList() != null) {
                            for (HotWordsResult.ResultBean.HotWordsBean hotWordsBean : hotWordsResult.getResult().getList()) {
                                WaimaiShopListResult.ResultBean.HotSearchBean hotSearchBean = new WaimaiShopListResult.ResultBean.HotSearchBean();
                                hotSearchBean.setName(hotWordsBean.getName());
                                hotSearchList.add(hotSearchBean);
                            }
                        }
                        shopListAdapter.notifyDataSetChanged();
                    }
                    break;
                case GET_ORDERS_SUCCESS:
                    WOrderListResult wOrderListResult = (WOrderListResult) msg.obj;
                    List<WOrderListResult.ResultBean.OrderListBean> orders = wOrderListResult.getResult() == null ? null : wOrderListResult.getResult().getList();
                    // The banner appears only for a "0" reply with at least one order. One order
                    // names its shop; three orders read "您有3个订单正在进行中". orderId takes the first
                    // order in either case.
                    if ("0".equals(wOrderListResult.getResultcode()) && orders != null && orders.size() > 0) {
                        orderId = orders.get(0).getOrderId();
                        orderStatusTv.setText(orders.size() == 1 ? "您的订单" + orders.get(0).getShopName() + "正在进行中"
                                : "您有" + orders.size() + "个订单正在进行中");
                        orderStatusTv.setVisibility(View.VISIBLE);
                    } else {
                        orderStatusTv.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_waimai_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's lifetime, not its view's, so doEvent checks the bound
        // views before touching them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // These three views are looked up directly instead of bound. The panels and the top filter
        // bar start hidden.
        titleFilterLl = view.findViewById(R.id.title_filter_ll);
        sortLl = view.findViewById(R.id.sort_ll);
        filterLl = view.findViewById(R.id.filter_ll);
        waimaiRightTv.setVisibility(View.GONE);
        titleSearchLayout.setVisibility(View.GONE);
        orderStatusTv.setVisibility(View.GONE);
        transLl.setVisibility(View.GONE);
        titleFilterLl.setVisibility(View.GONE);
        // Each of these views sends its clicks to widgetClick, with this fragment as the listener.
        for (View v : Arrays.asList(waimaiTitleLeftIv, waimaiTitleTv, msgIv, searchLl, titleSearchLayout, cartFl, fbIv,
                orderStatusTv, otherView, titleZhpxTv, pxIv, xlzgTv, zlzjTv, sxLl, yhsjTv, jdlqTv, ddzqTv, mjyhTv,
                zhpxTv, pfzgTv, qsjzdTv, psfzdTv, clearTv, completeTvs)) {
            v.setOnClickListener(this);
        }
        // Fully collapsed means the offset reaches the total scroll range, for example -300 with a
        // range of 300. A range of 0 never counts, so the title search stays hidden when the bar
        // cannot collapse.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 搜索框收起后在标题栏显示
                titleSearchLayout.setVisibility(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && appBarLayout.getTotalScrollRange() > 0
                        ? View.VISIBLE : View.GONE);
            }
        });

        errorLayout.bindView(refreshSrv);
        // Retry reloads the modules and page 1 of the shops.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAll();
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mainRv.setLayoutManager(layoutManager);
        // Starts with no modules. The shop and hot word lists passed in are the fields that
        // mHandler fills later.
        shopListAdapter = new RecommendShopListAdapter1(mContext, new ArrayList<HomeDataBean.ResultBean.ListBean>(), shopList, hotSearchList);
        shopListAdapter.setCurrentChecked(checkFilterPos, sortText);
        shopListAdapter.setShopItemClickListener(new RecommendShopListAdapter1.ShopItemClickListener() {
            @Override
            public void onClick(ShopListBean shopListBean) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopListBean.getShopId());
                bundle.putSerializable("choosedAddress", mChoosedAddressBean);
                startActivity(WShopAct.class, bundle);
            }
        });
        shopListAdapter.setHotWordsItemClickListener(new RecommendShopListAdapter1.HotWordsItemClickListener() {
            @Override
            public void onClick(String keyWords) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("chooseAddressBean", mChoosedAddressBean);
                bundle.putString("keyWords", keyWords);
                startActivity(WSearchAct.class, bundle);
            }
        });
        mainRv.setAdapter(shopListAdapter);
        mainRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 列表里的筛选栏滚出去后显示顶部的筛选栏
                titleFilterLl.setVisibility(layoutManager.findFirstVisibleItemPosition() >= 1 ? View.VISIBLE : View.GONE);
            }
        });
        refreshSrv.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads modules and shops, but not hot words or orders.
                refreshAll();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryShopList(false);
            }
        });

        activityRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Activity chips show every ActivityServiceType and use its id as the key in
        // checkedActivities.
        activityRv.setAdapter(new CommonAdapter<ActivityServiceType>(mContext, R.layout.item_shop_service, Arrays.asList(ActivityServiceType.values())) {
            @Override
            public void convert(ViewHolder holder, final ActivityServiceType type) {
                setOption(holder, type.getName(), checkedActivities, type.getId());
            }
        });
        shopserviceRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        shopserviceRv.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_shop_service, Arrays.asList(SERVICES)) {
            @Override
            public void convert(ViewHolder holder, String service) {
                // Service chips use their position in SERVICES as the id, which is the index
                // queryShopList maps to SERVICE_KEYS.
                setOption(holder, service, checkedServices, Arrays.asList(SERVICES).indexOf(service));
            }
        });
    }

    /**
     * 筛选面板里的一个选项，点击切换选中
     */
    private void setOption(final ViewHolder holder, String name, final Set<Integer> checked, final int id) {
        final TextView tv = holder.getView(R.id.service_name_tv);
        tv.setText(name);
        tv.setGravity(android.view.Gravity.CENTER);
        setChipChecked(tv, checked.contains(id));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was absent, so one tap adds the id and the next
                // tap removes it.
                if (!checked.remove(id)) {
                    checked.add(id);
                }
                setChipChecked(tv, checked.contains(id));
            }
        });
    }

    private void setChipChecked(TextView tv, boolean checked) {
        tv.setBackgroundResource(checked ? R.drawable.shape_round3_fef4f4_bg : R.drawable.shape_round3_ededed_bg);
        tv.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.color_ff314a : R.color.color_606060));
    }

    @Override
    protected void initData() {
        // An address kept from earlier wins. Otherwise the one chosen in MainTabAct is used, and
        // failing that, one built from the located position, whose POI name becomes the title.
        // With none, the title asks for an address.
        if (mChoosedAddressBean == null) {
            if (MainTabAct.mWaimaiChoosedAddress != null) {
                mChoosedAddressBean = MainTabAct.mWaimaiChoosedAddress;
            } else if (ContactUtils.baseLocation != null) {
                mChoosedAddressBean = new AddressItemBean();
                mChoosedAddressBean.setLatitude(ContactUtils.baseLocation.getLatitude());
                mChoosedAddressBean.setLongitude(ContactUtils.baseLocation.getLongitude());
                mChoosedAddressBean.setLbsName(ContactUtils.baseLocation.getPoiName());
                mChoosedAddressBean.setAddress(ContactUtils.baseLocation.getAddress());
            }
        }
        showAddress();
        showLoading();
        // Hot words are loaded only here, not on refresh.
        refreshAll();
        queryHotWords();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // hasIv is null until the view is bound, so a visibility callback that comes earlier does
        // nothing.
        if (hasIv == null) {
            return;
        }
        // The cart dot and the order banner are refreshed each time the fragment becomes visible;
        // a logged-out user never sees the banner.
        hasIv.setVisibility(ShopCar.getInstance().hasGoods() ? View.VISIBLE : View.GONE);
        if (Tools.isUserLogined()) {
            queryOrders();
        } else {
            orderStatusTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.waimai_title_left_iv:
                // Posts FinishActEvent instead of finishing anything directly; closing is left to
                // the event's subscriber.
                EventBus.getDefault().post(new FinishActEvent());
                break;
            case R.id.waimai_title_tv:
                startActivityForResult(ChooseAddressAct.class, CHOOSE_ADDRESS_REQUEST);
                break;
            case R.id.msg_iv:
                startActivityIfLogined(MyMessageAct.class);
                break;
            case R.id.search_ll:
            case R.id.title_search_layout:
                Bundle bundle = new Bundle();
                bundle.putSerializable("chooseAddressBean", mChoosedAddressBean);
                startActivity(WSearchAct.class, bundle);
                break;
            case R.id.cart_fl:
                startActivity(TotalShopCartAct.class);
                break;
            case R.id.fb_iv:
                // 发说说：普通说说（不带附件），和论坛列表的发布按钮一样
                Bundle sayBundle = new Bundle();
                sayBundle.putSerializable("enlosureType", EnlosureType.DEFAULT);
                startActivityIfLogined(PublicSayAct.class, sayBundle);
                break;
            case R.id.order_status_tv:
                // Does nothing until an order reply has set orderId.
                if (!TextUtils.isEmpty(orderId)) {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("orderId", orderId);
                    startActivity(WOrderDetailAct.class, orderBundle);
                }
                break;
            case R.id.other_view:
                // Closes the open panel without starting a request.
                showTrans(null);
                break;
            case R.id.title_zhpx_tv:
            case R.id.px_iv:
                // Both sort buttons use the same code as the adapter's MainTabEvent, so every path
                // toggles the sort panel the same way.
                onFilterClick(6);
                break;
            case R.id.xlzg_tv:
                onFilterClick(7);
                break;
            case R.id.zlzj_tv:
                onFilterClick(8);
                break;
            case R.id.sx_ll:
                onFilterClick(9);
                break;
            case R.id.yhsj_tv:
                onFilterClick(10);
                break;
            case R.id.jdlq_tv:
                onFilterClick(11);
                break;
            case R.id.ddzq_tv:
                onFilterClick(12);
                break;
            case R.id.mjyh_tv:
                onFilterClick(13);
                break;
            case R.id.zhpx_tv:
                // Panel options keep checkFilterPos at 0 and use their own label, so the sort
                // button shows the chosen option in red.
                setSort("0", 0, zhpxTv.getText().toString());
                break;
            case R.id.pfzg_tv:
                setSort("3", 0, pfzgTv.getText().toString());
                break;
            case R.id.qsjzd_tv:
                setSort("4", 0, qsjzdTv.getText().toString());
                break;
            case R.id.psfzd_tv:
                setSort("5", 0, psfzdTv.getText().toString());
                break;
            case R.id.clear_tv:
                // Clears only the panel choices and redraws their chips; the list is not reloaded
                // here.
                checkedActivities.clear();
                checkedServices.clear();
                activityRv.getAdapter().notifyDataSetChanged();
                shopserviceRv.getAdapter().notifyDataSetChanged();
                break;
            case R.id.complete_tvs:
                // Done closes the panel, then applies the whole filter state and reloads page 1.
                showTrans(null);
                onFiltersChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 列表里筛选栏（RecommendShopListAdapter1 发出的 MainTabEvent）和顶部筛选栏的点击：
     * 6 排序，7 销量最高，8 距离最近，9 筛选，10 优惠商家，11 进店领券，12 到店自取，13 满减优惠，14 清空筛选
     */
    @Subscribe
    public void doEvent(Object object) {
        // Subscribed to Object, so every event posted on the default bus reaches this method,
        // including this fragment's own IsShowTransEvent. Only MainTabEvent is acted on, and only
        // while the views are bound.
        if (object instanceof MainTabEvent && mainRv != null) {
            onFilterClick(((MainTabEvent) object).getType());
        }
    }

    private void onFilterClick(int type) {
        switch (type) {
            case 6:
                // Tapping sort while the sort panel is open closes it; otherwise the sort panel
                // replaces whatever was open.
                showTrans(transLl.getVisibility() == View.VISIBLE && sortLl.getVisibility() == View.VISIBLE ? null : sortLl);
                break;
            case 7:
                // Sales and distance keep the current sortText, so the sort button keeps its last
                // panel label but turns grey.
                setSort("1", 1, sortText);
                break;
            case 8:
                setSort("2", 2, sortText);
                break;
            case 9:
                showTrans(transLl.getVisibility() == View.VISIBLE && filterLl.getVisibility() == View.VISIBLE ? null : filterLl);
                break;
            case 10:
                // Each quick toggle flips one flag and reloads at once, unlike the panel chips.
                yhsjCheck = !yhsjCheck;
                onFiltersChanged();
                break;
            case 11:
                jdlqCheck = !jdlqCheck;
                onFiltersChanged();
                break;
            case 12:
                ddzqCheck = !ddzqCheck;
                onFiltersChanged();
                break;
            case 13:
                mjyhCheck = !mjyhCheck;
                onFiltersChanged();
                break;
            case 14:
                // Type 14 clears the quick toggles and the panel choices together, then reloads;
                // the sort is kept.
                yhsjCheck = false;
                jdlqCheck = false;
                ddzqCheck = false;
                mjyhCheck = false;
                checkedActivities.clear();
                checkedServices.clear();
                activityRv.getAdapter().notifyDataSetChanged();
                shopserviceRv.getAdapter().notifyDataSetChanged();
                onFiltersChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 显示排序或筛选面板，null 时收起
     */
    private void showTrans(View panel) {
        // At most one panel is visible at a time, and IsShowTransEvent tells subscribers whether
        // any panel is open.
        transLl.setVisibility(panel == null ? View.GONE : View.VISIBLE);
        sortLl.setVisibility(panel == sortLl ? View.VISIBLE : View.GONE);
        filterLl.setVisibility(panel == filterLl ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new IsShowTransEvent(panel != null));
    }

    /**
     * Stores the new sort and closes the panels. It then recolours the three sort buttons so that
     * only the one matching checkFilterPos is red, tells the adapter, and reloads from page 1.
     */
    private void setSort(String sort, int checkFilterPos, String sortText) {
        this.sort = sort;
        this.checkFilterPos = checkFilterPos;
        this.sortText = sortText;
        showTrans(null);
        int red = ContextCompat.getColor(mContext, R.color.color_ff314a);
        int grey = ContextCompat.getColor(mContext, R.color.color_606060);
        titleZhpxTv.setText(sortText);
        titleZhpxTv.setTextColor(checkFilterPos == 0 ? red : grey);
        xlzgTv.setTextColor(checkFilterPos == 1 ? red : grey);
        zlzjTv.setTextColor(checkFilterPos == 2 ? red : grey);
        shopListAdapter.setCurrentChecked(checkFilterPos, sortText);
        showLoading();
        queryShopList(true);
    }

    /**
     * Redraws the quick toggle chips and the filter badge, passes the state to the adapter, and
     * reloads page 1.
     */
    private void onFiltersChanged() {
        setChipChecked(yhsjTv, yhsjCheck);
        setChipChecked(jdlqTv, jdlqCheck);
        setChipChecked(ddzqTv, ddzqCheck);
        setChipChecked(mjyhTv, mjyhCheck);
        // The badge counts panel choices only, not quick toggles. Two activities and one service
        // show "3" and hide the filter icon; with zero choices the icon shows instead.
        int checkedNum = checkedActivities.size() + checkedServices.size();
        sxIv.setVisibility(checkedNum > 0 ? View.GONE : View.VISIBLE);
        checkedNumTv.setVisibility(checkedNum > 0 ? View.VISIBLE : View.GONE);
        checkedNumTv.setText(String.valueOf(checkedNum));
        shopListAdapter.setFastCheckStatus(yhsjCheck, jdlqCheck, mjyhCheck);
        shopListAdapter.setPickUp(ddzqCheck ? 1 : 0);
        shopListAdapter.setCheckedNum(checkedNum);
        showLoading();
        queryShopList(true);
    }

    private void showAddress() {
        // With no address the title prompts for one; otherwise it shows the POI name, falling back
        // to the street address when the name is empty.
        if (mChoosedAddressBean == null) {
            waimaiTitleTv.setText("选择收货地址");
        } else if (!TextUtils.isEmpty(mChoosedAddressBean.getLbsName())) {
            waimaiTitleTv.setText(mChoosedAddressBean.getLbsName());
        } else {
            waimaiTitleTv.setText(mChoosedAddressBean.getAddress());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result that carries an address changes anything; a cancelled pick keeps
        // the current address and list.
        if (requestCode == CHOOSE_ADDRESS_REQUEST && resultCode == ContactUtils.CHOOSE_ADDRESS_RESULT && data != null) {
            AddressItemBean addressModel = (AddressItemBean) data.getSerializableExtra("addressModel");
            if (addressModel != null) {
                mChoosedAddressBean = addressModel;
                showAddress();
                showLoading();
                refreshAll();
            }
        }
    }

    private void refreshAll() {
        queryTakeAwayHomeApp();
        queryShopList(true);
    }

    private HashMap<String, String> locationParams() {
        HashMap<String, String> params = new HashMap<>();
        // areaCode is always sent; coordinates are sent only when an address exists.
        params.put("areaCode", ContactUtils.AREA_CODE);
        if (mChoosedAddressBean != null) {
            params.put("userLongitude", String.valueOf(mChoosedAddressBean.getLongitude()));
            params.put("userLatitude", String.valueOf(mChoosedAddressBean.getLatitude()));
        }
        return params;
    }

    /**
     * 外卖首页模块
     */
    private void queryTakeAwayHomeApp() {
        post("home", "queryTakeAwayHomeApp", locationParams(), GET_MODULES_SUCCESS, HomeDataBean.class, 0);
    }

    /**
     * 商家列表：排序、快速筛选（10 优惠商家、11 进店领券、13 满减优惠对应活动 0、7、2）、到店自取和筛选面板
     */
    private void queryShopList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = locationParams();
        params.put("page", String.valueOf(page));
        params.put("sort", sort);
        params.put("isPickup", ddzqCheck ? "1" : "0");
        // Works on a copy so the quick toggle ids do not show up as checked panel chips. Because
        // it is a set, an id picked both in the panel and by its quick toggle is sent once. With
        // nothing picked, activityIds is an empty string; otherwise the ids are joined by commas
        // in HashSet order.
        Set<Integer> activities = new HashSet<>(checkedActivities);
        if (yhsjCheck) {
            activities.add(ActivityServiceType.YOUHUISHANGJIA.getId());
        }
        if (jdlqCheck) {
            activities.add(ActivityServiceType.JINDIANLINGQUAN.getId());
        }
        if (mjyhCheck) {
            activities.add(ActivityServiceType.MANJIANYOUHUI.getId());
        }
        params.put("activityIds", TextUtils.join(",", activities));
        // For example, with only 品牌商家 checked (index 0), the request has isBrand=1 and isNew=0.
        for (int i = 0; i < SERVICE_KEYS.length; i++) {
            params.put(SERVICE_KEYS[i], checkedServices.contains(i) ? "1" : "0");
        }
        // arg1 carries the refresh flag so the handler knows whether to clear shopList first.
        post("home", "queryAppShopList", params, GET_SHOPS_SUCCESS, WListByTypeFragment.ShopListResult.class, isRefresh ? 1 : 0);
    }

    private void queryHotWords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopType", ContactUtils.SHOP_TYPE_WAIMAI);
        post("hotWords", "queryHotWordsList", params, GET_HOT_WORDS_SUCCESS, HotWordsResult.class, 0);
    }

    /**
     * 进行中的外卖订单
     */
    private void queryOrders() {
        HashMap<String, String> params = new HashMap<>();
        // Only page 1 is requested; the banner uses the size of that page and its first order.
        params.put("type", "1");
        params.put("page", "1");
        post("apporder", "appOrderList", params, GET_ORDERS_SUCCESS, WOrderListResult.class, 0);
    }

    private void post(String modular, String requestname, HashMap<String, String> params, final int what, final Class<?> clazz, final int arg1) {
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", modular, requestname, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only shop list failures reach the handler; a failed module, hot word or order
                // request leaves the UI as it was.
                if (what == GET_SHOPS_SUCCESS) {
                    mHandler.sendEmptyMessage(GET_SHOPS_FAIL);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = what;
                        msg.arg1 = arg1;
                        // Parsing happens here on the callback thread, and the handler only casts
                        // msg.obj. clazz must match the cast the handler applies for the what
                        // code.
                        msg.obj = JSON.parseObject(s, clazz);
                        msg.sendToTarget();
                        return;
                    }
                } else {
                    // string() already closed the body on the read path; only an error response is
                    // closed here.
                    response.body().close();
                }
                // An HTTP error or an empty body goes through onFailure with a null exception, so
                // it is handled like a network failure.
                onFailure(call, null);
            }
        });
    }
}
