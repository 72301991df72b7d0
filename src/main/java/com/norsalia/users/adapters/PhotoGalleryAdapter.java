/*
 * Shows a list of image addresses as rounded, fixed-height tiles that are built in code rather
 * than inflated. Each tile's height comes from the constructor. A click reports the holder's
 * adapter position to an optional OnPhotoClickListener, and loadMore grows the list with the
 * narrowest change notice it can.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends RecyclerView.Adapter {
    private ArrayList<String> urls;
    private Context    context;
    private OnPhotoClickListener listener;

    private int height ;

    public PhotoGalleryAdapter(Context context, ArrayList<String> urls,int height) {
        this.context = context;
        this.urls = urls;
        this.height = height;
    }

    public void loadMore(ArrayList<String> list) {

        // With no list yet, the incoming list (possibly null) is adopted as it is and everything
        // is refreshed.
        if (this.urls == null) {
            this.urls = list;
            notifyDataSetChanged();
        }
        else {
            // Example: 5 held urls plus 3 new ones notify an insert of 3 items starting at
            // position 5. A null list changes nothing.
            int count = getItemCount();
            if (list != null) {
                this.urls.addAll(list);
                notifyItemRangeInserted(count, list.size());
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The corner radius comes from the dp_3 dimension, and FIT_XY stretches each image to fill
        // the tile.
        RoundedImageView iv = new RoundedImageView(parent.getContext());
        iv.setCornerRadiusDimen(R.dimen.dp_3);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return new PhotoHolder(iv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder)
        {
            PhotoHolder ph = (PhotoHolder) holder;
            String url  = urls.get(position);
            Tools.loadRoundImg(context,url,ph.photoIv);
        }
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        private RoundedImageView photoIv;

        PhotoHolder(View itemView) {
            super(itemView);
            photoIv = (RoundedImageView) itemView;
            initView();
        }

        void initView() {
            // Every tile gets full width and the fixed height passed to the adapter.
            GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            photoIv.setLayoutParams(layoutParams);
            photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // getAdapterPosition is read at click time, so it reflects later inserts.
                        // It can be RecyclerView.NO_POSITION while the item is being removed.
                        listener.onPhotoClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return urls==null?0:urls.size();
    }

    /**
     * Returns the held list itself, which is the list that loadMore appends to.
     */
    public ArrayList<String> getUrls() {
        return urls;
    }

    public OnPhotoClickListener getListener() {
        return listener;
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener{
        void onPhotoClick(int position);
    }
}
