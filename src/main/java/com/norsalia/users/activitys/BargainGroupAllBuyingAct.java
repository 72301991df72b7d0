/*
 * Lists goods that others are currently buying, taken from a JSON array passed in the launch
 * bundle under "json". initParms parses that array into gatheringGoodsList, and initView shows the
 * list through BargainGroupAllBuyingAdapter in a vertical RecyclerView. Tapping an item opens
 * BargainGroupInfoAct for that item's goods id. No request is made; doBusiness has no body.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.BargainGroupAllBuyingAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ShopDetailApp;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.DefineErrorLayout;

import java.util.ArrayList;
import java.util.List;

public class BargainGroupAllBuyingAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.member_list)
    RecyclerView member_list;

    /**
     * Starts empty and is filled in place by initParms, so the adapter built in initView is given
     * this same list object.
     */
    List<ShopDetailApp.Result.GatheringGoodsList> gatheringGoodsList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        // The bundle's "json" string is a JSON array of GatheringGoodsList items, appended to the
        // list above.
        String json = parms.getString("json");
        JsonHelper.JSON(gatheringGoodsList,ShopDetailApp.Result.GatheringGoodsList.class,json);
    }

    @Override
    public int getLayout() {
        return R.layout.act_bargain_group_all_buy;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        backTv.setVisibility(View.GONE);
        titleTv.setText("大家正在买");
        // A vertical linear layout, one item per row.
        member_list.setLayoutManager(new LinearLayoutManager(mContext));
        errorLayout.bindView(member_list);
        BargainGroupAllBuyingAdapter bargainGroupAllBuyingAdapter = new BargainGroupAllBuyingAdapter(mContext,gatheringGoodsList);
        member_list.setAdapter(bargainGroupAllBuyingAdapter);
        // The adapter reports only the goods id, which is passed on under "goodsId" as the detail
        // screen's launch parameter.
        bargainGroupAllBuyingAdapter.setOrderClick(new BargainGroupAllBuyingAdapter.OrderClick() {
            @Override
            public void click(String goodId) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodId);
                startActivity(BargainGroupInfoAct.class, bundle);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Only back_iv is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
