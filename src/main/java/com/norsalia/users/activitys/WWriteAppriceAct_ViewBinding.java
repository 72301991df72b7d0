/*
 * Binds the review-writing screen's views to fields of a WWriteAppriceAct and releases them again.
 * The constructor looks up every required view by resource ID inside the source view, checks it
 * against the expected class and stores it in the matching field of the target. unbind() sets
 * those same fields to null and drops the target. Call the constructor once, after the layout is
 * in place, and unbind() at most once afterwards.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

/**
 * The type parameter lets one binder fill the fields of WWriteAppriceAct or any subclass of it,
 * because it only assigns fields declared on that type.
 */
public class WWriteAppriceAct_ViewBinding<T extends WWriteAppriceAct> implements Unbinder {
  /**
   * Holds the activity from construction until unbind(). A null here means the bindings are
   * already cleared, which is what unbind() tests for.
   */
  protected T target;

  @UiThread
  public WWriteAppriceAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the quoted description only in its error message. If an ID is missing from
    // the layout, or its view has a different class, the lookup throws and names the field, so
    // binding stops at the first mismatch.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    // There are two sets of four rating bars each: shop, package, taste and dispatch. These four
    // use the platform RatingBar, and the four with the 1 suffix further down use the hedgehog
    // RatingBar. All eight IDs must exist in the layout for binding to succeed.
    target.shopPfRb = Utils.findRequiredViewAsType(source, R.id.shop_pf_rb, "field 'shopPfRb'", RatingBar.class);
    target.packagePfRb = Utils.findRequiredViewAsType(source, R.id.package_pf_rb, "field 'packagePfRb'", RatingBar.class);
    target.tastePfRb = Utils.findRequiredViewAsType(source, R.id.taste_pf_rb, "field 'tastePfRb'", RatingBar.class);
    target.dispatchPfRb = Utils.findRequiredViewAsType(source, R.id.dispatch_pf_rb, "field 'dispatchPfRb'", RatingBar.class);
    target.appriseContentEt = Utils.findRequiredViewAsType(source, R.id.apprise_content_et, "field 'appriseContentEt'", EditText.class);
    target.dispatch_content_et = Utils.findRequiredViewAsType(source, R.id.dispatch_content_et, "field 'dispatch_content_et'", EditText.class);
    target.currentLengthTv = Utils.findRequiredViewAsType(source, R.id.current_length_tv, "field 'currentLengthTv'", TextView.class);
    target.dispatch_current_length_tv = Utils.findRequiredViewAsType(source, R.id.dispatch_current_length_tv, "field 'dispatch_current_length_tv'", TextView.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", RecyclerView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.dispatchtime_tv = Utils.findRequiredViewAsType(source, R.id.dispatchtime_tv, "field 'dispatchtime_tv'", TextView.class);
    target.shoptime_tv = Utils.findRequiredViewAsType(source, R.id.shoptime_tv, "field 'shoptime_tv'", TextView.class);
    target.dispatchname_tv = Utils.findRequiredViewAsType(source, R.id.dispatchname_tv, "field 'dispatchname_tv'", TextView.class);
    target.rl_dispatch = Utils.findRequiredViewAsType(source, R.id.rl_dispatch, "field 'rl_dispatch'", RelativeLayout.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.shopbname_tv = Utils.findRequiredViewAsType(source, R.id.shopbname_tv, "field 'shopbname_tv'", TextView.class);
    target.ll_package = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'll_package'", LinearLayout.class);
    target.ll_taste = Utils.findRequiredViewAsType(source, R.id.ll_taste, "field 'll_taste'", LinearLayout.class);
    target.ll_dispatch_content = Utils.findRequiredViewAsType(source, R.id.ll_dispatch_content, "field 'll_dispatch_content'", LinearLayout.class);
    // The fully qualified name is needed because the simple name RatingBar is already imported as
    // the android.widget class used above.
    target.dispatchPfRb1 = Utils.findRequiredViewAsType(source, R.id.dispatch_pf_rb1, "field 'dispatchPfRb1'", com.hedgehog.ratingbar.RatingBar.class);
    target.shopPfRb1 = Utils.findRequiredViewAsType(source, R.id.shop_pf_rb1, "field 'shopPfRb1'", com.hedgehog.ratingbar.RatingBar.class);
    target.packagePfRb1 = Utils.findRequiredViewAsType(source, R.id.package_pf_rb1, "field 'packagePfRb1'", com.hedgehog.ratingbar.RatingBar.class);
    target.tastePfRb1 = Utils.findRequiredViewAsType(source, R.id.taste_pf_rb1, "field 'tastePfRb1'", com.hedgehog.ratingbar.RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local first so the null check and all the clearing below work on
    // one reference.
    T target = this.target;
    // A second call to unbind() fails loudly here instead of doing nothing, because the target was
    // nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is nulled, so after this the activity no longer holds
    // any of these views. A field added to the constructor also needs clearing here.
    target.backIv = null;
    target.titleTv = null;
    target.shoplogoIv = null;
    target.shopnameTv = null;
    target.shopPfRb = null;
    target.packagePfRb = null;
    target.tastePfRb = null;
    target.dispatchPfRb = null;
    target.appriseContentEt = null;
    target.dispatch_content_et = null;
    target.currentLengthTv = null;
    target.dispatch_current_length_tv = null;
    target.appriseImgRv = null;
    target.imageLl = null;
    target.commitTv = null;
    target.rightTv = null;
    target.checkBox = null;
    target.dispatchtime_tv = null;
    target.shoptime_tv = null;
    target.dispatchname_tv = null;
    target.rl_dispatch = null;
    target.ll_shop = null;
    target.shopbname_tv = null;
    target.ll_package = null;
    target.ll_taste = null;
    target.ll_dispatch_content = null;
    target.dispatchPfRb1 = null;
    target.shopPfRb1 = null;
    target.packagePfRb1 = null;
    target.tastePfRb1 = null;

    // The target is cleared last, which is what makes the guard above trip on any later call.
    this.target = null;
  }
}
