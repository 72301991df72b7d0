/*
 * Binds six views of CirclesFragment from the source view into its fields: the same list, refresh,
 * error, edit and root views as BbsFragment's binding, without the title bar. Each lookup is typed
 * and fails on a missing id or a view of another class; unbind nulls them and throws if called
 * again.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class CirclesFragment_ViewBinding<T extends CirclesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CirclesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.sayList = Utils.findRequiredViewAsType(source, R.id.say_list, "field 'sayList'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.appriseEdit = Utils.findRequiredViewAsType(source, R.id.apprise_edit, "field 'appriseEdit'", AppCompatEditText.class);
    target.inputDiscountLl = Utils.findRequiredViewAsType(source, R.id.input_discount_ll, "field 'inputDiscountLl'", ScrollView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null only after an earlier unbind has run to its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sayList = null;
    target.springView = null;
    target.errorLayout = null;
    target.appriseEdit = null;
    target.inputDiscountLl = null;
    target.rootLl = null;

    // Dropping the fragment reference last makes a second unbind fail instead of clearing the
    // fields twice.
    this.target = null;
  }
}
