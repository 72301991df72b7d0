/*
 * Shows one page of a list of home entrances in a RecyclerView, each item an icon and a title. The
 * page index and page size given to the constructor map local positions to list indexes, so
 * several adapters can each show a slice of the same list. Tapping an item passes the entry and
 * its list index to OnItemClickListener.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.ModelHomeEntrance;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class NavEntranceAdapter extends RecyclerView.Adapter<NavEntranceAdapter.NavEntranceViewHolder> {


    private OnItemClickListener onItemClickListener;
    /**
     * 后台获取的数据集合
     */
    private List<ModelHomeEntrance> homeEntrances;

    private Context mContext;
    private int mPageSize;
    private List<ModelHomeEntrance> mDatas;
    private int mIndex;

    private final LayoutInflater mLayoutInflater;

    /**
     * homeEntrances and mDatas both hold the datas reference; one is read for binding and the
     * other for counting.
     */
    public NavEntranceAdapter(Context context, List<ModelHomeEntrance> datas, int index, int pageSize) {
        mContext = context;
        homeEntrances = datas;
        mPageSize = pageSize;
        mDatas = datas;
        mIndex = index;

        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public NavEntranceAdapter.NavEntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mLayoutInflater.inflate(R.layout.item_home_entrance1, parent, false);
        return new NavEntranceAdapter.NavEntranceViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(NavEntranceAdapter.NavEntranceViewHolder holder, int position) {
        // Maps a local position to a list index: with page size 8 and index 2, position 3 maps to
        // 3 + 2*8 = 19.
        final int pos = position + mIndex * mPageSize;
        holder.itemView.setTag(pos);
        holder.entranceNameTextView.setText(homeEntrances.get(pos).getTitle());
        Tools.loadImg(mContext, Tools.getOrignalUrl(homeEntrances.get(pos).getPicture()),holder.entranceIconImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ModelHomeEntrance modelHomeEntrance = homeEntrances.get(pos);
                if (getOnItemClickListener() != null){
                    getOnItemClickListener().onClick(modelHomeEntrance,pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns a full page when the list extends past this page, otherwise the remainder. For
        // example, 19 entries with page size 8 give 8, 8 and 3 items for indexes 0, 1 and 2.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : (mDatas.size() - mIndex * mPageSize);
    }

    //获取项的ID
    @Override
    public long getItemId(int position) {
        // Uses the same list index that onBindViewHolder computes.
        return mIndex * mPageSize + position;
    }

    class NavEntranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView entranceIconImageView;
        private TextView entranceNameTextView;

        public NavEntranceViewHolder(View itemView) {
            super(itemView);
            entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
            entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
            // Each item's height is fixed to a quarter of the width Tools.getScreenWidth returns,
            // e.g. 1080 gives 270, while its width matches the parent.
            int width= Tools.getScreenWidth(mContext);
            int h =width/4;
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h);
            layoutParams.gravity= Gravity.CENTER;
            itemView.setLayoutParams(layoutParams);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(ModelHomeEntrance modelHomeEntrance, int position);
    }
}
