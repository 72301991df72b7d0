// Replacement of chaychan ExpandableLinearLayout for this app: a vertical list that shows its first items and, under them, a line that shows or hides the rest.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the first defaultItemCount children and folds the rest behind a bottom text row, which
 * addItem and toggle keep at the end. The bottom row is one TextView with the arrow as a fixed
 * drawable, whereas the library's bottom row rotates its arrow image on each toggle.
 */
public class ExpandableLinearLayout extends LinearLayout {

    public interface OnStateChangeListener {
        void onStateChanged(boolean isExpanded);
    }

    private final int mDefaultItemCount;
    private final String mExpandText;
    private final String mHideText;
    private final boolean mUseDefaultBottom;
    private final TextView mBottom;
    private boolean mExpanded;
    private OnStateChangeListener mListener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout);
        mDefaultItemCount = ta.getInt(0, 2);
        float textSize = ta.getDimension(1, UIUtils.sp2px(context, 14));
        int textColor = ta.getColor(2, 0xFF666666);
        String expandText = ta.getString(3);
        String hideText = ta.getString(4);
        int arrow = ta.getResourceId(5, 0);
        mUseDefaultBottom = ta.getBoolean(6, true);
        ta.recycle();
        mExpandText = expandText != null ? expandText : "展开更多";
        mHideText = hideText != null ? hideText : "收起";
        mBottom = new TextView(context);
        mBottom.setGravity(Gravity.CENTER);
        mBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mBottom.setTextColor(textColor);
        mBottom.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mBottom.setPadding(0, padding, 0, padding);
        mBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private int getItemCount() {
        return getChildCount() - (mBottom.getParent() == this ? 1 : 0);
    }

    /** Adds the item last; past the first defaultItemCount items it shows only while expanded. */
    public void addItem(View view) {
        int count = getItemCount();
        view.setVisibility(count < mDefaultItemCount || mExpanded ? VISIBLE : GONE);
        addView(view, count);
        updateBottom();
    }

    public void toggle() {
        mExpanded = !mExpanded;
        for (int i = mDefaultItemCount; i < getItemCount(); i++) {
            getChildAt(i).setVisibility(mExpanded ? VISIBLE : GONE);
        }
        updateBottom();
        if (mListener != null) {
            mListener.onStateChanged(mExpanded);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /** The bottom line shows while there are hidden (or hideable) items. */
    private void updateBottom() {
        boolean show = mUseDefaultBottom && getItemCount() > mDefaultItemCount;
        if (show && mBottom.getParent() == null) {
            addView(mBottom);
        } else if (!show && mBottom.getParent() == this) {
            removeView(mBottom);
        }
        mBottom.setText(mExpanded ? mHideText : mExpandText);
    }
}
