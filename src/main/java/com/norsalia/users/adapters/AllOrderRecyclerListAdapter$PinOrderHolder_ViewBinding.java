/*
 * Attaches a PinOrderHolder's fields to the nine views of one order row, then detaches them on
 * unbind. Binding happens once in the constructor against the source view. unbind reverses it
 * field by field and forgets the holder, after which the object cannot be unbound again.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class AllOrderRecyclerListAdapter$PinOrderHolder_ViewBinding<T extends AllOrderRecyclerListAdapter.PinOrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllOrderRecyclerListAdapter$PinOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes these lookups throw IllegalStateException,
    // with the quoted field name in the message.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", RoundedImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPriceAndNumber = Utils.findRequiredViewAsType(source, R.id.goods_price_and_number, "field 'goodsPriceAndNumber'", TextView.class);
    target.tvButton1 = Utils.findRequiredViewAsType(source, R.id.tv_button1, "field 'tvButton1'", TextView.class);
    target.tvButton2 = Utils.findRequiredViewAsType(source, R.id.tv_button2, "field 'tvButton2'", TextView.class);
    target.tvButton3 = Utils.findRequiredViewAsType(source, R.id.tv_button3, "field 'tvButton3'", TextView.class);
    // line is bound untyped, so the layout may use any view class for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is null only after a previous successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShopName = null;
    target.tvStatus = null;
    target.userHeadIv = null;
    target.goodsName = null;
    target.goodsPriceAndNumber = null;
    target.tvButton1 = null;
    target.tvButton2 = null;
    target.tvButton3 = null;
    target.line = null;

    this.target = null;
  }
}
