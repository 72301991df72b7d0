/*
 * Shows the delivery days as a single-choice list: the selected day gets a white background and
 * the others a transparent one. The first day is selected on construction. A tap moves the
 * selection, updates the selected flags on the day beans, redraws the old and new rows, then tells
 * the OnDayClickListener which position was tapped. getSelectDay reports the current choice.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.SendTimeListResult;

import java.util.List;

public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.DayHolder>{
    private List<SendTimeListResult.DayBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the selected day, or -1 when nothing is selected; after construction this holds
     * only for an empty or null list.
     */
    private int selectPos=-1;
    public OnDayClickListener listener ;
    /**
     * Day, then week day inside full-width parentheses.
     */
    private String format = "%s（%s）";

    public DayListAdapter(Context context, List<SendTimeListResult.DayBean> list) {
        this.context = context;
        this.list = list;
        // Marks the first day selected in the caller's own bean list, so the caller sees the flag
        // too.
        if (list != null && list.size() >0) {
            list.get(0).setSelected(true);
            selectPos =0;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(inflater.inflate(R.layout.item_day_list,parent,false));
    }

    @Override
    public void onBindViewHolder(final DayHolder holder,final  int position) {
        SendTimeListResult.DayBean dayBean = list.get(position);
        holder.dayTv.setText(String.format(format,dayBean.getDay(),dayBean.getWeek()));
        // The background follows selectPos, not the bean's selected flag.
        if (selectPos == position){
            holder.dayTv.setBackgroundResource(R.color.white);
        } else {
            holder.dayTv.setBackgroundResource(R.color.transparent);
        }
        holder.dayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position even if rows moved since
                // binding; it is -1 for a row being removed, which chooseDay ignores but the
                // listener still receives.
                chooseDay(holder.getAdapterPosition());
                if (listener != null){
                    listener.onDayClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Clears the old selection before setting the new one and notifies both rows so they rebind
     * with the right background; tapping the selected day again just marks and redraws it again.
     */
    private void chooseDay(int newPosition) {
        if (newPosition != -1) {
            if (selectPos != -1) {
                list.get(selectPos).setSelected(false);
                notifyItemChanged(selectPos);
            }
            list.get(newPosition).setSelected(true);
            notifyItemChanged(newPosition);
            selectPos = newPosition;
        }
    }

    public int getSelectDay() {
        return selectPos;
    }

    static class DayHolder extends RecyclerView.ViewHolder{
        TextView dayTv;
        public DayHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, since the whole item view is cast
            // to one.
            dayTv = (TextView) itemView;
        }
    }

    public interface OnDayClickListener{
        void onDayClick(int position);
    }

    public void setListener(OnDayClickListener listener) {
        this.listener = listener;
    }
 }
