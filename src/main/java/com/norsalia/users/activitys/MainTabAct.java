/*
 * Hosts the app's four main tabs as fragments that share one container and are switched by the
 * radio group beneath it. All four fragments are created and loaded once in doBusiness, and
 * switching only shows one and hides the others. The order tab needs a logged-in user; otherwise
 * the selection snaps back to the home tab and the login screen opens. The activity subscribes to
 * EventBus from initView until onDestroy, so other screens can send it back to the home tab or
 * push order counts to the orders fragment. The static mWaimaiChoosedAddress is shared with other
 * screens.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.EventToMainTab;
import com.norsalia.users.event.AllOrderCount;
import com.norsalia.users.fragments.CityCircleFragment;
import com.norsalia.users.fragments.HomeFragment;
import com.norsalia.users.fragments.MineFragment;
import com.norsalia.users.fragments.OrdersFragment;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页tab：首页、论坛、订单中心、我的
 */
public class MainTabAct extends BaseActivity {

    /**
     * 外卖当前选中的收货地址，下单、搜索时作为默认地址和坐标
     */
    public static AddressItemBean mWaimaiChoosedAddress;

    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.radio_home)
    RadioButton radioHome;
    @BindView(R.id.radio_bbs)
    RadioButton radioBbs;
    @BindView(R.id.radio_order)
    RadioButton radioOrder;
    @BindView(R.id.radio_mine)
    RadioButton radioMine;

    /**
     * Each fragment is built once and then reused for show and hide. The event handlers below use
     * ordersFragment, so they rely on doBusiness having already run.
     */
    HomeFragment homeFragment;
    CityCircleFragment cityCircleFragment;
    OrdersFragment ordersFragment;
    MineFragment mineFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main_tab;
    }

    @Override
    public void initView(View view) {
        // 注册event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The registration is guarded because EventBus throws if the same subscriber is
            // registered twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        setWhiteBar();
        homeFragment = new HomeFragment();
        cityCircleFragment = new CityCircleFragment();
        ordersFragment = new OrdersFragment();
        mineFragment = new MineFragment();
        // Index 0 goes with homeFragment, which is first in the list, and that matches the home
        // button checked on the next line.
        loadMultipleRootFragment(R.id.content_fl, 0, homeFragment, cityCircleFragment, ordersFragment, mineFragment);
        // The home button is checked before the listener is attached, so this first check does not
        // trigger a show or hide.
        radioHome.setChecked(true);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.radio_home) {
                    showHideFragment(homeFragment);
                } else if (checkedId == R.id.radio_bbs) {
                    showHideFragment(cityCircleFragment);
                } else if (checkedId == R.id.radio_order) {
                    // 订单需要登录，未登录时回到第一个tab并打开登录
                    if (Tools.isUserLogined()) {
                        // The orders fragment is shown here as a tab, so its back icon is hidden.
                        ordersFragment.showBackIv(false);
                        showHideFragment(ordersFragment);
                    } else {
                        // Checking home fires the listener again, which shows homeFragment, so the
                        // orders fragment is never shown to a user who is not logged in.
                        radioHome.setChecked(true);
                        startActivity(LoginAct.class);
                    }
                } else if (checkedId == R.id.radio_mine) {
                    showHideFragment(mineFragment);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 回到首页tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToMainTab(EventToMainTab event) {
        // Only the radio state changes here. The show and hide are done by the checked-change
        // listener that this triggers.
        radioHome.setChecked(true);
    }

    /**
     * 全部订单各状态的数量，显示在订单tab的角标上
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllOrderCount(AllOrderCount event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the fragment can update its
        // badge directly.
        ordersFragment.setMsgCount(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. The activity stops receiving tab and order-count
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
