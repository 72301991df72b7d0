/*
 * Binds the fragment's eight view fields to views in the inflated layout by id, and clears them
 * again on unbind so the fragment no longer holds those views.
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
import com.norsalia.users.tools.MaxRecyclerView;

public class HomePageBargainGroupFragment_ViewBinding<T extends HomePageBargainGroupFragment> implements Unbinder {
  protected T target;

  /**
   * Looks up each view under source and casts it to the field's type; the field name string
   * appears in the error thrown when a view is missing or of another type.
   */
  @UiThread
  public HomePageBargainGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", MaxRecyclerView.class);
    target.homeSpringView = Utils.findRequiredViewAsType(source, R.id.home_spring_view, "field 'homeSpringView'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_sort0 = Utils.findRequiredViewAsType(source, R.id.tv_sort0, "field 'tv_sort0'", TextView.class);
    target.tv_sort1 = Utils.findRequiredViewAsType(source, R.id.tv_sort1, "field 'tv_sort1'", TextView.class);
    target.tv_sort2 = Utils.findRequiredViewAsType(source, R.id.tv_sort2, "field 'tv_sort2'", TextView.class);
    target.lin_ll = Utils.findRequiredViewAsType(source, R.id.lin_ll, "field 'lin_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set back to null.
    target.contentLl = null;
    target.list_rv = null;
    target.homeSpringView = null;
    target.recyclerview = null;
    target.tv_sort0 = null;
    target.tv_sort1 = null;
    target.tv_sort2 = null;
    target.lin_ll = null;

    // Dropping target marks these bindings as cleared.
    this.target = null;
  }
}
