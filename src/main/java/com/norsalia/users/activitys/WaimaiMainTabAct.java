/*
 * Hosts two tab fragments, the takeout home and the orders list, inside content_ll and switches
 * between them with a radio group. Each tab also sets its own status-bar style. The orders tab
 * needs a logged-in user; otherwise the selection reverts to home and LoginAct opens. The activity
 * subscribes to EventBus and reacts to FinishActEvent by closing and to IsShowTransEvent by
 * showing or hiding otherView.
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
import com.norsalia.users.beans.IsShowTransEvent;
import com.norsalia.users.fragments.OrdersFragment;
import com.norsalia.users.fragments.WaimaiMainFragment;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 外送商家页面tab
 */
public class WaimaiMainTabAct extends BaseActivity {

    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.radio_main)
    RadioButton radioMain;
    @BindView(R.id.radio_order)
    RadioButton radioOrder;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.other_view)
    View otherView;

    WaimaiMainFragment waimaiMainFragment;
    OrdersFragment ordersFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_waimai_maintab;
    }

    @Override
    public void initView(View view) {
        // 注册event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        setBarColor(R.color.color_fe526c, false);
        radioMain.setText("外卖首页");
        waimaiMainFragment = new WaimaiMainFragment();
        ordersFragment = new OrdersFragment();
        loadMultipleRootFragment(R.id.content_ll, 0, waimaiMainFragment, ordersFragment);
        // Home is checked before the listener is attached, so this initial check does not trigger
        // the tab-switching code below.
        radioMain.setChecked(true);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                if (checkedId == R.id.radio_main) {
                    setBarColor(R.color.color_fe526c, false, false);
                    showHideFragment(waimaiMainFragment);
                } else {
                    // Any checked ID other than radio_main is treated as the orders tab.
                    setTransBar();
                    if (Tools.isUserLogined()) {
                        ordersFragment.setCurrentShowFragment(1);
                        showHideFragment(ordersFragment);
                    } else {
                        // Re-checking home re-enters this listener with radio_main, which restores
                        // the home bar color and fragment while the login screen opens.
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

    /**
     * With an Object parameter this method receives every event posted on the default bus. Only
     * the two event types below are acted on, and all others are ignored.
     */
    @Subscribe
    public void doEvent(Object o) {
        if (o instanceof FinishActEvent) {
            finish();
        } else if (o instanceof IsShowTransEvent) {
            IsShowTransEvent isShowTransEvent = (IsShowTransEvent) o;
            if (isShowTransEvent.isShow()) {
                otherView.setVisibility(View.VISIBLE);
            } else {
                otherView.setVisibility(View.GONE);
            }
        }
    }
}
