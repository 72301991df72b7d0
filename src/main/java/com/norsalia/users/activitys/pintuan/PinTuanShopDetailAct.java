/*
 * Shows the detail page of one group-buying shop and lets the user act on it. Two kinds of request
 * feed the page, both keyed by shopId. getShopDetail fills the shop header, the entrances to the
 * shop's other modes, the list of groups still gathering members (each row with a live countdown)
 * and the two recommendation tabs. getRecommendGoodsListByShopId pages the sorted goods list into
 * recommendAdapter. baseShopDetailBean holds the last detail response; the menu popup, the phone
 * sheet and the map link all read it, so those actions only work once a detail load has succeeded.
 * zzpTimers tracks every running countdown so that each reload and onDestroy can stop them.
 */
package com.norsalia.users.activitys.pintuan;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginAct;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.adapters.FragmentViewPagerAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.EventToMainTab;
import com.norsalia.users.beans.PGoodsBean;
import com.norsalia.users.beans.PGoodsDetailResult;
import com.norsalia.users.beans.PShopDetailResult;
import com.norsalia.users.beans.PShopGoodsListResult;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.fragments.pintuan.GoodsDetailRecommendGoodsFragment;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ActionSheetDialog;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.ViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 拼团 --- 店铺详情
 */
public class PinTuanShopDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.shop_iv)
    ImageView shopIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.saler_number_tv)
    TextView salerNumberTv;
    @BindView(R.id.focus_number_tv)
    TextView focusNumberTv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.call_iv)
    ImageView callIv;
    @BindView(R.id.entrance_fg)
    View entranceFg;
    @BindView(R.id.entrance_ll)
    LinearLayout entranceLl;
    @BindView(R.id.wm_ll)
    LinearLayout wmLl;
    @BindView(R.id.wm_act_iv_ll)
    LinearLayout wmActIvLl;
    @BindView(R.id.wm_salenum_tv)
    TextView wmSalenumTv;
    @BindView(R.id.wm_act_iv)
    ImageView wmActIv;
    @BindView(R.id.tg_ll)
    LinearLayout tgLl;
    @BindView(R.id.tg_act_iv_ll)
    LinearLayout tgActIvLl;
    @BindView(R.id.tg_salenum_tv)
    TextView tgSalenumTv;
    @BindView(R.id.tg_act_iv)
    ImageView tgActIv;
    @BindView(R.id.zzp_ll)
    LinearLayout zzpLl;
    @BindView(R.id.see_all_zzp_tv)
    TextView seeAllZzpTv;
    @BindView(R.id.zzp_rv)
    RecyclerView zzpRv;
    @BindView(R.id.shop_recommend_ll)
    LinearLayout shopRecommendLl;
    @BindView(R.id.tab_ll)
    CommonTabLayout tabLl;
    @BindView(R.id.recommend_vp)
    ViewPager recommendVp;
    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    /**
     * Last shop detail passed to setShopDetail; it stays null until the first detail request
     * succeeds, and showPopWindow, the call button and the share callbacks check or read it.
     */
    PShopDetailResult.PShopDetailBean baseShopDetailBean;
    private PopupWindow popupwindow;
    private View customView;
    /**
     * Set from the launching bundle in initParms and sent as the shopId parameter of every request
     * and every child screen opened from here.
     */
    private String shopId = "";
    private CommonAdapter<PGoodsBean> zzpAdapter;
    /**
     * Backing list for the gathering-groups adapter; setShopDetail clears it and refills it from
     * each new detail response instead of replacing the reference.
     */
    private List<PGoodsBean> zzpDatas = new ArrayList<>();
    /**
     * Every countdown started for a gathering-group row; cancelZzpTimers stops them all so that
     * timers from an earlier list cannot keep ticking or fire a reload after the list is rebuilt.
     */
    private List<CountDownTimer> zzpTimers = new ArrayList<>();
    //  ---------------推荐商品---------------------------
    private CommonAdapter<PGoodsBean> recommendAdapter;
    /**
     * Tab titles; position 0 maps to recommendGoodsFragment and position 1 to
     * hotSaleGoodsFragment, matching the order the fragments are added in doBusiness.
     */
    private String[] mTabTitles = {"店铺力荐", "热销排行"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private GoodsDetailRecommendGoodsFragment recommendGoodsFragment, hotSaleGoodsFragment;
    /**
     * currentPage is the next page to request for the goods list; sort is the server sort code: 1
     * and 2 are the two price directions, 4 is set by tvSort1 and 3 by tvSort2.
     */
    private int currentPage = 1, sort = 1;
    /**
     * Accumulated goods of all pages loaded so far; also the list given to recommendAdapter at
     * construction, so clearing it on refresh empties the shown list.
     */
    private List<PGoodsBean> pGoodsBeen = new ArrayList<>();
    /**
     * Mirrors the server's collection flag; set from each detail response and flipped only after a
     * successful add or delete request.
     */
    private boolean isCollect = false;


    @Override
    public void initParms(Bundle parms) {
        // Read before doBusiness sends any request, so a missing "shopId" key leaves it null for
        // every request parameter.
        shopId = parms.getString("shopId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pintuan_shop_detail;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("店铺详情");
    }


    @Override
    public void doBusiness(Context mContext) {
        // Builds the menu view once so that showPopWindow has a content view to wrap when the
        // operate icon is tapped.
        initOperateView();
        // --------------正在拼团的rv-----------------------------
        zzpRv.setNestedScrollingEnabled(false);
        zzpRv.setLayoutManager(new LinearLayoutManager(this));
        zzpRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_ededed), 1));

        //    ---------------------------店铺推荐的fragment viewpager------------------------------
        for (String mTabTitle : mTabTitles) {
            // Both tabs use the same launcher icon for selected and unselected states, so only the
            // titles tell them apart.
            mTabEntities.add(new TabEntity(mTabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        hotSaleGoodsFragment = new GoodsDetailRecommendGoodsFragment();
        recommendGoodsFragment = new GoodsDetailRecommendGoodsFragment();
        fragments.add(recommendGoodsFragment);
        fragments.add(hotSaleGoodsFragment);
        tabLl.setTabData(mTabEntities);
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        fragmentViewPagerAdapter.setFragments(fragments);
        recommendVp.setAdapter(fragmentViewPagerAdapter);
        // Keeps both fragments alive off screen, so data pushed by setRecommendGoods to the hidden
        // tab is not lost when it is paged out.
        recommendVp.setOffscreenPageLimit(fragments.size());
        // The pager and the tab strip are linked both ways: swiping selects the matching tab here
        // and tapping a tab moves the pager below.
        recommendVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLl.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                recommendVp.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

//    ---------------------------店铺推荐的fragment viewpager结束---------------------------

        //    ---------------------------店铺推荐的rv---------------------------
        recommendRv.setNestedScrollingEnabled(false);
        recommendRv.setLayoutManager(new LinearLayoutManager(mContext));
        recommendRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // Row binder for the paged goods list; each row opens the goods detail screen with that
        // row's goodId.
        recommendAdapter = new CommonAdapter<PGoodsBean>(mContext, R.layout.item_pintuan_recommend, pGoodsBeen) {

            @Override
            public void convert(ViewHolder holder, PGoodsBean pGoodsBean) {
                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImg(mContext, pGoodsBean.getGoodPicture(), goodsIv);
                // The countdown block is hidden for every row, since these goods are listed
                // without a group deadline.
                holder.setVisible(R.id.countdown_ll, false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", pGoodsBean.getGoodId());
                        PinTuanShopDetailAct.this.startActivity(PintuanGoodsDetailAct.class, bundle);
                    }
                });
                holder.setText(R.id.goodsname_tv, pGoodsBean.getGoodName());
                holder.setText(R.id.pintuan_num_tv, pGoodsBean.getGroupNumber() + "人拼");
                // The "sold" label shows only when quantity parses to a number above zero; an
                // empty quantity hides it and the text is still set.
                holder.setVisible(R.id.sale_num_tv, !TextUtils.isEmpty(pGoodsBean.getQuantity()) && Integer.parseInt(pGoodsBean.getQuantity()) > 0);
                holder.setText(R.id.sale_num_tv, " · 已拼" + pGoodsBean.getQuantity() + "件");
                TextView distanceTv = holder.getView(R.id.distance_tv);
                // Distance arrives as a string in metres; an empty value hides the label instead
                // of showing a zero.
                if (TextUtils.isEmpty(pGoodsBean.getDistance())) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setVisibility(View.VISIBLE);
                    distanceTv.setVisibility(View.VISIBLE);
                    String distanceStr;
                    double distanceValue = Double.parseDouble(pGoodsBean.getDistance());
                    // Above 1000 m the value is shown in kilometres with one decimal, otherwise in
                    // metres as the raw double; 850 becomes "850.0m" and exactly 1000 stays in
                    // metres as "1000.0m".
                    if (distanceValue > 1000) {
                        // The US symbols force "." as the decimal separator, which the split on
                        // "\\." below depends on under any device locale.
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        // Caps the label: 9960 m is 9.96 km and shows "9.9+km", while 9940 m is
                        // 9.94 km, not above 9.9, and formats to "9.9km".
                        if (distanceValue / 1000.0 > 9.9) {
                            distanceStr = "9.9+km";
                        } else {
                            distanceStr = df.format(distanceValue / 1000.0);
                            String[] strs = distanceStr.split("\\.");
                            // Drops a zero decimal: 2000 m formats to "2.0", splits into "2" and
                            // "0", and shows "2km"; 2300 m keeps "2.3km".
                            if ("0".equals(strs[1])) {
                                distanceStr = strs[0] + "km";
                            } else {
                                distanceStr = distanceStr + "km";
                            }
                        }
                    } else {
                        distanceStr = distanceValue + "m";
                    }
                    distanceTv.setText(distanceStr);
                }
                holder.setText(R.id.price_tv, pGoodsBean.getGroupPrice());
                TextView oldPriceTv = holder.getView(R.id.old_Price_tv);
                oldPriceTv.setText("￥" + pGoodsBean.getSinglePrice());
                // The strike-through flag marks the single-buy price as the crossed-out original
                // next to the group price.
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线设置
                oldPriceTv.getPaint().setAntiAlias(true); // 去锯齿

                // Each badge is shown only when its flag equals "1"; the pickup flag is compared
                // with the literal first, so a null there just hides the badge.
                holder.setVisible(R.id.jf_flag_tv, pGoodsBean.getIsIntegral().equals("1"));
                holder.setVisible(R.id.jingxuan_tv, pGoodsBean.getIsSelect().equals("1"));
                holder.setVisible(R.id.quan_flag_tv, pGoodsBean.getIsCoupon().equals("1"));
                holder.setVisible(R.id.zq_tv, "1".equals(pGoodsBean.getIsPickup()));
            }
        };
        recommendRv.setAdapter(recommendAdapter);
        // Load-more happens only when the user pulls up, not automatically at the bottom of the
        // list.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A load-more keeps currentPage and the current list and appends the next page
                // without the loading dialog.
                getRecommendGoodsListByShopId(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh reloads both the shop detail and page 1 of the goods list.
                getShopDetail();
                getRecommendGoodsListByShopId(true, false);
            }
        });
        operateIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        seeAllZzpTv.setOnClickListener(this);
        shopAddressTv.setOnClickListener(this);
        callIv.setOnClickListener(this);
        linPrice.setOnClickListener(this);
        tvSort1.setOnClickListener(this);
        tvSort2.setOnClickListener(this);
        wmLl.setOnClickListener(this);
        tgLl.setOnClickListener(this);
        wmLl1.setOnClickListener(this);
        tgLl1.setOnClickListener(this);
        getShopDetail();
        // First load: detail and page 1 of goods, with the loading dialog shown for the goods
        // request.
        getRecommendGoodsListByShopId(true, true);
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.collect_iv:
                // Sends 1 to add when the shop is not collected and 0 to remove when it is.
                addOrdelCollectShop(isCollect ? 0 : 1);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.lin_price:
                // The price control toggles between sort 1 and 2 while price sorting is active;
                // coming back from sort 3 or 4 it restores the last price direction instead of
                // toggling. Trace: 1, tap price gives 2, tap tvSort1 gives 4, tap price gives 2
                // again, tap price gives 1.
                if (sort == 3 || sort == 4) {
                    sort = lastsort;
                } else {
                    sort = sort == 1 ? 2 : 1;
                }
                lastsort = sort;
                // Sort 1 shows the up arrow and sort 2 the down arrow.
                if (sort == 1) {
                    imgPrice.setImageResource(R.drawable.up_bg);
                } else {
                    imgPrice.setImageResource(R.drawable.down_bg);
                }
                // Highlights the price label and reloads page 1 with the new sort code.
                setcolor(tvSort0);
                getRecommendGoodsListByShopId(true, true);
                break;
            case R.id.tv_sort1:
                sort = 4;
                setcolor(tvSort1);
                getRecommendGoodsListByShopId(true, true);
                break;
            case R.id.tv_sort2:
                sort = 3;
                setcolor(tvSort2);
                getRecommendGoodsListByShopId(true, true);
                break;
            case R.id.shop_address_tv:
                // Navigation needs a known user location; without one a toast is shown and nothing
                // else happens.
                if (ContactUtils.baseLocation != null) {
                    String userPoint = "";
                    String shopPoint = "";

                    String longitude = String.valueOf(ContactUtils.baseLocation.getLongitude());
                    String latitude = String.valueOf(ContactUtils.baseLocation.getLatitude());

                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        userPoint = String.format("%s,%s", longitude, latitude);
                    }

                    // Points are written as "longitude,latitude"; the shop point stays empty when
                    // no detail is loaded yet or either of its coordinates is empty.
                    if (baseShopDetailBean != null && !TextUtils.isEmpty(baseShopDetailBean.getLatitude()) && !TextUtils.isEmpty(baseShopDetailBean.getLongitude())) {
                        shopPoint = String.format("%s,%s", baseShopDetailBean.getLongitude(), baseShopDetailBean.getLatitude());
                    }

                    // The label text of the address view is passed as the destination name, so it
                    // shows whatever the last detail response set there.
                    Tools.wapNavigation(ContextUtil.getContext(), userPoint, "我的位置", shopPoint, shopAddressTv.getText().toString());

                } else {
                    toast("位置信息获取错误");
                }

                break;
            case R.id.call_iv:
                if (baseShopDetailBean != null && !TextUtils.isEmpty(baseShopDetailBean.getServiceTel())) {
                    // The service phone field may hold several numbers separated by commas; "A,B"
                    // yields two sheet items, each dialling its own number.
                    final String[] split = baseShopDetailBean.getServiceTel().split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for (String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(PinTuanShopDetailAct.this, s);
                            }
                        });
                    }
                    asd.show();
                } else {
                    toast("错误的客服电话");
                }
                break;
            // The two-entrance layout and the single-entrance layout (wmLl1, tgLl1) open the same
            // screens; setShopDetail decides which of them are visible.
            case R.id.wm_ll:
                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                startActivity(WShopAct.class, bundle);
                break;
            case R.id.tg_ll:
                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                startActivity(TShopDetailAct.class, bundle);
                break;
            case R.id.wm_ll1:
                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                startActivity(WShopAct.class, bundle);
                break;
            case R.id.tg_ll1:

                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                startActivity(TShopDetailAct.class, bundle);
                break;
            // Opens the full list of gathering groups for this shop.
            case R.id.see_all_zzp_tv:
                bundle = new Bundle();
                bundle.putString("shopId", shopId);
                startActivity(PintuanShopAllZzpListAct.class, bundle);
                break;
            // The popup shows only after a detail has loaded; otherwise showPopWindow toasts
            // instead.
            case R.id.operate_iv:
                showPopWindow(operateIv);
                break;
        }
    }

    @BindView(R.id.lin_price)
    LinearLayout linPrice;
    @BindView(R.id.img_price)
    ImageView imgPrice;
    @BindView(R.id.tv_sort0)
    TextView tvSort0;
    @BindView(R.id.tv_sort1)
    TextView tvSort1;
    @BindView(R.id.tv_sort2)
    TextView tvSort2;
    @BindView(R.id.wm_ll1)
    LinearLayout wmLl1;
    @BindView(R.id.tg_ll1)
    LinearLayout tgLl1;

    /**
     * Last price direction (1 or 2) chosen with the price control, used to restore it after
     * switching away to sort 3 or 4.
     */
    private int lastsort = 1;


    /**
     * Resets all three sort labels to the normal color, then marks the given one with the
     * highlight color, so exactly one label is highlighted after each call.
     */
    public void setcolor(TextView tv) {
        tvSort0.setTextColor(ContextCompat.getColor(PinTuanShopDetailAct.this, R.color.color_333333));
        tvSort1.setTextColor(ContextCompat.getColor(PinTuanShopDetailAct.this, R.color.color_333333));
        tvSort2.setTextColor(ContextCompat.getColor(PinTuanShopDetailAct.this, R.color.color_333333));
        tv.setTextColor(ContextCompat.getColor(PinTuanShopDetailAct.this, R.color.color_ff314a));
    }


    /**
     * 添加或删除收藏店铺
     *
     * @param i 1 添加收藏，其他 取消收藏
     */
    private void addOrdelCollectShop(int i) {
        // Collection request for a shop of type "4" with an empty goodsId; only the command name
        // changes between adding and removing.
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", "4");
        params.put("goodsId", "");
        params.put("goodsType", "4");
        params.put("type", "1");
        String s = i == 1 ? "addShopCollect" : "delShopCollect";
        OkHttpUtils.getInstance().doPost("http://write.shop-api.example/xtwl_write_interface/cmd/", "collect", s, params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                ResultBean resultBeans = JSON.parseObject(rv, ResultBean.class);
                // Local state and the heart icon change only when the result code is "0"; any
                // other code leaves them as they were without a message.
                if ("0".equals(resultBeans.getResultcode())) {
                    if (i == 1) {
                        isCollect = true;
                        collectIv.setImageResource(R.drawable.sc_yes);
                    } else {
                        isCollect = false;
                        collectIv.setImageResource(R.drawable.sc);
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
     * Loads the shop detail and hands its result to setShopDetail; called on first load, on pull
     * to refresh and whenever a group countdown ends.
     */
    private void getShopDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        OkHttpUtils.getInstance().doPost("http://read.shop-api.example/xtwl_read_interface/cmd/", "readShop", "queryPShopDetailApp", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                PShopDetailResult pShopDetailResult = JSON.parseObject(rv, PShopDetailResult.class);
                // The result is passed on without a null check, and setShopDetail reads its fields
                // directly.
                setShopDetail(pShopDetailResult.getResult());
            }

            @Override
            public void fail(String resultCode, String failReason) {
                toast(failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Applies one detail response to the whole page: header, mode entrances and activity icons,
     * gathering-group list with timers, collection state and the two recommendation tabs. Each
     * call replaces what the previous call built.
     */
    private void setShopDetail(final PShopDetailResult.PShopDetailBean result) {
        baseShopDetailBean = result;
        Tools.loadImgWithRoundCorners(this, result.getLogo(), shopIv, Tools.dip2px(mContext, 15));
        shopnameTv.setText(result.getShopName());
        // The sold count is parsed as an integer; zero hides the label but keeps its space,
        // because INVISIBLE is used rather than GONE.
        salerNumberTv.setVisibility(Integer.parseInt(result.getSaleCount()) > 0 ? View.VISIBLE : View.INVISIBLE);
        salerNumberTv.setText("已拼:" + result.getSaleCount() + "件");
        focusNumberTv.setText(result.getCollectionCount() + " 人关注");
        shopAddressTv.setText(result.getShopAddress());
        // Four layouts by the two show flags: both 1 shows the paired entrances; only W shows the
        // single W entrance with its order count; only T shows the single T entrance with its
        // order count; any other pair hides the entrance block.
        if (result.getIsShowW() == 1 && result.getIsShowT() == 1) {
            entranceFg.setVisibility(View.VISIBLE);
            entranceLl.setVisibility(View.VISIBLE);
            wmLl.setVisibility(View.VISIBLE);
            tgLl.setVisibility(View.VISIBLE);
            wmLl1.setVisibility(View.GONE);
            tgLl1.setVisibility(View.GONE);
        } else if (result.getIsShowW() == 1 && result.getIsShowT() == 0) {
            entranceFg.setVisibility(View.VISIBLE);
            entranceLl.setVisibility(View.VISIBLE);
            wmLl.setVisibility(View.GONE);
            tgLl.setVisibility(View.GONE);
            wmLl1.setVisibility(View.VISIBLE);
            tgLl1.setVisibility(View.GONE);
            wmSalenumTv.setText("已售" + result.getwOrderCount() + "单");
        } else if (result.getIsShowW() == 0 && result.getIsShowT() == 1) {
            entranceFg.setVisibility(View.VISIBLE);
            entranceLl.setVisibility(View.VISIBLE);
            wmLl.setVisibility(View.GONE);
            tgLl.setVisibility(View.GONE);
            wmLl1.setVisibility(View.GONE);
            tgLl1.setVisibility(View.VISIBLE);
            tgSalenumTv.setText("已售" + result.gettOrderCount() + "单");
        } else {
            entranceFg.setVisibility(View.GONE);
            entranceLl.setVisibility(View.GONE);
            wmLl.setVisibility(View.GONE);
            tgLl.setVisibility(View.GONE);
        }
        // One 15 dp square with a 5 dp right margin is used for every activity icon added below.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Tools.dip2px(mContext, 15), Tools.dip2px(mContext, 15));
        llp.setMargins(0, 0, Tools.dip2px(mContext, 5), 0);
        //      -----------------外卖的活动
        wmActIvLl.removeAllViews();

        // The W row is cleared first so reloads do not stack icons; the first icon also goes to
        // the header image, then every icon is added to the row.
        if (result.getwIcons() != null && result.getwIcons().size() > 0) {
            Tools.loadImg(this, result.getwIcons().get(0), wmActIv);  //默认第一个显示到顶上
            for (int i = 0; i < result.getwIcons().size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(llp);
                Tools.loadImgWithRoundCorners(mContext, result.getwIcons().get(i), imageView, 10);
                wmActIvLl.addView(imageView);
            }
        }
        //       -----------------团购的活动
        tgActIvLl.removeAllViews();
        // T icons are codes, not images: "1" at index 0 adds the coupon drawable, and "2" at index
        // 1 adds the discount drawable. When both match, the header image ends on the discount
        // drawable because it is set last.
        if (result.gettIcons() != null && result.gettIcons().size() > 0) {
            if (result.gettIcons().get(0).equals("1")) {
                tgActIv.setImageResource(R.drawable.w_quan);
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(llp);
                imageView.setImageResource(R.drawable.w_quan);
                tgActIvLl.addView(imageView);
            }
            if (result.gettIcons().size() > 1 && result.gettIcons().get(1).equals("2")) {
                tgActIv.setImageResource(R.drawable.yh2);
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(llp);
                imageView.setImageResource(R.drawable.yh2);
                tgActIvLl.addView(imageView);
            }
        }
        // Old countdowns are stopped before the list is rebuilt, including when the new response
        // has no gathering groups.
        cancelZzpTimers();
        if (result.getGatheringGoodsList() != null && result.getGatheringGoodsList().size() > 0) {
            zzpLl.setVisibility(View.VISIBLE);
            zzpDatas.clear();
            zzpDatas.addAll(result.getGatheringGoodsList());
            // A new adapter is made on each detail load, so every row binds afresh and starts its
            // own timer.
            zzpRv.setAdapter(new CommonAdapter<PGoodsBean>(this, R.layout.item_shop_pingtuan_zzp, zzpDatas) {

                @Override
                public void convert(ViewHolder holder, final PGoodsBean pGoodsBean) {
                    final ImageView goodsIv = holder.getView(R.id.goods_iv);
                    Tools.loadImgWithRoundCorners(PinTuanShopDetailAct.this, pGoodsBean.getGoodPicture(), goodsIv, 6);
                    holder.setText(R.id.zzp_price_tv, pGoodsBean.getGroupPrice());
                    TextView lessNumTv = holder.getView(R.id.less_usernum_tv);
                    lessNumTv.setText(Tools.getHtmlStr("<font color='#666666'>还差 </font><font color='#ff2422'>" + pGoodsBean.getSurplusNumber() + "</font><font color='#666666'> 人成团</font>"));
                    final TextView countTimerTextView = holder.getView(R.id.zzp_lesstime_tv);
                    // 每次绑定时重新启动倒计时，计时器存放在 tag 中
                    if (countTimerTextView.getTag() instanceof CountDownTimer) {
                        CountDownTimer oldTimer = (CountDownTimer) countTimerTextView.getTag();
                        oldTimer.cancel();
                        zzpTimers.remove(oldTimer);
                    }
                    {
                        // remainTime is in seconds and is multiplied to milliseconds; each bind
                        // restarts from the bean's full remaining time, ticking once per second.
                        CountDownTimer countDownTimer = new CountDownTimer(Long.valueOf(pGoodsBean.getRemainTime()) * 1000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Splits the remaining milliseconds into hours, minutes and
                                // seconds: 3723000 ms gives 1 h, 2 min, 3 s and shows "01时02分03秒".
                                long hour = millisUntilFinished / (1000 * 60 * 60);
                                long minute = (millisUntilFinished - hour * (1000 * 60 * 60)) / (1000 * 60);
                                long second = (millisUntilFinished - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
                                String strhour = String.valueOf(hour);
                                String strminute = String.valueOf(minute);
                                String strsecond = String.valueOf(second);
                                // Only one-digit parts get a leading zero; hours of 100 or more
                                // are shown as they are.
                                if (("" + hour).length() == 1) {
                                    strhour = "0" + String.valueOf(hour);
                                }
                                if (("" + minute).length() == 1) {
                                    strminute = "0" + String.valueOf(minute);
                                }
                                if (("" + second).length() == 1) {
                                    strsecond = "0" + String.valueOf(second);
                                }
                                countTimerTextView.setText("" + strhour + "时" + strminute + "分" + strsecond + "秒");

                            }

                            @Override
                            public void onFinish() {
                                // When any group's time runs out the whole detail is reloaded,
                                // which cancels all timers and rebuilds the list from the server's
                                // current data.
                                getShopDetail();
                            }
                        };
                        countDownTimer.start();
                        zzpTimers.add(countDownTimer);
                        countTimerTextView.setTag(countDownTimer);
                    }

                    // Joining opens the group detail screen with query type "3" and this row's
                    // groupId.
                    holder.setOnClickListener(R.id.ljct_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                        bundle.putString("queryType", "3");
                            bundle.putString("groupId", pGoodsBean.getGroupId());
                        PinTuanShopDetailAct.this.startActivity(PinTuanDetailAct.class, bundle);
                        }
                    });

                }
            });
        } else {
            zzpLl.setVisibility(View.GONE);
        }

        // Compared with equals on the returned value, so a null collection flag is not handled
        // here.
        isCollect = result.getIsCollection().equals("1");
        if (isCollect) {
            collectIv.setImageResource(R.drawable.sc_yes);
        } else {
            collectIv.setImageResource(R.drawable.sc);
        }
        // The collect listener is attached only here, so tapping the heart does nothing until a
        // detail load succeeds.
        collectIv.setOnClickListener(this);

        // The recommendation block shows when either list is non-empty; each tab then gets its own
        // list, and null or empty lists leave that tab as it was.
        if ((result.getRecommendGoodsList() != null && result.getRecommendGoodsList().size() != 0) || (result.getHotSellGoodsList() != null && result.getHotSellGoodsList().size() != 0)) {
            shopRecommendLl.setVisibility(View.VISIBLE);
            setRecommendGoods(0, result.getRecommendGoodsList());
            setRecommendGoods(1, result.getHotSellGoodsList());
        } else {
            shopRecommendLl.setVisibility(View.GONE);
        }
    }

    /**
     * Converts shop goods into the bean type the recommendation fragment takes and sends them to
     * the tab chosen by type: 0 for recommended, any other value for hot sellers.
     */
    private void setRecommendGoods(int type, List<PGoodsBean> goodsBeen) {
        if (goodsBeen == null) {
            return;
        }
        List<PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean> goodsList = new ArrayList<>();
        for (PGoodsBean goodsBean : goodsBeen) {
            PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean recommendListBean = new PGoodsDetailResult.PGoodsDetailBean.ShopInfoBean.RecommendListBean();
            recommendListBean.setId(goodsBean.getGoodId());
            recommendListBean.setGroupPrice(goodsBean.getGroupPrice());
            recommendListBean.setPicture(goodsBean.getGoodPicture());
            // An empty quantity counts as 0 sold; a non-numeric one makes Integer.valueOf throw.
            recommendListBean.setSaleNumber(Integer.valueOf(TextUtils.isEmpty(goodsBean.getQuantity()) ? "0" : goodsBean.getQuantity()));
            recommendListBean.setName(goodsBean.getGoodName());
            goodsList.add(recommendListBean);
        }
        // 把数据交给对应的 fragment
        if (goodsList.size() > 0) {
            if (type == 0) {
                recommendGoodsFragment.setData(goodsList);
            } else {
                hotSaleGoodsFragment.setData(goodsList);
            }
        }
    }

    /**
     * Requests one page of the shop's goods with the current sort code. isRefresh restarts at page
     * 1 and clears the shown list before sending; isShowLoading only decides whether start() shows
     * the dialog.
     */
    private void getRecommendGoodsListByShopId(boolean isRefresh, final boolean isShowLoading) {
        if (isRefresh) {
            currentPage = 1;
            pGoodsBeen.clear();
        }
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // Without a known user location, fixed coordinates are sent so the server still gets both
        // location parameters.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        } else {
            params.put("userLongitude", String.valueOf(120.471142));
            params.put("userLatitude", String.valueOf(31.828347));

        }
        // The page number advances only in success, so a failed request retries the same page on
        // the next pull.
        params.put("page", String.valueOf(currentPage));
        params.put("sort", String.valueOf(sort));
        OkHttpUtils.getInstance().doPost("http://read.shop-api.example/xtwl_read_interface/cmd/", "readShop", "queryPShopGoodsList", params, new OkHttpListener() {
            @Override
            public void start() {
                if (isShowLoading) {
                    showLoading();
                }
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                PShopGoodsListResult pShopGoodsListResult = JSON.parseObject(rv, PShopGoodsListResult.class);
                // New items are appended to the accumulated list; a response with a null result or
                // list adds nothing and does not change the page.
                if (pShopGoodsListResult.getResult() != null && pShopGoodsListResult.getResult().getList() != null) {
                    pGoodsBeen.addAll(pShopGoodsListResult.getResult().getList());
                    recommendAdapter.setDatas(pGoodsBeen);
                    recommendAdapter.notifyDataSetChanged();
                    // Once the number of loaded items equals the server total, load-more is
                    // finished with no more data; otherwise the next page is queued. Trace: total
                    // 25, first response 10 items, 10 is not 25, so currentPage becomes 2.
                    if (recommendAdapter.getDatas().size() == pShopGoodsListResult.getResult().getCount()) {
                        refreshView.finishLoadmore(0, true, true);
                    } else {
                        currentPage++;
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
                // Runs after success or failure and closes the dialog and both refresh indicators,
                // so the pull gestures never stay spinning.
                hideLoading();
                refreshView.finishLoadmore();
                refreshView.finishRefresh();
            }
        });
    }


    /**
     * 点击右上角显示菜单弹窗
     *
     * @param v
     */
    private void showPopWindow(ImageView v) {
        // The popup's share action reads fields of baseShopDetailBean, so the menu is refused
        // until a detail has loaded.
        if (baseShopDetailBean != null) {
            // The popup is created on first use around the view built by initOperateView, then
            // reused; focusable with a background so that an outside tap dismisses it.
            if (popupwindow == null) {
                popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置点击窗口外边窗口消失
                popupwindow.setOutsideTouchable(true);
                popupwindow.setFocusable(true);
                popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
            }
            // Tapping the icon toggles the menu: it opens as a dropdown shifted 32 dp left and 1
            // dp up, or closes it when it is already open.
            if (!popupwindow.isShowing()) {
                // 以下拉方式显示popupwindow
                popupwindow.showAsDropDown(v, -Tools.dip2px(this, 32), -Tools.dip2px(this, 1));
            } else {
                popupwindow.dismiss();
            }
        } else {
            toast("商家都没获取到，操作什么？");
        }
    }


    /**
     * 设置右上角popwindow
     */
    private void initOperateView() {
        // Builds the menu view and its listeners only once; the search entry is hidden for this
        // page.
        if (customView == null) {
            customView = getLayoutInflater().inflate(R.layout.shop_detail_menu, null, false);
            TextView share_text = (TextView) customView.findViewById(R.id.share_tv);
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    // Each menu action closes the popup first. Share ids: 0 posts inside the app,
                    // 1 WeChat, 2 WeChat Moments, 3 QQ, 4 QZone, all with the same title, link,
                    // logo and message.
                    showShareActionSheetWithQQ(PinTuanShopDetailAct.this, new SharePopupWindow.OnShareClickListener() {
                        @Override
                        public void onClick(int id) {
                            String shopName = baseShopDetailBean.getShopName();
                            String url = ContactUtils.getPinShopDetailUrl(shopId);
                            String picUrl = baseShopDetailBean.getLogo();
                            String goodsDesc = "刚在" + getString(R.string.app_name) + "看到一个不错的店铺，分享给你，快来看看";
                            switch (id) {
                                case 0:
                                    // Posting inside the app needs a logged-in user; an empty key
                                    // or "0" sends the user to login for a result instead.
                                    if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                                        startActivityForResult(LoginAct.class, ContactUtils.LOGIN_RESULT);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopLogo", picUrl);
                                        bundle.putString("shopName", shopName);
                                        bundle.putString("shopDesc", goodsDesc);
                                        bundle.putString("shopId", shopId);
                                        bundle.putBoolean("isShare", true);
                                        bundle.putSerializable("enlosureType", EnlosureType.PINSHOP);
                                        startActivity(PublicSayAct.class, bundle);
                                    }
                                    break;
                                case 1:
                                    ShareUtils.shareWeb(PinTuanShopDetailAct.this, url, shopName, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                                    break;
                                case 2:
                                    ShareUtils.shareWeb(PinTuanShopDetailAct.this, url, shopName, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case 3:
                                    ShareUtils.shareWeb(PinTuanShopDetailAct.this, url, shopName, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                                    break;
                                case 4:
                                    ShareUtils.shareWeb(PinTuanShopDetailAct.this, url, shopName, goodsDesc, picUrl, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                                    break;
                            }
                        }
                    });

                }
            });

            TextView mainTab = (TextView) customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    // Posts the event that asks the main screen to select its tab, then closes
                    // every activity except the main one.
                    EventBus.getDefault().post(new EventToMainTab());
                    removeALLActivityWithoutMain();
                }
            });

            View search = customView.findViewById(R.id.lin_search);
            View v_search = customView.findViewById(R.id.v_search);
            search.setVisibility(View.GONE);
            v_search.setVisibility(View.GONE);

            TextView contactTv = (TextView) customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    // Uses the app-wide service number rather than the shop's own numbers used by
                    // the call icon.
                    if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                        Tools.callPhone(PinTuanShopDetailAct.this, ContactUtils.SERVICE_TEL);
                    } else {
                        toast("客服电话错误");
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops every countdown before teardown so none can fire getShopDetail after the screen is
        // gone.
        cancelZzpTimers();
        super.onDestroy();
    }

    /**
     * Cancels every tracked countdown and empties the list; setShopDetail and onDestroy both call
     * it.
     */
    private void cancelZzpTimers() {
        for (CountDownTimer timer : zzpTimers) {
            timer.cancel();
        }
        zzpTimers.clear();
    }
}
