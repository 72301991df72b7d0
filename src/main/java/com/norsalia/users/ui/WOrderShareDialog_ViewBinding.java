/*
 * Ties the five annotated view fields of WOrderShareDialog to views looked up by id inside a
 * source view, and clears them again on unbind. The constructor keeps the target, then resolves
 * each id with Utils.findRequiredViewAsType, passing the field name for use in its error message
 * and the expected view class.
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

public class WOrderShareDialog_ViewBinding<T extends WOrderShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public WOrderShareDialog_ViewBinding(T target, View source) {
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
    // unbind works only once: the first call nulls the fields and the target, and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitleTv = null;
    target.dialogIv = null;
    target.dialogContentTv = null;
    target.sendTv = null;
    target.closeIv = null;

    this.target = null;
  }
}
