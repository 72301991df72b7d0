/*
 * Connects PKRefundDetailDialog's four annotated view fields to views found by id in the inflated
 * layout, and clears those fields again on unbind. The constructor fails fast when an id is
 * missing or a view has the wrong type. unbind may succeed only once.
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
import com.norsalia.users.tools.MaxRecyclerView;

public class PKRefundDetailDialog_ViewBinding<T extends PKRefundDetailDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PKRefundDetailDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.tkjeTv = Utils.findRequiredViewAsType(source, R.id.tkje_tv, "field 'tkjeTv'", TextView.class);
    target.thzhTv = Utils.findRequiredViewAsType(source, R.id.thzh_tv, "field 'thzhTv'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.list_rv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'list_rv'", MaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tkjeTv = null;
    target.thzhTv = null;
    target.close = null;
    target.list_rv = null;

    this.target = null;
  }
}
