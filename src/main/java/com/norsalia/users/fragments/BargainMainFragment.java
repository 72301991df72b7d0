/*
 * Builds a tabbed pager from a shop-type list fetched from the server. initData calls
 * queryPKShopTypeApp, whose OkHttp callback parses the reply into a BargainShopTypeBean and hands
 * it to mHandler as a TYPE_SUCCESS or TYPE_FAIL message. On resultcode "0" the handler sets the
 * search hint and builds listInfos with a local "精选" entry at index 0, followed by the server
 * entries. It then calls SetSlidingTab, which fills fragments in the same order, attaches
 * OrdersPager, and links the ViewPager and SlidingTabLayout in both directions.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.HomeSearchAct1;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.BargainHomebBean;
import com.norsalia.users.beans.BargainShopTypeBean;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页拼团底下全部tab
 */

public class BargainMainFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vpager)
    ViewPager vpager;
    /**
     * Set only for an entry named 精选 in SetSlidingTab; if several entries carry that name it holds
     * the last one created.
     */
    private HomePageBargainGroupFragment homePageBargainGroupFragment;
    /**
     * Pages for OrdersPager. Index i must match listInfos index i, because getItem and
     * getPageTitle read the two lists with the same position; it is only appended to, in
     * SetSlidingTab.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index of the page last selected through either the pager or the tab strip; both listeners in
     * SetSlidingTab write it.
     */
    private int Position = 0;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    Unbinder unbinder;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    /**
     * Null until a TYPE_SUCCESS reply with resultcode "0" arrives; OrdersPager reads its size and
     * names, so the adapter is only created after this list is filled.
     */
    List<BargainShopTypeBean.Result.ListInfo> listInfos;


    /**
     * Message codes for mHandler's what field; queryPKShopTypeApp sends only TYPE_SUCCESS and
     * TYPE_FAIL.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int TYPE_SUCCESS = 3;
    private static final int TYPE_FAIL = 4;


    /**
     * Created without a Looper argument, so handleMessage runs on the looper of the thread that
     * constructs the fragment; the network callback hands results over by message instead of
     * touching views itself.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            BargainHomebBean bean = null;
            switch (msg.what) {
                case SUCCESS:
                    bean = (BargainHomebBean) msg.obj;

                    if ("0".equals(bean.resultcode)) {


                    }
                    break;
                case TYPE_SUCCESS:
                    BargainShopTypeBean typeBean = (BargainShopTypeBean) msg.obj;

                    // Any other resultcode leaves the tabs unbuilt; loading was already hidden in
                    // onResponse before the message was sent.
                    if ("0".equals(typeBean.resultcode)) {


                        searchTv.setHint(typeBean.result.info);
                       listInfos=new ArrayList<>();

                        //加上第一个“精选”tab
                        BargainShopTypeBean.Result.ListInfo firstBean=new BargainShopTypeBean.Result.ListInfo();
                        // The local entry carries only a name, so the first page gets a ListInfo
                        // whose other fields are left as constructed.
                        firstBean.name="精选";
                        listInfos.add(firstBean);
                        // A null server list still yields one tab, 精选; two server entries give
                        // three tabs at indexes 0, 1 and 2.
                        if(typeBean.result.list!=null) {
                            for (BargainShopTypeBean.Result.ListInfo bean1 : typeBean.result.list) {
                                listInfos.add(bean1);
                            }

                        }

                        if (listInfos != null)
                            SetSlidingTab();

                    }
                    break;
                case FAIL:
                    // Both failure codes only hide the loading indicator; no tabs are built and
                    // listInfos is left as it was.
                    hideLoading();
                    break;
                case TYPE_FAIL:
                    hideLoading();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.act_bargain_group;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // widgetClick handles these two views, which get this fragment as their click listener.
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The only request for the tab list; the pager and tabs stay empty until its reply is
        // handled.
        queryPKShopTypeApp();
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:

                // Back does nothing here beyond posting FinishActEvent on the default EventBus;
                // any closing is left to its subscribers.
                EventBus.getDefault().post(new FinishActEvent());
                break;
            case R.id.search_tv:

                Bundle bundle = new Bundle();
                // The value 5 under "type" is passed to HomeSearchAct1 unchanged.
                bundle.putInt("type", 5);
                startActivity(HomeSearchAct1.class, bundle);
                break;
        }

    }

    /**
     * Must run after listInfos is filled, on the thread that owns the views. It appends to
     * fragments without clearing, so each call adds another full set of pages; call it once per
     * view.
     */
    public void SetSlidingTab() {

        for (BargainShopTypeBean.Result.ListInfo bean : listInfos) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("label", bean);
            // Any entry named 精选, the local one or a server one with the same name, gets
            // HomePageBargainGroupFragment, and every other entry gets BargainGroupLabelFragment;
            // both receive the entry under the key "label".
            if ("精选".equals(bean.name)) {
                homePageBargainGroupFragment = new HomePageBargainGroupFragment();
                homePageBargainGroupFragment.setArguments(bundle);
                fragments.add(homePageBargainGroupFragment);
                continue;
            }
            BargainGroupLabelFragment bargainGroupLabelFragment = new BargainGroupLabelFragment();
            bargainGroupLabelFragment.setArguments(bundle);
            fragments.add(bargainGroupLabelFragment);
        }
        // getChildFragmentManager keeps the page fragments nested in this fragment's lifecycle.
        OrdersPager pager = new OrdersPager(getChildFragmentManager());
        vpager.setAdapter(pager);
        vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager.
                Position = position;
                tabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Position = position;
                // The reverse link: tapping a tab moves the pager.
                vpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The tab strip is bound to the pager 200 ms later through a new Handler on the current
        // looper; until that runs, the strip is not tied to the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setViewPager(vpager);
            }
        }, 200);

    }

    public void queryPKShopTypeApp() {//商铺类型
        // Hidden again either in onResponse on a successful HTTP status or by the handler on
        // TYPE_FAIL.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");

        OkHttpUtils.getInstance().doPost("http://api.example/interface/cmd/", "home", "queryPKShopTypeApp", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure; the handler hides the loading indicator.
                mHandler.sendEmptyMessage(TYPE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Hidden as soon as a 2xx status arrives, before the body is read or
                        // parsed.
                        hideLoading();
                        String str = response.body().string();
                        Log.i("test2", str);
                        BargainShopTypeBean typeBean = new BargainShopTypeBean();
                        // The bean is sent on whatever its resultcode is; the handler checks for
                        // "0".
                        JsonHelper.JSON(typeBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = TYPE_SUCCESS;
                        msg.obj = typeBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // A status outside 200–299 closes the body unread and reports TYPE_FAIL.
                        response.body().close();
                        mHandler.sendEmptyMessage(TYPE_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter over fragments, titled from listInfos; both lists must have the same length.
     */
    private class OrdersPager extends FragmentPagerAdapter {
        OrdersPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return listInfos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listInfos.get(position).name;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the fragment's identity hash, so FragmentPagerAdapter's tags follow
            // each fragment instance rather than its position.
            return fragments.get(position).hashCode();
        }

        /*
            这里需要重写getItemPosition，不然当调用notifyDataSetChanged()方法的时候，视图不会更新
        */
        @Override
        public int getItemPosition(Object object) {
            //重写getItemPosition，返回值POSITION_NONE的时候刷新界面
            return POSITION_NONE;
        }

    }


}
