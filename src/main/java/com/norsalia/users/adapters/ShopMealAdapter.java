/*
 * Shows meal items, each with an image, name, price and special description, plus an optional
 * pre-order badge, an optional struck-through old price and an optional sold count. The adapter
 * itself is the click listener for every row. Each row view is tagged with its position at bind
 * time, and a click forwards that position to the listener set through setOnItemClickListener, if
 * one is set. The flag given at construction decides for all rows whether the old price is shown.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.CashMealBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class ShopMealAdapter extends RecyclerView.Adapter<ShopMealAdapter.MyViewHolder> implements View.OnClickListener {

    private List<CashMealBean> mealBeans = null;
    private Context context;
    private int flag;
    private OnItemClickListener onItemClickListener = null;

    public ShopMealAdapter(Context context, List<CashMealBean> mealBeans, int flag) {
        this.context = context;
        this.mealBeans = mealBeans;
        this.flag = flag;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the parent's, and the image loading in
        // onBindViewHolder then uses it.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_meal, parent, false);
        // One shared listener serves every row. The row is identified by the tag set in
        // onBindViewHolder, not by the listener instance.
        itemView.setOnClickListener(this);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        Tools.loadImg(context, Tools.getPngUrl(mealBeans.get(position).getPic()), holder.mealIcon);
        holder.nameTv.setText(mealBeans.get(position).getGoodsName());
        holder.priceTv.setText(mealBeans.get(position).getPrice());
        holder.mealDescTv.setText(mealBeans.get(position).getSpecialDesc());
        // When isBeforehand is null, stateTv is hidden.
        if (null != mealBeans.get(position).getIsBeforehand()) {
            //是否是预加载 1:是
            if (TextUtils.equals("1", mealBeans.get(position).getIsBeforehand())) {
                holder.stateTv.setVisibility(View.VISIBLE);
            } else {
                holder.stateTv.setVisibility(View.GONE);
            }
        } else {
            holder.stateTv.setVisibility(View.GONE);
        }
        // For flag 1 the old price gets a ¥ prefix, and its paint flags are replaced with
        // strike-through plus anti-aliasing. Any other flag hides it.
        if (flag == 1) { //显示划线价
            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.oldPrice.setText("¥" + mealBeans.get(position).getOldPrice());
            //通过flags属性添加横线
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.oldPrice.setVisibility(View.GONE);
        }
        //显示销量
        if (!TextUtils.isEmpty(mealBeans.get(position).getSaleNumber()) && !"0".equals(mealBeans.get(position).getSaleNumber()) && Integer.parseInt(mealBeans.get(position).getSaleNumber()) >= 1) {
            // Reached only when the sale number is non-empty, not "0" and parses to at least 1.
            // For example, "12" shows 已售12, while "" or "0" hides the label.
            holder.saleTv.setVisibility(View.VISIBLE);
            //显示已售的销量
            holder.saleTv.setText("已售" + mealBeans.get(position).getSaleNumber());
        } else {
            holder.saleTv.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        //2.在onClick里，判断onItemClickListener是否为空，并调用它的OnItemClick方法。
        if (onItemClickListener != null) {
            // The tag holds the position, boxed as an Integer by onBindViewHolder, so the cast and
            // unboxing rely on the row having been bound.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //1.定义一个接口。
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //3.定义一个成员变量setter方法，供外部调用。
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mealBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView priceTv, nameTv, mealDescTv, stateTv, oldPrice, saleTv;
        RoundedImageView mealIcon;

        private MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused for every row that holder binds.
            mealIcon = (RoundedImageView) itemView.findViewById(R.id.meal_icon);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            nameTv = (TextView) itemView.findViewById(R.id.meal_name_tv);
            mealDescTv = (TextView) itemView.findViewById(R.id.meal_desc_tv);
            oldPrice = (TextView) itemView.findViewById(R.id.old_price_tv);
            saleTv = (TextView) itemView.findViewById(R.id.sale_tv);
            //预加载
            stateTv = (TextView) itemView.findViewById(R.id.state_tv);
        }
    }
}
