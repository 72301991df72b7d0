/*
 * Hosts the errand-order tabs: a tab strip and a ViewPager kept in step, with one
 * RunOrdersFragment per entry of runOrderTypes. initView builds mFragments and mTabEntities in the
 * same order, so a tab index, a page index and an array index all name the same order type.
 * Picking a tab moves the pager. A page change moves the tab and reloads that page through
 * refreshData, which outside callers can also use to reload the visible list.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.RunOrderType;
import com.norsalia.users.beans.TabEntity;

import java.util.ArrayList;

/**
 * 订单中心-跑腿订单：与 RunOrderListAct 相同的五个页签，每页一个 RunOrdersFragment
 */
public class RunOrderListFragment extends BaseFragment {
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<RunOrdersFragment> mFragments = new ArrayList<>();
    /**
     * Fixes the tab order and the page count; getCount and getPageTitle read it directly, so both
     * lists must be built from it in the same order.
     */
    private RunOrderType[] runOrderTypes = {RunOrderType.ALL, RunOrderType.WAIT_PAY, RunOrderType.WAIT_USE, RunOrderType.END_FINISH, RunOrderType.END_REFUND};
    /**
     * 传给订单详情的 state，"1" 表示从列表进入
     */
    public String status = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bargain_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Clearing first makes a repeated initView call rebuild five entries instead of appending
        // five more.
        mFragments.clear();
        mTabEntities.clear();
        for (RunOrderType orderType : runOrderTypes) {
            mFragments.add(RunOrdersFragment.newInstance(orderType, status));
            mTabEntities.add(new TabEntity(orderType.getTypeName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderPager.setAdapter(new OrdersPager(getChildFragmentManager()));
        // A limit equal to the page count keeps every page fragment alive, so switching tabs never
        // rebuilds a list view.
        orderPager.setOffscreenPageLimit(mFragments.size());
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // refreshData reads getCurrentItem, so this reloads the page just selected,
                // starting from its first page.
                refreshData();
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

    /**
     * 刷新当前页签的订单
     */
    public void refreshData() {
        // These guards cover calls made before initView has run, when the pager is unbound or no
        // pages exist yet.
        if (orderPager != null && mFragments.size() > 0) {
            mFragments.get(orderPager.getCurrentItem()).getOrderList(true, false);
        }
    }

    private class OrdersPager extends FragmentPagerAdapter {

        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return runOrderTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return runOrderTypes[position].getTypeName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, not
            // the one getItem built, so the list is updated to the instance actually shown and
            // refreshData reaches it.
            RunOrdersFragment fragment = (RunOrdersFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }
}
