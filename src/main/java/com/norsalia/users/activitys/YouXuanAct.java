/*
 * Hosts two tabs in one container: a main page fragment and an orders fragment, switched by the
 * radio group. Both fragments are created in initView and loaded into content_ll in doBusiness, so
 * initView must run first; after that the listener only changes which one is shown. Choosing the
 * orders tab while logged out moves the selection back to the main tab and opens LoginAct. The
 * activity stays registered on the default EventBus from initView to onDestroy and finishes itself
 * when a FinishActEvent is posted.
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
import com.norsalia.users.fragments.youxuan.YouXuanOrdersFragment;
import com.norsalia.users.fragments.youxuan.YouXuanMainFragment;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 优选（拼多多商品）tab：优选首页（YouXuanMainFragment）和订单（YouXuanOrdersFragment）
 */
public class YouXuanAct extends BaseActivity {

    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.radio_main)
    RadioButton radioMain;
    @BindView(R.id.radio_order)
    RadioButton radioOrder;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Created once in initView and reused on every tab switch; the listener only shows one of
     * these two instances and never builds new ones.
     */
    private YouXuanMainFragment youXuanMainFragment;
    private YouXuanOrdersFragment ordersFragment;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_group_main;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // The isRegistered guard stops a repeated initView from registering again, which EventBus
        // rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        youXuanMainFragment = new YouXuanMainFragment();
        ordersFragment = new YouXuanOrdersFragment();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both fragments go into the container together, and 0 is the position of
        // youXuanMainFragment in that list; both fields must already be set here.
        loadMultipleRootFragment(R.id.content_ll, 0, youXuanMainFragment, ordersFragment);
        // The main button is checked before the listener is attached, so no switch or login check
        // runs at startup.
        radioMain.setChecked(true);
        radioMain.setText("优选首页");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Any checked id other than radio_main is handled as the orders tab.
                if (checkedId == R.id.radio_main) {
                    showHideFragment(youXuanMainFragment);
                } else {
                    // 订单需要登录，未登录时切回首页并去登录
                    if (Tools.isUserLogined()) {
                        showHideFragment(ordersFragment);
                    } else {
                        // Re-checking the main button fires this listener again with radio_main,
                        // which shows the main fragment, so the selected tab and the visible
                        // fragment still match when LoginAct opens.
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
        // The parameter is Object, so this subscriber receives every event type posted, but only
        // FinishActEvent closes the screen.
        if (object instanceof FinishActEvent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the default EventBus from keeping and calling this destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
