/*
 * Shows every order of the current user as a paged list inside a pull-to-refresh SpringView, with
 * DefineErrorLayout switching between content, empty and error states. Each request posts page
 * pageIndex with type 0 and ContactUtils.USERKEY through OkHttp, and the callback hands the parsed
 * result to mHandler, which updates the UI. A refresh, whether from onResume or a pull-down,
 * resets to page 1 and drops the adapter. Load-more asks for the next page and appends it.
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
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.users.R;
import com.norsalia.users.adapters.WOrderRecyclerListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.WOrderListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WAllOrderListFragment extends BaseFragment {

    @BindView(R.id.orders_rv)
    RecyclerView ordersRv;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private WOrderRecyclerListAdapter mWOrderRecyclerListAdapter;
    /**
     * The next page to request: reset to 1 on refresh and raised only after a non-empty page
     * arrives. After a refresh loads page 1 it holds 2, so the next load-more requests page 2.
     */
    private int pageIndex = 1;
    // 获取订单列表成功失败
    private static final int GET_ALL_ORDERLIST_SUCCESS = 0;
    private static final int GET_ALL_ORDERLIST_FAIL = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.all_waimai_order_list;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        errorLayout.bindView(refreshSv);
        refreshSv.setHeader(new DefaultHeader(mActivity));
        refreshSv.setFooter(new DefaultFooter(mActivity));
        ordersRv.setLayoutManager(new LinearLayoutManager(mContext));
        ordersRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext,R.color.color_ededed),1));
        // A pull-down refresh restarts from page 1 with the loading dialog; load-more keeps the
        // page number and shows no dialog.
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getOrderList(true,true);
            }

            @Override
            public void onLoadmore() {
                getOrderList(false,false);
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void getOrderList(boolean isRefersh,boolean isShowLoading){
        if (isRefersh){
            pageIndex = 1;
            // Dropping the adapter makes the next successful response create a new adapter and
            // call setAdapter, replacing the old rows instead of appending to them.
            mWOrderRecyclerListAdapter = null;
        }
        Map<String,String> params = new HashMap<>();
        //订单状态，0=查询全部
        params.put("type", "0");
        //用户id
        params.put("userId", ContactUtils.USERKEY);
        //页码 默认1
        params.put("page", String.valueOf(pageIndex));
        // The dialog appears only when asked for, while both handler branches call hideLoading
        // whatever the path.
        if (isShowLoading){
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.shop.example/xtwl_read_interface/cmd/", "apporder", "appOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ALL_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any RuntimeException from parsing is caught, which covers fastjson's exception.
                // An empty body or an unsuccessful status also reports GET_ALL_ORDERLIST_FAIL.
                if (response.isSuccessful()){
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)){
                        WOrderListResult wOrderListResult;
                        try {
                            wOrderListResult = JSON.parseObject(string, WOrderListResult.class);
                        } catch (RuntimeException e) {
                            mHandler.sendEmptyMessage(GET_ALL_ORDERLIST_FAIL);
                            return;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ALL_ORDERLIST_SUCCESS;
                        msg.obj = wOrderListResult;
                        // The message came from mHandler.obtainMessage, so sendToTarget delivers
                        // it to mHandler.
                        msg.sendToTarget();
                    }else {
                        mHandler.sendEmptyMessage(GET_ALL_ORDERLIST_FAIL);
                    }
                }else {
                    response.body().close();
                    mHandler.sendEmptyMessage(GET_ALL_ORDERLIST_FAIL);
                }
            }
        });
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_ALL_ORDERLIST_SUCCESS:
                    hideLoading();
                    // This stops whichever of the refresh or load-more animations is running.
                    refreshSv.onFinishFreshAndLoad();
                    WOrderListResult wOrderListResult = (WOrderListResult) msg.obj;
                    // A null bean or any result code other than "0" shows the error layout.
                    if (wOrderListResult!=null && "0".equals(wOrderListResult.getResultcode())){
                        if (wOrderListResult.getResult()!=null){
                            List<WOrderListResult.ResultBean.OrderListBean> orderListBeen = wOrderListResult.getResult().getList();
                            // A non-empty page advances pageIndex and either builds the first
                            // adapter or appends through loadMore.
                            if (orderListBeen !=null && orderListBeen.size()>0){
                                errorLayout.showSuccess();
                                pageIndex++;
                               if (mWOrderRecyclerListAdapter == null){
                                   mWOrderRecyclerListAdapter = new WOrderRecyclerListAdapter(mContext,orderListBeen);
                                   ordersRv.setAdapter(mWOrderRecyclerListAdapter);
                               }else {
                                   mWOrderRecyclerListAdapter.loadMore(orderListBeen);
                               }
                            }else {
                                // An empty page shows the empty layout only when no adapter
                                // exists, that is on the first page. An empty page during
                                // load-more leaves the rows already shown in place.
                                if (mWOrderRecyclerListAdapter ==null){
                                    errorLayout.showEmpty();
                                }
                            }
                        }else {
                            //--------俩种都已空布局显示
                            errorLayout.showEmpty();
                        }
                    }else {
                        errorLayout.showError();
                    }
                    break;
                case GET_ALL_ORDERLIST_FAIL:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list is rebuilt each time the fragment comes
        // back into view, including the first time.
        getOrderList(true,true);
    }
}
