/*
 * Shows a goods item's image-and-text detail as a vertical list, with one row per content entry.
 * Every row holds both an image view and a text view, and onBindViewHolder picks which one is
 * visible from the entry's type, so one layout serves both kinds. The entry list is stored by
 * reference, not copied.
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

import com.bumptech.glide.Glide;
import com.norsalia.users.R;
import com.norsalia.users.beans.KJGoodsDetailForClientBean;

import java.util.List;

/**
 * 图文详情图片和文字
 */

public class PicAndTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    Context context;
    private List<KJGoodsDetailForClientBean.Result.GoodsInfo.ImgTxtContent> beans;
    OrderClick orderClick;

    public interface OrderClick {
        void click();
    }

    public OrderClick getOrderClick() {
        return orderClick;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    public PicAndTextAdapter(Context context, List<KJGoodsDetailForClientBean.Result.GoodsInfo.ImgTxtContent> beans) {
        this.mInflater = LayoutInflater.from(context);
        this.beans = beans;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shopView = mInflater.inflate(R.layout.item_pic_and_txt, parent, false);
        return new PicViewHolder(shopView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder) {
            PicViewHolder bargainGroupViewHolder = (PicViewHolder) holder;
            KJGoodsDetailForClientBean.Result.GoodsInfo.ImgTxtContent imgTxtContent = beans.get(position);

            // Type 1 means the content string is an image address, which Glide loads into the
            // picture. Any other type shows the same string as plain text. Both visibilities are
            // set in each branch because a recycled row may still be showing the other kind.
            if (imgTxtContent.type == 1) {
                bargainGroupViewHolder.iv_item_pic.setVisibility(View.VISIBLE);
                bargainGroupViewHolder.tv_item_desc.setVisibility(View.GONE);
                Glide.with(context).load(imgTxtContent.content).into(bargainGroupViewHolder.iv_item_pic);
            } else {
                bargainGroupViewHolder.iv_item_pic.setVisibility(View.GONE);
                bargainGroupViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                bargainGroupViewHolder.tv_item_desc.setText(imgTxtContent.content);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return beans != null ? beans.size() : 0;
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_pic)
        ImageView iv_item_pic;
        @BindView(R.id.tv_item_desc)
        TextView tv_item_desc;

        PicViewHolder(View view) {
            super(view);
            // Fills the two annotated fields through the matching binding class, so a row layout
            // missing either id fails here.
            ButterKnife.bind(this, view);
        }
    }


}
