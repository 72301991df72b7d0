/*
 * Lists price tiers in a RecyclerView, one comma-separated string per row. Each string is split
 * into a distance part and a price part. A string containing "-" anywhere is shown as a surcharge
 * for distance beyond the first part, and any other string as a flat price up to that distance.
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

import java.util.List;

public class RunPriceInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The local array in onBindViewHolder shadows this name, which is why the list is read through
     * this.arr.
     */
    private List<String> arr;

    public RunPriceInfoAdapter(Context context, List<String> list) {
        super();
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        this.arr = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tOrderItemView = mInfalter.inflate(R.layout.item_price_info, parent, false);
        // 创建viewholder
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TOrderListViewHolder) {
            TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;
            String result = this.arr.get(position);
            // For "3,8" this gives 3公里及以内 and 收费8元. Without a comma, split returns the whole
            // string as arr[0], so reading arr[1] throws and the catch below prints the whole
            // string as the price. A null entry fails at split, outside any catch.
            String[] arr = result.split(",");
            if (result.indexOf("-") != -1){
                try {
                    tOrderListViewHolder.Tv_distance.setText(arr[0] + "公里的超出部分");
                } catch (Exception ex) {
                }
                try {
                    tOrderListViewHolder.Tv_price.setText("收费+" + arr[1] + "元");

                } catch (Exception ex) {
                    // Falls back to the unsplit string, so "5-" shows 收费+5-元.
                    tOrderListViewHolder.Tv_price.setText("收费+" + result + "元");
                }
            }else {
                try {
                    tOrderListViewHolder.Tv_distance.setText(arr[0] + "公里及以内");
                } catch (Exception ex) {
                }
                try {
                    tOrderListViewHolder.Tv_price.setText("收费" + arr[1] + "元");

                } catch (Exception ex) {
                    tOrderListViewHolder.Tv_price.setText("收费" + result + "元");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return arr != null ? arr.size() : 0;
    }

    class TOrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_distance)
        TextView Tv_distance;
        @BindView(R.id.tv_price)
        TextView Tv_price;

        TOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
