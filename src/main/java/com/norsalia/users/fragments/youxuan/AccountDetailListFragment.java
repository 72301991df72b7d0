/*
 * Shows a paged, pull-to-refresh list of either account entries (type 1) or withdrawal records
 * (any other type) loaded from a remote command endpoint. instance stores the type in the
 * arguments, and onCreate reads it back before any view exists. initData binds the RecyclerView to
 * an adapter over the shared datas list, wires refresh and load-more to getDetailList, and then
 * starts the first load. getDetailList posts the type and pageIndex, appends the parsed rows to
 * datas, advances pageIndex and switches errorLayout between its empty and success states.
 */
package com.norsalia.users.fragments.youxuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.norsalia.users.beans.UserDetailListResult;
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

/**
 * The type read from the arguments drives three things: the empty-state text, which branch of the
 * row binding runs, and the type parameter sent to the server.
 */
public class AccountDetailListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    private CommonAdapter<UserDetailListResult.ResultBean.DetailListBean> commonAdapter;
    /**
     * Stays 0 until onCreate copies the argument in, so it must not be read before onCreate.
     */
    private int type = 0;
    private final static String TAG = "LIST_TYPE";
    /**
     * The 1-based page number of the next request; it is reset to 1 on refresh and advanced only
     * after a response leaves datas non-empty.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to the adapter and appended to on every page, so clearing
     * it here also empties what the adapter shows.
     */
    private List<UserDetailListResult.ResultBean.DetailListBean> datas = new ArrayList<>();


    /**
     * Factory for the fragment; the type travels in the arguments Bundle under TAG so that it can
     * be read again in onCreate.
     */
    public static AccountDetailListFragment instance(int type) {
        AccountDetailListFragment accountDetailListFragment = new AccountDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG, type);
        accountDetailListFragment.setArguments(bundle);
        return accountDetailListFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(TAG);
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
        // errorLayout is tied to the list so that it can swap between the list and its empty state
        // after each load.
        errorLayout.bindView(rv);
        if (type == 1) {
            errorLayout.setEmptyTextView("暂无账户明细");
        } else {
            errorLayout.setEmptyTextView("暂无提现明细");
        }
        rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        rv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), Tools.dip2px(mContext, 1)));

        // Each row is bound according to type; type 1 shows a signed amount, and every other type
        // shows a withdrawal status.
        commonAdapter = new CommonAdapter<UserDetailListResult.ResultBean.DetailListBean>(mContext, R.layout.item_user_account_detail_list, datas) {
            @Override
            public void convert(ViewHolder holder, final UserDetailListResult.ResultBean.DetailListBean detailListBean) {
                holder.setText(R.id.title_tv, detailListBean.getTitle());
                if (type == 1) {
                    String descContent = "";
                    // The row's type code selects a label: "1", "10"/"12" and "0" have their own
                    // labels, and any other code falls through to the last one.
                    if (detailListBean.getType().equals("1")) {
                        descContent = "订单返利";
                    } else if (detailListBean.getType().equals("10") || detailListBean.getType().equals("12")) {
                        descContent = "外卖支付";
                    } else if (detailListBean.getType().equals("0")) {
                        descContent = "提现到支付宝";
                    } else {
                        descContent = "外卖退款";
                    }
                    // In account mode the add time goes into desc_content_tv and the label into
                    // time_tv.
                    holder.setText(R.id.desc_content_tv, detailListBean.getAddTime());
                    holder.setText(R.id.time_tv, descContent);
                    // An entry flag of "1" shows the amount in red with a "+" prefix; any other
                    // value shows it in green with a "-". For example, amount 5 and flag "1"
                    // display as "+5元".
                    if (detailListBean.getEntryOrExit().equals("1")) {
                        holder.setTextColor(R.id.desc_title_tv, ContextCompat.getColor(mContext, R.color.color_ff2422));
                        holder.setText(R.id.desc_title_tv, "+" + detailListBean.getAmount() + "元");
                    } else {
                        holder.setTextColor(R.id.desc_title_tv, ContextCompat.getColor(mContext, R.color.color_6aa81f));
                        holder.setText(R.id.desc_title_tv, "-" + detailListBean.getAmount() + "元");
                    }

                } else {

                    // Withdrawal rows clear desc_content_tv because recycled views may still hold
                    // text from an earlier binding.
                    holder.setText(R.id.time_tv, detailListBean.getAddTime());
                    holder.setText(R.id.desc_content_tv, "");
                    String statusStr = "";
                    // Status "1", "2" and "0" each get a label and a colour; any other status
                    // leaves statusStr empty with the grey colour.
                    if (detailListBean.getStatus().equals("1")) {
                        statusStr = "已到账";
                        holder.setTextColor(R.id.desc_title_tv, ContextCompat.getColor(mContext, R.color.color_606060));
                    } else if (detailListBean.getStatus().equals("2")) {
                        statusStr = "提取中";
                        holder.setTextColor(R.id.desc_title_tv, ContextCompat.getColor(mContext, R.color.color_ff2422));
                    } else if (detailListBean.getStatus().equals("0")) {
                        statusStr = "提现失败";
                        holder.setTextColor(R.id.desc_title_tv, ContextCompat.getColor(mContext, R.color.color_606060));
                    } else {
                        holder.setTextColor(R.id.desc_title_tv, ContextCompat.getColor(mContext, R.color.color_606060));
                    }
                    holder.setText(R.id.desc_title_tv, statusStr);
                }

            }
        };
        rv.setAdapter(commonAdapter);

        // Pull-down reloads from page 1, and pull-up requests the next page through the same
        // method.
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                getDetailList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDetailList(true);
            }
        });

        // The first load runs as a refresh, which resets paging before the request.
        getDetailList(true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are released here; network callbacks check them for null
        // afterwards.
        unbinder.unbind();
    }


    /**
     * Loads one page. A refresh first resets pageIndex, datas and the no-more-data flag, so a list
     * that reached its end can page again.
     */
    private void getDetailList(boolean isRefresh) {

        if (isRefresh) {
            pageIndex = 1;
            datas.clear();
            // The adapter is notified right after the clear so the list never shows rows that
            // datas no longer holds while the request is pending.
            commonAdapter.notifyDataSetChanged();
            refreshView.setLoadmoreFinished(false);
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(pageIndex));

        OkHttpUtils.getInstance().doPost("http://read.api.example/xtwl_read_interface/cmd/", "pdd", "queryUserDetailList", params, new OkHttpListener() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void logout() {

            }

            @Override
            public void success(String loginRep) {
                // The response can arrive after onDestroyView has unbound the views, and then it
                // is dropped.
                if (refreshView == null || errorLayout == null) {
                    return;
                }
                UserDetailListResult userDetailListResult = JSON.parseObject(loginRep, UserDetailListResult.class);
                // Rows are appended only when the result is present and its count is positive;
                // otherwise datas keeps what it already had.
                if (userDetailListResult.getResult() != null && userDetailListResult.getResult().getCount() > 0) {
                    datas.addAll(userDetailListResult.getResult().getList());
                    // When the count equals the page just requested, load-more is finished
                    // immediately and flagged as having no more data. For example, a count of 3 on
                    // page 3 stops further paging.
                    if (userDetailListResult.getResult().getCount() == pageIndex) {
                        refreshView.finishLoadmore(0, true, true);
                    }
                }

                // setDatas receives the same list again, so the notify call that follows is what
                // actually redraws the rows.
                commonAdapter.setDatas(datas);
                commonAdapter.notifyDataSetChanged();

                // pageIndex advances whenever datas is non-empty, even if this page added nothing.
                // For example, after page 1 fills the list, the next load-more asks for page 2.
                if (datas.size() > 0) {
                    pageIndex++;
                    errorLayout.showSuccess();
                } else {
                    errorLayout.showEmpty();
                }
            }

            @Override
            public void fail(String failCode, String msg) {
                toast(msg);
            }

            @Override
            public void connectFail(String failMsg) {
                toast(failMsg);

            }

            @Override
            public void end() {
                // end runs for both refresh and load-more, so both indicators are stopped
                // whichever one started the request.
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
