/*
 * Lists pictures from an array of addresses, one ImageView row per entry, and hands each one to
 * Tools.loadImg when its row is bound.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsalia.users.R;
import com.norsalia.users.tools.Tools;

/**
 * 图文详情：the goods pictures one under another at full width.
 */
public class GoodsTuwenAdapter extends RecyclerView.Adapter<GoodsTuwenAdapter.PicHolder> {
    private Context context;
    private String[] pics;

    public GoodsTuwenAdapter(Context context, String[] pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_tuwen, parent, false));
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        // Each bind passes this row's own entry with the recycled ImageView, so a reused row is
        // given the picture for its new position.
        Tools.loadImg(context, pics[position], holder.picIv);
    }

    @Override
    public int getItemCount() {
        // A null array gives no rows.
        return pics == null ? 0 : pics.length;
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        ImageView picIv;

        PicHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder and kept, instead of being looked up on
            // every bind.
            picIv = (ImageView) itemView.findViewById(R.id.tuwen_iv);
        }
    }
}
