/*
 * Vertical LinearLayout. The orientation is set after the superclass constructor, so any
 * orientation given in XML is overridden.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 优惠券和套餐的容器，竖直排列其中的条目。
 */
public class ExpandDiscountLayout extends LinearLayout {

    public ExpandDiscountLayout(Context context) {
        this(context, null);
    }

    public ExpandDiscountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
