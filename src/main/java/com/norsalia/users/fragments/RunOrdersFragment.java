/*
 * Shows one tab of errand orders as a paged list with pull-to-refresh and load-more, plus
 * per-order actions: open details, pay, view the refund or after-sale flow, and delete. Each
 * request's callback parses the JSON and posts a Message to mHandler, and only handleMessage
 * touches views. The what codes below keep the replies apart. page and runOrderListAdapter are
 * shared state: a refresh resets both, the first non-empty reply after it creates the adapter, and
 * later replies append to it.
 */
package com.norsalia.users.fragments;

import android.content.Intent;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.CustomerServiceInfoAct;
import com.norsalia.users.activitys.RefundInfoAct;
import com.norsalia.users.activitys.RunOrderInfoAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.adapters.RunOrderListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.RunOrderInfoBean;
import com.norsalia.users.beans.RunOrderListReslutBean;
import com.norsalia.users.beans.RunOrderType;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 跑腿订单列表（一个页签）
 */
public class RunOrdersFragment extends BaseFragment {
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.order_list)
    RecyclerView orderList;

    private static final String KEY_ORDER_TYPE = "orderType";
    private static final String KEY_STATUS = "status";

    /**
     * Message codes for mHandler. FAIL is shared by the delete and detail requests, while list
     * failures use GET_ORDERLIST_FAIL so the refresh and load-more indicators also stop.
     */
    private static final int GET_ORDERLIST_SUCCESS = 0;
    private static final int GET_ORDERLIST_FAIL = 1;
    private static final int DEL_ORDER_SUCCESS = 2;
    private static final int FAIL = 3;
    private static final int ORDER_DETAIL_SUCCESS = 4;

    private RunOrderType orderType;
    private String status;
    private RunOrderListAdapter runOrderListAdapter;
    /**
     * Next page to request, starting at 1; it advances only when a reply brings at least one
     * order.
     */
    private int page = 1;
    /**
     * Adapter position of the order being deleted, set when the delete is confirmed and read when
     * the reply arrives.
     */
    private int mDelPos = 0;
    /**
     * 0 退款详情，1 售后详情
     */
    private int state = 0;

    /**
     * initParms reads these back under the same keys; orderType travels as a Serializable.
     */
    public static RunOrdersFragment newInstance(RunOrderType orderType, String status) {
        RunOrdersFragment fragment = new RunOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER_TYPE, orderType);
        bundle.putString(KEY_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so view
     * work in handleMessage runs there and not on the network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDERLIST_SUCCESS:
                    hideLoading();
                    // springView is null once views are no longer bound, so a late reply is
                    // dropped after the loading dialog is hidden.
                    if (springView == null) {
                        return;
                    }
                    // Both indicators are stopped because the reply does not record whether a
                    // refresh or a load-more started it.
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    RunOrderListReslutBean resultBean = (RunOrderListReslutBean) msg.obj;
                    if ("0".equals(resultBean.resultcode)) {
                        List<RunOrderListReslutBean.Result.ResultList> list = resultBean.result == null ? null : resultBean.result.list;
                        if (list != null && list.size() > 0) {
                            errorLayout.showSuccess();
                            // Example: a refresh requests page 1; a reply with ten orders sets
                            // page to 2, so the next load-more asks for page 2. An empty reply
                            // leaves page unchanged.
                            page++;
                            // A null adapter means this is the first page after a refresh, since
                            // getOrderList cleared it, so a new adapter replaces the old rows and
                            // gets its listeners; otherwise the page is appended.
                            if (runOrderListAdapter == null) {
                                runOrderListAdapter = new RunOrderListAdapter(mContext, list);
                                setListeners();
                                orderList.setAdapter(runOrderListAdapter);
                            } else {
                                runOrderListAdapter.loadMore(list);
                            }
                        } else if (runOrderListAdapter == null) {
                            orderList.setAdapter(null);
                            errorLayout.showEmpty();
                        }
                    } else {
                        // A non-"0" code switches to the error layout even when it answers a
                        // load-more.
                        errorLayout.showError();
                    }
                    break;
                case GET_ORDERLIST_FAIL:
                    hideLoading();
                    if (springView == null) {
                        return;
                    }
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    errorLayout.showError();
                    break;
                case DEL_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean delBean = (ResultBean) msg.obj;
                    if ("0".equals(delBean.getResultcode())) {
                        if (runOrderListAdapter != null) {
                            // mDelPos was captured when the user confirmed the delete, so the row
                            // removed is the one long-pressed then.
                            runOrderListAdapter.delItem(mDelPos);
                            // Deleting the last remaining order switches to the empty state.
                            if (runOrderListAdapter.getItemCount() == 0) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        toast(delBean.getResultdesc());
                    }
                    break;
                case ORDER_DETAIL_SUCCESS:
                    hideLoading();
                    RunOrderInfoBean infoBean = (RunOrderInfoBean) msg.obj;
                    // Only the flowInfo part of the detail is passed on. state was set by the
                    // customer-service click just before the request, so it picks the screen for
                    // that order.
                    if ("0".equals(infoBean.resultcode) && infoBean.result != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("flowInfo", infoBean.result.flowInfo);
                        startActivity(state == 0 ? RefundInfoAct.class : CustomerServiceInfoAct.class, bundle);
                    } else {
                        toast(infoBean.resultdesc);
                    }
                    break;
                case FAIL:
                    hideLoading();
                    // Reached on a network failure or an unsuccessful or empty reply to a delete
                    // or detail request; only a toast is shown and the list stays as it is.
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pintuan_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout.bindView(springView);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a vertical item decoration in color_f2f2f2 whose size is 10 dp converted to pixels
        // by Tools.dip2px.
        orderList.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2),
                Tools.dip2px(mContext, 10.0F)));
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts from page 1 without the loading dialog; the refresh header
                // shows progress instead.
                getOrderList(true, false);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the adapter and requests the current value of page.
                getOrderList(false, false);
            }
        });
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry from the error layout reloads page 1 with the loading dialog.
                getOrderList(true, true);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load shows the loading dialog; getOrderList returns at once if orderType has
        // not been read from the arguments yet.
        getOrderList(true, true);
    }

    @Override
    public void initParms(Bundle parms) {
        orderType = (RunOrderType) parms.getSerializable(KEY_ORDER_TYPE);
        status = parms.getString(KEY_STATUS);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Called only when a new adapter is created, because the listeners live on the adapter
     * instance and a refresh discards the old one.
     */
    private void setListeners() {
        runOrderListAdapter.setOnItemOrderClickListener(new RunOrderListAdapter.OnItemOrderClickListener() {
            @Override
            public void onClick(String orderId) {
                Intent intent = new Intent(mContext, RunOrderInfoAct.class);
                intent.putExtra("orderid", orderId);
                // status is the value the parent passed to newInstance.
                intent.putExtra("state", status);
                startActivity(intent);
            }
        });
        runOrderListAdapter.setCustomerServiceClickListener(new RunOrderListAdapter.CustomerServiceClickListener() {
            @Override
            public void onClick(String orderStatus, String orderId, String orderNo) {
                // Statuses not matched here do nothing. On the detail paths state must be set
                // before appQueryOrderDetail, because the reply handler reads it to pick the
                // screen.
                if ("1".equals(orderStatus)) {
                    Bundle b = new Bundle();
                    b.putString("orderId", orderId);
                    b.putString("orderCode", orderNo);
                    b.putString("orderType", "3");
                    startActivity(WOrderPayAct.class, b);
                } else if ("3".equals(orderStatus)) {
                    state = 0;
                    appQueryOrderDetail(orderId);
                } else if ("7".equals(orderStatus) || "8".equals(orderStatus)) {
                    state = 1;
                    appQueryOrderDetail(orderId);
                }
            }
        });
        runOrderListAdapter.setOnLongClickListener(new RunOrderListAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(final int position, final String orderId, String orderStatus, String refundStatus) {
                // 待付款、已完成、已取消，以及退款成功的订单可以删除
                if ("1".equals(orderStatus) || "6".equals(orderStatus) || "8".equals(orderStatus)
                        || "10".equals(orderStatus) || ("4".equals(orderStatus) && "3".equals(refundStatus))) {
                    showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            // mDelPos is set only on confirm, so cancelling leaves the previous
                            // value untouched.
                            mDelPos = position;
                            delPtOrder(orderId);
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询订单列表；页面还没有创建时不请求
     */
    public void getOrderList(boolean isRefresh, boolean isShowLoading) {
        // orderList is null before the view is bound and orderType before initParms, so calls at
        // those times, including the parent's refreshData, are ignored.
        if (orderList == null || orderType == null) {
            return;
        }
        // A refresh drops the adapter reference so the reply handler builds a fresh adapter
        // instead of appending to the old rows; the old adapter stays on screen until the reply
        // arrives.
        if (isRefresh) {
            page = 1;
            runOrderListAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        // queryType comes from this tab's RunOrderType, so each tab asks the server for its own
        // query type.
        params.put("queryType", orderType.getQueryType());
        params.put("page", String.valueOf(page));
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "runOrder", "appQueryOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing happens in the callback; only the parsed bean goes to the handler. An
                // unsuccessful status or an empty body is handled like a network failure.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ORDERLIST_SUCCESS;
                        msg.obj = JSON.parseObject(s, RunOrderListReslutBean.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                // The response is closed before the failure message, since its body was not read
                // to the end on this path.
                response.close();
                mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
            }
        });
    }

    private void delPtOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "order", "delPtOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = DEL_ORDER_SUCCESS;
                        msg.obj = JSON.parseObject(s, ResultBean.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }

    /**
     * 查询订单详情，取出其中的流程信息给退款详情或售后详情
     */
    private void appQueryOrderDetail(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("discardDel", "1");
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "runOrder", "appQueryOrderDetail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = ORDER_DETAIL_SUCCESS;
                        msg.obj = JSON.parseObject(s, RunOrderInfoBean.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }
}
