/*
 * Renders a mixed list of image and text blocks from a goods description, with one item layout for
 * every block. Each block's type decides which of the item's two views is shown: type 1 loads
 * content as an image through Glide, and any other type shows content as text. The other view is
 * set GONE on every bind because holders are recycled between types.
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
import com.norsalia.users.beans.UserBargainInfoBean;

import java.util.List;

public class PKPicAndTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    OrderClick orderClick;
    Context context;
    private List<UserBargainInfoBean.Result.GoodsInfo.ImgTxtContent> beans;

    public OrderClick getOrderClick() {
        return orderClick;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    /**
     * The inflater and the Context both come from this argument, so items are inflated with it
     * rather than with the parent's Context.
     */
    public PKPicAndTextAdapter(Context context, List<UserBargainInfoBean.Result.GoodsInfo.ImgTxtContent> beans) {
        mInflater = LayoutInflater.from(context);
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
            UserBargainInfoBean.Result.GoodsInfo.ImgTxtContent imgTxtContent = beans.get(position);
            // Example: a block with type 1 whose content holds an image address shows only the
            // image, while type 2 with the same content would show that address as plain text.
            if(imgTxtContent.type==1){
                bargainGroupViewHolder.iv_item_pic.setVisibility(View.VISIBLE);
                bargainGroupViewHolder.tv_item_desc.setVisibility(View.GONE);
                Glide.with(context).load(imgTxtContent.content).into(bargainGroupViewHolder.iv_item_pic);
            }else {
                bargainGroupViewHolder.iv_item_pic.setVisibility(View.GONE);
                bargainGroupViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                bargainGroupViewHolder.tv_item_desc.setText(imgTxtContent.content);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return beans != null ? beans.size() : 0;
    }


    class PicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_pic)
        ImageView iv_item_pic;

        @BindView(R.id.tv_item_desc)
        TextView tv_item_desc;
        PicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public interface OrderClick{
        public void click();
    }
}
