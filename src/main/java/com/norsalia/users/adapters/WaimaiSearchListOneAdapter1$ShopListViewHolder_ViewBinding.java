/*
 * Binds one shop-list row holder to its views. The constructor looks up each view by resource id
 * in the row's root view and stores it in the matching field of the holder. `unbind` sets every
 * one of those fields back to null and then drops its own reference to the holder. After that, a
 * second `unbind` fails rather than running again silently.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

public class WaimaiSearchListOneAdapter1$ShopListViewHolder_ViewBinding<T extends WaimaiSearchListOneAdapter1.ShopListViewHolder> implements Unbinder {
    /**
     * The holder whose fields get filled in. It is set to null by `unbind`, and that null is what
     * marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public WaimaiSearchListOneAdapter1$ShopListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // `Utils.findRequiredViewAsType` throws if the id is absent from the source view or the
        // view is not of the given class, and the quoted field name goes into that error. So the
        // row layout must contain every id below, each with the class it is cast to.
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
        target.businessStateTv = Utils.findRequiredViewAsType(source, R.id.business_state_tv, "field 'businessStateTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
        target.ratingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTv'", TextView.class);
        target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
        target.serviceDescTv = Utils.findRequiredViewAsType(source, R.id.service_desc_tv, "field 'serviceDescTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
        target.shopcartNumTv = Utils.findRequiredViewAsType(source, R.id.shopcart_num_tv, "field 'shopcartNumTv'", TextView.class);
        target.newShopTv = Utils.findRequiredViewAsType(source, R.id.newshop_tv, "field 'newShopTv'", TextView.class);
        target.sloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'sloganTv'", TextView.class);
        target.ptps_tv = Utils.findRequiredViewAsType(source, R.id.ptps_tv, "field 'ptps_tv'", TextView.class);
        target.dispatchTime = Utils.findRequiredViewAsType(source, R.id.dispatchTime, "field 'dispatchTime'", TextView.class);
        target.activityFbl = Utils.findRequiredViewAsType(source, R.id.activity_fbl, "field 'activityFbl'", FlexboxLayout.class);
        target.shopTypeName = Utils.findRequiredViewAsType(source, R.id.shoptype_name, "field 'shopTypeName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeat call: the first `unbind` nulls `this.target` at the end, so a
        // second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases each view reference so the holder no longer keeps the row's views reachable
        // through these fields.
        target.roundedImageView = null;
        target.businessStateTv = null;
        target.nameTv = null;
        target.scoreRb = null;
        target.ratingTv = null;
        target.saleNumTv = null;
        target.serviceDescTv = null;
        target.distanceTv = null;
        target.shopcartNumTv = null;
        target.newShopTv = null;
        target.sloganTv = null;
        target.ptps_tv = null;
        target.dispatchTime = null;
        target.activityFbl = null;
        target.shopTypeName = null;

        // Cleared last, after the fields are nulled, so that the null check above only trips once
        // the whole release has run.
        this.target = null;
    }
}
