/*
 * Shows a filter list in a RecyclerView where rows alternate: even positions show a heading
 * TextView and odd positions show a FlexboxLayout of option chips built from the bean's
 * comma-separated text. onBindViewHolder rebuilds the chips on every bind and highlights the first
 * one. It also attaches a click handler that greys every chip in that row and highlights the
 * clicked one. The choice is kept only in the chip colours, not in the beans, so a rebind resets
 * the row to its first option.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.norsalia.users.R;
import com.norsalia.users.beans.HouseSxBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class HouseSxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position. The parity rule in getItemViewType means headings must sit at even indexes
     * and option lists at odd ones.
     */
    private List<HouseSxBean> datas;
    private Context mContext;
    private LayoutInflater mInflater;

    public HouseSxAdapter(List<HouseSxBean> data, Context mContext) {
        this.datas = data;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only yields 1 or 2, so each bind gets a FirstHolder or a SecondHolder
        // and the casts in onBindViewHolder match.
        switch (viewType) {
            case 1:
                View v1 = mInflater.inflate(R.layout.item_house_sx1, parent, false);
                holder = new FirstHolder(v1);
                break;
            case 2:
                View v2 = mInflater.inflate(R.layout.item_house_sx2, parent, false);
                holder = new SecondHolder(v2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HouseSxBean bean = datas.get(position);
        if (getItemViewType(position) == 1) {
            FirstHolder firstHolder = (FirstHolder) holder;
            firstHolder.sx_type.setText(bean.getText());
        } else {
            SecondHolder secondHolder = (SecondHolder) holder;

            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int marginRight = Tools.dip2px(mContext, 15f);
            int marginTop = Tools.dip2px(mContext, 10f);
            // Holders are recycled, so chips from an earlier bind must be cleared here or they
            // would pile up behind the new ones.
            secondHolder.flexboxLayout.removeAllViews();
            // For example "A,B,C" gives three chips, and empty text still gives one chip with an
            // empty label.
            String[] secondStrs = bean.getText().split(",");
            for (int i = 0; i < secondStrs.length; i++) {
                // The chip is inflated without a parent, so the layout's own size attributes are
                // dropped and the params set below decide its size and margins.
                View actView = mInflater.inflate(R.layout.item_sx, null);
                layoutParams.setMargins(0, marginTop, marginRight, 0);
                // This fits three chips per row. With a 1080 px screen and dip2px(mContext, 60f)
                // returning 180, each chip is (1080 - 180) / 3 = 300 px wide.
                int width = (Tools.getScreenWidth(mContext) - Tools.dip2px(mContext, 60f)) / 3;
                layoutParams.setWidth(width);
                layoutParams.setHeight(Tools.dip2px(mContext, 30f));
                actView.setLayoutParams(layoutParams);
                // The item_sx layout must have a TextView as its root or this cast fails.
                TextView actName = (TextView) actView;
                actName.setText(secondStrs[i]);
                if (i == 0) {
                    actName.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                    actName.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                } else {
                    actName.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                    actName.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                }
                secondHolder.flexboxLayout.addView(actName);
                actView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSxColor();

                    }

                    // Walks every child of this row's FlexboxLayout, including the clicked one,
                    // then recolours the clicked chip, so exactly one chip in the row ends up
                    // highlighted.
                    private void setSxColor() {
                        int count = secondHolder.flexboxLayout.getChildCount();
                        for (int j = 0; j < count; j++) {
                            TextView textView = (TextView) secondHolder.flexboxLayout.getChildAt(j);
                            textView.setBackgroundResource(R.drawable.shape_round3_ededed_bg);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                        }

                        actName.setBackgroundResource(R.drawable.shape_round3_fef4f4_bg);
                        actName.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    }
                });
            }


        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 gives type 1 (heading), 1 gives type 2 (options), and 2 gives type 1 again.
        return position % 2 == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class FirstHolder extends RecyclerView.ViewHolder {
        TextView sx_type;

        public FirstHolder(View itemView) {
            super(itemView);
            sx_type = (TextView) itemView.findViewById(R.id.sx_type);
        }
    }

    public class SecondHolder extends RecyclerView.ViewHolder {
        FlexboxLayout flexboxLayout;

        public SecondHolder(View itemView) {
            super(itemView);
            flexboxLayout = (FlexboxLayout) itemView.findViewById(R.id.activity_fbl);
        }
    }
}
