/*
 * Looks up each view of a bargain order row by id inside the row's inflated view and stores it in
 * the matching field of the holder, then sets those fields back to null on unbind. The constructor
 * has to run first. Unbind can run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class BargainListAdapter$orderListViewHolder_ViewBinding<T extends BargainListAdapter.orderListViewHolder> implements Unbinder {
  /**
   * This is the holder whose fields get filled. Unbind sets it to null, which marks the bindings
   * as released.
   */
  protected T target;

  @UiThread
  public BargainListAdapter$orderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has a different type, and
    // the quoted field name goes into the message. So the row layout must contain all ten ids.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", RoundedImageView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.goodsmoneyTv = Utils.findRequiredViewAsType(source, R.id.goodsmoney_tv, "field 'goodsmoneyTv'", TextView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.shopLayout = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'shopLayout'", LinearLayout.class);
    target.greyBtn = Utils.findRequiredViewAsType(source, R.id.grey_btn, "field 'greyBtn'", TextView.class);
    target.blueBtn = Utils.findRequiredViewAsType(source, R.id.blue_btn, "field 'blueBtn'", TextView.class);
    target.layout_btn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layout_btn'", LinearLayout.class);
    // Only a plain View is needed here, so no type is given.
    target.btn_line = Utils.findRequiredView(source, R.id.btn_line, "field 'btn_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.goodsnameTv = null;
    target.statusTv = null;
    target.goodsmoneyTv = null;
    target.shopnameTv = null;
    target.shopLayout = null;
    target.greyBtn = null;
    target.blueBtn = null;
    target.layout_btn = null;
    target.btn_line = null;

    this.target = null;
  }
}
