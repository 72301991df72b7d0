/*
 * Shows a scrolling list of orders, one row per order, and turns taps on a row into navigation to
 * other screens. The adapter reads from the list handed to its constructor and changes that same
 * list in place through delItem and loadMore, so the caller and the adapter share it.
 * onBindViewHolder fills each recycled row from its order and uses the status string to decide
 * which action buttons show. It stores the order as the tag of each clickable view, and the click
 * handlers read the order back from the view they receive. Two optional listeners let the host
 * react to a long press and to opening the review or rebuy screen.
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
 * 待评价的订单列表适配器
 */
public class WAppriseOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference, not copied. It must be non-null and modifiable before delItem or loadMore
     * is called, although getItemCount treats null as empty.
     */
    private List<WOrderListResult.ResultBean.OrderListBean> mOrderListBeen;

    public WAppriseOrderListAdapter(Context mContext, List<WOrderListResult.ResultBean.OrderListBean> orderListBeen) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mOrderListBeen = orderListBeen;
    }

    /**
     * delPos must be a valid index into the current list. The targeted notify lets the list
     * animate only that row away and move later rows up by one.
     */
    public void delItem(int delPos) {
        mOrderListBeen.remove(delPos);
        notifyItemRemoved(delPos);
    }

    /**
     * Appends the page to the end of the list in its given order, then refreshes every row. An
     * empty page still causes the full refresh.
     */
    public void loadMore(List<WOrderListResult.ResultBean.OrderListBean> orderListBeen) {
        for (WOrderListResult.ResultBean.OrderListBean orderListBean : orderListBeen) {
            mOrderListBeen.add(orderListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View orderView = mInflater.inflate(R.layout.item_order_list, parent, false);
        return new WOrderListViewHolder(orderView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates WOrderListViewHolder, so this check always passes
        // here.
        if (holder instanceof WOrderListViewHolder) {
            WOrderListViewHolder viewHolder = (WOrderListViewHolder) holder;
            WOrderListResult.ResultBean.OrderListBean orderListBean = mOrderListBeen.get(position);
            Tools.loadRoundImg(mContext, orderListBean.getShopLogo(), viewHolder.shopLogoIv);
            viewHolder.shopnameTv.setText(!TextUtils.isEmpty(orderListBean.getShopName()) ? orderListBean.getShopName() : "");
            // Example: first goods name "Tea" with a goods count of 3 gives "Tea 等3个商品". An empty
            // name blanks the line even when the count is set.
            viewHolder.ordercontentTv.setText(!TextUtils.isEmpty(orderListBean.getFirstGoodsName()) ? orderListBean.getFirstGoodsName() + " 等" + orderListBean.getGoodsCount() + "个商品" : "");
            // The amount string is shown as given after the rmb_str resource text, with no number
            // formatting.
            viewHolder.moneyTv.setText(!TextUtils.isEmpty(orderListBean.getTotalAmount()) ? mContext.getString(R.string.rmb_str) + orderListBean.getTotalAmount() : "");
            //设置订单状态
            String status = orderListBean.getStatus();
            // Maps status codes "1" to "13" to fixed labels. An empty, null or unrecognised code
            // sets a blank label, so a recycled row does not keep the previous order's text.
            viewHolder.orderstatusTv.setText(TextUtils.isEmpty(status) ? "" : ("1".equals(status) ? "等待支付" :
                    ("2".equals(status) ? "订单已支付" :
                            ("3".equals(status) ? "商家已接单" :
                                    ("4".equals(status) ? "商家已接单" :
                                            ("5".equals(status) ? "订单已完成" :
                                                    ("6".equals(status) ? "订单已取消" :
                                                            ("9".equals(status) ? "配送员已接单" :
                                                                    ("10".equals(status) ? "配送员已取货" :
                                                                            ("11".equals(status) ? "配送员已到店" :
                                                                                    ("8".equals(status) ? "申请售后" : ("7".equals(status) ? "退款中" : "12".equals(status) ? "待售后" : "13".equals(status) ? "已售后" : ""))))))))))));
            // The rebuy button is hidden on every row whatever the status. The branches below only
            // switch the pay and review buttons.
            viewHolder.rebuyTv.setVisibility(View.GONE);
            // Only status "1" shows the pay button. Statuses 2-6, 9 and 10 hide it and show the
            // review button only when isEvaluate is "1". Any other status hides both buttons.
            if ("1".equals(status)) {
                viewHolder.topayTv.setVisibility(View.VISIBLE);
                viewHolder.appriseTv.setVisibility(View.GONE);
            } else if ("2".equals(status) || "3".equals(status) || "4".equals(status) || "5".equals(status) || "6".equals(status) || "9".equals(status) || "10".equals(status)) {
                viewHolder.topayTv.setVisibility(View.GONE);
                // Example: status "5" with isEvaluate "1" shows the review button. Status "5" with
                // any other isEvaluate value, including null, hides it.
                if ("1".equals(orderListBean.getIsEvaluate()))
                    viewHolder.appriseTv.setVisibility(View.VISIBLE);
                else
                    viewHolder.appriseTv.setVisibility(View.GONE);
            } else {
                viewHolder.topayTv.setVisibility(View.GONE);
                viewHolder.appriseTv.setVisibility(View.GONE);
            }
            // Tags are rewritten on every bind. Once a holder is recycled for another order, its
            // handlers therefore act on the new order, not the one first bound.
            viewHolder.shopnameTv.setTag(orderListBean);
            // Tapping the shop name opens the shop screen for that order's shop and does not ask
            // the host to finish.
            viewHolder.shopnameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    Intent rebuyIntent = new Intent(mContext, WShopAct.class);
                    rebuyIntent.putExtra("shopId", orderBean.getShopId());
                    mContext.startActivity(rebuyIntent);
                }
            });
            viewHolder.topayTv.setTag(orderListBean);
            // This can only be tapped while the pay button is visible, which is for status "1". It
            // opens the payment screen keyed by order id.
            viewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderPayAct.class);
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }
            });
            viewHolder.appriseTv.setTag(orderListBean);
            viewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    // The review screen receives the shop id, order id, shop name and shop logo.
                    // If a finish listener is registered, the host is asked to finish after the
                    // new screen has been started.
                    Intent detailIntent = new Intent(mContext, WWriteAppriceAct.class);
                    detailIntent.putExtra("shopId", orderBean.getShopId());
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    detailIntent.putExtra("shopName", orderBean.getShopName());
                    detailIntent.putExtra("shopLogo", orderBean.getShopLogo());
                    mContext.startActivity(detailIntent);
                    if (getwFinishActivityListener() != null)
                        getwFinishActivityListener().finishActivity();
                }
            });
            viewHolder.rebuyTv.setTag(orderListBean);
            viewHolder.rebuyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    Intent rebuyIntent = new Intent(mContext, WShopAct.class);
                    rebuyIntent.putExtra("shopId", orderBean.getShopId());
                    mContext.startActivity(rebuyIntent);
                    if (getwFinishActivityListener() != null)
                        getwFinishActivityListener().finishActivity();
                }
            });
            // A tap on the row itself opens the order detail screen keyed by order id.
            viewHolder.itemView.setTag(orderListBean);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderDetailAct.class);
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    // Returning true consumes the long press even when no listener is set, so a
                    // long press does not also trigger the row's tap handler.
                    if (getOnLongClickListener() != null)
                        getOnLongClickListener().onLongClick(orderBean, viewHolder.getAdapterPosition());
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mOrderListBeen != null ? mOrderListBeen.size() : 0;
    }

    /**
     * Optional callback invoked right after the review or rebuy screen is started, letting the
     * host close itself. It is not called for shop, pay or detail navigation.
     */
    public interface WFinishActivityListener {
        void finishActivity();
    }

    private WFinishActivityListener wFinishActivityListener;

    public WFinishActivityListener getwFinishActivityListener() {
        return wFinishActivityListener;
    }

    public void setwFinishActivityListener(WFinishActivityListener wFinishActivityListener) {
        this.wFinishActivityListener = wFinishActivityListener;
    }

    /**
     * Hands the host the order and its current adapter position, which fits delItem.
     */
    public interface OnLongClickListener {
        void onLongClick(WOrderListResult.ResultBean.OrderListBean orderBean,  int position);
    }

    private OnLongClickListener onLongClickListener;

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }


    /**
     * Holds one order row. Its view fields are filled by ButterKnife.bind in the constructor and
     * must not be read before that.
     */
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

        WOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
