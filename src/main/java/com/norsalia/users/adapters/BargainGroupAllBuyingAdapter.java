/*
 * Binds group-buy goods to item_bargain_group_buying rows: picture, group price, remaining count,
 * and a progress bar labelled with the raised money and filled from alreadyRate. A tap passes only
 * the goods id to the optional OrderClick, which may be set at any time because it is read at tap
 * time.
 */
package com.norsalia.users.adapters;

import android.content.Context;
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
import com.norsalia.users.beans.ShopDetailApp;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CustomProgressBar;

import java.util.List;

/**
 * 大家正在买：one row per group-buy goods from item_bargain_group_buying, with the raised amount on
 * the progress bar. A tap hands the goods id to OrderClick.
 */
public class BargainGroupAllBuyingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<ShopDetailApp.Result.GatheringGoodsList> beans;
    private Context context;
    /**
     * Optional; when null, taps on rows do nothing.
     */
    private OrderClick orderClick;

    public BargainGroupAllBuyingAdapter(Context context, List<ShopDetailApp.Result.GatheringGoodsList> beans) {
        mInflater = LayoutInflater.from(context);
        this.beans = beans;
        this.context = context;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyingViewHolder(mInflater.inflate(R.layout.item_bargain_group_buying, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyingViewHolder viewHolder = (BuyingViewHolder) holder;
        final ShopDetailApp.Result.GatheringGoodsList bean = beans.get(position);
        Tools.loadImg(context, bean.goodPicture, viewHolder.user_head_iv);
        // The bar's label is alreadyMoney after a ¥ sign, so "30" becomes "¥30".
        viewHolder.progressbar.setState(102, "¥" + bean.alreadyMoney);
        viewHolder.tv_pay_price.setText(bean.groupPrice);
        viewHolder.tv_number.setText(bean.surplusNumber);
        // alreadyRate comes as a percentage such as "45%".
        if (!TextUtils.isEmpty(bean.alreadyRate)) {
            // Removing the sign and parsing gives, for example, 45.0f; an empty or null rate
            // leaves the bar's progress as it was.
            viewHolder.progressbar.setProgress(Float.parseFloat(bean.alreadyRate.replace("%", "")));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderClick != null) {
                    // The listener captures this bind's bean, so a recycled row reports the goods
                    // it shows now.
                    orderClick.click(bean.goodId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    public interface OrderClick {
        void click(String goodId);
    }

    /**
     * Field names follow the layout ids, and ButterKnife fills all four in the constructor.
     */
    class BuyingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_head_iv)
        ImageView user_head_iv;
        @BindView(R.id.tv_pay_price)
        TextView tv_pay_price;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.progressbar)
        CustomProgressBar progressbar;

        BuyingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
