/*
 * Shows one category of goods as a strip of sub-category tiles above a paged, sortable goods list,
 * both filled from the "pdd" command endpoint using the parent id passed in the fragment
 * arguments. queryPddGoodsTypeApp and queryPddGoodsList send their requests through OkHttpUtils,
 * and their callbacks, which run off the main thread, post Messages to mHandler. mHandler then
 * builds the tiles or appends goods on the main thread. The goods state (recommendDatas,
 * currentPage, sortType, the sort flags and goodsRequestSeq) is shared by the refresh/load-more
 * listener, the four sort buttons and mHandler. goodsRequestSeq lets mHandler drop replies to
 * requests that a newer one has replaced.
 */
package com.norsalia.users.fragments;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.LoginByCodeAct;
import com.norsalia.users.activitys.PddGoodsDetailAct;
import com.norsalia.users.activitys.PddSecondListAct;
import com.norsalia.users.activitys.SharePddAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.PddAddTypeBean;
import com.norsalia.users.beans.PddGoodsListBean;
import com.norsalia.users.beans.PddGoodsListResultBean;
import com.norsalia.users.beans.PddTypeBean;
import com.norsalia.users.beans.PddTypeResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PddListByTypeFragment extends BaseFragment {

    /**
     * Values of Message.what that the network callbacks post to mHandler, one per outcome.
     */
    private static final int GET_TYPE_SUCCESS = 1;

    private static final int GET_RECOMMEND_GOODS_SUCCESS = 2;
    private static final int ON_FAIL = 0;

    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.main_home_entrance_vp)
    ViewPager mainHomeEntranceVp;
    /**
     * Read from the "opt_id" argument in onCreate and sent as opt_id in both requests; it is also
     * the id of the synthetic "all" tile built in setTypes.
     */
    private String parentId;
    private CommonAdapter<PddGoodsListBean> recommendAdapter;

    /**
     * Holds every page loaded so far and is the list handed to recommendAdapter. queryPddGoodsList
     * clears it on refresh, and mHandler appends each accepted page to it.
     */
    private List<PddGoodsListBean> recommendDatas = new ArrayList<>();
    /**
     * Returned by refreshView's touch listener, so while it is true the listener reports each
     * touch as consumed. mHandler sets it to true on every goods reply it accepts.
     */
    private boolean mIsRefreshing = true;

    Unbinder unbinder;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.type_ll)
    LinearLayout typeLl;

    /**
     * Sent as sort_type. 0 is set by radioDefault, 1 or 2 by radioYongjin, 3 or 4 by radioPrice
     * and 5 or 6 by radioSale.
     */
    private int sortType = 0;

    @BindView(R.id.radio_default)
    RadioButton radioDefault;
    @BindView(R.id.radio_yongjin)
    RadioButton radioYongjin;
    @BindView(R.id.radio_price)
    RadioButton radioPrice;
    @BindView(R.id.radio_sale)
    RadioButton radioSale;

    /**
     * Click counters for the three sort buttons, whose parity picks the direction. Clicking any
     * sort button resets the other counters to 0, so switching buttons always starts again at the
     * first direction.
     */
    private int yongjinFlag = 0;
    private int priceFlag = 0;
    private int saleFlag = 0;

    /**
     * The parent id travels in the arguments under "opt_id", which onCreate reads back.
     * getArguments() returns null when no arguments were set, so creating the fragment without
     * this key makes onCreate throw.
     */
    public static PddListByTypeFragment newInstance(String parentId) {
        PddListByTypeFragment fragment = new PddListByTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("opt_id", parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Removes the child-fragment state that the support library saves under this key before
        // super.onCreate runs, so no child fragments are restored from the saved bundle.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        parentId = getArguments().getString("opt_id");
    }

    /**
     * Built with no Looper argument, so it runs on the thread that created the fragment. All view
     * updates from network replies happen here. Before dispatching, it ends any refresh or
     * load-more animation for every message, including stale goods replies.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroyView, ButterKnife's unbind nulls the bound views, but replies can
            // still arrive, which is why the view is checked for null first.
            if (refreshView != null) {
                refreshView.finishRefresh();
                refreshView.finishLoadmore();
            }
            switch (msg.what) {
                case ON_FAIL:
                    // 获取失败
                    PddListByTypeFragment.this.toast(R.string.bad_network);
                    break;
                case GET_TYPE_SUCCESS:
                    PddTypeResultBean pkTypeListResult = (PddTypeResultBean) msg.obj;
                    // Tiles are built only when both the result and its option list are present;
                    // otherwise the strip stays as it was.
                    if (pkTypeListResult.getResult() != null && pkTypeListResult.getResult().getGoodsOptList() != null) {
                        setTypes(pkTypeListResult.getResult().getGoodsOptList());
                    }
                    break;
                case GET_RECOMMEND_GOODS_SUCCESS:
                    // Drops replies to superseded requests. For example, a default-sort page 1 is
                    // sent with seq 1, then the user taps radioPrice and seq 2 is sent. If reply 1
                    // arrives next, 1 != 2, so it is ignored and only the price-sorted list is
                    // shown.
                    if (msg.arg1 != goodsRequestSeq) {
                        break;
                    }
                    mIsRefreshing = true;
                    PddGoodsListResultBean pddGoodsListResultBean = (PddGoodsListResultBean) msg.obj;
                    if (pddGoodsListResultBean != null) {
                        // A resultcode of "0" means the page is usable. Any other code shows the
                        // server's resultdesc as a toast and changes no data.
                        if (pddGoodsListResultBean.getResultcode().equals("0")) {
                            if (pddGoodsListResultBean.getResult() != null) {
                                recommendDatas.addAll(pddGoodsListResultBean.getResult().getGoodsList());
                                recommendAdapter.setDatas(recommendDatas);
                                recommendAdapter.notifyDataSetChanged();
                                // If the number of items held now equals the server's total,
                                // load-more is marked finished with no more data. Otherwise
                                // currentPage advances: with a total of 45 and 20 items held after
                                // page 1, currentPage becomes 2 for the next onLoadmore.
                                if (pddGoodsListResultBean.getResult().getTotalCount() == recommendAdapter.getDatas().size()) {
                                    if (refreshView != null) {
                                        refreshView.finishLoadmore(0, true, true);
                                    }
                                } else {
                                    currentPage++;
                                }
                            }
                        } else {
                            PddListByTypeFragment.this.toast(pddGoodsListResultBean.getResultdesc());
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Page to request, starting at 1. It is reset on refresh and advanced only after an accepted
     * page that leaves items still to load.
     */
    private int currentPage = 1;
    /**
     * Incremented for each goods request. Both queryPddGoodsList and mHandler use it on the main
     * thread, so the latest value always identifies the newest request.
     */
    private int goodsRequestSeq = 0;

    /**
     * Puts an "all" tile for parentId in front of the server's list, which is changed in place,
     * then groups the tiles in pairs, one inflated add_pdd_type row per pair. For example, 4
     * sub-categories become 5 tiles and 3 rows: [all, a], [b, c] and [d], where the last row has
     * only its left half filled.
     */
    private void setTypes(List<PddTypeBean> list) {
        PddTypeBean allType = new PddTypeBean();
        allType.setOpt_name("全部");
        allType.setOpt_id(parentId);
        allType.setParent_opt_id("2");
        list.add(0, allType);
        List<PddAddTypeBean> pddAddTypeBeens = new ArrayList<>();
        // Steps by two, and a last odd tile gets a row of its own.
        for (int i = 0; i < list.size(); i = i + 2) {
            PddAddTypeBean pddAddTypeBean = new PddAddTypeBean();
            List<PddTypeBean> bean = new ArrayList<>();
            if ((i + 1) < list.size()) {
                bean.add(list.get(i));
                bean.add(list.get(i + 1));
            } else {
                bean.add(list.get(i));
            }
            pddAddTypeBean.setList(bean);
            pddAddTypeBeens.add(pddAddTypeBean);
        }
        // Clears earlier rows so that a second type reply replaces the strip instead of adding to
        // it.
        if (typeLl != null) {
            typeLl.removeAllViews();
        }
        for (int i = 0; i < pddAddTypeBeens.size(); i++) {
            PddAddTypeBean pddTypeBean = pddAddTypeBeens.get(i);
            List<PddTypeBean> bean = pddTypeBean.getList();
            View actView = mInflater.inflate(R.layout.add_pdd_type, null);
            TextView typeName = actView.findViewById(R.id.tv_name);
            TextView typeName1 = actView.findViewById(R.id.tv_name1);
            ImageView typeIv = actView.findViewById(R.id.type_iv);
            ImageView typeIv1 = actView.findViewById(R.id.type_iv1);
            LinearLayout linLl = actView.findViewById(R.id.lin_ll);
            LinearLayout linLl1 = actView.findViewById(R.id.lin_ll2);
            typeName.setText(bean.get(0).getOpt_name());
            // The first row's left tile is the "all" tile. It gets a fixed icon and the checked
            // background instead of a remote picture, and its click listener ignores it because
            // the list below already shows this category.
            if (i == 0) {
                typeIv.setImageResource(R.drawable.ss);
                linLl.setBackgroundResource(R.drawable.type_checked);
            } else {
                Tools.loadImg(mContext, Tools.getOrignalUrl(bean.get(0).getPicture()), typeIv);
            }
            // Only a two-tile row fills the right half. In a one-tile row the right half keeps the
            // layout's own content, and its click does nothing because of the size check below.
            if (bean.size() % 2 == 0) {
                typeName1.setText(bean.get(1).getOpt_name());
                Tools.loadImg(mContext, Tools.getOrignalUrl(bean.get(1).getPicture()), typeIv1);
            }
            // Copies the loop index so the anonymous listener can capture it. Each listener also
            // captures its own row's bean list.
            int finalI = i;
            linLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalI != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("opt_id", bean.get(0).getOpt_id());
                        bundle.putString("opt_name", bean.get(0).getOpt_name());
                        startActivity(PddSecondListAct.class, bundle);
                    }
                }
            });
            linLl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.size() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("opt_id", bean.get(1).getOpt_id());
                        bundle.putString("opt_name", bean.get(1).getOpt_name());
                        startActivity(PddSecondListAct.class, bundle);
                    }
                }
            });
            if (typeLl != null) {
                typeLl.addView(actView);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pddlist_by_type;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // The list does not take part in nested scrolling with its parent.
        recommendRv.setNestedScrollingEnabled(false);
        recommendRv.setLayoutManager(new LinearLayoutManager(mContext));
        recommendRv.addItemDecoration(new ItemDecoration(
                LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // The adapter is given recommendDatas, and convert fills one item_pdd_good_list row from
        // each goods bean.
        recommendAdapter = new CommonAdapter<PddGoodsListBean>(mContext, R.layout.item_pdd_good_list, recommendDatas) {
            @Override
            public void convert(ViewHolder holder, PddGoodsListBean pintuanGoodsBean) {
                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImgWithRoundCorners(mContext, pintuanGoodsBean.getGoodsThumbnailUrl(), goodsIv, 6);
                holder.setText(R.id.goodsname_tv, pintuanGoodsBean.getGoodsName());
                holder.setText(R.id.price_tv, pintuanGoodsBean.getAfterPrice() + "");
                TextView oldPrice = holder.getView(R.id.old_Price_tv);
                oldPrice.setText("￥" + pintuanGoodsBean.getOriginalPrice());
                // The strike-through flag is added to the original-price paint so it reads as a
                // crossed-out old price.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
                oldPrice.getPaint().setAntiAlias(true);//抗锯齿
                String sold = "";
                // A missing or empty sold quantity is shown as "0".
                if (!TextUtils.isEmpty(pintuanGoodsBean.getSoldQuantity())) {
                    sold = pintuanGoodsBean.getSoldQuantity();
                } else {
                    sold = "0";
                }
                holder.setText(R.id.pintuan_num_tv, "已拼" + sold + "件");
                holder.setText(R.id.youhui_tv, "￥" + pintuanGoodsBean.getCouponDiscount());
                // The coupon label is hidden only when the discount string is exactly "0". A value
                // such as "0.0" is still shown.
                holder.setVisible(R.id.youhui_tv, !TextUtils.equals("0", pintuanGoodsBean.getCouponDiscount()));
                holder.setText(R.id.share_price_tv, "分享赚￥" + pintuanGoodsBean.getReturnPrice());
                holder.setText(R.id.return_tv, "返￥" + pintuanGoodsBean.getReturnPrice());

                holder.setOnClickListener(R.id.share_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user counts as logged out when USERKEY is empty or "0". In that case
                        // sharing opens the login screen instead of the share screen.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || "0".equals(ContactUtils.USERKEY)) {
                            PddListByTypeFragment.this.startActivity(LoginByCodeAct.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("shareBean", pintuanGoodsBean);
                            PddListByTypeFragment.this.startActivity(SharePddAct.class, bundle);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 先要判断是否登录
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            // Same logged-out test as the share button, but the login screen is
                            // started for a result with request code LOGIN_RESULT.
                            PddListByTypeFragment.this.startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                        } else {
                            Bundle bundle = new Bundle();
                            // The goods id is passed as a string even though the bean holds it in
                            // another form.
                            bundle.putString("goodsId", String.valueOf(pintuanGoodsBean.getGoodsId()));
                            bundle.putString("shopImg ", pintuanGoodsBean.getGoodsThumbnailUrl());
                            PddListByTypeFragment.this.startActivity(PddGoodsDetailAct.class, bundle);
                        }
                    }
                });
            }
        };
        recommendRv.setAdapter(recommendAdapter);
        // Load-more starts by itself when the list is scrolled to its end, and calls
        // queryPddGoodsList(false) for the current page.
        refreshView.setEnableAutoLoadmore(true);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryPddGoodsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 刷新
                queryPddGoodsList(true);
            }
        });
        // The touch result depends only on mIsRefreshing.
        refreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
        // 筛选
        radioDefault.setChecked(true);
        // Resets every counter and icon, goes back to sortType 0 and reloads from page 1.
        radioDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceFlag = 0;
                saleFlag = 0;
                yongjinFlag = 0;
                sortType = 0;
                Drawable drawable1 = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_default);
                drawable1.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable1, null);
                radioPrice.setCompoundDrawables(null, null, drawable1, null);
                radioYongjin.setCompoundDrawables(null, null, drawable1, null);
                queryPddGoodsList(true);
            }
        });

        radioYongjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceFlag = 0;
                saleFlag = 0;
                // The first click makes the counter 1, which is odd, so sortType becomes 2 with
                // the down icon. A second click makes it 2, which gives sortType 1 with the up
                // icon.
                yongjinFlag = yongjinFlag + 1;
                Drawable drawable = null;
                if (yongjinFlag % 2 == 0) { // 向上
                    sortType = 1;
                    drawable = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_up);
                } else { // 向下
                    sortType = 2;
                    drawable = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_down);
                }
                drawable.setBounds(0, 0, 15, 40);
                radioYongjin.setCompoundDrawables(null, null, drawable, null);
                Drawable drawable1 = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_default);
                drawable1.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable1, null);
                radioPrice.setCompoundDrawables(null, null, drawable1, null);
                queryPddGoodsList(true);
            }
        });
        radioPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yongjinFlag = 0;
                saleFlag = 0;
                // The first click makes the counter 1, which gives sortType 3 with the up icon. A
                // second click gives sortType 4 with the down icon.
                priceFlag = priceFlag + 1;
                Drawable drawable = null;
                if (priceFlag % 2 == 0) {
                    sortType = 4;
                    drawable = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_down);
                } else {
                    sortType = 3;
                    drawable = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_up);
                }
                drawable.setBounds(0, 0, 15, 40);
                radioPrice.setCompoundDrawables(null, null, drawable, null);
                Drawable drawable1 = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_default);
                drawable1.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable1, null);
                radioYongjin.setCompoundDrawables(null, null, drawable1, null);
                queryPddGoodsList(true);
            }
        });
        radioSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yongjinFlag = 0;
                priceFlag = 0;
                // The first click makes the counter 1, which gives sortType 6 with the down icon.
                // A second click gives sortType 5 with the up icon.
                saleFlag = saleFlag + 1;
                Drawable drawable = null;
                if (saleFlag % 2 == 0) {
                    sortType = 5;
                    drawable = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_up);
                } else {
                    sortType = 6;
                    drawable = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_down);
                }
                drawable.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable, null);
                Drawable drawable1 = ContextCompat.getDrawable(PddListByTypeFragment.this.getActivity(), R.drawable.sort_default);
                drawable1.setBounds(0, 0, 15, 40);
                radioPrice.setCompoundDrawables(null, null, drawable1, null);
                radioYongjin.setCompoundDrawables(null, null, drawable1, null);
                queryPddGoodsList(true);
            }
        });
        // The type strip and the first goods page are requested together. Neither request waits
        // for the other, and their replies may arrive in either order.
        queryPddGoodsTypeApp();
        queryPddGoodsList(true);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Sends parentId as opt_id. A successful HTTP reply is parsed with fastjson and posted as
     * GET_TYPE_SUCCESS. An HTTP error or a network failure posts ON_FAIL. An IOException while
     * reading the body is only printed, so no message is posted.
     */
    private void queryPddGoodsTypeApp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("opt_id", parentId);
        OkHttpUtils.getInstance().doPost("http://read.example/interface/cmd/", "pdd", "pddGoodsOptGet", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 加载失败
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        PddTypeResultBean pkTypeListResult = JSON.parseObject(rv, PddTypeResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pkTypeListResult;
                        msg.what = GET_TYPE_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        // 加载失败
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With isRefresh set, it restarts from page 1 on an empty list and re-enables load-more before
     * sending. Without it, it asks for currentPage, which mHandler has already moved past the last
     * accepted page.
     */
    private void queryPddGoodsList(boolean isRefresh) {
        if (isRefresh) {
            recommendDatas.clear();
            currentPage = 1;
            refreshView.setLoadmoreFinished(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", "");
        params.put("opt_id", parentId);
        params.put("page", currentPage);
        params.put("sort_type", sortType);
        params.put("with_coupon", false);
        params.put("range_list", "");
        // Each request keeps its own number, and it travels back in arg1 so mHandler can tell
        // whether this request is still the newest.
        final int requestSeq = ++goodsRequestSeq;

        OkHttpUtils.getInstance().doPostWithObject("http://read.example/interface/cmd/", "pdd", "searchPddGoods", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 加载失败
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        PddGoodsListResultBean pddGoodsListResultBean = JSON.parseObject(rv, PddGoodsListResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pddGoodsListResultBean;
                        msg.what = GET_RECOMMEND_GOODS_SUCCESS;
                        msg.arg1 = requestSeq;
                        msg.sendToTarget();
                    } else {
                        // Closes the unread response so its connection is released. On success,
                        // reading body().string() consumes the body.
                        response.close();
                        // 加载失败
                        mHandler.sendEmptyMessage(ON_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ON_FAIL);
                }
            }
        });
    }

    /**
     * Binds the ButterKnife fields to the root view that BaseFragment inflates, and keeps the
     * Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. mHandler and setTypes check refreshView and typeLl for
        // null because replies can still arrive after this point.
        unbinder.unbind();
        unbindDrawables(getView());
    }
}
