/*
 * Drives an image-picking grid. The adapter holds the chosen LocalMedia list and reports taps
 * through two listener interfaces, while the host edits the list and notifies. getItemCount,
 * getItemViewType and onBindViewHolder all go through hasAddItem, so the add cell is always the
 * single position just past the last image. Each bind sets or clears the click listeners on the
 * shared layout, because one item_grid_image view serves both kinds of cell.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.LocalMedia;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片网格：one cell per chosen image with a delete mark, then an add cell while fewer than
 * selectMax images are chosen. The cells only report taps; the host changes the list and calls
 * setList.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ImageHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    /**
     * This is the limit on chosen images. With 8 images the grid has 9 cells and the add cell is
     * last; at 9 images the add cell drops out and the grid has 9 cells.
     */
    private int selectMax = 9;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The list starts empty rather than null, so the size checks work before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Whether the add cell is offered at all.
     */
    private boolean showAdd;
    private onAddPicClickListener mOnAddPicClickListener;
    private delImgClickListener mDelImgClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, boolean showAdd) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.showAdd = showAdd;
    }

    /**
     * The list is kept, not copied; the caller notifies.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setDelImgClickListener(delImgClickListener mDelImgClickListener) {
        this.mDelImgClickListener = mDelImgClickListener;
    }

    private boolean hasAddItem() {
        // Both conditions must hold. With showAdd false the grid shows only the images, however
        // few there are.
        return showAdd && list.size() < selectMax;
    }

    @Override
    public int getItemCount() {
        return hasAddItem() ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at index list.size(); for example, 3 images put it at position 3.
        // Every other position is an image.
        return hasAddItem() && position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout, and the type only changes what onBindViewHolder
        // puts in it.
        return new ImageHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.imgIv.setImageResource(R.drawable.ic_add);
            holder.delIv.setVisibility(View.GONE);
            holder.imgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
        } else {
            LocalMedia media = list.get(position);
            // An uploaded image shows from its cloud address, otherwise from the compressed file.
            String path = !TextUtils.isEmpty(media.getCloudUrl()) ? media.getCloudUrl() : media.getCompressPath();
            Tools.loadImg(context, path, holder.imgIv);
            // Clears any add-cell listener left on this recycled view, so that tapping an image
            // does not call onAddPicClick.
            holder.imgIv.setOnClickListener(null);
            holder.delIv.setVisibility(View.VISIBLE);
            holder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays right after earlier removals.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < list.size() && mDelImgClickListener != null) {
                        mDelImgClickListener.delImgClick(list.get(index), index);
                    }
                }
            });
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface delImgClickListener {
        void delImgClick(LocalMedia localMedia, int position);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_img_iv)
        ImageView imgIv;
        @BindView(R.id.grid_del_iv)
        ImageView delIv;

        ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            delIv.setImageResource(R.drawable.ic_clear);
        }
    }
}
