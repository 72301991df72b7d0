/*
 * Connects RunOrderShareDialog's five view fields to views inside a given root view, and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type,
 * failing if a view is missing. unbind nulls the fields and the stored target, so it can succeed
 * only once.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class RunOrderShareDialog_ViewBinding<T extends RunOrderShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public RunOrderShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.dialogIv = Utils.findRequiredViewAsType(source, R.id.dialog_iv, "field 'dialogIv'", ImageView.class);
    target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitleTv = null;
    target.dialogIv = null;
    target.dialogContentTv = null;
    target.sendTv = null;
    target.closeIv = null;

    this.target = null;
  }
}
