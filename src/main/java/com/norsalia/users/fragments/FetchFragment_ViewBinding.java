/*
 * Connects FetchFragment's thirty-two view fields to views found by resource id in the inflated
 * layout, and nulls each one again on unbind. The constructor runs the lookups one after another,
 * and a missing view or one of the wrong class stops construction with an IllegalStateException
 * that names the field. Field names mix several casing styles and do not always match their ids,
 * so renaming either side means editing the matching line here. Unbind clears the same fields and
 * then drops the fragment reference, so a second call throws.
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

public class FetchFragment_ViewBinding<T extends FetchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FetchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so each id listed below must exist in the layout and be of the
    // stated class, or binding fails.
    target.text_Delivery = Utils.findRequiredViewAsType(source, R.id.text_delivery, "field 'text_Delivery'", TextView.class);
    // The field name and the id differ in case, and the receive block below is bound to
    // lin_receive_info, not to a name built from its field.
    target.lin_DeliveryAddress_Info = Utils.findRequiredViewAsType(source, R.id.lin_deliveryaddress_info, "field 'lin_DeliveryAddress_Info'", LinearLayout.class);
    target.text_Receive = Utils.findRequiredViewAsType(source, R.id.text_receive, "field 'text_Receive'", TextView.class);
    target.lin_ReceiveAddress_Info = Utils.findRequiredViewAsType(source, R.id.lin_receive_info, "field 'lin_ReceiveAddress_Info'", LinearLayout.class);
    target.lin_Coupon = Utils.findRequiredViewAsType(source, R.id.lin_coupon, "field 'lin_Coupon'", LinearLayout.class);
    target.text_Service_Clause = Utils.findRequiredViewAsType(source, R.id.text_service_clause, "field 'text_Service_Clause'", TextView.class);
    target.tv_Explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_Explain'", TextView.class);
    target.img_Price_Info = Utils.findRequiredViewAsType(source, R.id.img_price_info, "field 'img_Price_Info'", ImageView.class);
    target.edt_Shopname = Utils.findRequiredViewAsType(source, R.id.edt_shopname, "field 'edt_Shopname'", EditText.class);
    target.rel_Submit = Utils.findRequiredViewAsType(source, R.id.rel_submit, "field 'rel_Submit'", RelativeLayout.class);
    target.lin_Price_Info = Utils.findRequiredViewAsType(source, R.id.lin_price_info, "field 'lin_Price_Info'", LinearLayout.class);
    // Tv_distance starts with a capital letter while tv_Distance1 further down does not; each is
    // bound only to its own id.
    target.Tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'Tv_distance'", TextView.class);
    target.textDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.text_delivery_address, "field 'textDeliveryAddress'", TextView.class);
    target.textDeliveryName = Utils.findRequiredViewAsType(source, R.id.text_delivery_name, "field 'textDeliveryName'", TextView.class);
    target.textDeliveryPhone = Utils.findRequiredViewAsType(source, R.id.text_delivery_phone, "field 'textDeliveryPhone'", TextView.class);
    target.textReceiveName = Utils.findRequiredViewAsType(source, R.id.text_receive_name, "field 'textReceiveName'", TextView.class);
    target.textReceivePhone = Utils.findRequiredViewAsType(source, R.id.text_receive_phone, "field 'textReceivePhone'", TextView.class);
    target.text_Receive_Address = Utils.findRequiredViewAsType(source, R.id.text_receive_address, "field 'text_Receive_Address'", TextView.class);
    target.tv_Distance1 = Utils.findRequiredViewAsType(source, R.id.tv_distance1, "field 'tv_Distance1'", TextView.class);
    target.tv_Tprice = Utils.findRequiredViewAsType(source, R.id.tv_tprice, "field 'tv_Tprice'", TextView.class);
    target.img_Logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_Logo'", ImageView.class);
    // The id keeps its camel-case part, deliveryTimeQSJ, which must match the layout exactly.
    target.tv_DeliveryTimeQSJ = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTimeQSJ, "field 'tv_DeliveryTimeQSJ'", TextView.class);
    // Two input fields exist, edt_Shopname and edt_Remarks, so reading user text needs the right
    // one.
    target.edt_Remarks = Utils.findRequiredViewAsType(source, R.id.edt_remarks, "field 'edt_Remarks'", EditText.class);
    target.lin_Distribution = Utils.findRequiredViewAsType(source, R.id.lin_distribution, "field 'lin_Distribution'", LinearLayout.class);
    target.Tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'Tv_freight'", TextView.class);
    target.linDelivery = Utils.findRequiredViewAsType(source, R.id.lin_delivery, "field 'linDelivery'", LinearLayout.class);
    target.linReceive = Utils.findRequiredViewAsType(source, R.id.lin_receive, "field 'linReceive'", LinearLayout.class);
    target.tv_Coupon_des = Utils.findRequiredViewAsType(source, R.id.tv_coupon_des, "field 'tv_Coupon_des'", TextView.class);
    target.tv_Maxprice = Utils.findRequiredViewAsType(source, R.id.tv_maxprice, "field 'tv_Maxprice'", TextView.class);
    target.tv_Pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_Pay'", TextView.class);
    target.lin_Pickup_Time = Utils.findRequiredViewAsType(source, R.id.lin_pickup_time, "field 'lin_Pickup_Time'", LinearLayout.class);
    // The last required lookup; when it succeeds, every field of the fragment is non-null until
    // unbind.
    target.tv_Pickup_Time = Utils.findRequiredViewAsType(source, R.id.tv_pickup_time, "field 'tv_Pickup_Time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected, and any later access through them throws
    // NullPointerException.
    target.text_Delivery = null;
    target.lin_DeliveryAddress_Info = null;
    target.text_Receive = null;
    target.lin_ReceiveAddress_Info = null;
    target.lin_Coupon = null;
    target.text_Service_Clause = null;
    target.tv_Explain = null;
    target.img_Price_Info = null;
    target.edt_Shopname = null;
    target.rel_Submit = null;
    target.lin_Price_Info = null;
    target.Tv_distance = null;
    target.textDeliveryAddress = null;
    target.textDeliveryName = null;
    target.textDeliveryPhone = null;
    target.textReceiveName = null;
    target.textReceivePhone = null;
    target.text_Receive_Address = null;
    target.tv_Distance1 = null;
    target.tv_Tprice = null;
    target.img_Logo = null;
    target.tv_DeliveryTimeQSJ = null;
    target.edt_Remarks = null;
    target.lin_Distribution = null;
    target.Tv_freight = null;
    target.linDelivery = null;
    target.linReceive = null;
    target.tv_Coupon_des = null;
    target.tv_Maxprice = null;
    target.tv_Pay = null;
    target.lin_Pickup_Time = null;
    target.tv_Pickup_Time = null;

    // Once target is null, the guard above rejects further unbind calls.
    this.target = null;
  }
}
