/*
 * Shows the user's errand orders as five tabs, one per order category, with a tab strip and a
 * swipeable pager kept on the same index. initView builds one list fragment per category, in the
 * order of runOrderTypes, and hands them to the pager adapter. Choosing a tab moves the pager, and
 * each page selection asks the fragment now showing to reload its list.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.RunOrderType;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.fragments.RunOrdersFragment;

import java.util.ArrayList;

/**
 * @desc 我的同城跑腿订单列表
 */
public class RunOrderListAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<RunOrdersFragment> mFragments = new ArrayList<>();
    /**
     * This order fixes the tab order; the same index is used for mFragments, mTabEntities and
     * pager positions, so all three must stay in step.
     */
    private RunOrderType[] runOrderTypes = {RunOrderType.ALL, RunOrderType.WAIT_PAY, RunOrderType.WAIT_USE, RunOrderType.END_FINISH, RunOrderType.END_REFUND};
    /**
     * Passed unchanged to every fragment made in initView; changing it afterwards does not reach
     * those fragments.
     */
    public String status = "1";
    int state = 0;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_run_order_list;
    }

    @Override
    public void initView(View view) {
        // Fragment and tab entity are added together in one pass, so index i of both lists belongs
        // to runOrderTypes[i].
        for (RunOrderType orderType : runOrderTypes) {
            RunOrdersFragment runOrdersFragment = RunOrdersFragment.newInstance(orderType, status);
            mFragments.add(runOrdersFragment);
            mTabEntities.add(new TabEntity(orderType.getTypeName(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }

        orderPager.setAdapter(new OrdersPager(getSupportFragmentManager()));
        // The limit equals the page count (five), so the pager keeps every page it has created
        // instead of dropping far pages while swiping.
        orderPager.setOffscreenPageLimit(mFragments.size());
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the selected page's list first, then moves the tab strip to match; a tab
                // tap reaches here through setCurrentItem in onTabSelect.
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

    public void refreshData() {
        // Uses the pager's current item, so the list reloaded is the one for the page now
        // selected; with no fragments it does nothing.
        if (mFragments != null && mFragments.size() > 0)
            mFragments.get(orderPager.getCurrentItem()).getOrderList(true, true);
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

        /**
         * When the FragmentManager already holds a fragment for this position, for example after
         * the activity is recreated, it returns that one without calling getItem; storing it back
         * keeps refreshData talking to the fragment actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RunOrdersFragment fragment = (RunOrdersFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        /**
         * Overridden without calling super, so pages that leave the pager are not detached from
         * the FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void doBusiness(Context mContext) {
        backTv.setText("");
        titleTv.setText("同城跑腿订单");
        // The back arrow reports to this activity, and widgetClick closes the screen for back_iv.
        backIv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            default:
                break;
        }
    }
}
