/*
 * Shows one page of a longer list of PddTypeBean categories, so several adapters can share one
 * list with different page indexes. A page's local positions map to global indexes as position
 * plus index times page size. That global index drives the text, icon, tag, item id and click
 * reports. The first entry of the whole list gets a fixed icon and a checked background, and it
 * ignores clicks.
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
import com.norsalia.users.beans.PddTypeBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class PddEntranceAdapter extends RecyclerView.Adapter<PddEntranceAdapter.EntranceViewHolder> {

    private OnItemClickListener onItemClickListener;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<PddTypeBean> homeEntrances;
    /**
     * This is the same list object as homeEntrances, and only getItemCount reads this field.
     */
    private List<PddTypeBean> mDatas;
    private int mIndex;
    private int mPageSize;


    public PddEntranceAdapter(Context context, List<PddTypeBean> datas, int index, int pageSize) {
        mContext = context;
        homeEntrances = datas;
        mPageSize = pageSize;
        mDatas = datas;
        mIndex = index;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.second_type_item, parent, false);

        return new EntranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EntranceViewHolder holder, final int position) {
        // Example: with page size 8 and index 1, local position 2 becomes global entry 10.
        final int pos = position + mIndex * mPageSize;
        holder.itemView.setTag(pos);
        holder.entranceNameTextView.setText(homeEntrances.get(pos).getOpt_name());
        // Only page 0, position 0 is the first entry of the whole list. Its icon comes from a
        // drawable instead of the bean's picture.
        if (position == 0 && mIndex==0) {
            holder.entranceIconImageView.setImageResource(R.drawable.ss);
            holder.linLl.setBackgroundResource(R.drawable.type_checked);
        } else {
            Tools.loadImg(mContext, Tools.getOrignalUrl(homeEntrances.get(pos).getPicture()), holder.entranceIconImageView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so a listener set after binding still
                // receives clicks.
                PddTypeBean entrance = homeEntrances.get(pos);
                //整个列表第一项不响应点击
                if (pos != 0 && getOnItemClickListener() != null) {
                    getOnItemClickListener().onClick(entrance, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives a full page when items remain past this page's end, otherwise the remainder. With
        // 20 items and page size 8, indexes 0 and 1 give 8 and index 2 gives 20 - 16 = 4.
        return mDatas.size() > (mIndex + 1) * mPageSize ?
                mPageSize : (mDatas.size() - mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the global index so that ids stay distinct across pages.
        return mIndex * mPageSize + position;
    }

    class EntranceViewHolder extends RecyclerView.ViewHolder {

        private ImageView entranceIconImageView;
        private TextView entranceNameTextView;
        private LinearLayout linLl;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            entranceIconImageView = (ImageView) itemView.findViewById(R.id.type_iv);
            entranceNameTextView = (TextView) itemView.findViewById(R.id.tv_name);
            linLl = (LinearLayout)itemView.findViewById(R.id.lin_ll);
            // Replaces the inflated layout params so every item fills the width, wraps its height
            // and is centred.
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

    public interface OnItemClickListener {
        void onClick(PddTypeBean entrance, int position);
    }
}
