/*
 * Shows a title bar over a tab strip with one page per shop area. doBusiness posts the area query,
 * and a non-empty reply is stored in baseAreaBeen before initTabLayout builds one
 * AreaShopListFragment per area. initTabLayout then sets the pager adapter and ties the
 * SlidingTabLayout to the pager. OrdersPager reads tab count and titles from baseAreaBeen and
 * pages from mFragments, so the two lists must stay the same length and order. The activity
 * registers on EventBus in initView and unregisters in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AreaListResult;
import com.norsalia.users.beans.ClearEvent;
import com.norsalia.users.beans.NoDataEvent;
import com.norsalia.users.fragments.AreaShopListFragment;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AreaModularMainAct extends BaseActivity {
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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Index i holds the page for area i of baseAreaBeen; filled only in initTabLayout.
     */
    private ArrayList<AreaShopListFragment> mFragments = new ArrayList<>();

    /**
     * Stays null until a reply with at least one area arrives, and the adapter that reads its size
     * is only created after that.
     */
    private List<AreaListResult.ResultBean.AreaBean> baseAreaBeen;

    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public int getLayout() {
        return R.layout.act_area_modular;
    }

    @Override
    public void initView(View view) {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSheetStatusBar();
        titleTv.setText("区域专区");
        // The activity itself is the click listener; a tap on back_iv reaches widgetClick, which
        // finishes the screen.
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getAreaList();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private  void getAreaList(){
        Map<String, String> params = new HashMap<>();
        params.put("isApp","1");
        // Posts the querySelectShopArea command of the readShop module; start shows the loading
        // view and end hides it.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "readShop", "querySelectShopArea", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {
            }

            @Override
            public void success(String rv) {
                AreaListResult areaListResult = JSON.parseObject(rv,AreaListResult.class);
                // A missing result, a missing list or an empty list is ignored, leaving
                // baseAreaBeen null and the screen without tabs.
                if (areaListResult.getResult()!=null&&areaListResult.getResult().getList()!=null&&areaListResult.getResult().getList().size()>0){
                    baseAreaBeen = areaListResult.getResult().getList();
                    initTabLayout();
                }
            }

            @Override
            public void fail(String resultCode, String resultDesc) {
                // Server-side failures show the server's own description; connection failures show
                // the bad_network string instead.
                toast(resultDesc);
            }

            @Override
            public void connectFail(String msg) {
                toast(R.string.bad_network);
            }

            @Override
            public void end() {
                hideLoading();
            }
        });
    }

    /**
     * Each call appends one fragment per area to mFragments, then installs the adapter; the tab
     * strip is bound after the adapter because it takes its titles from it.
     */
    private void initTabLayout() {
        for (AreaListResult.ResultBean.AreaBean areaBean :baseAreaBeen){
            mFragments.add(AreaShopListFragment.newInstance(areaBean.getShopAreaId()));
        }
        viewPager.setAdapter(new OrdersPager(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // Keeping as many offscreen pages as there are areas holds every page alive; with 5 areas
        // the limit is 5, so swiping never tears a page down.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe
    public void doEvent(Object o) {
        if (o instanceof NoDataEvent) {
            NoDataEvent event = (NoDataEvent) o;
        } else if (o instanceof ClearEvent) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in initView, so an activity that never registered is not
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Pages come from mFragments and titles from baseAreaBeen at the same index; with areas A and
     * B, tab 0 is titled A and shows the fragment built for A's shopAreaId.
     */
    private class OrdersPager extends FragmentPagerAdapter {

        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return baseAreaBeen.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return baseAreaBeen.get(position).getShopAreaName();
        }

        /**
         * Left empty so the base adapter never detaches a page that scrolls out of range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
