/*
 * Butter Knife view binding for WOrderDetailAct. The constructor looks up each view of the
 * order-detail layout by its R.id in the given source view and stores it in the matching field of
 * the target activity. unbind later clears every one of those same fields and then drops the
 * target reference. The constructor runs once per target, and unbind may run only once after it.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.MapContainer;

/**
 * The type parameter lets subclasses of WOrderDetailAct reuse this binding. Their own bindings can
 * extend this class and chain to unbind.
 */
public class WOrderDetailAct_ViewBinding<T extends WOrderDetailAct> implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, because it reads the view tree of source.
   */
  @UiThread
  public WOrderDetailAct_ViewBinding(T target, View source) {
    // The target is kept so that unbind can reach the same fields it sets here.
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source and casts the view to the given
    // class. If the id is absent, or the view has another type, Butter Knife throws an
    // IllegalStateException, and the quoted field text names the field in that message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    // findRequiredView does no cast, so titleFg, titleIl, paywayFg and distributorLine are typed
    // as plain View fields.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.wstausLl = Utils.findRequiredViewAsType(source, R.id.wstaus_ll, "field 'wstausLl'", LinearLayout.class);
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.shopinfoLl = Utils.findRequiredViewAsType(source, R.id.shopinfo_ll, "field 'shopinfoLl'", LinearLayout.class);
    target.wgoodsRv = Utils.findRequiredViewAsType(source, R.id.wgoods_rv, "field 'wgoodsRv'", RecyclerView.class);
    target.contactShopTv = Utils.findRequiredViewAsType(source, R.id.contact_shop_tv, "field 'contactShopTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.arriveTv = Utils.findRequiredViewAsType(source, R.id.arrive_tv, "field 'arriveTv'", TextView.class);
    target.addressTitleTv = Utils.findRequiredViewAsType(source, R.id.address_title_tv, "field 'addressTitleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.contactUserTv = Utils.findRequiredViewAsType(source, R.id.contact_user_tv, "field 'contactUserTv'", TextView.class);
    target.dispatchTypeTv = Utils.findRequiredViewAsType(source, R.id.dispatch_type_tv, "field 'dispatchTypeTv'", TextView.class);
    target.dispathchinfoLl = Utils.findRequiredViewAsType(source, R.id.dispathchinfo_ll, "field 'dispathchinfoLl'", LinearLayout.class);
    target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    // contentSv must be a NestedScrollView in the layout. Any other view type under content_sv
    // fails the cast check at bind time.
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", NestedScrollView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.titleIl = Utils.findRequiredView(source, R.id.title_il, "field 'titleIl'");
    // psyMv is bound as an AMap 2D MapView. mapContainer is bound as the app's own MapContainer,
    // so both ids must carry those exact classes.
    target.psyMv = Utils.findRequiredViewAsType(source, R.id.psy_mv, "field 'psyMv'", MapView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.mapBackIv = Utils.findRequiredViewAsType(source, R.id.map_back_iv, "field 'mapBackIv'", ImageView.class);
    target.kfIv = Utils.findRequiredViewAsType(source, R.id.kf_iv, "field 'kfIv'", ImageView.class);
    target.paywayTv = Utils.findRequiredViewAsType(source, R.id.payway_tv, "field 'paywayTv'", TextView.class);
    target.paywayLl = Utils.findRequiredViewAsType(source, R.id.payway_ll, "field 'paywayLl'", LinearLayout.class);
    target.paywayFg = Utils.findRequiredView(source, R.id.payway_fg, "field 'paywayFg'");
    target.contactDispatcherTv = Utils.findRequiredViewAsType(source, R.id.contact_dispatcher_tv, "field 'contactDispatcherTv'", TextView.class);
    target.distributorTv = Utils.findRequiredViewAsType(source, R.id.distributor_tv, "field 'distributorTv'", TextView.class);
    target.distributorLine = Utils.findRequiredView(source, R.id.distributor_line, "field 'distributorLine'");
    target.distributorLl = Utils.findRequiredViewAsType(source, R.id.distributor_ll, "field 'distributorLl'", LinearLayout.class);
    target.orderRemarkTv = Utils.findRequiredViewAsType(source, R.id.order_remark_tv, "field 'orderRemarkTv'", TextView.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.shareOrderIv = Utils.findRequiredViewAsType(source, R.id.share_order_iv, "field 'shareOrderIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.zqTimeTv = Utils.findRequiredViewAsType(source, R.id.zq_time_tv, "field 'zqTimeTv'", TextView.class);
    target.zqTitleTv = Utils.findRequiredViewAsType(source, R.id.zq_title_tv, "field 'zqTitleTv'", TextView.class);
    target.zqAddressTv = Utils.findRequiredViewAsType(source, R.id.zq_address_tv, "field 'zqAddressTv'", TextView.class);
    target.zqPhoneTv = Utils.findRequiredViewAsType(source, R.id.zq_phone_tv, "field 'zqPhoneTv'", TextView.class);
    target.ddzqLl = Utils.findRequiredViewAsType(source, R.id.ddzq_ll, "field 'ddzqLl'", LinearLayout.class);
    target.distributorIvGo = Utils.findRequiredViewAsType(source, R.id.distributor_iv_go, "field 'distributorIvGo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so the null check and the clearing below work on one
    // reference.
    T target = this.target;
    // A second unbind, or an unbind without a bound target, reaches this line with null and fails
    // at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field set in the constructor is nulled here in the same order. After this the
    // activity no longer holds the views through these fields.
    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.titleFg = null;
    target.wstausLl = null;
    target.shoplogoIv = null;
    target.shopnameTv = null;
    target.shopinfoLl = null;
    target.wgoodsRv = null;
    target.contactShopTv = null;
    target.totalMoneyTv = null;
    target.arriveTv = null;
    target.addressTitleTv = null;
    target.addressTv = null;
    target.contactUserTv = null;
    target.dispatchTypeTv = null;
    target.dispathchinfoLl = null;
    target.orderCodeTv = null;
    target.orderTimeTv = null;
    target.contentSv = null;
    target.errorLayout = null;
    target.titleIl = null;
    target.psyMv = null;
    target.mapContainer = null;
    target.mapBackIv = null;
    target.kfIv = null;
    target.paywayTv = null;
    target.paywayLl = null;
    target.paywayFg = null;
    target.contactDispatcherTv = null;
    target.distributorTv = null;
    target.distributorLine = null;
    target.distributorLl = null;
    target.orderRemarkTv = null;
    target.remarkLl = null;
    target.shareOrderIv = null;
    target.backTv = null;
    target.rightTv = null;
    target.zqTimeTv = null;
    target.zqTitleTv = null;
    target.zqAddressTv = null;
    target.zqPhoneTv = null;
    target.ddzqLl = null;
    target.distributorIvGo = null;

    // Cleared last, so the null check above rejects any further unbind.
    this.target = null;
  }
}
