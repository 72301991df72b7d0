/*
 * Binds four views of BargainGroupLabelFragment to its fields and clears them again on unbind. The
 * constructor looks each view up in source by id with findRequiredViewAsType, which fails if the
 * view is missing or has the wrong type. unbind sets every bound field and the stored target to
 * null.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class BargainGroupLabelFragment_ViewBinding<T extends BargainGroupLabelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BargainGroupLabelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the lookup fails.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderList = null;
    target.springView = null;
    target.errorLayout = null;
    target.contentLl = null;

    this.target = null;
  }
}
