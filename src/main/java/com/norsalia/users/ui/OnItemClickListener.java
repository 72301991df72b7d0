package com.norsalia.users.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表点击回调：the list, the clicked row, the row's data and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);
}
