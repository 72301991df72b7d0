/*
 * Fills coupon rows through BaseQuickAdapter. convert styles coupons whose available flag is "1"
 * in dark and red colors with their category limit, and all others in faded colors with their list
 * of reasons. checkId holds the selected user-get id, and only the matching row shows the checked
 * icon. A click on an available row sets checkId, which redraws the rows, then notifies
 * OnSelectCouponListener. Clicks on other rows do nothing.
 */
package com.norsalia.users.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalia.users.R;
import com.norsalia.users.beans.UserCouponBo;
import com.norsalia.users.tools.MoneyUtils;

import java.util.List;
import java.util.Locale;

/**
 * 使用优惠券adapter
 */

public class UseCouponAdapter extends BaseQuickAdapter<UserCouponBo, UseCouponAdapter.UseCouponHolder> {

    /**
     * Opaque ARGB colors, parsed once per adapter instance.
     */
    private int color_ff0025 = Color.parseColor("#ffff0025");
    private int color_fea7a7 = Color.parseColor("#fffea7a7");
    private int color_666666 = Color.parseColor("#ff666666");
    private int color_999999 = Color.parseColor("#ff999999");
    private int color_333333 = Color.parseColor("#ff333333");

    /**
     * Null means no coupon is checked, so every row shows the unchecked icon.
     */
    private String checkId;

    public UseCouponAdapter(@Nullable List<UserCouponBo> data) {
        super(R.layout.item_use_coupon, data);
    }

    @Override
    protected void convert(UseCouponHolder helper, UserCouponBo item) {
        // 选中或未选中
        if (checkId != null && checkId.equals(item.getUserGetId())) {
            helper.checkIv.setImageResource(R.drawable.ic_use_coupon_check);
        } else {
            helper.checkIv.setImageResource(R.drawable.ic_use_coupon_uncheck);
        }

        // 金额
        String money = MoneyUtils.formatMoneyWithSymbol(item.getAmount());
        SpannableString spannableString = new SpannableString(money);
        // The formatted money must have at least one character. The first character is drawn at
        // 14dp and the rest at 24dp, because the true flag means the sizes are in dip.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.moneyTv.setText(spannableString);

        // 优惠券名称
        helper.couponNameTv.setText(item.getCouponName());

        // 优惠券使用时间描述
        helper.couponDateTv.setText(item.getTimeDesc());

        // 限制手机号码
        if (TextUtils.isEmpty(item.getLimitPhone())) {
            helper.useUserTv.setText("不限收货手机号");
        } else {
            helper.useUserTv.setText(String.format("限收货手机号为%s", item.getLimitPhone()));
        }

        // 阈值金额  “满15元使用”，如果为 0-无阀值
        if (MoneyUtils.getBigDecimal(item.getThresholdAmount()).doubleValue() == 0) {
            helper.upUseTv.setText("无使用门槛");
        } else {
            helper.upUseTv.setText(String.format(Locale.CHINA, "满%s元使用", item.getThresholdAmount()));
        }

        // 是否可用
        if ("1".equals(item.getAvailable())) {
            // 可用
            helper.couponNameTv.setTextColor(color_333333);
            // Colors are set in both branches, so a reused row never keeps the other state's
            // colors.
            helper.moneyTv.setTextColor(color_ff0025);
            helper.upUseTv.setTextColor(color_666666);
            String content;
            // 限品类
            if (TextUtils.isEmpty(item.getLimitCategory())) {
                // 不限品类
                content = "不限品类";
            } else {
                content = item.getLimitCategory();
            }
            SpannableString spannableString1 = new SpannableString(content);
            // The whole category text is grey.
            spannableString1.setSpan(new ForegroundColorSpan(color_999999), 0, spannableString1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.reasonTv.setText(spannableString1);
        } else {
            // 不可用
            helper.couponNameTv.setTextColor(color_999999);
            helper.moneyTv.setTextColor(color_fea7a7);
            helper.upUseTv.setTextColor(color_999999);

            // 不可用原因
            StringBuffer sb = new StringBuffer();
            sb.append("不可使用原因：");
            // Uses the platform line separator. For reasons [a, b], the text is the label, a line
            // break, a, a line break, b, with no break after the last reason.
            sb.append(String.format("%n"));
            // For any coupon not marked "1", getUnavailableReasons must not be null.
            for (int i = 0; i < item.getUnavailableReasons().size(); i++) {
                sb.append(item.getUnavailableReasons().get(i));
                if (i != item.getUnavailableReasons().size() - 1) {
                    sb.append(String.format("%n"));
                }
            }
            SpannableString spannableString2 = new SpannableString(sb);
            // The label 不可使用原因： is seven characters, so this span colors only the label pink and
            // the next span colors the reasons grey.
            spannableString2.setSpan(new ForegroundColorSpan(color_fea7a7), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(color_999999), 7, spannableString2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.reasonTv.setText(spannableString2);
        }
    }

    class UseCouponHolder extends BaseViewHolder {

        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.up_use_tv)
        TextView upUseTv;
        @BindView(R.id.coupon_name_tv)
        TextView couponNameTv;
        @BindView(R.id.coupon_date_tv)
        TextView couponDateTv;
        @BindView(R.id.use_user_tv)
        TextView useUserTv;
        @BindView(R.id.checkIv)
        ImageView checkIv;
        @BindView(R.id.reason_tv)
        TextView reasonTv;

        UseCouponHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts the header count to turn the adapter position into a data index.
                    // The null check skips clicks that find no item.
                    UserCouponBo item = getItem(getAdapterPosition() - getHeaderLayoutCount());
                    if (item != null && "1".equals(item.getAvailable())) {
                        // 可用
                        setCheckId(item.getUserGetId());
                        if (mListener != null) {
                            mListener.onSelectCoupon(item);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取选中项的id
     */
    @Nullable
    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
        // Redraws only when the adapter is attached to a RecyclerView, so checkId can be set
        // before attaching.
        if (getRecyclerView() != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Optional. When it is null, a click still updates checkId.
     */
    private OnSelectCouponListener mListener;

    public OnSelectCouponListener getListener() {
        return mListener;
    }

    public void setListener(OnSelectCouponListener listener) {
        mListener = listener;
    }

    public interface OnSelectCouponListener {
        void onSelectCoupon(UserCouponBo u);
    }
}
