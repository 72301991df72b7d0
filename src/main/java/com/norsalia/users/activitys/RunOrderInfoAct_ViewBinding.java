/*
 * Copies the views of an order-detail layout into fields of the activity given as target, and
 * later clears them. The constructor searches the source view for each resource id, checks the
 * view against the declared class and stores it in the matching field. unbind sets every one of
 * those fields back to null and then drops its own reference. The constructor must run before
 * unbind, and unbind works only once: a second call finds the reference already null and throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.norsalia.users.R;
import com.norsalia.users.ui.CountTimerTextView;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.MapContainer;

/**
 * T is bounded to RunOrderInfoAct so every assignment below can write straight into that
 * activity's fields, which therefore must not be private.
 */
public class RunOrderInfoAct_ViewBinding<T extends RunOrderInfoAct> implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null means the bindings have been cleared, and
   * unbind uses that as its guard.
   */
  protected T target;

  /**
   * Runs on the main thread because it touches views. Every lookup is required, so a layout that
   * lacks any of these ids, or holds a view of another class under one, stops binding with an
   * exception at that lookup rather than leaving a null field.
   */
  @UiThread
  public RunOrderInfoAct_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message when the lookup fails; it has no
    // effect on which view is found.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.right_Iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_Iv'", ImageView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.lin_Order_Info = Utils.findRequiredViewAsType(source, R.id.lin_order_info, "field 'lin_Order_Info'", LinearLayout.class);
    target.lin_Auto_Cancel = Utils.findRequiredViewAsType(source, R.id.lin_auto_cancel, "field 'lin_Auto_Cancel'", LinearLayout.class);
    target.Rel_Pay = Utils.findRequiredViewAsType(source, R.id.rel_pay, "field 'Rel_Pay'", RelativeLayout.class);
    target.Tv_Cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'Tv_Cancel'", TextView.class);
    target.Tv_Status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'Tv_Status'", TextView.class);
    target.Tv_Order_Status_Info = Utils.findRequiredViewAsType(source, R.id.tv_order_status_info, "field 'Tv_Order_Status_Info'", TextView.class);
    target.lin_distributor_info = Utils.findRequiredViewAsType(source, R.id.lin_distributor_info, "field 'lin_distributor_info'", LinearLayout.class);
    target.Rel_Distributor_Phone = Utils.findRequiredViewAsType(source, R.id.rel_distributor_phone, "field 'Rel_Distributor_Phone'", RelativeLayout.class);
    target.Lin_Discount = Utils.findRequiredViewAsType(source, R.id.lin_discount, "field 'Lin_Discount'", LinearLayout.class);
    target.Lin_Payment_Method = Utils.findRequiredViewAsType(source, R.id.lin_payment_method, "field 'Lin_Payment_Method'", LinearLayout.class);
    target.Lin_pay_number = Utils.findRequiredViewAsType(source, R.id.lin_pay_number, "field 'Lin_pay_number'", LinearLayout.class);
    target.Lin_Logistics_Number = Utils.findRequiredViewAsType(source, R.id.lin_logistics_number, "field 'Lin_Logistics_Number'", LinearLayout.class);
    target.Rel_Cancel = Utils.findRequiredViewAsType(source, R.id.rel_cancel, "field 'Rel_Cancel'", RelativeLayout.class);
    target.Lin_No_Refund = Utils.findRequiredViewAsType(source, R.id.lin_no_refund, "field 'Lin_No_Refund'", LinearLayout.class);
    target.Lin_Bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'Lin_Bottom'", LinearLayout.class);
    target.Tv_Bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'Tv_Bottom'", TextView.class);
    target.Tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'Tv_order_time'", TextView.class);
    // Field and id names follow different patterns here (Tv_ fields on text_ ids), so renaming one
    // of these ids in the layout means editing this line by hand rather than following the field
    // name.
    target.Tv_delivery_address = Utils.findRequiredViewAsType(source, R.id.text_delivery_address, "field 'Tv_delivery_address'", TextView.class);
    target.Tv_delivery_name = Utils.findRequiredViewAsType(source, R.id.text_delivery_name, "field 'Tv_delivery_name'", TextView.class);
    target.Tv_delivery_phone = Utils.findRequiredViewAsType(source, R.id.text_delivery_phone, "field 'Tv_delivery_phone'", TextView.class);
    target.Tv_receive_address = Utils.findRequiredViewAsType(source, R.id.text_receive_address, "field 'Tv_receive_address'", TextView.class);
    target.Tv_receive_name = Utils.findRequiredViewAsType(source, R.id.text_receive_name, "field 'Tv_receive_name'", TextView.class);
    target.Tv_receive_phone = Utils.findRequiredViewAsType(source, R.id.text_receive_phone, "field 'Tv_receive_phone'", TextView.class);
    target.Tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'Tv_distance'", TextView.class);
    target.Tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'Tv_price'", TextView.class);
    target.Tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'Tv_pay_price'", TextView.class);
    target.Tv_requiredTime = Utils.findRequiredViewAsType(source, R.id.tv_requiredTime, "field 'Tv_requiredTime'", TextView.class);
    target.Tv_goodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'Tv_goodName'", TextView.class);
    target.Tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'Tv_remark'", TextView.class);
    target.Tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'Tv_orderNo'", TextView.class);
    target.Tv_outTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_outTradeNo, "field 'Tv_outTradeNo'", TextView.class);
    target.Tv_payMethod = Utils.findRequiredViewAsType(source, R.id.tv_payMethod, "field 'Tv_payMethod'", TextView.class);
    target.Tv_distributor_name = Utils.findRequiredViewAsType(source, R.id.tv_distributor_name, "field 'Tv_distributor_name'", TextView.class);
    // Typed as CountTimerTextView, not TextView, so the view under tv_pay_time in the layout must
    // be that class or a subclass, otherwise the type check fails.
    target.Tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'Tv_pay_time'", CountTimerTextView.class);
    target.Tv_dispatchCode = Utils.findRequiredViewAsType(source, R.id.tv_dispatchCode, "field 'Tv_dispatchCode'", TextView.class);
    target.Rel_rec = Utils.findRequiredViewAsType(source, R.id.rel_rec, "field 'Rel_rec'", RelativeLayout.class);
    target.Rel_send = Utils.findRequiredViewAsType(source, R.id.rel_send, "field 'Rel_send'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.img_Share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_Share'", ImageView.class);
    target.tv_EstimatePrice = Utils.findRequiredViewAsType(source, R.id.tv_estimatePrice, "field 'tv_EstimatePrice'", TextView.class);
    target.lin_EstimatePrice = Utils.findRequiredViewAsType(source, R.id.lin_estimatePrice, "field 'lin_EstimatePrice'", LinearLayout.class);
    target.rel_Type = Utils.findRequiredViewAsType(source, R.id.rel_type, "field 'rel_Type'", RelativeLayout.class);
    target.tv_Type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_Type'", TextView.class);
    target.tv_Goodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tv_Goodsname'", TextView.class);
    target.tv_Discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_Discount'", TextView.class);
    // The map view and its container are bound like any other view; nothing here starts or stops
    // the map, so the activity must drive the map's lifecycle itself.
    target.psyMv = Utils.findRequiredViewAsType(source, R.id.psy_mv, "field 'psyMv'", MapView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the null check and all the clears below work on one reference.
    T target = this.target;
    // Guards against a second unbind: after the first call the field is null, and this throws
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here so the activity keeps no views after
    // teardown. A field added to the constructor needs a matching line in this list, or it will
    // still point at the old view after unbind.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.right_Iv = null;
    target.errorLayout = null;
    target.lin_Order_Info = null;
    target.lin_Auto_Cancel = null;
    target.Rel_Pay = null;
    target.Tv_Cancel = null;
    target.Tv_Status = null;
    target.Tv_Order_Status_Info = null;
    target.lin_distributor_info = null;
    target.Rel_Distributor_Phone = null;
    target.Lin_Discount = null;
    target.Lin_Payment_Method = null;
    target.Lin_pay_number = null;
    target.Lin_Logistics_Number = null;
    target.Rel_Cancel = null;
    target.Lin_No_Refund = null;
    target.Lin_Bottom = null;
    target.Tv_Bottom = null;
    target.Tv_order_time = null;
    target.Tv_delivery_address = null;
    target.Tv_delivery_name = null;
    target.Tv_delivery_phone = null;
    target.Tv_receive_address = null;
    target.Tv_receive_name = null;
    target.Tv_receive_phone = null;
    target.Tv_distance = null;
    target.Tv_price = null;
    target.Tv_pay_price = null;
    target.Tv_requiredTime = null;
    target.Tv_goodName = null;
    target.Tv_remark = null;
    target.Tv_orderNo = null;
    target.Tv_outTradeNo = null;
    target.Tv_payMethod = null;
    target.Tv_distributor_name = null;
    target.Tv_pay_time = null;
    target.Tv_dispatchCode = null;
    target.Rel_rec = null;
    target.Rel_send = null;
    target.recyclerview = null;
    target.img_Share = null;
    target.tv_EstimatePrice = null;
    target.lin_EstimatePrice = null;
    target.rel_Type = null;
    target.tv_Type = null;
    target.tv_Goodsname = null;
    target.tv_Discount = null;
    // Any map teardown that needs psyMv has to happen before unbind, since the field is null from
    // here on.
    target.psyMv = null;
    target.mapContainer = null;
    target.contentSv = null;

    // Cleared last, after all fields, so the binding stops referring to the activity and any later
    // unbind hits the guard above.
    this.target = null;
  }
}
