/*
 * Shows a user's coupons for choosing one. Each row shows the amount, the threshold, the name, the
 * validity text, and any phone and category limits. A row either lists why the coupon cannot be
 * used, or gets a click handler that toggles its check box. The coupon whose user-get id equals
 * the id passed to the constructor starts checked, and every later check is reported to the
 * CouponListItemClick callback. lastPosition and click are shared by all rows, so the click count
 * only grows while one position is clicked again and again. loadMore appends to the caller's list
 * and redraws every row.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.UserCouponBo;

import java.util.List;

/**
 * 选择优惠券列表适配器
 */

public class UseCashListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder and used to look up colors.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied. loadMore adds to it, so it must be a list that supports add.
     */
    private List<UserCouponBo> mCouponBeen;
    /**
     * Built from the constructor's context and used only to inflate reason rows.
     */
    private LayoutInflater mInflater;

    private CouponListItemClick couponListItemClick;

    /**
     * Compared with each coupon's getUserGetId during bind. It is set only in the constructor.
     */
    private String selectedCouponId;
    /**
     * Adapter position of the latest row click, or -1 before any click.
     */
    private int lastPosition = -1;
    /**
     * For example, three clicks on position 2 give counts 1, 2 and 3, and a following click on
     * position 4 resets the count to 1.
     */
    private int click = 0;//点击次数

    public UseCashListAdapter(Context mContext, List<UserCouponBo> couponBeen,String selectedCouponId) {
        this.mContext = mContext;
        this.mCouponBeen = couponBeen;
        this.selectedCouponId = selectedCouponId;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Passes false for attaching because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_cash, parent, false);
        return new CouponListViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CouponListViewHolder) {
            final CouponListViewHolder couponListViewHolder = (CouponListViewHolder) holder;
            final UserCouponBo couponBean = mCouponBeen.get(position);
            // Every bind resets the check box to visible and the image to hidden, whatever state
            // the reused holder had.
            couponListViewHolder.useCb.setVisibility(View.VISIBLE);
            couponListViewHolder.imgXz.setVisibility(View.GONE);
            // When the amount is empty, the text view is left as it was.
            if (!TextUtils.isEmpty(couponBean.getAmount())) {
                couponListViewHolder.moneyTv.setText(couponBean.getAmount());
            }
            if (!TextUtils.isEmpty(couponBean.getThresholdAmount())) {

                // Only the exact string "0" counts as no threshold. For example, "15" shows
                // 满15元可用, and "0.00" takes this branch as 满0.00元可用.
                if(!couponBean.getThresholdAmount().equals("0")){
                    couponListViewHolder.canUseMoneyTv.setText("满" + couponBean.getThresholdAmount() + "元可用");
                }else {
                    couponListViewHolder.canUseMoneyTv.setText("无使用门槛");
                }
            }

            couponListViewHolder.cashNameTv.setText(couponBean.getCouponName()); // 优惠券名称

            if (!TextUtils.isEmpty(couponBean.getTimeDesc())) {
                couponListViewHolder.dateTv.setText(couponBean.getTimeDesc()); // 优惠券有效期 时间描述
            }
            if (!TextUtils.isEmpty(couponBean.getLimitPhone())) {
                // Both branches set the visibility, so a reused row does not keep the previous
                // coupon's phone line.
                couponListViewHolder.phoneTv.setVisibility(View.VISIBLE);
                couponListViewHolder.phoneTv.setText(couponBean.getLimitPhone()); // 限手机号码
            } else {
                couponListViewHolder.phoneTv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(couponBean.getLimitCategory())) {
                // Set both ways for the same reason as the phone line above.
                couponListViewHolder.goodTypeLimit.setVisibility(View.VISIBLE);
                couponListViewHolder.goodTypeLimit.setText("限品类" + couponBean.getLimitCategory()); // 限品类
            }else{
                couponListViewHolder.goodTypeLimit.setVisibility(View.GONE);
            }
            // Only a null or empty list enables the row and attaches the click listener. A
            // non-empty list disables the row.
            if (couponBean.getUnavailableReasons()!=null && couponBean.getUnavailableReasons().size()!=0){
                List<String> reason =  couponBean.getUnavailableReasons();

                if(reason.size()!=0){
                    // Disables the row, greys out the money, symbol and name colors, and shows the
                    // reason header.
                    couponListViewHolder.itemView.setClickable(false);
                    couponListViewHolder.useCb.setEnabled(false);
                    couponListViewHolder.limitReason.setVisibility(View.VISIBLE);
                    couponListViewHolder.moneyTv.setTextColor(mContext.getResources().getColor(R.color.color_fea7a7));
                    couponListViewHolder.rmbIv.setTextColor(mContext.getResources().getColor(R.color.color_fea7a7));
                    couponListViewHolder.cashNameTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));

                    if (reason != null && reason.size() > 0) {
                        couponListViewHolder.limitLl.setVisibility(View.VISIBLE);
                        // Clearing first stops a reused row from piling up reasons from earlier
                        // binds. Each reason then gets its own inflated include_cannot_use_reason
                        // row.
                        couponListViewHolder.limitLl.removeAllViews();
                        for (int i = 0; i < reason.size(); i++) {
                            String str = reason.get(i);
                            View activityItemView = mInflater.inflate(R.layout.include_cannot_use_reason, null);
                            TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                            activityDescTv.setText(str);
                            couponListViewHolder.limitLl.addView(activityItemView);
                        }
                    } else {
                        couponListViewHolder.limitLl.setVisibility(View.GONE);
                    }

                }

            }else{


                // Restores every state that the unavailable branch changes, because the holder may
                // last have shown an unavailable coupon.
                couponListViewHolder.itemView.setClickable(true);
                couponListViewHolder.useCb.setEnabled(true);
                couponListViewHolder.limitReason.setVisibility(View.GONE);
                couponListViewHolder.limitLl.setVisibility(View.GONE);
                couponListViewHolder.moneyTv.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
                couponListViewHolder.rmbIv.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
                couponListViewHolder.cashNameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));




                // The tag carries the coupon, so the click listener reads it from the clicked
                // view.
                couponListViewHolder.itemView.setTag(couponBean);
                couponListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time. For example, the first click on an
                        // unchecked row makes click 1 and checks the box; the check listener then
                        // reports the coupon. A second click on the same row makes click 2,
                        // unchecks the box, and reports nothing.
                        if (lastPosition == position) {
                            // 如果选择的优惠劵和当前刷新后的优惠劵是同一个，则点击次数累加1。当选择的优惠劵是另一个时，点击次数置1
                            click++;
                        } else {
                            click = 1;
                        }
                        lastPosition = position;
                        UserCouponBo couponBean = (UserCouponBo) view.getTag();
                        // With no callback set, a click neither reports anything nor changes the
                        // check box.
                        if (getCouponListItemClick() != null) {
                            if (click % 2 != 0) {
                                // On an odd click with the box already checked, the callback is
                                // called directly, because setChecked(true) would not fire a
                                // change.
                                if (couponListViewHolder.useCb.isChecked()) {
                                    getCouponListItemClick().couponListClick(couponBean);
                                } else {
                                    couponListViewHolder.useCb.setChecked(true);
                                }
                            } else {
                                couponListViewHolder.useCb.setChecked(false);
                            }
                        }
                    }
                });

            }

            //设置选中的优惠卷
            couponListViewHolder.useCb.setOnCheckedChangeListener(null);
            // The listener is removed on the line above, so setting the initial state here reports
            // nothing. getUserGetId must not be null, or equals throws.
            if(couponBean.getUserGetId().equals(selectedCouponId)){
                couponListViewHolder.useCb.setChecked(true);
            }else{
                couponListViewHolder.useCb.setChecked(false);
            }

            // After the initial state is set, any check reports the coupon, whether it comes from
            // a row click or from touching the box. Unchecks report nothing. The callback must be
            // set before the user can check a box, because this listener does not test it for
            // null.
            couponListViewHolder.useCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    if(isCheck){
                        getCouponListItemClick().couponListClick(couponBean);
                    }
                }
            });


        }
    }

    public CouponListItemClick getCouponListItemClick() {
        return couponListItemClick;
    }

    public void setCouponListItemClick(CouponListItemClick couponListItemClick) {
        this.couponListItemClick = couponListItemClick;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mCouponBeen != null ? mCouponBeen.size() : 0;
    }

    /**
     * ButterKnife.bind fills these fields through the binding class, looking each one up by its
     * id.
     */
    class CouponListViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.img_xz)
        ImageView imgXz;


        CouponListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both the given list and the held list must be non-null. notifyDataSetChanged redraws every
     * row, not only the new ones.
     */
    public void loadMore(List<UserCouponBo> couponBeen) {
        for (UserCouponBo coupon : couponBeen) {
            mCouponBeen.add(coupon);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the coupon whenever a row's check box becomes checked.
     */
    public interface CouponListItemClick {
        void couponListClick(UserCouponBo b);
    }

}
