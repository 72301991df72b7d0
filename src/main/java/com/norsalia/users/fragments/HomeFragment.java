/*
 * Builds the home screen from server-configured modules and a paged list of recommended shops, and
 * also fills in the search hint, the new-message dot and the live weather line. Each network reply
 * arrives on an OkHttp callback thread and becomes a Message for mHandler. The message's what code
 * picks the UI update, and its arg1 marks whether a shop page replaces the list or extends it.
 * initData starts the module, first-shop-page, hot-word and weather queries; pull-to-refresh
 * repeats the first two, and load-more asks for the next shop page. Banner slides, entrance tiles
 * and images all route through click, which maps a link type to an activity and its extras, while
 * publish maps the publish dialog's choice to an activity.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.amap.api.services.core.AMapException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AreaModularMainAct;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupMainAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.CitySameKInfoAct;
import com.norsalia.users.activitys.HomeSearchAct1;
import com.norsalia.users.activitys.HousingAct;
import com.norsalia.users.activitys.IssueHouseSellAct;
import com.norsalia.users.activitys.JobAct;
import com.norsalia.users.activitys.MyMessageAct;
import com.norsalia.users.activitys.PublicJobOfferAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.RunHomePageAct;
import com.norsalia.users.activitys.TCKJMainTabAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.TShopListAct;
import com.norsalia.users.activitys.TaoBaoAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WShopListAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.YouXuanAct;
import com.norsalia.users.activitys.fleamarket.FleaMarketMainAct;
import com.norsalia.users.activitys.pintuan.PinTuanMainAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.adapters.EntranceAdapter;
import com.norsalia.users.adapters.RecommendShopListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.HomeDataBean;
import com.norsalia.users.beans.HotWordsResult;
import com.norsalia.users.beans.MessageBeanResult;
import com.norsalia.users.beans.ModelHomeEntrance;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.PublicSayDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 首页：搜索、消息、发布、天气，首页功能模块（按链接类型进入各业务）和推荐商家
 */
public class HomeFragment extends BaseFragment {
    /**
     * Container that loadModules empties and refills on every module reply; mHandler also checks
     * it for null before touching any view.
     */
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.main_content_sv)
    NestedScrollView mainContentSv;
    @BindView(R.id.recommend_shop_rv)
    RecyclerView recommendShopRv;
    @BindView(R.id.recommend_ll)
    LinearLayout recommendLl;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_hint_tv)
    TextView searchHintTv;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.reddot_iv)
    ImageView reddotIv;
    @BindView(R.id.fb_iv)
    ImageView fbIv;
    @BindView(R.id.seemore_tv)
    TextView seemoreTv;
    @BindView(R.id.weather_ico_iv)
    ImageView weatherIcoIv;
    @BindView(R.id.weather_number_tv)
    TextView weatherNumberTv;

    /**
     * Values for Message.what. Each success code carries the parsed response bean in msg.obj, and
     * the fail codes carry nothing.
     */
    private static final int GET_HOME_SUCCESS = 0;
    private static final int GET_HOME_FAIL = 1;
    private static final int GET_SHOPS_SUCCESS = 2;
    private static final int GET_SHOPS_FAIL = 3;
    private static final int GET_MESSAGE_SUCCESS = 4;
    private static final int GET_HOT_WORDS_SUCCESS = 5;

    private RecommendShopListAdapter recommendShopListAdapter;
    /**
     * The same list instance is handed to RecommendShopListAdapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ShopListBean> shopList = new ArrayList<>();
    /**
     * Next page of recommended shops to request. A refresh resets it to 1, and it advances only
     * when a page comes back with at least one shop.
     */
    private int page = 1;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. The OkHttp callbacks below post here instead of touching views from
     * their own threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the bound layout is gone, a late reply is dropped here before any view field is
            // dereferenced.
            if (contentLl == null) {
                return;
            }
            switch (msg.what) {
                case GET_HOME_SUCCESS:
                    refreshView.finishRefresh();
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    // A result code of "0" means success. Any other code, or a missing result,
                    // shows the server's description as a toast and leaves the current modules in
                    // place.
                    if ("0".equals(homeDataBean.getResultcode()) && homeDataBean.getResult() != null) {
                        loadModules(homeDataBean.getResult().getList());
                    } else {
                        toast(homeDataBean.getResultdesc());
                    }
                    break;
                case GET_HOME_FAIL:
                    refreshView.finishRefresh();
                    toast(R.string.bad_network);
                    break;
                case GET_SHOPS_SUCCESS:
                    refreshView.finishLoadmore();
                    // The shop reply is parsed into the result type declared in
                    // WListByTypeFragment, which exposes result.list as public fields.
                    WListByTypeFragment.ShopListResult shopListResult = (WListByTypeFragment.ShopListResult) msg.obj;
                    if ("0".equals(shopListResult.getResultcode()) && shopListResult.result != null
                            && shopListResult.result.list != null) {
                        // arg1 is 1 only for replies to a refresh request, so page 1 replaces the
                        // old list while load-more pages are appended.
                        if (msg.arg1 == 1) {
                            shopList.clear();
                        }
                        // For example, a refresh sends page 1, and 10 shops come back, so page
                        // becomes 2 for the next load-more; an empty page leaves page at 2, so the
                        // next load-more asks for page 2 again.
                        if (shopListResult.result.list.size() > 0) {
                            page++;
                        }
                        shopList.addAll(shopListResult.result.list);
                        recommendShopListAdapter.notifyDataSetChanged();
                        // The whole recommendation section stays hidden until at least one shop
                        // has been loaded.
                        recommendLl.setVisibility(shopList.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                    break;
                // A failed shop query only stops the load-more indicator; unlike a failed module
                // query, it shows no toast.
                case GET_SHOPS_FAIL:
                    refreshView.finishLoadmore();
                    break;
                case GET_MESSAGE_SUCCESS:
                    MessageBeanResult messageBeanResult = (MessageBeanResult) msg.obj;
                    if ("0".equals(messageBeanResult.getResultcode()) && messageBeanResult.getResult() != null) {
                        // The dot is shown only when the server's isNewMessage flag is exactly
                        // "1". A failed or unparsable result leaves the dot as it was.
                        reddotIv.setVisibility("1".equals(messageBeanResult.getResult().getIsNewMessage()) ? View.VISIBLE : View.GONE);
                    }
                    break;
                case GET_HOT_WORDS_SUCCESS:
                    HotWordsResult hotWordsResult = (HotWordsResult) msg.obj;
                    if ("0".equals(hotWordsResult.getResultcode()) && hotWordsResult.getResult() != null
                            && hotWordsResult.getResult().getInfo() != null
                            && !TextUtils.isEmpty(hotWordsResult.getResult().getInfo().getSearchHotWords())) {
                        // The search hint keeps its layout text unless the server returns a
                        // non-empty hot-word string.
                        searchHintTv.setText(hotWordsResult.getResult().getInfo().getSearchHotWords());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The four ids registered here are the ones widgetClick switches on.
        searchLl.setOnClickListener(this);
        msgIv.setOnClickListener(this);
        fbIv.setOnClickListener(this);
        seemoreTv.setOnClickListener(this);
        // The dot and the recommendation section start hidden and are shown only once the message
        // and shop replies say so.
        reddotIv.setVisibility(View.GONE);
        recommendLl.setVisibility(View.GONE);
        // Nested scrolling is off so that the list scrolls together with the outer
        // NestedScrollView instead of on its own.
        recommendShopRv.setNestedScrollingEnabled(false);
        recommendShopRv.setLayoutManager(new LinearLayoutManager(mContext));
        recommendShopListAdapter = new RecommendShopListAdapter(mContext, shopList, null);
        recommendShopListAdapter.setShopItemClickListener(new RecommendShopListAdapter.ShopItemClickListener() {
            @Override
            public void onClick(ShopListBean shopListBean) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopListBean.getShopId());
                // Passes the static address currently held by WaimaiMainFragment to the shop page,
                // the same way the WAIMAI_SHOP link does in click.
                bundle.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                startActivity(WShopAct.class, bundle);
            }
        });
        recommendShopRv.setAdapter(recommendShopListAdapter);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads the modules and the first shop page. The module reply ends the
                // refresh animation, and the shop reply ends the load-more animation.
                queryHomeApp();
                queryRecommendShopList(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the current value of page, which a previous non-empty reply
                // has already advanced.
                queryRecommendShopList(false);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load runs the same two queries as pull-to-refresh, plus the hot words and the
        // weather, which are fetched only here.
        queryHomeApp();
        queryRecommendShopList(true);
        queryHotWords();
        queryWeather();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the dot follows login state. A
        // logged-out user always gets the dot hidden without a request.
        if (Tools.isUserLogined()) {
            qUserNewMessage();
        } else if (reddotIv != null) {
            reddotIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_ll:
                startActivity(HomeSearchAct1.class);
                break;
            case R.id.msg_iv:
                startActivityIfLogined(MyMessageAct.class);
                break;
            case R.id.fb_iv:
                // The dialog reports an int type, and publish turns it into the matching activity.
                showPublicSayDialog(new PublicSayDialog.OnShareClickListener() {
                    @Override
                    public void onClick(int type) {
                        publish(HomeFragment.this, type);
                    }
                });
                break;
            case R.id.seemore_tv:
                startActivity(WaimaiMainTabAct.class);
                break;
            default:
                break;
        }
    }

    /**
     * 发布菜单：0 找工作，1 发布招聘，2 发布房源，3 找房源，6 发布二手，7 发说说（首页和论坛页共用）
     */
    static void publish(BaseFragment from, int type) {
        // Finding a job or housing opens without a login check, while posting a job offer or a
        // house uses startActivityIfLogined. Type values other than those listed, such as 4 or 5,
        // do nothing.
        switch (type) {
            case 0:
                from.startActivity(JobAct.class);
                break;
            case 1:
                from.startActivityIfLogined(PublicJobOfferAct.class);
                break;
            case 2:
                from.startActivityIfLogined(IssueHouseSellAct.class);
                break;
            case 3:
                from.startActivity(HousingAct.class);
                break;
            case 6:
                from.startActivity(FleaMarketMainAct.class);
                break;
            case 7:
                // 发说说：普通说说（不带附件），和论坛列表的发布按钮一样
                Bundle sayBundle = new Bundle();
                sayBundle.putSerializable("enlosureType", EnlosureType.DEFAULT);
                from.startActivityIfLogined(PublicSayAct.class, sayBundle);
                break;
            default:
                break;
        }
    }

    /**
     * 首页模块：1 banner，3 功能入口，4 主题图片
     */
    private void loadModules(List<HomeDataBean.ResultBean.ListBean> listBeen) {
        // Views are removed first so that a refresh rebuilds the modules instead of stacking a
        // second copy under the first.
        contentLl.removeAllViews();
        if (listBeen == null) {
            return;
        }
        for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
            // Entries that lack either their info or their line list are skipped rather than
            // failing the whole rebuild.
            if (listBean.getInfo() == null || listBean.getLinelist() == null) {
                continue;
            }
            String workspaceType = listBean.getInfo().getWorkspaceType();
            for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : listBean.getLinelist()) {
                List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columns = linelistBean.getColumnlist();
                if (columns == null || columns.size() == 0) {
                    continue;
                }
                // Each non-empty line becomes its own view. With workspaceType "1", a module with
                // two lines yields two banners; "3" yields a four-column grid per line; and any
                // other value, including null, yields one image per column.
                if ("1".equals(workspaceType)) {
                    addBanner(columns);
                } else if ("3".equals(workspaceType)) {
                    addEntrances(columns);
                } else {
                    addImages(columns);
                }
            }
        }
    }

    private void addBanner(final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columns) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Images and titles are filled in column order, so a banner position indexes straight back
        // into columns in the click listener.
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean column : columns) {
            images.add(column.getPicture());
            titles.add(column.getTitle());
        }
        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        // The banner gets a fixed height of 186 passed through Tools.dp2px, with full width.
        contentLl.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(mContext, 186)));
        Banner banner = (Banner) bannerView.findViewById(R.id.home_banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GroupFragment1.GlideImageLoader());
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is the index of the clicked slide in images, which matches the index in
                // columns.
                HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean column = columns.get(position);
                click(column.getLinkType(), column.getLinkId(), column.getTitle(), column.getLinkContent(), column.getPicture());
            }
        });
        banner.start();
    }

    private void addEntrances(List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columns) {
        List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean column : columns) {
            homeEntrances.add(new ModelHomeEntrance(column.getTitle(), column.getPicture(), column.getLinkType(),
                    column.getLinkContent(), column.getLinkId(), column.getContentType(), column.getContentId()));
        }
        // The entrance grid is built in code with four columns per row; nested scrolling is off
        // for the same reason as the shop list.
        RecyclerView entranceRv = new RecyclerView(mContext);
        entranceRv.setNestedScrollingEnabled(false);
        entranceRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, 0, homeEntrances.size());
        entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
            @Override
            public void onClick(ModelHomeEntrance entrance, int pos) {
                click(entrance.getLinkType(), entrance.getLinkId(), entrance.getTitle(), entrance.getLinkContent(), entrance.getPicture());
            }
        });
        entranceRv.setAdapter(entranceAdapter);
        entranceRv.setBackgroundColor(0xffffffff);
        contentLl.addView(entranceRv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImages(List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columns) {
        for (final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean column : columns) {
            // One view is inflated per column and stacked vertically, each with a margin of 8 on
            // the left, top and right and none below.
            View moduleView = mInflater.inflate(R.layout.include_homesingle_image_moudle, null);
            ImageView moduleImg = (ImageView) moduleView.findViewById(R.id.module_img);
            Tools.loadImg(mContext, column.getPicture(), moduleImg);
            moduleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(column.getLinkType(), column.getLinkId(), column.getTitle(), column.getLinkContent(), column.getPicture());
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Tools.dp2px(mContext, 8), Tools.dp2px(mContext, 8), Tools.dp2px(mContext, 8), 0);
            contentLl.addView(moduleView, layoutParams);
        }
    }

    /**
     * 按链接类型打开对应的业务页面（ContactUtils.LINK_TYPE_*）
     */
    private void click(String linkType, String linkId, String title, String linkContent, String picture) {
        // A column with no link type is not clickable in effect, because click returns before
        // building anything.
        if (linkType == null) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (linkType) {
            case ContactUtils.LINK_TYPE_WAP:
            case ContactUtils.LINK_TYPE_URL:
                if (!TextUtils.isEmpty(linkContent)) {
                    bundle.putString("title", title);
                    bundle.putString("sharePic", picture);
                    // WAP content is passed through getWebViewWapUrl, while URL content is opened
                    // verbatim. Empty content opens nothing.
                    bundle.putString("url", ContactUtils.LINK_TYPE_WAP.equals(linkType) ? ContactUtils.getWebViewWapUrl(linkContent) : linkContent);
                    startActivity(WebViewAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_WAIMAI_SHOP:
                // Cases that point at a single item need a non-empty linkId and otherwise do
                // nothing. Type cases such as WAIMAI_TYPE and GROUP_TYPE fall back to the
                // section's main page instead.
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("shopId", linkId);
                    bundle.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                    startActivity(WShopAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_WAIMAI_TYPE:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("typeid", linkId);
                    bundle.putString("typename", title);
                    // WShopListAct receives the address under the key "chooseAddressBean", while
                    // WShopAct receives it under "choosedAddress".
                    bundle.putSerializable("chooseAddressBean", WaimaiMainFragment.mChoosedAddressBean);
                    startActivity(WShopListAct.class, bundle);
                } else {
                    startActivity(WaimaiMainTabAct.class);
                }
                break;
            case ContactUtils.LINK_TYPE_GROUP_SHOP:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("shopId", linkId);
                    bundle.putString("shopName", title);
                    startActivity(TShopDetailAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_GROUP_TYPE:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("typeid", linkId);
                    bundle.putString("typename", title);
                    startActivity(TShopListAct.class, bundle);
                } else {
                    startActivity(TMainAct.class);
                }
                break;
            case ContactUtils.LINK_TYPE_RUN_TYPE:
                // The run service opens only through the login check and ignores linkId and title.
                startActivityIfLogined(RunHomePageAct.class);
                break;
            case ContactUtils.LINK_TYPE_PINTUAN_SHOP:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("shopId", linkId);
                    startActivity(PinTuanShopDetailAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_PINTUAN_TYPE:
                startActivity(PinTuanMainAct.class);
                break;
            case ContactUtils.LINK_TYPE_PINTUAN_GOODS:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("goodsId", linkId);
                    startActivity(PintuanGoodsDetailAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_KANJIA_SHOP:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("shopId", linkId);
                    startActivity(BargainGroupShopInfoAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_KANJIA_TYPE:
                startActivity(BargainGroupMainAct.class);
                break;
            case ContactUtils.LINK_TYPE_KANJIA_GOODS:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("goodsId", linkId);
                    startActivity(BargainGroupInfoAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_WAIMAI_AREA:
                startActivity(AreaModularMainAct.class);
                break;
            case ContactUtils.LINK_TYPE_TCKJ:
                if (!TextUtils.isEmpty(linkId)) {
                    bundle.putString("goodsId", linkId);
                    startActivity(CitySameKInfoAct.class, bundle);
                }
                break;
            case ContactUtils.LINK_TYPE_TCKJ_MAIN:
                startActivity(TCKJMainTabAct.class);
                break;
            case ContactUtils.LINK_TYPE_PDD_AREA:
                startActivity(YouXuanAct.class);
                break;
            case ContactUtils.LINK_TYPE_TAOBAO_AREA:
                // Unlike the other item cases, linkId is passed here even when it is empty.
                bundle.putString("favorites_id", linkId);
                bundle.putString("title", title);
                startActivity(TaoBaoAct.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new map on each call, so callers can add their own keys. areaCode is always sent,
     * while the coordinates are sent only once baseLocation is known.
     */
    private HashMap<String, String> locationParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaCode", ContactUtils.AREA_CODE);
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        return params;
    }

    /**
     * 首页模块
     */
    private void queryHomeApp() {
        // Module query. Both a network failure and any unusable reply end as GET_HOME_FAIL, which
        // stops the refresh animation and shows the network toast.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home", "queryHomeApp", locationParams(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_HOME_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // ResponseBody.string() reads the whole body and closes it, so the success
                    // path needs no separate close.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_HOME_SUCCESS;
                            // Parsing happens inside the try, and the return skips the fail
                            // message. A RuntimeException from the JSON parser drops through to
                            // the GET_HOME_FAIL at the end.
                            msg.obj = JSON.parseObject(s, HomeDataBean.class);
                            msg.sendToTarget();
                            return;
                        } catch (RuntimeException e) {
                            // 返回内容无法解析，按失败处理
                        }
                    }
                } else {
                    // A non-2xx reply is never read, so its body is closed here before the fail
                    // message is sent.
                    response.body().close();
                }
                mHandler.sendEmptyMessage(GET_HOME_FAIL);
            }
        });
    }

    /**
     * 推荐商家，分页
     */
    private void queryRecommendShopList(final boolean isRefresh) {
        // The reset happens before the page is read into params, so a refresh always requests page
        // 1.
        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = locationParams();
        // The page number is fixed into the request now. If a second load-more starts before this
        // reply arrives, it sends the same page number.
        params.put("page", String.valueOf(page));
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home", "queryRecommendShopList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SHOPS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_SHOPS_SUCCESS;
                            // Marks whether this reply should replace the list (1) or be appended
                            // to it (0) in mHandler.
                            msg.arg1 = isRefresh ? 1 : 0;
                            msg.obj = JSON.parseObject(s, WListByTypeFragment.ShopListResult.class);
                            msg.sendToTarget();
                            return;
                        } catch (RuntimeException e) {
                            // 返回内容无法解析，按失败处理
                        }
                    }
                } else {
                    response.body().close();
                }
                mHandler.sendEmptyMessage(GET_SHOPS_FAIL);
            }
        });
    }

    /**
     * 搜索框里的热词
     */
    private void queryHotWords() {
        HashMap<String, String> params = new HashMap<>();
        // Hot words are requested with shopType "0" and no location parameters.
        params.put("shopType", "0");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "hotWords", "queryHotWordsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Failures and non-2xx replies are ignored, so the search hint simply keeps its
                // current text.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_HOT_WORDS_SUCCESS;
                        msg.obj = JSON.parseObject(s, HotWordsResult.class);
                        msg.sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * 查询是否有新消息
     */
    private void qUserNewMessage() {
        // The new-message query sends an empty parameter map. Failures leave the dot unchanged.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "message", "qUserNewMessage", new HashMap<String, String>(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_MESSAGE_SUCCESS;
                        msg.obj = JSON.parseObject(s, MessageBeanResult.class);
                        msg.sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * 当前城市的实时天气（高德天气查询）
     */
    private void queryWeather() {
        // Without a known city there is nothing to query, so both weather views are hidden for the
        // life of this view.
        if (ContactUtils.baseLocation == null || TextUtils.isEmpty(ContactUtils.baseLocation.getCity())) {
            weatherIcoIv.setVisibility(View.GONE);
            weatherNumberTv.setVisibility(View.GONE);
            return;
        }
        // The application context is used so that the weather search does not hold a reference to
        // the fragment's context.
        WeatherSearch weatherSearch = new WeatherSearch(mContext.getApplicationContext());
        weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int code) {
                // The listener can fire after the layout is gone, so it checks for that before
                // touching the views.
                if (weatherNumberTv == null) {
                    return;
                }
                // 1000 表示查询成功
                if (code == AMapException.CODE_AMAP_SUCCESS && localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                    LocalWeatherLive live = localWeatherLiveResult.getLiveResult();
                    weatherNumberTv.setVisibility(View.VISIBLE);
                    // The text is built as weather, a space and the temperature with ℃, so a reply
                    // with weather "晴" and temperature "25" shows "晴 25℃". The icon's visibility
                    // is not changed on success.
                    weatherNumberTv.setText(live.getWeather() + " " + live.getTemperature() + "℃");
                } else {
                    // Any non-success code, or a missing live result, hides both the icon and the
                    // text.
                    weatherIcoIv.setVisibility(View.GONE);
                    weatherNumberTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int code) {

            }
        });
        weatherSearch.setQuery(new WeatherSearchQuery(ContactUtils.baseLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE));
        // The result is delivered through the listener set above.
        weatherSearch.searchWeatherAsyn();
    }
}
