/*
 * Connects the five view fields of CouponListDialog to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

@SuppressWarnings("unchecked")
public class CouponListDialog_ViewBinding<T extends CouponListDialog> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws an exception if the id is absent or the view has another type, so the
     * layout must contain all five.
     */
    @UiThread
    public CouponListDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.jfFlagTv = Utils.findRequiredViewAsType(source, R.id.jf_flag_tv, "field 'jfFlagTv'", TextView.class);
        target.scoreTipTv = Utils.findRequiredViewAsType(source, R.id.score_tip_tv, "field 'scoreTipTv'", TextView.class);
        target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
        target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
        target.jfLl = Utils.findRequiredViewAsType(source, R.id.jf_ll, "field 'jfLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one sets target to null after clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.jfFlagTv = null;
        target.scoreTipTv = null;
        target.couponRv = null;
        target.sureTv = null;
        target.jfLl = null;

        this.target = null;
    }
}
