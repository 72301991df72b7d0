/*
 * Binds column entries to item_bargain_group cells, loading each entry's picture and setting its
 * title. The tap callback is optional and read when a tap happens, so setOrderClick can be called
 * before or after the list appears. A null list shows no cells.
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
import com.norsalia.users.beans.BargainHomebBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

/**
 * 首页砍团栏目：each cell shows the column's picture and title; a tap hands the column to OrderClick.
 */
public class BargainGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<BargainHomebBean.Result.ListInfo.Linelist.Columnlist> beans;
    private Context context;
    /**
     * May stay null; taps then do nothing.
     */
    private OrderClick orderClick;

    public BargainGroupAdapter(Context context, List<BargainHomebBean.Result.ListInfo.Linelist.Columnlist> beans) {
        mInflater = LayoutInflater.from(context);
        this.beans = beans;
        this.context = context;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BargainGroupViewHolder(mInflater.inflate(R.layout.item_bargain_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BargainGroupViewHolder viewHolder = (BargainGroupViewHolder) holder;
        final BargainHomebBean.Result.ListInfo.Linelist.Columnlist info = beans.get(position);
        Tools.loadImg(context, info.picture, viewHolder.pictureIv);
        viewHolder.titleTv.setText(info.title);
        // A new listener is set on every bind, so a recycled cell reports the entry it shows now,
        // not one it showed earlier.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a callback set after binding still receives
                // taps.
                if (orderClick != null) {
                    orderClick.click(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    public interface OrderClick {
        void click(BargainHomebBean.Result.ListInfo.Linelist.Columnlist info);
    }

    /**
     * An inner holder; ButterKnife binds picture_iv and title_tv in its constructor.
     */
    class BargainGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture_iv)
        ImageView pictureIv;
        @BindView(R.id.title_tv)
        TextView titleTv;

        BargainGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
