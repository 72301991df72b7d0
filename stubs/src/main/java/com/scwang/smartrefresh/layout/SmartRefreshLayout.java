// Replacement of SmartRefreshLayout 1.0.x for this app: holds one content view, pulls a header down to refresh and a footer up to load more, and calls the listeners.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** States shown by the header and the footer. */
    public static final int STATE_NONE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_WORKING = 3;
    public static final int STATE_DONE = 4;
    public static final int STATE_FAILED = 5;
    public static final int STATE_NO_MORE = 6;

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int[] mPrimaryColors;
    private float mDragRate = 0.5f;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore;
    private boolean mManualLoadmore;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mEnableLoadmoreWhenContentNotFull;
    private boolean mFooterFollowWhenNoMoreData;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private int mWork = IDLE;
    /** How far the content is moved: down while the header shows, up (negative) while the footer shows. */
    private int mSpinner;
    private int mSpinnerTarget;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mTouchY;
    /** 1 while the user pulls the header down, -1 while pulling the footer up. */
    private int mDrag;
    private boolean mWasAtEnd = true;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            onContentScrolled();
        }
    };

    private final RecyclerView.OnScrollListener mRecyclerScrolled = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onContentScrolled();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Unlike SmartRefreshLayout, which reads its srl attributes (enable flags, primary colour,
     * heights and more) from attrs, this stub passes attrs only to ViewGroup, so those settings
     * must be made in code.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // SmartRefreshLayout gives the header 100dp by default, not 80dp as this stub does; the
        // 60dp footer matches.
        mHeaderHeight = dp(80);
        mFooterHeight = dp(60);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = dp(heightDp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = dp(heightDp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    /** Loads more by itself when the content is scrolled to its end. */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    /** Lets the header or footer be pulled out even where refresh or load-more is off; it then springs back. */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
        return this;
    }

    /** This layout never bounces the content after a fling, so there is nothing to switch. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    /** Pulls are taken in dispatchTouchEvent, which also sees nested-scrolling children, so there is nothing to switch. */
    public SmartRefreshLayout setEnableNestedScroll(boolean enable) {
        return this;
    }

    /** Allows load-more when the content does not fill the layout. */
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    /** Once everything is loaded, the footer shows at the end of the content with its no-more text. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable) {
        mFooterFollowWhenNoMoreData = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Switches load-more on, unless setEnableLoadmore decided it. */
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        if (!mManualLoadmore && listener != null) {
            mEnableLoadmore = true;
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }

    /** Starts a refresh as if the user had pulled the header down. */
    public boolean autoRefresh() {
        if (mWork != IDLE || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mWork == REFRESHING) {
            mWork = IDLE;
            if (mHeader != null) {
                mHeader.onStateChanged(success ? STATE_DONE : STATE_FAILED);
            }
            animateSpinner(0, 300);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0, true, false);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0, success, false);
    }

    /** noMoreData true also marks the list as complete; false leaves that mark as it is. */
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success, final boolean noMoreData) {
        if (delayed > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoadmore(0, success, noMoreData);
                }
            }, delayed);
            return this;
        }
        if (mWork == LOADING) {
            mWork = IDLE;
            if (mFooter != null) {
                mFooter.onStateChanged(success ? STATE_DONE : STATE_FAILED);
            }
            animateSpinner(0, 300);
        }
        if (noMoreData) {
            setLoadmoreFinished(true);
        }
        return this;
    }

    /** Marks the list as complete (no more load-more) or not. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mNoMoreData = finished;
        if (mFooter != null && mWork != LOADING) {
            mFooter.onStateChanged(finished ? STATE_NO_MORE : STATE_NONE);
        }
        if (mWork == IDLE && mSpinner < 0 && !(finished && mFooterFollowWhenNoMoreData)) {
            animateSpinner(0, 0);
        }
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setLoadmoreFinished(false);
    }

    private void startRefresh() {
        mWork = REFRESHING;
        if (mHeader != null) {
            mHeader.onStateChanged(STATE_WORKING);
        }
        animateSpinner(mHeaderHeight, 0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mWork = LOADING;
        if (mFooter != null) {
            mFooter.onStateChanged(STATE_WORKING);
        }
        animateSpinner(-mFooterHeight, 0);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private void animateSpinner(int to, long delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mSpinnerTarget = to;
        if (mSpinner == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (spinner == 0 && mWork == IDLE && mDrag == 0) {
            if (mHeader != null) {
                mHeader.onStateChanged(STATE_NONE);
            }
            if (mFooter != null) {
                mFooter.onStateChanged(mNoMoreData ? STATE_NO_MORE : STATE_NONE);
            }
        }
    }

    /** Whether the view, or any view inside it, can still scroll in the direction (negative: up). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAtEnd() {
        return !canScroll(mContent, 1) && (mEnableLoadmoreWhenContentNotFull || canScroll(mContent, -1));
    }

    /** Loads more (or shows the following footer) when the content has just been scrolled to its end. */
    private void onContentScrolled() {
        if (mContent == null || mWork != IDLE || mDrag != 0) {
            return;
        }
        boolean atEnd = isAtEnd();
        boolean reached = atEnd && !mWasAtEnd;
        mWasAtEnd = atEnd;
        if (!mEnableLoadmore) {
            return;
        }
        if (mNoMoreData) {
            int to = atEnd && mFooterFollowWhenNoMoreData ? -mFooterHeight : 0;
            if (to != mSpinnerTarget) {
                animateSpinner(to, 0);
            }
        } else if (reached && mEnableAutoLoadmore) {
            startLoadmore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = e.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mTouchY;
                if (mDrag == 0 && mWork == IDLE) {
                    if (dy > mTouchSlop && (mEnableRefresh || mEnableOverScrollDrag) && !canScroll(mContent, -1)) {
                        mDrag = 1;
                    } else if (dy < -mTouchSlop && (mEnableLoadmore || mEnableOverScrollDrag) && isAtEnd()) {
                        mDrag = -1;
                    }
                    if (mDrag != 0) {
                        // A pull the same way goes on from where the content stands; the children lose this gesture.
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        if (mSpinner * mDrag < 0) {
                            moveSpinner(0);
                        }
                        mTouchY = e.getY() - mSpinner / mDragRate;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDrag != 0) {
                    float pulled = (e.getY() - mTouchY) * mDragRate;
                    int spinner = mDrag > 0 ? (int) Math.max(0, pulled) : (int) Math.min(0, pulled);
                    mSpinnerTarget = spinner;
                    moveSpinner(spinner);
                    if (mDrag > 0 && mHeader != null && mEnableRefresh) {
                        mHeader.onStateChanged(spinner >= mHeaderHeight ? STATE_RELEASE : STATE_PULLING);
                    } else if (mDrag < 0 && mFooter != null && mEnableLoadmore) {
                        mFooter.onStateChanged(mNoMoreData ? STATE_NO_MORE : -spinner >= mFooterHeight ? STATE_RELEASE : STATE_PULLING);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    int drag = mDrag;
                    mDrag = 0;
                    if (drag > 0 && mEnableRefresh && mSpinner >= mHeaderHeight) {
                        startRefresh();
                    } else if (drag < 0 && mEnableLoadmore && !mNoMoreData && -mSpinner >= mFooterHeight) {
                        startLoadmore();
                    } else {
                        animateSpinner(drag < 0 && mNoMoreData && mFooterFollowWhenNoMoreData ? -mFooterHeight : 0, 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    /** Sorts the children into header, footer and content, and makes the missing header and footer. */
    private void findParts() {
        // Unlike SmartRefreshLayout, which throws when it has more than three children, this stub
        // keeps the first header, the first footer and the first other child, and still measures
        // and lays out any further children the way it does the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mHeader == null) {
                    mHeader = (RefreshHeader) child;
                }
            } else if (child instanceof RefreshFooter) {
                if (mFooter == null) {
                    mFooter = (RefreshFooter) child;
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            addView(mHeader.getView());
        }
        if (mFooter == null) {
            mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(mFooter.getView());
            mFooter.onStateChanged(mNoMoreData ? STATE_NO_MORE : STATE_NONE);
        }
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null) {
            // Built in code rather than inflated.
            findParts();
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
        if (mContent != null) {
            listenToRecyclers(mContent, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        if (mContent != null) {
            listenToRecyclers(mContent, false);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void listenToRecyclers(View view, boolean listen) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).removeOnScrollListener(mRecyclerScrolled);
            if (listen) {
                ((RecyclerView) view).addOnScrollListener(mRecyclerScrolled);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenToRecyclers(group.getChildAt(i), listen);
            }
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isHeaderOrFooter(child)) {
                int childHeight = mHeader != null && child == mHeader.getView() ? mHeaderHeight : mFooterHeight;
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top - mHeaderHeight, left + child.getMeasuredWidth(), top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + mFooterHeight);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
            child.setTranslationY(mSpinner);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
