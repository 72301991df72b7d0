/*
 * Passes every scroll offset change to one optional listener after NestedScrollView has handled
 * it. Setting a new listener replaces the old one, and null stops the calls.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可监听滚动的 NestedScrollView，供页面实现悬停效果。
 */
public class HoveringScrollview extends NestedScrollView {
    private ScrollViewListener scrollViewListener;

    public HoveringScrollview(Context context) {
        super(context);
    }

    public HoveringScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoveringScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets in pixels, and oldx and oldy are the previous ones.
         */
        void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
