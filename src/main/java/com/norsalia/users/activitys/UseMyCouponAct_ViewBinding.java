/*
 * Connects UseMyCouponAct's seven view fields to views found by id in a source view, and clears
 * them on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if
 * the view is missing or of another type. unbind nulls the same fields and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class UseMyCouponAct_ViewBinding<T extends UseMyCouponAct> implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public UseMyCouponAct_ViewBinding(T target, View source) {
        this.target = target;

        target.back_Iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_Iv'", ImageView.class);
        target.back_Tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_Tv'", TextView.class);
        target.title_Tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_Tv'", TextView.class);
        target.right_Iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_Iv'", ImageView.class);
        target.img_Xz = Utils.findRequiredViewAsType(source, R.id.img_xz, "field 'img_Xz'", ImageView.class);
        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so the null check and the clearing act on the same
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back_Iv = null;
        target.back_Tv = null;
        target.title_Tv = null;
        target.right_Iv = null;
        target.img_Xz = null;
        target.orderList = null;
        target.errorLayout = null;

        this.target = null;
    }
}
