/*
 * Connects the reason row holder's TextView and ImageView to views in the row layout by id, and
 * releases them on unbind.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ReasonListAdapter$TOrderListViewHolder_ViewBinding<T extends ReasonListAdapter.TOrderListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReasonListAdapter$TOrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_Reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_Reason'", TextView.class);
    target.Img = Utils.findRequiredViewAsType(source, R.id.img, "field 'Img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind nulls both fields and the target, so calling it a second time throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_Reason = null;
    target.Img = null;

    this.target = null;
  }
}
