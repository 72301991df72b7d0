/*
 * Binds the nine view fields of a PinTuanChooseSkuDialog1 to views looked up by id under a source
 * view, and later clears them. The constructor stores the target and fills each field with
 * Utils.findRequiredViewAsType, which fails at bind time if an id is missing or holds another view
 * type. unbind nulls every field and then the stored target, so the binding can be cleared only
 * once.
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

/**
 * T is the dialog type whose package-visible fields get assigned; the same instance is kept until
 * unbind.
 */
public class PinTuanChooseSkuDialog1_ViewBinding<T extends PinTuanChooseSkuDialog1> implements Unbinder {
  protected T target;

  @UiThread
  public PinTuanChooseSkuDialog1_ViewBinding(T target, View source) {
    this.target = target;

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
    // The target is nulled at the end of unbind, so a second call reaches this check and throws
    // instead of silently doing nothing.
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

    // Dropping the reference marks this binding as cleared and lets the dialog be collected.
    this.target = null;
  }
}
