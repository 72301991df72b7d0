/*
 * Binds fifteen views of CityCircleFragment: a title bar, a SlidingTabLayout with its ViewPager,
 * an add panel, five text views, a content layout and a tab RecyclerView. Every lookup is typed,
 * so a missing id or a view of another class fails at binding time. unbind nulls all fifteen
 * fields and rejects a second call.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.norsalia.users.R;

public class CityCircleFragment_ViewBinding<T extends CityCircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CityCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // order_tab is bound as a SlidingTabLayout here, while BargainOrderListFragment's binding
    // expects a CommonTabLayout under the same id; each fragment's own layout must supply the
    // matching class.
    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", SlidingTabLayout.class);
    target.orderPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'orderPager'", ViewPager.class);
    // The failure message names the field as 'rel_Add' when rel_add is absent.
    target.rel_Add = Utils.findRequiredViewAsType(source, R.id.rel_add, "field 'rel_Add'", RelativeLayout.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
    target.goodTv = Utils.findRequiredViewAsType(source, R.id.good_tv, "field 'goodTv'", TextView.class);
    target.houseTv = Utils.findRequiredViewAsType(source, R.id.house_tv, "field 'houseTv'", TextView.class);
    target.carTv = Utils.findRequiredViewAsType(source, R.id.car_tv, "field 'carTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerView, "field 'tabRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null only after an earlier unbind, since the constructor always sets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields cleared here must be the same set the constructor bound, so the fragment keeps no
    // view.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.orderTab = null;
    target.orderPager = null;
    target.rel_Add = null;
    target.jobTv = null;
    target.goodTv = null;
    target.houseTv = null;
    target.carTv = null;
    target.serviceTv = null;
    target.contentLl = null;
    target.tabRecyclerView = null;

    // Cleared last, so a repeated unbind fails at the check above.
    this.target = null;
  }
}
