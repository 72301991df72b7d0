/*
 * Lists time slots for pickup or delivery, keeping the selection in each TimeBean rather than in
 * the adapter. A tap clears the flag on every bean in the list, sets it on the tapped one, redraws
 * all rows and then calls the listener. setData swaps in a new list and redraws. The freight label
 * depends on flag and on the string from setFreight, which does not redraw by itself.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.SendTimeListResult;

import java.util.List;

/**
 * 时间段列表：at most one time is selected (by the beans' selected flag). A tap selects the row and
 * reports its time and whether it is the fastest slot.
 */
public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The selected flags live on these beans, so setting them changes the bean objects the caller
     * passed in.
     */
    private List<SendTimeListResult.TimeBean> list;
    /**
     * 0: 取货时间, otherwise 送达时间, which also shows the freight ("-999": no freight).
     */
    private int flag;
    private String freight;
    private OnTimeClickListener listener;

    public TimeListAdapter(Context context, List<SendTimeListResult.TimeBean> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<SendTimeListResult.TimeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeHolder(inflater.inflate(R.layout.item_time_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final TimeHolder holder, int position) {
        final SendTimeListResult.TimeBean timeBean = list.get(position);
        holder.timeTv.setText(timeBean.getTime());
        // The freight row shows only when flag is not 0 and the freight is non-empty and not
        // "-999". For example, flag 1 with freight "5" shows 配送费, then the rmb_str string, then 5.
        if (flag != 0 && !TextUtils.isEmpty(freight) && !"-999".equals(freight)) {
            holder.freightTv.setVisibility(View.VISIBLE);
            holder.freightTv.setText("配送费" + context.getString(R.string.rmb_str) + freight);
        } else {
            holder.freightTv.setVisibility(View.GONE);
        }
        // The colour and the tick are both reset on each bind, because a recycled row may come
        // from a selected slot.
        if (timeBean.isSelected()) {
            holder.timeTv.setTextColor(ContextCompat.getColor(context, R.color.color_34AEFF));
            holder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            holder.timeTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.selectedIv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every bean first keeps at most one selected; tapping a second slot
                // unmarks the first.
                for (SendTimeListResult.TimeBean bean : list) {
                    bean.setSelected(false);
                }
                timeBean.setSelected(true);
                notifyDataSetChanged();
                if (listener != null) {
                    // isFastest is true only when the bean's value is exactly "1"; null or any
                    // other value gives false.
                    listener.onTimeClick(timeBean.getTime(), "1".equals(timeBean.getIsfastest()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.freight_tv)
        TextView freightTv;
        @BindView(R.id.time_selected_iv)
        ImageView selectedIv;

        TimeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            selectedIv.setImageResource(R.drawable.zfcg);
        }
    }

    public interface OnTimeClickListener {
        void onTimeClick(String time, boolean isFastest);
    }
}
