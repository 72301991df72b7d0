/*
 * getItemOffsets reserves a gap of dividerHeight px after items, and onDraw paints a rectangle
 * into that same gap. Both must agree on which items are skipped and on which side the gap lies.
 * Any orientation value other than LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.norsalia.users.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：a line of the given color and thickness (px) after every item but the last, below it
 * for a vertical list and to its right for a horizontal one.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int dividerHeight;
    private Paint paint;

    public ItemDecoration(int orientation, int color, int dividerHeight) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position and the last item get no gap, so no line follows the end
        // of the list.
        if (position < 0 || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn only for items on screen. onDraw
        // paints before the items, so an item that overlaps the gap covers the line.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This uses the same skip rule as getItemOffsets, so no line is painted where no gap
            // was reserved.
            if (position < 0 || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin, where the reserved offset
                // begins, and spans the list's width inside its padding.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
