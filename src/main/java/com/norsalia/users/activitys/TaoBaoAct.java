/*
 * Shows a titled screen whose content is a single list fragment built from the favorites_id extra.
 * initParms stores the extras, and initView sets the title and back button. doBusiness then places
 * the fragment in content_fl.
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
import com.norsalia.users.fragments.TaoBaoMainFragment;

/**
 * 淘宝客专区（首页链接类型19）：linkId是选品库favorites_id，列表是TaoBaoMainFragment
 */
public class TaoBaoAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    private String favoritesId;
    private String title;

    @Override
    public void initParms(Bundle parms) {
        // A missing extra leaves the field null, and it is passed on as-is to the title and to
        // TaoBaoMainFragment.newInstance.
        favoritesId = parms.getString("favorites_id");
        title = parms.getString("title");
    }

    @Override
    public int getLayout() {
        return R.layout.act_taobao;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // The activity itself is the click listener, so taps reach widgetClick, which finishes
        // only for back_iv.
        backIv.setOnClickListener(this);
        titleTv.setText(title);
    }

    @Override
    public void doBusiness(Context mContext) {
        loadRootFragment(R.id.content_fl, TaoBaoMainFragment.newInstance(favoritesId));
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }
}
