/*
 * Shows search results for a keyword across six result categories, each a tab backed by its own
 * results fragment. initParms reads the keyword and a starting category from the launch bundle.
 * initView wires the header and builds the tabs, and a delayed task then jumps to the starting
 * tab. The ViewPager and the tab strip keep each other in step through paired listeners. Another
 * screen can also switch tabs by posting a SetTabBean event, which is received only while the
 * activity is registered, from initView until onDestroy.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.HomeSearchType;
import com.norsalia.users.beans.SetTabBean;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.fragments.SearchResultFragment1;
import com.norsalia.users.ui.ClearEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchResultAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;
    /**
     * Filled in setTabLayout; its order fixes tab indices 0 to 5 and the adapter's page count.
     */
    private HomeSearchType[] searchTypes;
    /**
     * String form of the tab to open first; it stays "0", the first tab, when the bundle gives
     * none.
     */
    private String shopType = "0";
    private String keyWords = "";
    private int type = 0;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    
    @Override
    public void initParms(Bundle parms) {
        keyWords = parms.getString("keyWords");
        shopType = parms.getString("shopType");
        type = parms.getInt("type",0);

        if (TextUtils.isEmpty(shopType))shopType = "0";
        // A nonzero int "type" overrides any string shopType; for example, type 4 gives shopType
        // "4", which the delayed task later maps to tab 3.
        if (type!=0)shopType = type + "";
    }

    @Override
    public int getLayout() {
        return R.layout.act_home_search_result;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();

        // Registration must happen before any SetTabBean is posted for this screen; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        searchTv.setText("取消");
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        searchEt.setText(keyWords);
        // The box cannot take focus or show a cursor, so it only displays the keyword, and a tap
        // on it closes the screen through widgetClick.
        searchEt.setCursorVisible(false);
        searchEt.setFocusable(false);
        searchEt.setFocusableInTouchMode(false);
        searchEt.setOnClickListener(this);
        setTabLayout();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // All three controls simply close the screen; there is no in-place re-search here.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                finish();
                break;
            case R.id.search_et:
                finish();
                break;
        }
    }

    public void setTabLayout() {
        searchTypes = new HomeSearchType[]{
                HomeSearchType.ALL,
                HomeSearchType.WAIMAI,
                HomeSearchType.GROUP,
                HomeSearchType.COLLAGE,
                HomeSearchType.CHOP_DOWN_PRICE,
                HomeSearchType.SHOP
        };

        // Fragments and tab entities are added in the same loop, so fragment i and tab i describe
        // the same category.
        for (HomeSearchType bean : searchTypes) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("searchType", bean);
            // Every fragment gets the same keyword but its own category in its arguments.
            bundle.putString("keyWords", keyWords);
            SearchResultFragment1 homeSearchResultFragment = new SearchResultFragment1();
            homeSearchResultFragment.setArguments(bundle);
            fragments.add(homeSearchResultFragment);
            mTabEntities.add(new TabEntity(bean.getTypeName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }

        orderPager.setAdapter(new OrdersPager(getSupportFragmentManager()));
        // Swiping the pager moves the tab highlight; the tab listener below does the reverse.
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
        orderTab.setTabData(mTabEntities);
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                orderPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // map the shop type to its tab index
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Worked mapping: "3" opens index 5, the last entry; "4" opens index 3; "5" opens
                // index 4. Any other value is parsed as the index itself, so "2" opens index 2,
                // and a non-numeric value throws NumberFormatException.
                if ("3".equals(shopType)) {
                    orderPager.setCurrentItem(5);
                }else if ("4".equals(shopType)) {
                    orderPager.setCurrentItem(3);
                }else if ("5".equals(shopType)) {
                    orderPager.setCurrentItem(4);
                }else {
                    orderPager.setCurrentItem(Integer.parseInt(shopType));
                }
            }
        },300);
    }

    @Subscribe()
    public void event(SetTabBean tabBean) {
        // Unlike the shopType path, tabBean.type is used as the page index as it is, applied 300
        // ms later through a Handler bound to the thread that delivers the event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                orderPager.setCurrentItem(tabBean.type);
            }
        },300);
    }


    private class OrdersPager extends FragmentPagerAdapter {

        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instance prebuilt in setTabLayout rather than creating one, so each page
         * keeps the arguments set there.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Matches fragments.size(), because setTabLayout fills both from the same array.
            return searchTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return searchTypes[position].getTypeName();
        }

        /**
         * Overridden without calling super, so the adapter does not detach pages that leave the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
