/*
 * Screen that inflates the same R.layout.act_flea_market layout as FleaMarketMainAct and sets the
 * sheet status bar; it reads no parameters, loads nothing and ignores clicks, since those hooks
 * are empty.
 */
package com.norsalia.users.activitys.fleamarket;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class FleaMarketTypeAct extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_flea_market;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
