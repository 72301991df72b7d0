/*
 * Renders the shop's goods categories as a column of rows and tracks one chosen row in choosePos,
 * which starts at the first row. The host supplies the types, the closed flag and the listener
 * through setters, and the row count follows the types list. chooseType redraws every row, so the
 * old choice is repainted grey. A tap goes through chooseType before the listener is called, so
 * the host sees the new choice already marked.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.QueryGoodsListResult;

import java.util.List;

/**
 * 店铺商品左侧分类列表：one row per type with the number of its goods in the cart. The chosen row is
 * white; a tap chooses it and reports its position, which is also the section on the right.
 */
public class ShopLeftRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<QueryGoodsListResult.TypeBean> types;
    /**
     * Index into types of the chosen row. The value 0 marks the first row even before any tap.
     */
    private int choosePos = 0;
    /**
     * A closed shop takes no orders, so its cart counts are not shown.
     */
    private boolean isShopClosed = false;
    private OnTypeClickListener onTypeClickListener;

    public ShopLeftRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the list; the rows change once the adapter is notified.
     */
    public void setTypes(List<QueryGoodsListResult.TypeBean> types) {
        this.types = types;
    }

    public void setIsShopClosed(boolean isShopClosed) {
        this.isShopClosed = isShopClosed;
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    /**
     * Marks the row at position as chosen and redraws the list.
     */
    public void chooseType(int position) {
        choosePos = position;
        // Redraws every row, because both the old and the new chosen rows change colour.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(mInflater.inflate(R.layout.item_shop_left_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TypeHolder typeHolder = (TypeHolder) holder;
        QueryGoodsListResult.TypeBean typeBean = types.get(position);
        typeHolder.typeNameTv.setText(typeBean.getName());
        if (position == choosePos) {
            typeHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            typeHolder.typeNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        } else {
            typeHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f2f2f2));
            typeHolder.typeNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }
        // The badge shows only for a positive count in an open shop. Counts above 99 show as 99:
        // for example, 120 shows 99 and 5 shows 5.
        if (!isShopClosed && typeBean.getCount() > 0) {
            typeHolder.typeCountTv.setVisibility(View.VISIBLE);
            typeHolder.typeCountTv.setText(String.valueOf(typeBean.getCount() > 99 ? 99 : typeBean.getCount()));
        } else {
            typeHolder.typeCountTv.setVisibility(View.GONE);
        }
        typeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time. When the holder has no adapter position, which
                // RecyclerView reports as NO_POSITION, the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                chooseType(pos);
                if (onTypeClickListener != null) {
                    onTypeClickListener.onTypeClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null types list gives no rows, so the adapter can be attached before setTypes is
        // called.
        return types != null ? types.size() : 0;
    }

    public interface OnTypeClickListener {
        void onTypeClick(View v, int position);
    }

    class TypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_name_tv)
        TextView typeNameTv;
        @BindView(R.id.type_count_tv)
        TextView typeCountTv;

        TypeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
