/*
 * Hosts four order lists as tabs: one YouXuanOrderListFragment for each entry of orderTypes, paged
 * by a ViewPager that is kept in step with a CommonTabLayout. initView sets up the title bar.
 * initData builds the child fragments and the tab entries, attaches them, and adds a listener on
 * each side, so a swipe selects the tab and a tab tap moves the pager. Tapping the back icon
 * finishes the host activity.
 */
package com.norsalia.users.fragments.youxuan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优选订单列表对口fragment
 */
public class YouXuanOrdersFragment extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;

    /**
     * Titles line up with orderTypes by index, so both arrays must keep the same length and order.
     */
    private String[] mTabTitles = {"全部", "已付款", "已完成", "已失效"};
    /**
     * Each entry is parsed to an int and passed to one list fragment as its order type; the list
     * fragment treats type 3 differently.
     */
    private String[] orderTypes = {"0", "1", "2", "3"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    public int state = 0;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youxuan_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backIv.setVisibility(View.VISIBLE);
        // Registers this fragment as the click listener; widgetClick handles back_iv.
        backIv.setOnClickListener(this);
        backTv.setVisibility(View.GONE);

        titleTv.setText("订单列表");
    }

    @Override
    protected void initData() {
        for (String orderType : orderTypes) {
            fragments.add(YouXuanOrderListFragment.instance(Integer.valueOf(orderType)));
        }
        for (String mTabTitle : mTabTitles) {
            mTabEntities.add(new TabEntity(mTabTitle, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderTab.setTabData(mTabEntities);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        ShopFragmentViewPagerAdapter adapter = new ShopFragmentViewPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        ordersVp.setAdapter(adapter);
        // A limit equal to the page count keeps all four list fragments alive, so switching tabs
        // keeps each list and its loaded pages.
        ordersVp.setOffscreenPageLimit(fragments.size());
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Follows a swipe by selecting the matching tab; the tab listener below covers the
                // other direction.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager to the tapped tab; positions match because tabs and fragments
                // were added in the same order.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Finishing the activity closes this screen together with all its tabs.
                _mActivity.finish();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }
}
