/*
 * Shows the group-buy shops of one category, named by typeId, as a paged, pull-to-refresh list;
 * tapping a shop opens its detail with its id and name. newInstance stores typeId in the arguments
 * and initParms reads it back, so that must happen before the first request. getShopList posts
 * typeId, page and, when known, the location. Its callback passes the parsed GroupShopListResult
 * to mHandler, with arg1 marking a refresh. The handler clears or appends shopList, which the
 * adapter shares, and shows content, empty or error; page moves on only when a page brings shops.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.adapters.GroupShopListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GroupListBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 团购某一分类下的商家列表（TShopListAct 的页签）
 */
public class TListByTypeFragment extends BaseFragment {
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private static final int GET_SHOPS_SUCCESS = 0;
    private static final int GET_SHOPS_FAIL = 1;

    private GroupShopListAdapter shopAdapter;
    private List<GroupListBean> shopList = new ArrayList<>();
    /**
     * 1-based page for the next request. A refresh resets it, a non-empty reply adds one, and an
     * empty load-more leaves it unchanged.
     */
    private int page = 1;
    /**
     * Null until initParms runs; sent as the category filter on every request.
     */
    private String typeId;

    /**
     * Builds the fragment with typeId in its arguments bundle, which is where initParms reads it
     * from.
     */
    public static TListByTypeFragment newInstance(String typeId) {
        TListByTypeFragment fragment = new TListByTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the list updates that getShopList's callback posts, and stops both refresh animations
     * whatever the outcome.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the reply when the bound views are null, without hiding the loading overlay.
            if (refreshView == null) {
                return;
            }
            hideLoading();
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            GroupShopListResult result = (GroupShopListResult) msg.obj;
            // Fail messages carry a null obj, so what is checked first; a resultcode other than
            // "0" also counts as an error.
            if (msg.what == GET_SHOPS_SUCCESS && "0".equals(result.getResultcode())) {
                // Clearing only after a good refresh reply keeps the old shops visible when a
                // refresh fails.
                if (msg.arg1 == 1) {
                    shopList.clear();
                }
                if (result.result != null && result.result.list != null && result.result.list.size() > 0) {
                    page++;
                    shopList.addAll(result.result.list);
                }
                shopAdapter.notifyDataSetChanged();
                if (shopList.size() > 0) {
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }
            } else {
                errorLayout.showError();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout.bindView(refreshView);
        shopRv.setLayoutManager(new LinearLayoutManager(mContext));
        shopRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        shopAdapter = new GroupShopListAdapter(mContext, shopList);
        shopAdapter.setShopItemClickListener(new GroupShopListAdapter.ShopItemClickListener() {
            @Override
            public void onClick(GroupListBean shopBean) {
                Bundle bundle = new Bundle();
                // Uses the same shopId and shopName keys that the collect list passes to
                // TShopDetailAct.
                bundle.putString("shopId", shopBean.getShopId());
                bundle.putString("shopName", shopBean.getShopName());
                startActivity(TShopDetailAct.class, bundle);
            }
        });
        shopRv.setAdapter(shopAdapter);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getShopList(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getShopList(false);
            }
        });
        // Retrying from the error view restarts at page 1 with the loading overlay.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                getShopList(true);
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        getShopList(true);
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads the key written by newInstance.
        typeId = parms.getString("typeId");
    }

    @Override
    public void widgetClick(View v) {

    }

    private void getShopList(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("page", String.valueOf(page));
        // Coordinates are added only when ContactUtils.baseLocation is known.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "rtShop", "queryTShopListByType", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SHOPS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SHOPS_SUCCESS;
                        // arg1 carries this call's refresh flag to the handler.
                        msg.arg1 = isRefresh ? 1 : 0;
                        msg.obj = JSON.parseObject(s, GroupShopListResult.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                // Reached on an unsuccessful status or an empty body: the response is closed and
                // the error layout is shown.
                response.close();
                mHandler.sendEmptyMessage(GET_SHOPS_FAIL);
            }
        });
    }

    /**
     * 团购商家列表：{"result":{"list":[...]}}
     */
    public static class GroupShopListResult extends ResultBean {
        /**
         * Typed "result" object of the reply, filled by fastjson through the public field;
         * resultcode comes from ResultBean.
         */
        public GroupShopList result;

        public static class GroupShopList {
            public List<GroupListBean> list;
        }
    }
}
