/*
 * Shows the shops of one category as a pull-to-refresh list that loads more pages on demand.
 * newInstance stores the category id and the delivery address in the arguments, initParms reads
 * them back, and initData starts the first page request. getShopList builds the request from
 * putParams, getRequestName, the current page and the coordinates, and runs on OkHttp's callback
 * thread. It turns the reply into a list with parseShops and hands it to mHandler, which updates
 * the adapter, the page counter and the error layout on the main thread.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.adapters.SimpleWShopAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.ShopListBean;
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
 * 外卖某一分类下的商家列表（WShopListAct 的页签）
 */
public class WListByTypeFragment extends BaseFragment {
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Message codes that mHandler switches on; for a success message, arg1 is 1 after a refresh
     * and 0 after a load-more.
     */
    private static final int GET_SHOPS_SUCCESS = 0;
    private static final int GET_SHOPS_FAIL = 1;

    private SimpleWShopAdapter shopAdapter;
    /**
     * Next page to request. It resets to 1 on refresh and only moves on after a page that
     * contained shops, so after an empty page the next load-more asks for the same page again.
     */
    private int page = 1;
    protected AddressItemBean chooseAddressBean;
    private String typeId;

    public static WListByTypeFragment newInstance(String typeId, AddressItemBean chooseAddressBean) {
        WListByTypeFragment fragment = new WListByTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putSerializable("chooseAddressBean", chooseAddressBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created with the fragment, so replies posted from the network thread are handled on the UI
     * thread. The null check drops replies that arrive while the bound views are gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (refreshView == null) {
                return;
            }
            hideLoading();
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            if (msg.what == GET_SHOPS_SUCCESS) {
                @SuppressWarnings("unchecked")
                List<ShopListBean> list = (List<ShopListBean>) msg.obj;
                // A refresh replaces the old rows even when the new page is empty; a load-more
                // only appends. For example, a refresh that returns 10 shops shows exactly those
                // 10 and sets page to 2.
                if (msg.arg1 == 1) {
                    shopAdapter.setNewData(new ArrayList<ShopListBean>());
                }
                if (list != null && list.size() > 0) {
                    page++;
                    shopAdapter.addData(list);
                }
                // With no rows at all the empty state is shown. A failed request shows the error
                // state even when rows from earlier pages exist.
                if (shopAdapter.getData().size() > 0) {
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
        shopAdapter = new SimpleWShopAdapter(new ArrayList<ShopListBean>());
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopListBean shopListBean = (ShopListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopListBean.getShopId());
                // The address goes on to the shop screen under the key "choosedAddress", which
                // differs from the argument key used by newInstance.
                bundle.putSerializable("choosedAddress", chooseAddressBean);
                startActivity(WShopAct.class, bundle);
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
        // The retry button on the error layout shows the loading state and reloads from page 1.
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
        typeId = parms.getString("typeId");
        chooseAddressBean = (AddressItemBean) parms.getSerializable("chooseAddressBean");
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 列表的筛选条件
     */
    protected void putParams(HashMap<String, String> params) {
        // A subclass may override this. getShopList adds page and coordinates after this call, so
        // those keys would overwrite anything put here under the same names.
        params.put("typeId", typeId);
    }

    /**
     * 请求的接口名（home 模块）
     */
    protected String getRequestName() {
        return "queryAppShopList";
    }

    /**
     * 从返回报文中取出商家列表
     */
    protected List<ShopListBean> parseShops(String json) {
        // Returns null for a reply that fails to parse, is missing, or has a result code other
        // than "0", and getShopList treats that as a failure. A valid reply without result or list
        // gives an empty list, which counts as success and ends in the empty state.
        ShopListResult result;
        try {
            result = JSON.parseObject(json, ShopListResult.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (result == null || !"0".equals(result.getResultcode())) {
            return null;
        }
        return result.result == null || result.result.list == null ? new ArrayList<ShopListBean>() : result.result.list;
    }

    private void getShopList(final boolean isRefresh) {
        if (isRefresh) {
            // Page is reset before the params are built, so a refresh always asks for page 1.
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        putParams(params);
        params.put("page", String.valueOf(page));
        // Coordinates come from the chosen address when there is one, otherwise from
        // ContactUtils.baseLocation; with neither, the request is sent without them.
        if (chooseAddressBean != null) {
            params.put("userLongitude", String.valueOf(chooseAddressBean.getLongitude()));
            params.put("userLatitude", String.valueOf(chooseAddressBean.getLatitude()));
        } else if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "home", getRequestName(), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SHOPS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body to the end and closes it. The close below is reached
                // both for HTTP errors and for replies that parsed to null.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    List<ShopListBean> list = TextUtils.isEmpty(s) ? null : parseShops(s);
                    if (list != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SHOPS_SUCCESS;
                        // isRefresh travels in arg1 so mHandler knows whether to clear the adapter
                        // before adding.
                        msg.arg1 = isRefresh ? 1 : 0;
                        msg.obj = list;
                        msg.sendToTarget();
                        return;
                    }
                }
                response.body().close();
                mHandler.sendEmptyMessage(GET_SHOPS_FAIL);
            }
        });
    }

    /**
     * 外卖商家列表：{"result":{"list":[...]}}
     */
    public static class ShopListResult extends ResultBean {
        /**
         * fastjson fills these public fields from the reply; result and list stay null when their
         * keys are absent. WaimaiMainFragment uses the same type for its own shop list request.
         */
        public ShopList result;

        public static class ShopList {
            public List<ShopListBean> list;
        }
    }
}
