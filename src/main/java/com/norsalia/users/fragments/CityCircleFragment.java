/*
 * Builds the circle screen's tabs from a say-type list fetched from the server: a leading all tab
 * with an empty type id, then one CirclesFragment per type. The reply is parsed in the OkHttp
 * callback and passed to mHandler, which calls setTypes. setTypes refills the parallel lists
 * sayTypes and fragments, which TypesPager reads by index for titles and pages. The header hides
 * its back and right controls, and widgetClick handles the add button and three shortcut entries.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.flyco.tablayout.SlidingTabLayout;
import com.norsalia.users.R;
import com.norsalia.users.activitys.HousingAct;
import com.norsalia.users.activitys.JobAct;
import com.norsalia.users.activitys.fleamarket.FleaMarketMainAct;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.PublicSayDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 圈子（论坛）：按说说类型分页签，每页一个 CirclesFragment；发布按钮和招聘、二手、房屋的快捷入口
 */
public class CityCircleFragment extends BaseFragment {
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
    @BindView(R.id.order_tab)
    SlidingTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;
    @BindView(R.id.rel_add)
    RelativeLayout rel_Add;
    @BindView(R.id.job_tv)
    TextView jobTv;
    @BindView(R.id.good_tv)
    TextView goodTv;
    @BindView(R.id.house_tv)
    TextView houseTv;
    @BindView(R.id.car_tv)
    TextView carTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.tab_recyclerView)
    RecyclerView tabRecyclerView;

    private static final int GET_TYPES_SUCCESS = 0;
    /**
     * Also sent when fastjson cannot parse the body.
     */
    private static final int GET_TYPES_FAIL = 1;

    /**
     * Parallel lists: sayTypes.get(i) titles the tab whose page is fragments.get(i), and setTypes
     * always clears and refills both together.
     */
    private List<SayType> sayTypes = new ArrayList<>();
    private List<CirclesFragment> fragments = new ArrayList<>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Without the pager there is nothing to fill, so the reply is ignored.
            if (orderPager == null) {
                return;
            }
            // Every outcome reaches setTypes; after a bad resultcode or a network failure the list
            // stays empty, so the screen still gets the single all tab, while three server types
            // give four tabs.
            List<SayType> types = new ArrayList<>();
            if (msg.what == GET_TYPES_SUCCESS) {
                SayTypeResult result = (SayTypeResult) msg.obj;
                if ("0".equals(result.getResultcode()) && result.result != null && result.result.list != null) {
                    types.addAll(result.result.list);
                } else {
                    toast(result.getResultdesc());
                }
            } else {
                toast(R.string.bad_network);
            }
            setTypes(types);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_city_circle;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backIv.setVisibility(View.INVISIBLE);
        backTv.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        titleTv.setText("圈子");
        rel_Add.setOnClickListener(this);
        jobTv.setOnClickListener(this);
        goodTv.setOnClickListener(this);
        houseTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        querySayTypeList();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rel_add:
                showPublicSayDialog(new PublicSayDialog.OnShareClickListener() {
                    @Override
                    public void onClick(int type) {
                        // The chosen publish type is handed to HomeFragment.publish together with
                        // this fragment.
                        HomeFragment.publish(CityCircleFragment.this, type);
                    }
                });
                break;
            case R.id.job_tv:
                startActivity(JobAct.class);
                break;
            case R.id.good_tv:
                startActivity(FleaMarketMainAct.class);
                break;
            case R.id.house_tv:
                startActivity(HousingAct.class);
                break;
            default:
                break;
        }
    }

    /**
     * 第一个页签是全部说说，后面每个类型一个
     */
    private void setTypes(List<SayType> types) {
        SayType all = new SayType();
        // The empty typeId is what the all tab's CirclesFragment receives as its type id.
        all.typeId = "";
        all.typeName = "全部";
        sayTypes.clear();
        sayTypes.add(all);
        sayTypes.addAll(types);
        // Each call creates fresh fragment instances, one per entry in sayTypes.
        fragments.clear();
        for (SayType sayType : sayTypes) {
            fragments.add(CirclesFragment.newInstance(sayType.typeId));
        }
        // 每页的键盘监听挂在窗口上，一直要用本页的视图：页面留着，不让 pager 销毁
        orderPager.setOffscreenPageLimit(fragments.size());
        // A new adapter is set on each call, and setViewPager makes the tab strip take its titles
        // from TypesPager.
        orderPager.setAdapter(new TypesPager(getChildFragmentManager()));
        orderTab.setViewPager(orderPager);
    }

    private void querySayTypeList() {
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "readSquareSay", "querySayTypeList", new HashMap<String, String>(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_TYPES_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_TYPES_SUCCESS;
                        try {
                            msg.obj = JSON.parseObject(s, SayTypeResult.class);
                        } catch (JSONException e) {
                            // A malformed body becomes GET_TYPES_FAIL with no obj, so the handler
                            // shows the network toast and never casts a null result.
                            msg.what = GET_TYPES_FAIL;
                        }
                        msg.sendToTarget();
                        return;
                    }
                }
                // Reached only for a non-2xx status or an empty body.
                response.close();
                mHandler.sendEmptyMessage(GET_TYPES_FAIL);
            }
        });
    }

    /**
     * Reads the lists at call time, and getItem returns the instance prebuilt in setTypes rather
     * than creating one.
     */
    private class TypesPager extends FragmentPagerAdapter {
        TypesPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sayTypes.get(position).typeName;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 说说类型列表
     */
    public static class SayTypeResult extends ResultBean {
        /**
         * fastjson fills this from the reply; either it or its list may be null, which the handler
         * checks.
         */
        public SayTypeList result;

        public static class SayTypeList {
            public List<SayType> list;
        }
    }

    /**
     * typeId is passed to CirclesFragment.newInstance, and typeName becomes the tab title.
     */
    public static class SayType {
        public String typeId;
        public String typeName;
    }
}
