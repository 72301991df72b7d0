/*
 * Connects a PintuanGoodsDetailAct to the views inside a given root view and later disconnects it
 * again. The constructor looks up each layout id under source, checks its class and stores the
 * view in the matching field of target. unbind sets those same fields back to null and drops its
 * own reference to target. An instance is meant to be built once per root view and unbound once.
 * The fields are usable between the two calls, and a second unbind throws.
 */
package com.norsalia.users.fragments.pintuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.users.R;
import com.norsalia.users.ui.CountTimerTextView;
import com.norsalia.users.ui.DefineErrorLayout;
import com.youth.banner.Banner;

/**
 * T is bounded by PintuanGoodsDetailAct, so every field written below must exist on that class and
 * accept the view type given for it.
 */
public class PintuanGoodsDetailAct_ViewBinding<T extends PintuanGoodsDetailAct> implements Unbinder {
  /**
   * Holds the bound object until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Every lookup is required, so
   * the layout inflated under source must contain every id used here.
   */
  @UiThread
  public PintuanGoodsDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted field description is only used in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The image carousel comes from the youth Banner library and is bound under the
    // goods_iv_banner id.
    target.banner = Utils.findRequiredViewAsType(source, R.id.goods_iv_banner, "field 'banner'", Banner.class);
    target.discountLl = Utils.findRequiredViewAsType(source, R.id.discount_ll, "field 'discountLl'", LinearLayout.class);
    // Two RecyclerViews are bound here and on the next line; their adapters are set elsewhere on
    // the target.
    target.zzpRv = Utils.findRequiredViewAsType(source, R.id.zzp_rv, "field 'zzpRv'", RecyclerView.class);
    target.pingjiaRv = Utils.findRequiredViewAsType(source, R.id.pingjia_rv, "field 'pingjiaRv'", RecyclerView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    // The tab strip is a CommonTabLayout, not the SlidingTabLayout used by the group-buy main
    // fragment, so its API differs.
    target.tabLl = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tabLl'", CommonTabLayout.class);
    // Pager for the recommendation pages, paired with the CommonTabLayout bound above.
    target.recommendVp = Utils.findRequiredViewAsType(source, R.id.recommend_vp, "field 'recommendVp'", ViewPager.class);
    target.shopRecommendLl = Utils.findRequiredViewAsType(source, R.id.shop_recommend_ll, "field 'shopRecommendLl'", LinearLayout.class);
    target.descLl = Utils.findRequiredViewAsType(source, R.id.desc_ll, "field 'descLl'", LinearLayout.class);
    target.singleBuyLl = Utils.findRequiredViewAsType(source, R.id.single_buy_ll, "field 'singleBuyLl'", LinearLayout.class);
    // Despite its name, pintuanBuyTv is bound as a LinearLayout, so the field on the target must
    // be typed to accept a LinearLayout.
    target.pintuanBuyTv = Utils.findRequiredViewAsType(source, R.id.pintuan_buy_tv, "field 'pintuanBuyTv'", LinearLayout.class);
    target.shopheadIv = Utils.findRequiredViewAsType(source, R.id.shophead_iv, "field 'shopheadIv'", ImageView.class);
    target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.groupNumTv = Utils.findRequiredViewAsType(source, R.id.group_num_tv, "field 'groupNumTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    // CountTimerTextView is a custom view from the app's ui package, and the layout element must
    // be that class or the cast check fails.
    target.countdownTimeTv = Utils.findRequiredViewAsType(source, R.id.countdown_time_tv, "field 'countdownTimeTv'", CountTimerTextView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.dispatchPriceTv = Utils.findRequiredViewAsType(source, R.id.dispatch_price_tv, "field 'dispatchPriceTv'", TextView.class);
    target.dispatchPriceLl = Utils.findRequiredViewAsType(source, R.id.dispatch_price_ll, "field 'dispatchPriceLl'", LinearLayout.class);
    target.openGroupTv = Utils.findRequiredViewAsType(source, R.id.open_group_tv, "field 'openGroupTv'", TextView.class);
    target.supportOwnerFree = Utils.findRequiredViewAsType(source, R.id.support_owner_free, "field 'supportOwnerFree'", LinearLayout.class);
    target.couponNumTv = Utils.findRequiredViewAsType(source, R.id.coupon_num_tv, "field 'couponNumTv'", TextView.class);
    // couponLl is checked as a RelativeLayout while the other "Ll" containers are LinearLayouts,
    // so the layout must use that exact class here.
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", RelativeLayout.class);
    target.serviceLl = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'serviceLl'", LinearLayout.class);
    target.goodsnumTv = Utils.findRequiredViewAsType(source, R.id.goodsnum_tv, "field 'goodsnumTv'", TextView.class);
    target.shopSaleNumTv = Utils.findRequiredViewAsType(source, R.id.shop_sale_num_tv, "field 'shopSaleNumTv'", TextView.class);
    target.gotoShopTv = Utils.findRequiredViewAsType(source, R.id.goto_shop_tv, "field 'gotoShopTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'commentNumTv'", TextView.class);
    target.singlePriceTv = Utils.findRequiredViewAsType(source, R.id.single_price_tv, "field 'singlePriceTv'", TextView.class);
    target.groupbuyPriceTv = Utils.findRequiredViewAsType(source, R.id.groupbuy_price_tv, "field 'groupbuyPriceTv'", TextView.class);
    target.qiTv = Utils.findRequiredViewAsType(source, R.id.qi_tv, "field 'qiTv'", TextView.class);
    // findRequiredView does no class check and returns a plain View, so countDownFg can be any
    // view type in the layout.
    target.countDownFg = Utils.findRequiredView(source, R.id.count_down_fg, "field 'countDownFg'");
    target.countdownLl = Utils.findRequiredViewAsType(source, R.id.countdown_ll, "field 'countdownLl'", LinearLayout.class);
    target.jdggLl = Utils.findRequiredViewAsType(source, R.id.jdgg_ll, "field 'jdggLl'", LinearLayout.class);
    target.zzpLl = Utils.findRequiredViewAsType(source, R.id.zzp_ll, "field 'zzpLl'", LinearLayout.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'callIv'", ImageView.class);
    target.yqhyptLl = Utils.findRequiredViewAsType(source, R.id.yqhypt_ll, "field 'yqhyptLl'", LinearLayout.class);
    target.seeAllCommentTv = Utils.findRequiredViewAsType(source, R.id.see_all_comment_tv, "field 'seeAllCommentTv'", TextView.class);
    target.noCommentTv = Utils.findRequiredViewAsType(source, R.id.no_comment_tv, "field 'noCommentTv'", TextView.class);
    target.serviceContentTv = Utils.findRequiredViewAsType(source, R.id.service_content_tv, "field 'serviceContentTv'", TextView.class);
    // supportOwnerFreeFg is also bound untyped, as a plain View.
    target.supportOwnerFreeFg = Utils.findRequiredView(source, R.id.support_owner_free_fg, "field 'supportOwnerFreeFg'");
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    target.indTv = Utils.findRequiredViewAsType(source, R.id.ind_tv, "field 'indTv'", TextView.class);
    target.seeallGroupTv = Utils.findRequiredViewAsType(source, R.id.seeall_group_tv, "field 'seeallGroupTv'", TextView.class);
    target.couponNameTv = Utils.findRequiredViewAsType(source, R.id.coupon_name_tv, "field 'couponNameTv'", TextView.class);
    target.firsrCouponLl = Utils.findRequiredViewAsType(source, R.id.firsr_coupon_ll, "field 'firsrCouponLl'", LinearLayout.class);
    target.mostIntegralTv = Utils.findRequiredViewAsType(source, R.id.most_integral_tv, "field 'mostIntegralTv'", TextView.class);
    target.mostIntegralLl = Utils.findRequiredViewAsType(source, R.id.most_integral_ll, "field 'mostIntegralLl'", LinearLayout.class);
    target.rulesLl = Utils.findRequiredViewAsType(source, R.id.rules_ll, "field 'rulesLl'", LinearLayout.class);
    // The page's scroll container is a support-library NestedScrollView.
    target.nsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'nsc'", NestedScrollView.class);
    // DefineErrorLayout is a custom view from the app's ui package, bound like the rest and
    // required to be present.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.ysqLl = Utils.findRequiredViewAsType(source, R.id.ysq_ll, "field 'ysqLl'", LinearLayout.class);
    target.hdsyLl = Utils.findRequiredViewAsType(source, R.id.hdsy_ll, "field 'hdsyLl'", LinearLayout.class);
    // entranceFg is another untyped binding, returned as a plain View.
    target.entranceFg = Utils.findRequiredView(source, R.id.entrance_fg, "field 'entranceFg'");
    target.wmActIv = Utils.findRequiredViewAsType(source, R.id.wm_act_iv, "field 'wmActIv'", ImageView.class);
    target.wmLl = Utils.findRequiredViewAsType(source, R.id.wm_ll, "field 'wmLl'", LinearLayout.class);
    target.tgActIv = Utils.findRequiredViewAsType(source, R.id.tg_act_iv, "field 'tgActIv'", ImageView.class);
    target.tgLl = Utils.findRequiredViewAsType(source, R.id.tg_ll, "field 'tgLl'", LinearLayout.class);
    target.entranceLl = Utils.findRequiredViewAsType(source, R.id.entrance_ll, "field 'entranceLl'", LinearLayout.class);
    target.yhTitleTv = Utils.findRequiredViewAsType(source, R.id.yh_title_tv, "field 'yhTitleTv'", TextView.class);
    target.wmActIvLl = Utils.findRequiredViewAsType(source, R.id.wm_act_iv_ll, "field 'wmActIvLl'", LinearLayout.class);
    target.wmSalenumTv = Utils.findRequiredViewAsType(source, R.id.wm_salenum_tv, "field 'wmSalenumTv'", TextView.class);
    // wmLl1 and tgLl1 below are distinct ids from wmLl and tgLl and bind separate containers.
    target.wmLl1 = Utils.findRequiredViewAsType(source, R.id.wm_ll1, "field 'wmLl1'", LinearLayout.class);
    target.tgActIvLl = Utils.findRequiredViewAsType(source, R.id.tg_act_iv_ll, "field 'tgActIvLl'", LinearLayout.class);
    target.tgSalenumTv = Utils.findRequiredViewAsType(source, R.id.tg_salenum_tv, "field 'tgSalenumTv'", TextView.class);
    target.tgLl1 = Utils.findRequiredViewAsType(source, R.id.tg_ll1, "field 'tgLl1'", LinearLayout.class);
    // This is the last lookup; if any lookup above throws, the constructor fails and no Unbinder
    // is returned.
    target.goodsTipTv = Utils.findRequiredViewAsType(source, R.id.goods_tip_tv, "field 'goodsTipTv'", TextView.class);
  }

  /**
   * Callers must not skip the super call in a subclass, because this body is what clears the
   * fields and the target reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading into a local first lets this single check cover every assignment below. A second
    // unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null lets the views be garbage-collected while the target object lives
    // on, and gives the target a null check to detect the unbound state.
    target.backIv = null;
    target.collectIv = null;
    target.operateIv = null;
    target.titleTv = null;
    target.banner = null;
    target.discountLl = null;
    target.zzpRv = null;
    target.pingjiaRv = null;
    target.shopnameTv = null;
    target.tabLl = null;
    target.recommendVp = null;
    target.shopRecommendLl = null;
    target.descLl = null;
    target.singleBuyLl = null;
    target.pintuanBuyTv = null;
    target.shopheadIv = null;
    target.shopLl = null;
    target.priceTv = null;
    target.groupNumTv = null;
    target.saleNumTv = null;
    target.countdownTimeTv = null;
    target.goodsnameTv = null;
    target.dispatchPriceTv = null;
    target.dispatchPriceLl = null;
    target.openGroupTv = null;
    target.supportOwnerFree = null;
    target.couponNumTv = null;
    target.couponLl = null;
    target.serviceLl = null;
    target.goodsnumTv = null;
    target.shopSaleNumTv = null;
    target.gotoShopTv = null;
    target.shopAddressTv = null;
    target.commentNumTv = null;
    target.singlePriceTv = null;
    target.groupbuyPriceTv = null;
    target.qiTv = null;
    // The untyped bindings are cleared the same way as the typed ones.
    target.countDownFg = null;
    target.countdownLl = null;
    target.jdggLl = null;
    target.zzpLl = null;
    target.callIv = null;
    target.yqhyptLl = null;
    target.seeAllCommentTv = null;
    target.noCommentTv = null;
    target.serviceContentTv = null;
    target.supportOwnerFreeFg = null;
    target.commentLl = null;
    target.indTv = null;
    target.seeallGroupTv = null;
    target.couponNameTv = null;
    target.firsrCouponLl = null;
    target.mostIntegralTv = null;
    target.mostIntegralLl = null;
    target.rulesLl = null;
    // Clearing order does not matter, since nothing here reads the fields back.
    target.nsc = null;
    target.errorLayout = null;
    target.mainLl = null;
    target.ysqLl = null;
    target.hdsyLl = null;
    target.entranceFg = null;
    target.wmActIv = null;
    target.wmLl = null;
    target.tgActIv = null;
    target.tgLl = null;
    target.entranceLl = null;
    target.yhTitleTv = null;
    target.wmActIvLl = null;
    target.wmSalenumTv = null;
    target.wmLl1 = null;
    target.tgActIvLl = null;
    target.tgSalenumTv = null;
    target.tgLl1 = null;
    target.goodsTipTv = null;

    // This is what makes unbind a one-time call: any later call fails the null check at the top.
    this.target = null;
  }
}
