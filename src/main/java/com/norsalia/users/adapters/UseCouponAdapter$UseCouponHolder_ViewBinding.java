/*
 * Binds the views of one coupon holder. The constructor looks up seven views by resource id and
 * stores each one in the holder's matching field. unbind clears those fields and the holder
 * reference, and it may run only once.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class UseCouponAdapter$UseCouponHolder_ViewBinding<T extends UseCouponAdapter.UseCouponHolder> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public UseCouponAdapter$UseCouponHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view has another class. The quoted text
        // names the field in that error.
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        target.upUseTv = Utils.findRequiredViewAsType(source, R.id.up_use_tv, "field 'upUseTv'", TextView.class);
        target.couponNameTv = Utils.findRequiredViewAsType(source, R.id.coupon_name_tv, "field 'couponNameTv'", TextView.class);
        target.couponDateTv = Utils.findRequiredViewAsType(source, R.id.coupon_date_tv, "field 'couponDateTv'", TextView.class);
        target.useUserTv = Utils.findRequiredViewAsType(source, R.id.use_user_tv, "field 'useUserTv'", TextView.class);
        target.checkIv = Utils.findRequiredViewAsType(source, R.id.checkIv, "field 'checkIv'", ImageView.class);
        target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.moneyTv = null;
        target.upUseTv = null;
        target.couponNameTv = null;
        target.couponDateTv = null;
        target.useUserTv = null;
        target.checkIv = null;
        target.reasonTv = null;

        this.target = null;
    }
}
