/*
 * Shows a list of bargain orders in a RecyclerView, with one row inflated for each entry of the
 * list the caller passes in. onBindViewHolder fills a row from its bean and uses the status string
 * to choose the status label and the button labels and visibility. The click handlers then choose
 * their action by comparing the button's current text with string resources, so the label set
 * during binding is what decides a click. Payment, shop info and order detail open activities
 * straight from the context. Cancel, share, row click and long-press delete go to listeners the
 * host sets, and each is skipped when unset.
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
import com.norsalia.users.activitys.BargainGroupOrderDetailAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.beans.BargainOrderListResult;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CenterAlignImageSpan;

import java.util.List;

public class BargainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInfalter;
    /**
     * Stored as passed rather than copied, so loadMore and delItem change the caller's list in
     * place.
     */
    private List<BargainOrderListResult.ResultBean.OrderListBean> mOrderItemBeen;
    private Context mContext;
    private FinishListner finishListner;

    private OnDeleteClickListener onDeleteClickListener;
    private OnCancelListener onCancelListener;
    private OnShareListener onShareListener;
    private OnClickListener onClickListener;

    /**
     * These codes are compared with getStatusStr() through equals on the constant, so a null
     * status falls into the unknown branch. Codes 3, 4 and 7 share one display.
     */
    private static final String STATUS_WAIT_PAY = "1";//待付款
    private static final String STATUS_WAIT_GROUP = "2";//待成团
    private static final String STATUS_WAIT_USE = "3";//已获得优惠
    private static final String STATUS_USED = "4";//已获得优惠
    private static final String STATUS_CANCEL = "5";//取消（失败）
    private static final String STATUS_REFUNDED = "6";//已退款
    private static final String STATUS_DATED = "7";//已过期


    /**
     * A null list gives zero rows in getItemCount.
     */
    public BargainListAdapter(Context context, List<BargainOrderListResult.ResultBean.OrderListBean> tmOrderItemBeen) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        mOrderItemBeen = tmOrderItemBeen;
    }

    /**
     * Returns the live list behind the adapter, not a snapshot.
     */
    public List<BargainOrderListResult.ResultBean.OrderListBean> getmTOrderItemBeen() {
        return mOrderItemBeen;
    }

    /**
     * Appends the beans in order and redraws every row. Iterating a null tempBeen throws.
     */
    public void loadMore(List<BargainOrderListResult.ResultBean.OrderListBean> tempBeen) {
        for (BargainOrderListResult.ResultBean.OrderListBean tOrderItemBean : tempBeen) {
            mOrderItemBeen.add(tOrderItemBean);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies layout params, and false leaves attaching the view to the
        // RecyclerView.
        View tOrderItemView = mInfalter.inflate(R.layout.item_bargain_order_list, parent, false);
        return new orderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the only holder type onCreateViewHolder creates.
        if (holder instanceof orderListViewHolder) {

            final orderListViewHolder orderListViewHolder = (com.norsalia.users.adapters.BargainListAdapter.orderListViewHolder) holder;
            // The adapter position indexes mOrderItemBeen directly.
            final BargainOrderListResult.ResultBean.OrderListBean orderItemBean = mOrderItemBeen.get(position);
            Tools.loadRoundImg(mContext, orderItemBean.getPicture(), orderListViewHolder.goodsImg);
            // With the name "Tea", showText is two spaces then "Tea", and sp below adds a third
            // leading space. The image span then replaces the first of the three spaces, leaving a
            // two-space gap before the name.
            String showText = "  " + orderItemBean.getGoodsName();
            SpannableString sp = new SpannableString(" " + showText);//需要设置的文本的内容,注意：需多设置一个元素，因为图片占一个位置
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ka);
            // An ImageSpan takes its size from the drawable bounds, so without this the icon would
            // have no area to draw in.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            sp.setSpan(imageSpan, 0, 1, 1);
            orderListViewHolder.goodsnameTv.setText(sp);//在第0-1个位置加入图片
            orderListViewHolder.goodsnameTv.setCompoundDrawablePadding(4);


            // A null or empty shop name shows nothing, and "Cafe" shows as "Cafe >".
            orderListViewHolder.shopnameTv.setText(TextUtils.isEmpty(orderItemBean.getShopName()) ? "" : orderItemBean.getShopName() + " >");
            // A null or empty fee shows 0, and "12.5" shows as the fee label followed by 12.5.
            orderListViewHolder.goodsmoneyTv.setText("报名费：￥" + (TextUtils.isEmpty(orderItemBean.getEntryFee()) ? "0" : orderItemBean.getEntryFee()));
            // Holders are recycled and the cancel and refund branches hide the button row. Without
            // this reset, a row reused from a cancelled order would keep its buttons hidden.
            orderListViewHolder.layout_btn.setVisibility(View.VISIBLE);
            orderListViewHolder.btn_line.setVisibility(View.VISIBLE);
            //这里是处理订单各种状态下的展示文字与UI
            if (STATUS_WAIT_PAY.equals(orderItemBean.getStatusStr())) {
                orderListViewHolder.statusTv.setText(R.string.dzf_str); // 待支付
                orderListViewHolder.greyBtn.setVisibility(View.VISIBLE);
                orderListViewHolder.greyBtn.setText(R.string.cancel_order_str);
                orderListViewHolder.blueBtn.setVisibility(View.VISIBLE);
                orderListViewHolder.blueBtn.setText(R.string.to_pay_str);
            } else if (STATUS_WAIT_GROUP.equals(orderItemBean.getStatusStr())) {
                orderListViewHolder.statusTv.setText(R.string.yzf_str); // 已支付
                orderListViewHolder.greyBtn.setVisibility(View.GONE);
                orderListViewHolder.blueBtn.setVisibility(View.VISIBLE);
                orderListViewHolder.blueBtn.setText(R.string.tuijian);
            } else if (STATUS_WAIT_USE.equals(orderItemBean.getStatusStr()) || STATUS_USED.equals(orderItemBean.getStatusStr()) ||
                    STATUS_DATED.equals(orderItemBean.getStatusStr())) {
                orderListViewHolder.statusTv.setText(R.string.used_str); // 已获得优惠
                orderListViewHolder.greyBtn.setVisibility(View.GONE);
                orderListViewHolder.blueBtn.setVisibility(View.VISIBLE);
                orderListViewHolder.blueBtn.setText(R.string.youhui_str);
            } else if (STATUS_CANCEL.equals(orderItemBean.getStatusStr())) {
                // For codes 5 and 6 the whole button row and the separator are hidden, so neither
                // button shows.
                orderListViewHolder.statusTv.setText(R.string.canceled_str); //取消（失败）
                orderListViewHolder.greyBtn.setVisibility(View.VISIBLE);
                orderListViewHolder.greyBtn.setText(R.string.delete_order);
                orderListViewHolder.layout_btn.setVisibility(View.GONE);
                orderListViewHolder.btn_line.setVisibility(View.GONE);
                orderListViewHolder.blueBtn.setVisibility(View.GONE);
            }else if (STATUS_REFUNDED.equals(orderItemBean.getStatusStr())) {
                orderListViewHolder.statusTv.setText(R.string.refunded_str); // 已退款
                orderListViewHolder.greyBtn.setVisibility(View.VISIBLE);
                orderListViewHolder.greyBtn.setText(R.string.delete_order);
                orderListViewHolder.layout_btn.setVisibility(View.GONE);
                orderListViewHolder.btn_line.setVisibility(View.GONE);
                orderListViewHolder.blueBtn.setVisibility(View.GONE);
            } else {
                // Clearing both texts means a stale label from a recycled row cannot match any
                // click branch.
                orderListViewHolder.statusTv.setText(R.string.unknow_str); // 未知状态
                orderListViewHolder.greyBtn.setVisibility(View.GONE);
                orderListViewHolder.greyBtn.setText("");
                orderListViewHolder.blueBtn.setVisibility(View.GONE);
                orderListViewHolder.blueBtn.setText("");
            }

            // The listener uses the captured orderItemBean rather than reading this tag back.
            orderListViewHolder.greyBtn.setTag(orderItemBean); // 设置要取消的订单
            orderListViewHolder.greyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the cancel label calls back. Any other label, such as the delete one,
                    // leads to no action on tap.
                    String str = orderListViewHolder.greyBtn.getText().toString().trim();
                    if (mContext.getString(R.string.cancel_order_str).equals(str)) {
                        if (getOnCancelListener() != null) {
                            getOnCancelListener().onCancel(orderItemBean.getOrderId());
                        }
                    }
                }
            });


            orderListViewHolder.shopLayout.setTag(orderItemBean);
            orderListViewHolder.shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Passes the row's shop id under the key "shopId".
                    bundle.putString("shopId", orderItemBean.getShopId());
                    Intent intent = new Intent(mContext, BargainGroupShopInfoAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            //蓝色按钮的点击（根据按钮上面的文字来区分几种操作）
            orderListViewHolder.blueBtn.setTag(orderItemBean);
            orderListViewHolder.blueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label decides the action. For example, status 1 sets the pay label,
                    // which opens the payment screen, and status 2 sets the share label, which
                    // calls onShare.
                    String str = orderListViewHolder.blueBtn.getText().toString().trim();
                    if (mContext.getString(R.string.to_pay_str).equals(str)) {
                        //付款
                        Bundle b = new Bundle();
                        b.putString("orderId", orderItemBean.getOrderId());
                        // The order id is sent together with a fixed orderType string.
                        b.putString("orderType", "6");
                        Intent intent = new Intent(mContext, WOrderPayAct.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);

                    } else if (mContext.getString(R.string.tuijian).equals(str)) {
                        //已支付状态，触发onShare接口去分享
                        if (getOnShareListener() != null) {
                            getOnShareListener().onShare(orderItemBean);
                        }
                    } else if (mContext.getString(R.string.youhui_str).equals(str)) {
                        //已获得优惠状态
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderItemBean.getOrderId());
                        // Passes the raw status string, so the detail screen receives 3, 4 or 7.
                        bundle.putString("state", orderItemBean.getStatusStr());
                        Intent intent = new Intent(mContext, BargainGroupOrderDetailAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            orderListViewHolder.itemView.setTag(orderItemBean);
            orderListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getOnClickListener()!=null){
                        getOnClickListener().onClick(orderItemBean);
                    }
                }
            });

            orderListViewHolder.itemView.setTag(orderItemBean);
            orderListViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Reads the bean back from the tag, which each bind overwrites, so it is the
                    // bean currently shown in this row.
                    BargainOrderListResult.ResultBean.OrderListBean tempBean = (BargainOrderListResult.ResultBean.OrderListBean) view.getTag();
                    // Long-press delete is offered only for codes 5, 6 and 4. Codes 3 and 7 show
                    // the same label as 4 but are excluded.
                    if (STATUS_CANCEL.equals(tempBean.getStatusStr()) || STATUS_REFUNDED.equals(tempBean.getStatusStr())
                            || STATUS_USED.equals(tempBean.getStatusStr())) {
                        if (getOnDeleteClickListener() != null) {
                            // position is the value captured when this row was last bound, and a
                            // host can pass it on to delItem.
                            getOnDeleteClickListener().onDeleteClickListener(tempBean, position);
                        }
                    }
                    // Returning true consumes the press, so the row's normal click listener does
                    // not also fire.
                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (mOrderItemBeen != null) {
            return mOrderItemBeen.size();
        } else {
            return 0;
        }
    }

    public void setFinishListner(FinishListner finishListner) {
        this.finishListner = finishListner;
    }

    public FinishListner getFinishListner() {
        return finishListner;
    }


    /**
     * ButterKnife.bind fills these package-visible fields through the binding class, which assigns
     * them by these names.
     */
    class orderListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_img)
        RoundedImageView goodsImg;
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.goodsmoney_tv)
        TextView goodsmoneyTv;
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        @BindView(R.id.layout_shop)
        LinearLayout shopLayout;
        @BindView(R.id.grey_btn)
        TextView greyBtn;
        @BindView(R.id.blue_btn)
        TextView blueBtn;
        @BindView(R.id.layout_btn)
        LinearLayout layout_btn;
        @BindView(R.id.btn_line)
        View btn_line;

        orderListViewHolder(View itemView) {
            super(itemView);
            // Binding throws if any of the ten views is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public OnDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
    public OnShareListener getOnShareListener() {
        return onShareListener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public OnClickListener getOnClickListener(){
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    /**
     * Only stored and returned through the setter and getter.
     */
    public interface FinishListner {
        void finishActivity();
    }

    /**
     * An index outside the list throws. After the removal, rows from delPos on are rebound so the
     * positions their listeners captured shift down by one. For example, with 5 rows and delPos 1,
     * 4 rows remain, and a change is signalled from position 1 for 4 items.
     */
    public void delItem(int delPos) {
        mOrderItemBeen.remove(delPos);
        this.notifyItemRemoved(delPos);
        this.notifyItemRangeChanged(delPos, mOrderItemBeen.size());
    }

    /**
     * Receives the row's bean and its bound position, only for long presses on codes 4, 5 and 6.
     */
    public interface OnDeleteClickListener {
        void onDeleteClickListener(BargainOrderListResult.ResultBean.OrderListBean orderListBean, int position);
    }

    /**
     * Receives only the order id, from a grey button showing the cancel label.
     */
    public interface OnCancelListener {
        void onCancel(String orderId);
    }
    /**
     * Receives the whole bean, from a blue button showing the share label.
     */
    public interface OnShareListener {
        void onShare(BargainOrderListResult.ResultBean.OrderListBean orderListBean);
    }

    /**
     * Receives the bean of any tapped row, whatever its status.
     */
    public interface OnClickListener {
        void onClick(BargainOrderListResult.ResultBean.OrderListBean orderListBean);
    }
}
