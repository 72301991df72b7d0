/*
 * Binds the ShopListViewHolder fields to views found by ID in an inflated row and clears them
 * again on unbind. ButterKnife.bind in the holder constructor creates this binding.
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

public class JifenListAdapter$ShopListViewHolder_ViewBinding<T extends JifenListAdapter.ShopListViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public JifenListAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from the row or the view has another type, so a
        // mismatched layout fails at bind time rather than at first use.
        target.jifenDesc = Utils.findRequiredViewAsType(source, R.id.jifen_desc, "field 'jifenDesc'", TextView.class);
        target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
        target.jifenNum = Utils.findRequiredViewAsType(source, R.id.jifen_num, "field 'jifenNum'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.jifenDesc = null;
        target.addTime = null;
        target.moreLayout = null;
        target.jifenNum = null;
        target.line = null;

        this.target = null;
    }
}
