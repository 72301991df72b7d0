/*
 * Sees each touch that reaches the map through onInterceptTouchEvent. It uses that to switch off
 * the outer scroll view's interception during the gesture and switch it back on when the gesture
 * ends.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 地图容器：while a finger is on the map, the outer scroll view stops intercepting, so dragging
 * moves the map instead of the page.
 */
public class MapContainer extends FrameLayout {
    private NestedScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Returning false never takes events from the child map; this hook only watches them.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the map leaves unhandled are consumed here rather than passed up.
        return true;
    }
}
