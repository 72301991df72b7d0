/*
 * Binds the views of a PddSearchAct layout to that activity's fields and later clears them. The
 * constructor looks up eleven views in source by resource id and assigns each one to the matching
 * field on target. unbind sets the same eleven fields back to null and drops the reference to
 * target, so each binding is built once and unbound at most once.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class PddSearchAct_ViewBinding<T extends PddSearchAct> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Must run on the main thread because it reads the view hierarchy of source.
   */
  @UiThread
  public PddSearchAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field description when the id is
    // absent from source or the view has another type, so a layout missing any of these views
    // cannot be bound.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'searchEt'", EditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.radioDefault = Utils.findRequiredViewAsType(source, R.id.radio_default, "field 'radioDefault'", RadioButton.class);
    target.radioYongjin = Utils.findRequiredViewAsType(source, R.id.radio_yongjin, "field 'radioYongjin'", RadioButton.class);
    target.radioPrice = Utils.findRequiredViewAsType(source, R.id.radio_price, "field 'radioPrice'", RadioButton.class);
    target.radioSale = Utils.findRequiredViewAsType(source, R.id.radio_sale, "field 'radioSale'", RadioButton.class);
    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_srv, "field 'refreshView'", SmartRefreshLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.searchTv = null;
    target.backIv = null;
    target.radioDefault = null;
    target.radioYongjin = null;
    target.radioPrice = null;
    target.radioSale = null;
    target.shopRv = null;
    target.errorLayout = null;
    target.refreshView = null;
    target.contentLl = null;

    // Done after the fields are cleared, so the binder no longer keeps the activity reachable and
    // the check above is armed.
    this.target = null;
  }
}
