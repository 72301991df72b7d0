/*
 * Connects the views of a bargain group list row to the fields of its view holder, and disconnects
 * them again. The constructor looks up each view by id in the inflated row and stores it in the
 * matching holder field. unbind clears those fields and the stored holder, so the row's views can
 * no longer be reached through this binding. unbind may succeed only once per binding.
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
import com.norsalia.users.ui.CustomProgressBar;

public class BargainGroupListAdapter$BargainGroupViewHolder_ViewBinding<T extends BargainGroupListAdapter.BargainGroupViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public BargainGroupListAdapter$BargainGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found in source or the view is not of the given class,
    // and the quoted text names the field in that error. The holder fields are package-private so
    // they can be assigned from here.
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.rel_kj = Utils.findRequiredViewAsType(source, R.id.rel_kj, "field 'rel_kj'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_jifen = Utils.findRequiredViewAsType(source, R.id.img_jifen, "field 'img_jifen'", TextView.class);
    target.img_juan = Utils.findRequiredViewAsType(source, R.id.img_juan, "field 'img_juan'", TextView.class);
    target.img_jin = Utils.findRequiredViewAsType(source, R.id.img_jin, "field 'img_jin'", TextView.class);
    target.tv_no_start = Utils.findRequiredViewAsType(source, R.id.tv_no_start, "field 'tv_no_start'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", CustomProgressBar.class);
    target.hour_tv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hour_tv'", TextView.class);
    target.minute_tv = Utils.findRequiredViewAsType(source, R.id.minute_tv, "field 'minute_tv'", TextView.class);
    target.second_tv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'second_tv'", TextView.class);
    target.countdown_ll = Utils.findRequiredViewAsType(source, R.id.countdown_ll, "field 'countdown_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_head_iv = null;
    target.tv_total_price = null;
    target.tv_pay_price = null;
    target.rel_kj = null;
    target.tv_name = null;
    target.img_jifen = null;
    target.img_juan = null;
    target.img_jin = null;
    target.tv_no_start = null;
    target.tv_distance = null;
    target.progressbar = null;
    target.hour_tv = null;
    target.minute_tv = null;
    target.second_tv = null;
    target.countdown_ll = null;

    // Cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
