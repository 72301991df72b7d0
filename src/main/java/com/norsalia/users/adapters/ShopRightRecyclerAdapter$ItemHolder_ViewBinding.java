/*
 * Wires an item holder to its row layout. The constructor looks up 18 child views of the inflated
 * source by resource id, checks each against its expected widget class, and stores it in the
 * matching holder field. unbind clears all of them again. The holder's own constructor calls this
 * through ButterKnife.bind, so every field is filled before the adapter reads it. A missing or
 * mistyped view makes the lookup throw when the holder is created, not later when a row is bound.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class ShopRightRecyclerAdapter$ItemHolder_ViewBinding<T extends ShopRightRecyclerAdapter.ItemHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the same holder. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. source is the row's root view, and each id must resolve to a view
   * of the stated class. Otherwise the lookup throws, using the quoted field description in its
   * message.
   */
  @UiThread
  public ShopRightRecyclerAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'goodsIconIv'", RoundedImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSkuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku_tv, "field 'goodsSkuTv'", TextView.class);
    target.goodsSalesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales_tv, "field 'goodsSalesTv'", TextView.class);
    target.goodsCommentTv = Utils.findRequiredViewAsType(source, R.id.goods_comment_tv, "field 'goodsCommentTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsDiscountInfoTv = Utils.findRequiredViewAsType(source, R.id.goods_discount_info_tv, "field 'goodsDiscountInfoTv'", TextView.class);
    target.minusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'minusIv'", ImageView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.chooseSpecTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_tv, "field 'chooseSpecTv'", TextView.class);
    target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
    target.chooseSpecLayout = Utils.findRequiredViewAsType(source, R.id.choose_spec_layout, "field 'chooseSpecLayout'", FrameLayout.class);
    target.chooseSpecNumberTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_number_tv, "field 'chooseSpecNumberTv'", TextView.class);
    target.goodsUnitTv = Utils.findRequiredViewAsType(source, R.id.goodsUnitTv, "field 'goodsUnitTv'", TextView.class);
    target.sellOutTv = Utils.findRequiredViewAsType(source, R.id.sellOutTv, "field 'sellOutTv'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field filled in the constructor is nulled here, so the holder keeps no references to
    // the row's views. This list must stay in step with the lookups above.
    target.goodsIconIv = null;
    target.goodsNameTv = null;
    target.goodsSkuTv = null;
    target.goodsSalesTv = null;
    target.goodsCommentTv = null;
    target.goodsOldPriceTv = null;
    target.goodsPriceTv = null;
    target.goodsDiscountInfoTv = null;
    target.minusIv = null;
    target.goodsNumberTv = null;
    target.addIv = null;
    target.chooseSpecTv = null;
    target.goodsNumberLayout = null;
    target.chooseSpecLayout = null;
    target.chooseSpecNumberTv = null;
    target.goodsUnitTv = null;
    target.sellOutTv = null;
    target.itemLayout = null;

    this.target = null;
  }
}
