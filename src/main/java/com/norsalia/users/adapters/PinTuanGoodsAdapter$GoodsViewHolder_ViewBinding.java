/*
 * Connects the four views of a group-buy goods row to its holder. The constructor finds each
 * required view by id in the row and assigns it to the holder's fields, and unbind nulls those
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

public class PinTuanGoodsAdapter$GoodsViewHolder_ViewBinding<T extends PinTuanGoodsAdapter.GoodsViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public PinTuanGoodsAdapter$GoodsViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup fails at once if the id is absent or the view is of another class, so the
      // layout and the holder fields must agree.
      target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
      target.tv_goos_name = Utils.findRequiredViewAsType(source, R.id.tv_goos_name, "field 'tv_goos_name'", TextView.class);
      target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
      target.module_img = Utils.findRequiredViewAsType(source, R.id.module_img, "field 'module_img'", ImageView.class);
   }

   @CallSuper
   public void unbind() {
      PinTuanGoodsAdapter.GoodsViewHolder target = this.target;
      if(target == null) {
         // Unbinding twice throws here.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.tv_pay_price = null;
         target.tv_goos_name = null;
         target.tv_member = null;
         target.module_img = null;
         this.target = null;
      }
   }
}
