/*
 * Shows a paged, pull-to-refresh list of goods for the favorites_id passed in the fragment
 * arguments. initData sets up the RecyclerView and a CommonAdapter. Each row shows the image,
 * title, coupon, prices and sales count, and a tap opens TaoBaoWebViewAct. Pull-down refresh, auto
 * load-more and the first load all go through queryTbkGoods, which posts favorites_id and
 * currentPage on an OkHttp callback thread. The parsed result reaches mHandler, which alone
 * appends rows and advances pages. recommendDatas and currentPage are shared between queryTbkGoods
 * (reset on refresh) and the handler (append and increment), so every list change happens on the
 * handler's thread.
 */
package com.norsalia.users.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.TaoBaoWebViewAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.TaoBaoBean;
import com.norsalia.users.beans.TaoBaoResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 淘宝列表界面
 */
public class TaoBaoMainFragment extends BaseFragment {
    /**
     * Message codes sent from the network callback to mHandler; ON_FAIL covers a transport
     * failure, a non-success HTTP status and an IOException while reading the body.
     */
    private static final int ON_FAIL = 0;
    private static final int GET_RECOMMEND_GOODS_SUCCESS = 2;
    @BindView(R.id.order_list)
    RecyclerView orderList;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    Unbinder unbinder;
    /**
     * Returned from springView's touch listener; a listener that returns true has consumed the
     * event, so springView's own onTouchEvent is not called for it.
     */
    private boolean mIsRefreshing = true;
    private CommonAdapter<TaoBaoBean> recommendAdapter;
    /**
     * The same list instance is handed to the adapter at construction and again through setDatas;
     * refresh clears it, and each successful page is appended to it.
     */
    private List<TaoBaoBean> recommendDatas = new ArrayList<>();
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment; OkHttp
     * callbacks arrive on background threads, so they only post messages here and all view and
     * list updates happen in this method.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both finish calls run for every message, success or failure, so the refresh or
            // load-more indicator always stops; the null check is needed because unbind in
            // onDestroyView sets springView to null while a request may still be in flight.
            if (springView != null) {
                springView.finishRefresh();
                springView.finishLoadmore();
            }
            switch (msg.what) {
                case GET_RECOMMEND_GOODS_SUCCESS:
                    mIsRefreshing = true;
                    TaoBaoResultBean resultBean = (TaoBaoResultBean) msg.obj;
                    if (resultBean != null) {
                        // Result code "0" means the page was returned; any other code shows
                        // resultdesc as a toast and leaves the list and page number unchanged.
                        if (resultBean.getResultcode().equals("0")) {
                            if (resultBean.getResult() != null) {
                                recommendDatas.addAll(resultBean.getResult().getList());
                                recommendAdapter.setDatas(recommendDatas);
                                recommendAdapter.notifyDataSetChanged();
                                // count is compared with the total number of rows held, not with
                                // this page's size: with count 45 and pages of 20, 20 and 5, the
                                // sizes 20 and 40 advance currentPage to 2 and then 3, and at 45
                                // load-more is marked as having no more data.
                                if (resultBean.getResult().getCount() == recommendAdapter.getDatas().size()) {
                                    // Arguments are delay 0, success true and no-more-data true,
                                    // which stops further load-more until a refresh calls
                                    // setLoadmoreFinished(false).
                                    if (springView != null)
                                        springView.finishLoadmore(0,true,true);
                                } else
                                    currentPage++;
                            }
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }
                    break;
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
    /**
     * Page number sent with the next request; it starts at 1, is reset to 1 on refresh, and
     * advances only after a successful page that leaves the list short of count.
     */
    private int currentPage = 1;
    private String favorites_id;

    /**
     * Stores favorites_id in the arguments Bundle so it is kept when the system recreates the
     * fragment; onCreate reads it back.
     */
    public static TaoBaoMainFragment newInstance(String favorites_id) {
        TaoBaoMainFragment fragment = new TaoBaoMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("favorites_id", favorites_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been created through newInstance, since getArguments()
        // returns null if no arguments were set.
        favorites_id = getArguments().getString("favorites_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bargain_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Takes the RecyclerView out of nested scrolling with its parent, so its scroll is not
        // shared with an enclosing scrolling view.
        orderList.setNestedScrollingEnabled(false);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        orderList.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL
                , ContextCompat.getColor(mContext, R.color.color_ededed)
                , 1));
        recommendAdapter = new CommonAdapter<TaoBaoBean>(mContext, R.layout.item_taobao_good_list, recommendDatas) {
            @Override
            public void convert(ViewHolder holder, final TaoBaoBean taoBaoBean) {
                ImageView goodsIv = (ImageView) holder.getView(R.id.goods_iv);
                Tools.loadImgWithRoundCorners(mContext, taoBaoBean.getPict_url(), goodsIv, 6);
                holder.setText(R.id.goodsname_tv, taoBaoBean.getTitle());
                holder.setText(R.id.youhui_tv, taoBaoBean.getCoupon_info());
                // The coupon text and the coupon icon share one condition, so both are hidden
                // together when coupon info is empty.
                holder.setVisible(R.id.youhui_tv, !TextUtils.isEmpty(taoBaoBean.getCoupon_info()));
                holder.setVisible(R.id.quan_iv, !TextUtils.isEmpty(taoBaoBean.getCoupon_info()));
                holder.setText(R.id.new_price_tv, "￥" + taoBaoBean.getZk_final_price());
                TextView oldPrice = (TextView) holder.getView(R.id.old_price_tv);
                oldPrice.setText("￥" + taoBaoBean.getReserve_price());
                //中划线
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //抗锯齿
                oldPrice.getPaint().setAntiAlias(true);
                // An empty volume is shown as 0 in the sales text.
                holder.setText(R.id.sale_num_tv, "已拼" + (!TextUtils.isEmpty(taoBaoBean.getVolume()) ? taoBaoBean.getVolume() : "0") + "件");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "粉丝福利购");
                        bundle.putString("sharePic", "");
                        bundle.putBoolean("isShowShare", false);
                        // The click URL is passed through ContactUtils.getWebViewWapUrl only when
                        // it is present; otherwise the web page activity receives an empty url.
                        bundle.putString("url", !TextUtils.isEmpty(taoBaoBean.getCoupon_click_url()) ? ContactUtils.getWebViewWapUrl(taoBaoBean.getCoupon_click_url()) : "");
                        Intent taobaoIntent = new Intent(mContext, TaoBaoWebViewAct.class);
                        taobaoIntent.putExtras(bundle);
                        mContext.startActivity(taobaoIntent);
                    }
                });
            }
        };
        orderList.setAdapter(recommendAdapter);

        // Auto load-more requests the next page once the list scrolls to its end; both callbacks
        // share queryTbkGoods, which differs only in whether it resets state first.
        springView.setEnableAutoLoadmore(true);
        springView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryTbkGoods(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryTbkGoods(true);
            }
        });
        springView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
        // The first load is run as a refresh, so the list, the page number and the load-more state
        // all start from their reset values.
        queryTbkGoods(true);
    }

    private void queryTbkGoods(final boolean isRefresh) {
        // A refresh empties the list before the request is sent, resets the page to 1, and
        // re-enables load-more after an earlier no-more-data finish.
        if (isRefresh) {
            recommendDatas.clear();
            recommendAdapter.notifyDataSetChanged();
            currentPage = 1;
            springView.setLoadmoreFinished(false);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("favorites_id", favorites_id);
        params.put("page", String.valueOf(currentPage));
        // The callback runs off the main thread, so neither branch touches views; each outcome
        // becomes exactly one message to mHandler.
        OkHttpUtils.getInstance().doPost("http://read.example/xtwl_read_interface/cmd/", "readTbk", "queryTbkGoods", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body is read once into a string and parsed into TaoBaoResultBean; a
                        // null result from the parser is skipped by the handler's null check.
                        String rv = response.body().string();
                        TaoBaoResultBean taoBaoResultBean = JSON.parseObject(rv, TaoBaoResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = taoBaoResultBean;
                        msg.what = GET_RECOMMEND_GOODS_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        // Closes the response on a non-success status so the connection is
                        // released before the failure is reported.
                        response.close();
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ON_FAIL);
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields; the Unbinder is kept so onDestroyView can clear them again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why mHandler checks springView
        // before using it.
        unbinder.unbind();
    }
}
