/*
 * Shows a paged, pull-to-refresh list of orders for one order type, fetched by a POST request and
 * parsed with fastjson. The type arrives through the arguments Bundle written by instance and is
 * read in onCreate. initData wires the RecyclerView, the row adapter and the refresh listeners,
 * then starts the first load. getOrderList is the one loader: a refresh or the first load asks for
 * page 1 and replaces the rows, while load-more asks for pageIndex and appends. The datas list is
 * shared by the adapter and the loader, so it is changed in place and never replaced.
 */
package com.norsalia.users.fragments.youxuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.YouxuanOrderListResult;
import com.norsalia.users.interfaces.OkHttpListener;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouXuanOrderListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Set in onCreateView and released in onDestroyView; the bound views are usable only between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private CommonAdapter<YouxuanOrderListResult.ResultBean.YouXuanOrderBean> commonAdapter;
    /**
     * Bundle key under which instance stores the order type and onCreate reads it back.
     */
    private static final String TAG = "ORDERTYPE";
    /**
     * Sent as orderStatus on every request; when it is 3, every row hides the yjkd_ll block.
     */
    private int orderType = 0;

    /**
     * Page to request on the next load-more. A refresh sets it back to 1 and each non-empty
     * response advances it, so it is 2 right after a refresh.
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to commonAdapter; a refresh clears it and a load-more appends to it.
     */
    private List<YouxuanOrderListResult.ResultBean.YouXuanOrderBean> datas = new ArrayList<>();

    /**
     * Use this instead of the constructor so the type travels in the arguments Bundle, which
     * Android restores when it re-creates the fragment.
     */
    public static YouXuanOrderListFragment instance(int type) {
        YouXuanOrderListFragment fragment = new YouXuanOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(TAG, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs creation through instance, because the arguments Bundle is read without a null
        // check.
        orderType = getArguments().getInt(TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youxuan_order_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Lets the error layout switch between the list and its empty or error states.
        errorLayout.bindView(rv);
        errorLayout.setEmptyTextView("还没有订单呢，赶紧去逛吧~");

        rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 8)));
        commonAdapter = new CommonAdapter<YouxuanOrderListResult.ResultBean.YouXuanOrderBean>(mContext, R.layout.item_youxuan_order_list, datas) {
            @Override
            public void convert(ViewHolder helper, YouxuanOrderListResult.ResultBean.YouXuanOrderBean ybean) {
                helper.setText(R.id.order_code_tv, ybean.getOrderSn());
                String statusStr = "";
                // Maps the status code string to a label. A code not listed here, such as "6",
                // leaves the label empty.
                switch (ybean.getOrderStatus()) {
                    case "-1":
                        statusStr = "未支付";
                        break;
                    case "0":
                        statusStr = "已支付";
                        break;
                    case "1":
                        statusStr = "已成团";
                        break;
                    case "2":
                        statusStr = "确认收货";
                        break;
                    case "3":
                        statusStr = "审核成功";
                        break;
                    case "4":
                        statusStr = "审核失败";
                        break;
                    case "5":
                        statusStr = "已经结算";
                        break;
                    case "8":
                        statusStr = "无佣金商品订单";
                        break;
                    case "10":
                        statusStr = "已处罚";
                        break;
                }
                helper.setText(R.id.order_status_tv, statusStr);
                ImageView imageView = helper.getView(R.id.goods_iv);
                Tools.loadImgWithRoundCorners(mContext,
                        ybean.getGoodsThumbnailUrl(),
                        imageView,
                        Tools.dip2px(mContext, 6));

                helper.setText(R.id.goodsname_tv, ybean.getGoodsName());
                helper.setText(R.id.price_tv, "￥" + ybean.getOrderAmount());
                helper.setText(R.id.createtime_tv, "创建时间:" + ybean.getOrderCreateTime());

                helper.setText(R.id.order_status_tv, statusStr);

                // yjkd_ll is hidden for type 3, for statuses 4, 8 and 10, and when userAmount is
                // empty. For example, status "0" with userAmount "1.20" shows the block with 1.20.
                if (orderType != 3) {
                    if ("4".equals(ybean.getOrderStatus()) || "8".equals(ybean.getOrderStatus()) || "10".equals(ybean.getOrderStatus())) {
                        helper.setVisible(R.id.yjkd_ll, false);
                    } else {
                        if (!TextUtils.isEmpty(ybean.getUserAmount())) {
                            helper.setVisible(R.id.yjkd_ll, true);
                            helper.setText(R.id.return_price_tv, ybean.getUserAmount());
                        } else {
                            helper.setVisible(R.id.yjkd_ll, false);
                        }
                    }
                } else {
                    helper.setVisible(R.id.yjkd_ll, false);
                }
            }
        };
        rv.setAdapter(commonAdapter);

        // Pull-down reloads from page 1, and pull-up fetches the next page; neither shows the
        // loading indicator.
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getOrderList(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderList(true, false);
            }
        });

        // First load asks for page 1 and shows the loading indicator.
        getOrderList(true, true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * isNormal chooses between a reset to page 1 and appending page pageIndex; isShowLoadind only
     * decides whether start shows the loading indicator.
     */
    private void getOrderList(boolean isNormal, boolean isShowLoadind) {
        if (isNormal) {
            // A refresh turns load-more back on, since an earlier last-page response may have
            // switched it off.
            refreshView.setLoadmoreFinished(false);
        }
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("orderStatus", String.valueOf(orderType));
        maps.put("page", String.valueOf(isNormal ? 1 : pageIndex));
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "pdd", "queryMyOrderList", maps, new OkHttpListener() {
            @Override
            public void start() {
                if (isShowLoadind) {
                    showLoading();
                }
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String rv) {
                // A response can arrive after onDestroyView has cleared the bound views; return
                // then instead of touching them.
                if (refreshView == null) {
                    return;
                }
                // Clearing here rather than before the request keeps the old rows on screen until
                // new data arrives.
                if (isNormal) {
                    pageIndex = 1;
                    datas.clear();
                }
                YouxuanOrderListResult data = JSON.parseObject(rv, YouxuanOrderListResult.class);
                if (data.getResult() != null) {
                    // A missing result or a count of 0 leaves pageIndex unchanged, so the next
                    // load-more asks for the same page again.
                    if (data.getResult().getCount() > 0) {
                        datas.addAll(data.getResult().getList());
                        // When count equals the page just loaded, load-more ends and is marked as
                        // having no more data; for example, a count of 2 after page 2 was loaded.
                        if (data.getResult().getCount() == pageIndex) {
                            refreshView.finishLoadmore(0, true, true);
                        }
                        pageIndex++;
                    }
                }
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();
                // The empty view shows only when no rows are held at all, counting those kept from
                // earlier pages.
                if (datas.size() > 0) {
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }
            }

            @Override
            public void fail(String rc, String rm) {
                toast(rm);
            }

            @Override
            public void connectFail(String msg) {
                toast(msg);
            }

            @Override
            public void end() {
                // Hides the loading indicator even when start never showed it, then stops both the
                // refresh and load-more animations, whichever one began this request.
                hideLoading();
                if (refreshView == null) {
                    return;
                }
                refreshView.finishLoadmore();
                refreshView.finishRefresh();
            }
        });
    }

}
