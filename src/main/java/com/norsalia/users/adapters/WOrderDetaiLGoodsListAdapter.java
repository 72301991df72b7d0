/*
 * Lists an order's goods followed by its discount activities in one RecyclerView, using two row
 * layouts. Rows 0 to goodsCount-1 show goods and the remaining rows show activities, and
 * getItemViewType, getItemCount and onBindViewHolder all rely on that split. For example, with 3
 * goods and 2 activities there are 5 rows, and row 4 binds activity index 4 - 3 = 1. Every bind
 * sets both the visibility and the content of each optional view, so a recycled row never keeps
 * the previous item's state.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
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
import com.norsalia.users.beans.WOrderDetailResult;
import com.norsalia.users.tools.Tools;

import java.util.List;

/**
 * 订单详情中商品列表的适配器
 */
public class WOrderDetaiLGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GOODS_ITEM = 1;
    private static final int ACTIVITY_ITEM = GOODS_ITEM + 1;

    private LayoutInflater mInfalter;
    private Context mContext;
    private List<WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean> mOrderGoodsBeen;
    private List<WOrderDetailResult.WOrderDetailBean.WOrderActivityBean> mOrderActivityBeen;

    public WOrderDetaiLGoodsListAdapter(Context mContext, List<WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean> orderGoodsBeen, List<WOrderDetailResult.WOrderDetailBean.WOrderActivityBean> orderActivityBeen) {
        this.mContext = mContext;
        mInfalter = LayoutInflater.from(mContext);
        mOrderGoodsBeen = orderGoodsBeen;
        mOrderActivityBeen = orderActivityBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than GOODS_ITEM gets the activity layout, so ACTIVITY_ITEM only has
        // to differ from GOODS_ITEM.
        if (viewType == GOODS_ITEM) {
            holder = new WGoodsListViewHolder(mInfalter.inflate(R.layout.item_orderdetail_goods, parent, false));
        } else {
            holder = new ActivityViewHolder(mInfalter.inflate(R.layout.item_orderdetail_activity, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this reads the goods list without a null check, so the goods list
        // must be non-null whenever any row exists.
        return position < mOrderGoodsBeen.size() ? GOODS_ITEM : ACTIVITY_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WGoodsListViewHolder) {
            WGoodsListViewHolder wGoodsListViewHolder = (WGoodsListViewHolder) holder;
            WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean goodsBean = mOrderGoodsBeen.get(position);
            wGoodsListViewHolder.goodsNameTv.setText(!TextUtils.isEmpty(goodsBean.getGoodsName()) ? goodsBean.getGoodsName() : "");
            wGoodsListViewHolder.goodsNumTv.setText(!TextUtils.isEmpty(goodsBean.getQuantity()) ? "x" + goodsBean.getQuantity() : "");
            // An empty price falls back to 0.00 after the rmb_str text, so the price field is
            // never blank.
            wGoodsListViewHolder.goodsPriceTv.setText(!TextUtils.isEmpty(goodsBean.getPrice()) ? mContext.getString(R.string.rmb_str) + goodsBean.getPrice() : mContext.getString(R.string.rmb_str) + "0.00");
            //原价与现价不同时显示划线原价
            if (!TextUtils.isEmpty(goodsBean.getOriginalPrice()) && (!TextUtils.equals(goodsBean.getOriginalPrice(), goodsBean.getPrice()))) {
                // Prices are compared as strings. Original "12.00" against price "9.90" shows the
                // struck-through original and colours the price with color_ff2422, and "9.9"
                // against "9.90" also counts as different.
                wGoodsListViewHolder.goodsOriginPriceTv.setVisibility(View.VISIBLE);
                wGoodsListViewHolder.goodsOriginPriceTv.setText(mContext.getString(R.string.rmb_str) + goodsBean.getOriginalPrice());
                // setFlags replaces all paint flags with strike-through plus anti-aliasing rather
                // than adding to the existing flags.
                wGoodsListViewHolder.goodsOriginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                wGoodsListViewHolder.goodsPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
            } else {
                // INVISIBLE keeps the original-price slot's space, so the row layout stays the
                // same with or without a discount. The price colour is also reset for recycled
                // rows.
                wGoodsListViewHolder.goodsOriginPriceTv.setVisibility(View.INVISIBLE);
                wGoodsListViewHolder.goodsPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
            }
            //设置商品规格
            if (!TextUtils.isEmpty(goodsBean.getSpec())) {
                wGoodsListViewHolder.goodsDescTv.setVisibility(View.VISIBLE);
                wGoodsListViewHolder.goodsDescTv.setText(goodsBean.getSpec());
            } else {
                wGoodsListViewHolder.goodsDescTv.setVisibility(View.GONE);
            }
        } else if (holder instanceof ActivityViewHolder) {
            // Activity rows come after all goods rows, so the goods count is subtracted to get the
            // index into the activity list.
            int activityPos = position - mOrderGoodsBeen.size();
            WOrderDetailResult.WOrderDetailBean.WOrderActivityBean orderActivityBean = mOrderActivityBeen.get(activityPos);
            ActivityViewHolder avh = (ActivityViewHolder) holder;
            avh.activityDescTv.setText(!TextUtils.isEmpty(orderActivityBean.getDiscountDetails()) ? orderActivityBean.getDiscountDetails() : "");
            // Activity type "4" always shows a blank amount. Any other type shows a minus sign,
            // the rmb_str text and the amount, or 0.00 when the amount is empty.
            if ("4".equals(orderActivityBean.getActivityType())) {
                //类型4不显示金额
                avh.discountMoneryTv.setText("");
            } else {
                avh.discountMoneryTv.setText(!TextUtils.isEmpty(orderActivityBean.getDiscountAmount()) ? "-" + mContext.getString(R.string.rmb_str) + orderActivityBean.getDiscountAmount() : "-" + mContext.getString(R.string.rmb_str) + "0.00");
            }
            // The icon view is hidden when there is no icon, so a recycled row does not show an
            // empty image slot left over from a previous activity.
            if (!TextUtils.isEmpty(orderActivityBean.getIcon())) {
                avh.activityImg.setVisibility(View.VISIBLE);
                Tools.loadImg(mContext,orderActivityBean.getIcon(),avh.activityImg);
            } else {
                avh.activityImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (mOrderGoodsBeen != null ? mOrderGoodsBeen.size() : 0) + (mOrderActivityBeen != null ? mOrderActivityBeen.size() : 0);
    }

    class WGoodsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.goods_desc_tv)
        TextView goodsDescTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_origin_price_tv)
        TextView goodsOriginPriceTv;

        WGoodsListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_img)
        ImageView activityImg;
        @BindView(R.id.activity_desc_tv)
        TextView activityDescTv;
        @BindView(R.id.discount_monery_tv)
        TextView discountMoneryTv;

        ActivityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
