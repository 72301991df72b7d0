/*
 * Shows one kind of order list, chosen by the queryType passed in at creation, in a
 * pull-to-refresh RecyclerView, and handles the actions on each row: pay, delete, cancel, refund,
 * confirm receipt, book a time, share and open details. Every server call goes through
 * OkHttpUtils. Its background callback parses the JSON reply into a bean and posts a Message to
 * mHandler, which changes the views on the handler's thread. Fields such as mDelPos,
 * cancelPosition, state, orderid, delorderid, orderListBean and missingNumber carry the row picked
 * in a click callback until the matching reply arrives, so each must be set before its request
 * starts. The list reloads when the fragment becomes visible (at most once per second), on
 * pull-to-refresh or load-more, from the error layout's button, and after several successful
 * replies.
 */
package com.norsalia.users.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddCommentAct;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.activitys.BargainGroupOrderDetailAct;
import com.norsalia.users.activitys.CustomerServiceInfoAct;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.PinTuanOrderDetailAct;
import com.norsalia.users.activitys.PinTuanRefundAct;
import com.norsalia.users.activitys.PinTuanWriteAppriseAct;
import com.norsalia.users.activitys.PublicSayAct;
import com.norsalia.users.activitys.RefundInfoAct;
import com.norsalia.users.activitys.RunOrderInfoAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.pintuan.PinTuanShopDetailAct;
import com.norsalia.users.adapters.AllOrderRecyclerListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.AllOrderBean;
import com.norsalia.users.beans.AllOrderResultBean;
import com.norsalia.users.beans.CustomerServiceBean;
import com.norsalia.users.beans.DelOrderBean;
import com.norsalia.users.beans.EnlosureType;
import com.norsalia.users.beans.OrderResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.beans.RunOrderInfoBean;
import com.norsalia.users.beans.UserOrderPInfo;
import com.norsalia.users.db.SPreUtils;
import com.norsalia.users.event.AllOrderCount;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.ShareUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.ui.SharePopupWindow;
import com.norsalia.users.ui.WheelViewDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Members called with no receiver, such as showLoading, hideLoading, toast, showNoticeDialog,
 * startActivity(Class, Bundle), startActivityForResult(Class, ...) and
 * showShareActionSheetWithBBS, and the field mContext, are inherited from BaseFragment or its
 * ancestors, because this class does not declare them.
 */
public class AllOrdersFragment extends BaseFragment {
    /**
     * Both the refresh gesture and the load-more gesture on this layout call getOrderList, so both
     * gestures must be finished in the list's success and fail branches of mHandler.
     */
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.order_list)
    RecyclerView orderList;
    /**
     * The list code switches this layout to success, empty or error depending on the reply. Its
     * button reloads the list with the loading overlay.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Argument key under which newInstance stores the query type and onCreate reads it back.
     */
    private static final String KEY_ORDER_TYPE = "orderType";
    /**
     * Values of Message.what that the network callbacks send to mHandler. They share one int space
     * with ORDER_SUCCESS (4) below, so any new code must not reuse 0 to 14.
     */
    private static final int GET_WAIMAI_ORDERLIST_SUCCESS = 0;
    private static final int GET_WAIMAI_ORDERLIST_FAIL = 1;
    private static final int DEL_ORDER_SUCCESS = 2;
    private static final int DEL_ORDER_FAIL = 3;
    /**
     * Generic network failure for several requests. mHandler treats it the same as CLOSE_FAIL: it
     * hides the overlay and shows the bad-network toast.
     */
    private static final int FAIL = 5;
    private static final int CLOSE_SUCCESS = 6;
    private static final int CLOSE_FAIL = 7;
    private static final int PIN_ORDER_SUCCESS = 8;
    /**
     * Reply to pConfirmOrder. On success, the row at cancelPosition is set to status 5 in place.
     */
    private static final int Confirm_SUCCESS = 9;
    private static final int CANCEL_REFUND_SUCCESS = 10;
    private static final int CANCEL_ORDER_SUCCESS = 11;
    private static final int CANCEL_ORDER_FAIL = 12;
    /**
     * Reply to closeOrder, which is the type "2" close. Other codes are reported by plain toasts.
     */
    private static final int K_CLOSE_SUCCESS = 13;
    private static final int PRE_ORDER_SUCCESS = 14;

    /**
     * Declared final with a constant initializer, so it is a constant variable and can serve as a
     * case label in mHandler even though it is an instance field.
     */
    private final int ORDER_SUCCESS = 4;
    /**
     * Request code for PublicSayAct. It lives in the activity-result space, not the message space,
     * so sharing the value 5 with FAIL causes no clash.
     */
    private final int REQUEST_PUBLISH_MY_SAY = 5;
    /**
     * A null value means no rows have been shown since the last refresh. getOrderList(true, ...)
     * clears it, and the empty branch of the list reply tests it to tell a refresh from a
     * load-more. Handlers that change rows check it first.
     */
    private AllOrderRecyclerListAdapter mWOrderRecyclerListAdapter;

    private String orderType;
    /**
     * Adapter index of the row to remove on DEL_ORDER_SUCCESS. Every delete path must set it
     * before its request starts, or the wrong row disappears.
     */
    private int mDelPos = 0;
    /**
     * Chooses where ORDER_SUCCESS navigates: 0 opens RefundInfoAct, 1 opens
     * CustomerServiceInfoAct, 2 opens RunOrderInfoAct. It is read when the reply arrives, so it
     * holds the value from the latest click.
     */
    private int state = 0;
    /**
     * The row last passed to the adapter's OnClickListener. showOrderDetail and the
     * REQUEST_PUBLISH_MY_SAY result both read it, and both do nothing while it is null.
     */
    private AllOrderBean orderListBean;
    /**
     * Order id used only when state is 2, to open RunOrderInfoAct.
     */
    private String orderid = "";
    /**
     * Id that showdeletedialog sends to pDelOrder when the user confirms.
     */
    private String delorderid;
    /**
     * cancelPosition is the row that CLOSE_SUCCESS and Confirm_SUCCESS update in place. The
     * adapter's button listener sets it on every click.
     */
    private int delposition, cancelPosition = 0;//拼团取消点击Position
    private String payorderid;
    /**
     * These flags are read from ContactUtils in initView and passed to the two share sheets,
     * isShareP for group orders and isShareK for bargain orders.
     */
    private boolean isShareP;
    private boolean isShareK;

    /**
     * Factory that stores orderType in the arguments Bundle, so the value survives re-creation of
     * the fragment. onCreate relies on arguments being present.
     */
    public static AllOrdersFragment newInstance(String orderType) {
        AllOrdersFragment fragment = new AllOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_TYPE, orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance or was
        // otherwise given arguments.
        orderType = getArguments().getString(KEY_ORDER_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuangou_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Each flag is true only for the exact string "1"; null, empty or any other value gives
        // false.
        isShareP = TextUtils.equals("1", ContactUtils.IsShareGroupP);
        isShareK = TextUtils.equals("1", ContactUtils.IsShareGroupK);
        errorLayout.bindView(springView);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        // A pull-to-refresh discards the current adapter and reloads with no overlay, since the
        // refresh header already shows progress.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderList(true, false);
            }
        });
        // Load-more keeps the current adapter, so an empty reply leaves the shown rows as they are
        // instead of switching to the empty view.
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getOrderList(false, false);
            }
        });
        // Adds a vertical divider 10 dp thick in color_f2f2f2 between rows, converted to pixels
        // with Tools.dip2px.
        orderList.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10)));
        // Retry from the error view reloads with the overlay, because no refresh gesture is
        // showing progress.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderList(true, true);
            }
        });
    }

    /**
     * Left empty because onSupportVisible starts the first load.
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
     * isRefersh decides whether the adapter is cleared first, which changes how an empty reply is
     * shown. isShowLoading adds the blocking overlay. The reply reaches mHandler as
     * GET_WAIMAI_ORDERLIST_SUCCESS with an AllOrderResultBean, or as GET_WAIMAI_ORDERLIST_FAIL.
     */
    private void getOrderList(boolean isRefersh, boolean isShowLoading) {
        // Clearing the adapter here makes a refresh that returns no rows show the empty view,
        // instead of keeping the old rows.
        if (isRefersh) mWOrderRecyclerListAdapter = null;
        Map<String, String> params = new HashMap();
        params.put("queryType", orderType);
        if (isShowLoading) showLoading();
        // The only request parameter is queryType, so a load-more runs the same query as a refresh
        // and, if rows return, swaps in a new adapter with them.
        OkHttpUtils.getInstance().doPost("https://read.shop-api.example/read_interface/cmd/", "apporder", "queryUnitedOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors end up in the same branch as a bad HTTP status or an empty
                // body: the error view.
                mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once. It is read here on the OkHttp thread, and
                    // only the parsed bean crosses to the handler.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        AllOrderResultBean wOrderListResult = JSON.parseObject(s, AllOrderResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_WAIMAI_ORDERLIST_SUCCESS;
                        msg.obj = wOrderListResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                    }
                } else {
                    // The body is not read on this path, so the response is closed explicitly to
                    // free its connection.
                    response.close();
                    mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                }
            }
        });
    }

    /**
     * Handler created with no Looper argument, so it binds to the looper of the thread that builds
     * the fragment. OkHttp callbacks run on other threads and post here, and the view changes
     * happen in handleMessage.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ends any refresh or load-more gesture first, so the spinner stops whatever the
                // reply holds. hideLoading here also clears overlays left by other requests, such
                // as cancelRefund, that reload the list on success.
                case GET_WAIMAI_ORDERLIST_SUCCESS: {
                    hideLoading();
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    AllOrderResultBean wOrderListResult = (AllOrderResultBean) msg.obj;
                    // Only resultcode "0" counts as success. A null bean or any other code shows
                    // the error view.
                    if (null != wOrderListResult && "0".equals(wOrderListResult.getResultcode())) {
                        if (null != wOrderListResult.getResult()) {
                            // Posts the four counters (waiting payment, in progress, waiting
                            // comment, refunding) on the default EventBus for any subscriber, even
                            // when the list itself is empty.
                            EventBus.getDefault().post(new AllOrderCount(wOrderListResult.getResult().getWaitPayCount(),
                                    wOrderListResult.getResult().getInProgressCount(),
                                    wOrderListResult.getResult().getWaitCommentCount(),
                                    wOrderListResult.getResult().getRefundingCount()));
                        }
                        springView.finishRefresh();
                        if (null != wOrderListResult.getResult()) {
                            List<AllOrderBean> orderListBeen = wOrderListResult.getResult().getList();
                            if (orderListBeen != null && orderListBeen.size() > 0) {
                                errorLayout.showSuccess();
                                // The third argument tells SmartRefreshLayout that there is no
                                // more data after these rows.
                                springView.finishLoadmore(0, true, true);
                                // A new adapter is built for every non-empty reply and replaces
                                // the old one. Every listener below must be attached before
                                // setAdapter, because the old adapter's listeners go with it.
                                mWOrderRecyclerListAdapter = new AllOrderRecyclerListAdapter(mContext, orderListBeen);
                                mWOrderRecyclerListAdapter.setwOnLongClickListener(new AllOrderRecyclerListAdapter.WOnLongClickListener() {
                                    @Override
                                    public void onLongClick(AllOrderBean orderBean, int pos) {
                                        mDelPos = pos;
                                        if (6 == orderBean.getOrderStatus()) {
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
                                mWOrderRecyclerListAdapter.setwOnCancelClickListener(new AllOrderRecyclerListAdapter.WOnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(AllOrderBean orderBean, int pos) {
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
                                mWOrderRecyclerListAdapter.settOnLongClickListener(new AllOrderRecyclerListAdapter.TOnLongClickListener() {
                                    @Override
                                    public void onLongClick(AllOrderBean tOrderItemBean, int pos) {
                                        mDelPos = pos;
                                        if (4 == tOrderItemBean.getOrderStatus()) {
                                            showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                                                @Override
                                                public void cancelBtn() {

                                                }

                                                @Override
                                                public void sureBtn() {
                                                    deleteOrder(tOrderItemBean.getOrderId(), String.valueOf(tOrderItemBean.getOrderStatus()));
                                                }
                                            });
                                        }
                                    }
                                });
                                mWOrderRecyclerListAdapter.setServicePreListener(new AllOrderRecyclerListAdapter.ServicePreListener() {
                                    @Override
                                    public void servicePre(AllOrderBean tOrderItemBean) {
                                        showDialog(tOrderItemBean.getOrderId());
                                    }
                                });
                                mWOrderRecyclerListAdapter.setRunOnLongClickListener(new AllOrderRecyclerListAdapter.RunOnLongClickListener() {
                                    @Override
                                    public void onLongClick(int pos, String orderid, int orderStatus, String refundStatus) {
                                        if (1 == orderStatus || 8 == orderStatus
                                                || 6 == orderStatus || 10 == orderStatus) {
                                            showdeldialog(pos, orderid);
                                        }
                                        if (4 == orderStatus && "3".equals(refundStatus)) {
                                            showdeldialog(pos, orderid);
                                        }
                                    }
                                });
                                mWOrderRecyclerListAdapter.setCustomerServiceClickListener(new AllOrderRecyclerListAdapter.CustomerServiceClickListener() {
                                    @Override
                                    public void onClick(int orderStatus, String orderid, String orderNo) {
                                        if (1 == orderStatus) {
                                            Bundle b = new Bundle();
                                            b.putString("orderId", orderid);
                                            b.putString("orderCode", orderNo);
                                            b.putString("orderType", "3");
                                            startActivity(WOrderPayAct.class, b);
                                        }
                                        if (3 == orderStatus) {
                                            state = 0;
                                            appQueryOrderDetail(orderid);
                                        }
                                        if (8 == orderStatus || 7 == orderStatus) {
                                            state = 1;
                                            appQueryOrderDetail(orderid);
                                        }
                                    }
                                });
                                mWOrderRecyclerListAdapter.setOnItemOrderClickListener(new AllOrderRecyclerListAdapter.RunOnItemOrderClickListener() {
                                    @Override
                                    public void onClick(String id) {
                                        // state 2 and orderid together make ORDER_SUCCESS open
                                        // RunOrderInfoAct for this id once the detail query
                                        // succeeds.
                                        state = 2;
                                        orderid = id;
                                        appQueryOrderDetail(id);

                                    }
                                });
                                mWOrderRecyclerListAdapter.setPinOnLongClickListener(new AllOrderRecyclerListAdapter.PinOnLongClickListener() {
                                    @Override
                                    public void onLongClick(String orderId, int Position) {
                                        // Stores the id and row for the confirm dialog.
                                        // showdeletedialog reads delorderid, and the
                                        // DEL_ORDER_SUCCESS branch of mHandler reads mDelPos.
                                        delorderid = orderId;
                                        delposition = Position;
                                        mDelPos = Position;
                                        showdeletedialog();

                                    }
                                });
                                mWOrderRecyclerListAdapter.setOrderClick(new AllOrderRecyclerListAdapter.OrderClick() {
                                    @Override
                                    public void click(AllOrderBean bean) {
                                        Bundle bundle = new Bundle();
                                        // Concatenating with an empty string turns a null id into
                                        // the text "null" rather than a null extra.
                                        bundle.putString("orderId", bean.getOrderId() + "");
                                        startActivity(PinTuanOrderDetailAct.class, bundle);
                                    }
                                });
                                mWOrderRecyclerListAdapter.setButtonClickListener(new AllOrderRecyclerListAdapter.OnButtonClickListener() {
                                    @Override
                                    public void oncancel(int statusStr, String orderId, int Position) {
                                        // The row is remembered so that a successful CLOSE_SUCCESS
                                        // reply can set it to status 6 before the reload.
                                        cancelPosition = Position;
                                        showPcancledialog(orderId);
                                    }

                                    @Override
                                    public void onClick(int statusStr, String orderId, int Position, AllOrderBean bean) {
                                        cancelPosition = Position;
                                        if (1 == statusStr) {
                                            payorderid = orderId;
                                            Bundle bundle = new Bundle();
                                            // Payment opens with orderType "5" for this kind of
                                            // row, where the customer-service path uses "3".
                                            bundle.putString("orderType", "5");
                                            bundle.putString("orderId", payorderid);
                                            // Only the exact string "0" gives false. For example,
                                            // "1", an empty string or null all send isSingleBuy
                                            // true.
                                            if ("0".equals(bean.getIsSingleBuy())) {
                                                bundle.putBoolean("isSingleBuy", false);
                                            } else {
                                                bundle.putBoolean("isSingleBuy", true);
                                            }
                                            startActivity(WOrderPayAct.class, bundle);
                                        }
                                        if (2 == statusStr) {
                                            // Stored in a field because the share sheet's callback
                                            // in the eight-argument showshare reads missingNumber
                                            // when an option is tapped, not when the sheet opens.
                                            missingNumber = bean.getMissingNumber();
                                            showshare(bean.getGroupId(), bean.getGoodsId(), bean.getOrderTitle(), bean.getGroupNumber(), bean.getGoodsPrice(), bean.getOrderIcon(), bean.getOrderId(), bean.getMinGroupPrice());
                                        }
                                        if (3 == statusStr) {
                                            // The reply to this query opens PinTuanRefundAct only
                                            // when its resultcode is "0". Otherwise it is dropped
                                            // without a toast.
                                            queryUserOrderPInfo(bean.getOrderId());
                                        }
                                        if (4 == statusStr) {
                                            showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n是否确认收货？\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                                @Override
                                                public void cancelBtn() {

                                                }

                                                @Override
                                                public void sureBtn() {
                                                    // Runs only after the user confirms the receipt
                                                    // dialog. Success changes the row in place and does
                                                    // not reload.
                                                    pConfirmOrder(orderId);
                                                }
                                            });
                                        }
                                        if (5 == statusStr) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("orderId", bean.getOrderId());
                                            // The dispatch mode and icon go along with the id so
                                            // that the appraisal screen receives them in its
                                            // Bundle.
                                            bundle.putString("dispatchMode", bean.getDispatchMode());
                                            bundle.putString("picture", bean.getOrderIcon());
                                            startActivity(PinTuanWriteAppriseAct.class, bundle);
                                        }

                                        if (7 == statusStr) {
                                            showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n取消后无法再次申请退款，是否确定取消退款？\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
                                                @Override
                                                public void cancelBtn() {

                                                }

                                                @Override
                                                public void sureBtn() {
                                                    // The reply arrives as CANCEL_ORDER_SUCCESS, which
                                                    // reloads the list when resultcode is "0" and then
                                                    // shows the server text in a toast.
                                                    cancelPOrder(orderId);
                                                }
                                            });

                                        }
                                        if (8 == statusStr) {
                                            // Same fields as the pin long press, so both routes
                                            // share showdeletedialog and pDelOrder.
                                            delorderid = orderId;
                                            mDelPos = Position;
                                            showdeletedialog();
                                        }
                                    }

                                    @Override
                                    public void shopClick(String shopId) {
                                        // Opens the shop page with only the shop id in the Bundle.
                                        Bundle shopbundle = new Bundle();
                                        shopbundle.putString("shopId", shopId);
                                        startActivity(PinTuanShopDetailAct.class, shopbundle);
                                    }

                                    @Override
                                    public void addPEvalappend(AllOrderBean bean) {
                                        // Passes the existing evaluation id along with the goods
                                        // name and icon to AddCommentAct.
                                        Bundle shopbundle = new Bundle();
                                        shopbundle.putString("evalId", bean.getEvaluateId());
                                        shopbundle.putString("goodsName", bean.getGoodsName());
                                        shopbundle.putString("picture", bean.getOrderIcon());
                                        startActivity(AddCommentAct.class, shopbundle);
                                    }
                                });
                                mWOrderRecyclerListAdapter.setOnDeleteClickListener(new AllOrderRecyclerListAdapter.OnDeleteClickListener() {
                                    @Override
                                    public void onDeleteClickListener(AllOrderBean tOrderItemBean, int pos) {
                                        // mDelPos is set before the dialog, so a successful
                                        // kDelOrder reply removes this row.
                                        mDelPos = pos;
                                        showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                                            @Override
                                            public void cancelBtn() {

                                            }

                                            @Override
                                            public void sureBtn() {
                                                deleteKOrder(tOrderItemBean.getOrderId());
                                            }
                                        });
                                    }
                                });
                                mWOrderRecyclerListAdapter.setOnCancelListener(new AllOrderRecyclerListAdapter.OnCancelListener() {
                                    @Override
                                    public void onCancel(String orderId) {
                                        // The reply comes from closeOrder with type "2" as
                                        // K_CLOSE_SUCCESS, which reloads with the overlay on
                                        // success.
                                        showKcancledialog(orderId);
                                    }
                                });
                                mWOrderRecyclerListAdapter.setOnShareListener(new AllOrderRecyclerListAdapter.OnShareListener() {
                                    @Override
                                    public void onShare(AllOrderBean bean) {
                                        // Uses the bargain share path, which reads every field
                                        // from the row bean and not from missingNumber.
                                        showshare(bean);
                                    }
                                });
                                mWOrderRecyclerListAdapter.setOnClickListener(new AllOrderRecyclerListAdapter.OnClickListener() {
                                    @Override
                                    public void onClick(AllOrderBean bean) {
                                        // The row is kept so that the REQUEST_PUBLISH_MY_SAY
                                        // result can later open BargainGroupInfoAct for the same
                                        // goods.
                                        orderListBean = bean;
                                        showOrderDetail();
                                    }
                                });
                                orderList.setAdapter(mWOrderRecyclerListAdapter);
                            } else {
                                // An empty list shows the empty view only after a refresh, which
                                // cleared the adapter. For example, a load-more that returns no
                                // rows leaves the shown rows in place.
                                if (null == mWOrderRecyclerListAdapter) {
                                    errorLayout.showEmpty();
                                }
                            }
                        } else {
                            // A "0" reply with no result object is treated as empty, not as an
                            // error.
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                }
                break;
                // Ends both gestures and hides the overlay before showing the error view, whose
                // button retries with getOrderList(true, true).
                case GET_WAIMAI_ORDERLIST_FAIL: {
                    hideLoading();
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    errorLayout.showError();
                }
                break;
                // Close failures and generic failures share one toast. Neither reloads the list.
                case CLOSE_FAIL:
                case FAIL: {
                    hideLoading();
                    toast(R.string.bad_network);
                }
                break;
                case ORDER_SUCCESS: {
                    RunOrderInfoBean resultBeans = (RunOrderInfoBean) msg.obj;
                    // The detail reply only picks the next screen from state. On success the
                    // overlay was already hidden in the callback before posting.
                    if ("0".equals(resultBeans.resultcode)) {
                        if (state == 0) {
                            Intent intent = new Intent(getActivity(), RefundInfoAct.class);
                            Bundle bundle = new Bundle();
                            // Only the flowInfo part of the detail is passed on, as a Serializable
                            // extra.
                            bundle.putSerializable("flowInfo", resultBeans.result.flowInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        if (state == 1) {
                            Intent intent = new Intent(mContext, CustomerServiceInfoAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("flowInfo", resultBeans.result.flowInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        if (state == 2) {
                            Intent intent = new Intent(getActivity(), RunOrderInfoAct.class);
                            // RunOrderInfoAct gets the order id saved by the item click and a
                            // fixed state "1".
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("state", "1");
                            startActivity(intent);
                        }

                    } else {
                        // Code "0004" reloads the list with the overlay. Every non-"0" code,
                        // including "0004", also shows the server description.
                        if ("0004".equals(resultBeans.resultcode)) {
                            getOrderList(true, true);
                        }
                        toast(resultBeans.resultdesc);
                    }
                }
                break;
                case DEL_ORDER_FAIL: {
                    hideLoading();
                    toast(R.string.bad_network);
                }
                break;
                // A row is removed only when resultcode is "0" and an adapter exists. The server
                // text is shown either way. The same branch serves all delete commands, so mDelPos
                // must match the request that just finished.
                case DEL_ORDER_SUCCESS: {
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    if ("0".equals(rb.getResultcode()) && mWOrderRecyclerListAdapter != null) {
                        mWOrderRecyclerListAdapter.delItem(mDelPos);
                    }
                    toast(rb.getResultdesc());
                }
                break;
                case CLOSE_SUCCESS: {
                    DelOrderBean delOrderBean = (DelOrderBean) msg.obj;
                    // The row at cancelPosition is marked status 6 at once, and a reload without
                    // overlay then replaces the whole adapter.
                    if ("0".equals(delOrderBean.resultcode)) {
                        if (mWOrderRecyclerListAdapter != null) {
                            mWOrderRecyclerListAdapter.UpdateStatus(cancelPosition, 6);
                        }
                        getOrderList(true, false);
                    } else {
                        toast(delOrderBean.resultdesc);
                    }
                }
                break;
                case K_CLOSE_SUCCESS:
                    // The toast shows first, so the server message appears even when the code is
                    // "0" and the list reloads.
                    CustomerServiceBean customerServiceBean = (CustomerServiceBean) msg.obj;
                    toast(customerServiceBean.resultdesc);
                    if ("0".equals(customerServiceBean.resultcode)) {
                        getOrderList(true, true);
                    }
                    break;
                case PIN_ORDER_SUCCESS:
                    hideLoading();
                    // The overlay from queryUserOrderPInfo is hidden here, not in its callback.
                    UserOrderPInfo userOrderPInfo = (UserOrderPInfo) msg.obj;
                    if ("0".equals(userOrderPInfo.resultcode)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", userOrderPInfo.result);
                        startActivity(PinTuanRefundAct.class, bundle);
                    }
                    break;
                case Confirm_SUCCESS:
                    DelOrderBean ConfirmOrderBean = (DelOrderBean) msg.obj;
                    // Success sets the row to status 5 without a reload, so other rows keep their
                    // state until the next refresh.
                    if ("0".equals(ConfirmOrderBean.resultcode)) {
                        if (mWOrderRecyclerListAdapter != null) {
                            mWOrderRecyclerListAdapter.UpdateStatus(cancelPosition, 5);
                        }
                    } else {
                        toast(ConfirmOrderBean.resultdesc);
                    }
                    break;
                case CANCEL_REFUND_SUCCESS:
                    // Success reloads without overlay. That reload's success branch hides the
                    // overlay that cancelRefund showed.
                    ResultBean cancelBean = (ResultBean) msg.obj;
                    if ("0".equals(cancelBean.getResultcode())) {
                        getOrderList(true, false);
                    } else {
                        toast(cancelBean.getResultdesc());
                    }
                    break;

                case PRE_ORDER_SUCCESS:
                    // The booking reply only shows the server's description. Neither the list nor
                    // any row changes.
                    hideLoading();
                    ResultBean preBean = (ResultBean) msg.obj;
                    if ("0".equals(preBean.getResultcode())) {

                    }
                    toast(preBean.getResultdesc());
                    break;
                case CANCEL_ORDER_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case CANCEL_ORDER_SUCCESS:
                    // Success reloads the list without the overlay. The server description is
                    // shown whatever the code.
                    DelOrderBean orderBean = (DelOrderBean) msg.obj;
                    if ("0".equals(orderBean.resultcode)) {
                        getOrderList(true, false);
                    }
                    toast(orderBean.resultdesc);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Wheel data rebuilt by showDialog: timeList holds the labels shown, timeStrList holds the
     * date strings sent, and dateList holds the two half-day choices. The first two lists line up
     * by index.
     */
    private List<String> timeList = new ArrayList<>();
    private List<String> dateList = new ArrayList<>();
    private List<String> timeStrList = new ArrayList<>();
    /**
     * Missing-member count for the group share title. It keeps its last value until a status-2
     * click sets it again.
     */
    private String missingNumber = "0";
    /**
     * Time in milliseconds of the last reload started by onSupportVisible, used to skip a second
     * reload within one second.
     */
    private long lastClickTime = 0;

    /**
     * Sends the order id under the module "refund" and command "cancalAfRefund". The reply reaches
     * CANCEL_REFUND_SUCCESS as a fastjson-parsed ResultBean, and failures send FAIL.
     */
    private void cancelRefund(AllOrderBean orderBean) {
        showLoading();
        Map<String, String> params = new HashMap();
        params.put("orderId", orderBean.getOrderId());
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "refund", "cancalAfRefund", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CANCEL_REFUND_SUCCESS;
                        msg.obj = JSON.parseObject(rv, ResultBean.class);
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
     * The reply goes to Confirm_SUCCESS. An IOException while reading the body is printed and
     * sends FAIL.
     */
    public void pConfirmOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        // Module "pkOrder", command "pConfirmOrder"; the only parameter is orderId.
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "pkOrder", "pConfirmOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        DelOrderBean delOrderBean = new DelOrderBean();
                        // The body string and a fresh bean go to JsonHelper.JSON, and the same
                        // bean is then posted as the message object.
                        JsonHelper.JSON(delOrderBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = Confirm_SUCCESS;
                        msg.obj = delOrderBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * The same closePKOrder command as closePKOrder, but with type "2". The reply is a
     * CustomerServiceBean sent as K_CLOSE_SUCCESS, and that branch reloads on success.
     * showKcancledialog calls this method.
     */
    public void closeOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("type", "2");
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "pkOrder", "closePKOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The overlay is hidden on the OkHttp thread before the message is posted, so
                    // K_CLOSE_SUCCESS does not hide it again.
                    hideLoading();
                    String str = response.body().string();
                    CustomerServiceBean customerServiceBean = new CustomerServiceBean();
                    JsonHelper.JSON(customerServiceBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = K_CLOSE_SUCCESS;
                    msg.obj = customerServiceBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * Reads the refund-related details of an order. A non-empty body is posted as a UserOrderPInfo
     * with PIN_ORDER_SUCCESS, where the overlay is hidden.
     */
    private void queryUserOrderPInfo(String orderId) {
        showLoading();

        Map<String, String> params = new HashMap();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://read.shop-api.example/read_interface/cmd/", "orderpk", "queryUserOrderPInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        UserOrderPInfo userOrderPInfo = new UserOrderPInfo();
                        JsonHelper.JSON(userOrderPInfo, rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = PIN_ORDER_SUCCESS;
                        msg.obj = userOrderPInfo;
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
     * Bargain-order delete (module "pkOrder", command "kDelOrder"). A reply goes to
     * DEL_ORDER_SUCCESS, which removes the row at mDelPos. Failures use FAIL, whose toast matches
     * DEL_ORDER_FAIL.
     */
    private void deleteKOrder(String orderId) {
        Map<String, String> params = new HashMap();
        params.put("orderId", orderId);
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "pkOrder", "kDelOrder", params, new Callback() {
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
     * Failures, and an IOException while reading the body, send CLOSE_FAIL.
     */
    public void closePKOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        // Type "1" is the value this method sends; closeOrder sends "2" to the same command. The
        // reply is a DelOrderBean sent as CLOSE_SUCCESS, which marks cancelPosition as status 6
        // and reloads.
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "pkOrder", "closePKOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLOSE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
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
                    mHandler.sendEmptyMessage(CLOSE_FAIL);
                }
            }
        });
    }

    /**
     * Fetches one order's detail with discardDel set to "1". The reply is posted as ORDER_SUCCESS,
     * and that branch picks a screen from the state field at that moment, so callers set state
     * first.
     */
    public void appQueryOrderDetail(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("discardDel", "1");
        OkHttpUtils.getInstance().doPost("https://read.shop-api.example/read_interface/cmd/", "runOrder", "appQueryOrderDetail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    RunOrderInfoBean runOrderInfoBean = new RunOrderInfoBean();
                    JsonHelper.JSON(runOrderInfoBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = ORDER_SUCCESS;
                    msg.obj = runOrderInfoBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * Group-order delete (module "pkOrder", command "pDelOrder") called from showdeletedialog with
     * delorderid. Its OrderResultBean reply goes to DEL_ORDER_SUCCESS.
     */
    public void pDelOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "pkOrder", "pDelOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        OrderResultBean delOrderBean = new OrderResultBean();
                        JsonHelper.JSON(delOrderBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = DEL_ORDER_SUCCESS;
                        msg.obj = delOrderBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Delete used by showdeldialog (module "order", command "delPtOrder"). The reply goes to the
     * same DEL_ORDER_SUCCESS branch and removes the row at mDelPos.
     */
    public void delPtOrder(String orderId) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "order", "delPtOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    OrderResultBean runOrderInfoBean = new OrderResultBean();
                    JsonHelper.JSON(runOrderInfoBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = DEL_ORDER_SUCCESS;
                    msg.obj = runOrderInfoBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Cancels a refund for a group order (command "cancelPOrder") after the status-7 confirm.
     * Empty bodies and failures both send CANCEL_ORDER_FAIL.
     */
    private void cancelPOrder(String orderId) {
        showLoading();

        Map<String, String> params = new HashMap();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "pkOrder", "cancelPOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CANCEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String rv = response.body().string();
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
     * One-argument delete (command "delOrder") used for status-6 rows. Only orderId is sent, and
     * the reply lands in DEL_ORDER_SUCCESS.
     */
    private void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap();
        params.put("orderId", orderId);
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "order", "delOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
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
     * Two-argument delete (command "delGroupOrder") that also sends the row status as text, for
     * example "4" from the status-4 long press.
     */
    private void deleteOrder(String orderId, String status) {
        Map<String, String> params = new HashMap();
        params.put("orderId", orderId);
        params.put("status", status);
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "order", "delGroupOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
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
     * Opens BargainGroupOrderDetailAct for the last tapped row, passing its id and its status as a
     * string. Nothing happens if no row was tapped.
     */
    private void showOrderDetail() {
        if (null != orderListBean) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderListBean.getOrderId());
            bundle.putString("state", String.valueOf(orderListBean.getOrderStatus()));
            Intent intent = new Intent(mContext, BargainGroupOrderDetailAct.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Builds a seven-day choice starting at offset 0 and two half-day choices, then books the
     * order through servicePre once the user picks a value.
     */
    private void showDialog(final String orderId) {
        dateList.clear();
        dateList.add("上午");
        dateList.add("下午");
        timeList.clear();
        timeStrList.clear();

        String time;
        // Offsets 0 and 1 get fixed labels. Offsets 2 to 6 get whatever Tools.getOldDate returns
        // for that offset, two spaces, then its weekday. timeStrList always gets the bare
        // Tools.getOldDate value, so the label and the value sent can differ.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                time = "今天";
                timeList.add(time);
                timeStrList.add(Tools.getOldDate(0));
            } else if (i == 1) {
                time = "明天";
                timeList.add(time);
                timeStrList.add(Tools.getOldDate(1));
            } else {
                time = Tools.getOldDate(i) + "  " + Tools.getDayofWeek(Tools.getOldDate(i));
                timeList.add(time);
                timeStrList.add(Tools.getOldDate(i));
            }
        }
        // The wheel reports the day as an index into timeList, which is also valid for timeStrList
        // because both lists were filled in the same loop.
        WheelViewDialog dialog = new WheelViewDialog(mContext, timeList, dateList);
        dialog.setOnSelectedListener(new WheelViewDialog.OnSelectedListener() {
            @Override
            public void getData(int position, String date) {
                String s;
                // The first half-day choice maps to "1" and anything else to "2". For example,
                // index 2 with the second choice calls servicePre(Tools.getOldDate(2), "2",
                // orderId).
                if ("上午".equals(date)) {
                    s = "1";
                } else {
                    s = "2";
                }
                servicePre(timeStrList.get(position), s, orderId);
            }
        });
        dialog.show();
    }

    /**
     * Failures reuse DEL_ORDER_FAIL to hide the overlay and show the network toast.
     */
    private void servicePre(String reserveTime, String timeInterval, String orderId) {
        Map<String, String> params = new HashMap();
        params.put("orderId", orderId);
        params.put("reserveTime", reserveTime);
        // timeInterval is "1" or "2" as mapped in showDialog. A reply goes to PRE_ORDER_SUCCESS,
        // which hides the overlay and shows the server text.
        params.put("timeInterval", timeInterval);
        showLoading();
        OkHttpUtils.getInstance().doPost("https://write.shop-api.example/write_interface/cmd/", "order", "reserveSetMeal", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = PRE_ORDER_SUCCESS;
                        msg.obj = JSON.parseObject(s, ResultBean.class);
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
     * Opens the bargain share sheet with the isShareK flag. The chosen option id, from 0 to 4,
     * goes with text built from the row to the bean overload of share.
     */
    public void showshare(final AllOrderBean bean) {
        Tools.showActionSheet((Activity) mContext, true, isShareK, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                String shareWebUrl = ContactUtils.getKdetailUrl(bean.getGoodsId());
                // Built from the row's missing number, goods price and order title. For example, a
                // missing number of 2 and a price of 9.9 put 2 and then 9.9 into the fixed text
                // around the quoted title.
                String shareTitle = "优惠购买机会跟你分享！还差" + bean.getMissingNumber() + "人，就可以" + bean.getGoodsPrice() + "元购买“" + bean.getOrderTitle() + "”";
                String shareContent = bean.getGroupNumber() + "人团·￥" + bean.getGroupPrice();
                String shareImg = "";
                // A null icon becomes an empty image string, so share never receives a null
                // picture.
                if (null != bean.getOrderIcon()) {
                    shareImg = bean.getOrderIcon();
                }
                share(id, shareWebUrl, shareImg, shareTitle, shareContent, bean);

            }
        });
    }

    /**
     * After the user confirms, closeOrder runs with type "2", and its reply is handled in the
     * K_CLOSE_SUCCESS branch.
     */
    public void showKcancledialog(final String orderid) {
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n确定取消订单?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                closeOrder(orderid);
            }
        });
    }

    /**
     * Opens the group share sheet with the isShareP flag. The title takes the missing count from
     * the missingNumber field, not from a parameter, so the status-2 click sets that field before
     * calling.
     */
    public void showshare(final String groupId, final String goodsId,
                          final String goodsName, final String groupNumber,
                          final String goodsAmount, final String picture, final String orderid, final String minGoodsPrice) {
        showShareActionSheetWithBBS(getActivity(), isShareP, new SharePopupWindow.OnShareClickListener() {
            @Override
            public void onClick(int id) {
                String shareWebUrl = ContactUtils.getPUrl(groupId);
                String shareTitle = "还差" + missingNumber + "人，我" + goodsAmount + "元在" + getString(R.string.app_name) + "购买了“" + goodsName + "”";
                // The share description pairs the group size with minGoodsPrice, while the title
                // uses goodsAmount.
                String shareContent = groupNumber + "人团  ¥" + minGoodsPrice;
                String shareImg = picture;
                share(id, shareWebUrl, shareImg, shareTitle, shareContent, goodsId, groupId, orderid, goodsName);
            }
        });
    }

    /**
     * After the user confirms, closePKOrder runs with type "1"; the row to mark as status 6 comes
     * from cancelPosition.
     */
    public void showPcancledialog(final String orderId) {
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n确定取消订单?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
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
     * mDelPos is set only when the user confirms, just before delPtOrder, so cancelling the dialog
     * leaves it unchanged.
     */
    public void showdeldialog(final int pos, final String orderId) {
        showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {

            }

            @Override
            public void sureBtn() {
                mDelPos = pos;
                delPtOrder(orderId);
            }
        });
    }

    /**
     * Deletes whichever id delorderid last held. The pin long-press callback and the status-8
     * button set it.
     */
    public void showdeletedialog() {
        showNoticeDialog(R.string.cancel_text, R.color.color_333333, R.string.sure_str, R.color.color_34aeff, "", 0, "\n确定删除订单?\n", R.color.color_333333, Gravity.CENTER, new NoticeDialog.DialogBtnClickListener() {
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
     * Option 0 opens the in-app post screen, and options 1 to 4 share to the SHARE_MEDIA targets
     * WEIXIN, WEIXIN_CIRCLE, QQ and QZONE. Any other id does nothing.
     */
    private void share(int id, String url, String pic, String title, String desc, AllOrderBean bean) {
        switch (id) {
            case 0: {
                // Posting requires a user key. An empty USERKEY, or "0", opens LoginByCodeAct with
                // LOGIN_RESULT and stops. onActivityResult here acts only on REQUEST_PUBLISH_MY_SAY, so nothing
                // resumes after login.
                if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                    startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                    return;
                }
                String shareStr = "优惠购买机会跟你分享！还差" + bean.getMissingNumber() + "人，就可以" + bean.getGoodsPrice()
                        + "元购买“" + bean.getOrderTitle() + "”";
                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", pic);
                // Order type 5 uses the text built from the bean as the post's name. Other types
                // use the desc passed in.
                if (5 == bean.getOrderType()) {
                    bundle.putString("shopName", shareStr);
                } else {
                    bundle.putString("shopName", desc);
                }
                bundle.putString("shopId", bean.getGoodsId());
                bundle.putBoolean("isShare", true);
                // Order status 5 attaches as EnlosureType.SHAREKT and every other status as
                // KANGOOD.
                if (5 == bean.getOrderStatus()) {
                    bundle.putSerializable("enlosureType", EnlosureType.SHAREKT);
                } else {
                    bundle.putSerializable("enlosureType", EnlosureType.KANGOOD);
                }
                // RESULT_OK for REQUEST_PUBLISH_MY_SAY opens BargainGroupInfoAct for orderListBean.
                startActivityForResult(PublicSayAct.class, bundle, REQUEST_PUBLISH_MY_SAY);
            }
            break;
            case 1: {
                // With a stored value under "wxkPRimevalId", the share is sent as a mini-program
                // card whose path carries the goods id. With none, a plain web link is sent. Both
                // the friend and the moments options check that the client is installed.
                String userName = (String) SPreUtils.getParam(mContext, "wxkPRimevalId", String.class);
                if (Tools.isWeixinAvilible(mContext)) {
                    if (TextUtils.isEmpty(userName)) {
                        ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareApplet((Activity) mContext, pic, url, title,
                                "pages/goodsDetail/goodsDetail?id=" + bean.getGoodsId(), userName, SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    toast("请安装微信客户端");
                }
            }
            break;
            case 2: {
                if (Tools.isWeixinAvilible(mContext)) {
                    ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
            }
            break;
            case 3: {
                // Options 3 and 4 skip the installed-client check and call ShareUtils.shareWeb
                // directly.
                ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
            }
            break;
            case 4: {
                ShareUtils.shareWeb((Activity) mContext, url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
            }
            break;
        }
    }

    /**
     * Group-order variant. Option 0 opens PublicSayAct with no login check and no request code, so
     * onActivityResult never sees its result.
     */
    private void share(int id, String url, String pic, String title, String desc, String goodsId, String groupId, String orderid, String goodsName) {
        switch (id) {
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putString("shopLogo", pic);
                bundle.putString("shopName", goodsName);
                bundle.putString("shopId", groupId);
                bundle.putBoolean("isShare", true);
                // "shopName" is written twice, and only this second value, the title, reaches
                // PublicSayAct. The same title is also sent as "shopDesc".
                bundle.putString("shopName", title);
                bundle.putString("shopDesc", title);
                bundle.putSerializable("enlosureType", EnlosureType.PINGROUP);
                startActivity(PublicSayAct.class, bundle);
            }
            break;
            case 1: {
                // Same mini-program rule as the bargain share, but read from "wxPPRimevalId", and
                // the page path carries the group id.
                String userName = (String) SPreUtils.getParam(mContext, "wxPPRimevalId", String.class);
                if (Tools.isWeixinAvilible(getActivity())) {
                    if (TextUtils.isEmpty(userName)) {
                        ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN);
                    } else {
                        ShareUtils.shareApplet((Activity) mContext, pic, url, title,
                                "pages/orderDetail/orderDetail?app=true&groupId=" + groupId, userName, SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    toast("请安装微信客户端");
                }
            }
            break;
            case 2: {
                if (Tools.isWeixinAvilible(getActivity())) {
                    ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    toast("请安装微信客户端");
                }
            }
            break;
            case 3: {
                ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QQ);
            }
            break;
            case 4: {
                ShareUtils.shareWeb(getActivity(), url, title, desc, pic, R.drawable.share_app_logo, SHARE_MEDIA.QZONE);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_PUBLISH_MY_SAY acts. orderListBean is whichever row was last tapped, and
        // nothing happens if none was tapped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PUBLISH_MY_SAY:
                    if (null != orderListBean) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", orderListBean.getGoodsId());
                        Intent intent = new Intent(mContext, BargainGroupInfoAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Reloads with the overlay each time the fragment becomes visible, unless the last such reload
     * started within 1000 ms. For example, visible at 5000 and then at 5600 reloads once, because
     * the gap is 600; visible again at 6100 reloads, since 1100 exceeds 1000.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            getOrderList(true, true);
        }
    }

    /**
     * Only delegates to the base class, which inflates the layout that getLayoutId names.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    /**
     * Only delegates to the base class. Network callbacks that are still pending keep posting to
     * mHandler after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
