/*
 * Connects one goods row's views to a GoodsHolder and later releases them. The constructor finds
 * each of the five views by id inside source, checks its type and stores it in the matching holder
 * field. unbind nulls those same fields and then the stored target, and that target reference is
 * the only state kept.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class TotalShopCartAdapter$GoodsHolder_ViewBinding<T extends TotalShopCartAdapter.GoodsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TotalShopCartAdapter$GoodsHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsPicIv = Utils.findRequiredViewAsType(source, R.id.goodsPicIv, "field 'goodsPicIv'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goodsNameTv, "field 'goodsNameTv'", TextView.class);
    target.skuNameTv = Utils.findRequiredViewAsType(source, R.id.skuNameTv, "field 'skuNameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call fails here instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsPicIv = null;
    target.goodsNameTv = null;
    target.skuNameTv = null;
    target.countTv = null;
    target.priceTv = null;

    this.target = null;
  }
}
