/*
 * Connects a GroupShopListAdapter.ShopListViewHolder to the views of its row layout under
 * ButterKnife's Unbinder contract. The constructor looks up each view by id inside source and
 * writes it into the matching holder field. unbind later clears those same fields and drops the
 * holder reference. Both methods must stay in step with the @BindView fields declared on the
 * holder.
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

public class GroupShopListAdapter$ShopListViewHolder_ViewBinding<T extends GroupShopListAdapter.ShopListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupShopListAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from source or the view is not of
    // the requested class. The quoted field description names the culprit, so a layout mismatch
    // surfaces when the row is created.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
    target.avgTv = Utils.findRequiredViewAsType(source, R.id.avg_tv, "field 'avgTv'", TextView.class);
    target.tradingAreaTv = Utils.findRequiredViewAsType(source, R.id.trading_area_tv, "field 'tradingAreaTv'", TextView.class);
    target.specialDescTv = Utils.findRequiredViewAsType(source, R.id.special_desc_tv, "field 'specialDescTv'", TextView.class);
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    // moreFg is declared as a plain View, so this lookup checks only that the id exists, not its
    // type.
    target.moreFg = Utils.findRequiredView(source, R.id.more_fg, "field 'moreFg'");
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.waiIv = Utils.findRequiredViewAsType(source, R.id.wai_iv, "field 'waiIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after the target has been cleared, fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImageView = null;
    target.nameTv = null;
    target.scoreRb = null;
    target.avgTv = null;
    target.tradingAreaTv = null;
    target.specialDescTv = null;
    target.activityContentLl = null;
    target.goodsNumTv = null;
    target.arrowImg = null;
    target.moreLayout = null;
    target.moreFg = null;
    target.distanceTv = null;
    target.saleTv = null;
    target.waiIv = null;

    // Clearing target last is what makes any later unbind hit the check above.
    this.target = null;
  }
}
