// Replacement of LoopView for this app: a wheel of text items on the framework's NumberPicker, reporting the item it settles on.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {

    private boolean mLoop = true;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> items) {
        // The shown values are cleared first, so the picker never holds more values than its range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(mLoop);
    }

    public void setCurrentPosition(int position) {
        setValue(position);
    }

    /** The first and last items no longer join up. */
    public void setNotLoop() {
        mLoop = false;
        setWrapSelectorWheel(false);
    }

    public void setListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }
}
