/*
 * Assigns each layout view to its matching field in the activity, looking it up by id and casting
 * it to the declared type. unbind sets the same fields back to null and forgets the activity, so
 * views are no longer reachable through this object.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.tools.MaxRecyclerView;

public class PinTuanRefundAct_ViewBinding<T extends PinTuanRefundAct> implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public PinTuanRefundAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view has a different type. Binding stops at the first such failure.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refund_monery_tv = Utils.findRequiredViewAsType(source, R.id.refund_monery_tv, "field 'refund_monery_tv'", TextView.class);
    target.refundReasonRv = Utils.findRequiredViewAsType(source, R.id.refund_reason_rv, "field 'refundReasonRv'", MaxRecyclerView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
    target.rel_submit = Utils.findRequiredViewAsType(source, R.id.rel_submit, "field 'rel_submit'", RelativeLayout.class);
    target.more_reason_et = Utils.findRequiredViewAsType(source, R.id.more_reason_et, "field 'more_reason_et'", EditText.class);
    target.goods_price_and_number = Utils.findRequiredViewAsType(source, R.id.goods_price_and_number, "field 'goods_price_and_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.refund_monery_tv = null;
    target.refundReasonRv = null;
    target.goods_name = null;
    target.user_head_iv = null;
    target.rel_submit = null;
    target.more_reason_et = null;
    target.goods_price_and_number = null;

    this.target = null;
  }
}
