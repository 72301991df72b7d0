/*
 * Shows one bargain category as a row of subcategory chips above a paged, pull-to-refresh goods
 * list. initParms stores the parent label. initData then requests the subcategories and the first
 * goods page at the same time. OkHttp callbacks never touch views; they post result or failure
 * messages to mHandler, which builds the chips, creates or extends the list adapter and drives the
 * refresh layout's states. The typeId, pkTypeLevel and page fields are shared between the chip
 * clicks, the request builder and the handler. Each goods request is tagged with an id so that
 * late replies for an earlier filter are dropped.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupInfoAct;
import com.norsalia.users.adapters.BargainGroupListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.BargainGoodsListBean;
import com.norsalia.users.beans.BargainShopTypeBean;
import com.norsalia.users.beans.LabelBean;
import com.norsalia.users.beans.ListInfoBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BargainGroupLabelFragment extends BaseFragment {
    /**
     * Message codes for mHandler: 3 and 4 report the subcategory request, 5 and 6 report the goods
     * request.
     */
    private static final int TYPE_SUCCESS = 3;
    private static final int TYPE_FAIL = 4;
    private static final int GOODS_SUCCESS = 5;
    private static final int GOODS_FAIL = 6;
    @BindView(R.id.order_list)
    RecyclerView orderList;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    private BargainGroupListAdapter bargainGroupListAdapter;
    private List<LabelBean> beans = new ArrayList<>();
    private BargainShopTypeBean.Result.ListInfo labelBean;
    private String pkTypeLevel;
    private String typeId;
    /**
     * Uses the looper of the thread that constructs the fragment, so views change only here and
     * not on OkHttp's callback threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_SUCCESS:
                    BargainShopTypeBean bargainShopTypeBean = (BargainShopTypeBean) msg.obj;
                    if ("0".equals(bargainShopTypeBean.resultcode)) {
                        // A synthetic first chip carries the parent label's typeId and
                        // pkTypeLevel, so picking it lists the whole parent category. For example,
                        // three server subtypes give four chips.
                        List<BargainShopTypeBean.Result.ListInfo> listInfos = new ArrayList<>();
                        BargainShopTypeBean.Result.ListInfo info = new BargainShopTypeBean.Result.ListInfo();
                        info.name = "全部";
                        info.typeId = labelBean.typeId;
                        info.pkTypeLevel = labelBean.pkTypeLevel;
                        listInfos.add(info);
                        if (bargainShopTypeBean.result.list != null) {
                            for (BargainShopTypeBean.Result.ListInfo bean : bargainShopTypeBean.result.list) {
                                listInfos.add(bean);
                            }
                        }
                        if (listInfos != null) {
                            SetHeader(listInfos);
                        }
                    }
                    break;
                case TYPE_FAIL:
                    hideLoading();
                    break;
                case GOODS_SUCCESS:
                    // arg1 carries the id of the request that sent this message. If requests 1 and
                    // 2 are both in flight, the reply tagged 1 no longer equals goodsRequestId (2)
                    // and is ignored.
                    if (msg.arg1 != goodsRequestId) {
                        break;
                    }
                    final BargainGoodsListBean bargainGoodsListBean = (BargainGoodsListBean) msg.obj;
                    if ("0".equals(bargainGoodsListBean.resultcode)) {
                        springView.finishRefresh();
                        // The page advances on every successful reply, even an empty one. A
                        // refresh asks for page 1, success sets page to 2, and the next load-more
                        // asks for page 2.
                        page++;
                        if (bargainGoodsListBean.result.list != null && bargainGoodsListBean.result.list.size() > 0) {
                            // A null adapter means this is the first page after a refresh, so a
                            // new adapter replaces the list contents; otherwise the items are
                            // appended.
                            if (bargainGroupListAdapter == null) {
                                springView.resetNoMoreData();
                                errorLayout.showSuccess();
                                springView.finishLoadmore(0, true, false);
                                bargainGroupListAdapter = new BargainGroupListAdapter(mContext, bargainGoodsListBean.result.list);

                                // When the first page already holds every item, for example count
                                // 8 with 8 returned, load-more is closed with no more data.
                                if (bargainGroupListAdapter.getSize() == bargainGoodsListBean.result.count) {
                                    springView.finishLoadmore(0, true, true);
                                }
                                orderList.setAdapter(bargainGroupListAdapter);
                                bargainGroupListAdapter.setOrderClick(new BargainGroupListAdapter.OrderClick() {
                                    @Override
                                    public void click(ListInfoBean info) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("goodsId", info.goodId);
                                        startActivity(BargainGroupInfoAct.class, bundle);
                                    }
                                });
                            } else {
                                bargainGroupListAdapter.loadMore(bargainGoodsListBean.result.list);
                                springView.finishLoadmore(0, true, false);
                            }
                        } else {
                            // An empty reply shows the empty state if nothing is listed yet; after
                            // earlier pages it marks the end of the data.
                            if (bargainGroupListAdapter == null) {
                                errorLayout.showEmpty();
                            } else {
                                if (page != 1) {
                                    springView.finishLoadmore(0, true, true);
                                }
                            }
                        }
                    } else {
                        // A non-zero resultcode shows the error layout and ends both refresh and
                        // load-more as failed.
                        errorLayout.showError();
                        springView.finishRefresh();
                        springView.finishLoadmore(0, false, false);
                    }
                    break;
                case GOODS_FAIL:
                    // Failures from outdated requests are dropped the same way as their successes.
                    if (msg.arg1 != goodsRequestId) {
                        break;
                    }
                    hideLoading();
                    springView.finishRefresh();
                    springView.finishLoadmore(0, false, false);
                    break;
            }

        }

    };
    /**
     * The next page to request; it is reset to 1 on refresh and raised by each successful goods
     * reply.
     */
    int page = 1;
    /**
     * Raised before every goods request and compared against arg1 in the handler.
     */
    private int goodsRequestId;
    /**
     * Every chip's container and name view, kept so that a tap can reset them all before
     * highlighting one.
     */
    List<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
    List<TextView> textviews = new ArrayList<>();
    int state = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bargain_group_label;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout.setEmptyTextView("暂无商品~");
        errorLayout.bindView(springView);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        springView.setEnableAutoLoadmore(true);
        // Pull-to-refresh restarts from page 1, and load-more requests the current page.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryBargainGoodsList(true);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryBargainGoodsList(false);
            }
        });
        // The error layout's button retries from page 1.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryBargainGoodsList(true);
            }
        });
    }

    @Override
    protected void initData() {
        // labelBean must already be set by initParms. typeId and pkTypeLevel are copied from it
        // before the first goods request reads them.
        queryPKShopTypeApp();
        pkTypeLevel = labelBean.pkTypeLevel;
        typeId = labelBean.typeId;
        queryBargainGoodsList(true);
    }

    @Override
    public void initParms(Bundle parms) {
        labelBean = (BargainShopTypeBean.Result.ListInfo) parms.getSerializable("label");
    }

    public void queryPKShopTypeApp() {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("parentId", labelBean.typeId);
        // Asks for type "2" children of the parent label's typeId; the reply goes to the handler
        // as TYPE_SUCCESS or TYPE_FAIL.
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "home", "queryPKShopTypeApp", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(TYPE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        Log.i("test2", str);
                        BargainShopTypeBean bargainShopTypeBean = new BargainShopTypeBean();
                        // JsonHelper fills the freshly created bean from the response body.
                        JsonHelper.JSON(bargainShopTypeBean, str);
                        Message msg = mHandler.obtainMessage();
                        msg.what = TYPE_SUCCESS;
                        msg.obj = bargainShopTypeBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(TYPE_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void queryBargainGoodsList(boolean isRefresh) {
        showLoading();
        // The id is copied into a final local so that every callback path tags its message with
        // the request it belongs to; pre-increment makes the first id 1.
        final int requestId = ++goodsRequestId;
        if (isRefresh) {
            page = 1;
            // Clearing the adapter makes the next successful reply build a new list instead of
            // appending to the old one.
            bargainGroupListAdapter = null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", "" + page);
        params.put("typeId", typeId);
        // Uses the shared location when there is one; otherwise fixed fallback coordinates are
        // sent.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.baseLocation.getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.baseLocation.getLatitude()));
        } else {
            params.put("userLongitude", "120.471142");
            params.put("userLatitude", "31.828347");
        }
        // pkTypeLevel is sent only when it is non-empty; typeId is always sent, even if null.
        if (!TextUtils.isEmpty(pkTypeLevel)) {
            params.put("pkTypeLevel", pkTypeLevel);
        }
        OkHttpUtils.getInstance().doPost("http://read.api.example/read_interface/cmd/", "home", "queryBargainGoodsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.obtainMessage(GOODS_FAIL, requestId, 0).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        Log.i("test2", str);
                        // fastjson maps the body straight onto BargainGoodsListBean.
                        BargainGoodsListBean bargainGoodsListBean = JSON.parseObject(str, BargainGoodsListBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GOODS_SUCCESS;
                        msg.arg1 = requestId;
                        msg.obj = bargainGoodsListBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // Closes the unread response before reporting the failure.
                        response.close();
                        mHandler.obtainMessage(GOODS_FAIL, requestId, 0).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(GOODS_FAIL, requestId, 0).sendToTarget();
                }
            }
        });

    }

    /**
     * Builds one chip per entry and appends it to contentLl, registering its container and name so
     * any chip's click can restyle all of them. A click highlights that chip, switches typeId and
     * pkTypeLevel to its entry, and reloads the goods from page 1.
     */
    public void SetHeader(List<BargainShopTypeBean.Result.ListInfo> listInfos) {

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10dp right margin, converted to pixels, in one params object shared by every chip.
        llp.setMargins(0, 0, Tools.dip2px(mContext, 10), 0);
        for (final BargainShopTypeBean.Result.ListInfo info : listInfos) {

            View view = mInflater.inflate(R.layout.item_lable_type, null);
            ImageView image = (ImageView) view.findViewById(R.id.type_iv);
            final LinearLayout lin_ll = (LinearLayout) view.findViewById(R.id.lin);
            linearLayouts.add(lin_ll);
            final TextView name = (TextView) view.findViewById(R.id.tv_name);
            textviews.add(name);
            // Any entry named like the synthetic first entry starts highlighted with a local
            // image; the others load their picture from info.picture.
            if ("全部".equals(info.name)) {
                lin_ll.setBackgroundResource(R.drawable.type_checked);
                image.setImageResource(R.drawable.qb_bg);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
            } else {
                Tools.loadImg(mContext, info.picture, image);
                lin_ll.setBackgroundResource(R.drawable.type_nocheck);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }
            name.setText(info.name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (LinearLayout layout : linearLayouts) {
                        layout.setBackgroundResource(R.drawable.type_nocheck);
                    }
                    for (TextView tv : textviews) {
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    }
                    name.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    lin_ll.setBackgroundResource(R.drawable.type_checked);
                    // The filter changes before the refresh, so the new request and its id use the
                    // chosen subcategory.
                    pkTypeLevel = info.pkTypeLevel;
                    typeId = info.typeId;
                    queryBargainGoodsList(true);
                }
            });
            view.setLayoutParams(llp);
            contentLl.addView(view);

        }
    }
}
