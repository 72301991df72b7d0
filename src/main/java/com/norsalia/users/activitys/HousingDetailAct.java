/*
 * Shows a titled screen whose error layout is set to its empty state with a no-details message;
 * the only action is going back.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.ui.DefineErrorLayout;

/**
 * 房源详情。房源列表（HousingFragment）还没有接口，点开时不带房源参数，这里只显示空页面
 */
public class HousingDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_housing_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("房源详情");
        backIv.setOnClickListener(this);
        // The empty text is set here, before doBusiness calls showEmpty, so the empty state shows
        // this message as soon as the screen opens.
        errorLayout.setEmptyTextView("暂无房源详情");
    }

    @Override
    public void doBusiness(Context mContext) {
        errorLayout.showEmpty();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
