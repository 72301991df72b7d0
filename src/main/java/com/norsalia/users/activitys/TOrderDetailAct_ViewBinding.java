/*
 * Binds each view field of TOrderDetailAct to the view with the matching id under a given root
 * view, and later clears those fields again. The constructor fills every field in one pass with
 * ButterKnife's Utils lookups, so the layout must contain each id with a compatible view type.
 * unbind nulls the same fields and then the stored target. Because a second unbind throws, one
 * binding serves one inflated layout and is unbound at most once.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

/**
 * The type parameter lets the same binding fill a TOrderDetailAct or any subclass of it, because
 * only fields declared on TOrderDetailAct are touched.
 */
public class TOrderDetailAct_ViewBinding<T extends TOrderDetailAct> implements Unbinder {
  /**
   * Holds the bound instance until unbind, which sets it to null; that null is the marker unbind
   * checks to reject a repeated call.
   */
  protected T target;

  /**
   * source is the root view searched for every id. The fields are assigned directly, so they must
   * be visible to this class in the same package. Lookups run in order, so if one throws, the
   * fields assigned before it stay set.
   */
  @UiThread
  public TOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is the text ButterKnife puts in its error when a required view is
    // missing or has the wrong type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.typeHeadLl = Utils.findRequiredViewAsType(source, R.id.type_head_ll, "field 'typeHeadLl'", LinearLayout.class);
    target.toPayBtn = Utils.findRequiredViewAsType(source, R.id.to_pay_btn, "field 'toPayBtn'", TextView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.shopaddressTv = Utils.findRequiredViewAsType(source, R.id.shopaddress_tv, "field 'shopaddressTv'", TextView.class);
    target.shopinfoLl = Utils.findRequiredViewAsType(source, R.id.shopinfo_ll, "field 'shopinfoLl'", LinearLayout.class);
    target.goodsDetailLl = Utils.findRequiredViewAsType(source, R.id.goods_detail_ll, "field 'goodsDetailLl'", LinearLayout.class);
    target.twxqLl = Utils.findRequiredViewAsType(source, R.id.twxq_ll, "field 'twxqLl'", LinearLayout.class);
    target.seeTwxqLl = Utils.findRequiredViewAsType(source, R.id.see_twxq_ll, "field 'seeTwxqLl'", LinearLayout.class);
    target.goodsinfoLl = Utils.findRequiredViewAsType(source, R.id.goodsinfo_ll, "field 'goodsinfoLl'", LinearLayout.class);
    target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.orderDetailInfoLl = Utils.findRequiredViewAsType(source, R.id.order_detail_info_ll, "field 'orderDetailInfoLl'", LinearLayout.class);
    target.orderInfoLl = Utils.findRequiredViewAsType(source, R.id.order_info_ll, "field 'orderInfoLl'", LinearLayout.class);
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    // The error layout is the app's own DefineErrorLayout class, so the view with this id must be
    // that class or a subclass.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodsdescTv = Utils.findRequiredViewAsType(source, R.id.goodsdesc_tv, "field 'goodsdescTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.goodsDetailRv = Utils.findRequiredViewAsType(source, R.id.goods_detail_rv, "field 'goodsDetailRv'", RecyclerView.class);
    target.ticketRv = Utils.findRequiredViewAsType(source, R.id.ticket_rv, "field 'ticketRv'", RecyclerView.class);
    // The cast is to RoundedImageView, not plain ImageView, so the layout's view for goods_icon_iv
    // must be that library type.
    target.goodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'goodsIconIv'", RoundedImageView.class);
    target.goodsTuwenRv = Utils.findRequiredViewAsType(source, R.id.goods_tuwen_rv, "field 'goodsTuwenRv'", RecyclerView.class);
    target.tuwenInfoLl = Utils.findRequiredViewAsType(source, R.id.tuwenInfo_ll, "field 'tuwenInfoLl'", LinearLayout.class);
    // twFg and titleFg use the untyped lookup, so the view must exist but may be of any View
    // class.
    target.twFg = Utils.findRequiredView(source, R.id.tw_fg, "field 'twFg'");
    target.buynoteRv = Utils.findRequiredViewAsType(source, R.id.buynote_rv, "field 'buynoteRv'", RecyclerView.class);
    target.buynoteLl = Utils.findRequiredViewAsType(source, R.id.buynote_ll, "field 'buynoteLl'", LinearLayout.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.couponPriveTv = Utils.findRequiredViewAsType(source, R.id.coupon_prive_tv, "field 'couponPriveTv'", TextView.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    target.zjTv = Utils.findRequiredViewAsType(source, R.id.zj_tv, "field 'zjTv'", TextView.class);
    target.zjLl = Utils.findRequiredViewAsType(source, R.id.zj_ll, "field 'zjLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local variable before checking it, and the fields are cleared
    // through that copy before this.target is reset at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, so the activity keeps no references to
    // views from this layout after unbinding.
    target.backIv = null;
    target.callPhone = null;
    target.titleTv = null;
    target.typeHeadLl = null;
    target.toPayBtn = null;
    target.shopnameTv = null;
    target.shopaddressTv = null;
    target.shopinfoLl = null;
    target.goodsDetailLl = null;
    target.twxqLl = null;
    target.seeTwxqLl = null;
    target.goodsinfoLl = null;
    target.orderCodeTv = null;
    target.orderTimeTv = null;
    target.buyNumTv = null;
    target.totalPriceTv = null;
    target.orderDetailInfoLl = null;
    target.orderInfoLl = null;
    target.mainSv = null;
    target.errorLayout = null;
    target.goodsnameTv = null;
    target.goodsdescTv = null;
    target.goodsPriceTv = null;
    target.goodsOldPriceTv = null;
    target.goodsDetailRv = null;
    target.ticketRv = null;
    target.goodsIconIv = null;
    target.goodsTuwenRv = null;
    target.tuwenInfoLl = null;
    target.twFg = null;
    target.buynoteRv = null;
    target.buynoteLl = null;
    target.backTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.couponPriveTv = null;
    target.couponLl = null;
    target.zjTv = null;
    target.zjLl = null;

    // Clearing target last marks the binding as spent; any later unbind fails the null check above
    // with IllegalStateException.
    this.target = null;
  }
}
