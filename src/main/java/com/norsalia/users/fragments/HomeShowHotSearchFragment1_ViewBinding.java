package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;

/**
 * Wires each annotated view of HomeShowHotSearchFragment1 to the inflated layout and releases the
 * views again. The constructor looks up every required view by id, casts it to the field's type
 * and assigns it to the target. unbind then sets all those fields and the stored target to null.
 * Each lookup throws if its view is missing or has the wrong type, and the quoted field name is
 * used in that error.
 */
public class HomeShowHotSearchFragment1_ViewBinding<T extends HomeShowHotSearchFragment1> implements Unbinder {
  protected T target;

  @UiThread
  public HomeShowHotSearchFragment1_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned in declaration order. The lookups have no dependency on one another, so
    // the order is not significant.
    target.hotSearchLl = Utils.findRequiredViewAsType(source, R.id.hot_search_ll, "field 'hotSearchLl'", LinearLayout.class);
    target.historySearchLl = Utils.findRequiredViewAsType(source, R.id.history_search_ll, "field 'historySearchLl'", LinearLayout.class);
    target.lin_label=Utils.findRequiredViewAsType(source, R.id.lin_label, "field 'lin_label'", LinearLayout.class);
    target.history_search_ll_all=Utils.findRequiredViewAsType(source, R.id.history_search_ll_all, "field 'history_search_ll_all'", LinearLayout.class);
    target.hotSearchFlagFl = Utils.findRequiredViewAsType(source, R.id.hot_search_flag_fl, "field 'hotSearchFlagFl'", FlowLayout.class);
    target.historySearchFlagFl = Utils.findRequiredViewAsType(source, R.id.history_search_flag_fl, "field 'historySearchFlagFl'", FlowLayout.class);
    target.historySearchClearImg = Utils.findRequiredViewAsType(source, R.id.history_search_clear_img, "field 'historySearchClearImg'", ImageView.class);
    target.tv_Waimai=Utils.findRequiredViewAsType(source,R.id.tv_waimai,"field 'tv_Waimai'",TextView.class);
    target.tv_Tuangou=Utils.findRequiredViewAsType(source,R.id.tv_tuangou,"field 'tv_Tuangou'",TextView.class);
    target.tv_Pintuan=Utils.findRequiredViewAsType(source,R.id.tv_pintuan,"field 'tv_Pintuan'",TextView.class);
    target.tv_Kantuanjia=Utils.findRequiredViewAsType(source,R.id.tv_kantuanjia,"field 'tv_Kantuanjia'",TextView.class);
    target.tv_Shangjia=Utils.findRequiredViewAsType(source,R.id.tv_shangjia,"field 'tv_Shangjia'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotSearchLl = null;
    target.historySearchLl = null;
    target.lin_label=null;
    target.history_search_ll_all=null;
    target.hotSearchFlagFl = null;
    target.historySearchFlagFl = null;
    target.historySearchClearImg = null;
    target.tv_Waimai=null;
    target.tv_Tuangou=null;
    target.tv_Pintuan=null;
    target.tv_Kantuanjia=null;
    target.tv_Shangjia=null;
    // Dropping the target reference last keeps the fragment from being held after its views are
    // released.
    this.target = null;
  }
}
