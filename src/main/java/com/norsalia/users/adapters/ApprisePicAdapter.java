/*
 * Loads each bean's picture into its cell through Tools.loadImg; a null list gives zero cells, so
 * the grid simply stays empty.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsalia.users.R;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

/**
 * 评价、说说里的图片网格：one cell per picture, inflated from the given layout, whose image view has
 * the id picture_iv.
 */
public class ApprisePicAdapter extends RecyclerView.Adapter<ApprisePicAdapter.PicHolder> {
    private Context context;
    private int layoutId;
    private List<PictureListBean> pictureList;

    public ApprisePicAdapter(Context context, int layoutId, List<PictureListBean> pictureList) {
        this.context = context;
        this.layoutId = layoutId;
        this.pictureList = pictureList;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        // The position indexes pictureList directly, so the list must not shrink unless the
        // adapter is told.
        Tools.loadImg(context, pictureList.get(position).getPicture(), holder.pictureIv);
    }

    @Override
    public int getItemCount() {
        return pictureList == null ? 0 : pictureList.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        ImageView pictureIv;

        PicHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, not on every bind, and the caller's layout must
            // contain picture_iv.
            pictureIv = (ImageView) itemView.findViewById(R.id.picture_iv);
        }
    }
}
