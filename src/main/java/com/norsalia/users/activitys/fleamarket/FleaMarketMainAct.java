/*
 * Screen that inflates R.layout.act_flea_market and applies the sheet-style status bar from
 * BaseActivity; its parameter, business and click hooks are empty, so it reads no input and
 * handles no taps.
 */
package com.norsalia.users.activitys.fleamarket;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class FleaMarketMainAct extends BaseActivity {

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
