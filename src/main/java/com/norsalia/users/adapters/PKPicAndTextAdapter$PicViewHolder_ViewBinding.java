/*
 * Finds the picture view and the description view of a PKPicAndTextAdapter.PicViewHolder by id in
 * the item view and assigns them to its two fields. unbind nulls both fields and the target, and
 * throws if it is called again after that.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class PKPicAndTextAdapter$PicViewHolder_ViewBinding<T extends PKPicAndTextAdapter.PicViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PKPicAndTextAdapter$PicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped id fails here with an exception that names the quoted field.
    target.iv_item_pic = Utils.findRequiredViewAsType(source, R.id.iv_item_pic, "field 'iv_item_pic'", ImageView.class);
    target.tv_item_desc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tv_item_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_item_pic = null;
    target.tv_item_desc = null;

    this.target = null;
  }
}
