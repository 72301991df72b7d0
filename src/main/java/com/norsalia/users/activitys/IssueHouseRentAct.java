/*
 * Holds the rent-listing form screen; its lifecycle hooks are empty, and setPayWords fills the
 * payment area with one tappable tag per entry. Tapping a tag restyles every child of the flow
 * layout as unselected and then highlights the tapped one, so only one tag in the area looks
 * selected at a time.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.WHotWordsResult;
import com.norsalia.users.ui.FlowLayout;

import java.util.List;

public class IssueHouseRentAct extends BaseActivity {
    @BindView(R.id.pay_flowll)
    FlowLayout pay_flowll;
    @BindView(R.id.pay_tv)
    TextView pay_tv;
    @BindView(R.id.house_flowll)
    FlowLayout house_flowll;
    @BindView(R.id.house_tv)
    TextView house_tv;

    Paint mSearchHistoryPaint;
    int mPaddingSize;
    List<String> hotSearchTestList;
    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.issue_house_rent;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Clears the old tags first, so a repeat call replaces the set instead of appending to it. A
     * null or empty list hides both the flow layout and its label, leaving the area GONE with no
     * children.
     */
    public void setPayWords(List<WHotWordsResult.ResultBean.WHotWordsBean> hotWordsBeen) {
        pay_flowll.removeAllViews();
        if (hotWordsBeen != null && hotWordsBeen.size() > 0) {
            pay_flowll.setVisibility(View.VISIBLE);
            pay_tv.setVisibility(View.VISIBLE);
            for (WHotWordsResult.ResultBean.WHotWordsBean WHotWordsBean : hotWordsBeen) {
                // Each tag is inflated with no parent and added to pay_flowll at the end of the
                // loop.
                final View flagView = mInflater.inflate(R.layout.view_house_rent, null);
                final TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(WHotWordsBean.getGoodsName());
                // The view's tag stores the displayed goods name so the click handler can read it
                // back from the view.
                flagView.setTag(tv.getText().toString());
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSxColor();
                        String tag = (String) view.getTag();
                    }

                    // reset every tag to the unselected style, then highlight the clicked one
                    private void setSxColor() {
                        int count = pay_flowll.getChildCount();
                        for (int j = 0; j < count; j++) {
                            TextView textView = (TextView) pay_flowll.getChildAt(j);
                            textView.setBackgroundResource(R.drawable.shape_round_stoke_f2f2f2_bg);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                        }
                        flagView.setBackgroundResource(R.drawable.shape_round_stoke_ffd9d9_fef4f4_bg);
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff314a));
                    }
                });
                pay_flowll.addView(flagView);
            }
        } else {
            pay_flowll.setVisibility(View.GONE);
            pay_tv.setVisibility(View.GONE);
        }
    }
}
