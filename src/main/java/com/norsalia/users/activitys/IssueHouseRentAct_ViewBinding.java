/*
 * Connects IssueHouseRentAct's four view fields to views found by id in the given layout, and
 * clears them again on unbind. The constructor fails through Butterknife's required-view lookup if
 * an id is missing or its view has the wrong type. unbind nulls all four fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.FlowLayout;

public class IssueHouseRentAct_ViewBinding<T extends IssueHouseRentAct> implements Unbinder {
    protected T target;

    @UiThread
    public IssueHouseRentAct_ViewBinding(T target, View source) {
        this.target = target;

        target.pay_flowll = Utils.findRequiredViewAsType(source, R.id.pay_flowll, "field 'pay_flowll'", FlowLayout.class);
        target.pay_tv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'pay_tv'", TextView.class);
        target.house_flowll = Utils.findRequiredViewAsType(source, R.id.house_flowll, "field 'house_flowll'", FlowLayout.class);
        target.house_tv = Utils.findRequiredViewAsType(source, R.id.house_tv, "field 'house_tv'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pay_flowll = null;
        target.pay_tv = null;
        target.house_flowll = null;
        target.house_tv = null;

        this.target = null;
    }
}
