/*
 * Shows the first list of a search result with pull-to-refresh and load-more, handing both
 * gestures to a listener that fetches the data. The caller passes each fetched page to
 * setShowList. On a refresh or the first call, setShowList builds a new
 * WaimaiSearchListOneAdapter1; otherwise it appends the page's one-list. It then turns load-more
 * off or on by comparing the adapter's count with the reported total. setRefreshClickListener must
 * be called before the user can pull, because both gestures call the listener directly.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.WaimaiSearchListOneAdapter1;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.WaimaiSearchResult;
import com.norsalia.users.ui.ItemDecoration;

public class SearchListOneFragment extends BaseFragment {

    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.refresh_sv)
    SmartRefreshLayout refreshSv;

    WaimaiSearchListOneAdapter1 waimaiSearchListOneAdapter;
    /**
     * Receives both gestures; it is expected to fetch data and then call setShowList.
     */
    private refreshClickListener refreshClickListener;

    public SearchListOneFragment() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list_rv;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshSv.setEnableFooterFollowWhenLoadFinished(true);
        refreshSv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passes refreshSv so the listener can finish the refresh on the same layout.
                refreshClickListener.refreshList(refreshSv);
            }
        });

        refreshSv.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshClickListener.loadList(refreshSv);
            }
        });


        searchRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext,R.color.color_ededed),1));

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
     * keyWords, the three-list, outCount and outLogo are used only when a new adapter is built;
     * later pages supply only their one-list.
     */
    public void setShowList(boolean isRefresh, WaimaiSearchResult.ResultBean resultBean, String keyWords){
        if (isRefresh){
            waimaiSearchListOneAdapter=null;
        }
        if (waimaiSearchListOneAdapter==null){
            waimaiSearchListOneAdapter=new WaimaiSearchListOneAdapter1(mContext, keyWords, resultBean.getOneList(), resultBean.getThreeList(),resultBean.getOutCount(),resultBean.getOutLogo());
            searchRv.setAdapter(waimaiSearchListOneAdapter);
        }else{
            waimaiSearchListOneAdapter.loadMore(resultBean.getOneList());
        }

        // For example, with a total of 25 and pages of 10, the third call brings the adapter count
        // to 25. finishLoadmore(0, true, true) then ends loading at once with no more data; before
        // that, load-more stays enabled.
        if (waimaiSearchListOneAdapter.getOneListCount()==resultBean.getCount()){
            refreshSv.finishLoadmore(0,true,true);
        }else{
            refreshSv.setEnableLoadmore(true);
        }
    }

    /**
     * Implemented by the host, which performs the fetch for a full reload and for the next page.
     */
    public interface refreshClickListener{
        void refreshList(SmartRefreshLayout refreshLayout);
        void loadList(SmartRefreshLayout refreshLayout);
    }

    public void setRefreshClickListener(SearchListOneFragment.refreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

}
