/*
 * Binds the fields of the submit activity to views under a root view, and clears them again in
 * unbind. Each lookup resolves an id, checks the view against the field's class and assigns it
 * into the target; unbind nulls the same fields and then its own target reference. Construction
 * comes first and unbind may run once; calling unbind again throws.
 */
package com.norsalia.users.activitys;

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

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

/**
 * Generic over subclasses of the activity; the bound lets the constructor assign fields that T
 * inherits.
 */
public class BargainGroupOrderSubmitAct_ViewBinding<T extends BargainGroupOrderSubmitAct> implements Unbinder {
    /**
     * Doubles as the bound/cleared flag: unbind checks it for null before doing anything.
     */
    protected T target;

    /**
     * Must run on the UI thread. The first id that is missing under source or holds a view of
     * another class ends construction with IllegalStateException, and fields assigned before it
     * stay set.
     */
    @UiThread
    public BargainGroupOrderSubmitAct_ViewBinding(T target, View source) {
        // Kept so unbind can later reach the same target; only the reference lives here.
        this.target = target;

        // The quoted string only feeds the failure message naming the field.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.tv_discount_price1 = Utils.findRequiredViewAsType(source, R.id.tv_discount_price1, "field 'tv_discount_price1'", TextView.class);
        target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
        target.tv_shopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
        target.lin_pay_weixin = Utils.findRequiredViewAsType(source, R.id.lin_pay_weixin, "field 'lin_pay_weixin'", LinearLayout.class);
        target.lin_pay_zfb = Utils.findRequiredViewAsType(source, R.id.lin_pay_zfb, "field 'lin_pay_zfb'", LinearLayout.class);
        target.img_pay_weixin = Utils.findRequiredViewAsType(source, R.id.img_pay_weixin, "field 'img_pay_weixin'", ImageView.class);
        target.img_pay_zfb = Utils.findRequiredViewAsType(source, R.id.img_pay_zfb, "field 'img_pay_zfb'", ImageView.class);
        target.lin_name = Utils.findRequiredViewAsType(source, R.id.lin_name, "field 'lin_name'", LinearLayout.class);
        // et_name and et_phone are EditText, so these lookups fail if the layout uses a plain
        // TextView at those ids.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.lin_phone = Utils.findRequiredViewAsType(source, R.id.lin_phone, "field 'lin_phone'", LinearLayout.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        // rel_submit is bound as a RelativeLayout, the only such widget in this binding.
        target.rel_submit = Utils.findRequiredViewAsType(source, R.id.rel_submit, "field 'rel_submit'", RelativeLayout.class);
        target.shop_call_iv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shop_call_iv'", ImageView.class);
        target.lin_shop = Utils.findRequiredViewAsType(source, R.id.lin_shop, "field 'lin_shop'", LinearLayout.class);
        target.tv_cnee_name = Utils.findRequiredViewAsType(source, R.id.tv_cnee_name, "field 'tv_cnee_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.lin_discount_info = Utils.findRequiredViewAsType(source, R.id.lin_discount_info, "field 'lin_discount_info'", LinearLayout.class);
        // Checked against the library class RoundedImageView, not ImageView.
        target.user_head_iv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'user_head_iv'", RoundedImageView.class);
        target.lin_yh_price = Utils.findRequiredViewAsType(source, R.id.lin_yh_price, "field 'lin_yh_price'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls exactly the fields assigned in the constructor; after this, the activity reads
        // null from each of them.
        target.back_iv = null;
        target.back_tv = null;
        target.title_tv = null;
        target.tv_address = null;
        target.tv_goods = null;
        target.tv_price = null;
        target.tv_discount_price = null;
        target.tv_goods_price = null;
        target.tv_discount_price1 = null;
        target.tv_pay_price = null;
        target.tv_shopname = null;
        target.lin_pay_weixin = null;
        target.lin_pay_zfb = null;
        target.img_pay_weixin = null;
        target.img_pay_zfb = null;
        target.lin_name = null;
        target.et_name = null;
        target.lin_phone = null;
        target.et_phone = null;
        target.rel_submit = null;
        target.shop_call_iv = null;
        target.lin_shop = null;
        target.tv_cnee_name = null;
        target.tv_phone = null;
        target.lin_discount_info = null;
        target.user_head_iv = null;
        target.lin_yh_price = null;

        // Reset last so that any further unbind hits the check above.
        this.target = null;
    }
}
