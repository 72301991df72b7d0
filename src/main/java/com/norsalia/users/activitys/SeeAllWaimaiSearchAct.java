/*
 * Shows the full result list for a search. It takes "keyword" and "typeId" from the launch bundle,
 * puts the keyword in the title bar and places a SearchResultFragment in contentLayout. The
 * fragment receives the keyword, the type id, the current location as string coordinates and a
 * flag asking it to search when first visible. The fragment is looked up by tag before one is
 * made, so it is created and added only when none is attached yet.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.fragments.SearchResultFragment;

/**
 * 更多搜索结果
 */

public class SeeAllWaimaiSearchAct extends BaseActivity {

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;

    private SearchResultFragment searchResultFragment;
    private String keyword;
    /**
     * Passed to the fragment unchanged; null if the bundle lacks the key.
     */
    private String typeId;


    @Override
    public void initParms(Bundle parms) {
        keyword = parms.getString("keyword");
        typeId = parms.getString("typeId");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_see_all_waimai_search;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();

        backIv.setOnClickListener(this);

        // An empty or null keyword leaves the title as the layout defines it.
        if (!TextUtils.isEmpty(keyword)) {
            titleTv.setText(keyword);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // When the activity is recreated, the fragment manager restores the earlier fragment under
        // this tag; reusing it avoids stacking a second list. The tag matches the one used in add
        // below.
        searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getName());
        if (searchResultFragment == null) {
            searchResultFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            if (ContactUtils.baseLocation != null) {
                // Coordinates are passed as strings, so the fragment has to parse them back.
                bundle.putString("lat", String.valueOf(ContactUtils.baseLocation.getLatitude()));
                bundle.putString("lng", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            } else {
                //无定位时使用默认坐标
                bundle.putString("lat", String.valueOf(31.828347));
                bundle.putString("lng", String.valueOf(120.471142));
            }
            bundle.putString("typeId", typeId);
            bundle.putString("keyword", keyword);
            bundle.putBoolean("searchWhenFirstVisible", true);
            searchResultFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.contentLayout, searchResultFragment, searchResultFragment.getClass().getName());
        }
        // Committed even when nothing was added, in which case the transaction changes nothing.
        fragmentTransaction.commit();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }


}
