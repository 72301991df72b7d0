/*
 * Makes a radio button whose toggle, which a click calls, can also uncheck it. An unchecked button
 * becomes checked. A checked button inside a RadioGroup clears the whole group, so the group's
 * checked id becomes -1. A checked button anywhere else simply unchecks itself.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 可以再次点击取消选中的 RadioButton. Inside a RadioGroup the group is cleared, so the group forgets
 * the choice too.
 */
public class ToggleRadioButton extends AppCompatRadioButton {

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            setChecked(true);
        } else if (getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        } else {
            setChecked(false);
        }
    }
}
