/*
 * Connects a KanOrderHolder's view fields to the child views of one order row, and later releases
 * them. The constructor finds each view by resource id under the source view and stores it on the
 * holder. unbind clears the same fields, so it must follow the constructor and may run only once.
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

public class AllOrderRecyclerListAdapter$KanOrderHolder_ViewBinding<T extends AllOrderRecyclerListAdapter.KanOrderHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. It is set to null by unbind, which is how a second unbind call
   * is detected.
   */
  protected T target;

  @UiThread
  public AllOrderRecyclerListAdapter$KanOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view is not of the requested class. A layout change therefore fails at bind time
    // rather than on first use.
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.layoutShop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layoutShop'", LinearLayout.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", RoundedImageView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodsmoneyTv = Utils.findRequiredViewAsType(source, R.id.goodsmoney_tv, "field 'goodsmoneyTv'", TextView.class);
    // btn_line is looked up without a type, so whatever view class the layout uses there is
    // accepted.
    target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    target.greyBtn = Utils.findRequiredViewAsType(source, R.id.grey_btn, "field 'greyBtn'", TextView.class);
    target.blueBtn = Utils.findRequiredViewAsType(source, R.id.blue_btn, "field 'blueBtn'", TextView.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after a successful unbind lands here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopnameTv = null;
    target.statusTv = null;
    target.layoutShop = null;
    target.goodsImg = null;
    target.goodsnameTv = null;
    target.goodsmoneyTv = null;
    target.btnLine = null;
    target.greyBtn = null;
    target.blueBtn = null;
    target.layoutBtn = null;

    this.target = null;
  }
}
