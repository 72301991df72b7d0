/*
 * Connects SendTimeListDialog's five view fields to views in the given root view, and releases
 * them again. Each layout id is looked up in source and cast to RecyclerView, LinearLayout,
 * TextView or ImageView as its field requires, failing if any view is missing. unbind clears all
 * five fields and the target.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class SendTimeListDialog_ViewBinding<T extends SendTimeListDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SendTimeListDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.dayList = Utils.findRequiredViewAsType(source, R.id.day_list, "field 'dayList'", RecyclerView.class);
    target.timeList = Utils.findRequiredViewAsType(source, R.id.time_list, "field 'timeList'", RecyclerView.class);
    target.lin_Cancel = Utils.findRequiredViewAsType(source, R.id.lin_cancel, "field 'lin_Cancel'", LinearLayout.class);
    target.tv_Right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_Right'", TextView.class);
    target.selected_iv = Utils.findRequiredViewAsType(source, R.id.selected_iv, "field 'selected_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dayList = null;
    target.timeList = null;
    target.lin_Cancel = null;
    target.tv_Right = null;
    target.selected_iv = null;

    this.target = null;
  }
}
