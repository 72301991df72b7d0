/*
 * Shows a tabbed list of goods for one category whose id and name arrive in the start bundle.
 * initParms stores opt_id and opt_name, and initView registers with EventBus, sets the title and
 * posts a category request. The HTTP callback never touches views; it hands a parsed result or a
 * failure code to mHandler, whose handleMessage builds the tabs or shows a toast. initTabLayout
 * fills pkTypeBeen and mFragments in the same order, and OrdersPager reads both by position, so
 * the two lists must stay index-aligned.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.norsalia.users.beans.ClearEvent;
import com.norsalia.users.beans.NoDataEvent;
import com.norsalia.users.beans.PddTypeBean;
import com.norsalia.users.beans.PddTypeResultBean;
import com.norsalia.users.fragments.PddSecondShopListFragment;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PddSecondListAct extends BaseActivity {
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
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
     * Both come from initParms and are null if the bundle lacks the keys; opt_id is sent in the
     * request and reused for the first tab.
     */
    private String opt_id, opt_name;
    private static final int ON_FAIL = 0;
    private static final int GET_TYPE_SUCCESS = 1;
    private List<PddTypeBean> pkTypeBeen = new ArrayList<>();
    private ArrayList<PddSecondShopListFragment> mFragments = new ArrayList<>();
    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * GET_TYPE_SUCCESS builds tabs only when the bean, its result and the goods list are all
     * non-null; otherwise the message is dropped with no feedback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                case GET_TYPE_SUCCESS:
                    PddTypeResultBean pkTypeListResult = (PddTypeResultBean) msg.obj;
                    if (pkTypeListResult != null && pkTypeListResult.getResult() != null && pkTypeListResult.getResult().getGoodsOptList() != null) {
                        initTabLayout(pkTypeListResult.getResult().getGoodsOptList());
                    }
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        opt_id = parms.getString("opt_id");
        opt_name = parms.getString("opt_name");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pdd_second;
    }

    @Override
    public void initView(View view) {
        // The isRegistered check avoids registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSheetStatusBar();
        titleTv.setText(opt_name);
        backIv.setOnClickListener(this);
        queryPddGoodsTypeApp();
    }

    private void initTabLayout(List<PddTypeBean> result) {
        pkTypeBeen.clear();
        pkTypeBeen.addAll(result);
        // A synthetic entry with an empty id is inserted at index 0, so a server list of 3 types
        // gives 4 tabs with the synthetic one first.
        PddTypeBean allTypeBean = new PddTypeBean();
        allTypeBean.setOpt_name("全部");
        allTypeBean.setOpt_id("");
        pkTypeBeen.add(0, allTypeBean);
        for (PddTypeBean pkTypeBean : pkTypeBeen) {
            // The synthetic entry is recognised by its name, not its position, and its fragment
            // receives the activity's own opt_id; a server entry with that same name would also
            // get opt_id.
            if (TextUtils.equals("全部", pkTypeBean.getOpt_name())) {
                mFragments.add(PddSecondShopListFragment.newInstance(opt_id));

            } else {
                mFragments.add(PddSecondShopListFragment.newInstance(pkTypeBean.getOpt_id()));
            }
        }
        // The adapter is set before tabLayout.setViewPager, because the tab layout reads the
        // pager's page titles to create its tabs.
        viewPager.setAdapter(new OrdersPager(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // The offscreen limit equals the fragment count (4 in the example above), so every tab's
        // fragment stays alive while swiping.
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

    @Override
    public void doBusiness(Context mContext) {

    }

    private class OrdersPager extends FragmentPagerAdapter {

        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from pkTypeBeen while pages come from mFragments; both are filled in
            // one loop, so index n refers to the same category in each.
            return pkTypeBeen.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pkTypeBeen.get(position).getOpt_name();
        }

        /**
         * Left empty so pages scrolled away are never removed from the container; together with
         * the offscreen limit this keeps each fragment instance in place.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private void queryPddGoodsTypeApp() {

        HashMap<String, String> params = new HashMap<>();
        params.put("opt_id", opt_id);
        // The request body carries only opt_id. Every branch of the callback reports to mHandler,
        // either as GET_TYPE_SUCCESS with the parsed bean or as ON_FAIL.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "pdd", "pddGoodsOptGet", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // An IOException while reading the body is logged and the failure toast
                        // is shown.
                        String rv = response.body().string();
                        // fastjson yields null for an empty body, and the handler's null checks
                        // then skip building tabs.
                        PddTypeResultBean pkTypeListResult = JSON.parseObject(rv, PddTypeResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pkTypeListResult;
                        msg.what = GET_TYPE_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        // Closing the unread response releases its connection; on the success
                        // branch, reading the body with string() closes it.
                        response.close();
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ON_FAIL);
                }

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Only back_iv has this activity set as its click listener (in initView), and a click
        // finishes the screen.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe
    public void doEvent(Object o) {
    if (o instanceof NoDataEvent){
        NoDataEvent event = (NoDataEvent) o;

        }
    else if (o instanceof ClearEvent){

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView, so the event bus stops holding this activity
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
