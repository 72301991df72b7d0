// Replacement of FlycoTabLayout 2.1 for this app: a row of equal tabs showing their titles, an underline under the current one and optional badges; taps go to the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Draws a row of equal-width title tabs, each with a badge, plus an underline under the current
 * tab, all kept in step by updateTabSelection. Unlike the library, this class reads no XML
 * attributes and shows no tab icons. Its underline takes the selected text colour and jumps
 * without animation, and its text colours default to greys rather than white.
 */
public class CommonTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentTab;
    private int mTextSelectColor = 0xFF333333;
    private int mTextUnselectColor = 0xFF999999;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Builds one tab per entity, showing its title; the first one is current. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // A null list fails here with a NullPointerException and an empty one gives no tabs, where
        // the library throws IllegalStateException for either.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setText(tabEntitys.get(i).getTabTitle());
            tab.addView(title);
            TextView badge = new TextView(getContext());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(Color.WHITE);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(0xFFF6404F);
            shape.setCornerRadius(dp(9));
            badge.setBackground(shape);
            badge.setVisibility(GONE);
            LinearLayout.LayoutParams badgeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            badgeLp.gravity = Gravity.TOP;
            tab.addView(badge, badgeLp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = Math.min(mCurrentTab, Math.max(0, tabEntitys.size() - 1));
        updateTabSelection();
    }

    /** Marks the tab as current; the listener is not called. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private TextView getTitle(int position) {
        return (TextView) ((LinearLayout) mTabsContainer.getChildAt(position)).getChildAt(0);
    }

    private TextView getBadge(int position) {
        if (position < 0 || position >= getTabCount()) {
            return null;
        }
        return (TextView) ((LinearLayout) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            getTitle(i).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    /** A small red dot at the tab's title. */
    public void showDot(int position) {
        showMsg(position, 0);
    }

    /** A red badge with the number at the tab's title (a dot for 0). */
    public void showMsg(int position, int num) {
        TextView badge = getBadge(position);
        if (badge == null) {
            return;
        }
        int size = num > 0 ? dp(18) : dp(8);
        badge.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        badge.setMinWidth(size);
        badge.setMinHeight(size);
        badge.setPadding(num > 9 ? dp(4) : 0, 0, num > 9 ? dp(4) : 0, 0);
        badge.setVisibility(VISIBLE);
    }

    /** Moves the badge right of the title by leftPadding dp and up by bottomPadding dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = getBadge(position);
        if (badge == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) badge.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        badge.setLayoutParams(lp);
        badge.setTranslationY(-dp(bottomPadding));
    }

    public void hideMsg(int position) {
        TextView badge = getBadge(position);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= getTabCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        TextView title = getTitle(mCurrentTab);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        float half = Math.max(title.getWidth(), dp(20)) / 2f;
        mIndicatorPaint.setColor(mTextSelectColor);
        canvas.drawRect(center - half, getHeight() - dp(2), center + half, getHeight(), mIndicatorPaint);
    }
}
