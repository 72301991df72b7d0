/*
 * Builds a tabbed goods screen by fetching the category list once, then creating one child page
 * per category inside a ViewPager that is linked to a sliding tab strip. The network callback only
 * hands its results to mHandler, and the handler then calls setTitleTypes on the handler's looper
 * thread, which fills pkTypeBeen and fragments in the same order that OrdersPager reads them back.
 * The tab strip is attached after a 500 ms delay, and setTitleView then enlarges and recolours the
 * selected title while restoring the one before it.
 */
package com.norsalia.users.fragments.youxuan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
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

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.PddSearchAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.beans.PddTypeBean;
import com.norsalia.users.beans.PddTypeResultBean;
import com.norsalia.users.fragments.PddJingXuanFragment;
import com.norsalia.users.fragments.PddListByTypeFragment;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class YouXuanMainFragment extends BaseFragment {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vpager)
    ViewPager vpager;
    /**
     * Holds one page per category, index-aligned with pkTypeBeen; OrdersPager takes its count from
     * pkTypeBeen and its pages from this list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    List<PddTypeBean> pkTypeBeen = new ArrayList<>();

    private static final int ON_FAIL = 0;
    private static final int GET_TYPE_SUCCESS = 1;
    Unbinder unbinder;
    /**
     * Carries network results from the callback to this thread. ON_FAIL shows a network toast, and
     * GET_TYPE_SUCCESS builds the tabs from the parsed result.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                case GET_TYPE_SUCCESS:
                    // This skips building the tabs when the result arrives after the views have
                    // been unbound.
                    if (vpager == null || tabLayout == null) {
                        break;
                    }
                    PddTypeResultBean pkTypeListResult = (PddTypeResultBean) msg.obj;
                    setTitleTypes(pkTypeListResult.getResult().getGoodsOptList());
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pintuan_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        queryPddGoodsTypeApp();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_ll:
                Bundle bundle = new Bundle();
                // The search screen is opened with the fixed value 5 under the key "type".
                bundle.putInt("type", 5);
                startActivity(PddSearchAct.class, bundle);
                break;
            case R.id.back_iv:
                // Back does not finish anything here itself; it posts a FinishActEvent for an
                // EventBus subscriber to act on.
                EventBus.getDefault().post(new FinishActEvent());
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every pending message and runnable also cancels the delayed tab attachment,
        // which uses tabLayout without a null check.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        unbindDrawables(getView());
    }

    /**
     * A null list leaves pkTypeBeen empty, and then no pager, listeners or tabs are set up.
     */
    private void setTitleTypes(List<PddTypeBean> list) {
        pkTypeBeen.clear();
        if (list != null){
            pkTypeBeen.addAll(list);

            for (PddTypeBean pkTypeBean : pkTypeBeen) {
                // Only the category whose name equals "精选" gets a PddJingXuanFragment; every other
                // category gets a PddListByTypeFragment. Both are built from the category's
                // opt_id.
                if (pkTypeBean.getOpt_name().equals("精选")) {
                    fragments.add(PddJingXuanFragment.newInstance(pkTypeBean.getOpt_id()));
                } else {
                    fragments.add(PddListByTypeFragment.newInstance(pkTypeBean.getOpt_id()));
                }
            }

            vpager.setOffscreenPageLimit(1);
            vpager.setAdapter(new OrdersPager(getChildFragmentManager()));
            // Swiping and tapping a tab both go through setTitleView, so the title styling follows
            // the current page whichever way the page changes.
            vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setTitleView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    setTitleView(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Linking the tab strip to the pager is delayed 500 ms, and then tab 0 is highlighted
            // because no page-change event fires for the initial page.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setViewPager(vpager);
                    setTitleView(0);
                }
            }, 500);

        }
    }
    /**
     * A value of -1 means no tab has been highlighted yet, so the first call has nothing to
     * restore.
     */
    int lastPosition = -1 ;
    /**
     * Restores the previously selected title to 14sp grey and sets the given one to 16sp red. For
     * example, moving from tab 0 to tab 2 shrinks title 0 and enlarges title 2.
     */
    public void setTitleView(int position) {
        if (tabLayout != null){
            if (lastPosition >= 0) {
                TextView lastTv = tabLayout.getTitleView(lastPosition);
                lastTv.setTextSize(14);
                lastTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
            }
            TextView tv = tabLayout.getTitleView(position);
            tv.setTextSize(16);
            tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff314a));
        }
        // The position is recorded even when tabLayout is null, so the next call restores this
        // tab.
        lastPosition = position;
    }

    /**
     * Serves the pre-built fragments by position instead of creating them in getItem.
     */
    private class OrdersPager extends FragmentPagerAdapter {

        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pkTypeBeen.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pkTypeBeen.get(position).getOpt_name();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }


    }

    private void queryPddGoodsTypeApp() {

        HashMap<String, String> params = new HashMap<>();
        // Category list request; opt_id "0" is sent as a fixed value.
        params.put("opt_id", "0");
        //获取商品分类
        OkHttpUtils.getInstance().doPost("http://read.api.example/xtwl_read_interface/cmd/", "pdd", "pddGoodsOptGet", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so this path needs no
                        // explicit close.
                        String rv = response.body().string();
                        PddTypeResultBean pkTypeListResult = JSON.parseObject(rv,PddTypeResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pkTypeListResult;
                        msg.what = GET_TYPE_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        // The failed response is closed explicitly because its body is never read.
                        response.close();
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read or parse IOException is reported the same way as a connection
                    // failure, through ON_FAIL.
                    mHandler.sendEmptyMessage(ON_FAIL);
                }
            }
        });
    }

}
