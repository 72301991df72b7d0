/*
 * Shows one category's goods, chosen by opt_id, as a pull-to-refresh paged list that can be sorted
 * by commission, price or sales and narrowed by a filter panel. Tab clicks, the coupon check box
 * and the panel buttons only change fields (sortType, isYouhui, range_list), and every fetch goes
 * through queryPddGoodsList, which reads those fields into the POST parameters. The OkHttp
 * callback forwards the parsed result as a Message to mHandler, which appends the page to
 * recommendData, advances currentPage and switches between the empty view and the list. requestSeq
 * tags each request so that only the newest reply is applied, and initAdapter must run before the
 * first query because the query touches recommendAdapter.
 */
package com.norsalia.users.fragments;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.norsalia.users.activitys.SharePddAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.PddGoodsListBean;
import com.norsalia.users.beans.PddGoodsListResultBean;
import com.norsalia.users.beans.PddSelectBean;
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

public class PddSecondShopListFragment extends BaseFragment {


    @BindView(R.id.radio_default)
    RadioButton radioDefault;
    @BindView(R.id.radio_yongjin)
    RadioButton radioYongJin;
    @BindView(R.id.radio_price)
    RadioButton radioPrice;
    @BindView(R.id.radio_sale)
    RadioButton radioSale;
    @BindView(R.id.radio_select)
    RadioButton radioSelect;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.refresh_srv)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.trans_ll)
    LinearLayout transLl;
    @BindView(R.id.other_view)
    View otherView;
    @BindView(R.id.youhui_tv)
    CheckBox youhuiTv;
    @BindView(R.id.low_price_et)
    EditText lowPriceEt;
    @BindView(R.id.high_price_et)
    EditText highPriceEt;
    @BindView(R.id.comm_rate_et)
    EditText commRateEt;
    @BindView(R.id.comm_price_et)
    EditText commPriceEt;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    @BindView(R.id.complete_tvs)
    TextView completeTvs;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    /**
     * Category id read from the fragment arguments in onCreate and sent unchanged as opt_id with
     * every query.
     */
    private String opt_id;
    /**
     * The filter tab sets this to 10 while its panel is open, and tapping outside the panel swaps
     * it back to lastSortType.
     */
    private int sortType = 0;//0-默认;1-佣金比例升序;2-佣金比例降序; 3-价格升序 4-价格降序 5-销量升序 6-销量降序
    /**
     * Click counters for the three sortable tabs, where the parity of the count picks the
     * direction. A click on one tab resets the other two counters to 0, so returning to a tab
     * restarts at its first direction: price gives 3, 4, 3 on three clicks, but 3 again after a
     * sales click.
     */
    private int yongJinFlag = 0;
    private int priceFlag = 0;
    private int saleFlag = 0;
    /**
     * Message what codes shared between the network callback and mHandler.
     */
    private final static int GET_RECOMMEND_GOODS_SUCCESS = 1;
    private final static int ON_FAIL = 0;
    private List<PddGoodsListBean> recommendData = new ArrayList<>();//商家推荐数据
    private CommonAdapter<PddGoodsListBean> recommendAdapter;
    /**
     * Sent as with_coupon; toggling the check box only stores the value, which takes effect on the
     * next query.
     */
    private String isYouhui = "0";//是否有优惠券，0.无，1.有
    /**
     * lastCheck and lastSortType remember the last real sort tab and its direction. The filter tab
     * leaves them untouched, so changeBtnState can re-check that tab and redraw its arrow when the
     * panel closes.
     */
    private int lastCheck = 0;// 0.综合;1.佣金;2.券后低价; 3.销量
    private int lastSortType = 0;//0-默认
    /**
     * Filter ranges built by initSelectData. They are kept across later sort clicks, so a filter
     * stays applied until the panel's complete button rebuilds the list.
     */
    private List<PddSelectBean> range_list = new ArrayList<>();
    /**
     * Found by id rather than bound, and shown or hidden together with transLl by showFilter.
     */
    private View moreFilterView;
    /**
     * No-argument Handler, bound to the looper of the thread that constructs the fragment. It
     * moves results from the OkHttp callback thread onto that thread before views and list data
     * are touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the request sequence number, and a reply from an older request is
            // dropped. Example: two quick tab clicks send requests 4 and 5; if 4 answers after 5
            // was sent, 4 != requestSeq (5) and it is ignored. A null refreshView means the views
            // are already unbound.
            if (refreshView == null || msg.arg1 != requestSeq) {
                return;
            }
            // Both spinners are stopped on every outcome, whether the request was a refresh or a
            // load-more.
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            switch (msg.what) {
                case ON_FAIL:
                    toast(R.string.bad_network);
                    break;
                case GET_RECOMMEND_GOODS_SUCCESS:
                    PddGoodsListResultBean pddGoodsListResultBean = (PddGoodsListResultBean) msg.obj;
                    if (pddGoodsListResultBean != null) {
                        if (pddGoodsListResultBean.getResultcode().equals("0")) {
                            if (pddGoodsListResultBean.getResult() != null) {


                                // Appends rather than replaces. A refresh has already cleared
                                // recommendData in queryPddGoodsList, so the first page lands on
                                // an empty list and later pages add to it.
                                recommendData.addAll(pddGoodsListResultBean.getResult().getGoodsList());
                                recommendAdapter.setDatas(recommendData);
                                recommendAdapter.notifyDataSetChanged();
                                shopRv.setAdapter(recommendAdapter);

                                // Pagination ends when the number of held items reaches the
                                // server's total. Example with a total of 45 and pages of 20:
                                // after page 1 the size is 20, so currentPage becomes 2; after
                                // page 3 the size is 45, load-more is marked finished and
                                // currentPage stays 3.
                                if (pddGoodsListResultBean.getResult().getTotalCount() == recommendAdapter.getDatas().size()) {
                                    refreshView.finishLoadmore(0, true, true);//是否成功，是否加载全部
                                } else {
                                    currentPage=currentPage+1;
                                }
                                // Checked after appending, so the empty view shows only when the
                                // accumulated list is still empty.
                                if (recommendAdapter.getDatas().size() == 0) {
                                    errorLayout.showEmpty();
                                    errorLayout.setEmptyTextView("暂无商品");
                                } else {
                                    errorLayout.showSuccess();
                                }
                            }
                        } else {
                            // Any resultcode other than "0" shows the server's description and
                            // leaves the list as it is.
                            toast(pddGoodsListResultBean.getResultdesc());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Factory that stores opt_id in the arguments. onCreate reads it back, so the fragment needs
     * these arguments (same key) for getArguments() to be non-null.
     */
    public static PddSecondShopListFragment newInstance(String opt_id) {
        PddSecondShopListFragment pddSecondShopListFragment = new PddSecondShopListFragment();
        Bundle args = new Bundle();
        args.putString("opt_id", opt_id);
        pddSecondShopListFragment.setArguments(args);
        return pddSecondShopListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opt_id = getArguments().getString("opt_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdd_second_list;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        moreFilterView = inflate.findViewById(R.id.more_filter_ic);
        // Registers the fragment itself as click listener for the panel's clear and complete
        // buttons and for the area outside the panel; widgetClick handles these three ids.
        clearTv.setOnClickListener(this);
        completeTvs.setOnClickListener(this);
        otherView.setOnClickListener(this);
        initEditTextListener();
    }

    /**
     * Each of the four number fields gets the same watcher: if the whole text is exactly "0", it
     * is cleared. String.matches must match the full string, so "^0" rejects a lone zero but lets
     * "05" or "10" through. Clearing re-enters the watcher with an empty string, which does not
     * match, so there is no loop.
     */
    private void initEditTextListener() {
        lowPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (lowPriceEt.getText().toString().matches("^0")) {
                    lowPriceEt.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        highPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (highPriceEt.getText().toString().matches("^0")) {
                    highPriceEt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        commRateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (commRateEt.getText().toString().matches("^0")) {
                    commRateEt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        commPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (commPriceEt.getText().toString().matches("^0")) {
                    commPriceEt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // With auto load-more off, the next page is requested only when the user pulls up at the
        // list end; pulling down reloads from page 1.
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
        // Must run before the first queryPddGoodsList call below, since the query calls
        // notifyDataSetChanged on recommendAdapter.
        initAdapter();
        // Checked in code, not by a click, so the default tab's click listener does not run; the
        // first fetch comes from the call at the end of this method.
        radioDefault.setChecked(true);
        //综合
        radioDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every counter and both remembered values, so closing the filter panel
                // afterwards restores this tab.
                priceFlag = 0;
                saleFlag = 0;
                yongJinFlag = 0;
                sortType = 0;
                lastCheck = 0;
                lastSortType = 0;
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_default);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the arrow is drawn with empty bounds; every arrow here uses the same 15
                // by 40 box.
                drawable.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioSale.setCompoundDrawables(null, null, drawable, null);//只放右边
                radioPrice.setCompoundDrawables(null, null, drawable, null);//只放右边
                radioYongJin.setCompoundDrawables(null, null, drawable, null);//只放右边

                // Hides the filter panel in case it was open, then reloads page 1 with the new
                // order.
                transLl.setVisibility(View.GONE);
                queryPddGoodsList(true);
            }
        });
        //佣金
        radioYongJin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceFlag = 0;
                saleFlag = 0;
                lastCheck = 1;
                Drawable drawable;
                // The first click makes the count 1 (odd) and sorts by commission with sortType 2
                // and a down arrow. The second click makes it 2 and switches to sortType 1 with an
                // up arrow.
                yongJinFlag = yongJinFlag + 1;
                if (yongJinFlag % 2 == 0) {
                    sortType = 1;
                    lastSortType = 1;
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_up);
                } else {
                    sortType = 2;
                    lastSortType = 2;
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_down);
                }
                drawable.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioYongJin.setCompoundDrawables(null, null, drawable, null);//只放右边

                // The other two sort tabs go back to the neutral arrow, so only the active tab
                // shows a direction.
                Drawable drawables = ContextCompat.getDrawable(getActivity(), R.drawable.sort_default);
                drawables.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioSale.setCompoundDrawables(null, null, drawables, null);//只放右边
                radioPrice.setCompoundDrawables(null, null, drawables, null);//只放右边


                transLl.setVisibility(View.GONE);
                queryPddGoodsList(true);
            }
        });

        //价格
        radioPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                yongJinFlag = 0;
                saleFlag = 0;
                lastCheck = 2;
                Drawable drawable;
                // Price starts the other way round: the first click gives sortType 3 with an up
                // arrow, and the second gives 4 with a down arrow.
                priceFlag = priceFlag + 1;
                if (priceFlag % 2 == 0) {
                    sortType = 4;
                    lastSortType = 4;
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_down);
                } else {
                    sortType = 3;
                    lastSortType = 3;
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_up);
                }
                drawable.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioPrice.setCompoundDrawables(null, null, drawable, null);//只放右边

                Drawable drawables = ContextCompat.getDrawable(getActivity(), R.drawable.sort_default);
                drawables.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioSale.setCompoundDrawables(null, null, drawables, null);//只放右边
                radioYongJin.setCompoundDrawables(null, null, drawables, null);//只放右边


                transLl.setVisibility(View.GONE);
                queryPddGoodsList(true);
            }
        });

        //销量
        radioSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yongJinFlag = 0;
                priceFlag = 0;
                lastCheck = 3;
                Drawable drawable;
                // Sales starts descending like commission: the first click gives sortType 6 with a
                // down arrow, and the second gives 5 with an up arrow.
                saleFlag = saleFlag + 1;
                if (saleFlag % 2 == 0) {
                    sortType = 5;
                    lastSortType = 5;
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_up);
                } else {
                    sortType = 6;
                    lastSortType = 6;
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_down);
                }
                drawable.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioSale.setCompoundDrawables(null, null, drawable, null);//只放右边

                Drawable drawables = ContextCompat.getDrawable(getActivity(), R.drawable.sort_default);
                drawables.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioPrice.setCompoundDrawables(null, null, drawables, null);//只放右边
                radioYongJin.setCompoundDrawables(null, null, drawables, null);//只放右边


                transLl.setVisibility(View.GONE);
                queryPddGoodsList(true);
            }
        });

        //筛选
        radioSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceFlag = 0;
                saleFlag = 0;
                yongJinFlag = 0;
                // lastCheck and lastSortType are left alone so the previous tab can be restored.
                // No query is sent here; fetching waits for the panel's complete button.
                sortType = 10;
                Drawable drawables = ContextCompat.getDrawable(getActivity(), R.drawable.sort_default);
                drawables.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
                radioSale.setCompoundDrawables(null, null, drawables, null);//只放右边
                radioPrice.setCompoundDrawables(null, null, drawables, null);//只放右边
                radioYongJin.setCompoundDrawables(null, null, drawables, null);//只放右边

                // The panel is hidden first, so the delayed toggle in showFilter normally opens
                // it.
                transLl.setVisibility(View.GONE);
                showFilter();
            }
        });

        // 优惠券
        youhuiTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Only the stored flag and the look of the box change; the list is not reloaded
                // until the next query.
                if (isCheck) {
                    isYouhui = "1";
                    youhuiTv.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    youhuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                } else {
                    isYouhui = "0";

                    youhuiTv.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    youhuiTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                }
            }
        });
        // First load of page 1 with the default order.
        queryPddGoodsList(true);
    }

    private void initAdapter() {
        // Vertical list with a 1-pixel divider. The adapter is built with recommendData, and
        // mHandler later hands it the same list again through setDatas.
        shopRv.setLayoutManager(new LinearLayoutManager(mContext));
        shopRv.setNestedScrollingEnabled(false);
        shopRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        recommendAdapter = new CommonAdapter<PddGoodsListBean>(mContext, R.layout.item_pdd_good_list, recommendData) {
            @Override
            public void convert(ViewHolder holder, final PddGoodsListBean pintuanGoodsBean) {
                ImageView goodsIv = ((ImageView) holder.getView(R.id.goods_iv));
                Tools.loadImgWithRoundCorners(mContext, pintuanGoodsBean.getGoodsThumbnailUrl(), goodsIv, 6);
                holder.setText(R.id.goodsname_tv, pintuanGoodsBean.getGoodsName());
                holder.setText(R.id.price_tv, "" + pintuanGoodsBean.getAfterPrice());
                TextView old_Price_tv = (TextView) holder.getView(R.id.old_Price_tv);
                old_Price_tv.setText("￥" + pintuanGoodsBean.getOriginalPrice());
                // setFlags replaces every paint flag with the strike-through flag alone, so
                // anti-aliasing has to be switched back on in the next line.
                old_Price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                old_Price_tv.getPaint().setAntiAlias(true);
                String sales;
                // An empty or null sold count is shown as 0, giving "已拼0件".
                if (!TextUtils.isEmpty(pintuanGoodsBean.getSoldQuantity())) {
                    sales = pintuanGoodsBean.getSoldQuantity();
                } else {
                    sales = "0";
                }
                holder.setText(R.id.pintuan_num_tv, "已拼" + sales + "件");

                holder.setText(R.id.youhui_tv, "￥" + pintuanGoodsBean.getCouponDiscount());
                // The coupon badge is hidden only when the discount text is exactly "0"; any other
                // value, including null or empty, stays visible.
                if (TextUtils.equals("0", pintuanGoodsBean.getCouponDiscount())) {
                    holder.setVisible(R.id.youhui_tv, false);
                } else {
                    holder.setVisible(R.id.youhui_tv, true);
                }
                holder.setText(R.id.share_price_tv, "分享赚￥" + pintuanGoodsBean.getReturnPrice());
                holder.setText(R.id.return_tv, "返￥" + pintuanGoodsBean.getReturnPrice());
                holder.setOnClickListener(R.id.share_ll, new View.OnClickListener() {//分享拼多多商品
                    @Override
                    public void onClick(View view) {
                        // A user key that is empty or "0" counts as logged out, and sharing then
                        // opens the login screen instead.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || "0".equals(ContactUtils.USERKEY)) {
                            startActivity(LoginByCodeAct.class);
                        } else {
                            Bundle bundle = new Bundle();
                            // The whole bean is passed as Serializable under "shareBean" to the
                            // share screen.
                            bundle.putSerializable("shareBean", pintuanGoodsBean);
                            startActivity(SharePddAct.class, bundle);
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same logged-out test as the share button, but here the login
                        // screen is started for a result.
                        if (TextUtils.isEmpty(ContactUtils.USERKEY) || ContactUtils.USERKEY.equals("0")) {
                            // Uses request code LOGIN_RESULT so the login result comes back to this fragment.
                            startActivityForResult(LoginByCodeAct.class, ContactUtils.LOGIN_RESULT);
                        } else {
                            Bundle bundle = new Bundle();
                            // The goods id is sent as a string together with the thumbnail URL.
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


    private void showFilter() {
        // Toggles the filter panel and its extra view together after a delay, using a new Handler
        // on the calling thread. The filter tab hides transLl just before calling this, so the
        // toggle normally ends with both views shown. Two taps inside the delay run two toggles,
        // and the views end up hidden.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {//150毫秒后执行Runnable中的run方法
            @Override
            public void run() {
                if (transLl.getVisibility() == View.VISIBLE) {
                    transLl.setVisibility(View.GONE);
                    moreFilterView.setVisibility(View.GONE);
                } else {
                    transLl.setVisibility(View.VISIBLE);
                    moreFilterView.setVisibility(View.VISIBLE);
                }
            }
        }, 150);


    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // The clear button only empties the inputs and unchecks the coupon box, which sets
        // isYouhui to "0". range_list and the list stay unchanged until complete is pressed.
        switch (v.getId()) {
            case R.id.clear_tv:
                youhuiTv.setChecked(false);
                lowPriceEt.setText("");
                highPriceEt.setText("");
                commRateEt.setText("");
                commPriceEt.setText("");
                break;
            case R.id.other_view:
                // Tapping outside the panel cancels it: the order in effect before the filter tab
                // (lastSortType) comes back and no query is sent.
                transLl.setVisibility(View.GONE);
                sortType = lastSortType;
                changeBtnState();
                break;
            case R.id.complete_tvs:
                // Builds range_list from the inputs, then reloads page 1 with the current
                // sortType, isYouhui and the new ranges; the radio group is restored afterward.
                transLl.setVisibility(View.GONE);
                initSelectData();
                queryPddGoodsList(true);
                changeBtnState();
                break;
        }
    }

    /**
     * 点击区域外部，改变按钮状态
     */
    private void changeBtnState() {
        // Unchecks the filter tab and re-checks the tab named by lastCheck, redrawing its arrow
        // from lastSortType with the same mapping as the click handlers. For example, lastCheck 2
        // with lastSortType 3 checks the price tab with an up arrow. With lastCheck 0 no arrow is
        // redrawn.
        radioSelect.setChecked(false);
        if (lastCheck == 0) {
            radioDefault.setChecked(true);
        } else if (lastCheck == 1) {
            radioYongJin.setChecked(true);
            Drawable drawable;
            if (lastSortType == 1) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_up);
            } else {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_down);
            }
            drawable.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
            radioYongJin.setCompoundDrawables(null, null, drawable, null);//只放右边
        } else if (lastCheck == 2) {
            radioPrice.setChecked(true);
            Drawable drawable;
            if (lastSortType == 4) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_down);
            } else {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_up);
            }
            drawable.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
            radioPrice.setCompoundDrawables(null, null, drawable, null);//只放右边
        } else if (lastCheck == 3) {
            radioSale.setChecked(true);
            Drawable drawable;
            if (lastSortType == 5) {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_up);
            } else {
                drawable = ContextCompat.getDrawable(getActivity(), R.drawable.sort_down);
            }
            drawable.setBounds(0, 0, 15, 40);//距左0、距上0，宽15、高40
            radioSale.setCompoundDrawables(null, null, drawable, null);//只放右边
        }
    }

    /**
     * 筛选数据集合
     */
    private void initSelectData() {  
        // Rebuilt from scratch on every complete press. Fields left empty add no entry, so an
        // empty panel gives an empty list, and queryPddGoodsList then omits range_list.
        range_list.clear();
        // The price range uses range_id "1", with the entered numbers multiplied by 100. For
        // example, 12 to 50 becomes from 1200 to 5000, and either end may be missing.
        if (!TextUtils.isEmpty(lowPriceEt.getText().toString()) || !TextUtils.isEmpty(highPriceEt.getText().toString())) {
            PddSelectBean pddSelectBean = new PddSelectBean();
            pddSelectBean.setRange_id("1");
            if (!TextUtils.isEmpty(lowPriceEt.getText().toString())) {
                // Each input must parse as an int; Integer.valueOf throws NumberFormatException
                // otherwise.
                pddSelectBean.setRange_from(String.valueOf(Integer.valueOf(lowPriceEt.getText().toString()) * 100));
            }
            if (!TextUtils.isEmpty(highPriceEt.getText().toString())) {
                pddSelectBean.setRange_to(String.valueOf(Integer.valueOf(highPriceEt.getText().toString()) * 100));
            }
            range_list.add(pddSelectBean);
        }
        if (!TextUtils.isEmpty(commRateEt.getText().toString())) {
            PddSelectBean pddSelectBean = new PddSelectBean();
            pddSelectBean.setRange_id("2");
            // Commission rate uses range_id "2" and is multiplied by 10, so 15 becomes 150; only a
            // lower bound is set.
            pddSelectBean.setRange_from(String.valueOf(Integer.valueOf(commRateEt.getText().toString()) * 10));
            range_list.add(pddSelectBean);
        }
        if (!TextUtils.isEmpty(commPriceEt.getText().toString())) {
            PddSelectBean pddSelectBean = new PddSelectBean();
            pddSelectBean.setRange_id("6");
            // Commission amount uses range_id "6" and is multiplied by 100 like the prices, so 3
            // becomes 300; again only a lower bound is set.
            pddSelectBean.setRange_from(String.valueOf(Integer.valueOf(commPriceEt.getText().toString()) * 100));
            range_list.add(pddSelectBean);
        }

    }

    /**
     * Next page to request. It is reset to 1 on refresh and advanced by mHandler only while more
     * items remain.
     */
    private int currentPage = 1;
    /**
     * Incremented before every request; mHandler compares each reply's sequence number with it.
     */
    private int requestSeq = 0;

    private void queryPddGoodsList(boolean isRefresh) {
        // A refresh empties the list at once and clears any no-more-data state left by an earlier
        // last page, so load-more works again.
        if (isRefresh) {
            recommendData.clear();
            recommendAdapter.notifyDataSetChanged();
            currentPage = 1;
            refreshView.setLoadmoreFinished(false);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // keyword is always sent empty; the other parameters come from fields set by the tabs, the
        // coupon box and the filter panel.
        params.put("keyword", "");
        params.put("opt_id", opt_id);
        params.put("page", currentPage);
        params.put("sort_type", sortType);
        params.put("with_coupon", isYouhui);
        // Sent as a JSON array string, and left out entirely when no filter is set.
        if (range_list.size() != 0) {
           params.put("range_list", JSON.toJSONString(range_list));
        }
        // Each callback captures its own seq, so its messages can be matched against the newest
        // request.
        final int seq = ++requestSeq;
        okhttp3.Callback stringCallback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure carries the same sequence tag, so a stale failure is ignored
                // too.
                mHandler.obtainMessage(ON_FAIL, seq, 0).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Reading the body can throw IOException, which is caught below and
                        // reported as a failure.
                        String rv = response.body().string();
                        PddGoodsListResultBean pddGoodsListResultBean = JSON.parseObject(rv, PddGoodsListResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = pddGoodsListResultBean;
                        msg.what = GET_RECOMMEND_GOODS_SUCCESS;
                        msg.arg1 = seq;
                        msg.sendToTarget();
                    } else {
                        mHandler.obtainMessage(ON_FAIL, seq, 0).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(ON_FAIL, seq, 0).sendToTarget();
                }
            }
        };
        // The reply comes back through stringCallback, and every path there ends in a message to
        // mHandler.
        OkHttpUtils.getInstance().doPostWithObject("http://api.example/interface/cmd/", "pdd", "searchPddGoods", params, stringCallback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class creates the root view; the bound fields are valid
        // from here until onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which mHandler checks so that a late
        // reply does nothing.
        unbinder.unbind();
    }

    public void refreshList() {
        // Public entry point that reloads from page 1 with the current sort, coupon and filter
        // settings.
        queryPddGoodsList(true);
    }
}
