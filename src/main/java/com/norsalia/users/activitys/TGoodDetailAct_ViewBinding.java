/*
 * Binds the 56 views of a goods detail screen to a TGoodDetailAct: the constructor finds each view
 * in the source hierarchy by resource id, checks its type and assigns it to the matching target
 * field. unbind sets the same 56 fields back to null in the same order and then clears its own
 * target reference. That reference is the only state the two methods share: it is set before the
 * first lookup and is null after unbind, which makes unbind a one-time call. The constructor must
 * run on the UI thread, and any subclass that overrides unbind has to call this version.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.HoveringScrollview;

public class TGoodDetailAct_ViewBinding<T extends TGoodDetailAct> implements Unbinder {
  /**
   * Protected so subclasses can reach the bound activity; it is null once unbind has run.
   */
  protected T target;

  @UiThread
  public TGoodDetailAct_ViewBinding(T target, View source) {
    // Assigned first, so a lookup that throws partway leaves the earlier fields populated on the
    // target while the caller gets no binding back.
    this.target = target;

    // Each lookup is independent of the others, so their order only decides which missing or
    // mistyped view is reported first. The quoted text is the field name used in the
    // IllegalStateException message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.goodPicIv = Utils.findRequiredViewAsType(source, R.id.good_pic_iv, "field 'goodPicIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    // This RatingBar is com.hedgehog.ratingbar.RatingBar, not the android.widget class, so the
    // layout view must be of that library's type or the cast check throws.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.shopCallIv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shopCallIv'", ImageView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    // R.id.cash_RecyclerView and R.id.cash_recyclerView at cashDescRecyclerView are separate ids
    // that differ only in letter case. Swapping them would give each field the other list.
    target.cashRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_RecyclerView, "field 'cashRecyclerView'", RecyclerView.class);
    target.mealTv = Utils.findRequiredViewAsType(source, R.id.meal_tv, "field 'mealTv'", TextView.class);
    target.mealRecyclerView = Utils.findRequiredViewAsType(source, R.id.meal_RecyclerView, "field 'mealRecyclerView'", RecyclerView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.appriseRecyclerView = Utils.findRequiredViewAsType(source, R.id.apprise_recyclerView, "field 'appriseRecyclerView'", RecyclerView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", Button.class);
    target.cashDescRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_recyclerView, "field 'cashDescRecyclerView'", RecyclerView.class);
    target.cashLl = Utils.findRequiredViewAsType(source, R.id.cash_ll, "field 'cashLl'", LinearLayout.class);
    target.taocanRecyclerView = Utils.findRequiredViewAsType(source, R.id.taocan_recyclerView, "field 'taocanRecyclerView'", RecyclerView.class);
    target.taocanLl = Utils.findRequiredViewAsType(source, R.id.taocan_ll, "field 'taocanLl'", LinearLayout.class);
    target.hoveringLayout = Utils.findRequiredViewAsType(source, R.id.hoveringLayout, "field 'hoveringLayout'", LinearLayout.class);
    // The cast requires HoveringScrollview or a subclass of it; a plain ScrollView with this id
    // fails the lookup.
    target.hoveringScrollview = Utils.findRequiredViewAsType(source, R.id.hoveringScrollview, "field 'hoveringScrollview'", HoveringScrollview.class);
    // search02 is bound before search01 and hoveringLayout before hoveringLayout1. Each of these
    // is a separate required view, so a layout without either one of a pair fails construction.
    target.search02 = Utils.findRequiredViewAsType(source, R.id.search02, "field 'search02'", LinearLayout.class);
    target.mealPicLl = Utils.findRequiredViewAsType(source, R.id.meal_pic_ll, "field 'mealPicLl'", LinearLayout.class);
    // rlayout and contentAll are requested as FrameLayout, so the layout must give these ids
    // FrameLayout or a subclass of it.
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", FrameLayout.class);
    target.search01 = Utils.findRequiredViewAsType(source, R.id.search01, "field 'search01'", LinearLayout.class);
    target.hoveringLayout1 = Utils.findRequiredViewAsType(source, R.id.hoveringLayout1, "field 'hoveringLayout1'", LinearLayout.class);
    target.goodPicLl = Utils.findRequiredViewAsType(source, R.id.good_pic_ll, "field 'goodPicLl'", LinearLayout.class);
    target.priceTv1 = Utils.findRequiredViewAsType(source, R.id.price_tv1, "field 'priceTv1'", TextView.class);
    target.oldPriceTv1 = Utils.findRequiredViewAsType(source, R.id.old_price_tv1, "field 'oldPriceTv1'", TextView.class);
    target.buyBtn1 = Utils.findRequiredViewAsType(source, R.id.buy_btn1, "field 'buyBtn1'", Button.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", FrameLayout.class);
    // errorLayout and errorLayout1 are two distinct DefineErrorLayout views, each looked up and
    // type-checked on its own.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.errorLayout1 = Utils.findRequiredViewAsType(source, R.id.error_layout1, "field 'errorLayout1'", DefineErrorLayout.class);
    target.viewAllLl = Utils.findRequiredViewAsType(source, R.id.view_all_ll, "field 'viewAllLl'", LinearLayout.class);
    target.appriseNumTv = Utils.findRequiredViewAsType(source, R.id.apprise_num_tv, "field 'appriseNumTv'", TextView.class);
    // The id is other_group_ll but the field is otherGroup. A failure message quotes the field
    // name, not the id.
    target.otherGroup = Utils.findRequiredViewAsType(source, R.id.other_group_ll, "field 'otherGroup'", LinearLayout.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.appriseLl = Utils.findRequiredViewAsType(source, R.id.apprise_ll, "field 'appriseLl'", LinearLayout.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.discountContentLl = Utils.findRequiredViewAsType(source, R.id.discount_content_ll, "field 'discountContentLl'", LinearLayout.class);
    target.taocanDescLl = Utils.findRequiredViewAsType(source, R.id.taocan_desc_ll, "field 'taocanDescLl'", LinearLayout.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", RatingBar.class);
    // appriseLine and cashLine use findRequiredView with no cast, so they only need to exist;
    // their fields accept any View.
    target.appriseLine = Utils.findRequiredView(source, R.id.apprise_line, "field 'appriseLine'");
    target.limitTv = Utils.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", TextView.class);
    target.saleTopTv = Utils.findRequiredViewAsType(source, R.id.sale_top_tv, "field 'saleTopTv'", TextView.class);
    target.saleBottomTv = Utils.findRequiredViewAsType(source, R.id.sale_bottom_tv, "field 'saleBottomTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.appriseRatingBar = Utils.findRequiredViewAsType(source, R.id.apprise_ratingBar, "field 'appriseRatingBar'", RatingBar.class);
    target.cashLine = Utils.findRequiredView(source, R.id.cash_line, "field 'cashLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and all the clearing below use one value.
    T target = this.target;
    // A repeat call, after this.target was set to null, throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field the constructor assigned stops the activity from holding views of a
    // torn-down hierarchy. A field bound above but left out here would keep its view alive.
    target.backIv = null;
    target.titleTv = null;
    target.goodPicIv = null;
    target.descTv = null;
    target.shopNameTv = null;
    target.ratingBar = null;
    target.priceTv = null;
    target.shopAddressTv = null;
    target.shopCallIv = null;
    target.saleNumTv = null;
    target.cashTv = null;
    target.cashRecyclerView = null;
    target.mealTv = null;
    target.mealRecyclerView = null;
    target.contentLl = null;
    target.collectIv = null;
    target.operateIv = null;
    target.shopScoreTv = null;
    target.appriseRecyclerView = null;
    target.oldPriceTv = null;
    target.buyBtn = null;
    target.cashDescRecyclerView = null;
    target.cashLl = null;
    target.taocanRecyclerView = null;
    target.taocanLl = null;
    target.hoveringLayout = null;
    target.hoveringScrollview = null;
    target.search02 = null;
    target.mealPicLl = null;
    target.rlayout = null;
    target.search01 = null;
    target.hoveringLayout1 = null;
    target.goodPicLl = null;
    target.priceTv1 = null;
    target.oldPriceTv1 = null;
    target.buyBtn1 = null;
    target.contentAll = null;
    target.errorLayout = null;
    target.errorLayout1 = null;
    target.viewAllLl = null;
    target.appriseNumTv = null;
    target.otherGroup = null;
    target.typeName = null;
    target.appriseLl = null;
    target.goodNameTv = null;
    target.textView4 = null;
    target.discountContentLl = null;
    target.taocanDescLl = null;
    target.ratingBar1 = null;
    target.appriseLine = null;
    target.limitTv = null;
    target.saleTopTv = null;
    target.saleBottomTv = null;
    target.stateTv = null;
    target.appriseRatingBar = null;
    target.cashLine = null;

    // Cleared after the fields, so any later unbind is stopped by the check above.
    this.target = null;
  }
}
