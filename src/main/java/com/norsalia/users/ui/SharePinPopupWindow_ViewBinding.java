/*
 * Binds five views of a SharePinPopupWindow to its fields by id, and clears those fields again in
 * unbind. The constructor runs on the UI thread with the inflated root view, and unbind may run
 * once per binding.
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

public class SharePinPopupWindow_ViewBinding<T extends SharePinPopupWindow> implements Unbinder {
  protected T target;
  @UiThread
  public SharePinPopupWindow_ViewBinding(T target, View source) {
    this.target = target;


    // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
    // absent from source or the view is not of the given class.
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    target.weiFriend = Utils.findRequiredViewAsType(source, R.id.wei_friend_tv, "field 'weiFriend'", TextView.class);
    target.weiCircle = Utils.findRequiredViewAsType(source, R.id.wei_circle_tv, "field 'weiCircle'", TextView.class);
    target.save_picture_tv = Utils.findRequiredViewAsType(source,R.id.save_picture_tv,"field 'save_picture_tv'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.goodImg = null;
    target.closeIv = null;
    target.weiFriend = null;
    target.weiCircle = null;
    target.save_picture_tv = null;


    // Dropping the reference is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
