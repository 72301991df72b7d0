/*
 * Fills item_commit_order_goods rows from CheckOrderResult goods. Every bind sets each view,
 * including showing or hiding the spec line and the old-price line, so a recycled row keeps
 * nothing from the goods it showed before.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.CheckOrderResult;

import java.util.List;

/**
 * 提交订单页的商品列表：name, chosen spec, count and price of each goods; a crossed-out original
 * price shows when it differs from the price paid.
 */
public class CommitOrderGoodsListAdapter extends RecyclerView.Adapter<CommitOrderGoodsListAdapter.GoodsHolder> {
    private Context context;
    private List<CheckOrderResult.GoodsBean> goodsList;

    public CommitOrderGoodsListAdapter(Context context, List<CheckOrderResult.GoodsBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commit_order_goods, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        CheckOrderResult.GoodsBean goodsBean = goodsList.get(position);
        holder.goodsNameTv.setText(goodsBean.getGoodsName());
        // An empty or null spec makes the line GONE so it takes up no space; otherwise it is made
        // visible again for recycled rows.
        if (TextUtils.isEmpty(goodsBean.getSkuAttributes())) {
            holder.goodsSkuTv.setVisibility(View.GONE);
        } else {
            holder.goodsSkuTv.setVisibility(View.VISIBLE);
            holder.goodsSkuTv.setText(goodsBean.getSkuAttributes());
        }
        // The count is prefixed with x, so 2 is shown as "x2".
        holder.goodsNumTv.setText("x" + goodsBean.getGoodNumber());
        holder.goodsPriceTv.setText(context.getString(R.string.rmb_str) + goodsBean.getGoodPrice());
        // The prices are compared as strings, so "10.00" and "10" count as different and the
        // crossed-out price appears.
        if (!TextUtils.isEmpty(goodsBean.getGoodOriginalPrice()) && !goodsBean.getGoodOriginalPrice().equals(goodsBean.getGoodPrice())) {
            holder.goodsOldPriceTv.setVisibility(View.VISIBLE);
            holder.goodsOldPriceTv.setText(context.getString(R.string.rmb_str) + goodsBean.getGoodOriginalPrice());
            // setFlags replaces the paint's flags instead of adding to them, so the text ends up
            // with only strike-through and anti-aliasing, and setting them again on a reused row
            // changes nothing.
            holder.goodsOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            // Hiding in this branch matters because a reused holder may still show another goods'
            // old price.
            holder.goodsOldPriceTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_sku_tv)
        TextView goodsSkuTv;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_old_price_tv)
        TextView goodsOldPriceTv;

        GoodsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
