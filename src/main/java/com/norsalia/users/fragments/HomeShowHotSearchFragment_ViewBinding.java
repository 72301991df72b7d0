/*
 * Binds five views of HomeShowHotSearchFragment by id and type in the constructor, and sets them
 * to null in unbind. Each required lookup throws, naming the field, when its view is absent or of
 * another type. Calling unbind a second time throws because the target is already null.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.norsalia.users.R;

public class HomeShowHotSearchFragment_ViewBinding<T extends HomeShowHotSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeShowHotSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.hotSearchLl = Utils.findRequiredViewAsType(source, R.id.hot_search_ll, "field 'hotSearchLl'", LinearLayout.class);
    target.historySearchLl = Utils.findRequiredViewAsType(source, R.id.history_search_ll, "field 'historySearchLl'", LinearLayout.class);
    target.hotSearchFlagFl = Utils.findRequiredViewAsType(source, R.id.hot_search_flag_fl, "field 'hotSearchFlagFl'", FlowLayout.class);
    target.historySearchFlagFl = Utils.findRequiredViewAsType(source, R.id.history_search_flag_fl, "field 'historySearchFlagFl'", FlowLayout.class);
    target.historySearchClearImg = Utils.findRequiredViewAsType(source, R.id.history_search_clear_img, "field 'historySearchClearImg'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotSearchLl = null;
    target.historySearchLl = null;
    target.hotSearchFlagFl = null;
    target.historySearchFlagFl = null;
    target.historySearchClearImg = null;
    this.target = null;
  }
}
