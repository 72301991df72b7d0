/*
 * Binds the fragment's three view fields from the inflated layout; findRequiredViewAsType fails
 * when an id is missing or the view has a different type.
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
import com.norsalia.users.ui.DefineErrorLayout;

public class TaoBaoMainFragment_ViewBinding<T extends TaoBaoMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TaoBaoMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears the fields and then target itself, so a second call on the same binding throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderList = null;
    target.springView = null;
    target.errorLayout = null;

    this.target = null;
  }
}
