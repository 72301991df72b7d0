/*
 * Order centre page with two tabs, all orders and refund/after-sales, each backed by its own child
 * fragment in a ViewPager. The tab bar and the pager follow each other: a swipe selects the
 * matching tab and a tab tap moves the pager.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.TabEntity;

import java.util.ArrayList;

/**
 * 订单中心-外卖订单：全部、退款/售后两个页签
 */
public class WOrderFragment extends BaseFragment {
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;

    private String[] mTabTitles = {"全部", "退款/售后"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Slot i holds the page for tab title i in mTabTitles, so both arrays must keep the same
     * length.
     */
    private BaseFragment[] fragments = new BaseFragment[2];

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bargain_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        fragments[0] = new WAllOrderListFragment();
        fragments[1] = new WRefundOrderListFragment();
        mTabEntities.clear();
        for (String mTabTitle : mTabTitles) {
            // Each tab uses the same launcher image as both its selected and its unselected icon.
            mTabEntities.add(new TabEntity(mTabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderTab.setTabData(mTabEntities);
        ShopFragmentViewPagerAdapter pagerAdapter = new ShopFragmentViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        orderPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both child pages attached while switching tabs.
        orderPager.setOffscreenPageLimit(fragments.length);
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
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
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
