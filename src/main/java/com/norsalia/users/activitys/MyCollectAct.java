/*
 * Shows two tabs, one for shop collections and one for goods collections. Each tab is backed by a
 * fragment in a ViewPager. doBusiness builds the tab entries, the fragments and the pager adapter.
 * Two listeners then keep the tab bar and the pager in step: a swipe moves the tab highlight and a
 * tap moves the pager. Tabs and pages are matched only by position index.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ShopFragmentViewPagerAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.TabEntity;
import com.norsalia.users.fragments.GoodsCollectListFragment;
import com.norsalia.users.fragments.ShopCollectListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.order_tab)
    CommonTabLayout orderTab;
    @BindView(R.id.orders_vp)
    ViewPager ordersVp;

    /**
     * The title order must match the order of the fragments list, because tab and pager share
     * position numbers.
     */
    private String[] mTabTitles = new String[]{"商家", "商品"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private ShopCollectListFragment shopCollectListFragment;
    private GoodsCollectListFragment goodsCollectListFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_my_collect;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText(R.string.my_collect);
        backIv.setOnClickListener(this);
        for (int i = 0; i < mTabTitles.length; i++) {
            // Both the selected and unselected icons use the same launcher mipmap for every tab.
            mTabEntities.add(new TabEntity(mTabTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        orderTab.setTabData(mTabEntities);
        orderTab.setTextSelectColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
        shopCollectListFragment = new ShopCollectListFragment();
        goodsCollectListFragment = new GoodsCollectListFragment();
        // The shop fragment is added first and the goods fragment second, giving pager positions 0
        // and 1 to match the titles.
        fragments.add(shopCollectListFragment);
        fragments.add(goodsCollectListFragment);
        ShopFragmentViewPagerAdapter shopFragmentViewPagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        shopFragmentViewPagerAdapter.setFragments(fragments);
        ordersVp.setAdapter(shopFragmentViewPagerAdapter);
        ordersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to a new page moves the tab highlight to the same index.
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab pages the ViewPager. If the page changes, onPageSelected reports
                // the same index back to the tab bar.
                ordersVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // The back icon is the only view given this activity as its click listener, so it is the
        // only case.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
