/*
 * Connects the nine view fields of an OrderHelpAdapter.TzxxViewHolder to the views in its item
 * layout and later releases them. The constructor finds each id inside the source view and casts
 * it to the field's type. unbind clears every field and the stored target, so it can succeed only
 * once per binding.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class OrderHelpAdapter$TzxxViewHolder_ViewBinding<T extends OrderHelpAdapter.TzxxViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderHelpAdapter$TzxxViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when an id is absent from
    // source or belongs to a different view type, so a layout change fails here at construction
    // rather than later as a null.
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.messageIconIv = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'messageIconIv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.kindTv = Utils.findRequiredViewAsType(source, R.id.kind_tv, "field 'kindTv'", TextView.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.message_time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target has been cleared, any further unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageIv = null;
    target.descTv = null;
    target.messageIconIv = null;
    target.nameTv = null;
    target.kindTv = null;
    target.priceLl = null;
    target.amountTv = null;
    target.priceTv = null;
    target.timeTv = null;

    this.target = null;
  }
}
