/*
 * Connects each view field of an order-row holder to its view in the inflated row, and later
 * clears those references. The constructor looks up every id in the source view and stores the
 * view on the target holder. unbind nulls the same fields and then drops the target. unbind must
 * therefore come after construction and may run only once per binding.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.CountTimerTextView;

public class RunOrderListAdapter$TOrderListViewHolder_ViewBinding<T extends RunOrderListAdapter.TOrderListViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup expects its id to be present in source. The quoted string names the field in the
   * error raised when a view is absent or is not of the requested class.
   */
  @UiThread
  public RunOrderListAdapter$TOrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", RoundedImageView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.goodsnumTv = Utils.findRequiredViewAsType(source, R.id.goodsnum_tv, "field 'goodsnumTv'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", CountTimerTextView.class);
    target.relPay = Utils.findRequiredViewAsType(source, R.id.rel_pay, "field 'relPay'", RelativeLayout.class);
    target.linItem = Utils.findRequiredViewAsType(source, R.id.lin_item, "field 'linItem'", LinearLayout.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    // space is declared as a plain View, so it is fetched without a type argument.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.payLl = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopName = null;
    target.tvState = null;
    target.goodsImg = null;
    target.goodsnameTv = null;
    target.totalMoneyTv = null;
    target.goodsnumTv = null;
    target.tvPrice = null;
    target.tvDistance = null;
    target.tvPay = null;
    target.relPay = null;
    target.linItem = null;
    target.linTop = null;
    target.space = null;
    target.payLl = null;

    // Dropping the target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
