/*
 * Binds the two views of a group member row to its view holder's fields, and clears them again.
 * The constructor finds the creator layout and the avatar by id, and throws if either one is
 * missing or of the wrong class. unbind nulls both fields and the holder, and throws if it is
 * called a second time.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class BargainGroupMemberAdapter$BargainGroupMemberViewHolder_ViewBinding<T extends BargainGroupMemberAdapter.BargainGroupMemberViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BargainGroupMemberAdapter$BargainGroupMemberViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rel_creator = Utils.findRequiredViewAsType(source, R.id.rel_creator, "field 'rel_creator'", RelativeLayout.class);
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rel_creator = null;
    target.user_head_iv = null;

    this.target = null;
  }
}
