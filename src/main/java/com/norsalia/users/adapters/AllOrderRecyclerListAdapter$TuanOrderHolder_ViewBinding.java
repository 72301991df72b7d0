/*
 * Fills a TuanOrderHolder's eleven view fields from one order row and clears them again on unbind.
 * The constructor must run before unbind, and each field assigned there has a matching null
 * assignment in unbind. After unbind the binding holds no reference to the holder or its views.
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

public class AllOrderRecyclerListAdapter$TuanOrderHolder_ViewBinding<T extends AllOrderRecyclerListAdapter.TuanOrderHolder> implements Unbinder {
  /**
   * Kept only so unbind can reach the holder. A null value means the bindings were already
   * released.
   */
  protected T target;

  @UiThread
  public AllOrderRecyclerListAdapter$TuanOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id is resolved under source and cast to the given class. A missing view or a class
    // mismatch throws IllegalStateException that names the field.
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", RoundedImageView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.goodsnumTv = Utils.findRequiredViewAsType(source, R.id.goodsnum_tv, "field 'goodsnumTv'", TextView.class);
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", TextView.class);
    target.servicePreTv = Utils.findRequiredViewAsType(source, R.id.service_pre_tv, "field 'servicePreTv'", TextView.class);
    target.checkcodeTv = Utils.findRequiredViewAsType(source, R.id.checkcode_tv, "field 'checkcodeTv'", TextView.class);
    target.appriseTv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'appriseTv'", TextView.class);
    target.btnsLl = Utils.findRequiredViewAsType(source, R.id.btns_ll, "field 'btnsLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the holder outlive its row without keeping the views
    // referenced.
    target.shopnameTv = null;
    target.statusTv = null;
    target.goodsImg = null;
    target.goodsnameTv = null;
    target.totalMoneyTv = null;
    target.goodsnumTv = null;
    target.topayTv = null;
    target.servicePreTv = null;
    target.checkcodeTv = null;
    target.appriseTv = null;
    target.btnsLl = null;

    // Clearing target last arms the already-cleared check for any further unbind call.
    this.target = null;
  }
}
