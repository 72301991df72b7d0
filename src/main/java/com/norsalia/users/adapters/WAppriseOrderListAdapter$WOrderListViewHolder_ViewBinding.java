/*
 * Connects a WOrderListViewHolder to the views in its row layout. The constructor looks up each
 * required view by id inside source and stores it in the matching holder field. unbind later
 * clears those fields and the stored target, so a second unbind call throws.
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

public class WAppriseOrderListAdapter$WOrderListViewHolder_ViewBinding<T extends WAppriseOrderListAdapter.WOrderListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WAppriseOrderListAdapter$WOrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class,
    // and the exception names the field from the description string. All eight ids must therefore
    // exist in the layout.
    target.shopLogoIv = Utils.findRequiredViewAsType(source, R.id.shop_logo_iv, "field 'shopLogoIv'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.orderstatusTv = Utils.findRequiredViewAsType(source, R.id.orderstatus_tv, "field 'orderstatusTv'", TextView.class);
    target.ordercontentTv = Utils.findRequiredViewAsType(source, R.id.ordercontent_tv, "field 'ordercontentTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", TextView.class);
    target.rebuyTv = Utils.findRequiredViewAsType(source, R.id.rebuy_tv, "field 'rebuyTv'", TextView.class);
    target.appriseTv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'appriseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so this guard makes a second call fail rather
    // than do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopLogoIv = null;
    target.shopnameTv = null;
    target.orderstatusTv = null;
    target.ordercontentTv = null;
    target.moneyTv = null;
    target.topayTv = null;
    target.rebuyTv = null;
    target.appriseTv = null;

    this.target = null;
  }
}
