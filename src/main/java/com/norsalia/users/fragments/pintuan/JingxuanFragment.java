/*
 * Builds a scrolling home screen from three network queries: a configured home layout, a paged and
 * sortable list of group-buy goods, and a looping feed of short notices. The layout response fills
 * a picture banner, a three-column grid and a block of at most two cards, and every tappable entry
 * goes through one link dispatcher that picks a screen by link type. OkHttp callbacks parse the
 * JSON off the main thread and post a Message to mHandler, which applies the result to the bound
 * views. goodsRequestSeq tags each goods request so only the newest reply is shown. A Timer polls
 * the notice feed every minute until onDestroyView cancels it and unbinds the views.
 */
package com.norsalia.users.fragments.pintuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.CitySameKInfoAct;
import com.norsalia.users.activitys.PinTuanDetailAct;
import com.norsalia.users.activitys.TCKJMainTabAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.TShopListAct;
import com.norsalia.users.activitys.WMainAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WShopListAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.HomeDataBean;
import com.norsalia.users.beans.PKHomeLoopResultInfo;
import com.norsalia.users.beans.PintuanGoodsBean;
import com.norsalia.users.beans.PintuanGoodsListResult;
import com.norsalia.users.fragments.WaimaiMainFragment;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridItemDecoration;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.BannerConfig;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Views are bound by ButterKnife in onCreateView and set to null again in onDestroyView, which is
 * why the handler and the delayed notice code check views for null before touching them.
 */
public class JingxuanFragment extends BaseFragment {

    @BindView(R.id.home_banner)
    Banner banner;
    Unbinder unbinder;
    @BindView(R.id.banner_ll)
    FrameLayout bannerLl;
    @BindView(R.id.jrbp_rv)
    RecyclerView jrbpRv;
    @BindView(R.id.jrbq_ll)
    LinearLayout jrbqLl;
    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.radio_zh)
    RadioButton radioZh;
    @BindView(R.id.radio_xl)
    RadioButton radioXl;
    @BindView(R.id.radio_jl)
    RadioButton radioJl;
    @BindView(R.id.rg_px)
    RadioGroup rgPx;
    @BindView(R.id.recommend_ll)
    LinearLayout recommendLl;
    @BindView(R.id.toast_ll)
    LinearLayout toastLl;
    @BindView(R.id.toast_head_iv)
    ImageView toastHeadIv;
    @BindView(R.id.toast_content_tv)
    TextView toastContentTv;
    @BindView(R.id.tckj_ll)
    LinearLayout tckjLl;
    @BindView(R.id.tckj_enter_iv)
    ImageView tckjEnterIv;
    @BindView(R.id.kj_iv1)
    ImageView kjIv1;
    @BindView(R.id.price_tv1)
    TextView priceTv1;
    @BindView(R.id.price_number1)
    TextView priceNumber1;
    @BindView(R.id.kj_ll1)
    LinearLayout kjLl1;
    @BindView(R.id.kj_iv2)
    ImageView kjIv2;
    @BindView(R.id.price_tv2)
    TextView priceTv2;
    @BindView(R.id.price_number2)
    TextView priceNumber2;
    @BindView(R.id.kj_ll2)
    LinearLayout kjLl2;
    /**
     * Backing list for the three-column grid; the same instance is handed to jrbqCommonAdapter, so
     * setHomeData clears and refills it in place.
     */
    private List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> jrbqDatas = new ArrayList<>();
    private CommonAdapter<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> jrbqCommonAdapter;
    /**
     * Accumulates every page of recommended goods loaded since the last refresh; it is shared with
     * recommendAdapter and cleared when a refresh starts.
     */
    private List<PintuanGoodsBean> recommendDatas = new ArrayList<>();
    private CommonAdapter<PintuanGoodsBean> recommendAdapter;
    private List<HomeDataBean.ResultBean.ListBean> mListBeen = new ArrayList<>();
    /**
     * Number of the next page to request; it starts at 1, is reset to 1 on refresh and only
     * advances when a reply brings a non-empty page.
     */
    private int currentpage = 1;
    /**
     * Sort code sent with the goods query: 0, 1 or 2, set by the three radio buttons in the sort
     * group.
     */
    private int sortType = 0;
    /**
     * Message codes handled by mHandler; a network failure from any of the callbacks is reported
     * as ON_FAIL.
     */
    private static final int ON_FAIL = 0;
    private static final int QUERY_HOME_DATA_SUCCESS = 1;
    private static final int GET_RECOMMEND_GOODS_SUCCESS = 2;
    private static final int GET_SUCCESS_PIN_DATA = 3;
    /**
     * Each notice stays visible for 5000 ms, and successive notices start 6000 ms apart, leaving a
     * one-second gap between them.
     */
    private static final int TOAST_SHOW_TIME = 5000;
    private static final int TOAST_CHANGE_TIME = 6000;
    /**
     * Notice that is on screen now or was shown last; widgetClick reads its group id when the
     * notice strip is tapped.
     */
    private PKHomeLoopResultInfo.ResultBean.ListBean currentListBean;
    private Timer timer;
    /**
     * Incremented by each goods request; a reply whose arg1 does not match the current value
     * belongs to a superseded request and is ignored.
     */
    private int goodsRequestSeq = 0;
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the fragment;
     * network and Timer callbacks send messages here instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both spinners are stopped for every message, failures included, so a refresh or
            // load-more never stays stuck; refreshView is null once the view is destroyed.
            if (refreshView != null) {
                refreshView.finishLoadmore();
                refreshView.finishRefresh();
            }
            switch (msg.what) {
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                case QUERY_HOME_DATA_SUCCESS:
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    // A result code of "0" marks success; any other code shows the server's
                    // description text instead.
                    if (homeDataBean.getResultcode().equals("0")) {
                        mListBeen = homeDataBean.getResult().getList();
                        setHomeData(mListBeen);
                    } else {
                        toast(homeDataBean.getResultdesc());
                    }
                    break;
                case GET_RECOMMEND_GOODS_SUCCESS:
                    // Drops replies to older requests. For example, tapping one sort (seq 5) and
                    // then another (seq 6) discards the seq 5 reply even if it arrives last, so
                    // results from two sorts are never mixed.
                    if (msg.arg1 != goodsRequestSeq) {
                        break;
                    }
                    PintuanGoodsListResult pintuanGoodsListResult = (PintuanGoodsListResult) msg.obj;
                    if (pintuanGoodsListResult.getResultcode().equals("0")) {
                        // The page counter only advances when the page had items, so an empty
                        // reply requests the same page again on the next load-more.
                        if (pintuanGoodsListResult.getResult().getList() != null && pintuanGoodsListResult.getResult().getList().size() > 0) {
                            ++currentpage;
                            recommendDatas.addAll(pintuanGoodsListResult.getResult().getList());
                            recommendAdapter.setDatas(recommendDatas);
                            recommendAdapter.notifyDataSetChanged();
                        }
                        // When the rows held equal the server's total count, load-more is finished
                        // with its no-more-data flag, which stops automatic loading until a
                        // refresh resets it.
                        if (recommendAdapter.getDatas().size() == pintuanGoodsListResult.getResult().getCount()) {
                            refreshView.finishLoadmore(0, true, true);
                        }
                    } else {
                        toast(pintuanGoodsListResult.getResultdesc());
                    }
                    break;
                case GET_SUCCESS_PIN_DATA:{
                    // Timer tick: fetches the notice feed on this handler's thread; stale ticks
                    // are removed in onDestroyView.
                    queryPkHomeLoopInfo();
                }
            }


        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pintuan_jingxuan;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The banner container stays hidden until loadBanner receives at least one entry.
        bannerLl.setVisibility(View.GONE);
        tckjEnterIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        jrbpRv.setNestedScrollingEnabled(false);
        recommendRv.setNestedScrollingEnabled(false);
        toastLl.setOnClickListener(this);
        // Usable width is the screen width minus 10 + 10 + 5 dp of spacing, split into three
        // square cells. For example, a 1080-pixel screen where 10dp and 5dp convert to 30 and 15
        // pixels gives 1005, so each cell is 335 pixels square.
        int screenW = Tools.getScreenWidth(mContext) -Tools.dip2px(mContext,10)-Tools.dip2px(mContext,10)-Tools.dip2px(mContext,5);
        // One LayoutParams object is shared by every grid cell, so all cells get the same square
        // size.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(screenW / 3, (screenW / 3));
        jrbpRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        jrbpRv.addItemDecoration(new GridItemDecoration(mContext, Tools.dp2px(mContext, 2)));
        jrbqCommonAdapter = new CommonAdapter<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean>(mContext,
                R.layout.item_jrbq, jrbqDatas) {

            @Override
            public void convert(ViewHolder holder, HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean) {
                FrameLayout fl = holder.getView(R.id.goods_fl);
                fl.setLayoutParams(ll);
                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImg(mContext, columnlistBean.getPicture(), goodsIv);
                holder.setText(R.id.goods_name_tv, columnlistBean.getTitle());
                holder.setText(R.id.price_tv, columnlistBean.getGroupPrice());
                holder.setText(R.id.pintuan_num_tv, columnlistBean.getGroupNumber() + "人拼");
                // Quantity must be an integer string here; the sales label is shown only when it
                // is above zero.
                holder.setVisible(R.id.sale_num_tv, Integer.parseInt(columnlistBean.getQuantity()) > 0);
                holder.setText(R.id.sale_num_tv, " · 已拼" + columnlistBean.getQuantity() + "件");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Grid taps are routed through click with the entry's link fields, so grid
                        // items can open any screen the dispatcher knows.
                        click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
                    }
                });
            }
        };
        jrbpRv.setAdapter(jrbqCommonAdapter);
        recommendRv.setLayoutManager(new LinearLayoutManager(mContext));
        recommendRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        recommendAdapter = new CommonAdapter<PintuanGoodsBean>(mContext,
                R.layout.item_pintuan_recommend, recommendDatas) {

            @Override
            public void convert(ViewHolder holder, PintuanGoodsBean pintuanGoodsBean) {
                holder.setText(R.id.status_tv, "不在配送范围");
                // The out-of-range label is shown only when the goods item's in-scope flag equals
                // "0".
                holder.setVisible(R.id.status_tv, pintuanGoodsBean.getIsInscope().equals("0"));
                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImgWithRoundCorners(mContext, pintuanGoodsBean.getGoodPicture(), goodsIv, 6);
                // The countdown block of the shared row layout is hidden for every row in this
                // list.
                holder.setVisible(R.id.countdown_ll, false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", pintuanGoodsBean.getGoodId());
                        startActivity(PintuanGoodsDetailAct.class, bundle);
                    }
                });
                holder.setText(R.id.goodsname_tv, pintuanGoodsBean.getGoodName());//商品名称
                holder.setText(R.id.pintuan_num_tv, pintuanGoodsBean.getGroupNumber() + "人拼");
                holder.setVisible(R.id.sale_num_tv, Integer.parseInt(pintuanGoodsBean.getQuantity()) > 0);
                holder.setText(R.id.sale_num_tv, " · 已拼" + pintuanGoodsBean.getQuantity() + "件");

                TextView distanceTv = holder.getView(R.id.distance_tv);
                // An empty distance hides the label. Otherwise the value is read as metres and
                // formatted by size.
                if (TextUtils.isEmpty(pintuanGoodsBean.getDistance())) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setVisibility(View.VISIBLE);
                    distanceTv.setVisibility(View.VISIBLE);
                    double distanceValue = Double.parseDouble(pintuanGoodsBean.getDistance());
                    String distanceStr;
                    // Above 1000 m it is shown in km with one decimal. Locale.US forces a '.'
                    // separator, so the split below always finds two parts. For example, 2000
                    // gives "2.0", whose zero decimal is dropped to "2km"; 1530 gives "1.5km";
                    // 12000 is above 9.9 km and shows "9.9+km".
                    if (distanceValue > 1000) {
                        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                        if (distanceValue / 1000 > 9.9) {
                            distanceStr = "9.9+km";
                        } else {
                            distanceStr = df.format(distanceValue / 1000);
                            String[] strs = distanceStr.split("\\.");
                            if ("0".equals(strs[1])) {
                                distanceStr = strs[0] + "km";
                            } else {
                                distanceStr = distanceStr + "km";
                            }
                        }
                    } else {
                        // Up to 1000 m the raw double is concatenated, so 850 shows as "850.0m"
                        // and exactly 1000 shows as "1000.0m".
                        distanceStr = distanceValue + "m";
                    }
                    distanceTv.setText(distanceStr);
                }

                holder.setText(R.id.price_tv, pintuanGoodsBean.getGroupPrice());    //拼团价
                TextView oldPriceTv = holder.getView(R.id.old_Price_tv);
                oldPriceTv.setText("￥" + pintuanGoodsBean.getSinglePrice());           //单买价
                // setFlags replaces all the paint flags with strike-through, and anti-aliasing is
                // then switched back on.
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTv.getPaint().setAntiAlias(true);//抗锯齿
                holder.setVisible(R.id.jf_flag_tv, pintuanGoodsBean.getIsIntegral().equals("1"));
                holder.setVisible(R.id.jingxuan_tv, pintuanGoodsBean.getIsSelect().equals("1"));
                holder.setVisible(R.id.quan_flag_tv, pintuanGoodsBean.getIsCoupon().equals("1"));
                // This check is null-tolerant, unlike the three flag checks above it, which call
                // equals on the bean's value.
                holder.setVisible(R.id.zq_tv, "1".equals(pintuanGoodsBean.getIsPickup()));
            }
        };

        recommendRv.setAdapter(recommendAdapter);
        // Auto load-more fires queryGroupPurchasingGoodsList(false) as the list nears its end,
        // while pull-to-refresh reloads both the layout and page 1 of the goods.
        refreshView.setEnableAutoLoadmore(true);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryGroupPurchasingGoodsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryGroupPurchasingHomeApp();
                queryGroupPurchasingGoodsList(true);
            }
        });
        // The default sort is checked before the listener is attached, so it does not start a
        // query; the first query is issued explicitly at the end of initData.
        radioZh.setChecked(true);
        rgPx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Each sort change sets sortType and restarts the list from page 1, which also
                // invalidates any reply still in flight for the old sort.
                switch (i) {
                    case R.id.radio_zh:
                        sortType = 0;
                        queryGroupPurchasingGoodsList(true);
                        break;
                    case R.id.radio_xl:
                        sortType = 1;
                        queryGroupPurchasingGoodsList(true);
                        break;
                    case R.id.radio_jl:
                        sortType = 2;
                        queryGroupPurchasingGoodsList(true);
                        break;
                }
            }
        });
        // Starts the minute-long notice poll and the first two requests. Their replies come back
        // through mHandler in whatever order they arrive.
        startTimer();
        queryGroupPurchasingHomeApp();
        queryGroupPurchasingGoodsList(true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.toast_ll:
                // Nothing opens until a notice has been shown with a non-empty group id.
                if (currentListBean == null || TextUtils.isEmpty(currentListBean.getGroupId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("groupId", currentListBean.getGroupId());
                // The detail screen is opened with query type "3" along with the notice's group
                // id.
                bundle.putString("queryType", "3");
                startActivity(PinTuanDetailAct.class, bundle);
                break;
            case R.id.tckj_enter_iv:
                startActivity(TCKJMainTabAct.class);
                break;
        }
    }

    /**
     * Shows the banner only when there are entries and builds parallel picture and title lists in
     * list order. The click position therefore indexes straight back into columnlistBeen.
     */
    private void loadBanner(final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        if (columnlistBeen.size() == 0) {
            bannerLl.setVisibility(View.GONE);
        } else {
            bannerLl.setVisibility(View.VISIBLE);
        }
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());
        }

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen.get(position);
                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
            }
        });
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Calling start again with a new list restarts the banner, so when several lines feed it,
        // the last call decides what is shown.
        banner.start();
    }

    /**
     * Called by the banner for each page; path is cast to String because loadBanner only supplies
     * picture strings.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Tools.loadImg(context, (String) path, imageView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the Timer stops further ticks. Removing queued GET_SUCCESS_PIN_DATA messages
        // keeps an already posted tick from starting a query after the view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeMessages(GET_SUCCESS_PIN_DATA);
        // After unbind the @BindView fields are null, which the null checks in mHandler and
        // showInfoToast rely on.
        unbinder.unbind();
    }

    /**
     * Walks the layout sections and dispatches on workspace type: "1" feeds the banner, "10" the
     * grid, and "12" the two-card block. Other types are ignored, and a null list leaves the
     * screen unchanged.
     */
    public void setHomeData(List<HomeDataBean.ResultBean.ListBean> data) {
        if (data == null) {
            return;
        }
        for (HomeDataBean.ResultBean.ListBean listBean : data) {
            if (listBean.getInfo().getWorkspaceType().equals("1")) {
                // Every line of a banner section calls loadBanner, so only the last line's entries
                // remain on the banner.
                for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : listBean.getLinelist()) {
                    List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();
                    loadBanner(columnlistBeen);
                }
            } else if (listBean.getInfo().getWorkspaceType().equals("10")) {
                // The section is skipped, leaving the grid as it was, when it has no lines or its
                // first line has no columns.
                if (listBean.getLinelist() == null || listBean.getLinelist().size() <= 0 || listBean.getLinelist().get(0).getColumnlist().size() <= 0) {
                    continue;
                }
                jrbqLl.setVisibility(View.VISIBLE);
                // Columns from all lines are gathered into the one grid. For example, two lines of
                // three entries each give six cells.
                jrbqDatas.clear();
                for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : listBean.getLinelist()) {
                    List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();
                    jrbqDatas.addAll(columnlistBeen);
                    jrbqCommonAdapter.setDatas(jrbqDatas);
                    jrbqCommonAdapter.notifyDataSetChanged();
                }
            } else if (listBean.getInfo().getWorkspaceType().equals("12")) {
                if (listBean.getLinelist() == null || listBean.getLinelist().size() <= 0) {
                    continue;
                }
                // Only the first line's columns are used. An empty or null column list hides the
                // whole block.
                List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = listBean.getLinelist().get(0).getColumnlist();
                if (columnlistBeen == null || columnlistBeen.size() <= 0) {
                    tckjLl.setVisibility(View.GONE);
                } else {
                    tckjLl.setVisibility(View.VISIBLE);
                    // One entry shows card 1 and hides card 2, and two entries fill both cards.
                    // With three or more the block is made visible but neither card is updated.
                    if(columnlistBeen.size() == 1){
                        kjLl2.setVisibility(View.GONE);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen.get(0);
                        kjLl1.setVisibility(View.VISIBLE);
                        priceTv1.setText(columnlistBean.getGroupPrice());
                        priceNumber1.setText(columnlistBean.getQuantity() + "人已参加");
                        Tools.loadImg(mContext, columnlistBean.getPicture(), kjIv1);
                        kjLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
                            }
                        });
                    }else if(columnlistBeen.size() == 2){
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen.get(0);
                        kjLl1.setVisibility(View.VISIBLE);
                        priceTv1.setText(columnlistBean.getGroupPrice());
                        priceNumber1.setText(columnlistBean.getQuantity() + "人已参加");
                        Tools.loadImg(mContext, columnlistBean.getPicture(), kjIv1);
                        kjLl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
                            }
                        });
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean1 = columnlistBeen.get(1);
                        kjLl2.setVisibility(View.VISIBLE);
                        priceTv2.setText(columnlistBean1.getGroupPrice());
                        priceNumber2.setText(columnlistBean1.getQuantity() + "人已参加");
                        Tools.loadImg(mContext, columnlistBean1.getPicture(), kjIv2);
                        kjLl2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean1.getLinkType(), columnlistBean1.getLinkId(), columnlistBean1.getTitle(), columnlistBean1.getLinkContent(), columnlistBean1.getPicture());
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Opens a screen chosen by link type. Types "1" and "2" open the web view, "1" with a URL
     * built from linkContent by ContactUtils and "2" with linkContent as is. Types "3"–"6", "9",
     * "11", "12", "14" and "16" open shop, list or goods screens keyed by linkId. Types "10", "13"
     * and any unlisted type do nothing. Most branches do nothing when their id or content is
     * empty.
     */
    private void click(String linkType, String linkId, String title, String linkContent, String picture) {
        switch (linkType) {
            case "1":
                if (!TextUtils.isEmpty(linkContent)) {
                    Bundle wapBundle = new Bundle();
                    wapBundle.putString("title", title);
                    wapBundle.putString("sharePic", picture);
                    wapBundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                    Intent clickIntent = new Intent(mContext, WebViewAct.class);
                    clickIntent.putExtras(wapBundle);
                    mContext.startActivity(clickIntent);
                }
                break;
            case "2":
                if (!TextUtils.isEmpty(linkContent)) {
                    Bundle urlBundle = new Bundle();
                    urlBundle.putString("title", title);
                    urlBundle.putString("sharePic", picture);
                    urlBundle.putString("url", linkContent);
                    Intent clickIntent = new Intent(mContext, WebViewAct.class);
                    clickIntent.putExtras(urlBundle);
                    mContext.startActivity(clickIntent);
                }
                break;
            case "3":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle shopBundle = new Bundle();
                    shopBundle.putString("shopId", linkId);
                    Intent clickIntent = new Intent(mContext, WShopAct.class);
                    clickIntent.putExtras(shopBundle);
                    mContext.startActivity(clickIntent);
                }
                break;
            case "4":
                if (!TextUtils.isEmpty(linkId)) {
                    // The shop list needs both a base location and a chosen address, since it is
                    // given the address's coordinates; without either the tap does nothing. An
                    // empty linkId opens the main screen instead.
                    if (ContactUtils.baseLocation != null && WaimaiMainFragment.mChoosedAddressBean != null) {
                        Bundle typeBundle = new Bundle();
                        typeBundle.putString("lat", String.valueOf(WaimaiMainFragment.mChoosedAddressBean.getLatitude()));
                        typeBundle.putString("lng", String.valueOf(WaimaiMainFragment.mChoosedAddressBean.getLongitude()));
                        typeBundle.putString("typeid", linkId);
                        typeBundle.putString("typename", title);
                        typeBundle.putSerializable("chooseAddressBean", WaimaiMainFragment.mChoosedAddressBean);
                        Intent clickIntent = new Intent(mContext, WShopListAct.class);
                        clickIntent.putExtras(typeBundle);
                        mContext.startActivity(clickIntent);
                    }
                } else {
                    Intent clickIntent = new Intent(mContext, WMainAct.class);
                    mContext.startActivity(clickIntent);
                }
                break;
            case "5":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle groupShopBundle = new Bundle();
                    groupShopBundle.putString("shopId", linkId);
                    groupShopBundle.putString("shopName", title);
                    Intent clickIntent = new Intent(mContext, TShopDetailAct.class);
                    clickIntent.putExtras(groupShopBundle);
                    mContext.startActivity(clickIntent);
                }
                break;
            case "6":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeid", linkId);
                    // This list gets linkContent as its type name, while type "4" passes the
                    // title.
                    bundle.putString("typename", linkContent);
                    Intent clickIntent = new Intent(mContext, TShopListAct.class);
                    clickIntent.putExtras(bundle);
                    mContext.startActivity(clickIntent);
                } else {
                    Intent clickIntent = new Intent(mContext, TMainAct.class);
                    mContext.startActivity(clickIntent);
                }
                break;
            case "9":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle shopDetailBundle = new Bundle();
                    shopDetailBundle.putString("shopId", linkId);
                    startActivity(PinTuanShopDetailAct.class, shopDetailBundle);
                }
                break;
            case "10":
                break;
            case "11":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle goodsDetailBundle = new Bundle();
                    goodsDetailBundle.putString("goodsId", linkId);
                    startActivity(PintuanGoodsDetailAct.class, goodsDetailBundle);
                }
                break;
            case "12":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle KShopDetailBundle = new Bundle();
                    KShopDetailBundle.putString("shopId", linkId);
                    startActivity(BargainGroupShopInfoAct.class, KShopDetailBundle);
                }
                break;
            case "13":
                break;
            case "14":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle kGoodsDetailBundle = new Bundle();
                    kGoodsDetailBundle.putString("goodsId", linkId);
                    startActivity(BargainGroupInfoAct.class, kGoodsDetailBundle);
                }
                break;
            case "16":
                // Unlike the other branches, this one opens even when linkId is empty.
                Bundle tckjBundle = new Bundle();
                tckjBundle.putString("goodsId", linkId);
                startActivity(CitySameKInfoAct.class, tckjBundle);
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Requests the home layout with no parameters. The callback runs on an OkHttp thread, so it
     * only parses and posts the result to mHandler.
     */
    private void queryGroupPurchasingHomeApp() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/",
                "home", "queryGroupPurchasingHomeApp", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String rv = response.body().string();
                                HomeDataBean homeDataBean = JSON.parseObject(rv, HomeDataBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.obj = homeDataBean;
                                msg.what = QUERY_HOME_DATA_SUCCESS;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(ON_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(ON_FAIL);
                        } finally {
                            // The response is closed in finally whether parsing succeeded or
                            // threw.
                            response.close();
                        }
                    }
                });
    }

    /**
     * A refresh clears the rows, returns to page 1 and re-enables load-more before the request is
     * sent. The adapter is not told about the cleared rows until the reply is handled.
     */
    private void queryGroupPurchasingGoodsList(boolean isRefresh) {
        if (isRefresh) {
            recommendDatas.clear();
            currentpage = 1;
            refreshView.setLoadmoreFinished(false);
        }
        HashMap<String, String> params = new HashMap<>();
        // User coordinates are sent only when a base location is known.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        params.put("page", String.valueOf(currentpage));
        params.put("sort", String.valueOf(sortType));
        // The sequence number is captured before the call and copied into arg1, so mHandler can
        // tell which request a reply answers. Failures carry no sequence number and are reported
        // for any request.
        final int requestSeq = ++goodsRequestSeq;
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/",
                "home", "queryGroupPurchasingGoodsList", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String rv = response.body().string();
                                PintuanGoodsListResult pintuanGoodsListResult = JSON.parseObject(rv, PintuanGoodsListResult.class);
                                Message msg = mHandler.obtainMessage();
                                msg.obj = pintuanGoodsListResult;
                                msg.what = GET_RECOMMEND_GOODS_SUCCESS;
                                msg.arg1 = requestSeq;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(ON_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(ON_FAIL);
                        }
                    }
                });
    }

    /**
     * The first tick comes 2000 ms after start and then one every 60000 ms, on the Timer's own
     * thread. The tick only posts a message, so the query and the view updates run on mHandler's
     * thread.
     */
    private void startTimer(){
        timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Message message=mHandler.obtainMessage();
                message.what = GET_SUCCESS_PIN_DATA;
                mHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask,2000,60000);
    }

    private void queryPkHomeLoopInfo(){
        Map<String,String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home","queryPkHomeLoopInfo", params, new OkHttpListener() {
            @Override
            public void start() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                PKHomeLoopResultInfo pkHomeLoopResultInfo = JSON.parseObject(rv,PKHomeLoopResultInfo.class);
                // Each notice i is scheduled TOAST_CHANGE_TIME × i ms after the reply. For
                // example, three notices appear at 0, 6000 and 12000 ms, and each is hidden after
                // 5000 ms. With more than ten, the later ones are still scheduled when the next
                // 60-second poll begins.
                if(pkHomeLoopResultInfo != null && pkHomeLoopResultInfo.getResult() != null && pkHomeLoopResultInfo.getResult().getList() != null && pkHomeLoopResultInfo.getResult().getList().size() >0){
                    for(int i = 0;i<pkHomeLoopResultInfo.getResult().getList().size();i++){
                        final PKHomeLoopResultInfo.ResultBean.ListBean listBean = pkHomeLoopResultInfo.getResult().getList().get(i);
                        // These runnables are posted to a new Handler and are not removed in
                        // onDestroyView. showInfoToast therefore checks toastLl for null before
                        // using the views.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                showInfoToast(listBean);
                            }
                        }, TOAST_CHANGE_TIME*i);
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

            }
        });
    }

    /**
     * Does nothing after the views are unbound. Otherwise it records the notice for taps, sets its
     * text, loads the avatar only when one is given, and hides the strip again after
     * TOAST_SHOW_TIME.
     */
    private void showInfoToast(PKHomeLoopResultInfo.ResultBean.ListBean listBean){
        if(toastLl != null){
            currentListBean = listBean;
            if(!TextUtils.isEmpty(listBean.getHeadPortrait())){
                Tools.loadCircelImage(mContext,listBean.getHeadPortrait(),toastHeadIv);
            }
            toastContentTv.setText(listBean.getWords());
            toastLl.setVisibility(View.VISIBLE);
            // Only onFinish does work. The one-second ticks are ignored, so the strip is hidden
            // 5000 ms after it is shown.
            new CountDownTimer(TOAST_SHOW_TIME, 1000) {
                //计时过程
                @Override
                public void onTick(long l) {

                }
                //计时完毕的方法
                @Override
                public void onFinish() {
                    // The view may have been destroyed during the countdown, in which case toastLl
                    // is null.
                    if(toastLl != null){
                        toastLl.setVisibility(View.GONE);
                    }
                }
            }.start();
        }
    }
}
