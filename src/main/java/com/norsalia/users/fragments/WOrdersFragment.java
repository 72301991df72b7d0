/*
 * Shows one user's orders of a single type as a paged list, and lets the user delete some orders
 * or cancel a refund from that list. Every request builds a form map and goes through
 * OkHttpUtils.doPost. Its callbacks never touch views; they post a Message to mHandler, whose
 * switch updates the list, the error layout and the loading indicator. A refresh resets page to 1
 * and drops the adapter, so the next successful reply builds a new one, while load-more appends to
 * the current adapter. Becoming visible triggers a refresh at most once per second, and a
 * successful refund cancellation triggers one as well.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.norsalia.users.adapters.WOrderRecyclerListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.WOrderListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WOrdersFragment extends BaseFragment {

    @BindView(R.id.order_list)
    RecyclerView orderList;

    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Null until the first non-empty page arrives after a refresh; the handler checks for null to
     * choose between building and attaching a new adapter and appending to the current one.
     */
    private WOrderRecyclerListAdapter mWOrderRecyclerListAdapter;

    /**
     * Next page number to request; starts at 1, is reset to 1 by a refresh and is advanced only
     * when a reply carries at least one order.
     */
    private int page = 1;
    /**
     * Adapter position of the order last long-pressed; DEL_ORDER_SUCCESS removes the row at this
     * index, so it must still be the position of the order that was passed to deleteOrder.
     */
    private int mDelPos = 0; //选中的位置

    /**
     * Message codes for mHandler, each sent by one of the network callbacks; the cancel-refund
     * flow reports its failures with DEL_ORDER_FAIL, which hides loading and shows the bad-network
     * toast.
     */
    private static final int GET_WAIMAI_ORDERLIST_SUCCESS = 0;
    private static final int GET_WAIMAI_ORDERLIST_FAIL = 1;
    private static final int DEL_ORDER_SUCCESS = 2;
    private static final int DEL_ORDER_FAIL = 3;
    private static final int CANCEL_REFUND_SUCCESS = 10;

    /**
     * Argument key under which newInstance stores the order type and from which onCreate reads it
     * back.
     */
    private static final String KEY_ORDER_TYPE = "orderType";

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * Receives every network result and applies it to the views; because it is created without a
     * Looper argument, it runs on the looper of the thread that constructs the fragment, and the
     * callbacks below post here instead of changing views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_WAIMAI_ORDERLIST_SUCCESS:
                    hideLoading();
                    // Both the refresh and the load-more animations are finished on every outcome,
                    // because either gesture may have started this request.
                    springView.finishRefresh();
                    springView.finishLoadmore();

                    WOrderListResult wOrderListResult = (WOrderListResult) msg.obj;
                    // Only result code "0" counts as success; a null object or any other code
                    // shows the error layout, and a success with a null result object shows the
                    // empty layout.
                    if (wOrderListResult != null && "0".equals(wOrderListResult.getResultcode())) {
                        if (wOrderListResult.getResult() != null) {
                            List<WOrderListResult.ResultBean.OrderListBean> orderListBeen = wOrderListResult.getResult().getList();
                            if (orderListBeen != null && orderListBeen.size() > 0) {
                                errorLayout.showSuccess();

                                // Advances only on a non-empty page: after a refresh that returns
                                // 10 orders, page goes from 1 to 2, so the next load-more asks for
                                // page 2, while an empty reply leaves page unchanged.
                                page++;
                                // No adapter means this page follows a refresh, so a new adapter
                                // with both click listeners replaces whatever the RecyclerView was
                                // showing.
                                if (mWOrderRecyclerListAdapter == null) {
                                    mWOrderRecyclerListAdapter = new WOrderRecyclerListAdapter(mContext, orderListBeen);
                                    mWOrderRecyclerListAdapter.setOnLongClickListener(new WOrderRecyclerListAdapter.OnLongClickListener() {
                                        @Override
                                        public void onLongClick(WOrderListResult.ResultBean.OrderListBean orderBean, int pos) {
                                            // Recorded before the dialog opens, so that the delete
                                            // result later removes this row.
                                            mDelPos = pos;
                                            // Only orders whose status string equals "6" offer
                                            // deletion; a long press on any other order does
                                            // nothing.
                                            if (TextUtils.equals("6", orderBean.getStatus())) {
                                                showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                                                    @Override
                                                    public void cancelBtn() {

                                                    }

                                                    @Override
                                                    public void sureBtn() {
                                                        deleteOrder(orderBean.getOrderId());
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    mWOrderRecyclerListAdapter.setwOnCancelClickListener(new WOrderRecyclerListAdapter.WOnCancelClickListener() {
                                        @Override
                                        public void onCancelClick(WOrderListResult.ResultBean.OrderListBean orderBean) {
                                            // The cancel-refund confirmation is offered for
                                            // whichever order the adapter reports a cancel click
                                            // on; no status check is made here.
                                            showNoticeDialog("售后退款", getString(R.string.is_cancel_refund), true, true, new NoticeDialog.DialogBtnClickListener() {
                                                @Override
                                                public void cancelBtn() {

                                                }

                                                @Override
                                                public void sureBtn() {
                                                    cancelRefund(orderBean);
                                                }
                                            });
                                        }
                                    });
                                    orderList.setAdapter(mWOrderRecyclerListAdapter);
                                } else {
                                    // Appends the next page to the rows already shown.
                                    mWOrderRecyclerListAdapter.loadMore(orderListBeen);
                                }
                            } else {
                                // An empty page during load-more keeps the existing rows; only an
                                // empty first page shows the empty layout.
                                if (mWOrderRecyclerListAdapter == null) {
                                    errorLayout.showEmpty();
                                }
                            }
                        } else {
                            errorLayout.showEmpty();
                        }

                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_WAIMAI_ORDERLIST_FAIL:
                    hideLoading();
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    errorLayout.showError();
                    break;
                case DEL_ORDER_SUCCESS:
                    hideLoading();
                    // Reached only when the reply parsed to a non-null ResultBean; the row is
                    // removed only for code "0", but the server's description is toasted in either
                    // case.
                    ResultBean rb = (ResultBean) msg.obj;
                    if ("0".equals(rb.getResultcode())) {
                        if (mWOrderRecyclerListAdapter != null) {
                            mWOrderRecyclerListAdapter.delItem(mDelPos);
                        }
                    }
                    toast(rb.getResultdesc());
                    break;
                case DEL_ORDER_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // The loading indicator shown by cancelRefund stays up on success, because
                // getOrderList(true, false) does not show it again and its own result message
                // hides it; on a non-"0" code the indicator is hidden here and the server's
                // description is shown.
                case CANCEL_REFUND_SUCCESS:
                    ResultBean cancelBean = (ResultBean) msg.obj;
                    if ("0".equals(cancelBean.getResultcode())) {
                        getOrderList(true, false);
                    } else {
                        hideLoading();
                        toast(cancelBean.getResultdesc());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the order type in the arguments Bundle, the only place onCreate reads it from; a
     * fragment created without these arguments has a null getArguments(), so onCreate would throw.
     */
    public static WOrdersFragment newInstance(String orderType) {
        WOrdersFragment fragment = new WOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_TYPE, orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getArguments().getString(KEY_ORDER_TYPE);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    /**
     * Requests one page for orderType. With isRefersh set, the page counter and the adapter are
     * reset first, so the reply is shown as a fresh list; without it, the current page is
     * requested and appended. isShowLoading only decides whether the loading indicator appears,
     * since the handler hides it on both outcomes.
     */
    private void getOrderList(final boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            page = 1;
            // The old adapter stays attached to the RecyclerView until a reply sets a new one, so
            // the rows already shown remain visible while the request runs.
            mWOrderRecyclerListAdapter = null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", orderType);
        params.put("userId", ContactUtils.USERKEY);
        params.put("page", String.valueOf(page));

        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.service.example/read_interface/cmd/", "apporder", "appOrderList", params, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Reading the body consumes it, and an empty body is reported as a failure.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        WOrderListResult wOrderListResult;
                        try {
                            // Malformed JSON becomes a failure message instead of an exception
                            // escaping the callback.
                            wOrderListResult = JSON.parseObject(s, WOrderListResult.class);
                        } catch (RuntimeException e) {
                            mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                            return;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_WAIMAI_ORDERLIST_SUCCESS;
                        msg.obj = wOrderListResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                    }
                } else {
                    // Closes the unread response so that its connection is released.
                    response.close();
                    mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                }
            }
        });
    }

    /**
     * 取消退款
     */
    private void cancelRefund(WOrderListResult.ResultBean.OrderListBean orderBean) {
        // Loading is shown before the request; every outcome ends in a handler case that hides it,
        // either directly or through the list reload.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderBean.getOrderId());

        OkHttpUtils.getInstance().doPost("http://write.service.example/write_interface/cmd/", "refund", "cancalAfRefund", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    ResultBean rb = null;
                    try {
                        // Empty bodies and parse errors both leave rb null, which is reported as
                        // DEL_ORDER_FAIL and shown as a network error.
                        rb = TextUtils.isEmpty(rv) ? null : JSON.parseObject(rv, ResultBean.class);
                    } catch (RuntimeException e) {
                    }
                    if (rb != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CANCEL_REFUND_SUCCESS;
                        msg.obj = rb;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Sends the delete request by order id; the row removal happens later in the handler and uses
     * mDelPos, not the id.
     */
    private void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showLoading();
        // A parsed reply with any result code goes to DEL_ORDER_SUCCESS, which then checks the
        // code; transport errors, non-2xx statuses, empty bodies and unparseable bodies all become
        // DEL_ORDER_FAIL.
        OkHttpUtils.getInstance().doPost("http://write.service.example/write_interface/cmd/", "order", "delOrder", params, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    ResultBean rb = null;
                    try {
                        rb = TextUtils.isEmpty(s) ? null : JSON.parseObject(s, ResultBean.class);
                    } catch (RuntimeException e) {
                    }
                    if (rb != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = DEL_ORDER_SUCCESS;
                        msg.obj = rb;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuangou_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Lets the error layout switch between its own states and the refresh container.
        errorLayout.bindView(springView);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh reloads from page 1 without the loading dialog; load-more requests the
        // current page and appends it.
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

        // Separates the rows with a 10 dp gap, converted to pixels for the device density.
        orderList.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10.0F)));
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error layout reloads from page 1 and shows the loading dialog.
                getOrderList(true, true);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshOrderList() {
        page = 1;
    }

    private void loadMore() {
    }

    /**
     * Time in milliseconds of the last refresh started by onSupportVisible; it starts at 0, so the
     * first time the fragment becomes visible always loads.
     */
    private long lastClickTime = 0L;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        long now = System.currentTimeMillis();
        // Throttles refreshes: becoming visible at 5000 ms and again at 5600 ms gives a gap of 600
        // ms, so the second call is skipped. The first list load comes from here, because initData
        // and onFragmentFirstVisible do not request anything.
        if ((now - lastClickTime) > 1000L) {
            lastClickTime = now;
            getOrderList(true, true);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
}
