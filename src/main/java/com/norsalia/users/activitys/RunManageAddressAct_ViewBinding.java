/*
 * Connects the twelve @BindView fields of RunManageAddressAct to views in a given root view, and
 * clears them again. The constructor looks up each id in source, checks its type, and stores the
 * view in the activity's package-visible field. unbind nulls every field and the stored target, so
 * the binding can be cleared only once.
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

public class RunManageAddressAct_ViewBinding<T extends RunManageAddressAct> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding was already released.
   */
  protected T target;

  @UiThread
  public RunManageAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type, so a layout mismatch fails here rather than later.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is declared as a plain View, so only its presence is checked.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.addressListLayout = Utils.findRequiredViewAsType(source, R.id.address_list_layout, "field 'addressListLayout'", LinearLayout.class);
    target.outRangeAddressLayout = Utils.findRequiredViewAsType(source, R.id.out_range_address_layout, "field 'outRangeAddressLayout'", LinearLayout.class);
    target.outRangeLayout = Utils.findRequiredViewAsType(source, R.id.out_range_layout, "field 'outRangeLayout'", LinearLayout.class);
    target.addressSv = Utils.findRequiredViewAsType(source, R.id.address_sv, "field 'addressSv'", ScrollView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.addAddressBtn = Utils.findRequiredViewAsType(source, R.id.add_address_btn, "field 'addAddressBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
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

    // Clearing target makes any later unbind hit the check above.
    this.target = null;
  }
}
