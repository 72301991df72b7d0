/*
 * Binds the coupon row's two price texts, claim text and container layout to the fields of a
 * WQuanAdpater.ViewHolder and clears them on unbind. The constructor looks each view up by id in
 * the row, unbind nulls the same fields, and a binding can be unbound only once.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class WQuanAdpater$ViewHolder_ViewBinding<T extends WQuanAdpater.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WQuanAdpater$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view of the stated type under that id; the quoted field name
        // appears in the error when it is missing.
        target.thresholdAmount_tv = Utils.findRequiredViewAsType(source, R.id.thresholdAmount_tv, "field 'thresholdAmount_tv'", TextView.class);
        target.get_tv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'get_tv'", TextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
        target.quan_ll = Utils.findRequiredViewAsType(source, R.id.quan_ll, "field 'quan_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Null here means unbind already ran, so a repeat call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.thresholdAmount_tv = null;
        target.get_tv = null;
        target.price_tv = null;
        target.quan_ll = null;

        // Released after the holder's fields so neither the holder's views nor the holder stay
        // referenced.
        this.target = null;
    }
}
