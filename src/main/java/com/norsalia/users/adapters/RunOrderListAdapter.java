/*
 * Shows errand orders in a RecyclerView, one row per order bean, with a status label, an action
 * button area and, for unpaid orders, a live payment countdown. The adapter keeps the caller's
 * list by reference and changes it through loadMore, removepos and delItem. onBindViewHolder reads
 * orderStatus through a chain of independent if blocks that set texts, colours and visibility. It
 * then wires clicks to optional listeners installed through setters, and each listener call is
 * skipped while its listener is null. CountDown turns an order's submit time into the milliseconds
 * left in a fifteen-minute payment window.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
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
import com.norsalia.users.beans.RunOrderListReslutBean;
import com.norsalia.users.ui.CenterAlignImageSpan;
import com.norsalia.users.ui.CountTimerTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RunOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Starts as the caller's own list, but loadMore replaces it with a new deduplicated list. From
     * then on, removals here no longer reach the caller's list.
     */
    private List<RunOrderListReslutBean.Result.ResultList> mTOrderItemBeen;
    /**
     * Read and written only through getOrderstate, setOrderstate and settextdata, which resets it
     * to 0. onBindViewHolder does not read it.
     */
    public int orderstate = 0;

    private FinishListner finishListner;

    private OnLongClickListener onLongClickListener;

    private CustomerServiceClickListener customerServiceClickListener;

    private OnItemOrderClickListener onItemOrderClickListener;

    /**
     * Null-safe equality. Two nulls count as equal, and a null against a non-null does not.
     * Otherwise the check is obj.equals(onjTwo).
     */
    public boolean equals(Object obj, Object onjTwo) {
        return obj == null ? onjTwo == null : obj.equals(onjTwo);
    }

    /**
     * Keeps the list reference as given. A null list makes getItemCount and getSize report 0 rows.
     */
    public RunOrderListAdapter(Context context, List<RunOrderListReslutBean.Result.ResultList> tOrderItemBeen) {
        super();
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        mTOrderItemBeen = tOrderItemBeen;
    }

    public List<RunOrderListReslutBean.Result.ResultList> getmTOrderItemBeen() {
        return mTOrderItemBeen;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public void setOrderstate(int orderstate) {
        this.orderstate = orderstate;
    }

    /**
     * Appends the new beans into the current list and then keeps only the first bean for each
     * orderId, preserving order. An order already shown therefore wins over a reloaded copy. For
     * example, existing [A, B] plus new [B', C] gives [A, B, C]. notifyDataSetChanged then redraws
     * every row.
     */
    public void loadMore(List<RunOrderListReslutBean.Result.ResultList> mTempBeen) {
        for (RunOrderListReslutBean.Result.ResultList tOrderItemBean : mTempBeen) {
            mTOrderItemBeen.add(tOrderItemBean);
        }
        mTOrderItemBeen = removeDuplicate(mTOrderItemBeen);
        notifyDataSetChanged();
    }

    /**
     * Walks the list once and remembers each orderId already seen, so later beans with a seen id
     * are dropped. Beans whose orderId is null all count as the same id.
     */
    public static List removeDuplicate(List<RunOrderListReslutBean.Result.ResultList> list) {
        List listTemp = new ArrayList(); //一个临时存放数据的集合
        List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!ids.contains(list.get(i).orderId)) { //判断指定 collection 中是否包含指定元素
                ids.add(list.get(i).orderId);
                listTemp.add(list.get(i));
            }
        }
        return listTemp;
    }

    /**
     * Removes without notifying the RecyclerView, so the caller must send a matching notify call
     * itself. delItem does both steps.
     */
    public void removepos(int pos){
        mTOrderItemBeen.remove(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        View tOrderItemView = mInfalter.inflate(R.layout.pao_order_list, parent, false);
        // 创建viewholder
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever creates TOrderListViewHolder.
        TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;
        final RunOrderListReslutBean.Result.ResultList tOrderItemBean = mTOrderItemBeen.get(position);
        String showText ="  收货地址：" + tOrderItemBean.rcvAddress;
        // The extra leading space is the character at index 0 that the image span below covers.
        // Without it the icon would replace the address text.
        SpannableString sp = new SpannableString(" " + showText);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pao);//得到资源文件中的图片
        // An image span draws its drawable within the drawable's bounds, so without these bounds
        // the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        sp.setSpan(imageSpan, 0, 1, 1);
        tOrderListViewHolder.goodsnameTv.setText(sp);
        tOrderListViewHolder.goodsnameTv.setCompoundDrawablePadding(4);

        tOrderListViewHolder.totalMoneyTv.setText("下单时间："+tOrderItemBean.statusTime);
        // Calling equals on the literal avoids an exception when type is null. Any value other
        // than "2", null included, gets the second label.
        if ("2".equals(tOrderItemBean.type)) {
            tOrderListViewHolder.shopName.setText("代购>");
        } else {
            tOrderListViewHolder.shopName.setText("取送件>");
        }
        //待付款
        // A recycled row stops the countdown it ran for its earlier order; an awaiting-payment
        // order starts its own below.
        tOrderListViewHolder.tvPay.stop();

        // Rows for statuses 3, 7 and 8 repaint the button's text colour and background. An unpaid
        // row restores the layout defaults that the holder captured when it was created, because a
        // recycled holder may still carry another status's look.
        if("1".equals(tOrderItemBean.orderStatus)){
                tOrderListViewHolder.tvState.setText("待付款");
                tOrderListViewHolder.relPay.setVisibility(View.VISIBLE);
                tOrderListViewHolder.tvPay.setText("去付款");
                tOrderListViewHolder.tvPay.setTextColor(tOrderListViewHolder.payTextColors);
                tOrderListViewHolder.relPay.setBackground(tOrderListViewHolder.payBackground);

                // CountDown returns "" when the window has passed or the time cannot be parsed,
                // and then the button area is hidden instead of a timer starting. Otherwise the
                // result is a decimal number of milliseconds, so parseLong accepts it.
                String time = CountDown(tOrderItemBean.submitOrderTime);
                Log.i("test2", "time=" +time);
                if (!TextUtils.isEmpty(time)) {
                    tOrderListViewHolder.tvPay.setTimes( Long.parseLong(time));
                    tOrderListViewHolder.tvPay.setCountDownListener(new CountTimerTextView.CountDownListener() {
                        @Override
                        public void tick(int minute, int second) {
                            // Pads each part to two digits, so 4 minutes 7 seconds shows as 04:07.
                            String min = (minute < 10) ? ("0" + minute) : (minute + "");
                            String se = (second < 10) ? ("0" + second) : (second + "");

                            tOrderListViewHolder.tvPay.setText("去付款 " + min + ":" + se);
                        }

                        @Override
                        public void stopTick() {
                            // Marking the captured bean "10" makes the next bind show the
                            // cancelled label and hide both button areas. notifyDataSetChanged
                            // redraws every row to apply it.
                            tOrderItemBean.orderStatus="10";
                            notifyDataSetChanged();
                        }
                    });
                    tOrderListViewHolder.tvPay.start();
                } else {
                    tOrderListViewHolder.relPay.setVisibility(View.GONE);
                }
        }

        //待接单

        if("21".equals(tOrderItemBean.orderStatus)||"24".equals(tOrderItemBean.orderStatus)){
                // Statuses 21 and 24 share this label and hide both button areas.
                tOrderListViewHolder.tvState.setText("待接单");

            tOrderListViewHolder.relPay.setVisibility(View.GONE);
            tOrderListViewHolder.payLl.setVisibility(View.GONE);
        }



        //待送达
        if("23".equals(tOrderItemBean.orderStatus)){
                tOrderListViewHolder.tvState.setText("待送达");
            tOrderListViewHolder.relPay.setVisibility(View.GONE);
            tOrderListViewHolder.payLl.setVisibility(View.GONE);
        }


        //待取货
        if("22".equals(tOrderItemBean.orderStatus)){
                tOrderListViewHolder.tvState.setText("待取货");
            tOrderListViewHolder.relPay.setVisibility(View.GONE);
            tOrderListViewHolder.payLl.setVisibility(View.GONE);
        }


        //已申请退款
        if ("3".equals(tOrderItemBean.orderStatus)) {
            tOrderListViewHolder.tvState.setText("已申请退款");
            tOrderListViewHolder.tvPay.setText("退款详情");
            tOrderListViewHolder.payLl.setVisibility(View.VISIBLE);
            tOrderListViewHolder.tvPay.setTextColor(mContext.getResources().getColor(R.color.color_34aeff));
            tOrderListViewHolder.relPay.setVisibility(View.VISIBLE);
            // Status 3 is the only block that makes payLl visible.
            tOrderListViewHolder.relPay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_34aeff_white_bg));
        } else {
            // Every status except 3 resets the label colour here, before any later block runs.
            tOrderListViewHolder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }


        // Statuses 7 and 8 both show the completed label, with the button in grey text on a grey
        // rounded background.
        if ("8".equals(tOrderItemBean.orderStatus) || "7".equals(tOrderItemBean.orderStatus)) {


            if("8".equals(tOrderItemBean.orderStatus)){
            }
            tOrderListViewHolder.tvState.setText("已完成");
            tOrderListViewHolder.tvPay.setText("售后详情");
            tOrderListViewHolder.payLl.setVisibility(View.GONE);
            tOrderListViewHolder.tvPay.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tOrderListViewHolder.relPay.setVisibility(View.VISIBLE);
            tOrderListViewHolder.relPay.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_e0e0e0));
        }
        //已完成
        if("6".equals(tOrderItemBean.orderStatus)){
                tOrderListViewHolder.tvState.setText("已完成");
            tOrderListViewHolder.relPay.setVisibility(View.GONE);
            tOrderListViewHolder.payLl.setVisibility(View.GONE);
        }

        //已取消
        if("10".equals(tOrderItemBean.orderStatus)){
                tOrderListViewHolder.tvState.setText("已取消");
            tOrderListViewHolder.relPay.setVisibility(View.GONE);
            tOrderListViewHolder.payLl.setVisibility(View.GONE);
        }

        //退款中
        if("4".equals(tOrderItemBean.orderStatus)){
            // For status 4 the label depends on refundStatus. With refundStatus "3" and
            // refundAmount "12.5" it reads 已退款12.5元, and any other refundStatus shows 退款中.
            tOrderListViewHolder.relPay.setVisibility(View.GONE);
            tOrderListViewHolder.payLl.setVisibility(View.GONE);
            if("3".equals(tOrderItemBean.refundStatus)){
                tOrderListViewHolder.tvState.setText("已退款" + tOrderItemBean.refundAmount + "元");
            }else {
                tOrderListViewHolder.tvState.setText("退款中");
            }
        }

        // Listeners are created again on each bind so that they capture the bean now shown, not
        // the one the recycled holder showed before. The receiver gets the status, id and order
        // number so it can choose an action by status.
        tOrderListViewHolder.relPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test2", "setOnClickListener");
                if (getCustomerServiceClickListener() != null) {
                    getCustomerServiceClickListener().onClick(tOrderItemBean.orderStatus, tOrderItemBean.orderId, tOrderItemBean.orderNo);
                }
            }
        });

        tOrderListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getOnItemOrderClickListener() != null){
                    getOnItemOrderClickListener().onClick(tOrderItemBean.orderId);
                }
            }
        });

        // The position is captured at bind time. delItem's range notify rebinds the rows after a
        // removal, so their captured positions move down with them.
        onlongclick(tOrderListViewHolder.itemView, position, tOrderItemBean.orderId,tOrderItemBean.orderStatus,tOrderItemBean.refundStatus);

    }


    /**
     * Returning true consumes the long press even when no listener is set, so no ordinary click
     * follows it.
     */
    public void onlongclick(View v, final int position,final String orderId,final String orderStatus,final String refundStatus) {
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getOnLongClickListener() != null) {
                    getOnLongClickListener().onLongClick(position, orderId,orderStatus,refundStatus);
                }
                return true;
            }
        });
    }


    //设置时间
    public void settextdata(int mMin, int mSecond, TextView tv) {
        // Pads by string length, so 5 and 30 give 去支付05:30. A negative single digit such as -1 is
        // two characters long and is left unpadded.
        String mIMin = "" + mMin;
        String mISecond = "" + mSecond;
        if (("" + mMin).length() == 1) {
            mIMin = "0" + mMin;
        }
        if (("" + mSecond).length() == 1) {
            mISecond = "0" + mSecond;
        }
        //设置显示的文本
        tv.setText("去支付" + mIMin + ":" + mISecond);
        setOrderstate(0);
    }


    /**
     * The window is 15 × 60 × 1000 = 900000 ms. Both the submit time and now pass through the same
     * second-level pattern, so the difference is whole seconds. For example, submitted at 10:00:00
     * and checked at 10:05:30 gives a deadline of 10:15:00 and a result of "570000". A difference
     * of zero or less, a null time or a malformed time all yield "".
     */
    public String CountDown(String time) {
        String result = "";
        long temp = 15 * 60 * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date submittime = df.parse(time);//下单时间
            long longtime = submittime.getTime() + temp;//15分钟后的时间
            Date submittimeaddtime = longToDate(longtime, "yyyy-MM-dd HH:mm:ss");//date类型下单15分钟后的时间
            // Formatting and then parsing now drops its milliseconds, so it matches the second
            // precision of the parsed submit time.
            Date nowtime = df.parse(str);//date类型当前时间
            long diff = submittimeaddtime.getTime() - nowtime.getTime();//差
            if (diff > 0) {
                result = diff + "";
            } else {
                result = "";
            }
        } catch (Exception e) {
        }
        return result;
    }


    //long转string
    public String longToString(long currentTime, String formatType)
            throws ParseException {
        // Both steps use formatType, so the string is the formatted form of the input time.
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        String strTime = dateToString(date, formatType); // date类型转成String
        return strTime;
    }

    //long转Date
    public Date longToDate(long currentTime, String formatType)
            throws ParseException {
        // Formatting and re-parsing truncates the time to whatever precision formatType keeps.
        // With seconds as the finest field, 12:00:00.750 becomes 12:00:00.000.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        return date;
    }


    //date转string
    public static String dateToString(Date data, String formatType) {
        // A new formatter per call avoids sharing one SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(formatType).format(data);
    }

    //string转date
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    @Override
    public int getItemCount() {
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }

    /**
     * Holds the bound views of one order row. The fields are filled by ButterKnife.bind in the
     * constructor.
     */
    class TOrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.goods_img)
        RoundedImageView goodsImg;
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        @BindView(R.id.total_money_tv)
        TextView totalMoneyTv;
        @BindView(R.id.goodsnum_tv)
        TextView goodsnumTv;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_pay)
        CountTimerTextView tvPay;
        @BindView(R.id.rel_pay)
        RelativeLayout relPay;
        @BindView(R.id.lin_item)
        LinearLayout linItem;
        @BindView(R.id.lin_top)
        LinearLayout linTop;
        @BindView(R.id.space)
        View space;
        @BindView(R.id.pay_ll)
        LinearLayout payLl;
        /**
         * Captured right after binding, before any onBindViewHolder call changes them, so unpaid
         * rows can restore the layout's original button colours and background.
         */
        ColorStateList payTextColors;
        Drawable payBackground;

        TOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            payTextColors = tvPay.getTextColors();
            payBackground = relPay.getBackground();
        }
    }

    public interface FinishListner {
        public void finishActivity();
    }

    public FinishListner getFinishListner() {
        return this.finishListner;
    }

    public void setFinishListner(FinishListner finishListner) {
        this.finishListner = finishListner;
    }

    /**
     * Receives the position and order fields captured when the row was last bound.
     */
    public interface OnLongClickListener {
        public void onLongClick(int position, String orderId,String orderStatus,String refundStatus);
    }

    public OnLongClickListener getOnLongClickListener() {
        return this.onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Called from the row's button area with the bound order's status, id and order number.
     */
    public interface CustomerServiceClickListener {
        public void onClick(String orderStatus, String orderId,String orderNo);
    }

    public CustomerServiceClickListener getCustomerServiceClickListener() {
        return this.customerServiceClickListener;
    }

    public void setCustomerServiceClickListener(CustomerServiceClickListener customerServiceClickListener) {
        this.customerServiceClickListener = customerServiceClickListener;
    }


    /**
     * Called when the whole row is tapped, with the bound order's id.
     */
    public interface OnItemOrderClickListener {
        public void onClick(String orderId);
    }

    public OnItemOrderClickListener getOnItemOrderClickListener() {
        return this.onItemOrderClickListener;
    }

    public void setOnItemOrderClickListener(OnItemOrderClickListener onItemOrderClickListener) {
        this.onItemOrderClickListener = onItemOrderClickListener;
    }

    /**
     * Removes the bean and animates the row out. The range notify then rebinds the rows from
     * delPos on, so their captured positions shift down by one. An out-of-range delPos throws from
     * List.remove.
     */
    public void delItem(int delPos){
        mTOrderItemBeen.remove(delPos);
        notifyItemRemoved(delPos);
        notifyItemRangeChanged(delPos, mTOrderItemBeen.size());
    }

    /**
     * Returns the same count as getItemCount, with 0 for a null list.
     */
    public int getSize() {
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }


}
