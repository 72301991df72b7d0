/*
 * Shows one tab of the user's group-buy orders in a paged, pull-to-refresh list and runs each
 * order action (pay, share, refund, confirm receipt, review, cancel, close, delete). Every network
 * call runs on an OkHttp callback thread, turns the JSON reply into a bean, and posts it with a
 * message code to mHandler; the handler updates the list and dialogs and starts the next screen.
 * The fields page and pinTuanOrderListAdapter hold the paging state, and cancelPosition,
 * delposition, delorderid, payorderid and missingNumber carry the clicked row between a click, its
 * confirm dialog and the reply. initParms must run before any query, since every list request
 * reads pinTuanOrderType.
 */
package com.norsalia.users.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddCommentAct;
import com.norsalia.users.activitys.PinTuanOrderDetailAct;
import com.norsalia.users.activitys.PinTuanRefundAct;
import com.norsalia.users.activitys.PinTuanWriteAppriseAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.PinTuanOrderListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.DelOrderBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.PinTuanOrderType;
import com.norsalia.users.beans.UserOrderPInfo;
import com.norsalia.users.beans.UserPKGroupInfo;
import com.norsalia.users.beans.UserPKOrderList;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.event.PinTuanCount;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.SharePopupWindow;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * List fragment for a single order filter, chosen by the PinTuanOrderType passed in its arguments
 * under "info".
 */
public class PinTuanOrderFragment extends BaseFragment{
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.order_list)
    RecyclerView orderList;


    /**
     * Null means no page is shown yet: a refresh sets it to null, and the first non-empty page
     * builds it and attaches all row listeners. Later pages are appended to it.
     */
    PinTuanOrderListAdapter pinTuanOrderListAdapter;
    /**
     * Filter for this tab; its getQueryType() is sent as listType on every list request, so it
     * must be set before a refresh or load-more fires.
     */
    PinTuanOrderType pinTuanOrderType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pintuan_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Ties the state layout to the refresh container; the handler later calls showSuccess,
        // showEmpty and showError on it to swap what is visible.
        errorLayout.bindView(springView);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        // Vertical divider between order cards, 10 dp converted to pixels for the device density.
        orderList.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2),
                Tools.dip2px(mContext, 10.0F)));
    }

    @Override
    protected void initData() {
        // Pull-down reloads from page 1 and drops the current adapter, so the list is rebuilt from
        // scratch.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryUserPKOrderList(true, pinTuanOrderType.getQueryType());
            }
        });
        // Pull-up asks for the page number currently held in page, which the last success already
        // advanced, and keeps the adapter so rows are appended.
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryUserPKOrderList(false, pinTuanOrderType.getQueryType());
            }
        });
        // The retry button on the error state does a full refresh, the same as a pull-down.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryUserPKOrderList(true, pinTuanOrderType.getQueryType());
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {
        // getArguments() must carry a PinTuanOrderType under "info"; otherwise pinTuanOrderType
        // stays null and the first query fails on getQueryType().
        pinTuanOrderType = (PinTuanOrderType) getArguments().getSerializable("info");
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Message codes that pair each request with its branch in mHandler; the *_FAIL codes all share
     * one branch.
     */
    private static final int DEL_SUCCESS = 1;
    private static final int DEL_FAIL = 2;
    private static final int GET_ORDERS_COUNT_SUCCESS = 0;
    private static final int GOODS_SUCCESS = 5;
    private static final int GOODS_FAIL = 6;
    private static final int CANCEL_ORDER_SUCCESS = 7;
    private static final int CANCEL_ORDER_FAIL = 8;
    private static final int CLOSE_SUCCESS = 9;
    private static final int CLOSE_FAIL = 10;
    private static final int SUCCESS = 11;
    private static final int FAIL = 12;
    private static final int Confirm_SUCCESS = 13;
    private static final int Confirm_FAIL = 14;
    private static final int ORDER_SUCCESS = 15;
    private static final int ORDER_FAIL = 16;
    /**
     * Row index of the last order whose action button was pressed; the close and confirm-receipt
     * replies use it to update that row's status in place.
     */
    private int cancelPosition = 0;//点击订单按钮的位置
    /**
     * Created while the fragment is constructed, so it is bound to that thread's looper; the
     * OkHttp callbacks post here so adapter, dialog and refresh-layout work runs on that thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Delete reply: resultcode "0" removes the row at delposition, the index stored
                // when the delete dialog was opened; any other code shows the server's resultdesc.
                case DEL_SUCCESS:
                    DelOrderBean delOrderBean = (DelOrderBean) msg.obj;
                    if ("0".equals(delOrderBean.resultcode)) {
                        if (null!=pinTuanOrderListAdapter){
                            pinTuanOrderListAdapter.revome(delposition);
                        }
                    } else {
                        toast(delOrderBean.resultdesc);
                    }
                    break;
                // Transport failure or non-2xx reply for delete, close, cancel-refund, group-info,
                // refund-info and confirm-receipt: a network toast and the spinner is hidden.
                case DEL_FAIL:
                case CLOSE_FAIL:
                case CANCEL_ORDER_FAIL:
                case FAIL:
                case ORDER_FAIL:
                    toast(R.string.bad_network);
                    hideLoading();
                    break;
                // List page reply. The unread counts go out on the EventBus first, then the list
                // is built or appended, or the empty or error state is shown.
                case GOODS_SUCCESS:
                    UserPKOrderList userPKOrderList = (UserPKOrderList) msg.obj;
                    //请求成功
                    if ("0".equals(userPKOrderList.resultcode)) {
                        //刷新首页红点显示
                        EventBus.getDefault().post(new PinTuanCount(userPKOrderList.result.info.notEvaluateNum,
                                userPKOrderList.result.info.notPayNum,userPKOrderList.result.info.receiveNum));

                        // page is advanced on every reply with resultcode "0", even an empty one,
                        // so the next load-more asks for the following page.
                        springView.finishRefresh();
                        page++;

                        // A missing or empty list counts the same as no results.
                        if (userPKOrderList.result.list != null && userPKOrderList.result.list.size() > 0) {
                            // No adapter means this is the first page after a refresh, so the
                            // no-more-data footer is cleared and the adapter and all row listeners
                            // are set up.
                            if (pinTuanOrderListAdapter == null) {
                                springView.resetNoMoreData();
                                errorLayout.showSuccess();
                                // The footer is first set to "more may follow". If the first page
                                // already holds the server's total, it is then switched to
                                // no-more-data: for example, count 8 with 8 rows returned means
                                // there is nothing more to load.
                                springView.finishLoadmore(0, true, false);
                                pinTuanOrderListAdapter = new PinTuanOrderListAdapter(mContext, userPKOrderList.result.list);
                                if (pinTuanOrderListAdapter.getSize() == userPKOrderList.result.count) {
                                    springView.finishLoadmore(0, true, true);
                                }
                                orderList.setAdapter(pinTuanOrderListAdapter);
                                // Long-press stores the order id and row, then asks for delete
                                // confirmation; showdeletedialog reads both fields when the user
                                // confirms.
                                pinTuanOrderListAdapter.setLongClickListener(new PinTuanOrderListAdapter.OnLongClickListener() {
                                    @Override
                                    public void onLongClick(String orderId, int Position) {
                                        delorderid = orderId;
                                        delposition = Position;
                                        showdeletedialog();
                                    }
                                });
                                // Tapping a card opens the detail screen with the order id as a
                                // string.
                                pinTuanOrderListAdapter.setOrderClick(new PinTuanOrderListAdapter.OrderClick() {
                                    @Override
                                    public void click(UserPKOrderList.Result.ListInfo bean) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", bean.orderId + "");
                                        startActivity(PinTuanOrderDetailAct.class,bundle);
                                    }
                                });
                                // The order buttons; each one branches on the integer status the
                                // adapter passes for that row.
                                pinTuanOrderListAdapter.setButtonClickListener(new PinTuanOrderListAdapter.OnButtonClickListener() {
                                    // The cancel button records the row and asks for confirmation;
                                    // the confirmed close reply marks that row with status 6.
                                    @Override
                                    public void oncancel(int statusStr, String orderId, int Position) {
                                        cancelPosition = Position;
                                        showcancledialog(orderId);
                                    }

                                    // Several ifs instead of else-ifs, but each value matches at
                                    // most one branch; values with no branch, such as 6, do
                                    // nothing.
                                    @Override
                                    public void onClick(int statusStr, String orderId,
                                                        int Position, UserPKOrderList.Result.ListInfo bean) {
                                        cancelPosition = Position;
                                        // Status 1 goes straight to payment as order type "5";
                                        // isSingleBuy is false only when the bean says "0", so
                                        // null or any other value means a single buy.
                                        if (statusStr == 1) {
                                            payorderid = orderId;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("orderType", "5");
                                            bundle.putString("orderId", payorderid);
                                            if ("0".equals(bean.isSingleBuy)) {
                                                bundle.putBoolean("isSingleBuy", false);
                                            } else {
                                                bundle.putBoolean("isSingleBuy", true);
                                            }
                                            startActivity(WOrderPayAct.class, bundle);
                                        }
                                        // Status 2 shares the group. missingNumber is saved here
                                        // because the share title is built later, inside the popup
                                        // click.
                                        if (statusStr == 2){
                                            missingNumber=bean.missingNumber;
                                            showshare(bean.groupId,bean.goodsId, bean.goodsName, bean.groupNumber,
                                                    bean.goodsPrice,bean.picture,bean.orderId,bean.minGroupPrice);
                                        }

                                        // Status 3 first fetches refund info; the ORDER_SUCCESS
                                        // branch then opens the refund screen with it.
                                        if (statusStr==3){
                                            queryUserOrderPInfo(bean.orderId);
                                        }
                                        // Status 4 confirms receipt after a dialog; on success the
                                        // row at cancelPosition is set to status 5.
                                        if (statusStr == 4) {
                                            showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff,
                                                    "", 0, "\n是否确认收货？\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                                        @Override
                                                        public void cancelBtn() {

                                                        }

                                                        @Override
                                                        public void sureBtn() {
                                                            pConfirmOrder(orderId);
                                                        }
                                                    });
                                        }


                                        // Status 5 opens the review screen with order id, dispatch
                                        // mode and picture.
                                        if (statusStr==5){
                                            Bundle bundle = new Bundle();
                                            bundle.putString("orderId", bean.orderId);
                                            bundle.putString("dispatchMode", bean.dispatchMode);
                                            bundle.putString("picture", bean.picture);
                                            startActivity(PinTuanWriteAppriseAct.class,bundle);
                                        }
                                        // Status 7 withdraws a refund request after a warning
                                        // dialog; a successful reply reloads the whole list
                                        // instead of patching one row.
                                        if (statusStr == 7) {
                                            showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff,
                                                    "", 0, "\n取消后无法再次申请退款，是否确定取消退款？\n", R.color.color_333333, Gravity.CENTER,
                                                    new NoticeDialog.DialogBtnClickListener() {
                                                        @Override
                                                        public void cancelBtn() {

                                                        }

                                                        @Override
                                                        public void sureBtn() {
                                                            cancelPOrder(orderId);
                                                        }
                                                    });
                                        }
                                        if (statusStr == 8) {//删除订单
                                            delorderid = orderId;
                                            delposition = Position;
                                            showdeletedialog();
                                        }
                                    }

                                    // Shop name tap opens the group-buy shop page for that shopId.
                                    @Override
                                    public void shopClick(String shopId) {
                                        Bundle shopbundle = new Bundle();
                                        shopbundle.putString("shopId",shopId);
                                        startActivity(PinTuanShopDetailAct.class,shopbundle);
                                    }

                                    // Follow-up review goes to the comment screen keyed by the
                                    // row's evaluateId.
                                    @Override
                                    public void addPEvalappend(UserPKOrderList.Result.ListInfo bean) {
                                        Bundle shopbundle = new Bundle();
                                        shopbundle.putString("evalId",bean.evaluateId);
                                        shopbundle.putString("goodsName",bean.goodsName);
                                        shopbundle.putString("picture",bean.picture);
                                        startActivity(AddCommentAct.class,shopbundle);

                                    }
                                });
                            } else {
                                // Later pages are appended. The footer stays "more may follow"
                                // here; only an empty page ends paging.
                                pinTuanOrderListAdapter.loadMore(userPKOrderList.result.list);
                                springView.finishLoadmore(0, true, false);
                            }
                        } else {
                            // An empty page with no adapter means the filter has no orders at all.
                            if (pinTuanOrderListAdapter == null) {
                                errorLayout.showEmpty();
                            } else {
                                // page was already advanced above, so it is at least 2 here and an
                                // empty page after loaded rows ends paging.
                                if (page!=1){
                                    springView.finishLoadmore(0, true, true);
                                }
                            }
                        }
                    } else {
                        // resultcode other than "0" on the list swaps to the error layout and
                        // stops both refresh indicators, so neither spinner is left running.
                        errorLayout.showError();
                        springView.finishRefresh();
                        springView.finishLoadmore();
                    }
                    break;
                // Transport failure for the list also stops both refresh animations, besides the
                // toast and hiding the spinner.
                case GOODS_FAIL:
                    toast(R.string.bad_network);
                    hideLoading();
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    break;
                // Refund-withdraw reply: on "0" the list is reloaded from page 1. resultdesc is
                // shown either way, so the user also sees the server's success text.
                case CANCEL_ORDER_SUCCESS:
                    DelOrderBean orderBean = (DelOrderBean) msg.obj;
                    if("0".equals(orderBean.resultcode)){
                        queryUserPKOrderList(true, pinTuanOrderType.getQueryType());
                    }
                    toast(orderBean.resultdesc);
                    break;
                // Close reply: on "0" the row at cancelPosition is patched to status 6 without a
                // reload.
                case CLOSE_SUCCESS://关闭订单
                    DelOrderBean delOrderBean1 = (DelOrderBean) msg.obj;
                    if ("0".equals(delOrderBean1.resultcode)) {
                        if (null!=pinTuanOrderListAdapter){
                            pinTuanOrderListAdapter.UpdateStatus(cancelPosition, 6);
                        }
                    }else {
                        toast(delOrderBean1.resultdesc);
                    }
                    break;
                // Group-info reply: a group status of "2" shows a notice dialog with only an OK
                // button; otherwise it goes to payment for payorderid.
                case SUCCESS:
                    UserPKGroupInfo userPKGroupInfo = (UserPKGroupInfo) msg.obj;
                    if ("0".equals(userPKGroupInfo.resultcode)) {
                        if ("2".equals(userPKGroupInfo.result.info.status)){
                            showNoticeDialog(0, 0, R.string.got_it, R.color.color_34aeff, "温馨提示", R.color.color_333333,
                                    "\n哇哦，你来晚了一步!?\n你所参加的拼团已成团，试试重新参团把。\n", R.color.color_666666,
                                    Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                        @Override
                                        public void cancelBtn() {

                                        }

                                        @Override
                                        public void sureBtn() {


                                        }
                                    });
                        } else {
                            // isSingleBuy here is true only for isSingle "1", the reverse default
                            // of the status-1 branch, which tests isSingleBuy against "0".
                            Bundle bundle = new Bundle();
                            bundle.putString("orderType", "5");
                            bundle.putString("orderId", payorderid);
                            if ("1".equals(userPKGroupInfo.result.info.isSingle)) {
                                bundle.putBoolean("isSingleBuy", true);
                            } else {
                                bundle.putBoolean("isSingleBuy", false);
                            }
                            startActivity(WOrderPayAct.class, bundle);
                        }
                    } else {
                        toast(userPKGroupInfo.resultdesc);
                    }
                    break;
                // Confirm-receipt reply: on "0" the row at cancelPosition becomes status 5; other
                // codes show resultdesc.
                case Confirm_SUCCESS:
                    DelOrderBean ConfirmOrderBean = (DelOrderBean) msg.obj;
                    if ("0".equals(ConfirmOrderBean.resultcode)) {
                        if (null!=pinTuanOrderListAdapter){
                            pinTuanOrderListAdapter.UpdateStatus(cancelPosition, 5);
                        }
                    }else {
                        toast(ConfirmOrderBean.resultdesc);
                    }
                    break;
                // Refund-info reply: only resultcode "0" opens the refund screen, passing the
                // whole result under "info"; other codes are dropped silently.
                case ORDER_SUCCESS:
                    UserOrderPInfo userOrderPInfo = (UserOrderPInfo) msg.obj;
                    if ("0".equals(userOrderPInfo.resultcode)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", userOrderPInfo.result);
                        startActivity(PinTuanRefundAct.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 1-based page to request next; reset by refresh and advanced by each list reply with
     * resultcode "0".
     */
    int page = 1;

    /**
     * Loads one page of group-buy orders for listType. isRefresh resets page to 1 and drops the
     * adapter before the request, so the reply rebuilds the list; otherwise the current page is
     * appended.
     */
    public void queryUserPKOrderList(boolean isRefresh, String listType) {
        showLoading();
        if (isRefresh) {
            page = 1;
            pinTuanOrderListAdapter = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("listType", listType);
        // orderType "4" is sent on every list request.
        params.put("orderType", "4");
        OkHttpUtils.getInstance().doPost("https://read.api.example/read_interface/cmd/",
                "orderpk",
                "queryUserPKOrderList",
                params,
                new Callback() {

                    // Transport errors such as timeouts or no connection take the same path as a
                    // non-2xx status.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GOODS_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // A non-2xx status or a body that fails to read is handled like a
                            // network failure.
                            if (response.isSuccessful()) {
                                // The spinner is hidden from the callback thread before parsing;
                                // the message carries the parsed bean, even one whose resultcode
                                // is not "0".
                                hideLoading();
                                String str = response.body().string();
                                Log.i("test2", str);
                                UserPKOrderList userPKOrderList = new UserPKOrderList();
                                JsonHelper.JSON(userPKOrderList, str);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GOODS_SUCCESS;
                                msg.obj = userPKOrderList;
                                mHandler.sendMessage(msg);
                            } else {
                                response.close();
                                mHandler.sendEmptyMessage(GOODS_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(GOODS_FAIL);
                        }
                    }
                });
    }

    /**
     * Confirmation before closing an unpaid order; only the sure button sends the request.
     */
    public void showcancledialog(final String orderId) {
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff,
                "", 0, "\n确定取消订单?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        closePKOrder(orderId);
                    }
                });
    }

    /**
     * Confirmation for delete; it takes no arguments and uses delorderid, so callers must set
     * delorderid and delposition first.
     */
    public void showdeletedialog() {
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff,
                "", 0, "\n确定删除订单?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        pDelOrder(delorderid);
                    }
                });
    }


    /**
     * Deletes one order; a success message carries the bean, and the handler removes row
     * delposition only when resultcode is "0".
     */
    public void pDelOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/",
                "pkOrder",
                "pDelOrder",
                params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(DEL_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                String str = response.body().string();
                                DelOrderBean delOrderBean = new DelOrderBean();
                                JsonHelper.JSON(delOrderBean, str);
                                Message msg = mHandler.obtainMessage();
                                msg.what = DEL_SUCCESS;
                                msg.obj = delOrderBean;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(DEL_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Closes an order; the reply is handled as CLOSE_SUCCESS or CLOSE_FAIL.
     */
    public void closePKOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // type "1" is always sent with the close request.
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/",
                "pkOrder",
                "closePKOrder",
                params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(CLOSE_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                String str = response.body().string();
                                DelOrderBean delOrderBean = new DelOrderBean();
                                JsonHelper.JSON(delOrderBean, str);
                                Message msg = mHandler.obtainMessage();
                                msg.what = CLOSE_SUCCESS;
                                msg.obj = delOrderBean;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(CLOSE_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Withdraws a refund request; an empty 2xx body is treated as a failure, not parsed.
     */
    private void cancelPOrder(String orderId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/",
                "pkOrder",
                "cancelPOrder",
                params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            hideLoading();
                            String rv = response.body().string();

                            // TextUtils.isEmpty covers both null and "" bodies, so the parser
                            // never gets an empty string.
                            if (!TextUtils.isEmpty(rv)) {
                                DelOrderBean orderBean = new DelOrderBean();
                                JsonHelper.JSON(orderBean, rv);
                                Message msg = mHandler.obtainMessage();
                                msg.what = CANCEL_ORDER_SUCCESS;
                                msg.obj = orderBean;
                                msg.sendToTarget();

                            } else {
                                mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
                        }
                    }
                });

    }
    /**
     * Row state kept between a click, its dialog and the server reply: payorderid for payment
     * after the group check, delorderid and delposition for delete.
     */
    private String payorderid;
    private String delorderid;
    private int delposition;
    /**
     * Asks for group status with queryType "2"; an empty 2xx body goes to FAIL, and a parsed reply
     * goes to the SUCCESS branch above.
     */
    private void queryUserPKGroupInfo(String orderId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "4");
        params.put("orderId", orderId);
        params.put("queryType", "2");
        OkHttpUtils.getInstance().doPost("https://read.api.example/read_interface/cmd/",
                "orderpk",
                "queryUserPKGroupInfo",
                params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            hideLoading();
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                UserPKGroupInfo userPKGroupInfo = new UserPKGroupInfo();
                                JsonHelper.JSON(userPKGroupInfo, rv);
                                Message msg = mHandler.obtainMessage();
                                msg.what = SUCCESS;
                                msg.obj = userPKGroupInfo;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(FAIL);
                        }
                    }
                });

    }
    /**
     * Confirms receipt of an order; success goes to Confirm_SUCCESS, which patches the row at
     * cancelPosition.
     */
    public void pConfirmOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.api.example/write_interface/cmd/",
                "pkOrder",
                "pConfirmOrder",
                params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures reuse the DEL_FAIL code, so they show the same network toast as
                        // a failed delete.
                        mHandler.sendEmptyMessage(DEL_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                String str = response.body().string();
                                DelOrderBean delOrderBean = new DelOrderBean();
                                JsonHelper.JSON(delOrderBean, str);
                                Message msg = mHandler.obtainMessage();
                                msg.what = Confirm_SUCCESS;
                                msg.obj = delOrderBean;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(DEL_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Missing member count of the group last shared; "0" until a status-2 click sets it.
     */
    private String missingNumber="0";

    /**
     * Shows the share sheet and builds the link, title and subtitle only when a target is picked,
     * so missingNumber is read at click time.
     */
    public void showshare(final String groupId , final String goodsId,
                          final String goodsName, final String groupNumber,
                          final String goodsAmount,final String picture,final String orderid,final String minGoodsPrice) {
        showShareActionSheetWithBBS(getActivity(),
                ContactUtils.IsShareGroupP.equals("1"), new SharePopupWindow.OnShareClickListener() {
                    @Override
                    public void onClick(int id) {
                        String shareWebUrl = ContactUtils.getPUrl(groupId);
                        // For example, missingNumber "2" and goodsAmount "39.9" give
                        // 还差2人，我39.9元在<app name>购买了“<goodsName>”.
                        String shareTitle = "还差"+missingNumber+"人，我"+goodsAmount+"元在"+getString(R.string.app_name)+"购买了“" + goodsName + "”";
                        // Subtitle is group size plus the lowest group price, for example "3人团
                        // ¥29.9".
                        String shareContent = groupNumber + "人团  ¥"+minGoodsPrice;
                        String shareImg=picture;
                        share(id, shareWebUrl,shareImg, shareTitle, shareContent,goodsId,groupId,orderid,goodsName);
                    }
                });
    }

    /**
     * Sends the share to the target picked in the sheet: 0 in-app post, 1 WeChat chat, 2 WeChat
     * Moments, 3 QQ, 4 QZone; any other id does nothing.
     */
    private void share(int id, String url, String pic, String title, String desc,String goodsId,String groupId,String orderid,String goodsName) {
        switch (id) {
            // In-app post: opens the posting screen with the group as an attachment of type
            // PINGROUP. The later putString with the same "shopName" key replaces goodsName with
            // the title.
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", pic);
                bundle.putString("shopName", goodsName);
                bundle.putString("shopId", groupId);
                bundle.putBoolean("isShare", true);
                bundle.putString("shopName", title);
                bundle.putString("shopDesc", title);
                bundle.putSerializable("enlosureType", EnlosureType.PINGROUP);
                startActivity(PublicSayAct.class, bundle);
                break;
            // WeChat chat sends a mini-program card when a program id is saved in preferences, and
            // a plain web link otherwise; without WeChat installed only a toast is shown.
            case 1:
                String userName = (String) SPreUtils.getParam(mContext, "wxPPRimevalId", String.class);
                if (Tools.isWeixinAvilible(getActivity())) {
                    if (TextUtils.isEmpty(userName)){
                        ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    }else {
                        ShareUtils.shareApplet((Activity) mContext,pic,url,title,"pages/orderDetail/orderDetail?app=true&groupId="+groupId,userName,SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    toast( "请安装微信客户端");
                }
                break;
            // Moments always shares a web link, and also needs WeChat to be installed.
            case 2:
                if (Tools.isWeixinAvilible(getActivity())) {
                    ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast( "请安装微信客户端");
                }
                break;
            // QQ and QZone share the same web link with no install check here.
            case 3:
                ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
                break;
            case 4:
                ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * Fetches refund details for an order; the ORDER_SUCCESS branch opens the refund screen, and
     * an empty 2xx body goes to ORDER_FAIL.
     */
    private void queryUserOrderPInfo(String orderId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.api.example/read_interface/cmd/",
                "orderpk",
                "queryUserOrderPInfo",
                params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ORDER_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            hideLoading();
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                UserOrderPInfo userOrderPInfo = new UserOrderPInfo();
                                JsonHelper.JSON(userOrderPInfo, rv);
                                Message msg = mHandler.obtainMessage();
                                msg.what = ORDER_SUCCESS;
                                msg.obj = userOrderPInfo;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(ORDER_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(ORDER_FAIL);
                        }
                    }
                });
    }
    /**
     * Time of the last auto-refresh on becoming visible; 0 means the first visibility always
     * refreshes.
     */
    private long lastClickTime = 0;//时间戳
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Each time the tab becomes visible the list is reloaded from page 1, so changes made on other
     * screens show up.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        long now = System.currentTimeMillis();
        // Debounce: at most one auto-refresh per second, for example visible again 600 ms after a
        // refresh does not reload.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            queryUserPKOrderList(true, pinTuanOrderType.getQueryType());
        }
    }
}
