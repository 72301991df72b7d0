/*
 * Connects WGoodsDetailDialog's fourteen view fields to the views in a given source view. The
 * constructor looks each one up by id and casts it to the field's type, failing with the quoted
 * field name when a view is missing or has the wrong type. unbind clears every field and releases
 * the target, and may only be called once.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class WGoodsDetailDialog_ViewBinding<T extends WGoodsDetailDialog> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the dialog's content view is set, because each lookup searches
   * the source view by id.
   */
  @UiThread
  public WGoodsDetailDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsPicIv = Utils.findRequiredViewAsType(source, R.id.goods_pic_iv, "field 'goodsPicIv'", RoundedImageView.class);
    target.goodsDescTv = Utils.findRequiredViewAsType(source, R.id.goods_desc_tv, "field 'goodsDescTv'", TextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSalesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales_tv, "field 'goodsSalesTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.minusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'minusIv'", ImageView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
    target.addToShopcarTv = Utils.findRequiredViewAsType(source, R.id.add_to_shopcar_tv, "field 'addToShopcarTv'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", FrameLayout.class);
    target.startSaleTv = Utils.findRequiredViewAsType(source, R.id.startSaleTv, "field 'startSaleTv'", TextView.class);
    target.goodsUnitTv = Utils.findRequiredViewAsType(source, R.id.goodsUnitTv, "field 'goodsUnitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsPicIv = null;
    target.goodsDescTv = null;
    target.goodsNameTv = null;
    target.goodsSalesTv = null;
    target.goodsPriceTv = null;
    target.goodsOldPriceTv = null;
    target.minusIv = null;
    target.goodsNumberTv = null;
    target.addIv = null;
    target.goodsNumberLayout = null;
    target.addToShopcarTv = null;
    target.background = null;
    target.startSaleTv = null;
    target.goodsUnitTv = null;

    // Dropping the reference lets the dialog be collected, and it marks this binding as already
    // cleared.
    this.target = null;
  }
}
