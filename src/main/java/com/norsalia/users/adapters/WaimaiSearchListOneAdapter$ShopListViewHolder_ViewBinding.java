/*
 * Binds sixteen views of one shop row in a search list to the fields of its view holder, and later
 * releases them. The constructor looks up each view by id inside the row's root view and stores it
 * on the target holder. unbind nulls those same fields and drops the target, so each binding can
 * be released only once.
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

import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class WaimaiSearchListOneAdapter$ShopListViewHolder_ViewBinding<T extends WaimaiSearchListOneAdapter.ShopListViewHolder> implements Unbinder {
  /**
   * Holds the view holder until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread with source as the row's root view. Each lookup throws, naming the
   * field, if the id is absent or the view has another type, so the layout and the holder fields
   * must agree.
   */
  @UiThread
  public WaimaiSearchListOneAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.businessStateTv = Utils.findRequiredViewAsType(source, R.id.business_state_tv, "field 'businessStateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
    target.ratingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.serviceDescTv = Utils.findRequiredViewAsType(source, R.id.service_desc_tv, "field 'serviceDescTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // The layout must declare this view as the library's expandable layout, not a plain
    // LinearLayout, or the typed lookup fails.
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandableLinearLayout.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.activityNumTv = Utils.findRequiredViewAsType(source, R.id.activity_num_tv, "field 'activityNumTv'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.activityLl = Utils.findRequiredViewAsType(source, R.id.activity_ll, "field 'activityLl'", LinearLayout.class);
    target.shopcartNumTv = Utils.findRequiredViewAsType(source, R.id.shopcart_num_tv, "field 'shopcartNumTv'", TextView.class);
    target.newShopTv = Utils.findRequiredViewAsType(source, R.id.newshop_tv, "field 'newShopTv'", TextView.class);
    target.sloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'sloganTv'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, or the holder keeps its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImageView = null;
    target.businessStateTv = null;
    target.nameTv = null;
    target.scoreRb = null;
    target.ratingTv = null;
    target.saleNumTv = null;
    target.serviceDescTv = null;
    target.distanceTv = null;
    target.activityContentLl = null;
    target.arrowImg = null;
    target.activityNumTv = null;
    target.moreLayout = null;
    target.activityLl = null;
    target.shopcartNumTv = null;
    target.newShopTv = null;
    target.sloganTv = null;

    // Clearing the target last is what makes any later unbind call fail at the check above.
    this.target = null;
  }
}
