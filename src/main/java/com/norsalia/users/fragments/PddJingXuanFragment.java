/*
 * Shows one Pdd category tab, identified by the opt_id passed to newInstance. One request fills a
 * banner and a five-column category grid, and another fills a sortable, paged goods list. Replies
 * come back on OkHttp threads and are posted to mHandler, which applies them on the thread that
 * created it. Each refresh or sort change raises requestSeq, and goods replies carry the sequence
 * they were sent with, so results from an earlier query are dropped instead of being mixed into
 * the current list. currentPage advances only while the server's total count exceeds the items
 * already loaded; once it does not, load-more is switched off until the next refresh.
 */
package com.norsalia.users.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.PddGoodsDetailAct;
import com.norsalia.users.activitys.PddSecondListAct;
import com.norsalia.users.activitys.SharePddAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.adapters.PddEntranceAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.PddGoodsListBean;
import com.norsalia.users.beans.PddGoodsListResultBean;
import com.norsalia.users.beans.PddTypeBean;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 优选（拼多多）精选页签：banner、分类入口和可排序的推荐商品
 */
public class PddJingXuanFragment extends BaseFragment {
    /**
     * The banner sits inside bannerLl, which loadBanner hides when there are no slides.
     */
    @BindView(R.id.home_banner)
    Banner banner;
    @BindView(R.id.jrbp_rv)
    RecyclerView configRv;
    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.radio_default)
    RadioButton radioDefault;
    @BindView(R.id.radio_yongjin)
    RadioButton radioYongJin;
    @BindView(R.id.radio_price)
    RadioButton radioPrice;
    @BindView(R.id.radio_sale)
    RadioButton radioSale;
    @BindView(R.id.rg_px)
    RadioGroup rgPx;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.banner_ll)
    FrameLayout bannerLl;

    /**
     * Values for Message.what. FAIL is shared by the home and the goods requests.
     */
    private static final int GET_HOME_SUCCESS = 0;
    private static final int GET_GOODS_SUCCESS = 1;
    private static final int FAIL = 2;

    /**
     * Read from the "opt_id" argument in initParms. It is sent with both requests and becomes the
     * id of the first entry in the category grid.
     */
    private String optId;
    /**
     * 排序：0 默认，2 佣金，3 价格，6 销量
     */
    private int sortType = 0;
    /**
     * Next goods page to request. It is reset to 1 on every refresh and advanced only when more
     * items remain on the server.
     */
    private int currentPage = 1;
    /**
     * Identifies the latest refresh or sort query. Every goods reply carries the value it was sent
     * with in arg2.
     */
    private int requestSeq = 0;
    private List<PddGoodsListBean> recommendDatas = new ArrayList<>();
    private CommonAdapter<PddGoodsListBean> recommendAdapter;

    /**
     * Stores the category id in the arguments, where initParms picks it up as optId.
     */
    public static PddJingXuanFragment newInstance(String optId) {
        PddJingXuanFragment fragment = new PddJingXuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("opt_id", optId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the layout is gone, a late reply is dropped before any view is touched.
            if (refreshView == null) {
                return;
            }
            switch (msg.what) {
                case GET_HOME_SUCCESS:
                    // Both the home reply and a goods reply end the refresh animation, so the
                    // animation stops at whichever arrives first.
                    refreshView.finishRefresh();
                    PddHomeResult homeResult = (PddHomeResult) msg.obj;
                    if ("0".equals(homeResult.getResultcode()) && homeResult.result != null) {
                        loadBanner(homeResult.result.bannerList);
                        loadConfig(homeResult.result.configList);
                    } else {
                        toast(homeResult.getResultdesc());
                    }
                    break;
                case GET_GOODS_SUCCESS:
                    refreshView.finishRefresh();
                    refreshView.finishLoadmore();
                    // For example, the user taps price while page 1 for the default sort is
                    // pending, so requestSeq goes from 1 to 2. The default reply then arrives with
                    // arg2 1 and is discarded, although the spinners above have already been
                    // stopped.
                    if (msg.arg2 != requestSeq) {
                        break;
                    }
                    PddGoodsListResultBean goodsResult = (PddGoodsListResultBean) msg.obj;
                    if ("0".equals(goodsResult.getResultcode()) && goodsResult.getResult() != null) {
                        // arg1 is 1 for refresh replies, so the first page replaces the old list
                        // while later pages are appended.
                        if (msg.arg1 == 1) {
                            recommendDatas.clear();
                        }
                        if (goodsResult.getResult().getGoodsList() != null) {
                            recommendDatas.addAll(goodsResult.getResult().getGoodsList());
                        }
                        recommendAdapter.notifyDataSetChanged();
                        // With a total count of 45 and pages of 20, the first two replies raise
                        // currentPage to 2 and then 3. After the third page, 45 items are loaded,
                        // so load-more is switched off and currentPage stays at 3.
                        if (goodsResult.getResult().getTotalCount() <= recommendDatas.size()) {
                            refreshView.setLoadmoreFinished(true);
                        } else {
                            currentPage++;
                        }
                    } else {
                        // A non-"0" result shows the server's description without changing the
                        // list or the page.
                        toast(goodsResult.getResultdesc());
                    }
                    break;
                // A failed home or goods request stops both animations, because the handler cannot
                // tell which request failed.
                case FAIL:
                    refreshView.finishRefresh();
                    refreshView.finishLoadmore();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_pdd_jingxuan;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        configRv.setNestedScrollingEnabled(false);
        // The category entries are laid out five to a row.
        configRv.setLayoutManager(new GridLayoutManager(mContext, 5));
        recommendRv.setNestedScrollingEnabled(false);
        recommendRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 1-pixel divider in color_ededed between goods rows.
        recommendRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // The adapter is given recommendDatas itself, so mHandler changes that list in place and
        // calls notifyDataSetChanged.
        recommendAdapter = new CommonAdapter<PddGoodsListBean>(mContext, R.layout.item_pdd_good_list, recommendDatas) {
            @Override
            public void convert(ViewHolder holder, final PddGoodsListBean goodsBean) {
                ImageView goodsIv = holder.getView(R.id.goods_iv);
                Tools.loadImgWithRoundCorners(mContext, goodsBean.getGoodsThumbnailUrl(), goodsIv, 6);
                holder.setText(R.id.goodsname_tv, goodsBean.getGoodsName());
                // The price is turned into a string by appending an empty string.
                holder.setText(R.id.price_tv, goodsBean.getAfterPrice() + "");
                TextView oldPrice = holder.getView(R.id.old_Price_tv);
                oldPrice.setText("￥" + goodsBean.getOriginalPrice());
                // setFlags replaces every other paint flag with strike-through, so anti-aliasing
                // is turned back on in the next line.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.getPaint().setAntiAlias(true);
                // An empty sold quantity is shown as 0 items.
                holder.setText(R.id.pintuan_num_tv, "已拼" + (TextUtils.isEmpty(goodsBean.getSoldQuantity()) ? "0" : goodsBean.getSoldQuantity()) + "件");
                holder.setText(R.id.youhui_tv, "￥" + goodsBean.getCouponDiscount());
                // The coupon tag is hidden only when the discount is exactly the string "0".
                holder.setVisible(R.id.youhui_tv, !TextUtils.equals("0", goodsBean.getCouponDiscount()));
                holder.setText(R.id.share_price_tv, "分享赚￥" + goodsBean.getReturnPrice());
                holder.setText(R.id.return_tv, "返￥" + goodsBean.getReturnPrice());
                holder.setOnClickListener(R.id.share_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareBean", goodsBean);
                        // Sharing requires a login and passes the whole goods bean as a
                        // Serializable.
                        startActivityIfLogined(SharePddAct.class, bundle);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The goods id is converted to a string before it is passed to the detail
                        // page, which also requires a login.
                        bundle.putString("goodsId", String.valueOf(goodsBean.getGoodsId()));
                        startActivityIfLogined(PddGoodsDetailAct.class, bundle);
                    }
                });
            }
        };
        recommendRv.setAdapter(recommendAdapter);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryPddHomeApp();
                queryPddGoodsList(true);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryPddGoodsList(false);
            }
        });
        // The default option is checked before the listener is attached, so this initial check
        // starts no extra goods query.
        radioDefault.setChecked(true);
        rgPx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Any id other than the three listed options, including the default button, maps
                // back to sort type 0.
                if (checkedId == R.id.radio_yongjin) {
                    sortType = 2;
                } else if (checkedId == R.id.radio_price) {
                    sortType = 3;
                } else if (checkedId == R.id.radio_sale) {
                    sortType = 6;
                } else {
                    sortType = 0;
                }
                // A sort change reloads as a refresh: it starts a new sequence, returns to page 1
                // and turns load-more back on.
                queryPddGoodsList(true);
            }
        });
    }

    @Override
    protected void initData() {
        queryPddHomeApp();
        queryPddGoodsList(true);
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads the id stored by newInstance. The queries in initData send whatever this sets.
        optId = parms.getString("opt_id");
    }

    @Override
    public void widgetClick(View v) {

    }

    private void loadBanner(final List<PddHomeResult.BannerBean> bannerList) {
        // A null or empty banner list hides the whole banner frame instead of showing an empty
        // carousel.
        if (bannerList == null || bannerList.size() == 0) {
            bannerLl.setVisibility(View.GONE);
            return;
        }
        bannerLl.setVisibility(View.VISIBLE);
        List<String> images = new ArrayList<>();
        for (PddHomeResult.BannerBean bannerBean : bannerList) {
            images.add(bannerBean.picture);
        }
        banner.setImageLoader(new GroupFragment1.GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                PddHomeResult.BannerBean bannerBean = bannerList.get(position);
                // A slide opens the web view only when it has link content. WAP links are wrapped
                // by getWebViewWapUrl, and any other link type is opened as given.
                if (!TextUtils.isEmpty(bannerBean.linkContent)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bannerBean.title);
                    bundle.putString("url", ContactUtils.LINK_TYPE_WAP.equals(bannerBean.linkType)
                            ? ContactUtils.getWebViewWapUrl(bannerBean.linkContent) : bannerBean.linkContent);
                    startActivity(WebViewAct.class, bundle);
                }
            }
        });
        banner.start();
    }

    /**
     * 分类入口，第一个是当前的精选
     */
    private void loadConfig(List<PddTypeBean> configList) {
        // The first entry is built here from optId rather than taken from the server. Tapping any
        // entry, including this one, opens PddSecondListAct with that entry's id and name.
        List<PddTypeBean> types = new ArrayList<>();
        PddTypeBean jingxuan = new PddTypeBean();
        jingxuan.setOpt_id(optId);
        jingxuan.setOpt_name("精选");
        types.add(jingxuan);
        if (configList != null) {
            types.addAll(configList);
        }
        // A new adapter is built and set on every home reply, so a refresh replaces the grid
        // instead of adding to it.
        PddEntranceAdapter entranceAdapter = new PddEntranceAdapter(mContext, types, 0, types.size());
        entranceAdapter.setOnItemClickListener(new PddEntranceAdapter.OnItemClickListener() {
            @Override
            public void onClick(PddTypeBean entrance, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("opt_id", entrance.getOpt_id());
                bundle.putString("opt_name", entrance.getOpt_name());
                startActivity(PddSecondListAct.class, bundle);
            }
        });
        configRv.setAdapter(entranceAdapter);
    }

    private void queryPddHomeApp() {
        HashMap<String, String> params = new HashMap<>();
        // The banner and category list are requested for this tab's opt_id.
        params.put("opt_id", optId);
        OkHttpUtils.getInstance().doPost("http://read.example/interface/cmd/", "pdd", "queryPddHomeApp", params, new Callback() {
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
                        msg.what = GET_HOME_SUCCESS;
                        // The reply is parsed here and sent as GET_HOME_SUCCESS; the return keeps
                        // the FAIL below from also being sent.
                        msg.obj = JSON.parseObject(s, PddHomeResult.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                // Reached for non-2xx or empty replies. It closes the response before reporting
                // FAIL.
                response.close();
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }

    private void queryPddGoodsList(final boolean isRefresh) {
        if (isRefresh) {
            // Starting a new sequence here makes every goods reply still in flight stale. Page 1
            // and re-enabled load-more make the new query start from the top.
            requestSeq++;
            currentPage = 1;
            refreshView.setLoadmoreFinished(false);
        }
        // A load-more request keeps the current sequence, so its reply is accepted unless a
        // refresh or sort change starts a new one first.
        final int seq = requestSeq;
        // The values mix strings, ints and a boolean, so this request goes through
        // doPostWithObject with an Object-valued map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", "");
        params.put("opt_id", optId);
        params.put("page", currentPage);
        params.put("sort_type", sortType);
        params.put("with_coupon", false);
        params.put("range_list", "");
        OkHttpUtils.getInstance().doPostWithObject("http://read.example/interface/cmd/", "pdd", "searchPddGoods", params, new Callback() {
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
                        msg.what = GET_GOODS_SUCCESS;
                        msg.arg1 = isRefresh ? 1 : 0;
                        // The sequence this request was sent under, compared against requestSeq
                        // when the reply is handled.
                        msg.arg2 = seq;
                        msg.obj = JSON.parseObject(s, PddGoodsListResultBean.class);
                        msg.sendToTarget();
                        return;
                    }
                }
                response.close();
                mHandler.sendEmptyMessage(FAIL);
            }
        });
    }

    /**
     * 精选页：banner 和分类入口
     */
    public static class PddHomeResult extends ResultBean {
        public PddHome result;

        public static class PddHome {
            public List<PddHomeResult.BannerBean> bannerList;
            public List<PddTypeBean> configList;
        }

        /**
         * A banner slide. picture feeds the carousel, and title, linkType and linkContent decide
         * what the slide opens.
         */
        public static class BannerBean {
            public String title;
            public String picture;
            public String linkType;
            public String linkContent;
        }
    }
}
