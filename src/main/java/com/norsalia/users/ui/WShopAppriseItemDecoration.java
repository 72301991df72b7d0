/*
 * Adds space below RecyclerView items: none under the last item, 1 pixel under the first, and 10dp
 * under every other item.
 */
package com.norsalia.users.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsalia.users.tools.Tools;

public class WShopAppriseItemDecoration extends RecyclerView.ItemDecoration{

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int itemCount = state.getItemCount();
		int childLayoutPosition = parent.getChildLayoutPosition(view);
		// Views with no layout position yet (-1) keep the offsets already in outRect. With a
		// single item, position 0 is also itemCount - 1, so that item gets no gap.
		if (childLayoutPosition>=0) {
			if (childLayoutPosition==itemCount-1){
				outRect.set(0, 0, 0, 0);
			}else if (childLayoutPosition==0){
				outRect.set(0, 0, 0, 1);
			}else {
				//		设置item距离RecycleView  的间距
				outRect.set(0, 0, 0, Tools.dp2px(parent.getContext(), 10));
			}
		}

	}

}
