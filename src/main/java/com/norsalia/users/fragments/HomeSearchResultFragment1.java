/*
 * Hosts one SearchResultFragment1 in contentLayout and passes on the HomeSearchType it receives
 * under "info" as the child's "searchType" argument. initParms must run before initData, which
 * reads searchType. The child is looked up first by its class-name tag, so a child already in the
 * manager is reused instead of a second one being added.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.HomeSearchType;

public class HomeSearchResultFragment1 extends BaseFragment {


    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    private HomeSearchType searchType;
    private SearchResultFragment1 searchResultFragment = null;

    public HomeSearchResultFragment1() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_result1;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // searchType must already be set by initParms, because it is dereferenced here.
        Log.i("test2", searchType.getTypeName());
        SearchResultFragment1 existing = (SearchResultFragment1) getChildFragmentManager()
                .findFragmentByTag(SearchResultFragment1.class.getName());
        if (existing != null) {
            searchResultFragment = existing;
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        searchResultFragment = new SearchResultFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchType", searchType);
        searchResultFragment.setArguments(bundle);
        // Adds a child tagged with the class name when none is present yet.
        ft.add(R.id.contentLayout, searchResultFragment, searchResultFragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void initParms(Bundle parms) {
        // The type is read from the "info" key; parms is dereferenced directly.
        searchType = (HomeSearchType) parms.getSerializable("info");
    }

    @Override
    public void widgetClick(View v) {

    }

}
