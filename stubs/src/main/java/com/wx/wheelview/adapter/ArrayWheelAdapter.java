// Replacement of wx WheelView 1.3 for this app: shows each item of a WheelView's data as a line of text.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item of a wheel's list as a centred, single-line TextView of the given row height,
 * with String.valueOf as its text.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mList = new ArrayList<>();
    private int mItemHeight;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    /** Called by the WheelView with its data and row height. */
    public void setData(List<T> list, int itemHeight) {
        mList = list;
        mItemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        view.setText(String.valueOf(mList.get(position)));
        return view;
    }
}
