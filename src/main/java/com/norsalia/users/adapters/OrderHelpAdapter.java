/*
 * Shows order summaries for a help screen, one card per OrderHelpBean, all from a single layout.
 * onCreateViewHolder inflates the card, keeps the parent's Context for image loading and registers
 * the adapter itself as the card's click handler. onBindViewHolder first fills every view with the
 * general order contents and then overrides parts of them according to the bean's shop type. The
 * card's position is stored as its tag during binding, and onClick reads that tag back to report
 * clicks to the optional MessageItemClickListener.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.OrderHelpBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class OrderHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Taken from the parent in onCreateViewHolder and then used by onBindViewHolder for image
     * loading, so it is null until the first holder has been created.
     */
    private Context context;
    private List<OrderHelpBean> mMessageBeen;
    private int mMessageType;
    private MessageItemClickListener messageItemClickListener;

    /**
     * Keeps the caller's list by reference, so loadMore appends into that same list object.
     */
    public OrderHelpAdapter(List<OrderHelpBean> messageBeen, int messageType) {
        mMessageBeen = messageBeen;
        mMessageType = messageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View messageView = LayoutInflater.from(context).inflate(R.layout.view_message_help, parent, false);
        RecyclerView.ViewHolder holder = new TzxxViewHolder(messageView);
        // One listener instance serves every card and tells them apart by the tag that
        // onBindViewHolder sets.
        messageView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderHelpBean messageBean = mMessageBeen.get(position);
        if (holder instanceof TzxxViewHolder) {
            final TzxxViewHolder tzxxViewHolder = (TzxxViewHolder) holder;
            // Defaults for a generic order are quantity, title, time, total price, the goods
            // picture and the order number, with the badge text cleared and the quantity, price
            // row and icon made visible. Every binding resets these because holders are recycled,
            // and a previous shop-type branch may have hidden views or changed labels.
            tzxxViewHolder.amountTv.setText("数量：" + messageBean.getGoodCount());
            tzxxViewHolder.descTv.setText(messageBean.getTitle());
            tzxxViewHolder.timeTv.setText(messageBean.getSendTime());
            tzxxViewHolder.priceTv.setText("总价：¥" + messageBean.getTotalAmount());
            Tools.loadRoundImg(context, messageBean.getGoodPic(), tzxxViewHolder.messageIconIv);
            tzxxViewHolder.kindTv.setText("订单编号："+messageBean.getOrderCode());
            tzxxViewHolder.messageIv.setText("");
            tzxxViewHolder.nameTv.setText(messageBean.getShopName());
            tzxxViewHolder.amountTv.setVisibility(View.VISIBLE);
            tzxxViewHolder.priceLl.setVisibility(View.VISIBLE);
            tzxxViewHolder.messageIconIv.setVisibility(View.VISIBLE);
            //按店铺类型调整显示内容
            if (!TextUtils.isEmpty(messageBean.getShopType())) {
                // Shop types are compared as strings, and at most one of the branches below can
                // match. A value not listed keeps the defaults.
                String shopType = messageBean.getShopType();
                // Type 3 shows the shop logo instead of the goods picture and hides the quantity
                // and the price row.
                if(TextUtils.equals("3",shopType)){
                    tzxxViewHolder.messageIv.setText("外");
                    tzxxViewHolder.nameTv.setText(messageBean.getShopName());
                    tzxxViewHolder.amountTv.setVisibility(View.GONE);
                    tzxxViewHolder.priceLl.setVisibility(View.GONE);
                    tzxxViewHolder.kindTv.setText("订单编号："+messageBean.getOrderCode());
                    Tools.loadRoundImg(context, messageBean.getShopLogo(), tzxxViewHolder.messageIconIv);
                }

                // Types 4 and 6 show the same badge and label kindTv by goods type: "1" gives the
                // set-meal prefix and any other value gives the voucher prefix.
                if(TextUtils.equals("4",shopType)){
                    tzxxViewHolder.messageIv.setText("团");
                    tzxxViewHolder.nameTv.setText(messageBean.getShopName());
                    tzxxViewHolder.amountTv.setVisibility(View.VISIBLE);
                    //1为套餐，其他为代金券
                    if (messageBean.getGoodsType().equals("1")) {
                        tzxxViewHolder.kindTv.setText("套餐：" + messageBean.getGoodName());
                    } else {
                        tzxxViewHolder.kindTv.setText("代金券：" + messageBean.getGoodName());
                    }
                }
                if(TextUtils.equals("5",shopType)){
                    tzxxViewHolder.messageIv.setText("外");
                    tzxxViewHolder.nameTv.setText(messageBean.getShopName());
                    tzxxViewHolder.amountTv.setVisibility(View.GONE);
                    // Summarises the order as the goods name plus the count, e.g. name "Tea" with
                    // count 3 gives "Tea 等3件商品". The price row stays visible.
                    tzxxViewHolder.kindTv.setText(messageBean.getGoodName() + " 等" + messageBean.getGoodCount()
                            + "件商品");
                }
                if(TextUtils.equals("6",shopType)){
                    tzxxViewHolder.messageIv.setText("团");
                    tzxxViewHolder.nameTv.setText(messageBean.getShopName());
                    tzxxViewHolder.amountTv.setVisibility(View.VISIBLE);
                    //1为套餐，其他为代金券
                    if (messageBean.getGoodsType().equals("1")) {
                        tzxxViewHolder.kindTv.setText("套餐：" + messageBean.getGoodName());
                    } else {
                        tzxxViewHolder.kindTv.setText("代金券：" + messageBean.getGoodName());
                    }
                }
                //跑腿订单
                if(TextUtils.equals("7",shopType)){
                    tzxxViewHolder.messageIv.setText("跑");
                    // Errand orders hide the picture, use a fixed name and relabel the price as an
                    // amount. The quantity and order-number texts keep their defaults.
                    tzxxViewHolder.messageIconIv.setVisibility(View.GONE);
                    tzxxViewHolder.nameTv.setText("跑腿订单");
                    tzxxViewHolder.priceTv.setText("金额：¥"+messageBean.getTotalAmount());
                }
                // Types 17 and 18 differ only in badge text. Both show the goods name in place of
                // the shop name and hide the price row.
                if (TextUtils.equals("17", shopType)) {
                    tzxxViewHolder.messageIv.setText("拼");
                    tzxxViewHolder.nameTv.setText(messageBean.getGoodName());
                    tzxxViewHolder.kindTv.setText("订单编号："+messageBean.getOrderCode());
                    tzxxViewHolder.priceLl.setVisibility(View.GONE);
                }

                if (TextUtils.equals("18", shopType)) {
                    tzxxViewHolder.messageIv.setText("砍");
                    tzxxViewHolder.nameTv.setText(messageBean.getGoodName());
                    tzxxViewHolder.kindTv.setText("订单编号："+messageBean.getOrderCode());
                    tzxxViewHolder.priceLl.setVisibility(View.GONE);
                }
            }
            // onClick reads this tag back, so it reports the position as of this binding.
            tzxxViewHolder.itemView.setTag(position);
        }
    }

    public MessageItemClickListener getMessageItemClickListener() {
        return messageItemClickListener;
    }

    public void setMessageItemClickListener(MessageItemClickListener messageItemClickListener) {
        this.messageItemClickListener = messageItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mMessageBeen != null ? mMessageBeen.size() : 0;
    }

    /**
     * Appends to the held list and redraws everything, so the list must be non-null from
     * construction on.
     */
    public void loadMore(List<OrderHelpBean> messageBeen) {
        mMessageBeen.addAll(messageBeen);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (messageItemClickListener != null) {
            // The cast unboxes the Integer tag that onBindViewHolder set.
            messageItemClickListener.onClick(v, (int) v.getTag());
        }
    }

    public interface MessageItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * ButterKnife.bind in the constructor fills its view fields through the companion binding
     * class, using the ids in the annotations.
     */
    class TzxxViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_iv)
        TextView messageIv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.roundedImageView)
        RoundedImageView messageIconIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.kind_tv)
        TextView kindTv;
        @BindView(R.id.price_ll)
        LinearLayout priceLl;
        @BindView(R.id.amount_tv)
        TextView amountTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.message_time_tv)
        TextView timeTv;

        TzxxViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
