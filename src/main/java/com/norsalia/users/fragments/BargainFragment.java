/*
 * Pages through the user's bargain orders for the list type in bargainType and lets the user open,
 * cancel, delete or share an order. The OkHttp callbacks only parse the body and post a Message to
 * mHandler, which does all view work, advances page and builds or extends the adapter. Lists are
 * read through getOrderList from the read endpoint; cancel and delete go through post to the write
 * endpoint, tagged with the what code the handler switches on. A successful cancel reloads from
 * page 1, while a successful delete removes the row at mDelPos locally.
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupOrderDetailAct;
import com.norsalia.users.adapters.BargainListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BargainOrderListResult;
import com.norsalia.users.beans.BargainType;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 砍价团订单列表（一个页签），数量信息发给 BargainOrderListFragment 显示红点
 */
public class BargainFragment extends BaseFragment {
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.order_list)
    RecyclerView orderList;

    private static final String KEY_TYPE = "bargainType";
    /**
     * The *_SUCCESS codes only mean a body arrived; the handler still checks resultcode. FAIL is
     * sent only by write requests.
     */
    private static final int GET_ORDERLIST_SUCCESS = 0;
    private static final int GET_ORDERLIST_FAIL = 1;
    private static final int DEL_ORDER_SUCCESS = 2;
    private static final int CANCEL_ORDER_SUCCESS = 3;
    private static final int FAIL = 4;

    private BargainType bargainType;
    private BargainListAdapter bargainListAdapter;
    /**
     * Next page to request, reset to 1 by a refresh; after page 1 returns rows it becomes 2, so
     * load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Set when a delete is confirmed and read when its reply arrives; a second delete before the
     * first reply overwrites it.
     */
    private int mDelPos = 0;

    /**
     * The type is stored as a Serializable under KEY_TYPE and read back in initParms.
     */
    public static BargainFragment newInstance(BargainType bargainType) {
        BargainFragment fragment = new BargainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, bargainType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDERLIST_SUCCESS:
                    hideLoading();
                    // With no bound views nothing can be drawn, so the reply is dropped once the
                    // overlay is hidden.
                    if (springView == null) {
                        return;
                    }
                    // The same reply serves pull-to-refresh and load-more, so both are stopped.
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    BargainOrderListResult result = (BargainOrderListResult) msg.obj;
                    // Anything other than resultcode "0" with a result object shows the error
                    // layout.
                    if ("0".equals(result.getResultcode()) && result.getResult() != null) {
                        // The info object is posted on the default EventBus before the list is
                        // handled, so subscribers get counts even for an empty page.
                        if (result.getResult().getInfo() != null) {
                            //刷新页签红点
                            EventBus.getDefault().post(result.getResult().getInfo());
                        }
                        List<BargainOrderListResult.ResultBean.OrderListBean> list = result.getResult().getList();
                        if (list != null && list.size() > 0) {
                            errorLayout.showSuccess();
                            // page advances only here, so an empty page leaves it as it was and
                            // the next load-more asks for the same page again.
                            page++;
                            // A null adapter means the first page since a refresh, because
                            // getOrderList cleared it, so a new adapter is built, wired and
                            // attached; otherwise the rows are appended.
                            if (bargainListAdapter == null) {
                                bargainListAdapter = new BargainListAdapter(mContext, list);
                                setListeners();
                                orderList.setAdapter(bargainListAdapter);
                            } else {
                                bargainListAdapter.loadMore(list);
                            }
                        } else if (bargainListAdapter == null) {
                            // The empty view shows only when no rows are on screen; an empty
                            // load-more keeps the current list.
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
                    if ("0".equals(delBean.getResultcode())) {
                        if (bargainListAdapter != null) {
                            // The row is removed locally without a refetch, so page is left
                            // unchanged.
                            bargainListAdapter.delItem(mDelPos);
                        }
                    } else {
                        toast(delBean.getResultdesc());
                    }
                    break;
                case CANCEL_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean cancelBean = (ResultBean) msg.obj;
                    if ("0".equals(cancelBean.getResultcode())) {
                        // A cancelled order changes state, so the list reloads from page 1 without
                        // the overlay.
                        getOrderList(true, false);
                    } else {
                        toast(cancelBean.getResultdesc());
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
        // Pull-to-refresh restarts quietly at page 1, load-more asks for the current page, and the
        // error button restarts with the overlay shown.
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
                getOrderList(true, true);
            }
        });
    }

    @Override
    protected void initData() {
        getOrderList(true, true);
    }

    @Override
    public void initParms(Bundle parms) {
        // If the argument is missing, bargainType stays null and getOrderList does nothing.
        bargainType = (BargainType) parms.getSerializable(KEY_TYPE);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Runs once for each new adapter, since a refresh discards the old adapter together with its
     * listeners.
     */
    private void setListeners() {
        bargainListAdapter.setOnClickListener(new BargainListAdapter.OnClickListener() {
            @Override
            public void onClick(BargainOrderListResult.ResultBean.OrderListBean orderListBean) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderListBean.getOrderId());
                bundle.putString("state", orderListBean.getStatusStr());
                startActivity(BargainGroupOrderDetailAct.class, bundle);
            }
        });
        bargainListAdapter.setOnCancelListener(new BargainListAdapter.OnCancelListener() {
            @Override
            public void onCancel(final String orderId) {
                // Only the dialog's confirm button sends the cancel request; its cancel button
                // does nothing.
                showNoticeDialog("取消订单", "确定要取消该订单吗？", true, true, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        closeOrder(orderId);
                    }
                });
            }
        });
        bargainListAdapter.setOnDeleteClickListener(new BargainListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClickListener(final BargainOrderListResult.ResultBean.OrderListBean orderListBean, final int position) {
                showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        // The position is stored on confirm, so it matches the order actually sent
                        // to deleteOrder.
                        mDelPos = position;
                        deleteOrder(orderListBean.getOrderId());
                    }
                });
            }
        });
        bargainListAdapter.setOnShareListener(new BargainListAdapter.OnShareListener() {
            @Override
            public void onShare(final BargainOrderListResult.ResultBean.OrderListBean orderListBean) {
                showShareActionSheetWithBBS(getActivity(), false, new SharePopupWindow.OnShareClickListener() {
                    @Override
                    public void onClick(int id) {
                        share(id, orderListBean);
                    }
                });
            }
        });
    }

    /**
     * 1 微信，2 朋友圈，3 QQ，4 QQ空间
     */
    private void share(int id, BargainOrderListResult.ResultBean.OrderListBean orderListBean) {
        String url = ContactUtils.getShareOrderUrl(orderListBean.getOrderId());
        String title = "优惠购买机会跟你分享！“" + orderListBean.getGoodsName() + "”";
        String desc = orderListBean.getShopName();
        SHARE_MEDIA media;
        switch (id) {
            case 1:
            case 2:
                // Both WeChat targets need the WeChat app; without it the user gets a toast and
                // nothing is shared.
                if (!Tools.isWeixinAvilible(mContext)) {
                    toast("请安装微信客户端");
                    return;
                }
                // For example id 2 gives WEIXIN_CIRCLE; an id outside 1 to 4 returns without
                // sharing.
                media = id == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                media = SHARE_MEDIA.QQ;
                break;
            case 4:
                media = SHARE_MEDIA.QZONE;
                break;
            default:
                return;
        }
        ShareUtils.shareWeb(getActivity(), url, title, desc, orderListBean.getPicture(), R.drawable.share_app_logo, media);
    }

    /**
     * isRefresh restarts at page 1 and drops the adapter; isShowLoading only controls the overlay.
     */
    public void getOrderList(boolean isRefresh, boolean isShowLoading) {
        if (orderList == null || bargainType == null) {
            return;
        }
        if (isRefresh) {
            // The old rows stay on screen until the reply, and the next success then builds a new
            // adapter instead of appending.
            page = 1;
            bargainListAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("listType", bargainType.getQueryType());
        // orderType "5" 砍价团
        params.put("orderType", "5");
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "orderpk", "queryUserPKOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body; an empty string counts as a failure.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ORDERLIST_SUCCESS;
                        msg.obj = JSON.parseObject(s, BargainOrderListResult.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                // Reached only for a non-2xx status or an empty body.
                response.close();
                mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
            }
        });
    }

    /**
     * The reply comes back as CANCEL_ORDER_SUCCESS, whose case reloads the list.
     */
    private void closeOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", "2");
        post("pkOrder", "closePKOrder", params, CANCEL_ORDER_SUCCESS);
    }

    /**
     * The reply comes back as DEL_ORDER_SUCCESS, which removes the row stored in mDelPos.
     */
    private void deleteOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        post("pkOrder", "kDelOrder", params, DEL_ORDER_SUCCESS);
    }

    /**
     * Shared write helper: any non-empty body is parsed into ResultBean and sent under the
     * caller's what code, while network errors, non-2xx statuses and empty bodies all become FAIL.
     */
    private void post(String modular, String requestname, HashMap<String, String> params, final int what) {
        OkHttpUtils.getInstance().doPost("http://write.api.example/write_interface/cmd/", modular, requestname, params, new Callback() {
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
                response.close();
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }
}
