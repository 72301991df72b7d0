/*
 * Binds the adapter's row holder to its layout. The constructor looks up fourteen child views of
 * source by resource id and stores each in the matching holder field. unbind later sets those same
 * fields to null. The binding keeps the holder as target between the two calls, so unbind can
 * succeed only once after construction.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class TCKJGoodListAdapter$BargainGroupViewHolder_ViewBinding<T extends TCKJGoodListAdapter.BargainGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TCKJGoodListAdapter$BargainGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
    // absent from source or the view has another class. A layout that no longer matches the holder
    // therefore fails here, at bind time, instead of leaving a null field to be hit later.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", RoundedImageView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hourTv'", TextView.class);
    target.minuteTv = Utils.findRequiredViewAsType(source, R.id.minute_tv, "field 'minuteTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.countdownLl = Utils.findRequiredViewAsType(source, R.id.countdown_ll, "field 'countdownLl'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.pickSelf = Utils.findRequiredViewAsType(source, R.id.pick_self, "field 'pickSelf'", TextView.class);
    target.joinNumTv = Utils.findRequiredViewAsType(source, R.id.join_num_tv, "field 'joinNumTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.relKj = Utils.findRequiredViewAsType(source, R.id.rel_kj, "field 'relKj'", RelativeLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userHeadIv = null;
    target.hourTv = null;
    target.minuteTv = null;
    target.secondTv = null;
    target.countdownLl = null;
    target.tvName = null;
    target.pickSelf = null;
    target.joinNumTv = null;
    target.oldPriceTv = null;
    target.tvDistance = null;
    target.tvTotalPrice = null;
    target.tvPayPrice = null;
    target.relKj = null;
    target.statusTv = null;

    // Clearing the holder reference is what lets the null check above catch repeated calls.
    this.target = null;
  }
}
