/*
 * Shows the members handed over as a JSON string in the launch bundle as a vertical list, leaving
 * out every member whose state is 1. initParms builds and filters membersList first, and initView
 * then wraps that same list in an adapter. The back image closes the screen, and the back text is
 * hidden.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.adapters.BargainGroupAllMemberAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.KJGoodsDetailForClientBean;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.DefineErrorLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllMemberAct extends BaseActivity {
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
     * Filled and filtered in initParms. initView then passes this same list to the adapter, so the
     * removals must happen before initView runs.
     */
    List<KJGoodsDetailForClientBean.Result.GroupInfo.Members> membersList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        // Passes the list, the element class and the json string to JsonHelper.JSON, and the loop
        // below expects membersList to hold Members objects after this call.
        String json = parms.getString("json");
        Log.i("test2", "json" + json);
        JsonHelper.JSON(membersList, KJGoodsDetailForClientBean.Result.GroupInfo.Members.class, json);
        // Removes through the iterator because calling membersList.remove inside a for-each loop
        // would throw ConcurrentModificationException. E.g. states 0, 1, 2 leave two entries.
        for (Iterator<KJGoodsDetailForClientBean.Result.GroupInfo.Members> it = membersList.iterator(); it.hasNext(); ) {
            KJGoodsDetailForClientBean.Result.GroupInfo.Members next = it.next();
            if (next.state == 1) {
                it.remove();
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_all_member;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        backTv.setVisibility(View.GONE);
        titleTv.setText("全部成员");
        member_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The error layout is tied to the list here, before the adapter is set.
        errorLayout.bindView(member_list);
        BargainGroupAllMemberAdapter bargainGroupAllMemberAdapter = new BargainGroupAllMemberAdapter(mContext, membersList);
        member_list.setAdapter(bargainGroupAllMemberAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // back_iv is the only id handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
