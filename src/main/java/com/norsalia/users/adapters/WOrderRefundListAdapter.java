/*
 * Shows a list of orders in a RecyclerView, one row per order, with the shop logo, shop name,
 * first goods name and count, total amount and a status label. onBindViewHolder picks which of the
 * pay, rebuy and review buttons are visible from the order's status code. Clicking pay, review or
 * the row itself opens another screen with the order's ids. Each clicked view reads its order from
 * its own tag, because holders are reused across positions. An optional WFinishActivityListener is
 * called after the review screen is started.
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
import com.norsalia.users.activitys.WWriteAppriceAct;
import com.norsalia.users.beans.WOrderListResult;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class WOrderRefundListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * This is the caller's list object itself, so loadMore also grows the list that was passed in.
     */
    private List<WOrderListResult.ResultBean.OrderListBean> mOrderListBeen;

    /**
     * Optional callback; when null, starting the review screen is the only effect of that click.
     */
    private WFinishActivityListener wFinishActivityListener;

    public WOrderRefundListAdapter(Context context, List<WOrderListResult.ResultBean.OrderListBean> orderListBean) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mOrderListBeen = orderListBean;
    }

    /**
     * Appends every new order after the existing ones and then redraws the whole list rather than
     * only the inserted range.
     */
    public void loadMore(List<WOrderListResult.ResultBean.OrderListBean> orderListBeen) {
        for (WOrderListResult.ResultBean.OrderListBean orderListBean : orderListBeen) {
            mOrderListBeen.add(orderListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored and there is one holder type.
        View orderView = mInflater.inflate(R.layout.item_order_list, parent, false);
        return new WOrderListViewHolder(orderView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WOrderListViewHolder) {
            WOrderListViewHolder viewHolder = (WOrderListViewHolder) holder;
            // Position indexes directly into the backing list, so the list must have at least
            // position + 1 items.
            WOrderListResult.ResultBean.OrderListBean orderListBean =  mOrderListBeen.get(position);
            Tools.loadRoundImg(mContext, orderListBean.getShopLogo(), viewHolder.shopLogoIv);
            viewHolder.shopnameTv.setText(!TextUtils.isEmpty(orderListBean.getShopName()) ? orderListBean.getShopName() : "");
            // Empty names give an empty line; otherwise the count is appended, e.g. name "Rice"
            // with count 3 shows "Rice 等3个商品".
            viewHolder.ordercontentTv.setText(!TextUtils.isEmpty(orderListBean.getFirstGoodsName()) ? orderListBean.getFirstGoodsName() + " 等"
                    + orderListBean.getGoodsCount() + "个商品" : "");
            // The currency text from resources is prefixed to the amount, and an empty amount
            // leaves the field blank.
            viewHolder.moneyTv.setText(!TextUtils.isEmpty(orderListBean.getTotalAmount()) ? mContext.getString(R.string.rmb_str) + orderListBean.getTotalAmount() : "");
            String status = orderListBean.getStatus();
            // Maps the status code string to a label by exact string match; a null, empty or
            // unlisted code shows an empty label.
            viewHolder.orderstatusTv.setText(TextUtils.isEmpty(status) ? "" :
                    "1".equals(status) ? "等待支付" : "2".equals(status) ? "等待商家接单" : "3".equals(status) ? "商家已接单" :
                            "4".equals(status) ? "商家已发货" : "5".equals(status) ? "订单已完成" : "6".equals(status) ? "订单已取消" :
                                    "9".equals(status) ? "配送员已接单" : "10".equals(status) ? "配送员已取货" :
                                            "11".equals(status) ? "配送员已到店" : "8".equals(status) ? "、申请售后"
                                                    : "7".equals(status) ? "退款中" : "12".equals(status) ? "待售后"
                                            : "13".equals(status) ? "已售后" : "");
            // Status "1" is the only case that offers payment, and there both other buttons are
            // hidden.
            if ("1".equals(status)) {
                viewHolder.topayTv.setVisibility(View.VISIBLE);
                viewHolder.appriseTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.GONE);
            } else if ("2".equals(status) || "3".equals(status) || "4".equals(status) || "5".equals(status) || "6".equals(status) || "9".equals(status) || "10".equals(status)) {
                viewHolder.topayTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.VISIBLE);
                // Review is offered only when the evaluate flag is exactly "1", so null or any
                // other value hides it.
                if ("1".equals(orderListBean.getIsEvaluate())) {
                    viewHolder.appriseTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.appriseTv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.topayTv.setVisibility(View.GONE);
                viewHolder.appriseTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.GONE);
            }
            // The tag is refreshed on every bind, so after a holder is reused its listener reads
            // the order now shown rather than the one from an earlier bind.
            viewHolder.topayTv.setTag(orderListBean);
            //去支付
            viewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderPayAct.class);
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }
            });
            viewHolder.appriseTv.setTag(orderListBean);
            //去评价
            viewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    Intent detailIntent = new Intent(mContext, WWriteAppriceAct.class);
                    detailIntent.putExtra("shopId", orderBean.getShopId());
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    detailIntent.putExtra("shopName", orderBean.getShopName());
                    detailIntent.putExtra("shopLogo", orderBean.getShopLogo());
                    mContext.startActivity(detailIntent);
                    // Runs only after startActivity has been called, so the hosting screen can
                    // close once the review screen is launched.
                    if (getwFinishActivityListener() != null) {
                        getwFinishActivityListener().finishActivity();
                    }
                }
            });
            // The whole row opens the detail screen; the pay and review buttons have their own
            // listeners for their clicks.
            viewHolder.itemView.setTag(orderListBean);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderDetailAct.class);
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mOrderListBeen != null ? mOrderListBeen.size() : 0;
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

        WOrderListViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so each field is set before
            // onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }
    }

    public WFinishActivityListener getwFinishActivityListener() {
        return wFinishActivityListener;
    }

    public void setwFinishActivityListener(WFinishActivityListener wFinishActivityListener) {
        this.wFinishActivityListener = wFinishActivityListener;
    }

    /**
     * Implemented by the hosting screen to close itself after the review screen is started.
     */
    public interface WFinishActivityListener {
        void finishActivity();
    }
}
