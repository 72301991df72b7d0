/*
 * Wires the address-choosing screen's views into its activity. The constructor looks up twelve
 * views by id in the source tree and stores them in the target's fields. unbind nulls the same
 * twelve fields before dropping the target, so a second unbind throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class RunChooseAddressAct_ViewBinding<T extends RunChooseAddressAct> implements Unbinder {
  protected T target;

  @UiThread
  public RunChooseAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is stored as a plain View, so only its presence is checked and not its class; the
    // other lookups also fail when the view has a different type.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.addressListLayout = Utils.findRequiredViewAsType(source, R.id.address_list_layout, "field 'addressListLayout'", LinearLayout.class);
    target.outRangeAddressLayout = Utils.findRequiredViewAsType(source, R.id.out_range_address_layout, "field 'outRangeAddressLayout'", LinearLayout.class);
    target.outRangeLayout = Utils.findRequiredViewAsType(source, R.id.out_range_layout, "field 'outRangeLayout'", LinearLayout.class);
    target.addressSv = Utils.findRequiredViewAsType(source, R.id.address_sv, "field 'addressSv'", ScrollView.class);
    // errorLayout must be a DefineErrorLayout in the layout, since the activity calls its
    // showSuccess, showEmpty and showError methods.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.addAddressBtn = Utils.findRequiredViewAsType(source, R.id.add_address_btn, "field 'addAddressBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; every field set in the constructor must be nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.addressListLayout = null;
    target.outRangeAddressLayout = null;
    target.outRangeLayout = null;
    target.addressSv = null;
    target.errorLayout = null;
    target.addAddressBtn = null;

    // Clearing the target last releases the activity.
    this.target = null;
  }
}
