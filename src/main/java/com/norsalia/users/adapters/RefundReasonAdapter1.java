/*
 * Lists refund reasons as single-choice rows and keeps the chosen index, starting from the one
 * passed in. Each row shows its reason text and one of two icons: zfcg for the chosen index and
 * wxzq for the rest. A tap stores the row's adapter position and passes the reason's id to
 * OnReasonClick.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.RefundReasonResult;

import java.util.List;

/**
 * 退款原因单选列表，rows from item_reason_info. The tapped row becomes the chosen one and its id goes
 * to OnReasonClick; the caller redraws the list.
 */
public class RefundReasonAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<RefundReasonResult.ResultBean.ReasonBean> reasons;
    /**
     * Index of the chosen reason, -1 for none.
     */
    private int selectPos;
    private OnReasonClick onReasonClick;

    public RefundReasonAdapter1(Context context, List<RefundReasonResult.ResultBean.ReasonBean> reasons, int selectPos) {
        mInflater = LayoutInflater.from(context);
        this.reasons = reasons;
        this.selectPos = selectPos;
    }

    public void setOnReasonClick(OnReasonClick onReasonClick) {
        this.onReasonClick = onReasonClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReasonViewHolder(mInflater.inflate(R.layout.item_reason_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ReasonViewHolder viewHolder = (ReasonViewHolder) holder;
        final RefundReasonResult.ResultBean.ReasonBean reasonBean = reasons.get(position);
        viewHolder.tv_Reason.setText(reasonBean.getContent());
        // Only the row whose position equals selectPos gets the chosen icon, so a starting value
        // of -1, or an index past the end, marks no row.
        viewHolder.Img.setImageResource(position == selectPos ? R.drawable.zfcg : R.drawable.wxzq);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time. Storing it here does not redraw anything, so
                // the icons only change when the rows are bound again.
                selectPos = holder.getAdapterPosition();
                if (onReasonClick != null) {
                    // The id comes from the bean captured when this row was bound.
                    onReasonClick.click(reasonBean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return reasons != null ? reasons.size() : 0;
    }

    public interface OnReasonClick {
        void click(String id);
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_reason)
        TextView tv_Reason;
        @BindView(R.id.img)
        ImageView Img;

        ReasonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
