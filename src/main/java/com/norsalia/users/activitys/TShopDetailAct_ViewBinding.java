/*
 * Connects the views of a shop detail layout to the view fields of a TShopDetailAct and later
 * disconnects them. The constructor finds each view by resource id inside the given source view,
 * casts it to the declared widget type and stores it straight into the target's field. unbind then
 * sets every one of those same fields back to null and drops the target. The two methods must stay
 * in step: a field assigned in the constructor but left out of unbind stays referenced after
 * unbinding. Construction comes first, and unbind can succeed only once.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ExpandDiscountLayout;

public class TShopDetailAct_ViewBinding<T extends TShopDetailAct> implements Unbinder {
  /**
   * The object whose fields receive the views; it is set from construction until unbind and null
   * afterwards, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread, as the annotation states, after a layout containing all these ids
   * has been inflated into source. Lookups run in the order written, so the first missing id stops
   * construction and leaves the earlier fields already assigned on the target.
   */
  @UiThread
  public TShopDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException, with a message built from the quoted field
    // description, when the id is not found in source or the view found cannot be cast to the
    // given class. Layout ids and widget types must therefore agree with these lines.
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", ExpandDiscountLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shopPicIv = Utils.findRequiredViewAsType(source, R.id.shop_pic_iv, "field 'shopPicIv'", ImageView.class);
    target.picNumTv = Utils.findRequiredViewAsType(source, R.id.pic_num_tv, "field 'picNumTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    // Cast to the third-party RatingBar class, so the layout must use that widget rather than the
    // platform rating bar; appriseRatingBar below has the same requirement.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.shopCallIv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shopCallIv'", TextView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    target.cashRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_RecyclerView, "field 'cashRecyclerView'", RecyclerView.class);
    target.mealTv = Utils.findRequiredViewAsType(source, R.id.meal_tv, "field 'mealTv'", TextView.class);
    target.mealRecyclerView = Utils.findRequiredViewAsType(source, R.id.meal_RecyclerView, "field 'mealRecyclerView'", RecyclerView.class);
    target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerView, "field 'serviceRecyclerView'", RecyclerView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.appriseRecyclerView = Utils.findRequiredViewAsType(source, R.id.apprise_recyclerView, "field 'appriseRecyclerView'", RecyclerView.class);
    // Field names and ids do not always match here: shop_1_ll fills shopActLl, shop_2_ll fills
    // shopActPTLl, layout_1 fills waimaiLl, pk_ll fills tuanLl and shop_3_ll fills oneLl. Renaming
    // either side means editing the line itself, since a search by one name will not find the
    // other.
    target.shopActLl = Utils.findRequiredViewAsType(source, R.id.shop_1_ll, "field 'shopActLl'", LinearLayout.class);
    target.shopActPTLl = Utils.findRequiredViewAsType(source, R.id.shop_2_ll, "field 'shopActPTLl'", LinearLayout.class);
    target.viewAllLl = Utils.findRequiredViewAsType(source, R.id.view_all_ll, "field 'viewAllLl'", LinearLayout.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", ScrollView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.errorLayout1 = Utils.findRequiredViewAsType(source, R.id.error_layout1, "field 'errorLayout1'", DefineErrorLayout.class);
    target.appriseNumTv = Utils.findRequiredViewAsType(source, R.id.apprise_num_tv, "field 'appriseNumTv'", TextView.class);
    target.waimaiLl = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'waimaiLl'", LinearLayout.class);
    target.tuanLl = Utils.findRequiredViewAsType(source, R.id.pk_ll, "field 'tuanLl'", LinearLayout.class);
    target.pintuanLl = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'pintuanLl'", LinearLayout.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.shop_3_ll, "field 'oneLl'", LinearLayout.class);
    target.appriseLl = Utils.findRequiredViewAsType(source, R.id.apprise_ll, "field 'appriseLl'", LinearLayout.class);
    target.otherGroupLl = Utils.findRequiredViewAsType(source, R.id.other_group_ll, "field 'otherGroupLl'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    // appriseLine and cashLine are looked up without a cast, so any view type carrying these ids
    // satisfies them.
    target.appriseLine = Utils.findRequiredView(source, R.id.apprise_line, "field 'appriseLine'");
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.appriseRatingBar = Utils.findRequiredViewAsType(source, R.id.apprise_ratingBar, "field 'appriseRatingBar'", RatingBar.class);
    target.cashLine = Utils.findRequiredView(source, R.id.cash_line, "field 'cashLine'");
    target.groupSaleNumberTv = Utils.findRequiredViewAsType(source, R.id.groupSaleNumberTv, "field 'groupSaleNumberTv'", TextView.class);
    target.supportGroupLayout = Utils.findRequiredViewAsType(source, R.id.supportGroupLayout, "field 'supportGroupLayout'", FrameLayout.class);
    target.one_tv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
    target.one_iv = Utils.findRequiredViewAsType(source, R.id.one_iv, "field 'one_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.shopPicIv = null;
    target.picNumTv = null;
    target.shopNameTv = null;
    target.ratingBar = null;
    target.priceTv = null;
    target.shopCallIv = null;
    target.cashTv = null;
    target.cashRecyclerView = null;
    target.mealTv = null;
    target.mealRecyclerView = null;
    target.businessTimeTv = null;
    target.serviceRecyclerView = null;
    target.collectIv = null;
    target.operateIv = null;
    target.shopScoreTv = null;
    target.appriseRecyclerView = null;
    target.shopActLl = null;
    target.shopActPTLl = null;
    target.viewAllLl = null;
    target.shopAddressTv = null;
    target.saleNumTv = null;
    target.contentAll = null;
    target.contentLl = null;
    target.errorLayout = null;
    target.errorLayout1 = null;
    target.appriseNumTv = null;
    target.waimaiLl = null;
    target.tuanLl = null;
    target.pintuanLl = null;
    target.oneLl = null;
    target.appriseLl = null;
    target.otherGroupLl = null;
    target.parentLayout = null;
    target.appriseLine = null;
    target.saleTv = null;
    target.appriseRatingBar = null;
    target.cashLine = null;
    target.groupSaleNumberTv = null;
    target.supportGroupLayout = null;
    target.one_tv = null;
    target.one_iv = null;

    // Clearing the target last makes any further unbind throw and stops this binding from holding
    // the activity.
    this.target = null;
  }
}
