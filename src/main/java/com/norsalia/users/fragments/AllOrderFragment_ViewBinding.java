/*
 * ButterKnife binder for AllOrderFragment: the constructor looks up all eleven bound views, the
 * five radio buttons, the radio group, the content container and the four badge TextViews, and
 * unbind sets each one back to null. findRequiredViewAsType throws, naming the field, if an id is
 * missing from the layout or the view has another type, so a layout change fails at bind time.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class AllOrderFragment_ViewBinding<T extends AllOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.radioMain = Utils.findRequiredViewAsType(source, R.id.radio_main, "field 'radioMain'", RadioButton.class);
    target.payOrder = Utils.findRequiredViewAsType(source, R.id.pay_order, "field 'payOrder'", RadioButton.class);
    target.ingOrder = Utils.findRequiredViewAsType(source, R.id.ing_order, "field 'ingOrder'", RadioButton.class);
    target.appriseOrder = Utils.findRequiredViewAsType(source, R.id.apprise_order, "field 'appriseOrder'", RadioButton.class);
    target.afterOrder = Utils.findRequiredViewAsType(source, R.id.after_order, "field 'afterOrder'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.payNumIv = Utils.findRequiredViewAsType(source, R.id.pay_num_iv, "field 'payNumIv'", TextView.class);
    target.ingNumIv = Utils.findRequiredViewAsType(source, R.id.ing_num_iv, "field 'ingNumIv'", TextView.class);
    target.commentNumIv = Utils.findRequiredViewAsType(source, R.id.comment_num_iv, "field 'commentNumIv'", TextView.class);
    target.returnNumIv = Utils.findRequiredViewAsType(source, R.id.return_num_iv, "field 'returnNumIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the fragment keeps no views from a
    // destroyed layout.
    target.radioMain = null;
    target.payOrder = null;
    target.ingOrder = null;
    target.appriseOrder = null;
    target.afterOrder = null;
    target.radioGroup = null;
    target.contentLl = null;
    target.payNumIv = null;
    target.ingNumIv = null;
    target.commentNumIv = null;
    target.returnNumIv = null;

    this.target = null;
  }
}
