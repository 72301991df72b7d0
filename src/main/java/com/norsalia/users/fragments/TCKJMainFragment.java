/*
 * Lists bargain goods page by page and opens the bargain detail for a tapped item. getGoodsList
 * posts the page number through an OkHttpListener whose callbacks drive the screen. start shows
 * the loading overlay; success clears the adapter on a refresh and appends the returned items; end
 * stops the loading and both refresh indicators. page is reset by a refresh and advanced only when
 * a page brings items. The back arrow posts a FinishActEvent on EventBus instead of closing
 * anything itself.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.activitys.CitySameKInfoAct;
import com.norsalia.users.adapters.TCKJGoodListAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.FinishActEvent;
import com.norsalia.users.beans.KShopGoodsListBean;
import com.norsalia.users.beans.ListInfoBean;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 同城砍价首页：可砍价的商品列表，点击进入砍价详情。下拉刷新第1页，上拉加载下一页
 */
public class TCKJMainFragment extends BaseFragment {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.say_list)
    RecyclerView rv;
    @BindView(R.id.spring_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private List<ListInfoBean> goods = new ArrayList<>();
    private TCKJGoodListAdapter adapter;
    /**
     * Next page to request. A refresh sets it to 1 and each non-empty reply adds one, so after
     * replies of 20 and then 0 items it stays at 2.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backIv.setOnClickListener(this);
        titleTv.setText("同城砍价");
        // Automatic load-more is turned off; the next page is requested only through the load-more
        // listener below.
        refreshView.setEnableAutoLoadmore(false);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoodsList(true);
            }
        });
        refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getGoodsList(false);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), 30));
        adapter = new TCKJGoodListAdapter(mContext, goods);
        adapter.setOrderClick(new TCKJGoodListAdapter.OrderClick() {
            @Override
            public void click(ListInfoBean bean) {
                Bundle bundle = new Bundle();
                // The item's goodId is sent under the key "goodsId".
                bundle.putString("goodsId", bean.goodId);
                startActivity(CitySameKInfoAct.class, bundle);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load runs as a refresh, so the loading overlay comes from the listener's
        // start.
        getGoodsList(true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Closing is left to whichever subscriber handles FinishActEvent.
        if (v.getId() == R.id.back_iv) {
            EventBus.getDefault().post(new FinishActEvent());
        }
    }

    private void getGoodsList(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "pgoods", "queryPBargainGoodsList", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                KShopGoodsListBean result = JSON.parseObject(rv, KShopGoodsListBean.class);
                // A missing result or list counts as an empty page, so a refresh still clears the
                // old items and falls through to the empty view.
                List<ListInfoBean> list = result.result == null || result.result.list == null ? new ArrayList<ListInfoBean>() : result.result.list;
                if (isRefresh) {
                    adapter.clear();
                }
                adapter.loadMore(list);
                if (list.size() > 0) {
                    page++;
                }
                // The empty view depends on the adapter's total rather than on this page, so an
                // empty load-more keeps the existing items shown.
                if (adapter.getSize() == 0) {
                    errorLayout.setEmptyTextView("暂无砍价商品");
                    errorLayout.showEmpty();
                } else {
                    errorLayout.showSuccess();
                }
            }

            @Override
            public void fail(String resultCode, String failReason) {
                // Failures only toast the reason; the list and the error layout keep their
                // previous state.
                toast(failReason);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {
                // Stops the overlay from start and whichever refresh or load-more gesture
                // triggered the request.
                hideLoading();
                refreshView.finishRefresh();
                refreshView.finishLoadmore();
            }
        });
    }
}
