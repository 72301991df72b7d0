/*
 * Binds the two views of BargainOrderListFragment. The constructor looks up order_tab and
 * order_pager in the source view and stores them in the fragment's fields, failing if either is
 * missing or of another class; unbind sets those fields back to null.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.users.R;

public class BargainOrderListFragment_ViewBinding<T extends BargainOrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BargainOrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
    target.orderPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'orderPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTab = null;
    target.orderPager = null;

    this.target = null;
  }
}
