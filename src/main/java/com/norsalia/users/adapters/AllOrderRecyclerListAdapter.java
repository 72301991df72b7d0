/*
 * Shows a mixed list of AllOrderBean orders in a RecyclerView. Each row's layout comes from the
 * bean's orderType, and a per-type set…OrderList method fills it. Each bind method reads
 * orderStatus to choose the status text and which action buttons are shown. It wires each click
 * either straight to an Activity through an Intent or out to a listener that the host registers
 * with the setters below. Holders are recycled, so the bind methods reset some views before
 * applying the status. Countdown timers started for unpaid WAI_TYPE rows are kept in countDownMap
 * and cancelled together when the adapter is detached. The order list belongs to the caller, and
 * delItem, UpdateStatus and loadMore change it in place and then notify the view.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BargainGroupOrderDetailAct;
import com.norsalia.users.activitys.BargainGroupShopInfoAct;
import com.norsalia.users.activitys.CouponOrderDetailAct;
import com.norsalia.users.activitys.TCommitOrderAct;
import com.norsalia.users.activitys.TOrderDetailAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WOrderDetailAct;
import com.norsalia.users.activitys.WOrderPayAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.activitys.WWriteAppriceAct;
import com.norsalia.users.activitys.tuangou.CouponListAct;
import com.norsalia.users.activitys.tuangou.TWriteAppriseAct;
import com.norsalia.users.beans.AllOrderBean;
import com.norsalia.users.tools.TimeTools;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.CenterAlignImageSpan;
import com.norsalia.users.ui.CountTimerTextView;

import java.util.List;

/**
 * Uses the base ViewHolder type because five unrelated holder classes share one adapter;
 * onBindViewHolder recovers the concrete class with instanceof before binding.
 */
public class AllOrderRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used to inflate rows, read resources and start every Activity that the rows open. The
     * Intents carry no FLAG_ACTIVITY_NEW_TASK, so an Activity context is what fits here.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy: changes made here show up in the caller's list, and
     * changes the caller makes need a notify call to reach the view.
     */
    private List<AllOrderBean> allOrderListBeens;
    /**
     * Holds only the CountDownTimer objects that setWaiOrderList starts, keyed by the hash code of
     * the holder's topayTv. Rebinding the same holder therefore overwrites its entry instead of
     * adding one.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Receives taps on the cancelShTv button of WAI_TYPE rows, which is shown only for status 12.
     */
    private WOnCancelClickListener wOnCancelClickListener;
    /**
     * Called after a WAI_TYPE row opens the evaluate or rebuy screen, so the host can close
     * itself.
     */
    private WFinishActivityListener wFinishActivityListener;
    /**
     * Package-private and typed by another adapter's interface. PIN_TYPE rows use it on a long
     * press, but only for statuses 6 and 8.
     */
    PinTuanOrderListAdapter.OnLongClickListener longClickListener;
    /**
     * Receives long presses on any WAI_TYPE row, with the bean taken from the row's itemView tag.
     */
    private WOnLongClickListener wOnLongClickListener;
    /**
     * Receives long presses on KAN_TYPE rows, but only when the status is 4, 5 or 6.
     */
    private OnDeleteClickListener onDeleteClickListener;
    private RunFinishListner runFinishListner;
    /**
     * Receives long presses on PAO_TYPE rows through the onlongclick helper, with values captured
     * when the row was bound.
     */
    private RunOnLongClickListener runOnLongClickListener;
    /**
     * Called after a TUAN_TYPE row opens the evaluate screen, from either the evaluate button or
     * an item tap on a status 6 order.
     */
    private TFinishListner tFinishListner;
    /**
     * Receives long presses on any TUAN_TYPE row.
     */
    private TOnLongClickListener tOnLongClickListener;
    /**
     * These five values must match what getOrderType returns, because getItemViewType passes
     * orderType through unchanged as the view type.
     */
    private static final int WAI_TYPE = 1;
    private static final int TUAN_TYPE = 2;
    private static final int PAO_TYPE = 3;
    private static final int PIN_TYPE = 4;
    private static final int KAN_TYPE = 5;
    private static final String STATUS_USED_NOAPPRISE = "6";
    /**
     * Receives item taps on PAO_TYPE rows; it is given only the order id.
     */
    private RunOnItemOrderClickListener onItemOrderClickListener;
    /**
     * Receives taps on the relPay area of PAO_TYPE rows, with the status, order id and order code.
     */
    private CustomerServiceClickListener customerServiceClickListener;
    private PinOnLongClickListener pinOnLongClickListener;
    /**
     * Serves four actions on PIN_TYPE rows: the cancel button, the second button, a tap on the
     * shop name, and the append-evaluation button.
     */
    private OnButtonClickListener buttonClickListener;
    /**
     * Receives item taps on PIN_TYPE rows.
     */
    private OrderClick orderClick;
    /**
     * Receives taps on servicePreTv of TUAN_TYPE rows. That button is visible only for status 2
     * when canPreserve is 1.
     */
    private ServicePreListener servicePreListener;
    /**
     * Receives the order id when the grey button of a KAN_TYPE row is tapped while it shows
     * cancel_order_str.
     */
    private OnCancelListener onCancelListener;
    /**
     * Receives the bean when the blue button of a KAN_TYPE row shows tuijian, which is the status
     * 2 label.
     */
    private OnShareListener onShareListener;
    //砍价支付状态
    private static final String K_STATUS_USED = "4";//已使用,待评价
    private static final String K_STATUS_CANCEL = "5";//交易取消
    private static final String K_STATUS_REFUNDED = "6";//已退款
    /**
     * Receives item taps on KAN_TYPE rows. It is unrelated to View.OnClickListener; it is this
     * class's own interface declared below.
     */
    private OnClickListener onClickListener;

    /**
     * The list must not be null for delItem, UpdateStatus, loadMore or binding to work; only
     * getItemCount tolerates null.
     */
    public AllOrderRecyclerListAdapter(Context context, List<AllOrderBean> list){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        allOrderListBeens = list;
        // Starts empty; it is filled only as unpaid WAI_TYPE rows are bound with a positive
        // remaining time.
        countDownMap = new SparseArray<>();
    }

    /**
     * Removes the bean at pos from the shared list. An index outside 0..size-1 throws
     * IndexOutOfBoundsException from List.remove.
     */
    public void delItem(int pos){
        allOrderListBeens.remove(pos);
        notifyItemRemoved(pos);
        // Rows after pos move up by one, but the WAI, TUAN and PAO click handlers captured their
        // position when they were bound. Marking the range as changed rebinds those rows so the
        // handlers report the new index. Example: removing index 1 of 5 rebinds the rows that now
        // sit at 1 to 3.
        notifyItemRangeChanged(pos, allOrderListBeens.size());
    }

    /**
     * Changes only orderStatus on the bean at pos; orderType, and so the row layout, stays the
     * same.
     */
    public void UpdateStatus(int pos, int orderStatus){
        allOrderListBeens.get(pos).setOrderStatus(orderStatus);
        // Rebinds every row. Unpaid WAI rows then cancel their timer and start a new one from the
        // bean's stored remainTime.
        notifyDataSetChanged();
    }
    /**
     * 加载更多
     * @param list
     */
    public void loadMore(List<AllOrderBean> list){
        // Appends in the given order to the end of the shared list. A null argument throws
        // NullPointerException from the for-each loop.
        for (AllOrderBean b : list) {
            allOrderListBeens.add(b);
        }
        // A full refresh rather than a range insert, so every existing row is rebound too.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Looks up the bean at this adapter position; the order type alone decides the layout.
        AllOrderBean b = allOrderListBeens.get(position);
        int orderType = b.getOrderType();//'订单类型 1、外卖订单 2、团购订单 3、跑腿订单 4、拼团订单 5砍价/夺宝订单单',
        // The raw order type becomes the view type. Only 1 to 5 match a case in
        // onCreateViewHolder.
        return orderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside the five constants, and RecyclerView does not
        // accept a null holder.
        RecyclerView.ViewHolder holder = null;
        // Each case inflates its own layout with attachToRoot false, because RecyclerView adds the
        // row to the parent itself.
        switch (viewType){

            case WAI_TYPE:
                View WOrderView = mInflater.inflate(R.layout.wai_order_list,parent,false);
                holder = new WaiOrderHolder(WOrderView);
                break;
            case TUAN_TYPE:
                View TOrderView = mInflater.inflate(R.layout.item_t_order_list,parent,false);
                holder = new TuanOrderHolder(TOrderView);
                break;
            case PAO_TYPE:
                View PaoOrderView = mInflater.inflate(R.layout.pao_order_list,parent,false);
                holder = new PaoOrderHolder(PaoOrderView);
                break;
            case PIN_TYPE:
                View PinOrderView = mInflater.inflate(R.layout.item_pintuan_order,parent,false);
                holder = new PinOrderHolder(PinOrderView);
                break;
            case KAN_TYPE:
                View KanOrderView = mInflater.inflate(R.layout.item_bargain_order_list,parent,false);
                holder = new KanOrderHolder(KanOrderView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marked final so the anonymous listeners inside the bind methods can use it.
        final AllOrderBean bean = allOrderListBeens.get(position);
        // The five checks are independent ifs, but each holder is exactly one of the classes, so
        // only one bind method runs per call.
        if (holder instanceof WaiOrderHolder) {
            WaiOrderHolder waiOrderHolder = (WaiOrderHolder) holder;
            setWaiOrderList(waiOrderHolder,bean,position);
        }

        if (holder instanceof TuanOrderHolder){
            TuanOrderHolder tuanOrderHolder = (TuanOrderHolder)holder;
            setTuanOrderList(tuanOrderHolder,bean,position);
        }

        if (holder instanceof PaoOrderHolder){
            PaoOrderHolder paoOrderHolder = (PaoOrderHolder)holder;
            setPaoOrderList(paoOrderHolder,bean,position);
        }
        if (holder instanceof PinOrderHolder){
            PinOrderHolder pinOrderHolder = (PinOrderHolder)holder;
            // The PIN_TYPE bind method takes no position. Its listeners ask getAdapterPosition()
            // when clicked, so they stay correct after items move.
            setPinOrderList(pinOrderHolder,bean);
        }

        if (holder instanceof KanOrderHolder){
            KanOrderHolder kanOrderHolder = (KanOrderHolder)holder;
            setKanOrderList(kanOrderHolder,bean,position);
        }
    }

    /*砍价holder*/
    class KanOrderHolder extends RecyclerView.ViewHolder{
        //状态
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        //商户信息
        @BindView(R.id.layout_shop)
        LinearLayout layoutShop;
        //商品图标
        @BindView(R.id.goods_img)
        RoundedImageView goodsImg;
        //商品名称
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        //价格
        @BindView(R.id.goodsmoney_tv)
        TextView goodsmoneyTv;


        @BindView(R.id.layout_btn)
        LinearLayout layoutBtn;
        @BindView(R.id.btn_line)
        View btnLine;
        @BindView(R.id.grey_btn)
        TextView greyBtn;
        @BindView(R.id.blue_btn)
        TextView blueBtn;

        KanOrderHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /*拼团holder*/
    class PinOrderHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.user_head_iv)
        RoundedImageView userHeadIv;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_price_and_number)
        TextView goodsPriceAndNumber;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_button1)
        TextView tvButton1;
        @BindView(R.id.tv_button2)
        TextView tvButton2;
        @BindView(R.id.tv_button3)
        TextView tvButton3;

        /**
         * Fields are bound from item_pintuan_order: a shop name, a status, an image, a title, a
         * price line, a divider and three buttons.
         */
        PinOrderHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //拼团
    private void setPinOrderList(PinOrderHolder pinOrderHolder,AllOrderBean bean) {
        // The trailing " >" is appended even when the shop name is empty or null. Concatenating
        // null gives the text null.
        pinOrderHolder.tvShopName.setText(bean.getShopName()+" >");
        String showText = "  "+bean.getOrderTitle();
        // Builds three leading spaces followed by the title. For example, a title of Tea becomes "
        // Tea". Character 0 is then covered by the icon span, leaving a two-space gap before the
        // text.
        SpannableString sp = new SpannableString(" " + showText);
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.pin);
        // ImageSpan draws with the drawable's bounds, so they are set to its minimum size; without
        // bounds the icon would occupy no space.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // The span covers exactly character 0, the first space, so the icon replaces that one
        // character.
        sp.setSpan(imageSpan, 0, 1, 1);
        pinOrderHolder.goodsName.setText(sp);
        pinOrderHolder.goodsName.setCompoundDrawablePadding(4);
        // In this layout the order icon goes into userHeadIv.
        Tools.loadRoundImg(mContext,bean.getOrderIcon(),pinOrderHolder.userHeadIv);
        /*商品价格*/
        pinOrderHolder.goodsPriceAndNumber.setText(bean.getOrderDesc());
        //显示修改评论按钮
        if(bean.getCanAppendEvaluate() ==1){
            // tvButton3 depends only on canAppendEvaluate and not on the status; any value other
            // than 1 hides it.
            pinOrderHolder.tvButton3.setVisibility(View.VISIBLE);
        }else{
            pinOrderHolder.tvButton3.setVisibility(View.GONE);
        }

        // Reset first because statuses 6 and 8 hide the divider, and a recycled holder would
        // otherwise keep it hidden for every later status.
        pinOrderHolder.line.setVisibility(View.VISIBLE);
        /*订单状态*/
        if (bean.getOrderStatus() == 1){
            // Only status 1 shows tvButton1 and makes tvButton2 a pay button. Every later status
            // check overwrites the text and background of tvButton2 as needed.
            pinOrderHolder.tvStatus.setText("待支付");
            pinOrderHolder.tvButton1.setVisibility(View.VISIBLE);
            pinOrderHolder.tvButton2.setText("去支付");
            pinOrderHolder.tvButton2.setBackgroundResource(R.drawable.shape_btn_ff2422_white_bg);
        }else {
            // Every status other than 1 hides the cancel button.
            pinOrderHolder.tvButton1.setVisibility(View.GONE);
        }
        //有这些状态隐藏按钮2
        if (bean.getOrderStatus() == 3 || bean.getOrderStatus() == 6 || bean.getOrderStatus() == 8){
            // Statuses 3, 6 and 8 hide tvButton2 here, and every other status shows it. Status 5
            // then decides again below, based on whether evaluation is allowed.
            pinOrderHolder.tvButton2.setVisibility(View.GONE);
        }else {
            pinOrderHolder.tvButton2.setVisibility(View.VISIBLE);
        }
        //2-已支付待成团
        if (bean.getOrderStatus() == 2){
            // Status 2 turns tvButton2 into an invite button with a blue background and blue text.
            pinOrderHolder.tvStatus.setText("已支付待成团");
            pinOrderHolder.tvButton2.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
            pinOrderHolder.tvButton2.setText("邀请好友");
            pinOrderHolder.tvButton2.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
            if (bean.getOrderType() == 2){
                pinOrderHolder.tvStatus.setText("待发货");
                pinOrderHolder.tvButton2.setVisibility(View.GONE);
            }
        }
        //3已成团待发货
        if (bean.getOrderStatus() == 3){
            pinOrderHolder.tvStatus.setText("待发货");
        }
        //4-已发货待收货
        if (bean.getOrderStatus() == 4){
            // Status 4 uses the blue background, but the text color is color_606060, which differs
            // from status 2.
            pinOrderHolder.tvStatus.setText("待收货");
            pinOrderHolder.tvButton2.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
            pinOrderHolder.tvButton2.setText("确认收货");
            pinOrderHolder.tvButton2.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        }
        //5已确认收货 待评论
        if (bean.getOrderStatus() == 5){
            pinOrderHolder.tvStatus.setText("已完成");
            // Shown only when canEvaluate is 1 and evaluateId is null or empty. For example,
            // canEvaluate 1 with evaluateId "" shows the button; canEvaluate 1 with evaluateId
            // "12" hides it.
            if (1 == bean.getCanEvaluate() && TextUtils.isEmpty(bean.getEvaluateId())){
                pinOrderHolder.tvButton2.setVisibility(View.VISIBLE);
                pinOrderHolder.tvButton2.setBackgroundResource(R.drawable.shape_btn_34aeff_white_bg);
                pinOrderHolder.tvButton2.setText("发表评价");
            }else {
                pinOrderHolder.tvButton2.setVisibility(View.GONE);
            }
        }
        //6，已取消    隐藏分割线
        if (bean.getOrderStatus() == 6){
            pinOrderHolder.tvStatus.setText("已取消");
            // A cancelled order hides the divider; status 3 already hid tvButton2 above.
            pinOrderHolder.line.setVisibility(View.GONE);
        }
        //7，待退款
        if (bean.getOrderStatus() == 7){
            pinOrderHolder.tvStatus.setText("待退款");
            // Status 7 gives tvButton2 a grey rounded background and grey text for a cancel-refund
            // action.
            pinOrderHolder.tvButton2.setBackgroundResource(R.drawable.shape_round_e0e0e0_bg);
            pinOrderHolder.tvButton2.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
            pinOrderHolder.tvButton2.setText("取消退款");
        }
        //8-已退款
        if (bean.getOrderStatus() == 8){
            pinOrderHolder.tvStatus.setText("已退款");
            // Status 8 keeps tvButton2 hidden from the check above and also drops the divider.
            pinOrderHolder.line.setVisibility(View.GONE);
        }

        /*取消订单按钮*/
        pinOrderHolder.tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the status, so the host can confirm the cancel; the position is read at
                // click time, not at bind time.
                if (getButtonClickListener() != null){
                    getButtonClickListener().oncancel(bean.getOrderStatus(),bean.getOrderId(),pinOrderHolder.getAdapterPosition());
                }
            }
        });
        /*按钮2点击*/
        pinOrderHolder.tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getButtonClickListener() != null){
                    // One handler serves every label of tvButton2. The listener receives the
                    // status and must pick the action from it: pay, invite, confirm receipt,
                    // evaluate or cancel refund.
                    getButtonClickListener().onClick(bean.getOrderStatus(),bean.getOrderId(),pinOrderHolder.getAdapterPosition(),bean);
                }
            }
        });
        /*点击订单事件*/
        pinOrderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOrderClick() != null){
                    // An item tap hands over the whole bean and skips the status.
                    getOrderClick().click(bean);
                }
            }
        });
        /*前往商铺*/
        pinOrderHolder.tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getButtonClickListener() != null){
                    // Only the shop id is passed; no Activity is opened from here.
                    getButtonClickListener().shopClick(bean.getShopId());
                }
            }
        });
        /*修改评论*/
        pinOrderHolder.tvButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getButtonClickListener() != null){
                    // The append-evaluation button passes the whole bean.
                    getButtonClickListener().addPEvalappend(bean);
                }
            }
        });
        /*长按*/
        pinOrderHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Forwards the press only for statuses 6 and 8. Any other status, or a missing
                // listener, does nothing.
                if (getLongClickListener() != null){
                    //已取消和已退款的订单可以销毁订单
                    if (bean.getOrderStatus() == 6 || bean.getOrderStatus() == 8)
                    getLongClickListener().onLongClick(bean.getOrderId(),pinOrderHolder.getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed, so Android can also deliver
                // the item click when the finger lifts.
                return false;
            }
        });
    }

    /*跑腿holder*/
    class PaoOrderHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.space)
        View space;

        @BindView(R.id.lin_top)
        LinearLayout linTop;

        @BindView(R.id.shop_name)
        TextView shopName;

        @BindView(R.id.tv_state)
        TextView tvState;

        @BindView(R.id.goods_img)
        RoundedImageView goodsImg;
        /**
         * 商品名称
         */
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;

        @BindView(R.id.tv_price)
        TextView tvPrice;

        @BindView(R.id.tv_distance)
        TextView tvDistance;
        /**
         * 商品数量
         */
        @BindView(R.id.goodsnum_tv)
        TextView goodsnumTv;
        /**
         * 实付款 标签
         */
        @BindView(R.id.total_money_tv)
        TextView totalMoneyTv;

        @BindView(R.id.pay_ll)
        LinearLayout payLl;

        @BindView(R.id.tv_pay)
        CountTimerTextView tvPay;

        @BindView(R.id.rel_pay)
        RelativeLayout relPay;

        @BindView(R.id.lin_item)
        LinearLayout linItem;

        /**
         * Fields are bound from pao_order_list. tvPay is a CountTimerTextView that also serves as
         * the label of the relPay button.
         */
        PaoOrderHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }
    /**
     * 绑定跑腿订单数据
     * @param pOrderItemBean 跑腿订单数据
     * @param position 数据索引
     */
    private void setPaoOrderList(PaoOrderHolder paoOrderHolder, AllOrderBean pOrderItemBean, int position) {
        // These three views are reset on every bind because status 1 changes their visibility and
        // the holder may be reused for another status.
        paoOrderHolder.space.setVisibility(View.GONE);
        paoOrderHolder.tvPrice.setVisibility(View.VISIBLE);
        paoOrderHolder.tvDistance.setVisibility(View.VISIBLE);
        // The " >" suffix is added unconditionally here, unlike the WAI and TUAN rows, which drop
        // it when the shop name is empty.
        paoOrderHolder.shopName.setText(pOrderItemBean.getShopName()+" >");
        // orderDesc fills the money line without formatting.
        paoOrderHolder.totalMoneyTv.setText(pOrderItemBean.getOrderDesc());//订单金额
        String showText = "  "+pOrderItemBean.getOrderTitle();
        // The same icon-span layout as the other rows: the first of three leading spaces is
        // replaced by the pao drawable.
        SpannableString sp = new SpannableString(" " + showText);
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.pao);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        sp.setSpan(imageSpan, 0, 1, 1);
        paoOrderHolder.goodsnameTv.setText(sp);
        paoOrderHolder.goodsnameTv.setCompoundDrawablePadding(4);

        if (1 == pOrderItemBean.getOrderStatus()){//待付款
            // For status 1 the pay button shows, and price and distance become INVISIBLE.
            // INVISIBLE keeps their space so the row does not shift.
            paoOrderHolder.tvState.setText("待付款");
            paoOrderHolder.relPay.setVisibility(View.VISIBLE);
            paoOrderHolder.tvPrice.setVisibility(View.INVISIBLE);
            paoOrderHolder.tvDistance.setVisibility(View.INVISIBLE);
            // remainTime is the seconds left to pay, as the delivery rows read it. Empty or 0 means
            // the window has passed, and then no countdown is shown.
            String time = pOrderItemBean.getRemainTime();
            // A value that is neither empty nor "0" must be a decimal count of seconds, or
            // Long.parseLong throws.
            if (!TextUtils.isEmpty(time) && !"0".equals(time)){
                // setTimes takes milliseconds. For example, a remainTime of "90" becomes 90000.
                paoOrderHolder.tvPay.setTimes(Long.parseLong(time) * 1000);
                paoOrderHolder.tvPay.setCountDownListener(new CountTimerTextView.CountDownListener() {
                    @Override
                    public void tick(int min, int sec) {
                        // Pads each part to two digits. For example, min 5 and sec 7 show "去付款
                        // 05:07", and min 12 and sec 30 show "去付款 12:30".
                        String minstr = min < 10?"0"+min:String.valueOf(min);
                        String secstr = sec < 10?"0"+sec:String.valueOf(sec);
                        paoOrderHolder.tvPay.setText("去付款 "+minstr+":"+secstr );
                    }

                    @Override
                    public void stopTick() {
                        // When the countdown ends, the bean is switched to status 10. A full
                        // refresh then rebinds the row through the status 10 branch below, so it
                        // displays as cancelled.
                        pOrderItemBean.setOrderStatus(10);
                        notifyDataSetChanged();
                    }
                });
                // Started only after the listener is set, so the first tick already has a
                // formatter.
                paoOrderHolder.tvPay.start();
            }
        }
        // Statuses 21 and 24 share one label and both hide the pay and button areas.
        if (21 == pOrderItemBean.getOrderStatus() || 24 == pOrderItemBean.getOrderStatus()){//支付成功
            paoOrderHolder.tvState.setText("待接单");
            paoOrderHolder.relPay.setVisibility(View.GONE);
            paoOrderHolder.payLl.setVisibility(View.GONE);
        }
        if (23 == pOrderItemBean.getOrderStatus()){//跑腿员取货
            // Status 23 and status 22 below differ only in the label; both hide relPay and payLl.
            paoOrderHolder.tvState.setText("待送达");
            paoOrderHolder.relPay.setVisibility(View.GONE);
            paoOrderHolder.payLl.setVisibility(View.GONE);
        }
        if (22 == pOrderItemBean.getOrderStatus()){//跑腿员接单
            paoOrderHolder.tvState.setText("待取货");
            paoOrderHolder.relPay.setVisibility(View.GONE);
            paoOrderHolder.payLl.setVisibility(View.GONE);
        }
        // Status 3 is the only one that colours the state text red and turns relPay into a
        // blue-outlined button labelled with tvPay.
        if (3==pOrderItemBean.getOrderStatus()){//申请退款
            paoOrderHolder.tvState.setText("已申请退款");
            paoOrderHolder.payLl.setVisibility(View.VISIBLE);
            paoOrderHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
            paoOrderHolder.tvPay.setText("退款详情");
            paoOrderHolder.tvPay.setTextColor(mContext.getResources().getColor(R.color.color_34aeff));
            paoOrderHolder.relPay.setVisibility(View.VISIBLE);
            paoOrderHolder.relPay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_34aeff_white_bg));
        }else {
            // Restores the default colour for every other status, because a recycled holder may
            // still show the red colour set above.
            paoOrderHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        if (8 == pOrderItemBean.getOrderStatus() || 7 == pOrderItemBean.getOrderStatus()){//跑腿员已送达
            // Statuses 7 and 8 show relPay with a grey background and the after-sales label, and
            // hide payLl.
            paoOrderHolder.tvState.setText("已完成");
            paoOrderHolder.tvPay.setText("售后详情");
            paoOrderHolder.payLl.setVisibility(View.GONE);
            paoOrderHolder.tvPay.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            paoOrderHolder.relPay.setVisibility(View.VISIBLE);
            paoOrderHolder.relPay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_e0e0e0));
        }
        if (6 == pOrderItemBean.getOrderStatus()){//已评价
            // Status 6 shows the same label as 7 and 8 but offers no button.
            paoOrderHolder.tvState.setText("已完成");
            paoOrderHolder.relPay.setVisibility(View.GONE);
            paoOrderHolder.payLl.setVisibility(View.GONE);
        }
        if (10 == pOrderItemBean.getOrderStatus()){//已取消
            // Also reached after a status 1 countdown ends, because stopTick sets status 10 before
            // refreshing.
            paoOrderHolder.tvState.setText("已取消");
            paoOrderHolder.relPay.setVisibility(View.GONE);
            paoOrderHolder.payLl.setVisibility(View.GONE);
        }
        if (11 == pOrderItemBean.getOrderStatus()){//退款成功
            // Shows the refund amount straight after the label, with no formatting.
            paoOrderHolder.tvState.setText("已退款"+pOrderItemBean.getRefundAmount()+"元");
            paoOrderHolder.relPay.setVisibility(View.GONE);
            paoOrderHolder.payLl.setVisibility(View.GONE);
        }
        if (4 == pOrderItemBean.getOrderStatus()){
            paoOrderHolder.relPay.setVisibility(View.GONE);
            paoOrderHolder.payLl.setVisibility(View.GONE);
            // For status 4, a refundStatus of exactly "3" shows the refunded amount. Any other
            // value, including null, shows the refund-in-progress text.
            if ("3".equals(pOrderItemBean.getRefundStatus())){
                paoOrderHolder.tvState.setText("已退款"+pOrderItemBean.getRefundAmount()+"元");
            }else {
                paoOrderHolder.relPay.setVisibility(View.GONE);
                paoOrderHolder.tvState.setText("退款中");
            }
        }
        paoOrderHolder.relPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCustomerServiceClickListener() != null){
                    // The first argument is the order status, which the listener can use to tell
                    // the pay, refund-detail and after-sales actions apart.
                    getCustomerServiceClickListener().onClick(pOrderItemBean.getOrderStatus(),pOrderItemBean.getOrderId(),pOrderItemBean.getOrderCode());
                }
            }
        });
        paoOrderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemOrderClickListener() != null){
                    // Only the order id is passed; opening the detail screen is left to the
                    // listener.
                    getOnItemOrderClickListener().onClick(pOrderItemBean.getOrderId());
                }
            }
        });
        // Sets the long-press handler with position, id, status and refund status as they were at
        // bind time.
        onlongclick(paoOrderHolder.itemView,position,pOrderItemBean.getOrderId(),pOrderItemBean.getOrderStatus(),pOrderItemBean.getRefundStatus());
    }


    /**
     * 外卖holder
     */
    class WaiOrderHolder extends RecyclerView.ViewHolder {
        /**
         * 店铺名称
         */
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        /**
         * 订单状态
         */
        @BindView(R.id.status_tv)
        TextView statusTv;
        /**店铺头像
         */
        @BindView(R.id.goods_img)
        RoundedImageView shopLogoIv;
        /**
         * 订单标题
         */
        @BindView(R.id.goodsname_tv)
        TextView orderTitleTv;
        /**商品数量
         */
        @BindView(R.id.goodsnum_tv)
        TextView goodsnumTv;
        /**订单价格
         */
        @BindView(R.id.total_money_tv)
        TextView moneyTv;
        /**
         * 去付款
         */
        @BindView(R.id.topay_tv)
        TextView topayTv;
        /**再次购买
         */
        @BindView(R.id.rebuy_tv)
        TextView rebuyTv;
        /**
         * 评价
         */
        @BindView(R.id.apprise_tv)
        TextView appriseTv;
        /**
         * 取消售后
         */
        @BindView(R.id.cancel_sh_tv)
        TextView cancelShTv;
        /**
         * 倒计时控件
         */
        public CountDownTimer countDownTimer;

        /**
         * The holder's countDownTimer field is not bound by ButterKnife. setWaiOrderList sets it,
         * and it keeps pointing at the last timer started for this holder.
         */
        WaiOrderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * 绑定外卖订单数据
     * @param waiOrderHolder ViewHolder
     * @param orderListBean 外卖订单数据
     * @param position 数据索引
     */
    private void setWaiOrderList(WaiOrderHolder waiOrderHolder, final AllOrderBean orderListBean, final int position) {
        // The order icon fills the shopLogoIv image.
        Tools.loadRoundImg(mContext,orderListBean.getOrderIcon(),waiOrderHolder.shopLogoIv);
        // An empty or null shop name shows nothing, so no stray " >" appears.
        waiOrderHolder.shopnameTv.setText((TextUtils.isEmpty(orderListBean.getShopName())?"":orderListBean.getShopName()+" >"));
        String showText = "  "+orderListBean.getOrderTitle();
        SpannableString sp = new SpannableString(" " + showText);
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.wai);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        sp.setSpan(imageSpan, 0, 1, 1);
        // The same icon-span layout as the other rows, using the wai drawable.
        waiOrderHolder.orderTitleTv.setText(sp);
        waiOrderHolder.orderTitleTv.setCompoundDrawablePadding(4);
        waiOrderHolder.moneyTv.setText(orderListBean.getOrderDesc());
        int status = orderListBean.getOrderStatus();
        // Statuses 1 to 13 each have a fixed label; any other value falls through to unknow_str.
        if (1 == status){
            waiOrderHolder.statusTv.setText("等待支付");
        } else if (2 == status){
            waiOrderHolder.statusTv.setText("订单已支付");
        } else if (3 == status){
            waiOrderHolder.statusTv.setText("商家已接单");
        } else if (4 == status){
            waiOrderHolder.statusTv.setText("商家已发货");
        } else if (5 == status){
            waiOrderHolder.statusTv.setText("订单已完成");
        } else if (6 == status){
            waiOrderHolder.statusTv.setText("订单已取消");
        } else if (7 == status){
            waiOrderHolder.statusTv.setText("退款中");
        }else if (8 == status){
            waiOrderHolder.statusTv.setText("申请售后");
        }else if (9 == status){
            waiOrderHolder.statusTv.setText("配送员已接单");
        }else if (10 == status){
            waiOrderHolder.statusTv.setText("配送员已取货");
        }else if (11 == status){
            waiOrderHolder.statusTv.setText("配送员已到店");
        }else if (12 == status){
            waiOrderHolder.statusTv.setText("待售后");
        }else if (13 == status){
            waiOrderHolder.statusTv.setText("已售后");
        } else {
            waiOrderHolder.statusTv.setText(R.string.unknow_str);
        }
        // Cancels the timer of the order this holder showed before. Without this, the old timer
        // would keep writing a countdown into topayTv for a different order.
        if(waiOrderHolder.countDownTimer != null){
            waiOrderHolder.countDownTimer.cancel();
        }
        if (1 == status){
            waiOrderHolder.topayTv.setVisibility(View.VISIBLE);
            // Read as whole seconds, the same as the PAO rows.
            String remainGrapTime = orderListBean.getRemainTime();
            if(!TextUtils.isEmpty(orderListBean.getRemainTime())){
                long time = 0;
                try{
                    // Seconds to milliseconds. For example, "125" becomes 125000. A value that is
                    // not a number is caught and leaves time at 0, so no timer starts.
                    time = Long.parseLong(remainGrapTime)*1000;
                }catch (NumberFormatException e){

                }
                if(waiOrderHolder.countDownTimer != null){
                    waiOrderHolder.countDownTimer.cancel();
                }
                // A zero or negative time starts no timer, and topayTv keeps whatever text it last
                // had.
                if(time>0 ){
                    // Fires onTick about once a second until time runs out; start() returns the
                    // timer, so the field is set to the running one.
                    waiOrderHolder.countDownTimer = new CountDownTimer(time,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String showTimeStr = "";
                            //显示倒计时
                            String[] times = TimeTools.getCountTimeByLong(millisUntilFinished).split(":");
                            // Drops the hour part when it is 0 or 00. For example, "00:04:09"
                            // shows 04分09秒, while "01:04:09" shows 01小时04分09秒.
                            if("0".equals(times[0]) || "00".equals(times[0])){
                                showTimeStr = times[1]+"分"+times[2]+"秒";
                            }else{
                                showTimeStr = times[0]+"小时"+times[1]+"分"+times[2]+"秒";
                            }
                            // The pay label from to_pay_str is followed by the remaining time in
                            // full-width brackets.
                            waiOrderHolder.topayTv.setText(mContext.getString(R.string.to_pay_str)+"（还剩"+showTimeStr+"）");
                        }
                        // Nothing happens at the end of the countdown, so the last tick's text
                        // stays on screen.
                        @Override
                        public void onFinish() {
                        }
                    }.start();
                    // Keying by the topayTv hash code ties the entry to this holder's view:
                    // rebinding the same holder replaces its previous timer in the map.
                    countDownMap.put(waiOrderHolder.topayTv.hashCode(),waiOrderHolder.countDownTimer);
                }
            }
            // An unpaid order shows only the pay button.
            waiOrderHolder.appriseTv.setVisibility(View.GONE);
            waiOrderHolder.rebuyTv.setVisibility(View.GONE);
            waiOrderHolder.cancelShTv.setVisibility(View.GONE);
            // Opens the pay screen with the order id taken from the bean this bind captured.
            waiOrderHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去支付
                    Intent detailIntent = new Intent(mContext, WOrderPayAct.class);
                    detailIntent.putExtra("orderId",orderListBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }
            });
        } else if (2 == status ||3 == status || 4 == status || 5 == status || 6 == status || 7 == status ||8 == status ||9 == status ||10 == status ||11 == status){
            waiOrderHolder.topayTv.setVisibility(View.GONE);
            waiOrderHolder.rebuyTv.setVisibility(View.VISIBLE);
            waiOrderHolder.cancelShTv.setVisibility(View.GONE);
            waiOrderHolder.appriseTv.setVisibility(View.GONE);
            if (5 == status ){
                // Even for status 5, the evaluate button shows only when canEvaluate is exactly 1.
                if (1 == orderListBean.getCanEvaluate()){
                    waiOrderHolder.appriseTv.setVisibility(View.VISIBLE);
                }else {
                    waiOrderHolder.appriseTv.setVisibility(View.GONE);
                }
            }

        }else if (12 == status){
            // Status 12 shows only the cancel after-sales button.
            waiOrderHolder.topayTv.setVisibility(View.GONE);
            waiOrderHolder.rebuyTv.setVisibility(View.GONE);
            waiOrderHolder.cancelShTv.setVisibility(View.VISIBLE);
            waiOrderHolder.appriseTv.setVisibility(View.GONE);
        }else if (13 == status){
            // Status 13 shows only rebuy. Statuses outside 1 to 13 change no button visibility at
            // all.
            waiOrderHolder.topayTv.setVisibility(View.GONE);
            waiOrderHolder.rebuyTv.setVisibility(View.VISIBLE);
            waiOrderHolder.cancelShTv.setVisibility(View.GONE);
            waiOrderHolder.appriseTv.setVisibility(View.GONE);
        }

        // The bean is stored as the view tag, and each handler reads it back from the clicked
        // view, so it always acts on the bean of the latest bind.
        waiOrderHolder.shopnameTv.setTag(orderListBean);
        waiOrderHolder.shopnameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop tap opens WShopAct with only the shop id.
                AllOrderBean orderBean = (AllOrderBean) view.getTag();
                Intent rebuyIntent = new Intent(mContext, WShopAct.class);
                rebuyIntent.putExtra("shopId", orderBean.getShopId());
                mContext.startActivity(rebuyIntent);
            }
        });

        //去支付
        waiOrderHolder.topayTv.setTag(orderListBean);
        // This handler replaces the one set in the status 1 branch; both open the pay screen with
        // the same order id.
        waiOrderHolder.topayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean orderBean = (AllOrderBean) view.getTag();
                Intent detailIntent = new Intent(mContext, WOrderPayAct.class);
                detailIntent.putExtra("orderId",orderBean.getOrderId());
                mContext.startActivity(detailIntent);
            }
        });

        //评价
        waiOrderHolder.appriseTv.setTag(orderListBean);
        waiOrderHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean orderBean = (AllOrderBean) view.getTag();
                // The evaluate screen needs the shop id, order id, shop name and the order icon,
                // which is passed as shopLogo.
                Intent detailIntent = new Intent(mContext, WWriteAppriceAct.class);
                detailIntent.putExtra("shopId", orderBean.getShopId());
                detailIntent.putExtra("orderId",orderBean.getOrderId());
                detailIntent.putExtra("shopName", orderBean.getShopName());
                detailIntent.putExtra("shopLogo", orderBean.getOrderIcon());
                mContext.startActivity(detailIntent);
                // Called only after startActivity, so the new screen is already requested when the
                // host closes.
                if (getwFinishActivityListener() != null) {
                    getwFinishActivityListener().finishActivity();
                }
            }
        });

        //再次购买
        waiOrderHolder.rebuyTv.setTag(orderListBean);
        waiOrderHolder.rebuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean orderBean = (AllOrderBean) view.getTag();
                // Rebuy opens the same WShopAct as the shop-name tap, then lets the host close
                // itself.
                Intent rebuyIntent = new Intent(mContext, WShopAct.class);
                rebuyIntent.putExtra("shopId", orderBean.getShopId());
                mContext.startActivity(rebuyIntent);
                if (getwFinishActivityListener() != null) {
                    getwFinishActivityListener().finishActivity();
                }
            }
        });

        // This tag is also what the long-press handler below reads back.
        waiOrderHolder.itemView.setTag(orderListBean);
        waiOrderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean orderBean = (AllOrderBean) view.getTag();
                // An item tap always opens WOrderDetailAct, whatever the status.
                Intent detailIntent = new Intent(mContext, WOrderDetailAct.class);
                detailIntent.putExtra("orderId",orderBean.getOrderId());
                mContext.startActivity(detailIntent);
            }
        });
        //取消售后
        waiOrderHolder.cancelShTv.setTag(orderListBean);
        waiOrderHolder.cancelShTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean orderBean = (AllOrderBean) view.getTag();
                if(getwOnCancelClickListener() != null){
                    // The position was captured at bind time; delItem rebinds the following rows
                    // so that this value stays current.
                    getwOnCancelClickListener().onCancelClick(orderBean,position);
                }
            }
        });

        // Reads the bean from the itemView tag set above, so it matches the current bind.
        waiOrderHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AllOrderBean orderBean = (AllOrderBean) view.getTag();
                if(getwOnLongClickListener() != null){
                    getwOnLongClickListener().onLongClick(orderBean,position);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * 团购订单holder
     *
     */
    class TuanOrderHolder extends RecyclerView.ViewHolder {
        /**
         * 商户名称
         */
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        /**订单状态
         */
        @BindView(R.id.status_tv)
        TextView statusTv;
        /**商品图片
         */
        @BindView(R.id.goods_img)
        RoundedImageView goodsImg;
        /**商品名称
         */
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        /**商品数量
         */
        @BindView(R.id.goodsnum_tv)
        TextView goodsnumTv;
        /**实付款
         */
        @BindView(R.id.total_money_tv)
        TextView totalMoneyTv;
        /**去付款
         */
        @BindView(R.id.topay_tv)
        TextView topayTv;
        /**查看券码
         */
        @BindView(R.id.checkcode_tv)
        TextView checkcodeTv;
        /**评价
         */
        @BindView(R.id.apprise_tv)
        TextView appriseTv;
        /**申请售后
         */
        @BindView(R.id.service_pre_tv)
        TextView servicePreTv;
        /**按钮容器
         */
        @BindView(R.id.btns_ll)
        LinearLayout btnsLl;

        /**
         * Fields are bound from item_t_order_list. btnsLl holds the four action buttons.
         */
        TuanOrderHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * 绑定团购订单数据
     * @param tuanOrderHolder ViewHolder
     * @param tOrderItemBean 团购订单数据
     * @param position 数据索引
     */
    private void setTuanOrderList(TuanOrderHolder tuanOrderHolder, AllOrderBean tOrderItemBean, final int position) {
        // The order icon fills goodsImg.
        Tools.loadRoundImg(mContext,tOrderItemBean.getOrderIcon(),tuanOrderHolder.goodsImg);
        tuanOrderHolder.shopnameTv.setText(TextUtils.isEmpty(tOrderItemBean.getShopName())?"":tOrderItemBean.getShopName()+" >");
        String showText = "  "+tOrderItemBean.getOrderTitle();
        SpannableString sp = new SpannableString(" " + showText);
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.t);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        sp.setSpan(imageSpan, 0, 1, 1);
        // The same icon-span layout as the other rows, using the t drawable.
        tuanOrderHolder.goodsnameTv.setText(sp);
        tuanOrderHolder.goodsnameTv.setCompoundDrawablePadding(4);
        // The quantity view is always hidden for these rows.
        tuanOrderHolder.goodsnumTv.setVisibility(View.GONE);
        // orderDesc is shown as the amount line without formatting.
        tuanOrderHolder.totalMoneyTv.setText(tOrderItemBean.getOrderDesc());//订单金额
        if (1 == tOrderItemBean.getOrderStatus()){
            // Each status branch sets all four buttons, so a recycled holder keeps no state from a
            // previous order.
            tuanOrderHolder.statusTv.setText(R.string.dzf_str);
            tuanOrderHolder.topayTv.setVisibility(View.VISIBLE);
            tuanOrderHolder.checkcodeTv.setVisibility(View.GONE);
            tuanOrderHolder.appriseTv.setVisibility(View.GONE);
            tuanOrderHolder.servicePreTv.setVisibility(View.GONE);
        } else if (2 == tOrderItemBean.getOrderStatus()){
            tuanOrderHolder.statusTv.setText(R.string.to_use_str);
            tuanOrderHolder.topayTv.setVisibility(View.GONE);
            tuanOrderHolder.checkcodeTv.setVisibility(View.VISIBLE);
            tuanOrderHolder.appriseTv.setVisibility(View.GONE);
            // For status 2, the after-sales button needs canPreserve to be exactly 1; any other
            // value hides it.
            if (tOrderItemBean.getCanPreserve() == 1) {
                tuanOrderHolder.servicePreTv.setVisibility(View.VISIBLE);
            } else {
                tuanOrderHolder.servicePreTv.setVisibility(View.GONE);
            }
        } else if (3 == tOrderItemBean.getOrderStatus()){
            tuanOrderHolder.statusTv.setText(R.string.wait_refund_str);
            tuanOrderHolder.topayTv.setVisibility(View.GONE);
            tuanOrderHolder.checkcodeTv.setVisibility(View.GONE);
            tuanOrderHolder.appriseTv.setVisibility(View.GONE);
            tuanOrderHolder.servicePreTv.setVisibility(View.GONE);
        } else if (4 == tOrderItemBean.getOrderStatus()){
            tuanOrderHolder.statusTv.setText(R.string.refunded_str);
            tuanOrderHolder.topayTv.setVisibility(View.GONE);
            tuanOrderHolder.checkcodeTv.setVisibility(View.GONE);
            tuanOrderHolder.appriseTv.setVisibility(View.GONE);
            tuanOrderHolder.servicePreTv.setVisibility(View.GONE);
        } else if (5 == tOrderItemBean.getOrderStatus()){
            tuanOrderHolder.statusTv.setText(R.string.used_str);
            tuanOrderHolder.topayTv.setVisibility(View.GONE);
            tuanOrderHolder.checkcodeTv.setVisibility(View.GONE);
            tuanOrderHolder.appriseTv.setVisibility(View.GONE);
            tuanOrderHolder.servicePreTv.setVisibility(View.GONE);
        } else if (6 == tOrderItemBean.getOrderStatus()) {
            // Statuses 5 and 6 share the used_str label, but only 6 offers the evaluate button.
            tuanOrderHolder.statusTv.setText(R.string.used_str);
            tuanOrderHolder.topayTv.setVisibility(View.GONE);
            tuanOrderHolder.checkcodeTv.setVisibility(View.GONE);
            tuanOrderHolder.appriseTv.setVisibility(View.VISIBLE);
            tuanOrderHolder.servicePreTv.setVisibility(View.GONE);
        } else {
            // Any other status shows unknow_str and hides every button.
            tuanOrderHolder.statusTv.setText(R.string.unknow_str);
            tuanOrderHolder.topayTv.setVisibility(View.GONE);
            tuanOrderHolder.checkcodeTv.setVisibility(View.GONE);
            tuanOrderHolder.appriseTv.setVisibility(View.GONE);
            tuanOrderHolder.servicePreTv.setVisibility(View.GONE);
        }

        tuanOrderHolder.topayTv.setTag(tOrderItemBean);
        tuanOrderHolder.topayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean tempBean = (AllOrderBean) view.getTag();
                Bundle bundle  = new Bundle();
                // The order id goes in through a Bundle; TCommitOrderAct reads it as the orderId
                // extra.
                bundle.putString("orderId",tempBean.getOrderId());
                Intent intent = new Intent(mContext, TCommitOrderAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        tuanOrderHolder.checkcodeTv.setTag(tOrderItemBean);
        tuanOrderHolder.checkcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean tempBean = (AllOrderBean) view.getTag();
                Bundle bundle  = new Bundle();
                bundle.putString("orderId",tempBean.getOrderId());
                // Viewing codes opens CouponListAct for this order.
                Intent intent = new Intent(mContext, CouponListAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        tuanOrderHolder.appriseTv.setTag(tOrderItemBean);
        tuanOrderHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean tempBean = (AllOrderBean) view.getTag();
                Bundle bundle  = new Bundle();
                bundle.putString("orderId",tempBean.getOrderId());
                bundle.putString("shopName",tempBean.getShopName());
                bundle.putString("shopLogo",tempBean.getOrderIcon());
                // The evaluate screen gets the order id, the shop name, and the order icon as
                // shopLogo.
                Intent intent = new Intent(mContext, TWriteAppriseAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                // The host may close itself after the evaluate screen is requested.
                if (gettFinishListner() != null) {
                    gettFinishListner().finishActivity();
                }
            }
        });

        tuanOrderHolder.shopnameTv.setTag(tOrderItemBean);
        tuanOrderHolder.shopnameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle  = new Bundle();
                // Unlike the other handlers here, this one reads the bean captured at bind rather
                // than the view tag; both refer to the same bean.
                bundle.putString("shopId",  tOrderItemBean.getShopId());
                bundle.putString("shopName",  tOrderItemBean.getShopName());
                Intent intent = new Intent(mContext, TShopDetailAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        tuanOrderHolder.servicePreTv.setTag(tOrderItemBean);
        tuanOrderHolder.servicePreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean tempBean = (AllOrderBean) view.getTag();
                if(getServicePreListener() != null){
                    // The bean comes from the tag; the listener decides how to start after-sales.
                    getServicePreListener().servicePre(tempBean);
                }
            }
        });

        tuanOrderHolder.itemView.setTag(tOrderItemBean);
        tuanOrderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllOrderBean tempBean = (AllOrderBean) view.getTag();
                // Any status other than 6 opens a detail screen chosen by goodsType; status 6 goes
                // straight to evaluation.
                if (6 != tempBean.getOrderStatus()) {
                    Bundle bundle  = new Bundle();
                    bundle.putString("orderId",tempBean.getOrderId());
                    // goodsType "1" opens TOrderDetailAct and "2" opens CouponOrderDetailAct. Any
                    // other value, including null, opens nothing.
                    if ("1".equals(tempBean.getGoodsType())) {
                        Intent intent = new Intent(mContext, TOrderDetailAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if ("2".equals(tempBean.getGoodsType())) {
                        Intent intent = new Intent(mContext, CouponOrderDetailAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else {//去评价
                    Bundle bundle  = new Bundle();
                    bundle.putString("orderId",tempBean.getOrderId());
                    bundle.putString("shopName",tempBean.getShopName());
                    bundle.putString("shopLogo",tempBean.getOrderIcon());
                    Intent intent = new Intent(mContext, TWriteAppriseAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // Matches the evaluate button: the host may close after the screen is
                    // requested.
                    if (gettFinishListner() != null) {
                        gettFinishListner().finishActivity();
                    }
                }
            }
        });

        tuanOrderHolder.itemView.setTag(tOrderItemBean);
        // Passes the bean and the position captured at bind time; returning true keeps the item
        // click from also firing.
        tuanOrderHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AllOrderBean tempBean = (AllOrderBean) view.getTag();
                if(gettOnLongClickListener() != null){
                    gettOnLongClickListener().onLongClick(tempBean,position);
                }
                return true;
            }
        });
    }

    /**
     * 绑定砍价订单数据
     * @param kanOrderHolder ViewHolder
     * @param orderItemBean 砍价订单数据
     * @param position 数据索引
     */
    private void setKanOrderList(KanOrderHolder kanOrderHolder, AllOrderBean orderItemBean, int position) {
        // The order icon fills goodsImg.
        Tools.loadRoundImg(mContext,orderItemBean.getOrderIcon(),kanOrderHolder.goodsImg);
        String showText = "  "+orderItemBean.getOrderTitle();
        SpannableString sp = new SpannableString(" " + showText);
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ka);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        sp.setSpan(imageSpan, 0, 1, 1);
        // The same icon-span layout as the other rows, using the ka drawable.
        kanOrderHolder.goodsnameTv.setText(sp);
        kanOrderHolder.goodsnameTv.setCompoundDrawablePadding(4);
        // An empty or null shop name shows nothing.
        kanOrderHolder.shopnameTv.setText(TextUtils.isEmpty(orderItemBean.getShopName())?"":orderItemBean.getShopName()+" >");
        kanOrderHolder.goodsmoneyTv.setText(orderItemBean.getOrderDesc());//订单金额
        // Reset on every bind because statuses 5 and 6 hide the button row and its divider.
        kanOrderHolder.layoutBtn.setVisibility(View.VISIBLE);
        kanOrderHolder.btnLine.setVisibility(View.VISIBLE);
        // Status 1 shows both buttons: grey for cancel, blue for pay. The click handlers below act
        // on these labels.
        if (1 == orderItemBean.getOrderStatus()){
            kanOrderHolder.statusTv.setText(R.string.dzf_str);
            kanOrderHolder.greyBtn.setVisibility(View.VISIBLE);
            kanOrderHolder.greyBtn.setText(R.string.cancel_order_str);
            kanOrderHolder.blueBtn.setVisibility(View.VISIBLE);
            kanOrderHolder.blueBtn.setText(R.string.to_pay_str);
        } else if (2 == orderItemBean.getOrderStatus()){
            // Status 2 shows only the blue button, labelled tuijian, which routes to the share
            // listener.
            kanOrderHolder.statusTv.setText(R.string.yzf_str);
            kanOrderHolder.greyBtn.setVisibility(View.GONE);
            kanOrderHolder.blueBtn.setVisibility(View.VISIBLE);
            kanOrderHolder.blueBtn.setText(R.string.tuijian);
        } else if (3 == orderItemBean.getOrderStatus() || 4 == orderItemBean.getOrderStatus() || 7 == orderItemBean.getOrderStatus()){
            // Statuses 3, 4 and 7 share used_str, and the blue button labelled youhui_str opens
            // the detail screen.
            kanOrderHolder.statusTv.setText(R.string.used_str);
            kanOrderHolder.greyBtn.setVisibility(View.GONE);
            kanOrderHolder.blueBtn.setVisibility(View.VISIBLE);
            kanOrderHolder.blueBtn.setText(R.string.youhui_str);
        } else if (5 == orderItemBean.getOrderStatus()){
            // Status 5 labels greyBtn delete_order but hides the whole button row, so that label
            // is never seen.
            kanOrderHolder.statusTv.setText(R.string.canceled_str);
            kanOrderHolder.greyBtn.setVisibility(View.VISIBLE);
            kanOrderHolder.greyBtn.setText(R.string.delete_order);
            kanOrderHolder.layoutBtn.setVisibility(View.GONE);
            kanOrderHolder.btnLine.setVisibility(View.GONE);
            kanOrderHolder.blueBtn.setVisibility(View.GONE);
        } else if (6 == orderItemBean.getOrderStatus()){
            // Status 6 behaves like 5 but with the refunded_str label.
            kanOrderHolder.statusTv.setText(R.string.refunded_str);
            kanOrderHolder.greyBtn.setVisibility(View.VISIBLE);
            kanOrderHolder.greyBtn.setText(R.string.delete_order);
            kanOrderHolder.layoutBtn.setVisibility(View.GONE);
            kanOrderHolder.btnLine.setVisibility(View.GONE);
            kanOrderHolder.blueBtn.setVisibility(View.GONE);
        } else {
            // Unknown statuses also clear both labels. The click handlers dispatch on label text,
            // so clearing them stops a recycled label from triggering an old action.
            kanOrderHolder.statusTv.setText(R.string.unknow_str);
            kanOrderHolder.greyBtn.setVisibility(View.GONE);
            kanOrderHolder.greyBtn.setText("");
            kanOrderHolder.blueBtn.setVisibility(View.GONE);
            kanOrderHolder.blueBtn.setText("");
        }

        //取消订单
        kanOrderHolder.greyBtn.setTag(orderItemBean);
        kanOrderHolder.greyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is trimmed and compared with the resource string. A resource string
                // with leading or trailing spaces would therefore never match.
                String str = kanOrderHolder.greyBtn.getText().toString().trim();
                // Acts only while the label reads cancel_order_str, so the delete_order label set
                // for statuses 5 and 6 does nothing here.
                if (mContext.getString(R.string.cancel_order_str).equals(str) && getOnCancelListener() != null){
                    getOnCancelListener().onCancel(orderItemBean.getOrderId());
                }
            }
        });

        //前往商铺
        kanOrderHolder.layoutShop.setTag(orderItemBean);
        kanOrderHolder.layoutShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle  = new Bundle();
                // The shop screen receives only the shop id.
                bundle.putString("shopId",orderItemBean.getShopId());
                Intent intent = new Intent(mContext, BargainGroupShopInfoAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //按按钮文字区分去支付、推荐、查看详情
        kanOrderHolder.blueBtn.setTag(orderItemBean);
        kanOrderHolder.blueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button serves three actions, picked by its current label rather than by the
                // status.
                String str = kanOrderHolder.blueBtn.getText().toString().trim();
                if (mContext.getString(R.string.to_pay_str).equals(str)){
                    Bundle b = new Bundle();
                    b.putString("orderId",orderItemBean.getOrderId());
                    // orderType is sent as the string "6" together with the order id; WAI rows
                    // open the same pay screen with the order id alone.
                    b.putString("orderType","6");
                    Intent intent = new Intent(mContext, WOrderPayAct.class);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                } else if (mContext.getString(R.string.tuijian).equals(str)){
                    if (getOnShareListener() != null){
                        getOnShareListener().onShare(orderItemBean);
                    }
                } else if (mContext.getString(R.string.youhui_str).equals(str)){
                    Bundle bundle  = new Bundle();
                    bundle.putString("orderId",orderItemBean.getOrderId());
                    // The status is sent to the detail screen as a decimal string, for example
                    // "4".
                    bundle.putString("state",String.valueOf(orderItemBean.getOrderStatus()));
                    Intent intent = new Intent(mContext, BargainGroupOrderDetailAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        kanOrderHolder.itemView.setTag(orderItemBean);
        kanOrderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item tap passes the bean captured at bind.
                if (getOnClickListener() != null){
                    getOnClickListener().onClick(orderItemBean);
                }
            }
        });

        kanOrderHolder.itemView.setTag(orderItemBean);
        kanOrderHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AllOrderBean tempBean = (AllOrderBean) view.getTag();
                // Only statuses 4, 5 and 6 can be deleted by a long press; others are ignored but
                // the press is still consumed.
                if ((5 == tempBean.getOrderStatus() || 6 == tempBean.getOrderStatus() || 4 == tempBean.getOrderStatus())
                        && getOnDeleteClickListener() != null){
                    getOnDeleteClickListener().onDeleteClickListener(tempBean,position);
                }
                return true;
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Called when the adapter leaves its RecyclerView, so running countdowns stop writing to
        // views that are no longer shown.
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels every stored WAI timer. PAO countdowns run inside CountTimerTextView and are not
        // in this map.
        for (int i = 0; i < countDownMap.size(); i++) {
            countDownMap.valueAt(i).cancel();
        }
        // Emptied so a later reattach starts with no stale timers.
        countDownMap.clear();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which lets an adapter built without data be attached
        // safely.
        return this.allOrderListBeens != null ? this.allOrderListBeens.size() : 0;
    }

    public WOnCancelClickListener getwOnCancelClickListener() {
        return wOnCancelClickListener;
    }

    public void setwOnCancelClickListener(WOnCancelClickListener wOnCancelClickListener) {
        this.wOnCancelClickListener = wOnCancelClickListener;
    }

    public WFinishActivityListener getwFinishActivityListener() {
        return wFinishActivityListener;
    }

    public void setwFinishActivityListener(WFinishActivityListener wFinishActivityListener) {
        this.wFinishActivityListener = wFinishActivityListener;
    }

    public WOnLongClickListener getwOnLongClickListener() {
        return wOnLongClickListener;
    }

    public void setwOnLongClickListener(WOnLongClickListener wOnLongClickListener) {
        this.wOnLongClickListener = wOnLongClickListener;
    }

    /**
     * Called by the WAI cancel after-sales button with the bean and the position captured at bind.
     */
    public interface WOnCancelClickListener{
        void onCancelClick(AllOrderBean orderBean, int position);
    }

    /**
     * Called by WAI rows after they start the evaluate or rebuy screen.
     */
    public interface WFinishActivityListener{
        void finishActivity();
    }

    /**
     * Called by long presses on WAI rows, which consume the event.
     */
    public interface WOnLongClickListener{
        void onLongClick(AllOrderBean orderBean, int position);
    }

    public TFinishListner gettFinishListner() {
        return tFinishListner;
    }

    public void settFinishListner(TFinishListner tFinishListner) {
        this.tFinishListner = tFinishListner;
    }

    /**
     * Called by TUAN rows after they start the evaluate screen.
     */
    public interface TFinishListner{
        void finishActivity();
    }
    public TOnLongClickListener gettOnLongClickListener() {
        return tOnLongClickListener;
    }

    public void settOnLongClickListener(TOnLongClickListener tOnLongClickListener) {
        this.tOnLongClickListener = tOnLongClickListener;
    }

    /**
     * Called by long presses on TUAN rows with the bean from the itemView tag.
     */
    public interface TOnLongClickListener{
        void onLongClick(AllOrderBean tempBean, int position);
    }

    public RunFinishListner getRunFinishListner() {
        return runFinishListner;
    }

    public void setRunFinishListner(RunFinishListner runFinishListner) {
        this.runFinishListner = runFinishListner;
    }

    public RunOnLongClickListener getRunOnLongClickListener() {
        return runOnLongClickListener;
    }

    public void setRunOnLongClickListener(RunOnLongClickListener runOnLongClickListener) {
        this.runOnLongClickListener = runOnLongClickListener;
    }




    public interface RunFinishListner{
        void finishActivity();
    }

    /**
     * Receives the values that onlongclick captured when the PAO row was bound; they are not read
     * again at press time.
     */
    public interface RunOnLongClickListener{
        void onLongClick(int position, String orderId, int orderStatus, String refundStatus);
    }

    public CustomerServiceClickListener getCustomerServiceClickListener() {
        return customerServiceClickListener;
    }

    public void setCustomerServiceClickListener(CustomerServiceClickListener customerServiceClickListener) {
        this.customerServiceClickListener = customerServiceClickListener;
    }

    public RunOnItemOrderClickListener getOnItemOrderClickListener() {
        return onItemOrderClickListener;
    }

    public void setOnItemOrderClickListener(RunOnItemOrderClickListener onItemOrderClickListener) {
        this.onItemOrderClickListener = onItemOrderClickListener;
    }

    /**
     * Called by item taps on PAO rows.
     */
    public interface RunOnItemOrderClickListener{
        void onClick(String orderId);
    }

    /**
     * The type argument is the order status, and serviceCode is the bean's orderCode.
     */
    public interface CustomerServiceClickListener{
        void onClick(int type, String orderId,String serviceCode);
    }

    public PinOnLongClickListener getPinOnLongClickListener() {
        return pinOnLongClickListener;
    }

    public void setPinOnLongClickListener(PinOnLongClickListener pinOnLongClickListener) {
        this.pinOnLongClickListener = pinOnLongClickListener;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface PinOnLongClickListener{
        void onLongClick(String orderId,int position);
    }

    /**
     * onClick receives the status and decides the action of the PIN second button. oncancel serves
     * the cancel button, shopClick the shop name, and addPEvalappend the append-evaluation button.
     */
    public interface OnButtonClickListener{
        void onClick(int i,String orderid,int position,AllOrderBean bean);
        void shopClick(String shopId);
        void oncancel(int i,String orderid,int position);
        void addPEvalappend(AllOrderBean bean);
    }

    public OrderClick getOrderClick() {
        return orderClick;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    /**
     * Called by item taps on PIN rows.
     */
    public interface OrderClick{
        void click(AllOrderBean bean);
    }

    public ServicePreListener getServicePreListener() {
        return servicePreListener;
    }

    public void setServicePreListener(ServicePreListener servicePreListener) {
        this.servicePreListener = servicePreListener;
    }

    /**
     * Called by the TUAN after-sales button.
     */
    public interface ServicePreListener{
        void servicePre(AllOrderBean tempBean);
    }

    public OnDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Called by long presses on KAN rows with status 4, 5 or 6.
     */
    public interface OnDeleteClickListener{
        void onDeleteClickListener(AllOrderBean tempBean, int position);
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

    /**
     * Called with the order id by the KAN grey button while it shows the cancel label.
     */
    public interface OnCancelListener {
        void onCancel(String orderId);
    }

    /**
     * Called by the KAN blue button while it shows the tuijian label.
     */
    public interface OnShareListener {
        void onShare(AllOrderBean orderBean);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called by item taps on KAN rows.
     */
    public interface OnClickListener {
        void onClick(AllOrderBean orderBean);
    }

    /**
     * Sets a long-press handler on v that forwards the four values as they are at this call, so a
     * later change to the bean is not seen until the row is bound again.
     */
    public void onlongclick(View v, final int position, final String orderId, final int orderStatus, final String refundStatus){
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getRunOnLongClickListener() != null){
                    getRunOnLongClickListener().onLongClick(position, orderId,orderStatus,refundStatus);
                }
                // Returns true even with no listener set, so the long press is always consumed.
                return true;
            }
        });
    }

    /**
     * Read by PIN rows on a long press; the type is the interface declared in
     * PinTuanOrderListAdapter.
     */
    public PinTuanOrderListAdapter.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(PinTuanOrderListAdapter.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
