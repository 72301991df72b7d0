/*
 * Hosts the group-buying home and the orders list as two fragments in content_ll, switched by a
 * radio group. initView registers with EventBus and creates both fragments, and doBusiness loads
 * them, checks the home button and wires the radio listener. Choosing the orders tab requires a
 * logged-in user; otherwise the home button is rechecked and the login screen opens. The activity
 * closes on a FinishActEvent from the bus or on click type 6 from a fragment, and unregisters from
 * the bus in onDestroy.
 */
package com.norsalia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginAct;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.fragments.GroupFragment1;
import com.norsalia.users.fragments.OrdersFragment;
import com.norsalia.users.interfaces.FragemtsClickListener;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TMainAct extends BaseActivity implements FragemtsClickListener {

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.radio_main)
    RadioButton radioMain;
    @BindView(R.id.radio_order)
    RadioButton radioOrder;
    private GroupFragment1 groupFragment1;
    OrdersFragment ordersFragment;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_group_main;
    }

    @Override
    public void initView(View view) {
        setTransBar();
        // The isRegistered guard keeps EventBus from throwing when the same subscriber would be
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        groupFragment1 = new GroupFragment1();
        ordersFragment = new OrdersFragment();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both fragments are loaded into content_ll together; index 0 makes groupFragment1 the one
        // shown first.
        loadMultipleRootFragment(R.id.content_ll, 0, groupFragment1,ordersFragment);
        radioMain.setChecked(true);
        radioMain.setText("团购首页");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if(i == R.id.radio_main){
                    showHideFragment(groupFragment1);
                }else{
                    if(Tools.isUserLogined()){
                        // Tells the orders fragment which of its views to show before it becomes
                        // visible.
                        ordersFragment.setCurrentShowFragment(2);
                        showHideFragment(ordersFragment);
                    }else{
                        // Rechecking the home button fires this listener again with radio_main, so
                        // the home fragment is shown while the login screen opens.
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

    @Override
    public void sendOnClick(int type, Bundle bundle) {
        switch (type){
            // Type 6 is the only code handled; any other type is ignored.
            case 6:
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
