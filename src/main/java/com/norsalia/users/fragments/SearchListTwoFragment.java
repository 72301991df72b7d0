/*
 * Shows the second list of a search result with load-more only, handing the gesture to a listener
 * that fetches the next page. setShowList builds a new WaimaiSearchListTwoAdapter on a refresh or
 * the first call, and otherwise appends the page's two-list. It then ends or re-enables load-more
 * by comparing the adapter's count with the reported total. The rows are separated by a 10 dp gap
 * in a light colour.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.WaimaiSearchListTwoAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.WaimaiSearchResult;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;

public class SearchListTwoFragment extends BaseFragment {

    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.refresh_sv)
    SmartRefreshLayout refreshSv;

    WaimaiSearchListTwoAdapter waimaiSearchListTwoAdapter;
    /**
     * Only loadList is called from this fragment; refreshList is never triggered here.
     */
    private refreshClickListener refreshClickListener;

    public SearchListTwoFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list_rv;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Only load-more is wired, so a pull-down starts no reload here; reloads come from the
        // caller passing isRefresh.
        refreshSv.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshClickListener.loadList(refreshSv);
            }
        });
        searchRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Tools.dp2px turns 10 dp into pixels for the separator height.
        searchRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext,R.color.color_f2f2f2), Tools.dp2px(mContext,10)));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * searchKey and the three-list are used only when a new adapter is built; later pages add only
     * their two-list.
     */
    public void setShowList(boolean isRefresh, WaimaiSearchResult.ResultBean resultBean, String searchKey) {
        if (isRefresh) {
            waimaiSearchListTwoAdapter = null;
        }
        if (waimaiSearchListTwoAdapter == null) {
            waimaiSearchListTwoAdapter = new WaimaiSearchListTwoAdapter(mContext, searchKey, resultBean.getTwoList(), resultBean.getThreeList());
            searchRv.setAdapter(waimaiSearchListTwoAdapter);
        } else {
            waimaiSearchListTwoAdapter.loadMore(resultBean.getTwoList());
        }

        // When the count shown equals the total, loading ends and is marked as having no more
        // data; otherwise load-more is enabled for the next page.
        if (waimaiSearchListTwoAdapter.getTwoListCount() == resultBean.getCount()) {
            refreshSv.finishLoadmore(0, true, true);
        } else {
            refreshSv.setEnableLoadmore(true);
        }
    }

    public interface refreshClickListener{
        void refreshList(SmartRefreshLayout refreshLayout);
        void loadList(SmartRefreshLayout refreshLayout);
    }

    public void setRefreshClickListener(SearchListTwoFragment.refreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }


}
