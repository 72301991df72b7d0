/*
 * Binds the five views of WaimaiMainTabAct by resource ID and clears them again in unbind(), which
 * throws if it is called a second time. otherView is looked up with findRequiredView and no type
 * check, because its field is a plain View.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class WaimaiMainTabAct_ViewBinding<T extends WaimaiMainTabAct> implements Unbinder {
  protected T target;

  @UiThread
  public WaimaiMainTabAct_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.radioMain = Utils.findRequiredViewAsType(source, R.id.radio_main, "field 'radioMain'", RadioButton.class);
    target.radioOrder = Utils.findRequiredViewAsType(source, R.id.radio_order, "field 'radioOrder'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.otherView = Utils.findRequiredView(source, R.id.other_view, "field 'otherView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLl = null;
    target.radioMain = null;
    target.radioOrder = null;
    target.rg = null;
    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbinding.
    target.otherView = null;

    this.target = null;
  }
}
