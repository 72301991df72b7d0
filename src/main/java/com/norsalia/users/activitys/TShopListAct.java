/*
 * Shows a tabbed list of shops for one shop type. The type id and name arrive in the start bundle
 * and the title bar shows the name. A network request fetches the subtypes of that type. The
 * request callback never touches views: it posts either the parsed result or a failure code to
 * mHandler, and handleMessage builds one tab and one TListByTypeFragment per subtype, plus a
 * leading entry for the whole type. pkTypeBeen and fragments are matched by index in OrdersPager,
 * which reads titles from the first and pages from the second.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.WTypeBean;
import com.norsalia.users.beans.WTypeListResult;
import com.norsalia.users.fragments.TListByTypeFragment;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TShopListAct extends BaseActivity {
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
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vpager)
    ViewPager vpager;

    /**
     * Message codes passed from the network callback to mHandler.
     */
    private static final int ON_FAIL = 0;
    private static final int GET_TYPE_SUCCESS = 1;
    private String mTypeId;
    private String mTypeName;
    private String mLng;
    private String mLat;
    /**
     * Tab entries in display order. OrdersPager takes its count and titles from here, so this list
     * must hold exactly as many items as fragments.
     */
    List<WTypeBean> pkTypeBeen = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        // Keys must match what the starting screen puts in the bundle. A missing name is handled
        // in initView; a missing id is sent as a null typeId.
        mTypeName = parms.getString("typename");
        mTypeId = parms.getString("typeid");
    }

    @Override
    public int getLayout() {
        return R.layout.act_shop_list;
    }

    @Override
    public void initView(View view) {

        setSheetStatusBar();
        titleTv.setVisibility(View.VISIBLE);
        backTv.setVisibility(View.GONE);

        backIv.setVisibility(View.VISIBLE);

        backIv.setOnClickListener(this);
        // TextUtils.isEmpty covers both null and an empty string, so either one falls back to the
        // generic shop list title.
        if(!TextUtils.isEmpty(mTypeName)){
            titleTv.setText(mTypeName);
        }else{
            titleTv.setText(getString(R.string.shop_list_str));
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without a known location, both coordinates become empty strings rather than null.
        if (ContactUtils.baseLocation != null) {
            mLat = String.valueOf(ContactUtils.baseLocation.getLatitude());
            mLng = String.valueOf(ContactUtils.baseLocation.getLongitude());
        } else {
            mLat = "";
            mLng = "";
        }
        queryShopTypeApp();
    }

    private void queryShopTypeApp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("typeId",mTypeId);
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "rtShop", "queryTShopSecondType", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status closes the body without reading it and reports failure. An
                    // IOException while reading the body is reported the same way, so both cases
                    // end in the same bad-network toast.
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        final WTypeListResult pkTypeListResult = JSON.parseObject(rv, WTypeListResult.class);
                        // obtainMessage returns a pooled Message already targeted at mHandler, and
                        // sendToTarget queues it, so setTitleTypes runs from handleMessage instead
                        // of inside this callback.
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pkTypeListResult;
                        msg.what = GET_TYPE_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        response.body().close();
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ON_FAIL);
                }
            }
        });
    }

    private void setTitleTypes(List<WTypeBean> list) {
        pkTypeBeen.clear();
        // A null list leaves pkTypeBeen empty and the pager without an adapter, so no tabs appear.
        if (list != null) {
            pkTypeBeen.addAll(list);
            WTypeBean allTypeBean = new WTypeBean();
            allTypeBean.setName("全部");
            allTypeBean.setTypeId(mTypeId);
            // The added entry carries the parent type id and goes to index 0. With three subtypes
            // from the server, the pager gets four pages: the parent at position 0 and the
            // subtypes at 1 to 3, with fragments created in that same order.
            pkTypeBeen.add(0, allTypeBean);
            for (WTypeBean pkTypeBean : pkTypeBeen) {
                fragments.add(TListByTypeFragment.newInstance(pkTypeBean.getTypeId()));
            }
            vpager.setAdapter(new OrdersPager(getSupportFragmentManager()));
            vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
            // SlidingTabLayout builds its tabs from the pager's adapter, so the adapter has to be
            // set before this call.
            tabLayout.setViewPager(vpager);

        }
    }

    /**
     * 主线程的handler
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that constructed the
        // activity, and messages are handled in the order they were sent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                case GET_TYPE_SUCCESS:
                    WTypeListResult pkTypeListResult = (WTypeListResult) msg.obj;
                    setTitleTypes(pkTypeListResult.getResult().getList());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the back icon is handled; initView registers this activity as its click listener.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by looking them up in this activity's views; they stay null
        // until this call.
        ButterKnife.bind(this);
    }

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
            return pkTypeBeen.get(position).getName();
        }

        /**
         * Does not call super, so pages that move out of range stay attached instead of being
         * detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
