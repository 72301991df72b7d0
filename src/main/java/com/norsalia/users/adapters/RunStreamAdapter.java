/*
 * Shows the tracking steps of an errand order as a vertical list, where each row gives one track's
 * status description and status time. The list passed to the constructor is kept by reference, so
 * changes a caller makes to it show up once the adapter is notified. A null list gives an empty
 * view. Rows use one layout and a holder whose text views ButterKnife injects.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.RunOrderInfoBean;

import java.util.List;

/**
 * @ClassName: RunStreamAdapter
 * @Description:跑腿物流信息
 */
public class RunStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<RunOrderInfoBean.Result.LogisticsInfo.OrderTracks> mTOrderItemBeen;

    public RunStreamAdapter(Context context, List<RunOrderInfoBean.Result.LogisticsInfo.OrderTracks> tOrderItemBeen) {
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        mTOrderItemBeen = tOrderItemBeen;

    }

    /**
     * Returns the same list instance the adapter displays, not a copy.
     */
    public List<RunOrderInfoBean.Result.LogisticsInfo.OrderTracks> getmTOrderItemBeen() {
        return mTOrderItemBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tOrderItemView = mInfalter.inflate(R.layout.item_stream_info, parent, false);
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this holder type, so this check guards the cast.
        if (holder instanceof TOrderListViewHolder) {
            //普通类型的布局
            TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;
            RunOrderInfoBean.Result.LogisticsInfo.OrderTracks tOrderItemBean = mTOrderItemBeen.get(position);
            tOrderListViewHolder.Tv_stream_name.setText(tOrderItemBean.statusDescribe);
            tOrderListViewHolder.Tv_stream_time.setText(tOrderItemBean.statusTime);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not asked to index it.
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }

    /**
     * 普通View的ViewHolder
     */
    class TOrderListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stream_name)
        TextView Tv_stream_name;
        @BindView(R.id.stream_time)
        TextView Tv_stream_time;

        TOrderListViewHolder(View view) {
            super(view);
            // Fills both annotated TextView fields through the generated binding class before any
            // bind uses them.
            ButterKnife.bind(this, view);

        }
    }

}
