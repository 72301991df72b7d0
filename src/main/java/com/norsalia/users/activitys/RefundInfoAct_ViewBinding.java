/*
 * Connects RefundInfoAct's view fields to the views found under a source view and later clears
 * them. The constructor looks up each id with Utils.findRequiredViewAsType, which requires the
 * view to exist with the given type; the quoted field name is used in its error message. unbind
 * nulls the same nine fields and drops the target, so the binding can be released only once.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

/**
 * T is bounded by RefundInfoAct, so the same binding works for any subclass of that activity.
 */
public class RefundInfoAct_ViewBinding<T extends RefundInfoAct> implements Unbinder {
  protected T target;

  @UiThread
  public RefundInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.Tv_refundReason = Utils.findRequiredViewAsType(source, R.id.tv_refundReason, "field 'Tv_refundReason'", TextView.class);
    target.Tv_refundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refundStatus, "field 'Tv_refundStatus'", TextView.class);
    target.Tv_refundStatus_time = Utils.findRequiredViewAsType(source, R.id.tv_refundStatus_time, "field 'Tv_refundStatus_time'", TextView.class);
    target.Tv_refundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refundAmount, "field 'Tv_refundAmount'", TextView.class);
    target.Tv_refundReply = Utils.findRequiredViewAsType(source, R.id.tv_refundReply, "field 'Tv_refundReply'", TextView.class);
    target.lin_Price_Info = Utils.findRequiredViewAsType(source, R.id.lin_price_info, "field 'lin_Price_Info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag. It is null only after unbind, so a second unbind
    // call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.Tv_refundReason = null;
    target.Tv_refundStatus = null;
    target.Tv_refundStatus_time = null;
    target.Tv_refundAmount = null;
    target.Tv_refundReply = null;
    target.lin_Price_Info = null;

    // Dropping the activity reference means this binding no longer keeps the activity reachable,
    // and it marks the binding as cleared.
    this.target = null;
  }
}
