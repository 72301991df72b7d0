/*
 * Binds the view fields of a HomeSearchResultMultiAdapter.TShopHolder to the child views of an
 * inflated item view, and clears them again. The constructor looks up each view by resource id
 * under the given source view and assigns it to the matching holder field. unbind sets every field
 * and the stored target to null, so each binding can be unbound only once.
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

public class HomeSearchResultMultiAdapter$TShopHolder_ViewBinding<T extends HomeSearchResultMultiAdapter.TShopHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  @UiThread
  public HomeSearchResultMultiAdapter$TShopHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent under source or the view is not of the
    // given class, and the quoted field name appears in that error.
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
    // moreFg is typed as a plain View, so only its presence is checked, not its class.
    target.moreFg = Utils.findRequiredView(source, R.id.more_fg, "field 'moreFg'");
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.isNewTv = Utils.findRequiredViewAsType(source, R.id.isnew_tv, "field 'isNewTv'", TextView.class);
    target.ptpsTv = Utils.findRequiredViewAsType(source, R.id.ptps_tv, "field 'ptpsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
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
    target.isNewTv = null;
    target.ptpsTv = null;

    // Clearing target last marks this binding as spent.
    this.target = null;
  }
}
