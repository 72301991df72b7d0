/*
 * Finds the four views of a cash-list row by id and stores them in the holder's fields, and fails
 * if a view is missing or has another type. unbind clears those fields and the stored target.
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

public class MyCashListAdapter$MyCashHolder_ViewBinding<T extends MyCashListAdapter.MyCashHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCashListAdapter$MyCashHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'messageTitleTv'", TextView.class);
    target.messageIconIv = Utils.findRequiredViewAsType(source, R.id.message_icon_iv, "field 'messageIconIv'", RoundedImageView.class);
    target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'messageContentTv'", TextView.class);
    target.messageTimeTv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'messageTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageTitleTv = null;
    target.messageIconIv = null;
    target.messageContentTv = null;
    target.messageTimeTv = null;

    // Clearing target releases the holder and marks this binding as already used.
    this.target = null;
  }
}
