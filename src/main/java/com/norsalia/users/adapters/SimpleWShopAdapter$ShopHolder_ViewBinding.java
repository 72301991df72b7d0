/*
 * ButterKnife view binding for SimpleWShopAdapter.ShopHolder. The constructor finds the view for
 * each annotated holder field in the row's source view and assigns it, and unbind clears those
 * fields again. ButterKnife.bind(this, view) in the ShopHolder constructor is what locates and
 * runs this class.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.ExpandLinearLayout;

public class SimpleWShopAdapter$ShopHolder_ViewBinding<T extends SimpleWShopAdapter.ShopHolder> implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread. findRequiredViewAsType fails with an exception naming the field when a
   * view is missing from the layout or has a different type, so the layout ids and the field types
   * in ShopHolder must stay in step.
   */
  @UiThread
  public SimpleWShopAdapter$ShopHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.businessStateTv = Utils.findRequiredViewAsType(source, R.id.business_state_tv, "field 'businessStateTv'", TextView.class);
    target.shopcartNumTv = Utils.findRequiredViewAsType(source, R.id.shopcart_num_tv, "field 'shopcartNumTv'", TextView.class);
    target.sloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'sloganTv'", TextView.class);
    target.newshopTv = Utils.findRequiredViewAsType(source, R.id.newshop_tv, "field 'newshopTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
    target.ratingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.serviceDescTv = Utils.findRequiredViewAsType(source, R.id.service_desc_tv, "field 'serviceDescTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    target.activityNumTv = Utils.findRequiredViewAsType(source, R.id.activity_num_tv, "field 'activityNumTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.activityLl = Utils.findRequiredViewAsType(source, R.id.activity_ll, "field 'activityLl'", LinearLayout.class);
    target.ptpsTv = Utils.findRequiredViewAsType(source, R.id.ptps_tv, "field 'ptpsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each reference lets the views be released while the holder object itself stays
    // alive.
    target.roundedImageView = null;
    target.businessStateTv = null;
    target.shopcartNumTv = null;
    target.sloganTv = null;
    target.newshopTv = null;
    target.nameTv = null;
    target.scoreRb = null;
    target.ratingTv = null;
    target.saleNumTv = null;
    target.serviceDescTv = null;
    target.distanceTv = null;
    target.activityContentLl = null;
    target.activityNumTv = null;
    target.arrowImg = null;
    target.moreLayout = null;
    target.activityLl = null;
    target.ptpsTv = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
