/*
 * Looks up the four views TMainAct binds and stores them in its fields, failing with the named
 * field if an id is missing or has the wrong type. unbind clears those fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.norsalia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class TMainAct_ViewBinding<T extends TMainAct> implements Unbinder {
    protected T target;

    @UiThread
    public TMainAct_ViewBinding(T target, View source) {
        this.target = target;

        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
        target.radioMain = Utils.findRequiredViewAsType(source, R.id.radio_main, "field 'radioMain'", RadioButton.class);
        target.radioOrder = Utils.findRequiredViewAsType(source, R.id.radio_order, "field 'radioOrder'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran; throwing here keeps the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLl = null;
        target.radioMain = null;
        target.radioOrder = null;
        target.rg = null;

        this.target = null;
    }
}
