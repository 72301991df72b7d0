/*
 * Shows the user's collected shops as a paged, pull-to-refresh list and opens the matching screen
 * when a row is tapped. getCollectList posts the query with the current page and, when known, the
 * user's location. Its network callback hands the parsed CollectResult to mHandler as a message,
 * with arg1 marking a refresh. The handler then clears or appends collectList, which the adapter
 * shares, and switches the error layout between content, empty and error. page is shared state: a
 * refresh resets it and it advances only when a non-empty page arrives.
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
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.CollectListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.MyCollectBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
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
 * 我的收藏-店铺
 */
public class ShopCollectListFragment extends BaseFragment {
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private static final int GET_COLLECT_SUCCESS = 0;
    private static final int GET_COLLECT_FAIL = 1;

    private CollectListAdapter collectListAdapter;
    /**
     * Passed by reference to the adapter, so the handler edits it in place and then notifies.
     * Every element comes from CollectResult, so each is a CollectItem at runtime, which the cast
     * in the click listener relies on.
     */
    private List<MyCollectBean.ResultBean.ListBean> collectList = new ArrayList<>();
    /**
     * 1-based page for the next request. After a refresh that returns rows it is 2; an empty
     * load-more leaves it at 2, so the same page is asked for again.
     */
    private int page = 1;

    /**
     * Receives the results that getCollectList's callback posts, so list and view changes run on
     * this Handler's thread. It stops both refresh animations whatever the outcome.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bound views can be null when a reply arrives; the message is then dropped and
            // the loading state is left as it was.
            if (refreshView == null) {
                return;
            }
            hideLoading();
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            CollectResult result = (CollectResult) msg.obj;
            // what is checked first because fail messages carry a null obj, so getResultcode is
            // never reached for them. A server resultcode other than "0" also shows the error
            // layout.
            if (msg.what == GET_COLLECT_SUCCESS && "0".equals(result.getResultcode())) {
                // arg1 1 marks a refresh. Clearing here, only after a good reply, keeps the old
                // rows visible when a refresh fails.
                if (msg.arg1 == 1) {
                    collectList.clear();
                }
                if (result.result != null && result.result.list != null && result.result.list.size() > 0) {
                    page++;
                    collectList.addAll(result.result.list);
                }
                collectListAdapter.notifyDataSetChanged();
                if (collectList.size() > 0) {
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }
            } else {
                errorLayout.showError();
            }
        }
    };

    /**
     * 1 店铺，2 商品
     */
    protected int getCollectType() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout.bindView(refreshView);
        shopRv.setLayoutManager(new LinearLayoutManager(mContext));
        shopRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        collectListAdapter = new CollectListAdapter(mContext, collectList, getCollectType());
        collectListAdapter.setShopItemClickListener(new CollectListAdapter.ShopItemClickListener() {
            @Override
            public void onClick(MyCollectBean.ResultBean.ListBean bean) {
                openCollect((CollectItem) bean);
            }
        });
        shopRv.setAdapter(collectListAdapter);
        // Pull down restarts from page 1; pull up fetches the page currently held in page.
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCollectList(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getCollectList(false);
            }
        });
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                getCollectList(true);
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        getCollectList(true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 店铺按类型进入：1 外卖，2 团购，4 拼团，5 砍价；商品：4 拼团商品，5 砍价商品
     */
    private void openCollect(CollectItem item) {
        // Goods of type "5" open the bargain screen and any other goods type opens the group-buy
        // goods screen. Shops of type 1, 2, 4 and 5 each open their own screen; any other shop
        // type does nothing.
        Bundle bundle = new Bundle();
        if (getCollectType() == 2) {
            bundle.putString("goodsId", item.goodsId);
            if ("5".equals(item.getGoodsType())) {
                startActivity(BargainGroupInfoAct.class, bundle);
            } else {
                startActivity(PintuanGoodsDetailAct.class, bundle);
            }
            return;
        }
        bundle.putString("shopId", item.shopId);
        bundle.putString("shopName", item.getShopName());
        if ("1".equals(item.getShopType())) {
            // Takeaway shops also get the address currently held in WaimaiMainFragment's static
            // field.
            bundle.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
            startActivity(WShopAct.class, bundle);
        } else if ("2".equals(item.getShopType())) {
            startActivity(TShopDetailAct.class, bundle);
        } else if ("4".equals(item.getShopType())) {
            startActivity(PinTuanShopDetailAct.class, bundle);
        } else if ("5".equals(item.getShopType())) {
            startActivity(BargainGroupShopInfoAct.class, bundle);
        }
    }

    private void getCollectList(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(getCollectType()));
        params.put("page", String.valueOf(page));
        // Location is optional: without ContactUtils.baseLocation the request carries no
        // coordinates.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "collect", "queryAppCollect", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_COLLECT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_COLLECT_SUCCESS;
                        // The refresh flag travels with the message because the handler has no
                        // other way to know which call produced the reply.
                        msg.arg1 = isRefresh ? 1 : 0;
                        // A body that fastjson cannot parse becomes a fail message instead of an
                        // exception thrown from the callback.
                        try {
                            msg.obj = JSON.parseObject(s, CollectResult.class);
                        } catch (RuntimeException e) {
                            msg.what = GET_COLLECT_FAIL;
                        }
                        msg.sendToTarget();
                        return;
                    }
                } else {
                    response.close();
                }
                // Reached for an empty body or an unsuccessful status; both end in the error
                // layout.
                mHandler.sendEmptyMessage(GET_COLLECT_FAIL);
            }
        });
    }

    /**
     * 收藏列表，每一条带上店铺和商品的id
     */
    public static class CollectResult extends ResultBean {
        /**
         * Typed "result" object of the reply, filled by fastjson through the public fields;
         * resultcode comes from ResultBean.
         */
        public CollectList result;

        public static class CollectList {
            public List<CollectItem> list;
        }
    }

    /**
     * A collected row carrying the shopId or goodsId that openCollect puts into the Bundle.
     */
    public static class CollectItem extends MyCollectBean.ResultBean.ListBean {
        public String shopId;
        public String goodsId;
    }
}
