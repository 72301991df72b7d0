/*
 * Shows the splash layout for one second, then opens the guide screen on first launch or the main
 * tab screen on later launches, closing itself either way.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.db.SPreUtils;

/**
 * 欢迎页：首次启动进入引导页GlideAct，之后直接进入首页MainTabAct
 */
public class WelcomeAct extends BaseActivity {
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
        // GlideAct存了glide_flag=1，说明引导页已看过
        final boolean isGlided = (Integer) SPreUtils.getParam(this, SPreUtils.SP_GLIDE_FLAG, 0) == 1;
        // Posting through the image view runs the jump on the main thread after 1000 ms. The flag
        // is read once before that, and any stored value other than 1 leads to the guide.
        iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityFinishThis(isGlided ? MainTabAct.class : GlideAct.class);
            }
        }, 1000);
    }

    @Override
    public void widgetClick(View v) {

    }
}
