// Replacement of FlycoTabLayout 2.1 for this app: a scrolling row of tabs titled from a ViewPager's adapter, underlining the current page; taps switch the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Lays one title tab per pager page in a scrolling row and follows the pager as its page-change
 * listener. Its underline slides between tabs by the scroll offset. No XML attributes are read
 * here. Each tab is the title TextView itself rather than the library's inflated tab layout with a
 * badge, so getTitleView returns the tab view.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    /** The page at the pager's left edge while it scrolls, and how far the next one has come in. */
    private int mScrollPosition;
    private float mScrollOffset;
    private boolean mTabSpaceEqual;
    private int mTextSelectColor = 0xFF333333;
    private int mTextUnselectColor = 0xFF999999;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One tab per page, titled with the adapter's page title; the pager and the tabs follow each other. */
    public void setViewPager(ViewPager vp) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        vp.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        // A pager without an adapter gives no tabs here, where the library throws
        // IllegalStateException for a null pager or adapter.
        int count = vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            CharSequence text = vp.getAdapter().getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(title);
        }
        applyTabWidths();
        mCurrentTab = vp.getCurrentItem();
        mScrollPosition = mCurrentTab;
        mScrollOffset = 0;
        updateTabSelection();
    }

    /** true: tabs share the width equally; false: each is as wide as its title. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        applyTabWidths();
    }

    private void applyTabWidths() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.setPadding(dp(10), 0, dp(10), 0);
            tab.setLayoutParams(mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows that page; the listener is not called. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mScrollPosition = currentTab;
        mScrollOffset = 0;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        if (mCurrentTab >= 0 && mCurrentTab < getTabCount()) {
            View tab = mTabsContainer.getChildAt(mCurrentTab);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScrollPosition < 0 || mScrollPosition >= getTabCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mScrollOffset > 0 && mScrollPosition + 1 < getTabCount()) {
            View next = mTabsContainer.getChildAt(mScrollPosition + 1);
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        mIndicatorPaint.setColor(mTextSelectColor);
        canvas.drawRect(left + dp(10), getHeight() - dp(2), right - dp(10), getHeight(), mIndicatorPaint);
    }
}
