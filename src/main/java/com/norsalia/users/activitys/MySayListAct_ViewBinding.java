/*
 * Binds the twelve views of the MySayListAct layout to the activity's fields, and clears them
 * again. The constructor resolves each id within source and stores it on the target, cast to the
 * type of that field. unbind nulls all twelve fields and forgets the target, so it can succeed
 * only once per binding.
 */
package com.norsalia.users.activitys;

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

public class MySayListAct_ViewBinding<T extends MySayListAct> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * Call on the UI thread once source holds the inflated layout. Any id not found beneath source
   * makes its lookup throw.
   */
  @UiThread
  public MySayListAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is taken as a plain View, so its type is not checked.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.sayList = Utils.findRequiredViewAsType(source, R.id.say_list, "field 'sayList'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.appriseEdit = Utils.findRequiredViewAsType(source, R.id.apprise_edit, "field 'appriseEdit'", AppCompatEditText.class);
    // The stored type is the class passed here, a ScrollView, so the activity's field declaration
    // must accept a ScrollView.
    target.inputDiscountLl = Utils.findRequiredViewAsType(source, R.id.input_discount_ll, "field 'inputDiscountLl'", ScrollView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, because the first call set target to null.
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

    // After this, the binding cannot be reused.
    this.target = null;
  }
}
