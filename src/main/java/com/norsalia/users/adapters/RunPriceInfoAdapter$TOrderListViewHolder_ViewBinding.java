/*
 * Binds the distance and price text views of a price-row holder from its row and clears them on
 * unbind. A second unbind finds the target already null and throws IllegalStateException.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class RunPriceInfoAdapter$TOrderListViewHolder_ViewBinding<T extends RunPriceInfoAdapter.TOrderListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RunPriceInfoAdapter$TOrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when its id is absent or its view is
    // not a TextView.
    target.Tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'Tv_distance'", TextView.class);
    target.Tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'Tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Tv_distance = null;
    target.Tv_price = null;

    this.target = null;
  }
}
