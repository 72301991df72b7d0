/*
 * Home screen for bargain-group shopping, made of a search field that opens a separate search
 * screen and a tab strip of category pages. doBusiness sends the category query, and its callback
 * parses the reply and hands it to mHandler as a message. The handler sets the search hint and
 * builds listInfos, a fixed "精选" entry followed by the server's categories, then calls
 * SetSlidingTab. SetSlidingTab makes one fragment per entry and links the pager and tab strip both
 * ways, with Position tracking the current page. The activity registers on EventBus in initView
 * and unregisters in onDestroy.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.BargainHomebBean;
import com.norsalia.users.beans.BargainShopTypeBean;
import com.norsalia.users.event.MoveEvent;
import com.norsalia.users.fragments.BargainGroupLabelFragment;
import com.norsalia.users.fragments.HomePageBargainGroupFragment;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.ClearEditText;
import com.norsalia.users.ui.EnterActionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//砍价团首页
public class BargainGroupAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    /**
     * Values of msg.what dispatched in handleMessage; the TYPE_ pair reports the outcome of the
     * category query.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int TYPE_SUCCESS = 3;
    private static final int TYPE_FAIL = 4;

    @BindView(R.id.order_tab)
    SlidingTabLayout orderTab;
    @BindView(R.id.order_pager)
    ViewPager orderPager;
    private HomePageBargainGroupFragment homePageBargainGroupFragment;
    /**
     * Null until a TYPE_SUCCESS message with resultcode "0" is handled; OrdersPager reads tab
     * count and titles from it.
     */
    List<BargainShopTypeBean.Result.ListInfo> listInfos;
    /**
     * Kept parallel to listInfos: fragment i belongs to category i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index of the current page, updated both when the pager is swiped and when a tab is tapped.
     */
    private int Position = 0;


    /**
     * Created with the activity, so handleMessage runs on the looper of the thread that built it,
     * where the views may be touched.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    BargainHomebBean bargainHomebBean = (BargainHomebBean) msg.obj;
                    if ("0".equals(bargainHomebBean.resultcode)) {
                    }
                    break;
                case FAIL:
                    hideLoading();
                    break;
                case TYPE_SUCCESS:
                    BargainShopTypeBean bargainShopTypeBean = (BargainShopTypeBean) msg.obj;
                    // Only resultcode "0" counts as success; any other code leaves the tabs
                    // unbuilt.
                    if ("0".equals(bargainShopTypeBean.resultcode)) {
                        // The server's text replaces the default hint set in doBusiness, which was
                        // applied before this query was sent.
                        searchEt.setHint(bargainShopTypeBean.result.info);
                        listInfos = new ArrayList<>();
                        // The featured entry carries only a name and is always tab 0; a reply with
                        // 3 categories yields 4 tabs, "精选" followed by the 3 in server order.
                        BargainShopTypeBean.Result.ListInfo bean = new BargainShopTypeBean.Result.ListInfo();
                        bean.name = "精选";
                        listInfos.add(bean);
                        // A missing list still leaves the featured tab alone.
                        if (bargainShopTypeBean.result.list != null) {
                            for (BargainShopTypeBean.Result.ListInfo bean1 : bargainShopTypeBean.result.list) {
                                listInfos.add(bean1);
                            }
                        }
                        if (listInfos != null) {
                            SetSlidingTab();
                        }
                    }
                    break;
                case TYPE_FAIL:
                    hideLoading();
                    break;
            }
        }

    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_group;
    }

    @Override
    public void initView(View view) {
        // Unconditional here, so this must pair with exactly one unregister in onDestroy.
        EventBus.getDefault().register(this);

        setSheetStatusBar();
        application.addOneOrderActivity(this);
        // The field cannot take focus, so a tap does not open the keyboard; instead the click
        // reaches widgetClick, which opens HomeSearchAct1 with type 5.
        searchEt.setCursorVisible(false);
        searchEt.setFocusable(false);
        searchEt.setFocusableInTouchMode(false);
        searchEt.setOnClickListener(this);
        // Tabs are sized to their titles instead of being spread to equal widths.
        orderTab.setTabSpaceEqual(false);
    }

    /**
     * Needs listInfos filled; each call appends to fragments without clearing it, so the lists
     * stay parallel only if it runs once.
     */
    public void SetSlidingTab() {
        for (BargainShopTypeBean.Result.ListInfo bean : listInfos) {
            Bundle bundle = new Bundle();
            // Each page receives its category entry under the key "label".
            bundle.putSerializable("label", bean);
            // Chosen by name, so a server category that is also named "精选" would get a
            // HomePageBargainGroupFragment too and replace the one held in
            // homePageBargainGroupFragment.
            if ("精选".equals(bean.name)) {
                homePageBargainGroupFragment = new HomePageBargainGroupFragment();
                homePageBargainGroupFragment.setArguments(bundle);
                fragments.add(homePageBargainGroupFragment);
            } else {
                BargainGroupLabelFragment bargainGroupLabelFragment = new BargainGroupLabelFragment();
                bargainGroupLabelFragment.setArguments(bundle);
                fragments.add(bargainGroupLabelFragment);
            }
        }
        OrdersPager pager = new OrdersPager(getSupportFragmentManager());
        orderPager.setAdapter(pager);

        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves the tab highlight to match.
                Position = position;
                orderTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        orderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to match.
                Position = position;
                orderPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The tab strip is linked to the pager 200 ms later, after the adapter and both listeners
        // are in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                orderTab.setViewPager(orderPager);
            }
        }, 200);
    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        searchTv.setVisibility(View.GONE);
        searchEt.setHint("热搜字段");
        // Shows a search action on the keyboard for this field.
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        EnterActionListener SearchListener = new EnterActionListener(new EnterActionListener.Callback() {
            @Override
            public void onEnter() {
            }
        });
        searchEt.setOnEditorActionListener(SearchListener);
        queryPKShopTypeApp();
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_et:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                startActivity(HomeSearchAct1.class, bundle);
                break;
            default:
                break;
        }
    }


    public void queryPKShopTypeApp() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Sends type 2 with the query.
        params.put("type", "2");
        // Posts the queryPKShopTypeApp command of the home module; the result reaches the screen
        // only as a message to mHandler.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home", "queryPKShopTypeApp", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure sends TYPE_FAIL, whose handler hides the loading view.
                mHandler.sendEmptyMessage(TYPE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The loading view is hidden before the body is read, so a later read
                        // failure does not leave it showing.
                        hideLoading();
                        String str = response.body().string();
                        Log.i("test2",str);
                        BargainShopTypeBean bargainShopTypeBean = new BargainShopTypeBean();
                        // JsonHelper fills the bean from the body text, and the bean travels to
                        // the handler in msg.obj.
                        JsonHelper.JSON(bargainShopTypeBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = TYPE_SUCCESS;
                        msg.obj = bargainShopTypeBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // Any status outside 200–299 closes the response and reports TYPE_FAIL.
                        response.close();
                        mHandler.sendEmptyMessage(TYPE_FAIL);
                    }
                } catch (IOException e) {
                    // A failed body read is only logged; no message is sent, so no tabs are built.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void Event(MoveEvent e) {

    }

    /**
     * Tab count and titles come from listInfos and pages from fragments, so both lists must have
     * the same length.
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

        /**
         * Left empty so pages scrolled out of range stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The base adapter tags each fragment by this id, so using the fragment's hash ties
            // the tag to the instance rather than to its position.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so a data-set change makes the pager rebuild all
            // pages.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
