/*
 * Loads the list of group-buy product types from the server and turns it into a tabbed ViewPager,
 * with one page per type plus a leading "featured" page. initData starts the request. The callback
 * parses the body and posts the result or a failure through mHandler, so the view work runs on the
 * thread that created the fragment. The handler sets the search hint and calls setTitleTypes,
 * which fills two parallel lists that OrdersPager reads by index. Views are bound in onCreateView
 * and unbound in onDestroyView, and the handler drops results that arrive after unbinding.
 */
package com.norsalia.users.fragments.pintuan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.norsalia.users.R;
import com.norsalia.users.activitys.HomeSearchAct1;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.beans.PkTypeBean;
import com.norsalia.users.beans.PkTypeListResult;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PinTuanMainFragment extends BaseFragment {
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
    Unbinder unbinder;
    /**
     * Pages in the same order as pkTypeBeen, so index i here is the page for the type at index i
     * there.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab data, with the synthetic featured entry at index 0. Its size is the page count the
     * adapter reports.
     */
    List<PkTypeBean> pkTypeBeen = new ArrayList<>();
    private static final int GET_TYPE_SUCCESS = 1;
    private static final int ON_FAIL = 0;
    /**
     * Receives messages from the network callback: ON_FAIL shows the bad-network toast and
     * GET_TYPE_SUCCESS carries a parsed PkTypeListResult in msg.obj.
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
                    // ButterKnife's unbind sets bound fields to null, so a null searchTv means the
                    // view is gone and the result is discarded rather than touching released
                    // views.
                    if (searchTv == null) {
                        break;
                    }
                    PkTypeListResult pkTypeListResult = (PkTypeListResult) msg.obj;
                    searchTv.setHint(pkTypeListResult.getResult().getInfo());
                    setTitleTypes(pkTypeListResult.getResult().getList());
                    break;
            }
        }
    };

    /**
     * A null list clears the tab data and sets no adapter, leaving the pager empty. For example,
     * three server types produce four tabs: featured at 0, then the three in server order.
     */
    private void setTitleTypes(List<PkTypeBean> list) {
        pkTypeBeen.clear();
        if (list != null) {
            pkTypeBeen.addAll(list);
            // Prepend the "featured" tab, marked with type id "-1"
            PkTypeBean jinxuanTypeBean = new PkTypeBean();
            jinxuanTypeBean.setName("精选");
            jinxuanTypeBean.setTypeId("-1");
            pkTypeBeen.add(0, jinxuanTypeBean);
            for (PkTypeBean pkTypeBean : pkTypeBeen) {
                // The "-1" id marks the featured entry and gets a JingxuanFragment. Every other
                // entry gets a list fragment keyed by its server type id.
                if (pkTypeBean.getTypeId().equals("-1")) {
                    fragments.add(new JingxuanFragment());
                } else
                    fragments.add(PintuanListByTypeFragment.newInstance(pkTypeBean.getTypeId()));
            }

            // The adapter is set only after both lists are filled, so getCount and getItem agree
            // from the first layout pass.
            vpager.setAdapter(new OrdersPager(getChildFragmentManager()));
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
            // The tab strip takes its titles from the adapter's getPageTitle, so it must be
            // attached after setAdapter.
            tabLayout.setViewPager(vpager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pintuan_main;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The fragment itself is the click listener; widgetClick below switches on these two ids.
        searchLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        queryPKShopTypeApp();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back does not pop anything here. It broadcasts a FinishActEvent on the default
                // EventBus for a subscriber to close the screen.
                EventBus.getDefault().post(new FinishActEvent());
                break;
            case R.id.search_ll:
                Bundle bundle = new Bundle();
                // The search screen is opened with type 4.
                bundle.putInt("type", 4);
                startActivity(HomeSearchAct1.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view built by the base class. The Unbinder is kept so that
        // onDestroyView can release the fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields, which is what the handler's searchTv null check relies on.
        unbinder.unbind();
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
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pkTypeBeen.get(position).getName();
        }

        /**
         * With an empty body, pages scrolled out of range are never detached, so every page
         * fragment stays attached in the child FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    private void queryPKShopTypeApp() {
        HashMap<String, String> params = new HashMap<>();
        // Requests the type list with type "1", sent to the "home" / "queryPKShopTypeApp" command.
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home", "queryPKShopTypeApp", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status shows the network toast. An IOException while reading the
                    // body is logged and also shows the network toast.
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        // fastjson maps the JSON body onto PkTypeListResult.
                        PkTypeListResult pkTypeListResult = JSON.parseObject(rv, PkTypeListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pkTypeListResult;
                        msg.what = GET_TYPE_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        // The body is unread on this path, so the response is closed explicitly to
                        // release it.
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
}
