/*
 * Shows the group-buy home screen: a RecyclerView whose single adapter holds both the home modules
 * and a paged list of nearby group-buy shops. The two lists load by separate requests, started
 * together on first load and on pull-to-refresh, while load-more fetches only the next shop page.
 * Each callback posts its parsed reply to mHandler, which ends the refresh or load-more animation
 * and feeds the adapter. The page counter and shopList are the state shared between the requests
 * and the handler. Both requests send the area code and, when known, the user's coordinates.
 */
package com.norsalia.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.norsalia.users.activitys.TSearchAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.adapters.GroupShopListAdapter1;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GroupListBean;
import com.norsalia.users.beans.HomeDataBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 团购首页：首页模块（banner、分类菜单、主题）和周边团购商家
 */
public class GroupFragment1 extends BaseFragment {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;

    /**
     * Message codes; GET_SHOPS_SUCCESS also carries in arg1 whether the page was a refresh.
     */
    private static final int GET_HOME_SUCCESS = 0;
    private static final int GET_SHOPS_SUCCESS = 1;
    private static final int FAIL = 2;

    private GroupShopListAdapter1 groupShopListAdapter;
    /**
     * The same list instance is given to the adapter and is cleared or appended to in place.
     */
    private List<GroupListBean> shopList = new ArrayList<>();
    /**
     * Next shop page to request; reset to 1 on refresh and advanced only after a page that
     * returned shops.
     */
    private int page = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies arriving after the views are unbound are dropped.
            if (refreshView == null) {
                return;
            }
            switch (msg.what) {
                case GET_HOME_SUCCESS:
                    refreshView.finishRefresh();
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    if ("0".equals(homeDataBean.getResultcode()) && homeDataBean.getResult() != null) {
                        groupShopListAdapter.refreshModules(homeDataBean.getResult().getList());
                    } else {
                        toast(homeDataBean.getResultdesc());
                    }
                    break;
                case GET_SHOPS_SUCCESS:
                    refreshView.finishLoadmore();
                    TListByTypeFragment.GroupShopListResult result = (TListByTypeFragment.GroupShopListResult) msg.obj;
                    if ("0".equals(result.getResultcode()) && result.result != null && result.result.list != null) {
                        // arg1 of 1 marks a refresh, so the old shops are replaced instead of
                        // appended to.
                        if (msg.arg1 == 1) {
                            shopList.clear();
                        }
                        // The page advances only when shops came back: page 1 with 10 shops moves
                        // to 2, while an empty page 2 leaves it at 2 for the next load-more.
                        if (result.result.list.size() > 0) {
                            page++;
                        }
                        shopList.addAll(result.result.list);
                        groupShopListAdapter.refreshShops(shopList);
                    } else {
                        toast(result.getResultdesc());
                    }
                    break;
                case FAIL:
                    // A failure does not say which request failed, so both animations are ended.
                    refreshView.finishRefresh();
                    refreshView.finishLoadmore();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_group_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        titleTv.setText("团购");
        backIv.setOnClickListener(this);
        searchLl.setOnClickListener(this);
        shopRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with an empty module list; modules arrive later through refreshModules.
        groupShopListAdapter = new GroupShopListAdapter1(mContext, new ArrayList<HomeDataBean.ResultBean.ListBean>());
        groupShopListAdapter.refreshShops(shopList);
        // Tapping a shop passes its id and name to the shop detail screen.
        groupShopListAdapter.setShopItemClickListener(new GroupShopListAdapter1.ShopItemClickListener() {
            @Override
            public void onClick(GroupListBean shopBean) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopBean.getShopId());
                bundle.putString("shopName", shopBean.getShopName());
                startActivity(TShopDetailAct.class, bundle);
            }
        });
        shopRv.setAdapter(groupShopListAdapter);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads the modules and the first shop page; load-more fetches only the
                // next page.
                queryGroupBuyHomeApp();
                queryGroupBuySelectBusiness(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryGroupBuySelectBusiness(false);
            }
        });
    }

    @Override
    protected void initData() {
        queryGroupBuyHomeApp();
        queryGroupBuySelectBusiness(true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // 宿主 TMainAct 收到 6 时关闭
                sendClick(6, null);
                break;
            case R.id.search_ll:
                startActivity(TSearchAct.class);
                break;
            default:
                break;
        }
    }

    private HashMap<String, String> locationParams() {
        // Builds a new map on each call, so the shop query can add its page key without changing
        // the home query's parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("areaCode", ContactUtils.AREA_CODE);
        // Coordinates are sent only once a base location is known; without one, only the area code
        // goes out.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        return params;
    }

    /**
     * 团购首页模块
     */
    private void queryGroupBuyHomeApp() {
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rtShop", "queryGroupBuyHomeApp", locationParams(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status or an empty body closes the response and posts FAIL; a
                // non-empty body is parsed into HomeDataBean here.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_HOME_SUCCESS;
                        msg.obj = JSON.parseObject(s, HomeDataBean.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                response.close();
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }

    /**
     * 周边团购商家，分页
     */
    private void queryGroupBuySelectBusiness(final boolean isRefresh) {
        // The page is reset before the parameters are built, so a refresh always asks for page 1.
        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = locationParams();
        params.put("page", String.valueOf(page));
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rtShop", "queryGroupBuySelectBusiness", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SHOPS_SUCCESS;
                        // The refresh flag travels in the message because the handler runs later
                        // and can't see this call's argument.
                        msg.arg1 = isRefresh ? 1 : 0;
                        // Shop replies reuse the result type declared in TListByTypeFragment.
                        msg.obj = JSON.parseObject(s, TListByTypeFragment.GroupShopListResult.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                response.close();
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }

    /**
     * banner 的图片加载（团购首页、首页共用）
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Keeps the banner image's aspect ratio; path must be a String, since it is cast
            // before Tools.loadImg.
            imageView.setAdjustViewBounds(true);
            Tools.loadImg(context, (String) path, imageView);
        }
    }
}
