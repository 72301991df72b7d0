/*
 * Binds the fragment's list, tab container and refresh layout fields to the views with matching
 * ids under the given root view, and sets all three back to null on unbind. Each lookup fails if
 * its view is missing or of the wrong type.
 */
package com.norsalia.users.fragments.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;

public class PintuanListByTypeFragment_ViewBinding<T extends PintuanListByTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PintuanListByTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendRv = null;
    target.contentLl = null;
    target.refreshView = null;

    this.target = null;
  }
}
