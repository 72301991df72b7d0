/*
 * Binds and releases the four view fields of CommitOrderActivityListAdapter.ActivityHolder.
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

public class CommitOrderActivityListAdapter$ActivityHolder_ViewBinding<T extends CommitOrderActivityListAdapter.ActivityHolder> implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Looks up each view by id in the source view and casts it to the field's type; ButterKnife's
     * required lookup throws if an id is missing.
     */
    @UiThread
    public CommitOrderActivityListAdapter$ActivityHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.iconTv = Utils.findRequiredViewAsType(source, R.id.icon_tv, "field 'iconTv'", ImageView.class);
        target.activityInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_info_tv, "field 'activityInfoTv'", TextView.class);
        target.activityDetailTv = Utils.findRequiredViewAsType(source, R.id.activity_detail_tv, "field 'activityDetailTv'", TextView.class);
        target.rule_tv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'rule_tv'", TextView.class);
    }

    /**
     * Clears the view fields so the holder no longer references them; a second call throws because
     * target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iconTv = null;
        target.activityInfoTv = null;
        target.activityDetailTv = null;
        target.rule_tv = null;

        this.target = null;
    }
}
