/*
 * Shows a splash image, then after 100 ms records app status 1 with AppStatusManager, opens
 * WelcomeAct and finishes itself so back does not return to the splash. The delay is posted on the
 * bound image view, so the switch runs on the main thread after doBusiness is called.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.base.AppStatusManager;
import com.norsalia.users.base.BaseActivity;

public class SplashAct extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_splash;
    }

    @Override
    public void initView(View view) {
        setWhiteBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashAct.this, WelcomeAct.class);
                AppStatusManager.getInstance().setAppStatus(1);
                startActivity(intent);
                finish();
            }
        }, 100);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the bound image view that doBusiness posts its delayed switch on.
        ButterKnife.bind(this);
    }
}
