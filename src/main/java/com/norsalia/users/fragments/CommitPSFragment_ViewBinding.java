/*
 * Connects CommitPSFragment's ten view fields to views found in the inflated layout by resource
 * id, and clears them again on unbind. The constructor fills every field at once, and unbind nulls
 * them all and drops its reference to the fragment.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class CommitPSFragment_ViewBinding<T extends CommitPSFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of another class raises IllegalStateException,
   * and the quoted field name appears in that error. The lookup stops at the first such failure.
   */
  @UiThread
  public CommitPSFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseTimeLayout = Utils.findRequiredViewAsType(source, R.id.choose_time_layout, "field 'chooseTimeLayout'", LinearLayout.class);
    target.dayTimeTv = Utils.findRequiredViewAsType(source, R.id.day_time_tv, "field 'dayTimeTv'", TextView.class);
    target.detailTimeInfo = Utils.findRequiredViewAsType(source, R.id.detail_time_info, "field 'detailTimeInfo'", TextView.class);
    target.timeArrowRIv = Utils.findRequiredViewAsType(source, R.id.time_arrow_r_iv, "field 'timeArrowRIv'", ImageView.class);
    target.chooseAddressBt = Utils.findRequiredViewAsType(source, R.id.choose_address_bt, "field 'chooseAddressBt'", Button.class);
    target.addressMainLayout = Utils.findRequiredViewAsType(source, R.id.address_main_layout, "field 'addressMainLayout'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    target.addressHeaderLayout = Utils.findRequiredViewAsType(source, R.id.addressHeaderLayout, "field 'addressHeaderLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseTimeLayout = null;
    target.dayTimeTv = null;
    target.detailTimeInfo = null;
    target.timeArrowRIv = null;
    target.chooseAddressBt = null;
    target.addressMainLayout = null;
    target.addressTv = null;
    target.nameTv = null;
    target.telTv = null;
    target.addressHeaderLayout = null;

    // Dropping the fragment reference is what makes the next unbind call fail fast.
    this.target = null;
  }
}
