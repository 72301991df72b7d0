/*
 * Shows group-buy orders in four pages, one PinTuanOrderFragment per entry of orderTypes, under a
 * CommonTabLayout. initView builds the pages and tabs and links the pager and the tab bar so that
 * selecting either moves the other. Each page gets its order type as the "info" argument. The
 * fragment stays registered with EventBus from onCreate to onDestroy; count events set or clear
 * the number badges on the last three tabs.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.PinTuanOrderType;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.event.PinTuanCount;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单中心-拼团订单：全部/待付款/待收货/待评价 页签，每页一个 PinTuanOrderFragment
 */
public class PinTuanOrderListFragment extends BaseFragment {
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;
    /**
     * Both lists are parallel to orderTypes: index i is the page and the tab for orderTypes[i].
     */
    private ArrayList<PinTuanOrderFragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 页签顺序，setOrderCount 按这个顺序在 1 待付款、2 待收货、3 待评价 上显示红点数
     */
    private PinTuanOrderType[] orderTypes = {PinTuanOrderType.ALL, PinTuanOrderType.NOT_PAY,
            PinTuanOrderType.RECEIVE, PinTuanOrderType.NOT_EVALUATE};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration outlives the view, so count events can arrive while no tab bar is bound;
        // onPinTuanCount checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bargain_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Clearing first keeps exactly one page and one tab per order type if initView runs again
        // on the same instance.
        mFragments.clear();
        mTabEntities.clear();
        for (PinTuanOrderType orderType : orderTypes) {
            PinTuanOrderFragment fragment = new PinTuanOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", orderType);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            // The tab title comes from the order type; both icon slots get the same resource.
            mTabEntities.add(new TabEntity(orderType.getTypeName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderPager.setAdapter(new OrdersPager(getChildFragmentManager()));
        // The limit equals the page count, so every page is created and kept rather than destroyed
        // when off screen.
        orderPager.setOffscreenPageLimit(mFragments.size());
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager to tab: swiping a page moves the tab highlight to the same index.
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
                // Tab to pager: this fires onPageSelected, which sets the tab to the position it
                // already has.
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
     * PinTuanOrderFragment 每次拿到列表都会发出各状态的数量
     */
    @Subscribe
    public void onPinTuanCount(PinTuanCount pinTuanCount) {
        if (orderTab == null) {
            return;
        }
        // Tab 0 (ALL) never gets a badge; positions 1 to 3 follow the orderTypes order.
        setOrderCount(1, pinTuanCount.notPayNum);
        setOrderCount(2, pinTuanCount.receiveNum);
        setOrderCount(3, pinTuanCount.notEvaluateNum);
    }

    private void setOrderCount(int position, int count) {
        // Zero hides the badge; any other count shows it, e.g. 3 unpaid orders puts "3" on tab 1,
        // nudged by the fixed margins.
        if (count != 0) {
            orderTab.showMsg(position, count);
            orderTab.setMsgMargin(position, -4, 4);
        } else {
            orderTab.hideMsg(position);
        }
    }

    /**
     * Hands back the prebuilt page instances; the FragmentManager asks getItem only for a position
     * it has no fragment for yet.
     */
    private class OrdersPager extends FragmentPagerAdapter {
        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from the same array as the tab titles, so both read the same text.
            return orderTypes[position].getTypeName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
