/*
 * Hosts two tab fragments in one container and switches between them with a radio group, and the
 * second tab requires login. initView registers with EventBus and creates both fragments.
 * doBusiness must run after it, because it loads those same instances with index 0 visible. Any
 * FinishActEvent posted on the bus closes the screen, and onDestroy removes the registration.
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
import com.norsalia.users.fragments.MyKanJiaFragment;
import com.norsalia.users.fragments.TCKJMainFragment;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 同城砍价tab：砍价首页（TCKJMainFragment）和我的砍价（MyKanJiaFragment，分享时调用本页的showTcShareActionSheetWithQQ）
 */
public class TCKJMainTabAct extends BaseActivity {

    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.radio_main)
    RadioButton radioMain;
    @BindView(R.id.radio_order)
    RadioButton radioOrder;
    @BindView(R.id.rg)
    RadioGroup rg;

    private TCKJMainFragment mainFragment;
    private MyKanJiaFragment myKanJiaFragment;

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
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mainFragment = new TCKJMainFragment();
        myKanJiaFragment = new MyKanJiaFragment();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both fragments are added at once and index 0, mainFragment, starts visible. The listener
        // below only switches between these two instances and never creates new ones.
        loadMultipleRootFragment(R.id.content_ll, 0, mainFragment, myKanJiaFragment);
        // radio_main is checked before the listener is attached below, so this first check
        // triggers no switch.
        radioMain.setChecked(true);
        radioMain.setText("砍价首页");
        radioOrder.setText("我的砍价");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.radio_main) {
                    showHideFragment(mainFragment);
                } else {
                    // 订单需要登录，未登录时切回首页并去登录
                    if (Tools.isUserLogined()) {
                        showHideFragment(myKanJiaFragment);
                    } else {
                        // Re-checking radio_main fires this listener again with radio_main, which
                        // shows mainFragment. The tab strip and the visible fragment stay in step
                        // while the login screen opens.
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
