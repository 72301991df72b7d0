// Replacement of wx WheelView 1.3 for this app: a list that shows a few rows, snaps the row nearest its middle into the middle, styles it as selected and reports it.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** Holo draws a line above and below the selected row. */
    public enum Skin {
        Common, Holo, None
    }

    /**
     * Only text colors and sizes are kept here; the library's style also carries background and
     * border colors, which this stub lacks.
     */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        /** In sp. */
        public float textSize = 16;
        public float selectedTextSize = 16;
    }

    private final int mItemHeight;
    private final Paint mLinePaint = new Paint();
    private int mWheelSize = 3;
    private List<T> mData = new ArrayList<>();
    private ArrayWheelAdapter<T> mAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private Skin mSkin = Skin.None;
    private OnWheelItemSelectedListener<T> mListener;
    private int mSelection = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshStyles();
            }
        });
    }

    /** How many rows show at once (odd, so one sits in the middle). */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        requestLayout();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        refreshStyles();
    }

    public void setWheelData(List<T> list) {
        mData = list;
        if (mAdapter != null) {
            mAdapter.setData(list, mItemHeight);
        }
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.setData(mData, mItemHeight);
        setAdapter(adapter);
    }

    /** Puts the row in the middle and reports it. */
    @Override
    public void setSelection(int position) {
        setSelectionFromTop(position, 0);
        select(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Blank space above the first row and below the last lets each row reach the middle.
        int space = mWheelSize / 2 * mItemHeight;
        setPadding(getPaddingLeft(), space, getPaddingRight(), space);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mWheelSize * mItemHeight, MeasureSpec.EXACTLY));
    }

    /** Brings the row nearest the middle into the middle and selects it. */
    private void settle() {
        if (getChildCount() == 0) {
            return;
        }
        View nearest = getChildAt(0);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (Math.abs(child.getTop() - getPaddingTop()) < Math.abs(nearest.getTop() - getPaddingTop())) {
                nearest = child;
            }
        }
        int position = getPositionForView(nearest);
        if (position == INVALID_POSITION) {
            return;
        }
        if (nearest.getTop() != getPaddingTop()) {
            smoothScrollToPositionFromTop(position, 0);
        }
        select(position);
    }

    private void select(int position) {
        if (position < 0 || position >= mData.size() || position == mSelection) {
            return;
        }
        mSelection = position;
        refreshStyles();
        if (mListener != null) {
            mListener.onItemSelected(position, mData.get(position));
        }
    }

    private void refreshStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                boolean selected = getFirstVisiblePosition() + i == mSelection;
                ((TextView) child).setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mStyle.selectedTextSize : mStyle.textSize);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only Holo draws anything in this stub; Common looks the same as None, while the library
        // gives Common a look of its own.
        if (mSkin == Skin.Holo) {
            mLinePaint.setColor(mStyle.selectedTextColor);
            int top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        }
    }
}
