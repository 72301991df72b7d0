/*
 * ButterKnife binder for CustomerServiceInfoAct. The constructor looks up each bound view in the
 * given root view, checks its type and assigns it to the matching activity field. unbind clears
 * those fields and the stored target, and it may run only once.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

/**
 * Keeps the bound activity until unbind, which sets it back to null.
 */
public class CustomerServiceInfoAct_ViewBinding<T extends CustomerServiceInfoAct> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerServiceInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name identifies which binding failed.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.Tv_afterSaleReason = Utils.findRequiredViewAsType(source, R.id.tv_afterSaleReason, "field 'Tv_afterSaleReason'", TextView.class);
    target.Tv_afterSaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_afterSaleStatus, "field 'Tv_afterSaleStatus'", TextView.class);
    target.Tv_afterSaleProcessTime = Utils.findRequiredViewAsType(source, R.id.tv_afterSaleProcessTime, "field 'Tv_afterSaleProcessTime'", TextView.class);
    target.Tv_afterSaleReply = Utils.findRequiredViewAsType(source, R.id.tv_afterSaleReply, "field 'Tv_afterSaleReply'", TextView.class);
    target.Tv_afterSaleSpecificReason = Utils.findRequiredViewAsType(source, R.id.tv_afterSaleSpecificReason, "field 'Tv_afterSaleSpecificReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds references to the old views.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.Tv_afterSaleReason = null;
    target.Tv_afterSaleStatus = null;
    target.Tv_afterSaleProcessTime = null;
    target.Tv_afterSaleReply = null;
    target.Tv_afterSaleSpecificReason = null;

    this.target = null;
  }
}
