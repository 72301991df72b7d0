/*
 * Binds fifteen views of the SettingAct layout to the activity's fields and clears them again.
 * Each lookup throws IllegalStateException naming the field if the id is missing or the view has
 * another type, so the layout has to keep these ids and types. unbind nulls the same fifteen
 * fields and the target. A second unbind throws because the target is already gone.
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

import com.norsalia.users.R;

/**
 * The type parameter lets the binding serve SettingAct or any subclass, filling the fields it
 * inherits.
 */
public class SettingAct_ViewBinding<T extends SettingAct> implements Unbinder {
  protected T target;

  @UiThread
  public SettingAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.myinfoTv = Utils.findRequiredViewAsType(source, R.id.myinfo_tv, "field 'myinfoTv'", TextView.class);
    target.xieyiTv = Utils.findRequiredViewAsType(source, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
    // userFg and titleFg are fetched as plain View, so any widget type with these ids is accepted.
    target.userFg = Utils.findRequiredView(source, R.id.user_fg, "field 'userFg'");
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    // The quoted text is the field's own name, lin_Top, as it appears in the error message, not
    // the layout id lin_top.
    target.lin_Top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_Top'", LinearLayout.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.ysszTv = Utils.findRequiredViewAsType(source, R.id.yssz_tv, "field 'ysszTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.myinfoTv = null;
    target.xieyiTv = null;
    target.cacheTv = null;
    target.logoutTv = null;
    target.userFg = null;
    target.versionTv = null;
    target.lin_Top = null;
    target.backTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.linTitle = null;
    target.ysszTv = null;

    // Once this is null, the binding no longer holds the activity.
    this.target = null;
  }
}
