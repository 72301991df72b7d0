/*
 * Shows order lists for four BargainType values as pages under a CommonTabLayout, and sets count
 * badges on two tabs from bus events. initView creates one BargainFragment and one TabEntity per
 * orderTypes entry, in that order, and links pager and tabs in both directions. The fragment
 * registers with the default EventBus in onCreate and unregisters in onDestroy. Between those
 * calls, any posted BargainOrderListResult.ResultBean.Info updates the badges through
 * setOrderCount.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.norsalia.users.beans.BargainOrderListResult;
import com.norsalia.users.beans.BargainType;
import com.norsalia.users.beans.TabEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BargainOrderListFragment extends BaseFragment {
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;
    private ArrayList<BargainFragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The array's order fixes tab indexes: 0 ALL, 1 WAIT_PAY, 2 PAID, 3 REFUNDED; setOrderCount
     * relies on indexes 1 and 2.
     */
    private BargainType[] orderTypes = {BargainType.ALL, BargainType.WAIT_PAY, BargainType.PAID, BargainType.REFUNDED};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        // Cleared first, so a recreated view does not add a second set of pages and tabs to these
        // lists.
        mFragments.clear();
        mTabEntities.clear();
        for (BargainType bargainType : orderTypes) {
            mFragments.add(BargainFragment.newInstance(bargainType));
            // Uses the same icon for the selected and unselected states; the tab text comes from
            // getTypeName.
            mTabEntities.add(new TabEntity(bargainType.getTypeName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        OrdersPager pager = new OrdersPager(getChildFragmentManager());
        orderPager.setAdapter(pager);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created.
        orderPager.setOffscreenPageLimit(0);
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
     * Subscribed to Object, so every event posted on the default bus arrives here; with no thread
     * mode given, it runs on the posting thread.
     */
    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof BargainOrderListResult.ResultBean.Info) {
            setOrderCount(object);
        }
    }

    private void setOrderCount(Object object) {
        BargainOrderListResult.ResultBean.Info resultBean = (BargainOrderListResult.ResultBean.Info) object;
        // An event can arrive while no view is bound, for example before initView or after the
        // binding is cleared, so the tab reference is checked first.
        if (orderTab != null) {
            // A nonzero count is shown as a badge on tab 1 and zero hides it; notPayNum 3 puts 3
            // on the WAIT_PAY tab with margins -4 and 4.
            if (resultBean.getNotPayNum() != 0) {
                orderTab.showDot(1);
                orderTab.showMsg(1, resultBean.getNotPayNum());
                orderTab.setMsgMargin(1, -4, 4);
            } else {
                orderTab.hideMsg(1);
            }
            // The same rule applies to tab 2, PAID, using beUseNum.
            if (resultBean.getBeUseNum() != 0) {
                orderTab.showDot(2);
                orderTab.showMsg(2, resultBean.getBeUseNum());
                orderTab.setMsgMargin(2, -4, 4);
            } else {
                orderTab.hideMsg(2);
            }
        }
    }

    /**
     * Pages come from mFragments and titles from orderTypes; initView builds both in the same
     * order.
     */
    private class OrdersPager extends FragmentPagerAdapter {
        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return orderTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return orderTypes[position].getTypeName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
