/*
 * Lists a shop's coupons in a RecyclerView, showing each coupon's amount, its threshold rule and
 * whether it has already been claimed. onBindViewHolder styles the row from the claimed flag and
 * sets a click listener on the coupon's container. That listener forwards the RecyclerView, the
 * clicked view, the coupon and its position to the registered OnItemClickListener. refresh swaps
 * in a new coupon list and redraws all rows.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.ui.OnItemClickListener;

import java.util.List;

public class WQuanAdpater extends RecyclerView.Adapter<WQuanAdpater.ViewHolder> {

    private Context mContext;
    private List<WaimaiShopInfoResult.Coupon> couponList;

    /**
     * Set to the parent of the first created holder and then kept; it is the first argument passed
     * to the item click callback.
     */
    protected ViewGroup mRv;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Returns the adapter so the call can be chained, for example right after construction.
     */
    public WQuanAdpater setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public WQuanAdpater(Context mContext, List<WaimaiShopInfoResult.Coupon> couponList) {
        this.mContext = mContext;
        this.couponList = couponList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wquan, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if (mRv == null) {
            mRv = parent;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WaimaiShopInfoResult.Coupon coupon = couponList.get(position);
        holder.price_tv.setText(coupon.getAmount());
        // Builds the rule text from the threshold and the amount, e.g. threshold 100 and amount 10
        // give "满100元用10".
        holder.thresholdAmount_tv.setText("满"+coupon.getThresholdAmount()+"元用"+coupon.getAmount());
        // Only the value 1 counts as claimed; any other value shows the claim text and the normal
        // background.
        if (coupon.getIsGet() == 1) {
            holder.get_tv.setText("已领取");
            holder.quan_ll.setBackgroundResource(R.drawable.ic_show_quan_grey_bg);
        } else {
            holder.get_tv.setText("领取");
            holder.quan_ll.setBackgroundResource(R.drawable.ic_show_quan_bg);
        }

        // 设置点击事件
        holder.quan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果点击事件不为空
                if (mOnItemClickListener != null) {
                    // 调用回调方法
                    mOnItemClickListener.onItemClick(mRv, v, couponList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // couponList must not be null here; unlike the order adapter, there is no null check.
        return couponList.size();
    }

    /**
     * Replaces the list reference rather than copying into the old list, so later changes to the
     * caller's new list show on the next redraw.
     */
    public void refresh(List<WaimaiShopInfoResult.Coupon> couponList) {
        this.couponList = couponList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thresholdAmount_tv)
        TextView thresholdAmount_tv;
        @BindView(R.id.get_tv)
        TextView get_tv;
        @BindView(R.id.price_tv)
        TextView price_tv;
        @BindView(R.id.quan_ll)
        LinearLayout quan_ll;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
