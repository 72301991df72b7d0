/*
 * Binds HomeFragment's widget fields, including a SmartRefreshLayout, a NestedScrollView and a
 * RecyclerView, to views found by id under an inflated root, and releases them on unbind. Binding
 * happens once in the constructor and unbinding once in unbind. A second unbind throws because
 * target is null by then.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source lacks the id or holds a view of another
    // class, and the third argument names the field in that message. The lookups stop at the first
    // failure, so the fields after it are never assigned.
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.mainContentSv = Utils.findRequiredViewAsType(source, R.id.main_content_sv, "field 'mainContentSv'", NestedScrollView.class);
    target.recommendShopRv = Utils.findRequiredViewAsType(source, R.id.recommend_shop_rv, "field 'recommendShopRv'", RecyclerView.class);
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommendLl'", LinearLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    target.reddotIv = Utils.findRequiredViewAsType(source, R.id.reddot_iv, "field 'reddotIv'", ImageView.class);
    target.fbIv = Utils.findRequiredViewAsType(source, R.id.fb_iv, "field 'fbIv'", ImageView.class);
    target.seemoreTv = Utils.findRequiredViewAsType(source, R.id.seemore_tv, "field 'seemoreTv'", TextView.class);
    target.weatherIcoIv = Utils.findRequiredViewAsType(source, R.id.weather_ico_iv, "field 'weatherIcoIv'", ImageView.class);
    target.weatherNumberTv = Utils.findRequiredViewAsType(source, R.id.weather_number_tv, "field 'weatherNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeat call, since the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the fragment's references to the thirteen views bound in the constructor; this list
    // has to stay in step with that one.
    target.contentLl = null;
    target.refreshView = null;
    target.mainContentSv = null;
    target.recommendShopRv = null;
    target.recommendLl = null;
    target.searchLl = null;
    target.searchHintTv = null;
    target.msgIv = null;
    target.reddotIv = null;
    target.fbIv = null;
    target.seemoreTv = null;
    target.weatherIcoIv = null;
    target.weatherNumberTv = null;

    // Dropping target last is what makes the check above throw on any later call.
    this.target = null;
  }
}
