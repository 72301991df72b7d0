/*
 * Attaches nine view fields of a TCityChooseSkuDialog target to views looked up by id under a
 * source view, and clears them again later. The constructor has to run on the UI thread and fills
 * all nine fields at once. unbind sets the same fields to null and then drops its own reference to
 * the target.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class TCityChooseSkuDialog_ViewBinding<T extends TCityChooseSkuDialog> implements Unbinder {
  /**
   * Held from construction until unbind. A null value is how unbind detects that it has already
   * been called.
   */
  protected T target;

  @UiThread
  public TCityChooseSkuDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent under source, or the view is not of the given
    // class, the call throws, and the quoted field name appears in the message.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    target.skuDescTv = Utils.findRequiredViewAsType(source, R.id.sku_desc_tv, "field 'skuDescTv'", TextView.class);
    target.skuRv = Utils.findRequiredViewAsType(source, R.id.sku_rv, "field 'skuRv'", RecyclerView.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
    target.goodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'goodsIv'", ImageView.class);
    target.jianTv = Utils.findRequiredViewAsType(source, R.id.jian_tv, "field 'jianTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.jiaTv = Utils.findRequiredViewAsType(source, R.id.jia_tv, "field 'jiaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.priceTv = null;
    target.closeIv = null;
    target.skuDescTv = null;
    target.skuRv = null;
    target.sureTv = null;
    target.goodsIv = null;
    target.jianTv = null;
    target.numberTv = null;
    target.jiaTv = null;

    this.target = null;
  }
}
