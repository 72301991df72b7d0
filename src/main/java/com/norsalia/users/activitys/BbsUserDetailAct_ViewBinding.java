/*
 * Connects each annotated view field of BbsUserDetailAct to its view. The constructor looks up
 * twelve ids in the source view and assigns them with type checks. unbind clears the same twelve
 * fields so the activity no longer holds those views. The binding keeps a reference to its target
 * only between these two calls.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class BbsUserDetailAct_ViewBinding<T extends BbsUserDetailAct> implements Unbinder {
  protected T target;

  @UiThread
  public BbsUserDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. Layout ids and field types must therefore stay in step.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", RoundedImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.sayImgLl = Utils.findRequiredViewAsType(source, R.id.say_img_ll, "field 'sayImgLl'", LinearLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", TextView.class);
    target.sayLl = Utils.findRequiredViewAsType(source, R.id.say_ll, "field 'sayLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.iconIv = null;
    target.nicknameTv = null;
    target.sexIv = null;
    target.levelTv = null;
    target.starTv = null;
    target.birthdayTv = null;
    target.signTv = null;
    target.sayImgLl = null;
    target.addBtn = null;
    target.sayLl = null;

    // Set to null last, after the fields are cleared, which makes the check above fire on any
    // repeat call.
    this.target = null;
  }
}
