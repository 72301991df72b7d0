/*
 * Shows the user's group-buy orders page by page, lets refunded orders be deleted by long press,
 * and books a service time through a day and half-day picker. Every request replies to mHandler
 * with a message whose what picks the branch: a list page, a delete reply, a booking reply, or one
 * of two failure codes. The list reloads from page 1 each time the fragment becomes visible. A
 * refresh drops the adapter so the next non-empty reply builds a new one and attaches its
 * listeners, while load-more appends to it. A successful booking reloads the list.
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.TOrderListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.TOrderListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.WheelViewDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 订单中心-团购订单
 */
public class TMainPageOrderFragment extends BaseFragment {
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.order_list)
    RecyclerView orderList;

    /**
     * GET_ORDERLIST_FAIL switches the page to the error layout, while FAIL is the network failure
     * of a write request and only shows a toast.
     */
    private static final int GET_ORDERLIST_SUCCESS = 0;
    private static final int GET_ORDERLIST_FAIL = 1;
    private static final int DEL_ORDER_SUCCESS = 2;
    private static final int PRE_ORDER_SUCCESS = 3;
    private static final int FAIL = 4;

    private TOrderListAdapter tOrderListAdapter;
    /**
     * 1 after a refresh, plus one for each non-empty page received.
     */
    private int page = 1;
    /**
     * Position of the latest order confirmed for deletion. The delete reply removes this row, so
     * it must be set before deleteOrder is called.
     */
    private int mDelPos = 0;
    private List<String> timeList = new ArrayList<>();
    /**
     * Plain date strings kept parallel to the labels in timeList; the picked wheel position
     * indexes both.
     */
    private List<String> timeStrList = new ArrayList<>();
    private List<String> dateList = new ArrayList<>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDERLIST_SUCCESS:
                    // Loading is hidden before the null check so a late reply still clears the
                    // overlay.
                    hideLoading();
                    if (springView == null) {
                        return;
                    }
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    TOrderListResult result = (TOrderListResult) msg.obj;
                    if ("0".equals(result.getResultcode())) {
                        // A missing result gives a null list, which is handled like an empty one.
                        List<TOrderListResult.ResultBean.TOrderItemBean> list = result.getResult() == null ? null : result.getResult().getList();
                        if (list != null && list.size() > 0) {
                            errorLayout.showSuccess();
                            page++;
                            // A null adapter means this is the first page after a refresh, so a
                            // new adapter is built from it and its listeners are attached.
                            if (tOrderListAdapter == null) {
                                tOrderListAdapter = new TOrderListAdapter(mContext, list);
                                setListeners();
                                orderList.setAdapter(tOrderListAdapter);
                            } else {
                                tOrderListAdapter.loadMore(list);
                            }
                        } else if (tOrderListAdapter == null) {
                            orderList.setAdapter(null);
                            errorLayout.showEmpty();
                        }
                    } else {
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
                    // The row is removed only if the server accepted the delete and an adapter is
                    // still held; the server's description is shown either way.
                    if ("0".equals(delBean.getResultcode()) && tOrderListAdapter != null) {
                        tOrderListAdapter.delItem(mDelPos);
                    }
                    toast(delBean.getResultdesc());
                    break;
                case PRE_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean preBean = (ResultBean) msg.obj;
                    toast(preBean.getResultdesc());
                    // A confirmed booking reloads page 1 without the overlay, so the order's new
                    // state appears.
                    if ("0".equals(preBean.getResultcode())) {
                        getOrderList(true, false);
                    }
                    break;
                case FAIL:
                    hideLoading();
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
        orderList.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2),
                Tools.dip2px(mContext, 10.0F)));
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderList(true, false);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getOrderList(false, false);
            }
        });
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying reloads page 1 and shows the loading overlay.
                getOrderList(true, true);
            }
        });
    }

    /**
     * The first load happens in onSupportVisible, not here.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Reloads page 1 with the overlay every time the fragment becomes visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getOrderList(true, true);
    }

    private void setListeners() {
        // A long press offers deletion only for status "4"; other orders ignore it.
        tOrderListAdapter.setOnLongClickListener(new TOrderListAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(final TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean, final int pos) {
                // 已退款的订单可以删除
                if ("4".equals(tOrderItemBean.getStatus())) {
                    showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            // The position is saved only on confirm, right before the request is
                            // sent.
                            mDelPos = pos;
                            deleteOrder(tOrderItemBean.getOrderId(), tOrderItemBean.getStatus());
                        }
                    });
                }
            }
        });
        tOrderListAdapter.setServicePreListener(new TOrderListAdapter.ServicePreListener() {
            @Override
            public void servicePre(TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean) {
                // Opens the booking picker for this order.
                showDialog(tOrderItemBean.getOrderId());
            }
        });
    }

    public void getOrderList(boolean isRefresh, boolean isShowLoading) {
        // Nothing is sent while the list view is not bound.
        if (orderList == null) {
            return;
        }
        if (isRefresh) {
            page = 1;
            // Dropping the adapter tells the handler to build a fresh one from the first reply,
            // replacing the old rows instead of appending to them.
            tOrderListAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "grouporder", "groupOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ORDERLIST_SUCCESS;
                        msg.obj = JSON.parseObject(s, TOrderListResult.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                // On an unsuccessful status or an empty body the body is closed and the error
                // layout is shown.
                response.body().close();
                mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
            }
        });
    }

    /**
     * The reply is handled under DEL_ORDER_SUCCESS, which removes the row at mDelPos.
     */
    private void deleteOrder(String orderId, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("status", status);
        post("delGroupOrder", params, DEL_ORDER_SUCCESS);
    }

    /**
     * 七天可选，上午/下午
     */
    private void showDialog(final String orderId) {
        // The lists are rebuilt on every opening so repeated openings do not pile up entries.
        dateList.clear();
        dateList.add("上午");
        dateList.add("下午");
        timeList.clear();
        timeStrList.clear();
        // i is the day offset from 0 to 6. Offset 0 is labelled "今天" (today) and 1 "明天"
        // (tomorrow); offsets 2 to 6 show Tools.getOldDate(i) followed by its weekday.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                timeList.add("今天");
            } else if (i == 1) {
                timeList.add("明天");
            } else {
                timeList.add(Tools.getOldDate(i) + "  " + Tools.getDayofWeek(Tools.getOldDate(i)));
            }
            // Whatever label is shown, the request gets the plain date string for that offset.
            timeStrList.add(Tools.getOldDate(i));
        }
        WheelViewDialog dialog = new WheelViewDialog(mContext, timeList, dateList);
        dialog.setOnSelectedListener(new WheelViewDialog.OnSelectedListener() {
            @Override
            public void getData(int position, String date) {
                HashMap<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("reserveTime", timeStrList.get(position));
                // "上午" (morning) is sent as "1"; anything else, that is "下午" (afternoon), is sent
                // as "2".
                params.put("timeInterval", "上午".equals(date) ? "1" : "2");
                post("reserveSetMeal", params, PRE_ORDER_SUCCESS);
            }
        });
        dialog.show();
    }

    /**
     * Shared write request for deleting and booking. what chooses the handler branch for a good
     * reply, and every reply is parsed as a plain ResultBean. Network errors and empty bodies
     * become FAIL, which shows a bad-network toast.
     */
    private void post(String requestname, HashMap<String, String> params, final int what) {
        // The overlay shown here is hidden by whichever handler branch the reply reaches.
        showLoading();
        OkHttpUtils.getInstance().doPost("http://write.example/write_interface/cmd/", "order", requestname, params, new Callback() {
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
                        msg.what = what;
                        msg.obj = JSON.parseObject(s, ResultBean.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                response.body().close();
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }
}
