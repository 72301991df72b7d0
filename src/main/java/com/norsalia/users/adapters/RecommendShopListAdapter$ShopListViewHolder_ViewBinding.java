/*
 * Connects a shop-row holder to its layout. The constructor looks up fourteen required child views
 * in the row view by id and stores each one in the matching holder field. unbind sets all of those
 * fields back to null. The two calls must come in that order, and unbind can succeed only once,
 * because the binding keeps the holder in target until unbind clears it.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class RecommendShopListAdapter$ShopListViewHolder_ViewBinding<T extends RecommendShopListAdapter.ShopListViewHolder> implements Unbinder {
  /**
   * Holder being bound; set by the constructor and cleared at the end of unbind, so null here
   * means the bindings are already released.
   */
  protected T target;

  @UiThread
  public RecommendShopListAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class under the id, otherwise the library raises
    // an error that names the quoted field. A layout lacking any of these ids therefore fails
    // here, when the holder is created.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
    target.ratingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.serviceDescTv = Utils.findRequiredViewAsType(source, R.id.service_desc_tv, "field 'serviceDescTv'", TextView.class);
    target.businessStateTv = Utils.findRequiredViewAsType(source, R.id.business_state_tv, "field 'businessStateTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.shopcartNumTv = Utils.findRequiredViewAsType(source, R.id.shopcart_num_tv, "field 'shopcartNumTv'", TextView.class);
    target.newShopTv = Utils.findRequiredViewAsType(source, R.id.newshop_tv, "field 'newShopTv'", TextView.class);
    target.sloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'sloganTv'", TextView.class);
    target.ptpsTv = Utils.findRequiredViewAsType(source, R.id.ptps_tv, "field 'ptpsTv'", TextView.class);
    target.activityFbl = Utils.findRequiredViewAsType(source, R.id.activity_fbl, "field 'activityFbl'", FlexboxLayout.class);
    target.shopTypeName = Utils.findRequiredViewAsType(source, R.id.shoptype_name, "field 'shopTypeName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImageView = null;
    target.nameTv = null;
    target.scoreRb = null;
    target.ratingTv = null;
    target.saleNumTv = null;
    target.serviceDescTv = null;
    target.businessStateTv = null;
    target.distanceTv = null;
    target.shopcartNumTv = null;
    target.newShopTv = null;
    target.sloganTv = null;
    target.ptpsTv = null;
    target.activityFbl = null;
    target.shopTypeName = null;

    // Clearing this marks the binding as released for the check at the top of unbind.
    this.target = null;
  }
}
