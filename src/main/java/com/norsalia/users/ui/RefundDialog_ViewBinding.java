/*
 * Fills RefundDialog's reason container and confirm button fields from a source view. If either
 * view is missing or has another type, the lookup throws an exception naming the field. Unbind
 * nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class RefundDialog_ViewBinding<T extends RefundDialog> implements Unbinder {
  protected T target;

  @UiThread
  public RefundDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.resaonLayout = Utils.findRequiredViewAsType(source, R.id.resaon_layout, "field 'resaonLayout'", LinearLayout.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resaonLayout = null;
    target.sureBtn = null;

    this.target = null;
  }
}
