/*
 * Shows a takeaway order list as three swipeable pages, with a tab bar above them. initView builds
 * one WOrdersFragment per order type, a tab entity per title, and hands the fragments to a pager
 * adapter. Two listeners keep the tab bar and the pager on the same index in both directions. Back
 * closes the page, and returning to it from the stopped state calls refreshData.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.fragments.WOrdersFragment;

import java.util.ArrayList;

/**
 * 外卖订单列表页面
 */
public class WOrderMainAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;
    /**
     * Tab titles, pager fragments and orderTypes are matched by index. Each array has three
     * entries, so tab i shows the fragment built from orderTypes[i].
     */
    private String[] mTabTitles = {"全部", "待评价", "退款/售后"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private BaseFragment[] fragments = new BaseFragment[3];
    /**
     * Type codes passed to WOrdersFragment.newInstance, one per tab. For example, index 1 gives a
     * fragment for "1" under the "待评价" tab.
     */
    private String[] orderTypes ={"0","1","2"};
    /**
     * No launch extras are read by this page.
     */
    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public int getLayout() {
        return R.layout.act_waimai_order_main;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Fills the fixed-size fragments array. Adding a tab requires growing fragments along with
        // both arrays.
        for(int i=0; i< orderTypes.length; i++){
            WOrdersFragment fragment = WOrdersFragment.newInstance(orderTypes[i]);
            fragments[i] = fragment;
        }
        for (String mTabTitle : mTabTitles) {
            // Each tab uses the same launcher icon for its selected and unselected states.
            mTabEntities.add(new TabEntity(mTabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        titleFg.setVisibility(View.GONE);
        backTv.setVisibility(View.INVISIBLE);
        titleTv.setText(R.string.order_str);
        backIv.setOnClickListener(this);

        orderTab.setTabData(mTabEntities);
        ShopFragmentViewPagerAdapter pagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        ordersVp.setAdapter(pagerAdapter);
        // With three pages and a limit of three, every neighbour of the current page is within
        // range, so the pager keeps all fragments alive while swiping.
        ordersVp.setOffscreenPageLimit(fragments.length);
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves the tab indicator to the new page.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager, which completes the two-way sync with the
                // listener above.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    /**
     * Only the back icon is handled. It closes this page.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * onRestart runs when the activity comes back after being stopped, not on first launch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshData();
    }

    public void refreshData(){
    }
}
