/*
 * Lists MessageBean entries in rows inflated from the cash item layout, showing title, content and
 * send time, and reports row taps through MessageItemClickListener along with the row's position.
 * ButterKnife fills the view fields of each row when its holder is built.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.MessageBean;

import java.util.List;

public class MyCashListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MessageBean> mMessageBeen;
    public MyCashListAdapter(List<MessageBean> messageBeen) {
        super();
        mMessageBeen = messageBeen;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is taken from the parent each time a row is created, because the constructor
        // receives none.
        context = parent.getContext();
        View messageView = LayoutInflater.from(context).inflate(R.layout.item_my_cash, parent, false);
        MyCashHolder holder = new MyCashHolder(messageView);
        // One adapter instance handles every row's click; onClick reads the position from the tag
        // set during binding.
        messageView.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageBean messageBean = mMessageBeen.get(position);

        // Only MyCashHolder rows are filled, and the position is stored as the tag that onClick
        // turns back into an int.
        if (holder instanceof MyCashHolder) {
            MyCashHolder myHolder = (MyCashHolder) holder;
            myHolder.messageTitleTv.setText(messageBean.getTitle());
            myHolder.messageContentTv.setText(messageBean.getContent());
            myHolder.messageTimeTv.setText(messageBean.getSendTime());
            myHolder.itemView.setTag(position);
        }
    }
    public MessageItemClickListener getMessageItemClickListener() {
        return messageItemClickListener;
    }

    public void setMessageItemClickListener(MessageItemClickListener messageItemClickListener) {
        this.messageItemClickListener = messageItemClickListener;
    }

    private MessageItemClickListener messageItemClickListener;
    @Override
    public void onClick(View v) {
        // Ignored while no listener is set.
        if (messageItemClickListener != null) {
            messageItemClickListener.onClick(v, (int) v.getTag());
        }
    }
    public interface MessageItemClickListener {
        void onClick(View view, int pos);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mMessageBeen != null ? mMessageBeen.size() : 0;
    }
    public void loadMore(List<MessageBean> messageBeen) {
        // Appends into the list given to the constructor and redraws every row; that list has to
        // be non-null here.
        mMessageBeen.addAll(messageBeen);
        notifyDataSetChanged();
    }
    class MyCashHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_icon_iv)
        RoundedImageView messageIconIv;
        @BindView(R.id.message_title_tv)
        TextView messageTitleTv;
        @BindView(R.id.message_content_tv)
        TextView messageContentTv;
        @BindView(R.id.message_time_tv)
        TextView messageTimeTv;

        MyCashHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
