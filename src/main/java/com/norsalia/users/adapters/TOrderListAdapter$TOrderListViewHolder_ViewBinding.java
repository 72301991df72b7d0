/*
 * Connects each view field of an order-list row holder to the view with the matching id inside the
 * row's layout, and later releases those references. The constructor runs once per holder on the
 * UI thread and looks up all thirteen views in the given source view; unbind clears them all,
 * together with the stored holder. A binding can be unbound only once.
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

public class TOrderListAdapter$TOrderListViewHolder_ViewBinding<T extends TOrderListAdapter.TOrderListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TOrderListAdapter$TOrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if the id is absent from the layout
    // or the view is not of the stated type. A broken layout therefore shows up when the row is
    // created, not later when the field is first used.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodsnumTv = Utils.findRequiredViewAsType(source, R.id.goodsnum_tv, "field 'goodsnumTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", TextView.class);
    target.checkcodeTv = Utils.findRequiredViewAsType(source, R.id.checkcode_tv, "field 'checkcodeTv'", TextView.class);
    target.servicePreTv = Utils.findRequiredViewAsType(source, R.id.service_pre_tv, "field 'servicePreTv'", TextView.class);
    target.btnsLl = Utils.findRequiredViewAsType(source, R.id.btns_ll, "field 'btnsLl'", LinearLayout.class);
    target.appriseTv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'appriseTv'", TextView.class);
    target.preServerInfoTv = Utils.findRequiredViewAsType(source, R.id.preserver_info_tv, "field 'preServerInfoTv'", TextView.class);
    target.tuanTag = Utils.findRequiredViewAsType(source, R.id.tuan_tag, "field 'tuanTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsImg = null;
    target.shopnameTv = null;
    target.statusTv = null;
    target.goodsnameTv = null;
    target.goodsnumTv = null;
    target.totalMoneyTv = null;
    target.topayTv = null;
    target.checkcodeTv = null;
    target.servicePreTv = null;
    target.btnsLl = null;
    target.appriseTv = null;
    target.preServerInfoTv = null;
    target.tuanTag = null;

    // The holder is dropped last, which makes the null check above reject any later unbind.
    this.target = null;
  }
}
