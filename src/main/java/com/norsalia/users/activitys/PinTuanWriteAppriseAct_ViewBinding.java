/*
 * Butter Knife binding for PinTuanWriteAppriseAct. The constructor finds each of the twelve views
 * in source by id and stores it in the matching field of target; the lookup throws if a view is
 * missing or has another type. unbind sets those fields and the stored target to null, so a second
 * unbind throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.tools.MaxRecyclerView;

public class PinTuanWriteAppriseAct_ViewBinding<T extends PinTuanWriteAppriseAct> implements Unbinder {
  /**
   * Kept until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public PinTuanWriteAppriseAct_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description appears in the exception message when the view is missing or of
    // the wrong type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.pfRb = Utils.findRequiredViewAsType(source, R.id.pf_rb, "field 'pfRb'", RatingBar.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.pfRb1 = Utils.findRequiredViewAsType(source, R.id.pf_rb1, "field 'pfRb1'", RatingBar.class);
    target.tv_evaluate1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluate1, "field 'tv_evaluate1'", TextView.class);
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.lin_dispatch = Utils.findRequiredViewAsType(source, R.id.lin_dispatch, "field 'lin_dispatch'", LinearLayout.class);
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", MaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.pfRb = null;
    target.tv_evaluate = null;
    target.pfRb1 = null;
    target.tv_evaluate1 = null;
    target.et_count = null;
    target.tv_number = null;
    target.lin_dispatch = null;
    target.user_head_iv = null;
    target.appriseImgRv = null;

    // Dropping the reference lets the activity be collected and makes any later unbind fail the
    // guard above.
    this.target = null;
  }
}
