/*
 * Connects each view field of PinTuanOrderDetailAct to the view with the same-named id in the
 * given layout, and later clears those fields. The constructor looks up every id in source with
 * Utils.findRequiredViewAsType, which casts the view to the stated class. The quoted "field ..."
 * text is used only to name the field when a lookup fails. unbind sets each of the same fields
 * back to null and then drops target, so a second unbind throws IllegalStateException. Adding a
 * view field to the activity means adding a line both in the constructor and in unbind.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

/**
 * The type parameter lets the same binding serve PinTuanOrderDetailAct or a subclass without
 * casts.
 */
public class PinTuanOrderDetailAct_ViewBinding<T extends PinTuanOrderDetailAct> implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses null here to mark that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Must be given the activity and the root of its inflated layout; every id below is required, so
   * a missing view or a view of another class stops the binding with an exception.
   */
  @UiThread
  public PinTuanOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Title bar views: the back arrow and the title text.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Status and delivery texts, including the express number and the copy button next to it.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_send_mode = Utils.findRequiredViewAsType(source, R.id.tv_send_mode, "field 'tv_send_mode'", TextView.class);
    target.tv_express_mode = Utils.findRequiredViewAsType(source, R.id.tv_express_mode, "field 'tv_express_mode'", TextView.class);
    target.tv_express_number = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tv_express_number'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    // Shop section: name, address and the call icon, which is an ImageView and not a TextView.
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.shop_call_iv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shop_call_iv'", ImageView.class);
    // Goods and money texts; the price fields are all plain TextViews, so any formatting is done
    // by the activity.
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.goods_price_and_number = Utils.findRequiredViewAsType(source, R.id.goods_price_and_number, "field 'goods_price_and_number'", TextView.class);
    target.tv_pay_mode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tv_pay_mode'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    target.tv_send_price = Utils.findRequiredViewAsType(source, R.id.tv_send_price, "field 'tv_send_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    // Order number, order time and the countdown text, all TextViews.
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tv_sned_address = Utils.findRequiredViewAsType(source, R.id.tv_sned_address, "field 'tv_sned_address'", TextView.class);
    target.pintuan_detail = Utils.findRequiredViewAsType(source, R.id.pintuan_detail, "field 'pintuan_detail'", TextView.class);
    target.delete_order = Utils.findRequiredViewAsType(source, R.id.delete_order, "field 'delete_order'", TextView.class);
    // rel_cancle and rel_pay are the only RelativeLayouts; their field names are used exactly as
    // spelled.
    target.rel_cancle = Utils.findRequiredViewAsType(source, R.id.rel_cancle, "field 'rel_cancle'", RelativeLayout.class);
    target.rel_pay = Utils.findRequiredViewAsType(source, R.id.rel_pay, "field 'rel_pay'", RelativeLayout.class);
    // Container layouts are bound as LinearLayout, so each layout file entry with these ids must
    // be a LinearLayout or a subclass.
    target.lin_pintuan_info = Utils.findRequiredViewAsType(source, R.id.lin_pintuan_info, "field 'lin_pintuan_info'", LinearLayout.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.lin_logistics = Utils.findRequiredViewAsType(source, R.id.lin_logistics, "field 'lin_logistics'", LinearLayout.class);
    target.lin_order_bottom = Utils.findRequiredViewAsType(source, R.id.lin_order_bottom, "field 'lin_order_bottom'", LinearLayout.class);
    target.lin_order_info = Utils.findRequiredViewAsType(source, R.id.lin_order_info, "field 'lin_order_info'", LinearLayout.class);
    // Refund texts bound next to the other details; tv_ts is a TextView like them.
    target.tv_refund_price = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refund_price'", TextView.class);
    target.tv_ts = Utils.findRequiredViewAsType(source, R.id.tv_ts, "field 'tv_ts'", TextView.class);
    // user_head_iv must be a RoundedImageView, which is a more specific type than the other image
    // fields.
    target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
    target.tv_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tv_refund_time'", TextView.class);
    target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
    target.tv_buyRemark = Utils.findRequiredViewAsType(source, R.id.tv_buyRemark, "field 'tv_buyRemark'", TextView.class);
    // pickupAddress is a TextView bound alongside the progress, info and refund containers.
    target.pickupAddress = Utils.findRequiredViewAsType(source, R.id.pickupAddress, "field 'pickupAddress'", TextView.class);
    target.lin_progress = Utils.findRequiredViewAsType(source, R.id.lin_progress, "field 'lin_progress'", LinearLayout.class);
    target.lin_info = Utils.findRequiredViewAsType(source, R.id.lin_info, "field 'lin_info'", LinearLayout.class);
    target.lin_refund_info = Utils.findRequiredViewAsType(source, R.id.lin_refund_info, "field 'lin_refund_info'", LinearLayout.class);
    target.lin_pay_way = Utils.findRequiredViewAsType(source, R.id.lin_pay_way, "field 'lin_pay_way'", LinearLayout.class);
    // Payment choice: two ImageViews and their two LinearLayout rows, plus the lin_pay container.
    target.img_pay_weixin = Utils.findRequiredViewAsType(source, R.id.img_pay_weixin, "field 'img_pay_weixin'", ImageView.class);
    target.img_pay_zfb = Utils.findRequiredViewAsType(source, R.id.img_pay_zfb, "field 'img_pay_zfb'", ImageView.class);
    target.lin_pay_weixin = Utils.findRequiredViewAsType(source, R.id.lin_pay_weixin, "field 'lin_pay_weixin'", LinearLayout.class);
    target.lin_pay_zfb = Utils.findRequiredViewAsType(source, R.id.lin_pay_zfb, "field 'lin_pay_zfb'", LinearLayout.class);
    target.lin_pay = Utils.findRequiredViewAsType(source, R.id.lin_pay, "field 'lin_pay'", LinearLayout.class);
    // error_layout must be the app's DefineErrorLayout type for the cast to succeed.
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", DefineErrorLayout.class);
    target.lin_buyRemark = Utils.findRequiredViewAsType(source, R.id.lin_buyRemark, "field 'lin_buyRemark'", LinearLayout.class);
    target.lin_send_info = Utils.findRequiredViewAsType(source, R.id.lin_send_info, "field 'lin_send_info'", LinearLayout.class);
    target.lin_name_phone = Utils.findRequiredViewAsType(source, R.id.lin_name_phone, "field 'lin_name_phone'", LinearLayout.class);
    // name1 and phone are TextViews separate from the name field bound earlier.
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.addPEvalappend = Utils.findRequiredViewAsType(source, R.id.addPEvalappend, "field 'addPEvalappend'", TextView.class);
    // Last lookup; once the constructor returns, every field listed here is non-null.
    target.lin_goods_detail = Utils.findRequiredViewAsType(source, R.id.lin_goods_detail, "field 'lin_goods_detail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reads the local copy first so a second call fails at once with this message instead of a
    // NullPointerException on target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same fields in the same order as the constructor, so the views are no longer
    // referenced from the activity.
    target.backIv = null;
    target.titleTv = null;
    target.tv_status = null;
    target.tv_send_mode = null;
    target.tv_express_mode = null;
    target.tv_express_number = null;
    target.tv_copy = null;
    target.shop_name = null;
    target.tv_address = null;
    target.shop_call_iv = null;
    target.goods_name = null;
    target.goods_price_and_number = null;
    target.tv_pay_mode = null;
    target.tv_goods_price = null;
    target.tv_discount_price = null;
    target.tv_send_price = null;
    target.tv_pay_price = null;
    target.tv_order_number = null;
    target.tv_order_time = null;
    target.tv_count_down = null;
    target.name = null;
    target.tv_sned_address = null;
    target.pintuan_detail = null;
    target.delete_order = null;
    target.rel_cancle = null;
    target.rel_pay = null;
    target.lin_pintuan_info = null;
    target.tv_feedback = null;
    target.lin_bottom = null;
    target.lin_logistics = null;
    target.lin_order_bottom = null;
    target.lin_order_info = null;
    target.tv_refund_price = null;
    target.tv_ts = null;
    target.user_head_iv = null;
    target.tv_refund_time = null;
    target.tv_refund_reason = null;
    target.tv_buyRemark = null;
    target.pickupAddress = null;
    target.lin_progress = null;
    target.lin_info = null;
    target.lin_refund_info = null;
    target.lin_pay_way = null;
    target.img_pay_weixin = null;
    target.img_pay_zfb = null;
    target.lin_pay_weixin = null;
    target.lin_pay_zfb = null;
    target.lin_pay = null;
    target.error_layout = null;
    target.lin_buyRemark = null;
    target.lin_send_info = null;
    target.lin_name_phone = null;
    target.name1 = null;
    target.phone = null;
    target.addPEvalappend = null;
    target.lin_goods_detail = null;

    // Cleared last; from here on, the check at the top of unbind throws on any further call.
    this.target = null;
  }
}
