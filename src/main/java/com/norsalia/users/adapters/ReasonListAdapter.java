/*
 * Shows a single-choice list of reasons, each row with the reason's text and an image that
 * reflects its selection. Selection is held in each item's state field, with 1 marking the chosen
 * item and 0 the rest. Tapping a row resets every item to 0, sets the tapped one to 1, redraws the
 * whole list and passes the item's id to the registered listener. The list passed in is used and
 * changed in place, so the caller's list also holds the new state values.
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
import com.norsalia.users.beans.CustomerServiceResultBean;

import java.util.List;

public class ReasonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;

    List<CustomerServiceResultBean.Result.ResultList> reasons;

    public ReasonListAdapter(Context context, List<CustomerServiceResultBean.Result.ResultList> reasons) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        this.reasons = reasons;
    }

    /**
     * Returns the same live list, so its state fields show the current selection.
     */
    public List<CustomerServiceResultBean.Result.ResultList> getmTOrderItemBeen() {
        return reasons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View tOrderItemView = mInfalter.inflate(R.layout.item_reason_info, parent, false);
        return new TOrderListViewHolder(tOrderItemView);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TOrderListViewHolder) {
            TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;
            final CustomerServiceResultBean.Result.ResultList reasonItemBean = reasons.get(position);
            tOrderListViewHolder.tv_Reason.setText(reasonItemBean.content);
            // Only state 1 gets the zfcg image; any other value, 0 included, gets wxzq.
            if (reasonItemBean.state == 1) {
                tOrderListViewHolder.Img.setImageResource(R.drawable.zfcg);
            } else {
                tOrderListViewHolder.Img.setImageResource(R.drawable.wxzq);
            }
            tOrderListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every item first keeps at most one selected. Tapping the third of
                    // three items leaves states 0, 0, 1.
                    for (CustomerServiceResultBean.Result.ResultList cancelOrderItemBean : reasons) {
                        cancelOrderItemBean.state = 0;
                    }
                    reasonItemBean.state = 1;
                    // A full refresh is needed because the previously selected row must change its
                    // image too, not just the tapped one.
                    notifyDataSetChanged();
                    // The id is reported after the states change, so a listener reading the list
                    // already sees the new selection.
                    if (getOnItemOrderClickListener() != null) {
                        getOnItemOrderClickListener().onClick(reasonItemBean.id);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return reasons != null ? reasons.size() : 0;
    }

    class TOrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_reason)
        TextView tv_Reason;
        @BindView(R.id.img)
        ImageView Img;

        TOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemOrderClickListener {
        void onClick(String id);

    }

    private OnItemOrderClickListener onItemOrderClickListener;


    public OnItemOrderClickListener getOnItemOrderClickListener() {
        return onItemOrderClickListener;
    }

    public void setOnItemOrderClickListener(OnItemOrderClickListener onItemOrderClickListener) {
        this.onItemOrderClickListener = onItemOrderClickListener;
    }
}
