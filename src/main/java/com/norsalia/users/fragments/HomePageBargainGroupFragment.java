/*
 * Shows the bargain-group home tab: a banner carousel and a grid of featured bargain goods from
 * one home request, plus a sortable, paged list of bargain goods in a pull-to-refresh layout.
 * initData sends the home request and the first page of the list. The network callbacks do not
 * touch views; they post SUCCESS, GOODS_SUCCESS or FAIL messages to mHandler, which builds the
 * adapters and banner. The fields page, sort and bargainGroupListAdapter are shared between the
 * requests and the handler: a refresh resets page to 1 and drops the adapter, each accepted page
 * advances page, and tapping a sort tab starts a fresh refresh. Banner taps are routed by link
 * type to other screens.
 */
package com.norsalia.users.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.TShopListAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WShopListAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.tuangou.TMainAct;
import com.norsalia.users.adapters.BargainGroupAdapter;
import com.norsalia.users.adapters.BargainGroupListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BargainGoodsListBean;
import com.norsalia.users.beans.BargainHomebBean;
import com.norsalia.users.beans.BargainShopTypeBean;
import com.norsalia.users.beans.ListInfoBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.MaxRecyclerView;
import com.norsalia.users.tools.Tools;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.BannerConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 首页砍团页面
 */

public class HomePageBargainGroupFragment extends BaseFragment {

    /**
     * Container for the banner built by addBanner; it is emptied before each new banner is added.
     */
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Two-column grid of featured bargain goods taken from the home response.
     */
    @BindView(R.id.list_rv)
    MaxRecyclerView list_rv;

    /**
     * Pull-to-refresh container; its refresh and load-more callbacks both call
     * queryBargainGoodsList.
     */
    @BindView(R.id.home_spring_view)
    SmartRefreshLayout homeSpringView;
    /**
     * Vertical list of paged bargain goods filled from GOODS_SUCCESS messages.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Sort tabs; tapping one sets sort to 0, 1 or 2 and highlights that tab.
     */
    @BindView(R.id.tv_sort0)
    TextView tv_sort0;
    @BindView(R.id.tv_sort1)
    TextView tv_sort1;
    @BindView(R.id.tv_sort2)
    TextView tv_sort2;
    /**
     * Section around the featured grid, shown only when the home response has goods for it.
     */
    @BindView(R.id.lin_ll)
    LinearLayout lin_ll;



    /**
     * Message codes sent from the network callbacks to mHandler: SUCCESS carries a
     * BargainHomebBean, GOODS_SUCCESS a BargainGoodsListBean, and FAIL carries nothing.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int GOODS_SUCCESS = 3;

    /**
     * Read from the "label" argument in initParms.
     */
    private BargainShopTypeBean.Result.ListInfo labelBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_bargaingroup;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // The fragment itself is the listener, so taps on the three tabs reach widgetClick.
        tv_sort0.setOnClickListener(this);
        tv_sort1.setOnClickListener(this);
        tv_sort2.setOnClickListener(this);
    }

    /**
     * Null until the first successful page arrives; set back to null on refresh so the next page
     * replaces the list instead of being appended.
     */
    private BargainGroupListAdapter bargainGroupListAdapter;
    @Override
    protected void initData() {
        queryBargainHomeApp();
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        list_rv.setLayoutManager(manager);
        // Nested scrolling is turned off for both lists so they do not take part in nested
        // scrolling with the surrounding refresh layout.
        list_rv.setNestedScrollingEnabled(false);

        /**
         * RecyclerView初始化
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);

        // With auto load-more on, reaching the end of the content triggers onLoadmore, which
        // requests the next page without resetting page.
        homeSpringView.setEnableAutoLoadmore(true);
        /**
         * 刷新数据
         */
        homeSpringView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryBargainGoodsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryBargainGoodsList(true);
            }
        });
        // First page with the default sort of 0.
        queryBargainGoodsList(true);
    }

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getSerializable returns null when no "label" entry was passed.
        labelBean = (BargainShopTypeBean.Result.ListInfo) parms.getSerializable("label");
    }

    @Override
    public void widgetClick(View v) {
        // Each tab sets sort, highlights itself and reloads from page 1, so the list is rebuilt in
        // the new order.
        switch (v.getId()){
            case R.id.tv_sort0:
                sort = 0;
                setcolor(tv_sort0);
                queryBargainGoodsList(true);
                break;
            case R.id.tv_sort1:
                sort = 1;
                setcolor(tv_sort1);
                queryBargainGoodsList(true);
                break;
            case R.id.tv_sort2:
                sort = 2;
                setcolor(tv_sort2);
                queryBargainGoodsList(true);
                break;
        }
    }
    /**
     * Resets all three tabs to the base colour first, so only the tapped tab shows the highlight
     * colour.
     */
    public void setcolor(TextView tv){
        tv_sort0.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv_sort1.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv_sort2.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
    }
    /**
     * 首页数据
     */
    public void queryBargainGoodsList(boolean isRefresh) {
        // The loading indicator is hidden on a successful response or, through FAIL, on the
        // handler.
        showLoading();
        // On refresh the next page becomes 1 and the adapter is dropped; on load-more the current
        // page number is sent unchanged.
        if (isRefresh) {
            page = 1;
            bargainGroupListAdapter = null;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("sort", "" + sort);
        // Uses the stored location when ContactUtils.baseLocation is set, otherwise a fixed pair
        // of coordinates, so every request carries both userLongitude and userLatitude.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        } else {
            params.put("userLongitude", "120.471142");
            params.put("userLatitude", "31.828347");
        }
        OkHttpUtils.getInstance().doPost("http://api.example/read_interface/cmd/", "home", "queryBargainGoodsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    // Only HTTP success is parsed; the resultcode inside the body is checked later
                    // on the handler.
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        BargainGoodsListBean json = JSON.parseObject(str, BargainGoodsListBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GOODS_SUCCESS;
                        msg.obj = json;
                        mHandler.sendMessage(msg);
                    } else {
                        // The unread body is closed before the failure is reported.
                        response.body().close();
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
     * Current sort tab index, 0 to 2, sent with every list request.
     */
    int  sort=0;
    /**
     * Next page number to request; starts at 1 and advances only after a page whose resultcode is
     * "0".
     */
    int page = 1;
    /**
     * Applies the results the callbacks post, so every view change from a request happens in
     * handleMessage and not inside the OkHttp callbacks.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both indicators are stopped on every message, success or failure, so whichever
            // gesture started the request is ended.
            homeSpringView.finishLoadmore();
            // 停止刷新
            homeSpringView.finishRefresh();
            switch (msg.what) {

                case SUCCESS:
                    BargainHomebBean HomebBean = (BargainHomebBean) msg.obj;
                    // Only a resultcode of "0" is applied; any other code leaves the views
                    // unchanged.
                    if ("0".equals(HomebBean.resultcode)) {
                        if (HomebBean.result.list != null) {
                            for (BargainHomebBean.Result.ListInfo data : HomebBean.result.list) {
                                // Blocks with workspaceType "1" hold banner lines; addBanner
                                // clears the container each time, so with several lines only the
                                // last line's banner remains.
                                if ("1".equals(data.info.workspaceType)) {
                                    for (BargainHomebBean.Result.ListInfo.Linelist linelistBean : data.linelist) {
                                        addBanner(linelistBean.columnlist);
                                    }
                                }
                                //砍团
                                if ("10".equals(data.info.workspaceType)) {
                                    for (BargainHomebBean.Result.ListInfo.Linelist linelistBean : data.linelist) {
                                        // Each line under type "10" replaces the grid adapter and
                                        // sets the section's visibility, so the last line decides
                                        // what is shown; an empty line hides the section.
                                        if (linelistBean.columnlist.size()>0){
                                            lin_ll.setVisibility(View.VISIBLE);
                                            BargainGroupAdapter bargainGroupAdapter=new BargainGroupAdapter(mContext,linelistBean.columnlist);
                                            list_rv.setAdapter(bargainGroupAdapter);
                                            bargainGroupAdapter.setOrderClick(new BargainGroupAdapter.OrderClick() {
                                                @Override
                                                public void click(BargainHomebBean.Result.ListInfo.Linelist.Columnlist info) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("goodsId", info.linkId);
                                                    startActivity(BargainGroupInfoAct.class, bundle);
                                                }
                                            });
                                        }else{
                                            lin_ll.setVisibility(View.GONE);
                                        }            
                                    }
                                }
                            }
                        }
                    }
                    break;
                case GOODS_SUCCESS:
                    BargainGoodsListBean json = (BargainGoodsListBean) msg.obj;
                    if ("0".equals(json.resultcode)) {
                        // Example: after a refresh page 1 is requested and its success sets page
                        // to 2, so the next load-more asks for page 2. The increment happens even
                        // when the list is null.
                        page++;
                        if (json.result.list != null) {
                            // A null adapter means a refresh or the first load, so a new adapter
                            // replaces whatever the list showed.
                            if (bargainGroupListAdapter == null) {
                                bargainGroupListAdapter = new BargainGroupListAdapter(mContext, json.result.list);
                                recyclerview.setAdapter(bargainGroupListAdapter);

                                bargainGroupListAdapter.setOrderClick(new BargainGroupListAdapter.OrderClick() {
                                    @Override
                                    public void click(ListInfoBean info) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("goodsId", info.goodId);
                                        startActivity(BargainGroupInfoAct.class, bundle);
                                    }
                                });
                            } else {
                                // For later pages the new items are handed to the existing adapter
                                // through loadMore.
                                bargainGroupListAdapter.loadMore(json.result.list);
                            }
                        }
                    }
                    break;
                case FAIL:
                    // A failure only hides the loading indicator; the current list and page stay
                    // as they were.
                    hideLoading();
                    break;
            }

        }
    };

    /**
     * 首页
     */
    public void queryBargainHomeApp() {
        showLoading();

        // The home request sends no parameters of its own.
        HashMap<String, String> params = new HashMap<>();

        OkHttpUtils.getInstance().doPost("http://api.example/read_interface/cmd/", "home", "queryBargainHomeApp", params, new Callback() {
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
                        // The home response is filled into a fresh bean through JsonHelper, while
                        // the list response is parsed with fastjson.
                        BargainHomebBean json = new BargainHomebBean();
                        JsonHelper.JSON(json, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SUCCESS;
                        msg.obj = json;
                        mHandler.sendMessage(msg);
                    } else {
                        // A non-successful HTTP status is reported as FAIL.
                        mHandler.sendEmptyMessage(FAIL);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds one banner carousel from a line's columns and places it as the only child of
     * contentLl.
     */
    private void addBanner(final List<BargainHomebBean.Result.ListInfo.Linelist.Columnlist> columnlists) {
        // Removes any earlier banner so repeated home loads do not stack carousels.
        if (contentLl.getChildCount() > 0) {
            contentLl.removeAllViews();
        }
        // Images and titles are built in the same order as columnlists, so a banner position
        // indexes straight back into columnlists.
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (BargainHomebBean.Result.ListInfo.Linelist.Columnlist columnlistBean : columnlists) {
            images.add(columnlistBean.picture);
            titles.add(columnlistBean.title);
        }

        View BannermRoot = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        // The banner is added at full width and a fixed height of 130 dp.
        contentLl.addView(BannermRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tools.dp2px(mContext, 130.0F)));

        Banner banner = (Banner) BannermRoot.findViewById(R.id.home_banner);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position is the index of the tapped image, which matches the same index in
                // columnlists.
                BargainHomebBean.Result.ListInfo.Linelist.Columnlist columnlistBean = columnlists.get(position);
                click(columnlistBean.linkType, columnlistBean.linkId, columnlistBean.title, columnlistBean.linkContent, columnlistBean.picture);
            }
        });
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(titles);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 点击Banner事件
     */
    private void click(String linkType, String linkId, String title, String linkContent, String picture) {
        // Chooses the target screen from linkType; several types do nothing when the link field
        // they need is empty.
        switch (linkType) {
            // Type "1" builds the page URL from linkContent through ContactUtils.getWebViewWapUrl.
            case "1":
                if (!TextUtils.isEmpty(linkContent)) {
                    Bundle bb = new Bundle();
                    bb.putString("title", title);//标题
                    bb.putString("sharePic", picture);//分享 头像地址
                    bb.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                    Intent it = new Intent(mContext, WebViewAct.class);
                    it.putExtras(bb);
                    mContext.startActivity(it);
                }
                break;
            // Type "2" opens linkContent directly as the URL.
            case "2":
                if (!TextUtils.isEmpty(linkContent)) {
                    Bundle bb = new Bundle();
                    bb.putString("title", title);//标题
                    bb.putString("sharePic", picture);//分享 头像地址
                    bb.putString("url", linkContent);
                    Intent it = new Intent(mContext, WebViewAct.class);
                    it.putExtras(bb);
                    mContext.startActivity(it);
                }
                break;
            // Type "3" opens a shop by linkId without checking it for empty.
            case "3":
                Bundle bb = new Bundle();
                bb.putString("shopId", linkId);
                Intent it = new Intent(mContext, WShopAct.class);
                it.putExtras(bb);
                mContext.startActivity(it);
                break;
            case "4":

                // Type "4" with a linkId opens a shop list for that type; with an empty linkId it
                // opens the main tab screen.
                if (!TextUtils.isEmpty(linkId)) {

                    // Both a stored location and an address chosen in WaimaiMainFragment are
                    // required; if either is null the tap does nothing.
                    if (ContactUtils.baseLocation != null && WaimaiMainFragment.mChoosedAddressBean != null) {
                        Bundle b = new Bundle();
                        b.putString("lat", String.valueOf(WaimaiMainFragment.mChoosedAddressBean.getLatitude()));
                        b.putString("lng", String.valueOf(WaimaiMainFragment.mChoosedAddressBean.getLongitude()));
                        b.putString("typeid", linkId);
                        b.putString("typename", title);
                        b.putSerializable("chooseAddressBean", WaimaiMainFragment.mChoosedAddressBean);
                        Intent intent = new Intent(mContext, WShopListAct.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, WaimaiMainTabAct.class);
                    mContext.startActivity(intent);
                }
                break;
            // Type "5" opens a shop detail screen with linkId and the title.
            case "5":
                Bundle bb11 = new Bundle();
                bb11.putString("shopId", linkId);
                bb11.putString("shopName", title);
                Intent it11 = new Intent(mContext, TShopDetailAct.class);
                it11.putExtras(bb11);
                mContext.startActivity(it11);
                break;
            // Type "6" opens a list for the type in linkId, named by linkContent rather than
            // title; with an empty linkId it opens TMainAct.
            case "6":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle bb12 = new Bundle();
                    bb12.putString("typeid", linkId);
                    bb12.putString("typename", linkContent);
                    Intent it12 = new Intent(mContext, TShopListAct.class);
                    it12.putExtras(bb12);
                    mContext.startActivity(it12);
                } else {
                    Intent it12 = new Intent(mContext, TMainAct.class);
                    mContext.startActivity(it12);
                }
                break;
            // Type "12" opens a bargain-group shop page, and only when linkId is present.
            case "12":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle bundle14 = new Bundle();
                    bundle14.putString("shopId", linkId);
                    startActivity(BargainGroupShopInfoAct.class, bundle14);
                }
                break;
            // Type "14" opens the same bargain goods page as the grid and list taps.
            case "14":
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("goodsId", linkId);
                    startActivity(BargainGroupInfoAct.class, bundle5);
                }
                break;
            // Any other link type is ignored.
            default:
                break;
        }

    }

    /**
     * 自定义加载类
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each picture to fill the banner area whatever its aspect ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The cast holds because the banner is given only String paths.
            Tools.loadImg(context, (String) path, imageView);
        }
    }
}
