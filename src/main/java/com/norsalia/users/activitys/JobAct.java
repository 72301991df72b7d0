/*
 * Sets up a two-tab screen where a CommonTabLayout and a ViewPager stay in step; each page is a
 * centred empty-tip TextView built by an inline PagerAdapter. The right-hand "发布" button opens a
 * publish screen, chosen by the pager's current page, through startActivityIfLogined.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.TabEntity;

import java.util.ArrayList;

/**
 * 求职招聘：招聘、求职两个tab，右上角按当前tab发布招聘（PublicJobOfferAct）或求职简历（PublicApplyJobAct）。
 * 招聘和求职的列表还没有接口，两页只显示空提示。
 */
public class JobAct extends BaseActivity {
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
    CommonTabLayout tabLayout;
    @BindView(R.id.orders_vp)
    ViewPager viewPager;

    /**
     * 0 招聘，1 求职；页面和发布入口都按这个顺序
     */
    private String[] mTabTitles = {"招聘", "求职"};
    /**
     * One tip per tab, in the same order as mTabTitles; its length sets the page count, so the two
     * arrays must stay the same size.
     */
    private String[] mEmptyTips = {"暂无招聘信息", "暂无求职信息"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_job;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("求职招聘");
        backTv.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("发布");
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        for (String title : mTabTitles) {
            // Tab entities are built in mTabTitles order, so tab i matches page i; both icon slots
            // use the launcher icon.
            mTabEntities.add(new TabEntity(title, R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        tabLayout.setTabData(mTabEntities);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mEmptyTips.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new TextView that fills the container. instantiateItem returns
                // that view itself, so isViewFromObject can compare by identity and destroyItem
                // removes the same view.
                TextView emptyTv = new TextView(mContext);
                emptyTv.setGravity(Gravity.CENTER);
                emptyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                emptyTv.setText(mEmptyTips[position]);
                container.addView(emptyTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return emptyTv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // tab和页面互相同步
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping updates the tab, and the tab listener below moves the pager on a tap;
                // reselecting the current tab does nothing.
                tabLayout.setCurrentTab(position);
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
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
            case R.id.right_tv:
                // Page 0 opens the job-offer form, and any other page opens the application form.
                if (viewPager.getCurrentItem() == 0) {
                    startActivityIfLogined(PublicJobOfferAct.class, null);
                } else {
                    startActivityIfLogined(PublicApplyJobAct.class, null);
                }
                break;
        }
    }
}
