/*
 * Assigns each view of the layout to MyCouponAct's bound fields by id in the constructor, and
 * unbind sets every one of those fields back to null. A missing view or a wrong view type stops
 * binding with an exception naming the field. unbind may run once: after it, target is null and a
 * second call throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;

/**
 * Holds the activity from construction until unbind. The type parameter lets subclasses of
 * MyCouponAct use the same binding.
 */
public class MyCouponAct_ViewBinding<T extends MyCouponAct> implements Unbinder {
  protected T target;

  @UiThread
  public MyCouponAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is a plain View, so it is looked up without a type check.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
    target.dhTv = Utils.findRequiredViewAsType(source, R.id.dh_tv, "field 'dhTv'", TextView.class);
    target.dhmEt = Utils.findRequiredViewAsType(source, R.id.dhm_et, "field 'dhmEt'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadTv = Utils.findRequiredViewAsType(source, R.id.load_tv, "field 'loadTv'", TextView.class);
    target.fgTv = Utils.findRequiredViewAsType(source, R.id.fg_tv, "field 'fgTv'", TextView.class);
    target.showHisTv = Utils.findRequiredViewAsType(source, R.id.show_his_tv, "field 'showHisTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the clearing use one reference. this.target is nulled
    // last, which marks the binding as used up.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.couponRv = null;
    target.dhTv = null;
    target.dhmEt = null;
    target.refreshLayout = null;
    target.loadTv = null;
    target.fgTv = null;
    target.showHisTv = null;

    this.target = null;
  }
}
