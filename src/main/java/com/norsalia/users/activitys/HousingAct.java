/*
 * Shows two swipeable tabs of house listings, each page a separate HousingFragment, under a title
 * bar whose right icon opens the sell form IssueHouseSellAct. initView builds the tab entries from
 * mTabTitles and creates the two fragments in the same order. It hands the fragments to a
 * ShopFragmentViewPagerAdapter, then links the pager and the tab strip in both directions. The
 * back icon closes the screen.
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
import com.norsalia.users.fragments.HousingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋租售
 */
public class HousingAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.house_tab)
    CommonTabLayout houseTab;
    @BindView(R.id.house_vp)
    ViewPager houseVp;

    /**
     * Order matters: index 0 pairs with sellFragment and index 1 with rentFragment, as they are
     * added to fragments below.
     */
    private String[] mTabTitles = {"出售", "出租"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private HousingFragment sellFragment,rentFragment;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_housing;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("房屋租售");
        backIv.setOnClickListener(this);
        rightIv.setImageResource(R.drawable.ic_house_r);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(this);
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        houseTab.setTabData(mTabEntities);
        // Both pages come from the same argument-free factory call; here only their position in
        // fragments tells them apart.
        sellFragment = HousingFragment.newInstance();
        rentFragment = HousingFragment.newInstance();
        fragments.add(sellFragment);
        fragments.add(rentFragment);
        ShopFragmentViewPagerAdapter shopFragmentViewPagerAdapter = new ShopFragmentViewPagerAdapter(getSupportFragmentManager());
        shopFragmentViewPagerAdapter.setFragments(fragments);
        houseVp.setAdapter(shopFragmentViewPagerAdapter);
        // Pager swipes update the highlighted tab and tab taps move the pager, keeping both on the
        // same index.
        houseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                houseTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        houseTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                houseVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Opens the sell form whichever tab is showing.
            case R.id.right_iv:
                startActivity(IssueHouseSellAct.class);
                break;
        }
    }
}
