/*
 * Searches goods by keyword and shows the results as a paged list with four sort choices. A typed
 * keyword, from the search button or the keyboard's search action, or a sort tap calls
 * queryPddGoodsList, which posts keyword, page and sortType through OkHttpUtils. The network
 * callback hands the parsed result to mHandler, which appends it to recommendDatas, refreshes the
 * adapter, and either advances currentPage or marks load-more as finished. Pull-to-refresh
 * restarts at page 1 while load-more fetches currentPage, so the shared fields keyWords, sortType,
 * currentPage and recommendDatas decide what each request asks for. Tapping an item or its share
 * area opens another screen, sending the user to login first when ContactUtils.USERKEY is empty or
 * "0".
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.PddGoodsListBean;
import com.norsalia.users.beans.PddGoodsListResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.EnterActionListener;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PddSearchAct extends BaseActivity {
    /**
     * Values of Message.what that the network callback sends to mHandler.
     */
    private static final int ON_FAIL = 0;
    private static final int GET_RECOMMEND_GOODS_SUCCESS = 1;
    //搜索关键词
    private String keyWords = "";

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.refresh_srv)
    SmartRefreshLayout refreshView;

    @BindView(R.id.search_tv)
    TextView searchTv;                                    // 搜索按钮
    @BindView(R.id.search_hint)
    EditText searchEt;      //搜索框控件
    @BindView(R.id.radio_default)
    RadioButton radioDefault;
    @BindView(R.id.radio_yongjin)
    RadioButton radioYongjin;
    @BindView(R.id.radio_price)
    RadioButton radioPrice;
    @BindView(R.id.radio_sale)
    RadioButton radioSale;

    /**
     * Accumulates results across pages and serves as recommendAdapter's data; it is cleared only
     * when a refresh-style query starts.
     */
    private List<PddGoodsListBean> recommendDatas = new ArrayList<>();
    private CommonAdapter<PddGoodsListBean> recommendAdapter;

    private String DEFAULT_SEARCH_HINT = "搜索商品";
    /**
     * Sent as sort_type. Traced through the click handlers: radioDefault gives 0; radioYongjin
     * gives 2 on its first tap and 1 on the second; radioPrice gives 3 then 4; radioSale gives 6
     * then 5; each button alternates after that.
     */
    private int sortType = 0;//排序类型字段，0为默认排序
    /**
     * Tap counters for the three sort buttons; only their parity matters. Tapping one button
     * resets the other two to 0, so returning to a button starts again at its odd-tap state.
     */
    private int yongjinFlag = 0;//佣金排序变化
    private int priceFlag = 0;//价格排序变化
    private int saleFlag = 0;//销量排序变化

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so it binds
     * to that thread's Looper and handleMessage runs there. This lets views be touched here even
     * though the OkHttp callback runs on another thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both spinners are stopped first for every outcome, whether the request was a refresh
            // or a load-more.
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            switch (msg.what) {
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                case GET_RECOMMEND_GOODS_SUCCESS:
                    PddGoodsListResultBean pddGoodsListResultBean = (PddGoodsListResultBean) msg.obj;
                    if (pddGoodsListResultBean != null) {
                        // Data is applied only when resultcode is "0"; any other code shows
                        // resultdesc as a toast.
                        if (pddGoodsListResultBean.getResultcode().equals("0")) {
                            if (pddGoodsListResultBean.getResult() != null) {
                                // 有成功的数据显示
                                refreshView.setVisibility(View.VISIBLE);
                                if (pddGoodsListResultBean.getResult().getGoodsList() != null) {
                                    // Appends rather than replaces. A refresh has already emptied
                                    // recommendDatas in queryPddGoodsList, so page 1 starts from
                                    // an empty list and later pages add to it.
                                    recommendDatas.addAll(pddGoodsListResultBean.getResult().getGoodsList());
                                }
                                recommendAdapter.setDatas(recommendDatas);
                                recommendAdapter.notifyDataSetChanged();
                                // Visibility depends on the accumulated list.
                                if (recommendDatas.isEmpty()) {
                                    contentLl.setVisibility(View.GONE);
                                } else {
                                    contentLl.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            toast(pddGoodsListResultBean.getResultdesc());
                        }
                        // Paging step, run whenever result is non-null, even when resultcode was
                        // not "0". Example: with totalCount 45 and 20 items held after page 1, 20
                        // != 45, so currentPage becomes 2 for the next load-more. Once 45 items
                        // are held, the layout is told there is no more data and currentPage stays
                        // put.
                        if (pddGoodsListResultBean.getResult() != null) {
                            if (pddGoodsListResultBean.getResult().getTotalCount() == recommendAdapter.getDatas().size()) {
                                refreshView.finishLoadmore(0, true, true);
                            } else {
                                currentPage++;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Page number sent with the next request. It is 1 after any refresh and is incremented by
     * mHandler after a page that did not reach totalCount.
     */
    private int currentPage = 1;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_pdd_search_result;
    }

    @Override
    public void initView(View view) {
        // The result area stays hidden until mHandler receives the first successful result.
        setSheetStatusBar();
        refreshView.setVisibility(View.GONE);
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        searchEt.setHint(DEFAULT_SEARCH_HINT);
        searchEt.setOnClickListener(this);
        // The keyboard's search action goes through EnterActionListener to the same onSearchClick
        // as the search button.
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener(new EnterActionListener(new EnterActionListener.Callback() {
            @Override
            public void onEnter() {
                onSearchClick();
            }
        }));
    }

    /**
     * Empty input only shows a toast. keyWords keeps whatever it held before, and the refresh
     * query still runs with that value, so an empty first search sends the initial empty keyword.
     */
    private void onSearchClick() {
        String inputText = searchEt.getText().toString();
        if(TextUtils.isEmpty(inputText)){
            toast(R.string.input_search_key);
        }else{
            keyWords = inputText;
        }
        closeKeyboard();
        queryPddGoodsList(true);
    }

    private void closeKeyboard() {
        // 获取当前窗口的根视图
        View view = getWindow().peekDecorView();
        // 隐藏键盘
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void doBusiness(final Context mContext) {
        // Load-more fires only on an explicit pull-up, not automatically when the end of the list
        // is reached.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryPddGoodsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryPddGoodsList(true);
            }
        });

        errorLayout.bindView(shopRv);
        initAdapter();
        // setChecked does not invoke the OnClickListener, and nothing in this method starts a
        // query, so the list stays empty until a search or a sort tap.
        radioDefault.setChecked(true);
        radioDefault.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Resets all counters, so each sort button next starts at its odd-tap state, and
                // puts the neutral arrow back on all three buttons.
                priceFlag = 0;
                saleFlag = 0;
                yongjinFlag = 0;
                sortType = 0;
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.sort_default);
                // setCompoundDrawables draws using the drawable's current bounds, so the bounds
                // are set first. Without them the drawable has empty bounds and does not appear.
                drawable.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable, null);
                radioPrice.setCompoundDrawables(null, null, drawable, null);
                radioYongjin.setCompoundDrawables(null, null, drawable, null);
                queryPddGoodsList(true);
            }
        });
        radioYongjin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                priceFlag = 0;
                saleFlag = 0;
                yongjinFlag += 1;
                Drawable drawable;
                // The first tap makes yongjinFlag 1 (odd), giving sortType 2 with the down arrow;
                // the second makes it 2, giving sortType 1 with the up arrow.
                if (yongjinFlag % 2 == 0) {
                    sortType = 1;
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.sort_up);
                }else{
                    sortType = 2;
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.sort_down);
                }
                drawable.setBounds(0, 0, 15, 40);
                radioYongjin.setCompoundDrawables(null, null, drawable, null);
                // One neutral drawable instance is shown on both of the other buttons.
                Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.sort_default);
                drawable1.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable1, null);
                radioPrice.setCompoundDrawables(null, null, drawable1, null);
                queryPddGoodsList(true);
            }
        });
        radioPrice.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                yongjinFlag = 0;
                saleFlag = 0;
                priceFlag += 1;
                Drawable drawable;
                // Opposite arrow order from radioYongjin: the first tap (priceFlag 1) gives
                // sortType 3 with the up arrow, and the second gives 4 with the down arrow.
                if (priceFlag % 2 == 0) {
                    sortType = 4;
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.sort_down);
                }else{
                    sortType = 3;
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.sort_up);
                }
                drawable.setBounds(0, 0, 15, 40);
                radioPrice.setCompoundDrawables(null, null, drawable, null);
                Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.sort_default);
                drawable1.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable1, null);
                radioYongjin.setCompoundDrawables(null, null, drawable1, null);
                queryPddGoodsList(true);
            }
        });
        radioSale.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                yongjinFlag = 0;
                priceFlag = 0;
                saleFlag +=1;
                Drawable drawable;
                // The first tap (saleFlag 1) gives sortType 6 with the down arrow, and the second
                // gives 5 with the up arrow.
                if (saleFlag % 2 == 0) {
                    sortType = 5;
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.sort_up);
                }else{
                    sortType = 6;
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.sort_down);
                }
                drawable.setBounds(0, 0, 15, 40);
                radioSale.setCompoundDrawables(null, null, drawable, null);
                Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.sort_default);
                drawable1.setBounds(0, 0, 15, 40);
                radioPrice.setCompoundDrawables(null, null, drawable1, null);
                radioYongjin.setCompoundDrawables(null, null, drawable1, null);
                queryPddGoodsList(true);
            }
        });
    }

    private void initAdapter() {
        shopRv.setLayoutManager(new LinearLayoutManager(mContext));
        shopRv.setNestedScrollingEnabled(false);
        shopRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // The adapter receives recommendDatas itself; mHandler also passes the list through
        // setDatas before each notify.
        recommendAdapter = new CommonAdapter<PddGoodsListBean>(mContext, R.layout.item_pdd_good_list, recommendDatas) {
            @Override
            public void convert(ViewHolder holder, final PddGoodsListBean pintuanGoodsBean) {
                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImgWithRoundCorners(mContext, pintuanGoodsBean.getGoodsThumbnailUrl(), goodsIv, 6);
                holder.setText(R.id.goodsname_tv, pintuanGoodsBean.getGoodsName());
                holder.setText(R.id.price_tv, pintuanGoodsBean.getAfterPrice() + "");
                TextView oldPrice = holder.getView(R.id.old_Price_tv);
                oldPrice.setText("￥" + pintuanGoodsBean.getOriginalPrice());
                // setFlags replaces all paint flags with strike-through alone, which drops
                // anti-aliasing, so anti-aliasing is switched back on right after.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.getPaint().setAntiAlias(true);//抗锯齿
                // A null or empty sold quantity is shown as 0.
                String sold = "0";
                if (!TextUtils.isEmpty(pintuanGoodsBean.getSoldQuantity())) {
                    sold = pintuanGoodsBean.getSoldQuantity();
                }
                holder.setText(R.id.pintuan_num_tv, "已拼" + sold + "件");
                holder.setText(R.id.youhui_tv, "￥" + pintuanGoodsBean.getCouponDiscount());
                // The coupon label is hidden when the discount is empty or exactly "0", and shown
                // for any other text.
                holder.setVisible(R.id.youhui_tv, TextUtils.isEmpty(pintuanGoodsBean.getCouponDiscount()) ||
                        TextUtils.equals("0", pintuanGoodsBean.getCouponDiscount()) ? false : true);
                holder.setText(R.id.share_price_tv, "分享赚￥" + pintuanGoodsBean.getReturnPrice());
                holder.setText(R.id.return_tv, "返￥" + pintuanGoodsBean.getReturnPrice());
                holder.setOnClickListener(R.id.share_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged in means USERKEY is non-empty and not "0"; the goods bean is
                        // passed to SharePddAct as a Serializable under "shareBean".
                        if (!TextUtils.isEmpty(ContactUtils.USERKEY) && !"0".equals(ContactUtils.USERKEY)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("shareBean", pintuanGoodsBean);
                            startActivity(SharePddAct.class, bundle);
                        } else {
                            // 去登录界面
                            startActivity(LoginByCodeAct.class);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same logged-out rule as sharing. Here login is started for a result,
                        // with request code LOGIN_RESULT.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            // 直接去登录界面
                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                        } else {
                            Bundle bundle = new Bundle();
                            // The goods id is passed as a string, and the thumbnail URL is passed
                            // under its own key for the detail screen.
                            bundle.putString("goodsId", String.valueOf(pintuanGoodsBean.getGoodsId()));
                            bundle.putString("shopImg ", pintuanGoodsBean.getGoodsThumbnailUrl());
                            startActivity(PddGoodsDetailAct.class, bundle);
                        }
                    }
                });
            }
        };
        shopRv.setAdapter(recommendAdapter);
    }

    @Override
    public void widgetClick(View v) {
        // Handles back and search by view id. Other ids, including the search field registered in
        // initView, match no case and do nothing.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                onSearchClick();
                break;
        }
    }

    //查询商品
    private void queryPddGoodsList(boolean isRefresh) {
        // A refresh empties the list, restarts at page 1 and clears any no-more-data state that
        // mHandler set earlier, so load-more works again for a new keyword or sort.
        if (isRefresh) {
            recommendDatas.clear();
            currentPage = 1;
            refreshView.setLoadmoreFinished(false);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The request carries the current keyWords, currentPage and sortType; opt_id, with_coupon
        // and range_list are fixed values.
        params.put("keyword", keyWords);
        params.put("opt_id", 0);
        params.put("page", currentPage);
        params.put("sort_type", sortType);
        params.put("with_coupon", false);
        params.put("range_list", "");
        // The response arrives on an OkHttp worker thread, so every outcome is forwarded to
        // mHandler instead of touching views here.
        OkHttpUtils.getInstance().doPostWithObject("http://read.example/read_interface/cmd/", "pdd", "searchPddGoods", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status closes the response and counts as a failure, the same as a
                    // transport error in onFailure or an IOException while reading the body.
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        // Parsing happens here, off the main thread, and only the resulting bean
                        // is passed to mHandler in msg.obj.
                        PddGoodsListResultBean pddGoodsListResultBean = JSON.parseObject(rv, PddGoodsListResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pddGoodsListResultBean;
                        msg.what = GET_RECOMMEND_GOODS_SUCCESS;
                        msg.sendToTarget();
                    } else {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from this activity's views; those fields stay null until
        // this call returns.
        ButterKnife.bind(this);                 // 注册 ButterKnife
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
