/*
 * Lists the discount activities applied to an order being confirmed, one row per entry of the list
 * given at construction. Each row shows the activity icon with rounded corners, a shortened
 * description, an optional rule note, and a detail text whose form and colour depend on the
 * activity type.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.CheckOrderResult;
import com.norsalia.users.tools.MoneyUtils;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class CommitOrderActivityListAdapter extends RecyclerView.Adapter<CommitOrderActivityListAdapter.ActivityHolder> {

    private Context context;
    /**
     * Used as given, not copied; a null list yields no rows.
     */
    private List<CheckOrderResult.ActivitiesBean> activityList;

    public CommitOrderActivityListAdapter(Context context, List<CheckOrderResult.ActivitiesBean> activityList) {
        this.context = context;
        this.activityList = activityList;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_discount_activity, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        CheckOrderResult.ActivitiesBean activitiesBean = activityList.get(position);
        // The corner radius is 5 dp converted to pixels for the current screen.
        Tools.loadImgWithRoundCorners(context, activitiesBean.getIcon(), holder.iconTv, Tools.dip2px(context, 5));

        String content_str = activitiesBean.getContent();
        // Descriptions longer than 12 characters are cut to the first 12 plus an ellipsis, so a
        // 15-character text shows 12 characters and "..."; exactly 12 is left whole.
        if (content_str.length() > 12) {
            content_str = content_str.substring(0, 12).concat("...");
        }
        holder.activityInfoTv.setText(content_str);
        String ruleExplain = activitiesBean.getRuleExplain();
        // An empty or null rule hides the rule view; otherwise the rule is wrapped in full-width
        // parentheses.
        if (TextUtils.isEmpty(ruleExplain)) {
            holder.rule_tv.setVisibility(View.GONE);
        } else {
            holder.rule_tv.setVisibility(View.VISIBLE);
            holder.rule_tv.setText("（" + ruleExplain + "）");
        }

        String typeManzeng = "4";
        // Type 4 shows no detail text, in dark gray.
        if (typeManzeng.equals(activitiesBean.getType())) { //满赠
            holder.activityDetailTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.activityDetailTv.setText("");
        } else if ("8".equals(activitiesBean.getType())){
            holder.activityDetailTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            holder.activityDetailTv.setText(activitiesBean.getDiscountDetails());
        } else {
            // Every other type treats the details as an amount, formats it with a currency symbol
            // and puts a minus sign in front, in red.
            holder.activityDetailTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            String money = MoneyUtils.formatMoneyWithSymbol(activitiesBean.getDiscountDetails());
            String format = "-%s";
            holder.activityDetailTv.setText(String.format(format, money));
        }
    }

    @Override
    public int getItemCount() {
        return activityList == null ? 0 : activityList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; ButterKnife binds the views from the
     * row layout's ids.
     */
    static class ActivityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_tv)
        ImageView iconTv;
        @BindView(R.id.activity_info_tv)
        TextView activityInfoTv;
        @BindView(R.id.activity_detail_tv)
        TextView activityDetailTv;
        @BindView(R.id.rule_tv)
        TextView rule_tv;

        ActivityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
