/*
 * Shows one shop's detail screen, loading the shop's profile and a paged, sortable goods list from
 * two HTTP reads and letting the user save or unsave the shop through two writes. Each OkHttp
 * callback runs off the main thread, so it only parses the reply and posts a typed Message to
 * mHandler, which updates the views. The fields page, sort, lastsort, bargainGroupListAdapter and
 * iscollect are shared between the click handlers, the request builders and mHandler. initView
 * starts the first goods query and doBusiness starts the detail query. setData then fills the
 * header, builds up to three group-buy rows and builds the recommend/hot tab pager.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.adapters.BargainGroupListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.KShopGoodsListBean;
import com.norsalia.users.beans.LabelBean;
import com.norsalia.users.beans.ListInfoBean;
import com.norsalia.users.beans.ShopCollectBean;
import com.norsalia.users.beans.ShopDetailApp;
import com.norsalia.users.fragments.BargainGroupGoodsFragment;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.AutofitViewPager;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.CustomProgressBar;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every field annotated with BindView is looked up in the layout returned by getLayout, so each
 * view id must exist in that layout.
 */
public class BargainGroupShopInfoAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.user_head_iv)
    RoundedImageView user_head_iv;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_info)
    TextView tv_shop_info;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.shop_call_iv)
    ImageView shop_call_iv;
    @BindView(R.id.lin_buy)
    LinearLayout lin_buy;
    @BindView(R.id.tv_look_all)
    TextView tv_look_all;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;
    @BindView(R.id.lin_price)
    LinearLayout lin_price;
    @BindView(R.id.tv_sort0)
    TextView tv_sort0;
    @BindView(R.id.tv_sort1)
    TextView tv_sort1;
    @BindView(R.id.tv_sort2)
    TextView tv_sort2;
    @BindView(R.id.lin_tab)
    LinearLayout lin_tab;
    @BindView(R.id.order_tab)
    SlidingTabLayout orderTab;
    @BindView(R.id.order_pager)
    AutofitViewPager orderPager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.home_spring_view)
    SpringView homeSpringView;//刷新控件
    /**
     * Bound to homeSpringView in initView; it switches that area between the content and an
     * empty-state message.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout error_layout;
    @BindView(R.id.img_price)
    ImageView img_price;

    /**
     * Menu content inflated once by initOperateView and later reused as the popup's content, so it
     * must be built before showPopWindow first runs.
     */
    private View customView;
    /**
     * Created on the first tap of operate_iv and kept for the life of the screen.
     */
    private PopupWindow popupwindow;

    /**
     * Holds one fragment per tab label, in the same order as labelBeen; OrdersPager reads both
     * lists with the same position.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Remembers the last price direction (1 or 2), so switching back from sort 3 or 4 to the price
     * sort restores it.
     */
    private int lastsort = 1;

    /**
     * Mirrors the collect icon. It starts from the server flag in setData and flips only when a
     * collect or uncollect reply carries resultcode "0"; widgetClick uses it to choose which
     * request to send.
     */
    public boolean iscollect = false;
    /**
     * Message codes sent to mHandler; each network callback sends exactly one of them.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int GOODS_SUCCESS = 3;
    private static final int COLLECT_SUCCESS = 4;//收藏
    private static final int DEL_COLLECT_SUCCESS = 5;//取消收藏
    BargainGroupListAdapter bargainGroupListAdapter;

    /**
     * Replaced by the server list in setData and serialized for the "look all" screen; until the
     * detail arrives it is an empty list.
     */
    List<ShopDetailApp.Result.GatheringGoodsList> gatheringGoodsList =new ArrayList<>();
    /**
     * Created on the thread that builds the activity, which is the main thread, so handleMessage
     * can touch views; the OkHttp callbacks reach the UI only through this handler.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    hideLoading();
                    ShopDetailApp shopDetailApp = (ShopDetailApp) msg.obj;
                    // Only resultcode "0" counts as success; any other code puts the server's
                    // resultdesc into the empty layout instead of showing the shop.
                    if ("0".equals(shopDetailApp.resultcode)) {
                        error_layout.showSuccess();
                        setData(shopDetailApp.result);
                    } else {
                        error_layout.setEmptyTextView(shopDetailApp.resultdesc);
                        error_layout.showEmpty();
                    }
                    break;
                case GOODS_SUCCESS:
                    KShopGoodsListBean kShopGoodsListBean = (KShopGoodsListBean) msg.obj;
                    // page is advanced only after a successful reply. A refresh requests page 1,
                    // the reply moves page to 2, and the next load-more asks for page 2.
                    if ("0".equals(kShopGoodsListBean.resultcode)) {
                        homeSpringView.onFinishFreshAndLoad();
                        page++;
                        if (kShopGoodsListBean.result.list != null) {
                            // A null adapter means this is the first load or a refresh, since
                            // queryKShopGoodsList(true) clears it. A new adapter then replaces
                            // every old row; otherwise the rows are appended with loadMore.
                            if (bargainGroupListAdapter == null) {
                                bargainGroupListAdapter = new BargainGroupListAdapter(mContext, kShopGoodsListBean.result.list);
                                recyclerview.setAdapter(bargainGroupListAdapter);
                                bargainGroupListAdapter.setOrderClick(new BargainGroupListAdapter.OrderClick() {
                                    @Override
                                    public void click(ListInfoBean info) {
                                        Bundle bundle =new Bundle();
                                        bundle.putString("goodsId",info.goodId);
                                        startActivity(BargainGroupInfoAct.class,bundle);
                                    }
                                });

                            } else {
                                bargainGroupListAdapter.loadMore(kShopGoodsListBean.result.list);
                            }
                        }
                    }
                    break;
                // FAIL is shared by all five requests. It clears the loading state, stops the
                // SpringView refresh or load animation and shows the network toast.
                case FAIL:
                    hideLoading();
                    homeSpringView.onFinishFreshAndLoad();
                    toast(R.string.bad_network);
                    break;
                // The icon and iscollect change only on resultcode "0", but the server's message
                // is toasted in every case.
                case COLLECT_SUCCESS://收藏
                    ShopCollectBean shopCollectBean = (ShopCollectBean) msg.obj;
                    if ("0".equals(shopCollectBean.resultcode)) {
                        collectIv.setBackgroundResource(R.drawable.sc_yes);
                        iscollect = true;
                    }
                    toast(shopCollectBean.resultdesc);
                    break;
                case DEL_COLLECT_SUCCESS://取消收藏
                    ShopCollectBean delCollectBean = (ShopCollectBean) msg.obj;
                    if ("0".equals(delCollectBean.resultcode)) {
                        collectIv.setBackgroundResource(R.drawable.sc);
                        iscollect = false;
                    }
                    toast(delCollectBean.resultdesc);
                    break;
            }

        }
    };

    /**
     * Copied from the detail reply in setData and read later by navigation, dialing and sharing;
     * they stay null until that reply arrives.
     */
    private String shopId, shopname, shopLon, shopLat, serviceTel, shoppic;
    /**
     * sort is sent as the "sort" request parameter. widgetClick sets it to 1 or 2 through the
     * price toggle and to 4 or 3 through tv_sort1 and tv_sort2.
     */
    int sort = 1 ;
    /**
     * page is the next page number to request; every refresh resets it to 1.
     */
    int page =1 ;
    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_group_shop_info;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        error_layout.bindView(homeSpringView);
        // The content stays hidden behind the empty state until a successful detail reply calls
        // showSuccess.
        error_layout.showEmpty();
        titleTv.setText("店铺详情");
        backIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        operateIv.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        shop_call_iv.setOnClickListener(this);
        tv_look_all.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        lin_price.setOnClickListener(this);
        tv_sort1.setOnClickListener(this);
        tv_sort2.setOnClickListener(this);



        // The footer turns on load-more. A pull to refresh restarts from page 1, while load-more
        // keeps the current page and appends.
        homeSpringView.setFooter(new DefaultFooter(mContext));
        homeSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryKShopGoodsList(true);
            }

            @Override
            public void onLoadmore() {
                queryKShopGoodsList(false);
            }

        });

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning off nested scrolling lets the list scroll together with the SpringView's content
        // rather than on its own.
        recyclerview.setNestedScrollingEnabled(false);
        // Must run before any showPopWindow call, because the popup is built around customView.
        initOperateView();

        queryKShopGoodsList(true);
    }
    List<LabelBean> labelBeen;
    /**
     * Adds a label only for a list that has items, so it builds zero, one or two tabs, and gives
     * each fragment its list as JSON under "jsonbean". Both lists must be non-null, which setData
     * ensures. Example: an empty recommend list and three hot items give a single tab whose
     * fragment gets the hot list.
     */
    public void SetSlidingTab(List<ShopDetailApp.Result.GoodsList> recommendGoodsList,List<ShopDetailApp.Result.GoodsList> hotSellGoodsList){
        orderTab.setTabSpaceEqual(true);

        labelBeen = new ArrayList<>();
        LabelBean bean = new LabelBean();
        LabelBean bean1 = new LabelBean();
        if (recommendGoodsList.size() > 0) {
            bean.typeName = "店铺力推";
            labelBeen.add(bean);
        }
        if (hotSellGoodsList.size()>0){
            bean1.typeName ="热销排行";
            labelBeen.add(bean1);
        }
        for (LabelBean labelbean :labelBeen) {
            BargainGroupGoodsFragment bargainGroupGoodsFragment =new BargainGroupGoodsFragment() ;
            Bundle bundle = new Bundle();
            // The label text decides the data: only the first label gets the recommend list, and
            // any other label gets the hot list.
            if ("店铺力推".equals(labelbean.typeName)) {
                bundle.putString("jsonbean",JsonHelper.ToJSON(recommendGoodsList));
            }else {
                bundle.putString("jsonbean",JsonHelper.ToJSON(hotSellGoodsList));
            }

            bargainGroupGoodsFragment.setArguments(bundle);
            fragments.add(bargainGroupGoodsFragment);
        }


        OrdersPager pager = new OrdersPager(getSupportFragmentManager());
        orderPager.setAdapter(pager);
        // Keeps the tab strip and the pager in step: a page swipe selects the matching tab, and a
        // tab tap moves the pager.
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                orderPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The tab strip is linked to the pager only 200 ms later. The Handler is created here on
        // the main thread, so the Runnable also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                orderTab.setViewPager(orderPager);
            }
        }, 200);

    }

    @Override
    public void doBusiness(Context mContext) {
        queryKShopDetailApp();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.collect_iv:
                // The current iscollect value decides whether this tap sends a delete or an add.
                if (iscollect){
                    delShopCollect();
                }else {
                    addShopCollect();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_address:
                // Navigation starts only when a user location is known; otherwise the tap does
                // nothing. Both points use "longitude,latitude", for example 120.1 and 30.2 become
                // "120.1,30.2". The shop point stays "" when either shop coordinate is empty.
                if (ContactUtils.baseLocation != null) {
                    String userPoint = "";
                    String shopPoint = "";
                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        userPoint = String.format("%s,%s", longitude, latitude);
                    }
                    if (!TextUtils.isEmpty(shopLon) && !TextUtils.isEmpty(shopLat)) {
                        shopPoint = String.format("%s,%s", shopLon, shopLat);
                    }
                    Tools.wapNavigation(mContext, userPoint, "我的位置", shopPoint, tv_address.getText().toString());
                }

                break;
            case R.id.shop_call_iv:
                if (!TextUtils.isEmpty(serviceTel)) {
                    // serviceTel may hold several numbers separated by commas, and each becomes
                    // its own sheet item that dials that number. For example "111,222" gives two
                    // items.
                    String[] split = serviceTel.split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for (final String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(BargainGroupShopInfoAct.this, s);
                            }
                        });
                    }
                    asd.show();
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.lin_price:
                // Worked through: 1 becomes 2 and 2 becomes 1, while 3 or 4 becomes lastsort.
                // Starting from 2, a tap on tv_sort1 sets 4, and a tap back on price restores 2
                // instead of toggling.
                sort = sort == 3 || sort == 4 ? lastsort : sort ==1 ? 2: 1 ;
                lastsort = sort;
                // Sort 1 shows the up arrow and sort 2 shows the down arrow.
                if (sort == 1){
                    img_price.setImageResource(R.drawable.up_bg);
                }else {
                    img_price.setImageResource(R.drawable.down_bg);
                }
                setcolor(tv_sort0);
                queryKShopGoodsList(true);
                break;
            case R.id.tv_sort1:
                // The fixed sorts leave lastsort alone, so the price direction survives a detour
                // through them.
                sort = 4;
                setcolor(tv_sort1);
                queryKShopGoodsList(true);
                break;
            case R.id.tv_sort2:
                sort = 3;
                setcolor(tv_sort2);
                queryKShopGoodsList(true);
                break;
            case R.id.tv_look_all:// 查看全部
                Bundle bundle = new Bundle();
                // Passes the whole list, although setBuyingData shows at most three of its items
                // here.
                bundle.putString("json",JsonHelper.ToJSON(gatheringGoodsList));
                startActivity(BargainGroupAllBuyingAct.class,bundle);
                break;
            case R.id.operate_iv:
                showPopWindow(operateIv);
                break;
        }
    }
    /**
     * Resets all three sort labels to the normal color and then highlights only the chosen one.
     */
    public void setcolor(TextView tv){
        tv_sort0.setTextColor(getResources().getColor(R.color.color_333333));
        tv_sort1.setTextColor(getResources().getColor(R.color.color_333333));
        tv_sort2.setTextColor(getResources().getColor(R.color.color_333333));
        tv.setTextColor(getResources().getColor(R.color.color_ff314a));
    }

    /**
     * Shows at most the first three items; for example, five items give three rows. Rows are
     * appended to content_ll. A null or empty list hides the whole lin_buy block.
     */
    public void setBuyingData( List<ShopDetailApp.Result.GatheringGoodsList> goodsList){
        if (goodsList!=null&&goodsList.size()>0){
            for (final ShopDetailApp.Result.GatheringGoodsList bean: goodsList.size()>3?goodsList.subList(0,3):goodsList) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View view = mInflater.inflate(R.layout.item_bargain_group_buying, null);
                ImageView user_head_iv = (ImageView) view.findViewById(R.id.user_head_iv);
                TextView tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
                TextView tv_number = (TextView) view.findViewById(R.id.tv_number);

                Tools.loadImg(mContext, bean.goodPicture, user_head_iv);
                CustomProgressBar progressbar = (CustomProgressBar) view.findViewById(R.id.progressbar);
                progressbar.setState(102,"¥"+bean.alreadyMoney);
                tv_pay_price.setText(bean.groupPrice);
                tv_number.setText(bean.surplusNumber);
                // alreadyRate arrives as a percent string; the "%" is stripped before parsing, so
                // "45%" sets progress 45.
                progressbar.setProgress(Float.parseFloat(bean.alreadyRate.replace("%","")));
                view.setLayoutParams(lp);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle =new Bundle();
                        bundle.putString("goodsId",bean.goodId);
                        startActivity(BargainGroupInfoAct.class,bundle);
                    }
                });
                content_ll.addView(view);
            }
        }else {
            lin_buy.setVisibility(View.GONE);
        }
    }
    /**
     * Saves the fields needed later, defaults missing sale and follower counts to "0", and sets
     * the collect icon from isCollection "1". businessStatus "2" or "3" replaces the content with
     * an empty-state message; "1" shows the content, and any other value leaves the state mHandler
     * already set.
     */
    public void setData(ShopDetailApp.Result info) {
        shopname = info.shopName;
        shopLon = info.longitude;
        shopLat = info.latitude;
        serviceTel = info.serviceTel;
        shoppic = info.logo;
        gatheringGoodsList = info.gatheringGoodsList;
        tv_shop_name.setText(info.shopName);
        Tools.loadImg(this, info.logo, user_head_iv);
        if (TextUtils.isEmpty(info.saleCount)) {
            info.saleCount = "0";
        }
        tv_shop_info.setText("已砍：" + info.saleCount + "件");
        if (TextUtils.isEmpty(info.collectionCount)) {
            info.collectionCount = "0";
        }
        tv_follow.setText(info.collectionCount + "人关注");
        tv_address.setText(info.shopAddress);

        if ("1".equals(info.isCollection)) {
            collectIv.setBackgroundResource(R.drawable.sc_yes);
            iscollect = true;
        } else {
            collectIv.setBackgroundResource(R.drawable.sc);
            iscollect =false;
        }
        if ("1".equals(info.businessStatus)) {
            error_layout.showSuccess();
        }
        if ("2".equals(info.businessStatus)) {
            error_layout.setEmptyTextView("店铺冻结");
            error_layout.showEmpty();
        }
        if ("3".equals(info.businessStatus)) {
            error_layout.setEmptyTextView("店铺休息");
            error_layout.showEmpty();
        }
        setBuyingData(info.gatheringGoodsList);
        // If only one of the two lists is null, it becomes empty so SetSlidingTab receives two
        // non-null lists. For example, a null recommend list and two hot items give an empty
        // recommend list and one tab.
        if (info.recommendGoodsList == null && info.hotSellGoodsList != null) {
            info.recommendGoodsList = new ArrayList<>();
        }
        if (info.hotSellGoodsList == null && info.recommendGoodsList != null) {
            info.hotSellGoodsList = new ArrayList<>();
        }
        // The tab bar is hidden when both lists are null or both are empty.
        if (info.recommendGoodsList == null && info.hotSellGoodsList == null) {
            lin_tab.setVisibility(View.GONE);
        } else if (info.recommendGoodsList.size() == 0 && info.hotSellGoodsList.size() == 0) {
            lin_tab.setVisibility(View.GONE);
        } else {
            SetSlidingTab(info.recommendGoodsList,info.hotSellGoodsList);
        }
    }

    /**
     * A refresh resets page to 1 and drops the adapter before sending, so the reply builds a fresh
     * list. Load-more keeps both, so its reply is appended. The user's coordinates are added only
     * when a location is known.
     */
    public void queryKShopGoodsList(boolean isRefresh){
        showLoading();
        if (isRefresh){
            page = 1;
            bargainGroupListAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", "" + shopId);
        params.put("page",""+page);
        params.put("sort",""+sort);
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readShop",
                "queryKShopGoodsList", params,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                // The body is parsed with fastjson on the callback thread, and
                                // only the finished bean is handed to the main thread.
                                String str = response.body().string();
                                KShopGoodsListBean kShopGoodsListBean = JSON.parseObject(str, KShopGoodsListBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GOODS_SUCCESS;
                                msg.obj = kShopGoodsListBean;
                                mHandler.sendMessage(msg);
                            } else {
                                // A non-2xx reply is closed to release its connection and is
                                // reported as FAIL.
                                response.close();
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
     * Loads the shop profile. JsonHelper.JSON fills the new bean in place from the body, and the
     * result reaches setData through the SUCCESS message.
     */
    public void queryKShopDetailApp() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readShop",
                "queryKShopDetailApp", params,
                new okhttp3.Callback() {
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
                                Log.i("test2",str);
                                ShopDetailApp shopDetailApp = new ShopDetailApp();
                                JsonHelper.JSON(shopDetailApp, str);
                                Message msg = mHandler.obtainMessage();
                                msg.what = SUCCESS;
                                msg.obj = shopDetailApp;
                                mHandler.sendMessage(msg);
                            } else {
                                response.close();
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
     * 店铺收藏
     */
    public void addShopCollect() {
        // Saves the shop. The add and delete requests send the same parameters and differ only in
        // the command name and the message code the reply is routed to.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", "5");
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "collect",
                "addShopCollect", params,
                new okhttp3.Callback() {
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
                                ShopCollectBean shopCollectBean = new ShopCollectBean();
                                JsonHelper.JSON(shopCollectBean, str);
                                Message msg = mHandler.obtainMessage();
                                msg.what = COLLECT_SUCCESS;
                                msg.obj = shopCollectBean;
                                mHandler.sendMessage(msg);
                            } else {
                                response.close();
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
     * 取消店铺收藏
     */
    public void delShopCollect() {
        // Removes the saved shop. A successful reply flips iscollect back to false through
        // DEL_COLLECT_SUCCESS.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", "5");
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/",
                "collect",
                "delShopCollect", params,
                new okhttp3.Callback() {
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
                                ShopCollectBean shopCollectBean = new ShopCollectBean();
                                JsonHelper.JSON(shopCollectBean, str);
                                Message msg = mHandler.obtainMessage();
                                msg.what = DEL_COLLECT_SUCCESS;
                                msg.obj = shopCollectBean;
                                mHandler.sendMessage(msg);
                            } else {
                                response.close();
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
     * 初始化右上角
     */
    private void initOperateView() {
        // The menu is inflated only once and its search row is hidden. Share opens the share
        // sheet, the main tab closes this screen after removeOrderActivity, search opens
        // HomeSearchAct1 with type 3, and contact dials ContactUtils.SERVICE_TEL or shows a toast
        // when it is empty.
        if (customView == null) {
            customView = getLayoutInflater().inflate(R.layout.shop_detail_menu, null,
                    false);
            TextView share_text = (TextView) customView.findViewById(R.id.share_tv);

            LinearLayout lin_search = (LinearLayout) customView.findViewById(R.id.lin_search);
            View v_search = customView.findViewById(R.id.v_search);
            lin_search.setVisibility(View.GONE);
            v_search.setVisibility(View.GONE);
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showshare();

                }
            });

            TextView mainTab = (TextView) customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    application.removeOrderActivity();
                    finish();
                }
            });
            TextView searchTv = (TextView) customView.findViewById(R.id.search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    startActivity(HomeSearchAct1.class, bundle);
                }
            });
            TextView contactTv = (TextView) customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                        Tools.callPhone(BargainGroupShopInfoAct.this, ContactUtils.SERVICE_TEL);
                    } else {
                        toast("客服电话错误");
                    }
                }
            });
        }
    }

    private void showPopWindow(ImageView v) {
        if (popupwindow == null) {
            popupwindow = new PopupWindow(this.customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside-touchable together with a background drawable lets a tap outside the popup
            // close it, and focusable lets it take input.
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
        }
        // Each tap toggles the menu: it opens below the icon, shifted left by 32 dp and up by 1 dp
        // (converted to px), or closes when already shown.
        if (!popupwindow.isShowing()) {
            popupwindow.showAsDropDown(v, -Tools.dip2px(this, 32), -Tools.dip2px(this, 1));
        } else {
            popupwindow.dismiss();
        }
    }

    /**
     * The share values are read when an item is tapped, so they come from setData; before the
     * detail loads, the title and image are null.
     */
    public void showshare() {
        showShareActionSheetWithQQ(this, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                String shareWebUrl = ContactUtils.getKshopUrl(shopId);
                String shareTitle = shopname;
                String shareImg = shoppic;
                share(id, shareWebUrl, shareImg, shareTitle, "", shopId);
            }
        });
    }


    /**
     * Choice 0 opens PublicSayAct with the shop's data, and an empty logo is passed as the literal
     * string "null". Choices 1 and 2 go to WeChat only when it is installed. Choices 3 and 4 go to
     * QQ and QZone without a check. Any other id does nothing.
     */
    private void share(int id, String url, String pic, String title, String desc, String shopId) {
        switch (id) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", TextUtils.isEmpty(pic) ? "null" : pic);
                bundle.putString("shopName", title);
                bundle.putString("shopDesc", desc);
                bundle.putString("shopId", shopId);
                bundle.putBoolean("isShare", true);
                bundle.putSerializable("enlosureType", EnlosureType.KANSHOP);
                Intent intent = new Intent(this, PublicSayAct.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1:
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 2:
                if (Tools.isWeixinAvilible(this)) {
                    ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case 3:
                ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;

            case 4:
                ShareUtils.shareWeb(this, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * pagerAdapter
     */
    private class OrdersPager extends FragmentPagerAdapter {

        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page count and titles come from labelBeen, while the pages come from fragments; both
         * lists have to stay the same length.
         */
        @Override
        public int getCount() {
            return labelBeen.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labelBeen.get(position).typeName;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the fragment's hash, so a different fragment instance at the same
            // position gets a different id, and FragmentPagerAdapter builds its fragment tag from
            // this id.
            return fragments.get(position).hashCode();
        }

        /**
         * Left empty, so pages scrolled away are never detached or removed from the
         * FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes notifyDataSetChanged treat every page as changed and recreate
            // it.
            return POSITION_NONE;

        }
    }
}
