/*
 * Connects the two views of a picture-and-text row to its holder. The constructor looks each one
 * up by id in the inflated row and stores it in the holder's fields, and unbind later clears those
 * fields and drops the holder.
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

public class PicAndTextAdapter$PicViewHolder_ViewBinding<T extends PicAndTextAdapter.PicViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public PicAndTextAdapter$PicViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.iv_item_pic = Utils.findRequiredViewAsType(source, R.id.iv_item_pic, "field 'iv_item_pic'", ImageView.class);
      target.tv_item_desc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tv_item_desc'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      PicAndTextAdapter.PicViewHolder target = this.target;
      if(target == null) {
         // A second unbind finds target already null and fails here instead of clearing twice.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.iv_item_pic = null;
         target.tv_item_desc = null;
         this.target = null;
      }
   }
}
