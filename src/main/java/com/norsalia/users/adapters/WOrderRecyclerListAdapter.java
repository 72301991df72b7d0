/*
 * Binds a list of takeaway orders to rows showing shop logo, name, first goods line, total and a
 * status label, with buttons whose visibility depends on the order's status code. Taps on the shop
 * name, rebuy, pay, review and the row itself start other activities with ids taken from the row's
 * bean. The withdraw button and a long press are handed back to the host through the two listener
 * interfaces. The host owns the list; delItem and loadMore edit it in place and notify the
 * RecyclerView, and the long-press position given back is the one delItem expects.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.WOrderDetailAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WWriteAppriceAct;
import com.norsalia.users.beans.WOrderListResult;
import com.norsalia.users.tools.Tools;

import java.util.List;

/**
 * 外卖订单列表适配器：pay, review, rebuy and, for an after-sale request still waiting, a button to
 * withdraw it (reported through WOnCancelClickListener). A long press reports the order and its
 * position so the host can delete it.
 */
public class WOrderRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<WOrderListResult.ResultBean.OrderListBean> mOrderListBeen;
    /**
     * Optional; when null, a long press is still consumed but nothing is reported.
     */
    private OnLongClickListener onLongClickListener;
    /**
     * Optional; when null, tapping the withdraw button does nothing.
     */
    private WOnCancelClickListener wOnCancelClickListener;

    /**
     * The list is kept, so delItem and loadMore change the caller's list too.
     */
    public WOrderRecyclerListAdapter(Context mContext, List<WOrderListResult.ResultBean.OrderListBean> orderListBeen) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mOrderListBeen = orderListBeen;
    }

    /**
     * delPos must be a current index (0 to size-1), or List.remove throws. The rows after it are
     * rebound because their positions shift: with 5 orders and delPos 1, the list drops to 4 and
     * positions 1 to 3 are rebound.
     */
    public void delItem(int delPos) {
        mOrderListBeen.remove(delPos);
        notifyItemRemoved(delPos);
        notifyItemRangeChanged(delPos, mOrderListBeen.size() - delPos);
    }

    /**
     * Appends the next page to the shared list and redraws every row; the argument must not be
     * null, since addAll needs a collection.
     */
    public void loadMore(List<WOrderListResult.ResultBean.OrderListBean> orderListBeen) {
        mOrderListBeen.addAll(orderListBeen);
        notifyDataSetChanged();
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setwOnCancelClickListener(WOnCancelClickListener wOnCancelClickListener) {
        this.wOnCancelClickListener = wOnCancelClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WOrderListViewHolder(mInflater.inflate(R.layout.item_w_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WOrderListViewHolder viewHolder = (WOrderListViewHolder) holder;
        // Every text, visibility and listener is set again on each bind, because holders are
        // recycled between orders with different statuses.
        final WOrderListResult.ResultBean.OrderListBean orderListBean = mOrderListBeen.get(position);
        Tools.loadRoundImg(mContext, orderListBean.getShopLogo(), viewHolder.shopLogoIv);
        viewHolder.shopnameTv.setText(!TextUtils.isEmpty(orderListBean.getShopName()) ? orderListBean.getShopName() : "");
        // For first goods "Rice" and a count of 3 this reads "Rice 等3个商品"; with no first goods
        // name the line is empty even when a count exists.
        viewHolder.ordercontentTv.setText(!TextUtils.isEmpty(orderListBean.getFirstGoodsName()) ? orderListBean.getFirstGoodsName() + " 等" + orderListBean.getGoodsCount() + "个商品" : "");
        viewHolder.moneyTv.setText(!TextUtils.isEmpty(orderListBean.getTotalAmount()) ? mContext.getString(R.string.rmb_str) + orderListBean.getTotalAmount() : "");
        String status = orderListBean.getStatus();
        viewHolder.orderstatusTv.setText(statusText(status));
        // Only status "1", which statusText labels as awaiting payment, gets the pay button.
        viewHolder.topayTv.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        // Statuses 2 to 6, 9 and 10 count as done; 7, 8, 11, 12 and 13 show neither rebuy nor
        // review.
        boolean done = "2".equals(status) || "3".equals(status) || "4".equals(status) || "5".equals(status)
                || "6".equals(status) || "9".equals(status) || "10".equals(status);
        viewHolder.rebuyTv.setVisibility(done ? View.VISIBLE : View.GONE);
        // Review shows only for a done order whose isEvaluate is exactly "1".
        viewHolder.appriseTv.setVisibility(done && "1".equals(orderListBean.getIsEvaluate()) ? View.VISIBLE : View.GONE);
        // An after-sale request can be withdrawn while it is applied for or waiting.
        viewHolder.cancelRefundTv.setVisibility("8".equals(status) || "12".equals(status) ? View.VISIBLE : View.GONE);

        // Tapping the shop name and tapping rebuy both open the shop page with the same shopId
        // extra.
        viewHolder.shopnameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WShopAct.class);
                intent.putExtra("shopId", orderListBean.getShopId());
                mContext.startActivity(intent);
            }
        });
        viewHolder.rebuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WShopAct.class);
                intent.putExtra("shopId", orderListBean.getShopId());
                mContext.startActivity(intent);
            }
        });
        viewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WOrderPayAct.class);
                intent.putExtra("orderId", orderListBean.getOrderId());
                mContext.startActivity(intent);
            }
        });
        viewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WWriteAppriceAct.class);
                intent.putExtra("shopId", orderListBean.getShopId());
                intent.putExtra("orderId", orderListBean.getOrderId());
                intent.putExtra("shopName", orderListBean.getShopName());
                intent.putExtra("shopLogo", orderListBean.getShopLogo());
                mContext.startActivity(intent);
            }
        });
        viewHolder.cancelRefundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wOnCancelClickListener != null) {
                    wOnCancelClickListener.onCancelClick(orderListBean);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WOrderDetailAct.class);
                intent.putExtra("orderId", orderListBean.getOrderId());
                mContext.startActivity(intent);
            }
        });
        // Returning true consumes the long press, so the row's click listener does not also open
        // the detail page. The position is read from the holder at press time rather than captured
        // at bind time, so it stays right after earlier delItem calls shifted rows; it can be
        // RecyclerView.NO_POSITION while the row is being removed.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(orderListBean, holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    /**
     * Maps the server status code to its label; null, empty and codes outside 1 to 13 give an
     * empty label, so such orders show no status text.
     */
    private String statusText(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        switch (status) {
            case "1":
                return "等待支付";
            case "2":
                return "等待商家接单";
            case "3":
                return "商家已接单";
            case "4":
                return "商家已发货";
            case "5":
                return "订单已完成";
            case "6":
                return "订单已取消";
            case "7":
                return "退款中";
            case "8":
                return "申请售后";
            case "9":
                return "配送员已接单";
            case "10":
                return "配送员已取货";
            case "11":
                return "配送员已到店";
            case "12":
                return "待售后";
            case "13":
                return "已售后";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mOrderListBeen != null ? mOrderListBeen.size() : 0;
    }

    /**
     * The position passed back is the adapter position at press time, so it can be handed straight
     * to delItem.
     */
    public interface OnLongClickListener {
        void onLongClick(WOrderListResult.ResultBean.OrderListBean orderBean, int position);
    }

    /**
     * Only the bean is passed, with no position.
     */
    public interface WOnCancelClickListener {
        void onCancelClick(WOrderListResult.ResultBean.OrderListBean orderBean);
    }

    class WOrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_logo_iv)
        RoundedImageView shopLogoIv;
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        @BindView(R.id.orderstatus_tv)
        TextView orderstatusTv;
        @BindView(R.id.ordercontent_tv)
        TextView ordercontentTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.topay_tv)
        TextView topayTv;
        @BindView(R.id.rebuy_tv)
        TextView rebuyTv;
        @BindView(R.id.apprise_tv)
        TextView appriseTv;
        @BindView(R.id.cancel_refund_tv)
        TextView cancelRefundTv;

        WOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
