/*
 * Shows a scrolling list of purchase orders, one row per item of a list that the caller hands over
 * and that this adapter keeps and grows in place. For each row, the bind step fills in the shop,
 * goods, quantity and price texts. It then picks which action views to show from the order's
 * status code and wires click handlers that open the matching screen with the order id. Each
 * clickable view carries its order item as a tag, and the handlers read it back from the view, so
 * they act on whatever order the recycled row last showed. Actions the adapter does not carry out
 * itself (closing the host screen, service booking and long press) go to optional listeners the
 * caller sets; when a listener is unset, that action is skipped.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.norsalia.users.activitys.CouponOrderDetailAct;
import com.norsalia.users.activitys.TCommitOrderAct;
import com.norsalia.users.activitys.TOrderDetailAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.tuangou.CouponListAct;
import com.norsalia.users.activitys.tuangou.TWriteAppriseAct;
import com.norsalia.users.beans.TOrderListResult;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CenterAlignImageSpan;

import java.util.List;

public class TOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInfalter;
    /**
     * Backing list, held by reference: loadMore and delItem change this same list object, so the
     * caller's list changes too.
     */
    private List<TOrderListResult.ResultBean.TOrderItemBean> mTOrderItemBeen;
    private Context mContext;

    //未支付
    private static final String STATUS_WAIT_PAY = "1";
    //待使用
    private static final String STATUS_WAIT_USE = "2";
    //待退款
    private static final String STATUS_WAIT_REFUND = "3";
    //已退款
    private static final String STATUS_REFUNDED = "4";
    //已使用 已评价
    private static final String STATUS_USED_APPRISED = "5";
    //已使用 未评价
    private static final String STATUS_USED_NOAPPRISE = "6";

    /**
     * Returns the live backing list, not a copy; changes made through it appear on screen only
     * after a notify call on this adapter.
     */
    public List<TOrderListResult.ResultBean.TOrderItemBean> getmTOrderItemBeen() {
        return mTOrderItemBeen;
    }

    public TOrderListAdapter(Context context, List<TOrderListResult.ResultBean.TOrderItemBean> tOrderItemBeen) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        mTOrderItemBeen = tOrderItemBeen;
    }


    /**
     * Appends the new page after the existing items in arrival order, then refreshes every row;
     * the incoming list is only read.
     */
    public void loadMore(List<TOrderListResult.ResultBean.TOrderItemBean> tempBeen) {
        for (TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean : tempBeen) {
            mTOrderItemBeen.add(tOrderItemBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored; the row is inflated without
        // attaching because the RecyclerView adds it itself.
        View tOrderItemView = mInfalter.inflate(R.layout.item_t_order_list, parent, false);
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one holder type is ever created, so this check always passes here; it guards the
        // cast below.
        if (holder instanceof TOrderListViewHolder) {
            TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;
            final TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean = mTOrderItemBeen.get(position);
            Tools.loadRoundImg(mContext, tOrderItemBean.getShopLogo(), tOrderListViewHolder.goodsImg);
            // A shop named Tea House shows as "Tea House >"; a null or empty name leaves the text
            // blank instead of showing a lone arrow.
            tOrderListViewHolder.shopnameTv.setText(TextUtils.isEmpty(tOrderItemBean.getShopName()) ? "" :
                    (tOrderItemBean.getShopName() + " >"));
            if ("1".equals(tOrderItemBean.getGoodsType())) {
            }
            // For goods name Tea the text becomes three spaces followed by Tea. The span below
            // covers only index 0 to 1, so the first space is drawn as the icon and the other two
            // stay as a gap before the name.
            String showText = "  " + tOrderItemBean.getGoodsName();
            SpannableString sp = new SpannableString(" " + showText);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.t);
            // The drawable needs explicit bounds before an image span can measure and draw it; its
            // own minimum size is used, so the icon keeps its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            sp.setSpan(imageSpan, 0, 1, 1);
            tOrderListViewHolder.goodsnameTv.setText(sp);
            tOrderListViewHolder.goodsnameTv.setCompoundDrawablePadding(4);
            // A missing quantity shows as 0 and a missing total as 0.0, so the label is never
            // followed by an empty figure. The total is shown exactly as received, after the
            // currency string resource, with no number formatting.
            tOrderListViewHolder.goodsnumTv.setText("数量：" + (TextUtils.isEmpty(tOrderItemBean.getQuantity()) ? "0" : tOrderItemBean.getQuantity()));
            tOrderListViewHolder.totalMoneyTv.setText("总价：" + mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(tOrderItemBean.getTotalAmount()) ? "0.0" : tOrderItemBean.getTotalAmount()));
            // Every status branch sets the status text and the visibility of all five action
            // views. A recycled row still carries the visibility from the order it showed before,
            // so a branch that skipped a view would leave that old state in place.
            if (STATUS_WAIT_PAY.equals(tOrderItemBean.getStatus())) {
                tOrderListViewHolder.statusTv.setText(R.string.dzf_str);
                tOrderListViewHolder.topayTv.setVisibility(View.VISIBLE);
                tOrderListViewHolder.servicePreTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.btnsLl.setVisibility(View.VISIBLE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_WAIT_USE.equals(tOrderItemBean.getStatus())) {
                tOrderListViewHolder.statusTv.setText(R.string.to_use_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                // Only a waiting-to-use order whose canPreserve flag is exactly 1 offers the
                // service booking action; any other value hides it.
                if (tOrderItemBean.getCanPreserve() == 1) {
                    tOrderListViewHolder.servicePreTv.setVisibility(View.VISIBLE);
                } else {
                    tOrderListViewHolder.servicePreTv.setVisibility(View.GONE);
                }
                tOrderListViewHolder.checkcodeTv.setVisibility(View.VISIBLE);
                tOrderListViewHolder.btnsLl.setVisibility(View.VISIBLE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_WAIT_REFUND.equals(tOrderItemBean.getStatus())) {
                tOrderListViewHolder.statusTv.setText(R.string.wait_refund_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.servicePreTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.btnsLl.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_REFUNDED.equals(tOrderItemBean.getStatus())) {
                tOrderListViewHolder.statusTv.setText(R.string.refunded_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.btnsLl.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.servicePreTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_USED_APPRISED.equals(tOrderItemBean.getStatus())) {
                tOrderListViewHolder.statusTv.setText(R.string.used_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.btnsLl.setVisibility(View.GONE);
                tOrderListViewHolder.servicePreTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_USED_NOAPPRISE.equals(tOrderItemBean.getStatus())) {
                tOrderListViewHolder.statusTv.setText(R.string.used_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.btnsLl.setVisibility(View.GONE);
                tOrderListViewHolder.servicePreTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.VISIBLE);
            } else {
                //未知状态
                tOrderListViewHolder.statusTv.setText(R.string.unknow_str);
                // Any code outside 1 to 6, including a null status, lands here and hides every
                // action.
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.btnsLl.setVisibility(View.GONE);
                tOrderListViewHolder.servicePreTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            }

            // The booking time line depends only on isShowPreserve being exactly 1, whatever
            // status branch ran above.
            if (tOrderItemBean.getIsShowPreserve() == 1) {
                tOrderListViewHolder.preServerInfoTv.setVisibility(View.VISIBLE);
                tOrderListViewHolder.preServerInfoTv.setText(tOrderItemBean.getPreserveTime());
            } else {
                tOrderListViewHolder.preServerInfoTv.setVisibility(View.GONE);
            }

            // The tag is reset on every bind, so the handler below, which reads it at click time,
            // opens the order this row currently shows.
            tOrderListViewHolder.topayTv.setTag(tOrderItemBean);
            // Setting a listener replaces the one from the previous bind, because a view holds a
            // single click listener, so recycled rows do not stack handlers.
            tOrderListViewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //待支付 跳转到提交订单
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                    Bundle bundle = new Bundle();
                    // The payment screen receives only the order id, under the key orderId.
                    bundle.putString("orderId", tempBean.getOrderId());
                    Intent intent = new Intent(mContext, TCommitOrderAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            tOrderListViewHolder.checkcodeTv.setTag(tOrderItemBean);
            tOrderListViewHolder.checkcodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看券码 跳转到券码列表
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", tempBean.getOrderId());
                    Intent intent = new Intent(mContext, CouponListAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            tOrderListViewHolder.appriseTv.setTag(tOrderItemBean);
            tOrderListViewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去评价 跳转到评价页面
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", tempBean.getOrderId());
                    // The review screen is handed the order id, shop name and shop logo under
                    // these keys. The row click below sends the same three keys, so both paths
                    // must stay in step.
                    bundle.putString("shopName", tempBean.getShopName());
                    bundle.putString("shopLogo", tempBean.getShopLogo());
                    Intent intent = new Intent(mContext, TWriteAppriseAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // The host is asked to close only after the review screen has been started,
                    // and only if a finish listener was set.
                    if (getFinishListner() != null) {
                        getFinishListner().finishActivity();
                    }
                }
            });
            // The row itself carries the same tag as the buttons; it is set again further down, to
            // the same item, before the long-click handler.
            tOrderListViewHolder.itemView.setTag(tOrderItemBean);
            tOrderListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                    /**
                     * 已使用 未评价,是可以点击的，跳转到评价页面，其他的状态都跳转到订单详情中
                     */
                    if (STATUS_USED_NOAPPRISE.equals(tempBean.getStatus())) {
                        //去评价 跳转到评价页面
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", tempBean.getOrderId());
                        bundle.putString("shopName", tempBean.getShopName());
                        bundle.putString("shopLogo", tempBean.getShopLogo());
                        Intent intent = new Intent(mContext, TWriteAppriseAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        if (getFinishListner() != null) {
                            getFinishListner().finishActivity();
                        }
                    } else {
                        final Bundle bundle = new Bundle();
                        bundle.putString("orderId", tempBean.getOrderId());
                        // Goods type 1 opens the order detail screen and type 2 the coupon order
                        // detail screen; any other type, including null, makes the tap do nothing.
                        if ("1".equals(tempBean.getGoodsType())) {
                            Intent intent = new Intent(mContext, TOrderDetailAct.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else if ("2".equals(tempBean.getGoodsType())) {
                            Intent intent = new Intent(mContext, CouponOrderDetailAct.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                    }

                }
            });
            tOrderListViewHolder.servicePreTv.setTag(tOrderItemBean);
            tOrderListViewHolder.servicePreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Booking is left to the caller: the tapped order is passed to the service
                    // listener, and with no listener set the tap has no effect.
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                    if (getServicePreListener() != null) {
                        getServicePreListener().servicePre(tempBean);
                    }
                }
            });

            tOrderListViewHolder.shopnameTv.setTag(tOrderItemBean);
            tOrderListViewHolder.shopnameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other handlers, this one uses the item captured at bind time
                    // instead of the view tag. Both refer to the same order, because the tag was
                    // set from it just above and the listener is replaced on each bind.
                    final Bundle shopBundle = new Bundle();
                    shopBundle.putString("shopId", tOrderItemBean.getShopId());
                    shopBundle.putString("shopName", tOrderItemBean.getShopName());
                    Intent intent = new Intent(mContext, TShopDetailAct.class);
                    intent.putExtras(shopBundle);
                    mContext.startActivity(intent);
                }
            });

            tOrderListViewHolder.itemView.setTag(tOrderItemBean);
            // The position is captured when the row is bound, so it goes stale if rows above
            // change without a rebind. delItem rebinds the rows from the deleted index onward,
            // which refreshes it.
            tOrderListViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                    if (getOnLongClickListener() != null) {
                        getOnLongClickListener().onLongClick(tempBean, position);
                    }
                    // Returning true consumes the long press, so no click follows it, whether or
                    // not a listener is set.
                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }

    /**
     * Holds the views of one order row. ButterKnife fills the annotated fields from the row view
     * through the generated binding, and each id must exist in the row layout or creating the
     * holder fails.
     */
    class TOrderListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_img)
        RoundedImageView goodsImg;
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        @BindView(R.id.goodsnum_tv)
        TextView goodsnumTv;
        @BindView(R.id.total_money_tv)
        TextView totalMoneyTv;
        @BindView(R.id.topay_tv)
        TextView topayTv;
        @BindView(R.id.checkcode_tv)
        TextView checkcodeTv;
        @BindView(R.id.service_pre_tv)
        TextView servicePreTv;
        @BindView(R.id.btns_ll)
        LinearLayout btnsLl;
        @BindView(R.id.apprise_tv)
        TextView appriseTv;
        @BindView(R.id.preserver_info_tv)
        TextView preServerInfoTv;
        @BindView(R.id.tuan_tag)
        TextView tuanTag;

        TOrderListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lets the host close itself after the review screen is opened from a row.
     */
    public interface FinishListner {
        void finishActivity();
    }

    public FinishListner getFinishListner() {
        return finishListner;
    }

    public void setFinishListner(FinishListner finishListner) {
        this.finishListner = finishListner;
    }

    private FinishListner finishListner;

    /**
     * Reports a long press with the pressed order and the position captured when its row was last
     * bound.
     */
    public interface OnLongClickListener {
        void onLongClick(TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean, int pos);
    }

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    private OnLongClickListener onLongClickListener;

    /**
     * Hands a service booking request for an order over to the host.
     */
    public interface ServicePreListener {
        void servicePre(TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean);
    }

    public ServicePreListener getServicePreListener() {
        return servicePreListener;
    }

    public void setServicePreListener(ServicePreListener servicePreListener) {
        this.servicePreListener = servicePreListener;
    }

    private ServicePreListener servicePreListener;

    /**
     * Removes the item at delPos from the backing list and animates its removal. It then rebinds
     * the rows from delPos onward so the positions their long-click handlers captured match the
     * shorter list. For example, deleting index 1 from five items leaves four, and the rows now at
     * 1 to 3 are rebound. An index outside the list throws before any notify call.
     */
    public void delItem(int delPos) {
        mTOrderItemBeen.remove(delPos);
        notifyItemRemoved(delPos);
        notifyItemRangeChanged(delPos, mTOrderItemBeen.size());
    }
}
