/*
 * Connects a WaiOrderHolder's ten fields to the views of one order row and clears them on unbind.
 * Several fields take ids named for other content: goods_img, goodsname_tv and total_money_tv feed
 * shopLogoIv, orderTitleTv and moneyTv. Those id names must stay in sync with the layout, not with
 * the field names.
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

public class AllOrderRecyclerListAdapter$WaiOrderHolder_ViewBinding<T extends AllOrderRecyclerListAdapter.WaiOrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllOrderRecyclerListAdapter$WaiOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    // The quoted string is only the field name used in the failure message, while the id decides
    // which view is found.
    target.shopLogoIv = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'shopLogoIv'", RoundedImageView.class);
    target.orderTitleTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'orderTitleTv'", TextView.class);
    // total_money_tv supplies moneyTv, so renaming either side alone breaks the lookup or the
    // message.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'moneyTv'", TextView.class);
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", TextView.class);
    target.rebuyTv = Utils.findRequiredViewAsType(source, R.id.rebuy_tv, "field 'rebuyTv'", TextView.class);
    target.appriseTv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'appriseTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.goodsnumTv = Utils.findRequiredViewAsType(source, R.id.goodsnum_tv, "field 'goodsnumTv'", TextView.class);
    target.cancelShTv = Utils.findRequiredViewAsType(source, R.id.cancel_sh_tv, "field 'cancelShTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopnameTv = null;
    target.shopLogoIv = null;
    target.orderTitleTv = null;
    target.moneyTv = null;
    target.topayTv = null;
    target.rebuyTv = null;
    target.appriseTv = null;
    target.statusTv = null;
    target.goodsnumTv = null;
    target.cancelShTv = null;

    this.target = null;
  }
}
