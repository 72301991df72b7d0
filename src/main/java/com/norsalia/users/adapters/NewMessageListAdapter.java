/*
 * Lists forum message entries in a RecyclerView and can append a single "more" row after them. The
 * row appears only when the list size equals newCount, and it sits at position newCount, the last
 * slot. initList, setNewCount and notifyChanged recompute that flag, so a caller changing either
 * value must go through them before redrawing. loadMore appends a page and, when that page is
 * empty, sets newCount to -1 so the more row can no longer match. Taps on a message, on a name or
 * head image, and on the more row go to three separate listener interfaces.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.BbsMessageBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class NewMessageListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<BbsMessageBean> messageList;//消息列表
    private Context context;

    private final int TYPE_NEW_MESSAGE = 1;//消息
    private final int TYPE_BUTTON = 2;//查看更多
    /**
     * Value for newCount after an empty page: no list size equals -1, so setShowButton keeps the
     * more row off until setNewCount sets a new count.
     */
    private final int NEW_MSG_DEAL = -1;

    //查看更多的按钮，是否显示
    private boolean isShowButton = false;
    /**
     * Expected number of new messages; it is compared with the list size to decide the more row.
     */
    private int newCount;

    private OnMessageItemClickListener mOnItemClickListener;
    private OlderMessageClickListener olderMessageClickListener;
    private OnNameClickListener onNameClickListener;

    public OnNameClickListener getOnNameClickListener() {
        return onNameClickListener;
    }

    public void setOnNameClickListener(OnNameClickListener onNameClickListener) {
        this.onNameClickListener = onNameClickListener;
    }

    public NewMessageListAdapter(Context context) {
        this.context = context;
    }

    public void initList(List<BbsMessageBean> messageList) {
        this.messageList = messageList;
        setShowButton();
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
        setShowButton();
    }

    public void notifyChanged() {
        setShowButton();
        notifyDataSetChanged();
    }

    public void setShowButton() {
        // Example: newCount 5 with 5 messages shows the row, giving 6 items; after loadMore adds
        // 10, size 15 no longer matches and the row goes away.
        isShowButton = messageList != null && messageList.size() == newCount;
    }

    public boolean getShowButton() {
        return isShowButton;
    }

    public void loadMore(List<BbsMessageBean> messageBeen) {
        if (messageBeen != null) {
            // The first page becomes the list itself by reference, and later pages are added into
            // it with addAll, so that first list must accept additions.
            if (messageList == null) {
                messageList = messageBeen;
            } else {
                messageList.addAll(messageBeen);
                // An empty page is the only case that changes newCount; a null page is ignored and
                // does not even redraw.
                if (messageBeen.size() == 0) {
                    newCount = NEW_MSG_DEAL;
                }
            }
            notifyChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to newCount becomes the more row. Because the row is shown only
        // when the size equals newCount, that is the index right after the last message.
        if (isShowButton && position == newCount) {
            return TYPE_BUTTON;
        } else {
            return TYPE_NEW_MESSAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced by the parent's each time a holder is created; onBindViewHolder
        // uses it for image loading.
        this.context = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_NEW_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_message, parent, false);
            // This adapter's empty onClick is set here, but onBindViewHolder later replaces it
            // with a per-message listener on the same itemView.
            view.setOnClickListener(this);
            holder = new MessageHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more, parent, false);
            holder = new MoreViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // More rows are not bound here; their text comes from the layout and their click is set in
        // the holder constructor.
        if (viewHolder instanceof MessageHolder) {
            MessageHolder myHolder = (MessageHolder) viewHolder;
            final BbsMessageBean bbsMessageBean = messageList.get(position);
            Tools.loadImg(context, Tools.getPngUrl(bbsMessageBean.getHeadPortrait()), myHolder.headIv);
            myHolder.nickname.setText(bbsMessageBean.getNickName());
            myHolder.appriseTv.setText(bbsMessageBean.getContent());
            myHolder.dateTv.setText(bbsMessageBean.getAddTime());
            // Reply type "3" swaps the text for the zan image; a null reply type leaves both views
            // as a recycled row last set them.
            if (bbsMessageBean.getReplyType() != null) {
                if (bbsMessageBean.getReplyType().equals("3")) {
                    myHolder.zanIv.setVisibility(View.VISIBLE);
                    myHolder.appriseTv.setVisibility(View.GONE);
                } else {
                    myHolder.zanIv.setVisibility(View.GONE);
                    myHolder.appriseTv.setVisibility(View.VISIBLE);
                }
            }
            // An empty or null enclosureType hides imgIv and sayContentTv. "2", "3"
            // and "4" show share info, and any unknown type falls back to sayContent.
            if (!TextUtils.isEmpty(bbsMessageBean.getEnclosureType())) {
                if (bbsMessageBean.getEnclosureType().equals("1")) {//图片
                    myHolder.imgIv.setVisibility(View.VISIBLE);
                    myHolder.sayContentTv.setVisibility(View.GONE);
                    Tools.loadImg(context, Tools.getPngUrl(bbsMessageBean.getPicture()), myHolder.imgIv);
                } else if (bbsMessageBean.getEnclosureType().equals("0")) {//文字
                    myHolder.imgIv.setVisibility(View.GONE);
                    myHolder.sayContentTv.setVisibility(View.VISIBLE);
                    myHolder.sayContentTv.setText(bbsMessageBean.getSayContent());
                } else if (bbsMessageBean.getEnclosureType().equals("2") ||
                        bbsMessageBean.getEnclosureType().equals("3")
                        ) {
                    myHolder.imgIv.setVisibility(View.GONE);
                    myHolder.sayContentTv.setVisibility(View.VISIBLE);
                    myHolder.sayContentTv.setText(bbsMessageBean.getShareInfo());
                } else if (bbsMessageBean.getEnclosureType().equals("4")) {
                    myHolder.imgIv.setVisibility(View.GONE);
                    myHolder.sayContentTv.setVisibility(View.VISIBLE);
                    myHolder.sayContentTv.setText(bbsMessageBean.getShareInfo());
                } else {
                    myHolder.imgIv.setVisibility(View.GONE);
                    myHolder.sayContentTv.setVisibility(View.VISIBLE);
                    myHolder.sayContentTv.setText(bbsMessageBean.getSayContent());

                }
            } else {
                myHolder.imgIv.setVisibility(View.GONE);
                myHolder.sayContentTv.setVisibility(View.GONE);
            }
            // Checked in order: official status wins over sex, "1" and "2" pick one of two
            // drawables, and anything else hides the icon. Both values are compared with equals,
            // so neither may be null.
            if (bbsMessageBean.getIsOfficial().equals("1")) {
                myHolder.sexIv.setVisibility(View.VISIBLE);
                myHolder.sexIv.setImageResource(R.drawable.gf);
            } else if (bbsMessageBean.getSex().equals("1")) {
                myHolder.sexIv.setVisibility(View.VISIBLE);
                myHolder.sexIv.setImageResource(R.drawable.nan);
            } else if (bbsMessageBean.getSex().equals("2")) {
                myHolder.sexIv.setVisibility(View.VISIBLE);
                myHolder.sexIv.setImageResource(R.drawable.nv);
            } else {
                myHolder.sexIv.setVisibility(View.GONE);
            }
            // The name and the head image both report the same user id to onNameClickListener.
            myHolder.nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnNameClickListener() != null){
                        getOnNameClickListener().onNameClick(bbsMessageBean.getUserId());
                    }
                }
            });
            myHolder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnNameClickListener() != null){
                        getOnNameClickListener().onNameClick(bbsMessageBean.getUserId());
                    }
                }
            });
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getmOnItemClickListener() != null) {
                        getmOnItemClickListener().onItemClick(bbsMessageBean);
                    }
                }
            });
            // The tag holds the bound position; the click listeners here use the captured bean,
            // not this tag.
            myHolder.itemView.setTag(position);
        }
    }

    /**
     * Has no effect; onBindViewHolder replaces it on every message row.
     */
    @Override
    public void onClick(View v) {

    }


    public interface OnMessageItemClickListener {
        void onItemClick(BbsMessageBean bbsMessageBean);
    }

    public OnMessageItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnMessageItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OlderMessageClickListener getOlderMessageClickListener() {
        return olderMessageClickListener;
    }

    public void setOlderMessageClickListener(OlderMessageClickListener olderMessageClickListener) {
        this.olderMessageClickListener = olderMessageClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the more row when it is shown, and returns 0 for a null list unless
        // the flag is already set.
        if (messageList == null) {
            return isShowButton ? 1 : 0;
        } else {
            return isShowButton ? messageList.size() + 1 : messageList.size();
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView moreText;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreText = (TextView) itemView.findViewById(R.id.older_message_tv);

            // Attached once per holder and reads the field at tap time, so a listener set later
            // still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (olderMessageClickListener != null) {
                        olderMessageClickListener.olderClick();
                    }
                }
            });
        }
    }


    /**
     * Holds the eight child views of item_new_message, looked up once by id so binding does not
     * search again.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        private TextView nickname;
        private TextView appriseTv;
        private TextView dateTv;
        private RoundedImageView headIv;
        private ImageView sexIv;
        private ImageView zanIv;
        private RoundedImageView imgIv;
        private TextView sayContentTv;

        private MessageHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            appriseTv = (TextView) itemView.findViewById(R.id.apprise_tv);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            headIv = (RoundedImageView) itemView.findViewById(R.id.icon_iv);
            sexIv = (ImageView) itemView.findViewById(R.id.sex_iv);
            zanIv = (ImageView) itemView.findViewById(R.id.zan_btn);
            imgIv = (RoundedImageView) itemView.findViewById(R.id.say_img);
            sayContentTv = (TextView) itemView.findViewById(R.id.say_content_tv);
        }
    }

    public interface OlderMessageClickListener { //查看更多listener
        void olderClick();
    }
    public interface OnNameClickListener { //点击昵称或头像listener
        void onNameClick(String userId);
    }
}
