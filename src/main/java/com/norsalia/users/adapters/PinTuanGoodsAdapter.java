/*
 * Lists group-buy goods, binding each entry's picture, name, price and group progress into one row
 * layout. The type given at construction picks the price field and wording for every row: 1 is the
 * bargain form, and anything else is the group-buy form. Tapping a row passes its goods id to the
 * listener set with setOrderClick, if one is set. Further pages are appended through addmore.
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
import com.norsalia.users.beans.UserPKGroupInfo;
import com.norsalia.users.tools.Tools;

import java.util.List;

/**
 * 拼团商品列表
 */

public class PinTuanGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    Context context;
    private List<UserPKGroupInfo.Result.ListInfo> beans;
    OrderClick orderClick;
    /**
     * Fixed for the adapter's lifetime and read on every bind.
     */
    private int type;//1.砍价

    public interface OrderClick {
        void click(String goodsId);
    }

    public OrderClick getOrderClick() {
        return orderClick;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    public PinTuanGoodsAdapter(Context context, List<UserPKGroupInfo.Result.ListInfo> beans, int type) {
        this.mInflater = LayoutInflater.from(context);
        this.beans = beans;
        this.type = type;
        this.context = context;
    }

    /**
     * Appends into the list passed to the constructor, so that list must be non-null and
     * modifiable, and the caller's own list grows too. The whole list is then redrawn.
     */
    public void addmore(List<UserPKGroupInfo.Result.ListInfo> info) {
        for (UserPKGroupInfo.Result.ListInfo bean : info) {
            beans.add(bean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shopView = mInflater.inflate(R.layout.item_pintuan_goods, parent, false);
        return new GoodsViewHolder(shopView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder bargainGroupViewHolder = (GoodsViewHolder) holder;
            UserPKGroupInfo.Result.ListInfo bean = beans.get(position);
            Tools.loadImg(context, bean.picture, bargainGroupViewHolder.module_img);
            bargainGroupViewHolder.tv_goos_name.setText(bean.goodsName);
            // Type 1 shows entryFee. For example, entryFee 9.9, groupNumber 3 and saleNumber 12
            // give "¥9.9" and "3人成团 已砍12件". Any other type shows groupPrice with the group-buy
            // wording instead.
            if (type == 1) {

                bargainGroupViewHolder.tv_pay_price.setText("¥" + bean.entryFee);
                String size = bean.groupNumber +
                        "人成团 已砍" + bean.saleNumber + "件";
                bargainGroupViewHolder.tv_member.setText(size);
            } else {
                bargainGroupViewHolder.tv_pay_price.setText("¥" + bean.groupPrice);
                String size = bean.groupNumber +
                        "人拼 已拼" + bean.saleNumber + "件";
                bargainGroupViewHolder.tv_member.setText(size);
            }
            // The listener is read at click time rather than bind time, so one set after binding
            // still applies. Each bind replaces the row's previous click listener.
            bargainGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOrderClick() != null) {
                        getOrderClick().click(bean.goodsId);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pay_price)
        TextView tv_pay_price;
        @BindView(R.id.tv_goos_name)
        TextView tv_goos_name;
        @BindView(R.id.tv_member)
        TextView tv_member;
        @BindView(R.id.module_img)
        ImageView module_img;


        GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
