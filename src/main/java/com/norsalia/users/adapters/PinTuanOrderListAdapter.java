/*
 * Lists group-buy orders and turns each order's numeric status into the row's status label and
 * button set. onBindViewHolder first fills in the shop, title, image and price, then runs a chain
 * of status checks in order, where later checks may overwrite what earlier ones set. The
 * visibility of the buttons and the divider is set on every bind because rows are recycled. Button
 * and shop taps go to OnButtonClickListener, row taps to OrderClick and long presses to
 * OnLongClickListener, each looked up when the tap happens. The list is shared by reference and
 * edited through UpdateStatus, loadMore, revome and clear.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.UserPKOrderList;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CenterAlignImageSpan;

import java.util.List;

/**
 * 拼团订单列表
 */

public class PinTuanOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    Context context;
    /**
     * This is the caller's own list, edited in place by the methods below. Those methods need it
     * non-null, although the counts accept null.
     */
    private List<UserPKOrderList.Result.ListInfo> beans;
    OrderClick orderClick;

    public interface OrderClick {
        void click(UserPKOrderList.Result.ListInfo listInfo);
    }

    public OrderClick getOrderClick() {
        return orderClick;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    public PinTuanOrderListAdapter(Context context, List<UserPKOrderList.Result.ListInfo> beans) {
        this.mInflater = LayoutInflater.from(context);
        this.beans = beans;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shopView = mInflater.inflate(R.layout.item_pintuan_order, parent, false);
        return new OrderViewHolder(shopView);
    }

    /**
     * Sets one order's status by position and redraws all rows, so the label and buttons for the
     * new status come from onBindViewHolder.
     */
    public void UpdateStatus(int position, int statusStr) {
        beans.get(position).statusStr = statusStr;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the end of the shared list and redraws everything. An empty page
     * changes nothing but still triggers a redraw.
     */
    public void loadMore(List<UserPKOrderList.Result.ListInfo> data) {
        for (UserPKOrderList.Result.ListInfo info : data) {
            beans.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved animates only the removed row, and later rows shift up by one. The
     * listeners therefore ask the holder for its current position instead of keeping the position
     * they were bound with.
     */
    public void revome(int position) {
        beans.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Empties the list without notifying the RecyclerView, so rows already on screen stay until
     * the next notify call.
     */
    public void clear() {
        beans.clear();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            final UserPKOrderList.Result.ListInfo bean = beans.get(position);
            orderViewHolder.tv_shop_name.setText(bean.shopName + " >");
            //拼团标题  装饰左侧图片
            String showText = "  " + bean.goodsName;
            // The text is one space, then two more spaces, then the name, so "Tea" becomes "
            // Tea". The span replaces the first space with the icon, leaving a two-space gap
            // before the name.
            SpannableString sp = new SpannableString(" " + showText);

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.pin);
            // ImageSpan draws the drawable within its bounds, so they are set to the drawable's
            // own minimum size; without this the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            sp.setSpan(imageSpan, 0, 1, 1);
            orderViewHolder.goods_name.setText(sp);
            orderViewHolder.goods_name.setCompoundDrawablePadding(4);
            Tools.loadRoundImg(context, bean.picture, orderViewHolder.user_head_iv);
            String s = "¥" + bean.goodsPrice + "";
            orderViewHolder.goods_price_and_number.setText(s + "   X " + bean.quantity);
            // Button3, whose tap goes to addPEvalappend, is shown only when isShow is 1. It is
            // hidden otherwise so a recycled row does not keep it.
            if (bean.isShow == 1) {
                orderViewHolder.tv_button3.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.tv_button3.setVisibility(View.GONE);
            }
            // Status 1 shows the cancel button and styles button2 as the red pay button. Every
            // other status hides button1, so its visibility is set on each bind.
            if (bean.statusStr == 1) {

                orderViewHolder.tv_status.setText("待支付");
                orderViewHolder.tv_button1.setVisibility(View.VISIBLE);
                orderViewHolder.tv_button2.setText("去支付");
                orderViewHolder.tv_button2.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));


                orderViewHolder.tv_button2.setBackgroundResource(R.drawable.shape_btn_ff2422_white_bg);

            } else {
                orderViewHolder.tv_button1.setVisibility(View.GONE);
            }
            // This sets button2's default visibility: hidden for statuses 3, 6 and 8, shown
            // otherwise. Status 2 with orderType 2, and status 5, override it below.
            if (bean.statusStr == 3 || bean.statusStr == 6 || bean.statusStr == 8) {
                orderViewHolder.tv_button2.setVisibility(View.GONE);
            } else {
                orderViewHolder.tv_button2.setVisibility(View.VISIBLE);
            }

            if (bean.statusStr == 2) {
                orderViewHolder.tv_status.setText("已支付待成团");
                orderViewHolder.tv_button2.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
                orderViewHolder.tv_button2.setTextColor(ContextCompat.getColor(context, R.color.color_34AEFF));
                orderViewHolder.tv_button2.setText("邀请好友");
                // When orderType is 2, the label just set is replaced with the same
                // awaiting-shipment text as status 3, and button2 is hidden.
                if (bean.orderType == 2) {
                    orderViewHolder.tv_status.setText("待发货");
                    orderViewHolder.tv_button2.setVisibility(View.GONE);
                }
            }
            if (bean.statusStr == 3) {
                orderViewHolder.tv_status.setText("待发货");

            }
            if (bean.statusStr == 4) {
                orderViewHolder.tv_status.setText("待收货");

                orderViewHolder.tv_button2.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
                orderViewHolder.tv_button2.setTextColor(ContextCompat.getColor(context, R.color.color_34AEFF));
                orderViewHolder.tv_button2.setText("确认收货");
            }
            if (bean.statusStr == 5) {
                orderViewHolder.tv_status.setText("已完成");
                // A review is offered only when canEvaluate is the string "1" and there is no
                // evaluateId yet. Otherwise button2 is hidden, overriding the default shown state.
                if ("1".equals(bean.canEvaluate) && TextUtils.isEmpty(bean.evaluateId)) {//能否评论   0不能   1能
                    orderViewHolder.tv_button2.setVisibility(View.VISIBLE);
                    orderViewHolder.tv_button2.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
                    orderViewHolder.tv_button2.setTextColor(ContextCompat.getColor(context, R.color.color_34AEFF));
                    orderViewHolder.tv_button2.setText("发表评价");
                } else {
                    orderViewHolder.tv_button2.setVisibility(View.GONE);
                }


            }
            // The divider is reset to visible on every bind because statuses 6 and 8 hide it and
            // the row may be reused for another status.
            orderViewHolder.line.setVisibility(View.VISIBLE);
            if (bean.statusStr == 6) {
                orderViewHolder.tv_status.setText("已取消");
                orderViewHolder.line.setVisibility(View.GONE);
            }
            if (bean.statusStr == 7) {
                orderViewHolder.tv_status.setText("待退款");
                orderViewHolder.tv_button2.setBackgroundResource(R.drawable.shape_round_e0e0e0_bg);
                orderViewHolder.tv_button2.setTextColor(ContextCompat.getColor(context, R.color.color_606060));
                orderViewHolder.tv_button2.setText("取消退款");
            }
            if (bean.statusStr == 8) {
                orderViewHolder.tv_status.setText("已退款");
                orderViewHolder.line.setVisibility(View.GONE);
            }
            //取消
            orderViewHolder.tv_button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getButtonClickListener() != null) {
                        // The position is read from the holder at tap time. It can be
                        // RecyclerView.NO_POSITION (-1) while the row is being removed or rebound,
                        // and the listener receives that value as is.
                        getButtonClickListener().oncancel(bean.statusStr, bean.orderId, holder.getAdapterPosition());
                    }
                }
            });
            //确认或者去支付
            orderViewHolder.tv_button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getButtonClickListener() != null) {
                        // Button2 means different actions by status: pay (1), invite (2), confirm
                        // receipt (4), review (5) and cancel refund (7). The listener therefore
                        // gets the status and the whole order.
                        getButtonClickListener().onClick(bean.statusStr,
                                bean.orderId, holder.getAdapterPosition(), bean);
                    }

                }
            });
            //点击整个条目
            orderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOrderClick() != null) {
                        getOrderClick().click(bean);
                    }
                }
            });
            //点击店铺
            orderViewHolder.tv_shop_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getButtonClickListener() != null) {
                        getButtonClickListener().shopClick(bean.shopId);
                    }
                }
            });
            orderViewHolder.tv_button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getButtonClickListener() != null) {
                        getButtonClickListener().addPEvalappend(bean);
                    }
                }
            });
            //长按已取消或已退款的订单
            orderViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getLongClickListener() != null) {
                        // Only cancelled (6) or refunded (8) orders report a long press. Returning
                        // false leaves the event unconsumed, so the item click can still fire when
                        // the press is released.
                        if (bean.statusStr == 6 || bean.statusStr == 8) {
                            getLongClickListener().onLongClick(bean.orderId, holder.getAdapterPosition());
                        }
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * Returns the same count as getItemCount, with zero for a null list.
     */
    public int getSize() {
        return beans != null ? beans.size() : 0;
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_button1)
        TextView tv_button1;
        @BindView(R.id.tv_button2)
        TextView tv_button2;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_shop_name)
        TextView tv_shop_name;
        @BindView(R.id.goods_name)
        TextView goods_name;
        @BindView(R.id.user_head_iv)
        RoundedImageView user_head_iv;
        @BindView(R.id.goods_price_and_number)
        TextView goods_price_and_number;
        @BindView(R.id.tv_button3)
        TextView tv_button3;
        @BindView(R.id.line)
        View line;

        OrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional; when it is unset, long presses do nothing.
     */
    OnLongClickListener longClickListener;

    public OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnLongClickListener {
        void onLongClick(String orderid, int position);
    }

    /**
     * Receives all button and shop taps from a row. Each callback is skipped entirely when no
     * listener is set.
     */
    public interface OnButtonClickListener {
        void onClick(int status, String oderID, int position, UserPKOrderList.Result.ListInfo bean);

        void oncancel(int status, String oderID, int position);

        void shopClick(String searid);

        void addPEvalappend(UserPKOrderList.Result.ListInfo listInfo);
    }

    OnButtonClickListener buttonClickListener;

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }
}
