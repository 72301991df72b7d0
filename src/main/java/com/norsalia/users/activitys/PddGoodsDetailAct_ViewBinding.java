/*
 * Connects a PddGoodsDetailAct instance to its layout. The constructor looks up each required view
 * by id under a source view and stores it in the matching field of the target, and unbind later
 * sets all those fields back to null. The binding holds the target only between these two calls,
 * so unbind must follow construction exactly once. The fields assigned in the constructor and the
 * fields cleared in unbind must stay identical whenever a view is added or removed.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;
import com.youth.banner.Banner;

/**
 * The type parameter lets a subclass of PddGoodsDetailAct reuse this binding while target keeps
 * the subclass's static type.
 */
public class PddGoodsDetailAct_ViewBinding<T extends PddGoodsDetailAct> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, because it reads the view tree under source and writes view
   * references into the target.
   */
  @UiThread
  public PddGoodsDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent under source or the view is
    // not of the requested class. The quoted text names the field in that message, so a layout
    // that drops one of these ids fails here at bind time instead of later with a
    // NullPointerException.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.goods_iv_banner, "field 'banner'", Banner.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.yjPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_yj_price, "field 'yjPriceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsNameTv'", TextView.class);
    target.couponDiscountTv = Utils.findRequiredViewAsType(source, R.id.coupon_discount_tv, "field 'couponDiscountTv'", TextView.class);
    target.couponTimeTv = Utils.findRequiredViewAsType(source, R.id.coupon_time_tv, "field 'couponTimeTv'", TextView.class);
    target.shopIv = Utils.findRequiredViewAsType(source, R.id.shop_iv, "field 'shopIv'", RoundedImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'shopNameTv'", TextView.class);
    target.msTv = Utils.findRequiredViewAsType(source, R.id.ms_tv, "field 'msTv'", TextView.class);
    target.wlTv = Utils.findRequiredViewAsType(source, R.id.wl_tv, "field 'wlTv'", TextView.class);
    target.fwTv = Utils.findRequiredViewAsType(source, R.id.fw_tv, "field 'fwTv'", TextView.class);
    target.msPerTv = Utils.findRequiredViewAsType(source, R.id.ms_per, "field 'msPerTv'", TextView.class);
    target.wlPerTv = Utils.findRequiredViewAsType(source, R.id.wl_per, "field 'wlPerTv'", TextView.class);
    target.fwPerTv = Utils.findRequiredViewAsType(source, R.id.fw_per, "field 'fwPerTv'", TextView.class);
    target.shareMoneyTv = Utils.findRequiredViewAsType(source, R.id.share_money_tv, "field 'shareMoneyTv'", TextView.class);
    target.buyMoneyTv = Utils.findRequiredViewAsType(source, R.id.buy_money_tv, "field 'buyMoneyTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.quanLl = Utils.findRequiredViewAsType(source, R.id.quan_ll, "field 'quanLl'", LinearLayout.class);
    target.intoShopLl = Utils.findRequiredViewAsType(source, R.id.lin_into_shop, "field 'intoShopLl'", LinearLayout.class);
    target.buyLl = Utils.findRequiredViewAsType(source, R.id.lin_buy, "field 'buyLl'", LinearLayout.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.lin_share, "field 'shareLl'", LinearLayout.class);
    target.quan_layout = Utils.findRequiredViewAsType(source, R.id.quan_layout, "field 'quan_layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reading into a local first and nulling this.target at the end makes a second call fail fast
    // with this exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference lets the views and their context be collected even while the
    // target object is still alive.
    target.backIv = null;
    target.rightIv = null;
    target.titleTv = null;
    target.banner = null;
    target.errorLayout = null;
    target.mainLl = null;
    target.priceTv = null;
    target.yjPriceTv = null;
    target.countTv = null;
    target.goodsNameTv = null;
    target.couponDiscountTv = null;
    target.couponTimeTv = null;
    target.shopIv = null;
    target.shopNameTv = null;
    target.msTv = null;
    target.wlTv = null;
    target.fwTv = null;
    target.msPerTv = null;
    target.wlPerTv = null;
    target.fwPerTv = null;
    target.shareMoneyTv = null;
    target.buyMoneyTv = null;
    target.descTv = null;
    target.quanLl = null;
    target.intoShopLl = null;
    target.buyLl = null;
    target.shareLl = null;
    target.quan_layout = null;

    // Set last, so the check above only trips once every field has been cleared.
    this.target = null;
  }
}
