/*
 * Shows coupon entries in a RecyclerView and tracks the user's pick through each entry's state
 * field, where 1 marks the selected entry and 0 the rest. onBindViewHolder fills a row from one
 * entry. When the entry carries unavailable reasons, the row is greyed out and lists them. Two
 * click listeners act only for entries whose available flag is 1: tapping the selector image makes
 * the tapped entry the sole selection, redraws, and notifies the registered CouponListItemClick,
 * while tapping the row passes the entry to that listener. The list is held by reference and
 * changed in place by loadMore, setNoSelect, removepos and the image click handler.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.CouponListBean;

import java.util.List;

public class UseCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * Backing list, stored as the caller's reference rather than copied; getmTOrderItemBeen hands
     * out the same reference.
     */
    private List<CouponListBean.Result.Info> mTOrderItemBeen;
    private String selectedCouponId;
    public int orderstate=0;

    private LayoutInflater mInflater;
    /**
     * Null-tolerant comparison: two nulls are equal, null against non-null is not, otherwise
     * o.equals(t1) decides.
     */
    public boolean equals(Object o, Object t1) {
        return o == null ? t1 == null : o.equals(t1);
    }
    public UseCouponListAdapter(Context context, List<CouponListBean.Result.Info> tOrderItemBeen, String mSelectedCouponId) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        this.mTOrderItemBeen = tOrderItemBeen;
        this.selectedCouponId = mSelectedCouponId;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<CouponListBean.Result.Info> getmTOrderItemBeen() {
        return mTOrderItemBeen;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public void setOrderstate(int orderstate) {
        this.orderstate = orderstate;
    }

    /**
     * Appends the given entries in order to the shared list and then redraws every row; the
     * argument must not be null, or the for-each throws.
     */
    public void loadMore(List<CouponListBean.Result.Info> tOrderItemBeen){
        for (CouponListBean.Result.Info tOrderItemBean : tOrderItemBeen){
            mTOrderItemBeen.add(tOrderItemBean);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns true as soon as any entry has state 1, and false for an empty list or when none
     * does; for states [0,1,0] the loop stops at the second entry with true.
     */
    public boolean Isselected(){
        boolean is = false;
        for (CouponListBean.Result.Info tOrderItemBean : mTOrderItemBeen){
            if (tOrderItemBean.state==1){
                is = true;
                break;
            }else{
                is = false;
            }
        }
        return is;
    }
    /**
     * Resets every entry to state 0 and redraws, leaving no coupon picked.
     */
    public void setNoSelect(){
        for (CouponListBean.Result.Info tOrderItemBean : mTOrderItemBeen){
            tOrderItemBean.state=0;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes from the backing list without notifying the RecyclerView, so the caller has to send
     * a change notification before the list is next drawn.
     */
    public void removepos(int pos){
        mTOrderItemBeen.remove(pos);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View tOrderItemView = mInfalter.inflate(R.layout.item_use_cash, parent, false);
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TOrderListViewHolder) {
            final TOrderListViewHolder couponListViewHolder = (TOrderListViewHolder) holder;
            final CouponListBean.Result.Info couponBean = mTOrderItemBeen.get(position);
            // Null or empty amounts clear the text so a recycled row does not keep the previous
            // entry's amount.
            if (!TextUtils.isEmpty(couponBean.getAmount())){
                couponListViewHolder.moneyTv.setText(couponBean.getAmount());
            }else{
                couponListViewHolder.moneyTv.setText("");
            }
            if (!TextUtils.isEmpty(couponBean.getThresholdAmount())){
                // The threshold string "0" gets a fixed no-threshold label; any other value is
                // placed inside a minimum-spend label, so "50" shows a label containing 50.
                if (!couponBean.getThresholdAmount().equals("0")) {
                    couponListViewHolder.canUseMoneyTv.setText("满" + couponBean.getThresholdAmount() + "元可用");
                } else {
                    couponListViewHolder.canUseMoneyTv.setText("无使用门槛");
                }
            }else{
                couponListViewHolder.canUseMoneyTv.setText("");
            }
            couponListViewHolder.cashNameTv.setText(couponBean.getCouponName());
            // Text is shown only when both start and end times are non-empty, but it comes from
            // getTimeDesc rather than from those two values.
            if (!TextUtils.isEmpty(couponBean.getStartTime())&&!TextUtils.isEmpty(couponBean.getEndTime())){
                couponListViewHolder.dateTv.setText(couponBean.getTimeDesc());
            }else{
                couponListViewHolder.dateTv.setText("");
            }
            if (!TextUtils.isEmpty(couponBean.getLimitPhone())){
                couponListViewHolder.phoneTv.setVisibility(View.VISIBLE);
                couponListViewHolder.phoneTv.setText("限收货手机号为"+couponBean.getLimitPhone());
            }else{
                couponListViewHolder.phoneTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(couponBean.getLimitCategory())){
                couponListViewHolder.goodTypeLimit.setVisibility(View.VISIBLE);
                couponListViewHolder.goodTypeLimit.setText("限品类"+couponBean.getLimitCategory());
            }else{
                couponListViewHolder.goodTypeLimit.setVisibility(View.GONE);
            }
            // A non-empty reason list marks the entry unusable in this row: the checkbox is
            // disabled, the selector image is forced to the unselected picture, colors are muted,
            // and one inflated line is added per reason.
            if (couponBean.getUnavailableReasons()!=null&&couponBean.getUnavailableReasons().size()>0){
                List<String> reason = couponBean.getUnavailableReasons();
                couponListViewHolder.itemView.setClickable(false);
                couponListViewHolder.useCb.setEnabled(false);
                couponListViewHolder.xz.setImageResource(R.drawable.ic_address_no);
                couponListViewHolder.limitReason.setVisibility(View.VISIBLE);
                couponListViewHolder.moneyTv.setTextColor(mContext.getResources().getColor(R.color.color_fea7a7));
                couponListViewHolder.rmbIv.setTextColor(mContext.getResources().getColor(R.color.color_fea7a7));
                couponListViewHolder.cashNameTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                couponListViewHolder.limitLl.setVisibility(View.VISIBLE);
                // Clearing first is needed because a recycled holder still holds reason lines
                // added for an earlier entry; without it reasons would pile up.
                couponListViewHolder.limitLl.removeAllViews();
                for (int i = 0; i < reason.size(); i++) {
                    String str = reason.get(i);
                    View activityItemView = mInflater.inflate(R.layout.include_cannot_use_reason, null);
                    TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                    activityDescTv.setText(str);
                    couponListViewHolder.limitLl.addView(activityItemView);
                }
            }else{
                // This branch resets every property the unusable branch changes, since the holder
                // may last have shown an unusable entry.
                couponListViewHolder.limitLl.setVisibility(View.GONE);
                couponListViewHolder.itemView.setClickable(true);
                couponListViewHolder.useCb.setEnabled(true);
                couponListViewHolder.limitReason.setVisibility(View.GONE);
                couponListViewHolder.moneyTv.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
                couponListViewHolder.rmbIv.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
                couponListViewHolder.cashNameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                couponListViewHolder.itemView.setTag(couponBean);
                // State 0 shows the unselected image; any other value shows the selected one.
                if (couponBean.state==0){
                    couponListViewHolder.xz.setImageResource(R.drawable.ic_address_no);
                }else{
                    couponListViewHolder.xz.setImageResource(R.drawable.ic_address_yes);
                }
            }
            // Listeners are replaced on every bind and capture this position's entry, so a
            // recycled view acts on the entry it currently shows.
            couponListViewHolder.xz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check uses the available flag, not the reason list used to style the
                    // row above.
                    if (couponBean.available==1) {
                        // single selection: clear every item, then mark this one
                        for (CouponListBean.Result.Info tOrderItemBean : mTOrderItemBeen) {
                            tOrderItemBean.state = 0;
                        }
                        couponBean.state = 1;
                        // A full redraw is needed because the previously selected row, wherever it
                        // sits, must switch its image back.
                        notifyDataSetChanged();
                        if (getCouponListItemClick() != null) {
                            getCouponListItemClick().GouXuanClick();
                        }
                    }
                }
            });
            couponListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponBean.available==1) {
                        if (getCouponListItemClick() != null) {
                            getCouponListItemClick().CouponClick(couponBean);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; getSize returns the same count for outside callers.
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }
    public int getSize() {
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }

    class TOrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_xz)
        ImageView xz;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.use_cb)
        CheckBox useCb;
        @BindView(R.id.can_use_money)
        TextView canUseMoneyTv;
        @BindView(R.id.cash_name_tv)
        TextView cashNameTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.limit_reason)
        TextView limitReason;
        @BindView(R.id.good_type_limit)
        TextView goodTypeLimit;
        @BindView(R.id.limit_ll)
        LinearLayout limitLl;
        @BindView(R.id.rmb_iv)
        TextView rmbIv;

        /**
         * ButterKnife.bind fills the annotated fields from itemView through the matching
         * _ViewBinding class, so each id must exist in item_use_cash.
         */
        TOrderListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Optional listener; both click handlers check it for null, so with none set a tap still
     * changes the selection but nobody is told.
     */
    public CouponListItemClick couponListItemClick;

    public CouponListItemClick getCouponListItemClick() {
        return couponListItemClick;
    }

    public void setCouponListItemClick(CouponListItemClick couponListItemClick) {
        this.couponListItemClick = couponListItemClick;

    }

    /**
     * GouXuanClick fires after the adapter has already moved the selection; CouponClick receives
     * the tapped usable entry and leaves the selection as it is.
     */
    public  interface CouponListItemClick{
        void GouXuanClick();
        void CouponClick(CouponListBean.Result.Info couponBean);
    }
}
