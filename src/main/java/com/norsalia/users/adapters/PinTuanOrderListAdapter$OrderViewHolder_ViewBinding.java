/*
 * Connects the nine views of a group-buy order row to its holder. The constructor looks each one
 * up by id in the row and assigns it to the holder. Unbind clears every assigned field and then
 * the holder reference, so the binding cannot be used again.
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

public class PinTuanOrderListAdapter$OrderViewHolder_ViewBinding<T extends PinTuanOrderListAdapter.OrderViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public PinTuanOrderListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.tv_button1 = Utils.findRequiredViewAsType(source, R.id.tv_button1, "field 'tv_button1'", TextView.class);
      target.tv_button2 = Utils.findRequiredViewAsType(source, R.id.tv_button2, "field 'tv_button2'", TextView.class);
      target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
      target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
      target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
      // The avatar slot must be a RoundedImageView in the layout; any other class makes this
      // lookup fail.
      target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
      target.goods_price_and_number = Utils.findRequiredViewAsType(source, R.id.goods_price_and_number, "field 'goods_price_and_number'", TextView.class);
      target.tv_button3 = Utils.findRequiredViewAsType(source, R.id.tv_button3, "field 'tv_button3'", TextView.class);
      // The divider is kept as a plain View, so only its presence is checked, not its class.
      target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
   }

   @CallSuper
   public void unbind() {
      PinTuanOrderListAdapter.OrderViewHolder target = this.target;
      // A second unbind reaches this branch and throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.tv_button1 = null;
         target.tv_button2 = null;
         target.tv_status = null;
         target.tv_shop_name = null;
         target.goods_name = null;
         target.user_head_iv = null;
         target.goods_price_and_number = null;
         target.tv_button3 = null;
         target.line = null;
         this.target = null;
      }
   }
}
