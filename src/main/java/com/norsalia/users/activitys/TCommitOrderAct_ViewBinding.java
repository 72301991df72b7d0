/*
 * Looks up the 19 views of an order-commit screen in a source view hierarchy by resource id and
 * stores each one in the matching field of a TCommitOrderAct. The constructor does every lookup at
 * once on the UI thread. unbind sets those same 19 fields back to null and then drops its own
 * target reference, so it can succeed only once per binding.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class TCommitOrderAct_ViewBinding<T extends TCommitOrderAct> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * are already gone.
   */
  protected T target;

  @UiThread
  public TCommitOrderAct_ViewBinding(T target, View source) {
    // Stored before any lookup, so if a later lookup throws, the fields assigned before it stay
    // set on the target and no binding object is returned.
    this.target = target;

    // Each call finds the view under source with this id and casts it to the given class. A
    // missing view or one of another type throws IllegalStateException, and the message names the
    // field from the quoted text, e.g. 'backIv'.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // findRequiredView only requires that the view exists and applies no cast, so any View type
    // with this id is accepted.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodIcon = Utils.findRequiredViewAsType(source, R.id.good_icon, "field 'goodIcon'", RoundedImageView.class);
    target.mealNameTv = Utils.findRequiredViewAsType(source, R.id.meal_name_tv, "field 'mealNameTv'", TextView.class);
    target.mealDescTv = Utils.findRequiredViewAsType(source, R.id.meal_desc_tv, "field 'mealDescTv'", TextView.class);
    target.reduceIv = Utils.findRequiredViewAsType(source, R.id.reduce_iv, "field 'reduceIv'", ImageView.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.youhuiTv = Utils.findRequiredViewAsType(source, R.id.youhui_tv, "field 'youhuiTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'payPriceTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.reduceIv1 = Utils.findRequiredViewAsType(source, R.id.reduce_iv1, "field 'reduceIv1'", ImageView.class);
    target.addIv1 = Utils.findRequiredViewAsType(source, R.id.add_iv1, "field 'addIv1'", ImageView.class);
    target.limitTv = Utils.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", TextView.class);
    target.youhuiLl = Utils.findRequiredViewAsType(source, R.id.youhui_ll, "field 'youhuiLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing exactly the fields the constructor set keeps the target from holding views of the
    // old hierarchy; a field added above but not here would keep its view.
    target.backIv = null;
    target.titleTv = null;
    target.titleFg = null;
    target.goodIcon = null;
    target.mealNameTv = null;
    target.mealDescTv = null;
    target.reduceIv = null;
    target.buyNumTv = null;
    target.addIv = null;
    target.totalPriceTv = null;
    target.youhuiTv = null;
    target.payPriceTv = null;
    target.commitBtn = null;
    target.priceTv = null;
    target.oldPriceTv = null;
    target.reduceIv1 = null;
    target.addIv1 = null;
    target.limitTv = null;
    target.youhuiLl = null;

    // Cleared last, so a repeat call is caught by the check above.
    this.target = null;
  }
}
