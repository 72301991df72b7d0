/*
 * Binds the target's view fields to widgets found under a root view and later clears them. The
 * constructor resolves each resource id under source, checks the widget against the field's class,
 * and writes it directly into the target's field, so those fields must be visible from this
 * package. unbind walks the same fields, sets each to null, then drops its own reference to the
 * target. The expected order is one construction followed by at most one unbind, both on the UI
 * thread; a second unbind throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

/**
 * The type parameter lets a subclass of the activity reuse this binding; the bound guarantees
 * every field assigned below exists on T.
 */
public class BargainGroupOrderDetailAct_ViewBinding<T extends BargainGroupOrderDetailAct> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as the sign that bindings are
     * already cleared.
     */
    protected T target;

    /**
     * Reads the view hierarchy, so it belongs on the UI thread. If an id is missing under source,
     * or the view found is not an instance of the given class, the lookup throws
     * IllegalStateException and the constructor stops, leaving fields assigned before that point
     * set on the target.
     */
    @UiThread
    public BargainGroupOrderDetailAct_ViewBinding(T target, View source) {
        // Saved before the lookups so this object keeps the target for unbind; the views
        // themselves are stored on the target, not here.
        this.target = target;

        // The quoted text only names the field in the exception message when the lookup fails, for
        // example field 'backIv' when back_iv is absent.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // errorLayout is checked against the project class DefineErrorLayout, so the layout must
        // declare that type, or a subclass of it, at error_layout.
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_discounts_person = Utils.findRequiredViewAsType(source, R.id.tv_discounts_person, "field 'tv_discounts_person'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.shop_call_iv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shop_call_iv'", ImageView.class);
        target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
        target.goods_desc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goods_desc'", TextView.class);
        target.tv_pay_mode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tv_pay_mode'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
        target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        target.bargain_detail = Utils.findRequiredViewAsType(source, R.id.bargain_detail, "field 'bargain_detail'", TextView.class);
        target.bottom_btn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottom_btn'", TextView.class);
        target.rel_cancle = Utils.findRequiredViewAsType(source, R.id.rel_cancle, "field 'rel_cancle'", RelativeLayout.class);
        target.rel_pay = Utils.findRequiredViewAsType(source, R.id.rel_pay, "field 'rel_pay'", RelativeLayout.class);
        target.lin_bargain_info = Utils.findRequiredViewAsType(source, R.id.lin_bargain_info, "field 'lin_bargain_info'", LinearLayout.class);
        target.lin_goods = Utils.findRequiredViewAsType(source, R.id.lin_goods, "field 'lin_goods'", LinearLayout.class);
        target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
        target.lin_order_bottom = Utils.findRequiredViewAsType(source, R.id.lin_order_bottom, "field 'lin_order_bottom'", LinearLayout.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.tv_code_validity_time = Utils.findRequiredViewAsType(source, R.id.tv_code_validity_time, "field 'tv_code_validity_time'", TextView.class);
        target.tv_discounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tv_discounts'", TextView.class);
        target.lin_code = Utils.findRequiredViewAsType(source, R.id.lin_code, "field 'lin_code'", LinearLayout.class);
        target.lin_select_pay = Utils.findRequiredViewAsType(source, R.id.lin_select_pay, "field 'lin_select_pay'", LinearLayout.class);
        target.lin_pay_way = Utils.findRequiredViewAsType(source, R.id.lin_pay_way, "field 'lin_pay_way'", LinearLayout.class);
        target.lin_refund_info = Utils.findRequiredViewAsType(source, R.id.lin_refund_info, "field 'lin_refund_info'", LinearLayout.class);
        target.tv_refund_price = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tv_refund_price'", TextView.class);
        target.tv_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tv_refund_time'", TextView.class);
        target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
        target.tv_code_status = Utils.findRequiredViewAsType(source, R.id.tv_code_status, "field 'tv_code_status'", TextView.class);
        // The check is against RoundedImageView itself, so a plain ImageView under user_head_iv
        // would make the lookup throw.
        target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
        target.lin_progress = Utils.findRequiredViewAsType(source, R.id.lin_progress, "field 'lin_progress'", LinearLayout.class);
        // alipayCb and weixinCb are only looked up here; no group, checked state or listener is
        // set on them.
        target.alipayCb = Utils.findRequiredViewAsType(source, R.id.alipay_cb, "field 'alipayCb'", RadioButton.class);
        target.weixinCb = Utils.findRequiredViewAsType(source, R.id.weixin_cb, "field 'weixinCb'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor is nulled here, so after unbind the activity sees null
        // for every bound view and must not use them.
        target.backIv = null;
        target.titleTv = null;
        target.errorLayout = null;
        target.tv_status = null;
        target.tv_discounts_person = null;
        target.tv_phone = null;
        target.shop_name = null;
        target.tv_address = null;
        target.shop_call_iv = null;
        target.goods_name = null;
        target.goods_desc = null;
        target.tv_pay_mode = null;
        target.tv_goods_price = null;
        target.tv_discount_price = null;
        target.tv_pay_price = null;
        target.tv_order_number = null;
        target.tv_order_time = null;
        target.tv_count_down = null;
        target.bargain_detail = null;
        target.bottom_btn = null;
        target.rel_cancle = null;
        target.rel_pay = null;
        target.lin_bargain_info = null;
        target.lin_goods = null;
        target.lin_bottom = null;
        target.lin_order_bottom = null;
        target.tv_code = null;
        target.tv_code_validity_time = null;
        target.tv_discounts = null;
        target.lin_code = null;
        target.lin_select_pay = null;
        target.lin_pay_way = null;
        target.lin_refund_info = null;
        target.tv_refund_price = null;
        target.tv_refund_time = null;
        target.tv_refund_reason = null;
        target.tv_code_status = null;
        target.user_head_iv = null;
        target.lin_progress = null;
        target.alipayCb = null;
        target.weixinCb = null;

        // Cleared last, so the check above rejects any later call.
        this.target = null;
    }
}
