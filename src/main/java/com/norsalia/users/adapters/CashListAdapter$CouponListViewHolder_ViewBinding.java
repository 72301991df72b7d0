package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

/**
 * Binds every view field of a CouponListViewHolder by id; unbind clears them again.
 */
public class CashListAdapter$CouponListViewHolder_ViewBinding<T extends CashListAdapter.CouponListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CashListAdapter$CouponListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type. The quoted string
    // names the field in that error.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.useCb = Utils.findRequiredViewAsType(source, R.id.use_cb, "field 'useCb'", CheckBox.class);
    target.canUseMoneyTv = Utils.findRequiredViewAsType(source, R.id.can_use_money, "field 'canUseMoneyTv'", TextView.class);
    target.cashNameTv = Utils.findRequiredViewAsType(source, R.id.cash_name_tv, "field 'cashNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.limitReason = Utils.findRequiredViewAsType(source, R.id.limit_reason, "field 'limitReason'", TextView.class);
    target.goodTypeLimit = Utils.findRequiredViewAsType(source, R.id.good_type_limit, "field 'goodTypeLimit'", TextView.class);
    target.limitLl = Utils.findRequiredViewAsType(source, R.id.limit_ll, "field 'limitLl'", LinearLayout.class);
    target.rmbIv = Utils.findRequiredViewAsType(source, R.id.rmb_iv, "field 'rmbIv'", TextView.class);
    target.imgXz = Utils.findRequiredViewAsType(source, R.id.img_xz, "field 'imgXz'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once, because target is set to null at the end. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyTv = null;
    target.useCb = null;
    target.canUseMoneyTv = null;
    target.cashNameTv = null;
    target.dateTv = null;
    target.phoneTv = null;
    target.limitReason = null;
    target.goodTypeLimit = null;
    target.limitLl = null;
    target.rmbIv = null;
    target.imgXz = null;

    this.target = null;
  }
}
