/*
 * Shows a paged list of coupons that can be exchanged for points, and lets the user exchange one.
 * getExchangeList posts a page request, and its OkHttp callback runs off the main thread, parses
 * the reply and posts a message to mHandler. mHandler then stops the indicators, creates or
 * extends the adapter and advances page. A message carrying an ExchangeBean opens a confirmation
 * dialog whose confirm button calls doExchange. A successful exchange reloads the list from page
 * 1. page and exchangeListAdapter are shared between the request side and the handler side.
 */
package com.norsalia.users.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.ExchangeListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.ExchangeBean;
import com.norsalia.users.beans.ExchangeRuleResultBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.NoticeDialog;
import com.norsalia.users.base.ContactUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 积分兑换中心
 */
public class JifenExchangeAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Next page number to request; reset to 1 on refresh and raised by one only after a non-empty
     * page arrives.
     */
    private int page = 1;
    /**
     * Holds only the items of the most recently received page, not the whole list; each successful
     * reply replaces it.
     */
    private List<ExchangeBean> exchangeBeens = new ArrayList<>();
    /**
     * Null means the next non-empty reply creates a new adapter and sets it on the list; otherwise
     * that reply is appended through loadMore.
     */
    private ExchangeListAdapter exchangeListAdapter;

    /**
     * Message codes handled by mHandler; they must differ from ContactUtils.ON_FAIL, because the
     * same switch uses all of them as case labels.
     */
    private static final int EXCHANGE_RULE_SUCCESS = 1;//获取可兑换优惠券列表成功
    private static final int EXCHANGE_SUCCESS = 2;//兑换请求已返回
    private static final int EXCHANGE_FAIL = 3;//兑换请求失败
    /**
     * Public, and mHandler is handed to the adapter; a message with this code must carry an
     * ExchangeBean in obj, since the handler casts it.
     */
    public static final int EXCHANGE_CHECK_SUCCESS = 4;//点击兑换，弹出确认框

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_exchange_center;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.exchange_center);
        backIv.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a divider between rows, with its color taken from a resource and a size argument of
        // 20.
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, getResources().getColor(R.color.color_f2f2f2), 20));
        // errorLayout switches between contentLl and its own empty state through showSuccess and
        // showEmpty.
        errorLayout.bindView(contentLl);
        errorLayout.setEmptyTextView("没有可兑换的优惠券");
        // Load-more starts only on an explicit pull, not automatically when the end of the list is
        // reached.
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollBounce(false);
        springView.setEnableOverScrollDrag(false);
        springView.setEnableFooterFollowWhenLoadFinished(true);
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 and shows the loading view.
                getExchangeList(true, true);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps page and the adapter, so the reply is appended; no loading view
                // is shown.
                getExchangeList(false, false);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getExchangeList(true, true);
    }

    /**
     * isRefresh resets paging so that the next reply builds a fresh adapter instead of appending;
     * isShowLoading only decides whether showLoading is called. The reply is handled later by
     * mHandler, not here.
     */
    private void getExchangeList(boolean isShowLoading, boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            exchangeListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (isShowLoading) {
            showLoading();
        }
        // The request carries only the page number; the call is asynchronous and its callback runs
        // off the main thread, so results reach the views only through mHandler.
        OkHttpUtils.getInstance().doPost("http://read.api.example/xtwl_read_interface/cmd/", "rCoupon", "queryIntegeralExchangeList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // ON_FAIL is the shared failure code. Its handler hides the loading view and stops
                // both indicators, so a failed request does not leave a spinner running.
                mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so only the unsuccessful branch
                    // closes the body explicitly.
                    String s = response.body().string();
                    // An empty body is handled the same way as a network failure.
                    if (!TextUtils.isEmpty(s)) {
                        ExchangeRuleResultBean jifenResult = JSON.parseObject(s,ExchangeRuleResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = EXCHANGE_RULE_SUCCESS;
                        msg.obj = jifenResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                    }
                } else {
                    // Closing the unread body releases the connection.
                    response.body().close();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EXCHANGE_RULE_SUCCESS:
                    // Both indicators are stopped, whichever one started the request.
                    hideLoading();
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    ExchangeRuleResultBean resultBean = (ExchangeRuleResultBean) msg.obj;
                    // Result code "0" means success; any other code shows the empty state and
                    // toasts the server's description, even during a load-more.
                    if ("0".equals(resultBean.getResultcode())) {
                        exchangeBeens = resultBean.getResult().getList();
                        if (exchangeBeens.size() != 0) {
                            errorLayout.showSuccess();
                            // Example: the first load sends page 1 and gets items, so page becomes
                            // 2; the next load-more sends page 2.
                            page += 1;
                            // After a refresh the adapter is null, so the new page replaces the
                            // old list instead of being appended to it.
                            if (null == exchangeListAdapter) {
                                exchangeListAdapter = new ExchangeListAdapter(mContext, exchangeBeens, mHandler);
                                recyclerView.setAdapter(exchangeListAdapter);
                            } else {
                                exchangeListAdapter.loadMore(exchangeBeens);
                            }
                        }else {
                            // An empty reply shows the empty state only for the first page. An
                            // empty later page, such as page 3 after two full pages, leaves the
                            // shown items and page unchanged, so the next pull asks for page 3
                            // again.
                            if(page == 1){
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        errorLayout.showEmpty();
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case EXCHANGE_SUCCESS:
                    ResultBean resultBean1 = (ResultBean) msg.obj;
                    // On success the whole list is reloaded from page 1 with the loading view; the
                    // server's description is toasted in both cases.
                    if("0".equals(resultBean1.getResultcode())){
                        getExchangeList(true,true);
                    }
                    toast(resultBean1.getResultdesc());
                    break;
                case EXCHANGE_CHECK_SUCCESS:
                    final ExchangeBean exchangeBean = (ExchangeBean) msg.obj;
                    // The confirmation text includes the bean's integral value; cancel does
                    // nothing, so doExchange runs only on confirm.
                    showNoticeDialog("兑换该优惠券需要消耗" + exchangeBean.getIntegralValue() + "积分，确定兑换吗？", new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            doExchange(exchangeBean);
                        }
                        @Override
                        public void cancelBtn() {

                        }
                    });
                    break;
                case EXCHANGE_FAIL:
                    toast(R.string.bad_network);
                    break;
                case ContactUtils.ON_FAIL:
                    hideLoading();
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * 兑换优惠券
     */
    private void doExchange(ExchangeBean exchangeBean){
        // Sends the bean's three ids; the result comes back as EXCHANGE_SUCCESS with a ResultBean,
        // or as EXCHANGE_FAIL on a network error or empty body. An unsuccessful HTTP status sends
        // ON_FAIL instead, which also stops the list indicators.
        Map<String,String> params = new HashMap<>();
        params.put("couponActRelId",exchangeBean.getCouponActRelId());
        params.put("giveoutId",exchangeBean.getGiveoutId());
        params.put("couponId",exchangeBean.getCouponId());
        OkHttpUtils.getInstance().doPost("http://write.api.example/xtwl_write_interface/cmd/", "wCoupon", "exchangeIntegeralCoupon", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(EXCHANGE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        ResultBean resultBean = JSON.parseObject(s,ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = EXCHANGE_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(EXCHANGE_FAIL);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(ContactUtils.ON_FAIL);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the annotated views in this activity's window, so it fills
        // them only once the layout is set; until then the fields stay null.
        ButterKnife.bind(this);
    }
}
