/*
 * Connects HousingFragment's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each of the 11 ids in source and assigns the view to the matching
 * field on target. unbind sets those same 11 fields to null and drops target.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class HousingFragment_ViewBinding<T extends HousingFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Annotated to run on the UI thread. findRequiredViewAsType throws IllegalStateException when an
   * id is absent from source or the view is not of the given class, and the quoted field name
   * appears in that message.
   */
  @UiThread
  public HousingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.house_rv = Utils.findRequiredViewAsType(source, R.id.house_rv, "field 'house_rv'", RecyclerView.class);
    target.house_recommend_tv = Utils.findRequiredViewAsType(source, R.id.house_recommend_tv, "field 'house_recommend_tv'", TextView.class);
    target.house_new_tv = Utils.findRequiredViewAsType(source, R.id.house_new_tv, "field 'house_new_tv'", TextView.class);
    target.house_sx_tv = Utils.findRequiredViewAsType(source, R.id.house_sx_tv, "field 'house_sx_tv'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.sx_rv = Utils.findRequiredViewAsType(source, R.id.sx_rv, "field 'sx_rv'", RecyclerView.class);
    target.refresh_srv = Utils.findRequiredViewAsType(source, R.id.refresh_srv, "field 'refresh_srv'", SmartRefreshLayout.class);
    target.complete_tv = Utils.findRequiredViewAsType(source, R.id.complete_tv, "field 'complete_tv'", TextView.class);
    target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clear_tv'", TextView.class);
    target.sx_opera_layout = Utils.findRequiredViewAsType(source, R.id.sx_opera_layout, "field 'sx_opera_layout'", LinearLayout.class);
    target.checked_num_tv = Utils.findRequiredViewAsType(source, R.id.checked_num_tv, "field 'checked_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.house_rv = null;
    target.house_recommend_tv = null;
    target.house_new_tv = null;
    target.house_sx_tv = null;
    target.errorLayout = null;
    target.sx_rv = null;
    target.refresh_srv = null;
    target.complete_tv = null;
    target.clear_tv = null;
    target.sx_opera_layout = null;
    target.checked_num_tv = null;

    this.target = null;
  }
}
