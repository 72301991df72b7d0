/*
 * Gives every RecyclerView item the same gap to its right and below. Only those two offsets are
 * set; left and top stay at the zero RecyclerView starts from, so the first column and row sit
 * against the edges.
 */
package com.norsalia.users.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每个 item 的右边和下边留出相同的间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
