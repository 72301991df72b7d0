/*
 * Lists point-history records, one row per JifenBean showing its description, time and value, with
 * the divider hidden under the last row. Tapping a row hands its bean to the ShopItemClickListener
 * if one is set. loadMore appends a page to the same list and redraws every row.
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
import com.norsalia.users.beans.JifenBean;

import java.util.List;

public class JifenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final int TYPE_JIFEN = 0;

    private final int NO_MORE = 1;

    private boolean hasMore = true;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Shared with the caller: loadMore adds to this same list object, so the caller's list grows
     * too.
     */
    private List<JifenBean> mJifenList;

    private ShopItemClickListener shopItemClickListener;


    public JifenListAdapter(Context context, List<JifenBean> jifenList) {
        this.mContext = context;
        this.mJifenList = jifenList;
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = mInflater.inflate(R.layout.item_jifen, parent, false);
        return new ShopListViewHolder(cell);
    }

    public void loadMore(List<JifenBean> jifenBeen) {
        // Appends in order and then refreshes all rows, so the row that used to be last gets its
        // divider back when it is rebound.
        for (JifenBean jifenBean : jifenBeen) {
            mJifenList.add(jifenBean);
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            final JifenBean jifenBean = mJifenList.get(position);
            shopListViewHolder.jifenDesc.setText(jifenBean.getDescr());
            shopListViewHolder.addTime.setText(jifenBean.getAddTime());
            shopListViewHolder.jifenNum.setText(jifenBean.getValu());
            // Visibility is set in both branches because recycled holders keep their old state.
            // With 10 items, position 9 hides the line; after loadMore of 5, position 9 shows it
            // again and position 14 hides it.
            if (position==mJifenList.size()-1){
                shopListViewHolder.line.setVisibility(View.GONE);
            }else {
                shopListViewHolder.line.setVisibility(View.VISIBLE);
            }
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(jifenBean);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mJifenList != null ? mJifenList.size() : 0;
    }

    @Override
    public void onClick(View view) {

    }

    class ShopListViewHolder extends RecyclerView.ViewHolder {



        @BindView(R.id.jifen_desc)
        TextView jifenDesc;
        @BindView(R.id.add_time)
        TextView addTime;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.jifen_num)
        TextView jifenNum;

        @BindView(R.id.line)
        View line;

        ShopListViewHolder(View view) {
            super(view);

            // Fills the @BindView fields through the
            // JifenListAdapter$ShopListViewHolder_ViewBinding class. The row layout must contain
            // every bound ID.
            ButterKnife.bind(this, view);

        }


    }

    /**
     * 点击积分列表Item的点击事件
     */
    public interface ShopItemClickListener {

        public void onClick(JifenBean shopBean);

    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }
}
