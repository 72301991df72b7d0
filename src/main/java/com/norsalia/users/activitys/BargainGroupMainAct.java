/*
 * Hosts the bargain-group home tab and orders tab in one container and switches between them from
 * a RadioGroup, with the orders tab behind a login check. It also listens on the default EventBus
 * for FinishActEvent to close itself, registering in initView and unregistering in onDestroy.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.fragments.BargainMainFragment;
import com.norsalia.users.fragments.OrdersFragment;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 砍价团两个tab：首页（BargainMainFragment）和订单（OrdersFragment的砍价团订单）
 */
public class BargainGroupMainAct extends BaseActivity {
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.radio_main)
    RadioButton radioMain;
    @BindView(R.id.radio_order)
    RadioButton radioOrder;
    @BindView(R.id.rg)
    RadioGroup rg;

    private BargainMainFragment bargainMainFragment;
    private OrdersFragment ordersFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_main_tab;
    }

    @Override
    public void initView(View view) {
        setTransBar();
        // 首页返回键发FinishActEvent关闭本页
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard prevents a second registration, which EventBus rejects with
            // an exception.
            EventBus.getDefault().register(this);
        }
        bargainMainFragment = new BargainMainFragment();
        ordersFragment = new OrdersFragment();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both fragments are loaded up front, so later tab changes only call showHideFragment on
        // them instead of creating new ones.
        loadMultipleRootFragment(R.id.content_ll, 0, bargainMainFragment, ordersFragment);
        radioMain.setChecked(true);
        radioMain.setText("砍价团首页");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.radio_main) {
                    showHideFragment(bargainMainFragment);
                } else {
                    // 订单需要登录；未登录回到首页并去登录
                    if (Tools.isUserLogined()) {
                        ordersFragment.setCurrentShowFragment(4);
                        showHideFragment(ordersFragment);
                    } else {
                        // Re-checking radioMain fires this listener again with radio_main, which
                        // shows the home fragment, so a logged-out user never sees the orders
                        // fragment.
                        radioMain.setChecked(true);
                        startActivity(LoginAct.class);
                    }
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Subscribe
    public void doEvent(Object object) {
        if (object instanceof FinishActEvent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
