/*
 * Connects the @BindView fields of PinTuanCouponListAct to views in its layout and later releases
 * them. The constructor looks up each id under the source view and stores the result in the
 * matching field; unbind sets each of those fields back to null and drops the target, after which
 * the binding cannot be released again.
 */
package com.norsalia.users.activitys.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class PinTuanCouponListAct_ViewBinding<T extends PinTuanCouponListAct> implements Unbinder {
  protected T target;

  @UiThread
  public PinTuanCouponListAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change fails here rather than leaving a null
    // field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is a plain View, so it is looked up without a type check.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.emptyImageView, "field 'emptyImageView'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.useCb = Utils.findRequiredViewAsType(source, R.id.use_cb, "field 'useCb'", CheckBox.class);
    target.chooseNotLl = Utils.findRequiredViewAsType(source, R.id.choose_not_ll, "field 'chooseNotLl'", LinearLayout.class);
    target.cashRv = Utils.findRequiredViewAsType(source, R.id.cash_rv, "field 'cashRv'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from holding on to its views after unbind.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.emptyImageView = null;
    target.emptyTv = null;
    target.emptyLl = null;
    target.useCb = null;
    target.chooseNotLl = null;
    target.cashRv = null;
    target.errorLayout = null;

    this.target = null;
  }
}
