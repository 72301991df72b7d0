/*
 * Binds the refund-application screen's views to fields of an ApplyRefundAct. The constructor
 * looks up each view by resource id inside the given source view and assigns it to the matching
 * target field. unbind() sets every one of those fields back to null and drops the target
 * reference. The two methods mirror each other field for field, so a field added to or removed
 * from one must be changed in the other. unbind may be called once; a second call throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ApplyRefundAct_ViewBinding<T extends ApplyRefundAct> implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as released, which unbind checks
   * before doing anything.
   */
  protected T target;

  @UiThread
  public ApplyRefundAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given class; the quoted text names the field in that error.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is bound as a plain View, so no class check is made for it.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.allGoodsCb = Utils.findRequiredViewAsType(source, R.id.all_goods_cb, "field 'allGoodsCb'", RadioButton.class);
    target.partGoodsCb = Utils.findRequiredViewAsType(source, R.id.part_goods_cb, "field 'partGoodsCb'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.returnGoodLl = Utils.findRequiredViewAsType(source, R.id.return_good_ll, "field 'returnGoodLl'", LinearLayout.class);
    target.refundReasonTv = Utils.findRequiredViewAsType(source, R.id.refund_reason_tv, "field 'refundReasonTv'", TextView.class);
    target.refundReasonDetailEt = Utils.findRequiredViewAsType(source, R.id.refund_reason_detail_et, "field 'refundReasonDetailEt'", EditText.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.priceDescTv = Utils.findRequiredViewAsType(source, R.id.price_desc_tv, "field 'priceDescTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", RecyclerView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.linTitle = null;
    target.allGoodsCb = null;
    target.partGoodsCb = null;
    target.rg = null;
    target.returnGoodLl = null;
    target.refundReasonTv = null;
    target.refundReasonDetailEt = null;
    target.totalPriceTv = null;
    target.priceDescTv = null;
    target.commitBtn = null;
    target.appriseImgRv = null;
    target.imageLl = null;

    // Cleared only after all fields are nulled, so the null check above catches any later call.
    this.target = null;
  }
}
