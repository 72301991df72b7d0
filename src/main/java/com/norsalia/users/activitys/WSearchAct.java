/*
 * Searches takeaway shops and goods for one keyword, with shops in the first tab and goods in the
 * second. Both tabs post to the same shop-list query and differ only in the type parameter, and
 * each tab keeps its own next page number in pages (index 0 for shops, index 1 for goods). A new
 * search refreshes both tabs at once, while each fragment's pull-to-refresh and load-more
 * callbacks call getSearchList for that tab with its own refresh layout. The tab strip and the
 * ViewPager follow each other through their selection listeners. An optional address from the
 * launch bundle adds the user's coordinates to every request.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.beans.WaimaiSearchResult;
import com.norsalia.users.fragments.SearchListOneFragment;
import com.norsalia.users.fragments.SearchListTwoFragment;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖搜索：按店铺（SearchListOneFragment）和按商品（SearchListTwoFragment）两个tab
 */
public class WSearchAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_tab)
    CommonTabLayout searchTab;
    @BindView(R.id.search_vp)
    ViewPager searchVp;

    /**
     * May be null, in which case requests are sent without userLongitude and userLatitude.
     */
    private AddressItemBean chooseAddressBean;
    private SearchListOneFragment oneFragment;
    private SearchListTwoFragment twoFragment;
    /**
     * Set by search from the trimmed text in the box. Paging requests reuse it, so text that has
     * been typed but not yet searched is never sent.
     */
    private String keyWords = "";
    //两个tab各自的页码
    private int[] pages = {1, 1};

    @Override
    public void initParms(Bundle parms) {
        chooseAddressBean = (AddressItemBean) parms.getSerializable("chooseAddressBean");
        keyWords = parms.getString("keyWords", "");
    }

    @Override
    public int getLayout() {
        return R.layout.act_wsearch;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes that
                // action, and any other action passes through unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        oneFragment = new SearchListOneFragment();
        oneFragment.setRefreshClickListener(new SearchListOneFragment.refreshClickListener() {
            @Override
            public void refreshList(SmartRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts the shop tab at page 1, while load-more asks for that
                // tab's stored next page.
                getSearchList(0, true, refreshLayout);
            }

            @Override
            public void loadList(SmartRefreshLayout refreshLayout) {
                getSearchList(0, false, refreshLayout);
            }
        });
        twoFragment = new SearchListTwoFragment();
        twoFragment.setRefreshClickListener(new SearchListTwoFragment.refreshClickListener() {
            @Override
            public void refreshList(SmartRefreshLayout refreshLayout) {
                getSearchList(1, true, refreshLayout);
            }

            @Override
            public void loadList(SmartRefreshLayout refreshLayout) {
                getSearchList(1, false, refreshLayout);
            }
        });
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        ShopFragmentViewPagerAdapter pagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        searchVp.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("商家", R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        tabEntities.add(new TabEntity("商品", R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        searchTab.setTabData(tabEntities);
        searchTab.setTextSelectColor(ContextCompat.getColor(this, R.color.color_ff314a));
        // This listener and the page-change listener below keep the tab strip and the pager in
        // step, whichever one the user moves.
        searchTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                searchVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        searchVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                searchTab.setCurrentTab(position);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // 外卖首页点热词进来时直接搜这个词
        if (!TextUtils.isEmpty(keyWords)) {
            // The keyword is written into the box first because search reads the box, not the
            // field.
            searchEt.setText(keyWords);
            search();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                search();
                break;
        }
    }

    private void search() {
        // Trimming makes whitespace-only input count as empty, so it shows the prompt instead of
        // sending a request.
        keyWords = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyWords)) {
            toast("请输入搜索内容");
            return;
        }
        // Both tabs go back to page 1 and reload. No refresh layout is passed, so when each
        // request ends only the loading dialog is closed.
        getSearchList(0, true, null);
        getSearchList(1, true, null);
    }

    /**
     * tab 0 按店铺（type 1），tab 1 按商品（type 2）
     */
    private void getSearchList(final int tab, final boolean isRefresh, final SmartRefreshLayout refreshLayout) {
        // A refresh resets this tab's counter so that page 1 is requested.
        if (isRefresh) {
            pages[tab] = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyWords", keyWords);
        // The server type is the tab index plus one: tab 0 sends 1 and tab 1 sends 2.
        params.put("type", String.valueOf(tab + 1));
        params.put("page", String.valueOf(pages[tab]));
        if (chooseAddressBean != null) {
            params.put("userLongitude", String.valueOf(chooseAddressBean.getLongitude()));
            params.put("userLatitude", String.valueOf(chooseAddressBean.getLatitude()));
        }
        OkHttpUtils.getInstance().doPost("http://shop-api.example/read_interface/cmd/", "readShop", "queryAppShopList", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                WaimaiSearchResult result = JSON.parseObject(rv, WaimaiSearchResult.class);
                if (result.getResult() == null) {
                    return;
                }
                // The counter moves on only after a reply that has a result. For example, a
                // refresh asks for page 1 and leaves the counter at 2, so the next load-more asks
                // for page 2. A failed request leaves the counter alone, so the same page is asked
                // for again.
                pages[tab]++;
                if (tab == 0) {
                    // isRefresh tells the fragment whether to replace its list or append to it,
                    // and the current keyWords is passed along with the results.
                    oneFragment.setShowList(isRefresh, result.getResult(), keyWords);
                } else {
                    twoFragment.setShowList(isRefresh, result.getResult(), keyWords);
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
                // Only requests that came from a fragment carry a layout. For those, the refresh
                // indicator is always finished, and the load-more indicator is finished only when
                // the request was a load-more.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    if (!isRefresh) {
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }
}
