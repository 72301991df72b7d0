/*
 * Connects SignAct's @BindView fields to views in a layout and releases them again. The
 * constructor looks up each field's view by id in source and assigns it to the target. unbind
 * nulls every field and drops the target, so a second unbind call throws instead of passing
 * silently.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class SignAct_ViewBinding<T extends SignAct> implements Unbinder {
  protected T target;

  @UiThread
  public SignAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message. titleFg only needs a plain View, so its lookup skips the type
    // check.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.sayContentEt = Utils.findRequiredViewAsType(source, R.id.say_content_et, "field 'sayContentEt'", EditText.class);
    target.currentLengthTv = Utils.findRequiredViewAsType(source, R.id.current_length_tv, "field 'currentLengthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.sayContentEt = null;
    target.currentLengthTv = null;

    this.target = null;
  }
}
