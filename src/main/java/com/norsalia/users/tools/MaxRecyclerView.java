/*
 * Lets a RecyclerView grow to the height of all its items: onMeasure swaps the offered height for
 * a near-unbounded AT_MOST limit and passes the width on unchanged.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 显示全部条目的RecyclerView（放在ScrollView里时不再只显示一屏）
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size must fit in the lower 30;
        // Integer.MAX_VALUE >> 2 is the largest value that does.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
