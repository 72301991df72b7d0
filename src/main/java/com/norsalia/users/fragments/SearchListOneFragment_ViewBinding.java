/*
 * ButterKnife binding that connects SearchListOneFragment's search_rv and refresh_sv fields to
 * views found by id in the source view, and clears them again on unbind.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;

public class SearchListOneFragment_ViewBinding<T extends SearchListOneFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchListOneFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field name is used in that error.
        target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", RecyclerView.class);
        target.refreshSv = Utils.findRequiredViewAsType(source, R.id.refresh_sv, "field 'refreshSv'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchRv = null;
        target.refreshSv = null;

        this.target = null;
    }
}
