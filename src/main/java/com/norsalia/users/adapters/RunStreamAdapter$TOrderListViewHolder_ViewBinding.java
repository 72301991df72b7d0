/*
 * Wires the two text views of a run-stream list row into the holder's fields and clears them on
 * unbind, so the fields can be used between construction and the single unbind call.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class RunStreamAdapter$TOrderListViewHolder_ViewBinding<T extends RunStreamAdapter.TOrderListViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RunStreamAdapter$TOrderListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the row layout lacks the id or the view found
        // is not a TextView.
        target.Tv_stream_name = Utils.findRequiredViewAsType(source, R.id.stream_name, "field 'Tv_stream_name'", TextView.class);
        target.Tv_stream_time = Utils.findRequiredViewAsType(source, R.id.stream_time, "field 'Tv_stream_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already nulled and throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.Tv_stream_name = null;
        target.Tv_stream_time = null;

        this.target = null;
    }
}
