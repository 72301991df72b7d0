/*
 * Treats every RadioButton found in views passed to addView, searching nested groups recursively,
 * as one single-choice group. The checked button is tracked by id in mCheckedId. Unchecking the
 * previous button goes through setCheckedStateForView, which raises mProtectFromCheckedChange so
 * the change does not re-enter mChildListener. User taps reach setCheckedId through
 * mChildListener, and programmatic choices reach it through check or setCheckWithoutNotif.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 支持多层嵌套的 RadioGroup：RadioButtons anywhere inside it (for example in a FlowLayout that is
 * added to it) form one single-choice group.
 */
public class MultiRadioGroup extends RadioGroup {
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored; only the newly checked button drives the change.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId(), true);
        }
    };

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Attaching after super.addView lets mChildListener replace any listener set on the button
        // while it was being added.
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            // Buttons without an id get a generated one, because the checked state is stored and
            // found again by id.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            if (((RadioButton) view).isChecked()) {
                // A button that arrives already checked becomes the current choice and unchecks
                // the previous one, without notifying.
                setCheckedId(view.getId(), false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id, boolean notify) {
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            setCheckedStateForView(mCheckedId, false);
        }
        mCheckedId = id;
        if (notify && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    @Override
    public void check(int id) {
        // Re-checking the current id does nothing and does not notify. NO_ID clears the choice and
        // notifies with NO_ID.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id, true);
    }

    /**
     * Checks the button without telling the listener.
     */
    public void setCheckWithoutNotif(int id) {
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        // Unlike check, this updates even when the id is already current.
        setCheckedId(id, false);
    }

    @Override
    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    /**
     * The listener is the nested interface and receives this group typed as MultiRadioGroup.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }
}
