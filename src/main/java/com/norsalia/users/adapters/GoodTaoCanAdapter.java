/*
 * Turns a list of TaoCanListbean groups into rows, each showing the group's name above a nested
 * vertical RecyclerView of its goods drawn by TaoCanListAdapter. onCreateViewHolder stores the
 * parent's context in the shared context field before building the holder. The holder's
 * constructor then reads that field to set up the inner list's layout manager and divider. Each
 * bind installs a new inner adapter for that position's goods list.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.TaoCanBean;
import com.norsalia.users.beans.TaoCanListbean;
import com.norsalia.users.ui.ItemDecoration;

import java.util.List;

public class GoodTaoCanAdapter extends RecyclerView.Adapter<GoodTaoCanAdapter.MyViewHolder> {

    private Context context;
    private List<TaoCanListbean> mealBeans;

    public GoodTaoCanAdapter(Context context, List<TaoCanListbean> mealBeans) {
        this.context = context;
        this.mealBeans = mealBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This must run before MyViewHolder is built, because its constructor reads this field for
        // the layout manager and the divider colour.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taocan_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.nameTv.setText(mealBeans.get(position).gettName());
        List<TaoCanBean> goodList = mealBeans.get(position).getGoodsList();
        // A fresh inner adapter is made on every bind, so a recycled row shows the goods of its
        // new position rather than those of the row it last held.
        TaoCanListAdapter shopMealAdapter = new TaoCanListAdapter(context, goodList);
        holder.recyclerView.setAdapter(shopMealAdapter);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mealBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        RecyclerView recyclerView;

        private MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer list. Auto-measure lets it size itself to its items.
            recyclerView.setNestedScrollingEnabled(false);
            ItemDecoration itemDecoration = new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(context, R.color.color_ededed), 1);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

}
