/*
 * Looks up eight views in a source view by id and stores them in the target activity's fields,
 * then clears those fields again on unbind. The constructor has to run before the target touches
 * any of these fields. Unbind works once: it nulls the stored target, so a second call throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class IssueHouseSellAct_ViewBinding<T extends IssueHouseSellAct> implements Unbinder {
  protected T target;

  @UiThread
  public IssueHouseSellAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails at once with an
    // error naming the field in the quoted string.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.houseImgRv = Utils.findRequiredViewAsType(source, R.id.house_img_rv, "field 'houseImgRv'", RecyclerView.class);
    target.chooseLayout1 = Utils.findRequiredViewAsType(source, R.id.choose_ll1, "field 'chooseLayout1'", LinearLayout.class);
    target.chooseLayout2 = Utils.findRequiredViewAsType(source, R.id.choose_ll2, "field 'chooseLayout2'", LinearLayout.class);
    target.chooseTv1 = Utils.findRequiredViewAsType(source, R.id.choose1_tv, "field 'chooseTv1'", TextView.class);
    target.chooseTv2 = Utils.findRequiredViewAsType(source, R.id.choose2_tv, "field 'chooseTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target can only mean unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.houseImgRv = null;
    target.chooseLayout1 = null;
    target.chooseLayout2 = null;
    target.chooseTv1 = null;
    target.chooseTv2 = null;

    // Dropping the reference makes any repeated unbind hit the check above instead of clearing
    // fields twice.
    this.target = null;
  }
}
