/*
 * Binds LoginAct's view fields to views in the inflated layout by id and later releases them. The
 * constructor assigns every field, and unbind sets each one back to null, so the activity stops
 * holding the views once unbinding is done.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
  protected T target;

  @UiThread
  public LoginAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or is not of the requested
    // class. The quoted field text names the field in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.clearAccountIv = Utils.findRequiredViewAsType(source, R.id.clear_account_iv, "field 'clearAccountIv'", ImageView.class);
    target.stubIcon = Utils.findRequiredViewAsType(source, R.id.stub_icon, "field 'stubIcon'", ImageView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.clearPasswordIv = Utils.findRequiredViewAsType(source, R.id.clear_password_iv, "field 'clearPasswordIv'", ImageView.class);
    target.showPasswordIv = Utils.findRequiredViewAsType(source, R.id.show_password_iv, "field 'showPasswordIv'", ImageView.class);
    target.forgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", Button.class);
    target.wechatLoginTv = Utils.findRequiredViewAsType(source, R.id.wechat_login_tv, "field 'wechatLoginTv'", TextView.class);
    target.qqLoginTv = Utils.findRequiredViewAsType(source, R.id.qq_login_tv, "field 'qqLoginTv'", TextView.class);
    target.loginByCode = Utils.findRequiredViewAsType(source, R.id.login_by_code, "field 'loginByCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails because target has already been set to null; each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.accountEt = null;
    target.clearAccountIv = null;
    target.stubIcon = null;
    target.passwordEt = null;
    target.clearPasswordIv = null;
    target.showPasswordIv = null;
    target.forgetPasswordTv = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.wechatLoginTv = null;
    target.qqLoginTv = null;
    target.loginByCode = null;

    // Dropping target ends this object's hold on the activity. Subclasses that override unbind
    // must call it, as the CallSuper annotation requires.
    this.target = null;
  }
}
