/*
 * Connects five views of the SearchAddressAct layout to the activity's fields and clears them
 * again. Each lookup throws IllegalStateException if its id is missing or the view has another
 * type. unbind nulls those fields and the target, and a second unbind throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class SearchAddressAct_ViewBinding<T extends SearchAddressAct> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAddressAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.inputSearchEt = Utils.findRequiredViewAsType(source, R.id.input_search_et, "field 'inputSearchEt'", EditText.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    // searchIv is declared as a TextView, so the search_iv view must be a TextView or a subclass.
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.inputSearchEt = null;
    target.clearIv = null;
    target.searchIv = null;
    target.contentLl = null;

    // Clearing the target last is what makes the guard reject a repeated call.
    this.target = null;
  }
}
