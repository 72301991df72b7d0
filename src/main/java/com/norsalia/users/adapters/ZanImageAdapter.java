/*
 * Shows up to selectMax images (20 by default) from a LocalMedia list in a RecyclerView, each
 * loaded from its cloud URL into a rounded image view. setList and setSelectMax only store values
 * and do not call any notify method. When the list holds more than 17 items, position 17 shows a
 * fixed drawable instead of that item's picture. Both view types use the same item layout.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class ZanImageAdapter extends RecyclerView.Adapter<ZanImageAdapter.ViewHolder> 
    {
    private int selectMax = 20;
    private Context context;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();

    public ZanImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {

        this.selectMax = selectMax;
    }

    /**
     * Stores the list reference as given; a null list makes getItemCount throw.
     */
    public void setList(List<LocalMedia> list) {

        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The count is capped at selectMax, e.g. 25 images with the default cap give 20 rows.
        return list.size() > selectMax ? selectMax : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_zan_img, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position)
                ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /**
     * Only the position equal to the list size is TYPE_CAMERA; every lower position is
     * TYPE_PICTURE.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
            LocalMedia media = list.get(position);
        // with more than 17 images, the 18th slot shows a "more" image instead
        if (list.size() > 17){
            // With 25 images and a cap of 20, rows 0 to 16 and 18 to 19 load pictures and row 17
            // shows the gd1 drawable.
            if (position==17){
                viewHolder.mImg.setImageResource(R.drawable.gd1);
            }else {
                Tools.loadImg(context, media.getCloudUrl(), viewHolder.mImg);
            }
        }else {
            Tools.loadImg(context, media.getCloudUrl(), viewHolder.mImg);
        }


    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView mImg;
        public ViewHolder(View view) {
            super(view);
            mImg = (RoundedImageView) view.findViewById(R.id.icon_iv);
        }
    }
}
