/*
 * Connects TCKJMainTabAct's content container, two radio buttons and radio group to views by id,
 * and clears them again in unbind. Each lookup in the constructor throws when the id is missing or
 * the view has the wrong type. unbind nulls the four fields and the target, and it throws if the
 * bindings were already cleared.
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

public class TCKJMainTabAct_ViewBinding<T extends TCKJMainTabAct> implements Unbinder {
  protected T target;

  @UiThread
  public TCKJMainTabAct_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.radioMain = Utils.findRequiredViewAsType(source, R.id.radio_main, "field 'radioMain'", RadioButton.class);
    target.radioOrder = Utils.findRequiredViewAsType(source, R.id.radio_order, "field 'radioOrder'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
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

    this.target = null;
  }
}
