/*
 * Shows a list of buy tips in a RecyclerView, one row per BuyTipBean, using rows from item_buy_tip
 * whose two text views ButterKnife binds once per holder.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.BuyTipBean;

import java.util.List;

/**
 * 购买须知列表：each tip's title over its content.
 */
public class GoodCashAdapter extends RecyclerView.Adapter<GoodCashAdapter.TipHolder> {
    private LayoutInflater mInflater;
    private List<BuyTipBean> tips;

    public GoodCashAdapter(Context context, List<BuyTipBean> tips) {
        mInflater = LayoutInflater.from(context);
        this.tips = tips;
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipHolder(mInflater.inflate(R.layout.item_buy_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        BuyTipBean tip = tips.get(position);
        // A tip with a null or empty title hides the title view. The VISIBLE branch is needed
        // because a recycled row may have been hidden by an earlier tip.
        if (TextUtils.isEmpty(tip.getTitle())) {
            holder.tipTitleTv.setVisibility(View.GONE);
        } else {
            holder.tipTitleTv.setVisibility(View.VISIBLE);
            holder.tipTitleTv.setText(tip.getTitle());
        }
        holder.tipContentTv.setText(tip.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before there is data.
        return tips == null ? 0 : tips.size();
    }

    static class TipHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tip_title_tv)
        TextView tipTitleTv;
        @BindView(R.id.tip_content_tv)
        TextView tipContentTv;

        TipHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields once when the holder is made, so onBindViewHolder only
            // sets text.
            ButterKnife.bind(this, itemView);
        }
    }
}
