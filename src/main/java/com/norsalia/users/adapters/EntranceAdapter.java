/*
 * Shows one page of home-screen entrance shortcuts, each with a title and an icon, for a pager
 * that builds one adapter per page over the same full list. The page number and page size set
 * which slice of the list this instance shows. Row positions become full-list indices for binding,
 * item ids and clicks, and the click listener receives the entrance with that index.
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

public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private int mPageSize;
    private OnItemClickListener onItemClickListener;
    private List<ModelHomeEntrance> homeEntrances;
    /**
     * The same list as homeEntrances; only used to size the page.
     */
    private List<ModelHomeEntrance> mDatas;
    private int mIndex;

    public EntranceAdapter(Context context, List<ModelHomeEntrance> datas, int index, int pageSize) {
        mContext = context;
        homeEntrances = datas;
        mPageSize = pageSize;
        mDatas = datas;
        mIndex = index;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_home_entrance, parent, false);
        return new EntranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder holder, int position) {
        // Maps row position to a full-list index, e.g. page 1 with page size 8 maps row 3 to entry
        // 11.
        final int pos = position + mIndex * mPageSize;
        // The tag holds the row's full-list index.
        holder.itemView.setTag(pos);
        holder.entranceNameTextView.setText(homeEntrances.get(pos).getTitle());
        Tools.loadImg(mContext, Tools.getOrignalUrl(homeEntrances.get(pos).getPicture()),holder.entranceIconImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entrance is read again from the list at click time, using the captured
                // index.
                ModelHomeEntrance entrance = homeEntrances.get(pos);
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onClick(entrance, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A full page when entries remain past this page, otherwise the remainder; with 10 entries
        // and page size 8, page 0 has 8 rows and page 1 has 2.
        return (mDatas.size() > (mIndex + 1) * mPageSize) ? mPageSize :
                (mDatas.size() - mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        // Ids are full-list indices, so an entrance keeps the same id whichever page shows it.
        return mIndex * mPageSize + position;
    }

    class EntranceViewHolder extends RecyclerView.ViewHolder {

        private ImageView entranceIconImageView;
        private TextView entranceNameTextView;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
            entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
            int ww =  Tools.getScreenWidth(mContext) / 4;
            // Each row fills the parent's width at content height, centered.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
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
        void onClick(ModelHomeEntrance entrance, int position);
    }
}
