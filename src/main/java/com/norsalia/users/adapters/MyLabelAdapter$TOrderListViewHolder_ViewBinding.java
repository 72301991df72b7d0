/*
 * Looks up a label row's name text and its two containers by resource id and stores them in the
 * holder's fields, then clears those fields on unbind so the holder no longer references the
 * views.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class MyLabelAdapter$TOrderListViewHolder_ViewBinding<T extends MyLabelAdapter.TOrderListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyLabelAdapter$TOrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the source
    // view.
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_Name'", TextView.class);
    target.rel_Close = Utils.findRequiredViewAsType(source, R.id.rel_close, "field 'rel_Close'", RelativeLayout.class);
    target.rel_label = Utils.findRequiredViewAsType(source, R.id.rel_label, "field 'rel_label'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_Name = null;
    target.rel_Close = null;
    target.rel_label = null;

    this.target = null;
  }
}
