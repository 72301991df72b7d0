/*
 * Connects ZhyeAct's annotated view fields to the views in its layout and later releases them. The
 * constructor looks up each id in source and assigns the cast view to the matching target field.
 * unbind clears those same fields and the target reference, so it must follow construction and can
 * succeed only once.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.users.R;

public class ZhyeAct_ViewBinding<T extends ZhyeAct> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ZhyeAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that goes into the error raised when a required view
    // is missing or has the wrong type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is fetched without a cast because the field is a plain View.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.yeTv = Utils.findRequiredViewAsType(source, R.id.ye_tv, "field 'yeTv'", TextView.class);
    target.tqzTv = Utils.findRequiredViewAsType(source, R.id.tqz_tv, "field 'tqzTv'", TextView.class);
    target.djsTv = Utils.findRequiredViewAsType(source, R.id.djs_tv, "field 'djsTv'", TextView.class);
    target.ljtqTv = Utils.findRequiredViewAsType(source, R.id.ljtq_tv, "field 'ljtqTv'", TextView.class);
    target.tqedTv = Utils.findRequiredViewAsType(source, R.id.tqed_tv, "field 'tqedTv'", TextView.class);
    target.tiquTv = Utils.findRequiredViewAsType(source, R.id.tiqu_tv, "field 'tiquTv'", TextView.class);
    target.ljyzTitleTv = Utils.findRequiredViewAsType(source, R.id.ljyz_title_tv, "field 'ljyzTitleTv'", TextView.class);
    target.djsTitleTv = Utils.findRequiredViewAsType(source, R.id.djs_title_tv, "field 'djsTitleTv'", TextView.class);
    target.ljtqTitleTv = Utils.findRequiredViewAsType(source, R.id.ljtq_title_tv, "field 'ljtqTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; code that touches them
    // afterwards sees null.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.linTitle = null;
    target.tab = null;
    target.vp = null;
    target.yeTv = null;
    target.tqzTv = null;
    target.djsTv = null;
    target.ljtqTv = null;
    target.tqedTv = null;
    target.tiquTv = null;
    target.ljyzTitleTv = null;
    target.djsTitleTv = null;
    target.ljtqTitleTv = null;

    // Clearing target last is what makes the check above fail on a repeated call.
    this.target = null;
  }
}
