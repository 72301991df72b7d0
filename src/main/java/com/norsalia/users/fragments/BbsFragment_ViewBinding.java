/*
 * Binds twelve views of BbsFragment by id from the source view into its fields: a title bar, a
 * RecyclerView inside a SmartRefreshLayout, an error layout, an edit box in a ScrollView, and the
 * root layout. Every lookup fails if the id is missing, and the typed lookups also fail on a view
 * of another class. unbind nulls the same fields so the fragment keeps no views, and it refuses a
 * second call.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class BbsFragment_ViewBinding<T extends BbsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BbsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is looked up without a type, so title_fg may be any View class.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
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
    // Null only after an earlier unbind, since the constructor always sets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.sayList = null;
    target.springView = null;
    target.errorLayout = null;
    target.appriseEdit = null;
    target.inputDiscountLl = null;
    target.rootLl = null;

    // Clearing target last is what makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
