// Replacement of SpringView 1.x for this app: holds one content view; pulling it down past the header refreshes, pulling it up past the footer loads more, through the listener.
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends ViewGroup {

    /** States shown by the header and the footer. */
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_WORKING = 2;

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** OVERLAP: the header and footer stay put under the moving content; FOLLOW: they move with it. */
    public enum Type {
        OVERLAP, FOLLOW
    }

    /** Which pulls call the listener. */
    public enum Give {
        BOTH, TOP, BOTTOM, NONE
    }

    private View mContent;
    private DefaultHeader mHeader;
    private DefaultFooter mFooter;
    private OnFreshListener mListener;
    private Type mType = Type.OVERLAP;
    private Give mGive = Give.BOTH;
    private final int mLimit;
    private final int mTouchSlop;
    private boolean mWorking;
    /** How far the content is moved: down for the header, up (negative) for the footer. */
    private int mSpinner;
    /** 1 while the header is pulled down, -1 while the footer is pulled up. */
    private int mDrag;
    private float mTouchY;
    private ValueAnimator mAnimator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull needed to start a refresh or a load is a fixed 60dp here, where the library
        // takes it from the header or footer.
        mLimit = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setType(Type type) {
        mType = type;
        moveSpinner(mSpinner);
    }

    public void setGive(Give give) {
        mGive = give;
    }

    /** Without a header the content cannot be pulled down. */
    public void setHeader(DefaultHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mLimit));
        moveSpinner(mSpinner);
    }

    /** Without a footer the content cannot be pulled up. */
    public void setFooter(DefaultFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mLimit));
        moveSpinner(mSpinner);
    }

    /** Ends a refresh or load-more: the content springs back. */
    public void onFinishFreshAndLoad() {
        mWorking = false;
        animateSpinner(0);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        if (mHeader != null) {
            mHeader.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
            mHeader.setTranslationY(mType == Type.FOLLOW ? spinner - mLimit : 0);
        }
        if (mFooter != null) {
            mFooter.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
            mFooter.setTranslationY(mType == Type.FOLLOW ? spinner + mLimit : 0);
        }
    }

    private void animateSpinner(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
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
                if (mDrag == 0 && !mWorking) {
                    if (dy > mTouchSlop && mHeader != null && !canScroll(mContent, -1)) {
                        mDrag = 1;
                    } else if (dy < -mTouchSlop && mFooter != null && !canScroll(mContent, 1)) {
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
                        mTouchY = e.getY() - mSpinner * 2;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDrag != 0) {
                    float pulled = (e.getY() - mTouchY) / 2;
                    int spinner = mDrag > 0 ? (int) Math.max(0, pulled) : (int) Math.min(0, pulled);
                    moveSpinner(spinner);
                    int state = Math.abs(spinner) >= mLimit ? STATE_RELEASE : STATE_PULL;
                    if (mDrag > 0) {
                        mHeader.setState(state);
                    } else {
                        mFooter.setState(state);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    int drag = mDrag;
                    mDrag = 0;
                    onRelease(drag);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void onRelease(int drag) {
        boolean top = drag > 0 && (mGive == Give.BOTH || mGive == Give.TOP);
        boolean bottom = drag < 0 && (mGive == Give.BOTH || mGive == Give.BOTTOM);
        if (Math.abs(mSpinner) < mLimit || !(top || bottom)) {
            animateSpinner(0);
            return;
        }
        mWorking = true;
        animateSpinner(top ? mLimit : -mLimit);
        if (top) {
            mHeader.setState(STATE_WORKING);
        } else {
            mFooter.setState(STATE_WORKING);
        }
        if (mListener != null) {
            if (top) {
                mListener.onRefresh();
            } else {
                mListener.onLoadmore();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                        MeasureSpec.makeMeasureSpec(mLimit, MeasureSpec.EXACTLY));
            } else if (child.getVisibility() != GONE) {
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
            if (child == mHeader) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + mLimit);
            } else if (child == mFooter) {
                child.layout(left, bottom - mLimit, left + child.getMeasuredWidth(), bottom);
            } else if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
        moveSpinner(mSpinner);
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
