/*
 * Wires a HelpBuyFragment's widget fields to the views of an inflated layout, and later releases
 * them. The constructor looks up each view under source by its resource id and stores it in the
 * matching field on target, so target's fields hold views only after construction. unbind nulls
 * those same fields and then forgets target. Each instance binds once and can be unbound once, and
 * both steps are marked for the UI thread.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

/**
 * The type parameter lets this binding serve HelpBuyFragment or a subclass of it; every field it
 * assigns must be visible from this package for the assignments to compile.
 */
public class HelpBuyFragment_ViewBinding<T extends HelpBuyFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null here is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * source must be a root that contains every id below; the whole layout has to be inflated before
   * this runs.
   */
  @UiThread
  public HelpBuyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException if source has no view with the id
    // or the view is not of the given class, and the quoted text names the field in that message.
    // Lookups run in order, so the first missing view aborts construction and the fields after it
    // stay unset.
    target.Lin_ShopPrice = Utils.findRequiredViewAsType(source, R.id.lin_shop_price, "field 'Lin_ShopPrice'", LinearLayout.class);
    target.tv_Price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_Price'", TextView.class);
    target.text_Delivery = Utils.findRequiredViewAsType(source, R.id.text_delivery, "field 'text_Delivery'", TextView.class);
    target.lin_DeliveryAddress_Info = Utils.findRequiredViewAsType(source, R.id.lin_deliveryaddress_info, "field 'lin_DeliveryAddress_Info'", LinearLayout.class);
    target.text_Receive = Utils.findRequiredViewAsType(source, R.id.text_receive, "field 'text_Receive'", TextView.class);
    target.lin_ReceiveAddress_Info = Utils.findRequiredViewAsType(source, R.id.lin_receive_info, "field 'lin_ReceiveAddress_Info'", LinearLayout.class);
    target.Text_service_agreement = Utils.findRequiredViewAsType(source, R.id.text_service_agreement, "field 'Text_service_agreement'", TextView.class);
    target.lin_Coupon = Utils.findRequiredViewAsType(source, R.id.lin_coupon, "field 'lin_Coupon'", LinearLayout.class);
    target.img_Price_Info = Utils.findRequiredViewAsType(source, R.id.img_price_info, "field 'img_Price_Info'", ImageView.class);
    target.Tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'Tv_distance'", TextView.class);
    target.lin_Price_Info = Utils.findRequiredViewAsType(source, R.id.lin_price_info, "field 'lin_Price_Info'", LinearLayout.class);
    target.rel_Submit = Utils.findRequiredViewAsType(source, R.id.rel_submit, "field 'rel_Submit'", RelativeLayout.class);
    target.edt_Shopname = Utils.findRequiredViewAsType(source, R.id.edt_shopname, "field 'edt_Shopname'", EditText.class);
    target.tv_Maxprice = Utils.findRequiredViewAsType(source, R.id.tv_maxprice, "field 'tv_Maxprice'", TextView.class);
    target.linDelivery = Utils.findRequiredViewAsType(source, R.id.lin_delivery, "field 'linDelivery'", LinearLayout.class);
    target.linReceive = Utils.findRequiredViewAsType(source, R.id.lin_receive, "field 'linReceive'", LinearLayout.class);
    target.textDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.text_delivery_address, "field 'textDeliveryAddress'", TextView.class);
    target.textDeliveryName = Utils.findRequiredViewAsType(source, R.id.text_delivery_name, "field 'textDeliveryName'", TextView.class);
    target.textDeliveryPhone = Utils.findRequiredViewAsType(source, R.id.text_delivery_phone, "field 'textDeliveryPhone'", TextView.class);
    target.textReceiveName = Utils.findRequiredViewAsType(source, R.id.text_receive_name, "field 'textReceiveName'", TextView.class);
    target.textReceivePhone = Utils.findRequiredViewAsType(source, R.id.text_receive_phone, "field 'textReceivePhone'", TextView.class);
    target.text_Receive_Address = Utils.findRequiredViewAsType(source, R.id.text_receive_address, "field 'text_Receive_Address'", TextView.class);
    target.tv_Pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_Pay'", TextView.class);
    target.lin_Distribution = Utils.findRequiredViewAsType(source, R.id.lin_distribution, "field 'lin_Distribution'", LinearLayout.class);
    target.Tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'Tv_freight'", TextView.class);
    target.tv_Distance1 = Utils.findRequiredViewAsType(source, R.id.tv_distance1, "field 'tv_Distance1'", TextView.class);
    target.tv_Tprice = Utils.findRequiredViewAsType(source, R.id.tv_tprice, "field 'tv_Tprice'", TextView.class);
    target.img_Logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_Logo'", ImageView.class);
    target.tv_DeliveryTimeDG = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTimeDG, "field 'tv_DeliveryTimeDG'", TextView.class);
    target.tv_Coupon_des = Utils.findRequiredViewAsType(source, R.id.tv_coupon_des, "field 'tv_Coupon_des'", TextView.class);
    target.edt_Remarks = Utils.findRequiredViewAsType(source, R.id.edt_remarks, "field 'edt_Remarks'", EditText.class);
    target.lin_Pickup_Time = Utils.findRequiredViewAsType(source, R.id.lin_pickup_time, "field 'lin_Pickup_Time'", LinearLayout.class);
    target.tv_Pickup_Time = Utils.findRequiredViewAsType(source, R.id.tv_pickup_time, "field 'tv_Pickup_Time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to the view tree, so the fragment no
    // longer holds those views once they are discarded. Every field set in the constructor is
    // cleared here, so a view added there needs a matching line here.
    target.Lin_ShopPrice = null;
    target.tv_Price = null;
    target.text_Delivery = null;
    target.lin_DeliveryAddress_Info = null;
    target.text_Receive = null;
    target.lin_ReceiveAddress_Info = null;
    target.Text_service_agreement = null;
    target.lin_Coupon = null;
    target.img_Price_Info = null;
    target.Tv_distance = null;
    target.lin_Price_Info = null;
    target.rel_Submit = null;
    target.edt_Shopname = null;
    target.tv_Maxprice = null;
    target.linDelivery = null;
    target.linReceive = null;
    target.textDeliveryAddress = null;
    target.textDeliveryName = null;
    target.textDeliveryPhone = null;
    target.textReceiveName = null;
    target.textReceivePhone = null;
    target.text_Receive_Address = null;
    target.tv_Pay = null;
    target.lin_Distribution = null;
    target.Tv_freight = null;
    target.tv_Distance1 = null;
    target.tv_Tprice = null;
    target.img_Logo = null;
    target.tv_DeliveryTimeDG = null;
    target.tv_Coupon_des = null;
    target.edt_Remarks = null;
    target.lin_Pickup_Time = null;
    target.tv_Pickup_Time = null;

    // Cleared after the fields, so any repeat call fails the null check above.
    this.target = null;
  }
}
