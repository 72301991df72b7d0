/*
 * Keeps one chosen index among the topics, starting with none, and redraws all chips on every tap
 * so that only the chosen chip is coloured. After each tap the listener receives the chosen
 * TagBean, or null once the choice is cleared.
 */
package com.norsalia.users.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.TagBean;

import java.util.List;

/**
 * 说说话题选择：one chip per topic, at most one chosen. Tapping a chip chooses it; tapping the chosen
 * chip again clears the choice, which is reported as null.
 */
public class TagGridAdapter extends RecyclerView.Adapter<TagGridAdapter.TagHolder> {
    private List<TagBean> tagBeens;
    /**
     * The value -1 means no topic is chosen; any other value is an index into tagBeens.
     */
    private int selectPos = -1;
    private GetTagListener getTagListener;

    public TagGridAdapter(List<TagBean> tagBeens) {
        this.tagBeens = tagBeens;
    }

    public void setGetTagListener(GetTagListener getTagListener) {
        this.getTagListener = getTagListener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the inflater from the parent's context, because the adapter holds no context of
        // its own.
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_say_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        TagBean tagBean = tagBeens.get(position);
        holder.tagTv.setText(tagBean.getTypeName());
        boolean selected = position == selectPos;
        // Both colours are set on every bind, because a recycled chip may carry the other state.
        holder.tagTv.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), selected ? R.color.color_34AEFF : R.color.color_f2f2f2));
        holder.tagTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), selected ? R.color.white : R.color.color_666666));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Toggles the choice. For example, with 2 chosen, tapping 2 sets -1 and tapping 5
                // sets 5.
                selectPos = pos == selectPos ? -1 : pos;
                notifyDataSetChanged();
                if (getTagListener != null) {
                    // Reports the topic at the index as it stands after the toggle.
                    getTagListener.getTagSelect(selectPos == -1 ? null : tagBeens.get(selectPos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no chips.
        return tagBeens == null ? 0 : tagBeens.size();
    }

    public interface GetTagListener {
        void getTagSelect(TagBean tagBean);
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TextView tagTv;

        TagHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
        }
    }
}
