/*
 * Binds the views of a fee dialog layout to the fields of a ChooseFeeDialog, then clears them
 * again. The constructor looks up each view by id in the given root view and assigns it to the
 * matching field of the target. unbind later sets all those fields to null and drops the target,
 * so a binding can be released only once. The constructor must run on the UI thread, after the
 * layout has been inflated.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ChooseFeeDialog_ViewBinding<T extends ChooseFeeDialog> implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public ChooseFeeDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from
    // source or the view has another type, so every id below must exist in the inflated layout.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
    target.add0 = Utils.findRequiredViewAsType(source, R.id.add0, "field 'add0'", CheckBox.class);
    target.add5 = Utils.findRequiredViewAsType(source, R.id.add5, "field 'add5'", CheckBox.class);
    target.add10 = Utils.findRequiredViewAsType(source, R.id.add10, "field 'add10'", CheckBox.class);
    target.add15 = Utils.findRequiredViewAsType(source, R.id.add15, "field 'add15'", CheckBox.class);
    target.add20 = Utils.findRequiredViewAsType(source, R.id.add20, "field 'add20'", CheckBox.class);
    target.add25 = Utils.findRequiredViewAsType(source, R.id.add25, "field 'add25'", CheckBox.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.other_tv, "field 'otherTv'", TextView.class);
    target.rmbTv = Utils.findRequiredViewAsType(source, R.id.rmb_tv, "field 'rmbTv'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.moneyLl = Utils.findRequiredViewAsType(source, R.id.money_ll, "field 'moneyLl'", LinearLayout.class);
    target.tipIv = Utils.findRequiredViewAsType(source, R.id.tip_iv, "field 'tipIv'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.sureTv = null;
    target.add0 = null;
    target.add5 = null;
    target.add10 = null;
    target.add15 = null;
    target.add20 = null;
    target.add25 = null;
    target.otherTv = null;
    target.rmbTv = null;
    target.moneyEt = null;
    target.moneyLl = null;
    target.tipIv = null;
    target.tipTv = null;

    // CallSuper means any override must call this method, so the cleared state is always recorded.
    this.target = null;
  }
}
