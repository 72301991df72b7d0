/*
 * Binds the nine view fields of a PinTuanChooseSkuDialog to views looked up by id under a source
 * view, and clears them again. The constructor keeps the target and assigns each field through
 * Utils.findRequiredViewAsType, which fails immediately if an id is absent or of another view
 * type. unbind sets every field to null and then the stored target, so unbinding works only once.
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
 * T is the dialog whose fields are filled; the reference is held until unbind releases it.
 */
public class PinTuanChooseSkuDialog_ViewBinding<T extends PinTuanChooseSkuDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PinTuanChooseSkuDialog_ViewBinding(T target, View source) {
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
    // Because unbind ends by nulling the target, calling it twice throws here.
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

    // Releasing the target records that the bindings are cleared.
    this.target = null;
  }
}
