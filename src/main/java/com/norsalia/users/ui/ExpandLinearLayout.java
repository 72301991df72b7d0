/*
 * Vertical container that keeps the first defaultItemCount items visible and folds the rest behind
 * a bottom bar; tapping the bar expands or collapses them. Items are added through addItem into an
 * inner vertical LinearLayout. That layout and the bar are built only in onFinishInflate, so the
 * view has to come from XML before items are added. addItem and removeItem compare the shared item
 * count with defaultItemCount and call onShowBottom or onHideBottom at the moment the count
 * crosses it. When useDefaultBottom is false, the bar is never attached and only the bottom-change
 * listener learns of those crossings. A tap on the bar runs toggle, which animates the arrow,
 * flips isExpand through expand or hide, and notifies the state listener.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaychan.library.ExpandableLinearLayout;
import com.chaychan.library.R;
import com.chaychan.library.UIUtils;
import com.nineoldandroids.animation.ObjectAnimator;

public class ExpandLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * The log tag is the library class's simple name, not this class's.
     */
    private static final String TAG = ExpandableLinearLayout.class.getSimpleName();

    /* 默认显示的项目数 */
    private int defaultItemCount;
    /* 展开字 */
    private String expandText;
    /* 隐藏*/
    private String hideText;
    private float fontSize;
    private int textColor;

    /* 初始时控件是否展开 */
    private boolean isExpand = false;

    /**
     * Inflated in every case, but attached to this layout only when useDefaultBottom is true.
     */
    private View bottomView;

    /* 项目布局*/
    private LinearLayout itemLayout;

    private TextView tvTip;

    private ImageView ivArrow;

    /* 状态改变回调监听器*/
    private ExpandableLinearLayout.OnStateChangeListener mStateListener;

    /* item位置*/
    private int mPosition;

    /* 展开/隐藏 箭头图标*/
    private int arrowResId;

    /**
     * Both item listeners are attached to each item when addItem runs, so a listener set
     * afterwards does not reach items already added.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Called when the item count crosses defaultItemCount, whether or not the default bottom is
     * used.
     */
    private OnBottomChangeListener mBottomChangeListener;

    /* 是否使用默认的bottom*/
    private boolean useDefaultBottom;

    public ExpandLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the library's ExpandableLinearLayout styleable, so
        // indices 0 to 6 must follow that styleable's attribute order. Unset ones fall back to 2
        // visible items, 14sp converted to pixels, a fixed text colour, the app's down arrow and a
        // shown default bottom.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout);
        defaultItemCount = ta.getInt(0, 2);
        expandText = ta.getString(3);
        hideText = ta.getString(4);

        fontSize = ta.getDimension(1, UIUtils.sp2px(context, 14));
        textColor = ta.getColor(2, Color.parseColor("#666666"));

        arrowResId = ta.getResourceId(5, com.norsalia.users.R.mipmap.arrow_down);
        useDefaultBottom = ta.getBoolean(6, true);
        // Comes after every read, because the array cannot be used once recycled.
        ta.recycle();

        // Goes through the override below, which accepts only vertical.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML children are inflated; the inner item layout and the bottom bar exist
        // only from here on, and every other method depends on them.
        findViews();
    }

    private void findViews() {
        // Inflated with this as parent so it gets matching layout params, but not attached;
        // attaching happens at the end of this method.
        bottomView = LayoutInflater.from(getContext()).inflate(com.norsalia.users.R.layout.item_ell_bottom, this, false);
        ivArrow = (ImageView) bottomView.findViewById(com.norsalia.users.R.id.iv_arrow);
        tvTip = (TextView) bottomView.findViewById(com.norsalia.users.R.id.tv_tip);
        // The size is set on the paint in pixels, matching the dimension read in the constructor.
        tvTip.getPaint().setTextSize(fontSize);
        tvTip.setTextColor(textColor);
        ivArrow.setImageResource(arrowResId);

        bottomView.setOnClickListener(this);

        itemLayout = new LinearLayout(getContext());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // itemLayout is appended after any children declared in XML, and the bottom bar after it.
        addView(itemLayout);
        if (useDefaultBottom) {
            // Starts hidden; onShowBottom reveals it once the item count passes defaultItemCount.
            bottomView.setVisibility(View.GONE);
            addView(bottomView);
        }
    }

    private boolean isBottomShow() {
        return bottomView.getVisibility() == VISIBLE;
    }

    public void addItem(final View view) {
        // Counted before the new view is added.
        int childCount = itemLayout.getChildCount();
        // With defaultItemCount 2, a third item arrives at childCount 2, so onShowBottom runs once
        // and the item is hidden unless the layout is expanded. A fourth item arrives at
        // childCount 3 and only has its visibility set.
        if (childCount > defaultItemCount - 1) {
            //childcount从0开始，addView后加1，这里childCount加1后满足了显示bottomView的条件，需要显示bottomView
            if (childCount == defaultItemCount) {
                onShowBottom();
            }

            if (isExpand) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (itemClickListener != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, so it reflects earlier removals.
                    itemClickListener.onItemClick(view, itemLayout.indexOfChild(view));
                }
            });
        }
        if (itemLongClickListener!=null) {
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(view,itemLayout.indexOfChild(view));
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });
        }
        itemLayout.addView(view);
    }

    public void removeItem(View view) {
        itemLayout.removeView(view);
        // Counted after the removal.
        int childCount = itemLayout.getChildCount();
        // Indices below defaultItemCount are forced visible, so an item that moves up into the
        // leading slots after a removal is shown even if it was hidden before.
        for (int i = 0; i < Math.min(childCount, defaultItemCount); i++) {
            View visibleView = itemLayout.getChildAt(i);
            //强制显示前n，避免this.reset()后view被改为隐藏了
            visibleView.setVisibility(VISIBLE);
        }

        //childCount比defaultItemCount小1，删除后childCount与defaultItemCount相等，需要隐藏bottomView
        if (childCount == defaultItemCount) {
            onHideBottom();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = itemLayout.getChildCount();
        // Logs the item count on every measure pass; the measuring itself is left to LinearLayout.
        Log.i(TAG, "itemlayout childCount: " + childCount);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * item数目是否满足显示bottomView的最低值，是，则显示bottom
     * 注意，这里itemCount，即addView之后itemCount需要比defaultItemCount大1时才调用该方法
     */
    private void onShowBottom() {
        // With the default bottom, calling this while the bar is already visible throws.
        if (useDefaultBottom && isBottomShow()) {
            throw new IllegalStateException("ExpandLineaLayout已经显示bottomView");
        }
        int childCount = itemLayout.getChildCount();
        // The count is taken before the new item is added, so equality means this add brings the
        // count to defaultItemCount + 1.
        if (childCount == defaultItemCount) {
            if (useDefaultBottom && !isBottomShow()) {
                bottomView.setVisibility(VISIBLE);
            }
            if (mBottomChangeListener != null) {
                // Passes true for shown, plus the current expand state.
                mBottomChangeListener.onBottomShow(true, isExpand);
            }
        }
    }

    /**
     * 注意，这里itemCount，即removeView之后itemCount需要比defaultItemCount小1时才调用该方法
     */
    private void onHideBottom() {
        // With the default bottom, the bar must still be visible here, or this throws.
        if (useDefaultBottom && !isBottomShow()) {
            throw new IllegalStateException("ExpandLineaLayout bottomView已经隐藏");
        }
        int count = itemLayout.getChildCount();
        // The count is taken after the removal, so equality means it has just fallen from
        // defaultItemCount + 1.
        if (count == defaultItemCount) {
            if (useDefaultBottom && isBottomShow()) {
                bottomView.setVisibility(GONE);
            }
            if (mBottomChangeListener != null) {
                mBottomChangeListener.onBottomShow(false, isExpand);
            }
        }
    }

    private void resetBottomToHide() {
        // Restores the tip to hideText and the arrow to zero rotation with the configured icon.
        tvTip.setText(hideText);
        ivArrow.setRotation(0);
        ivArrow.setImageResource(arrowResId);
    }

    /**
     * 展开
     */
    public void expand() {
        isExpand = true;

        // While expanded, the tip shows hideText; hide switches it to expandText.
        tvTip.setText(hideText);

        // Only indices from defaultItemCount upward change; the leading items stay as they are.
        for (int i = defaultItemCount; i < itemLayout.getChildCount(); i++) {
            View view = itemLayout.getChildAt(i);
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        isExpand = false;

        tvTip.setText(expandText);
        for (int i = defaultItemCount; i < itemLayout.getChildCount(); i++) {
            View view = itemLayout.getChildAt(i);

            view.setVisibility(GONE);
        }
    }


    /**
     * Reads isExpand, so it must run before the state flips. From collapsed, the arrow rotates
     * from 0 to 180; from expanded, it rotates from -180 to 0.
     */
    private void doArrowAnim() {
        if (isExpand) {
            ObjectAnimator
                    .ofFloat(ivArrow, "rotation", -180, 0)
                    .start();
        } else {
            ObjectAnimator
                    .ofFloat(ivArrow, "rotation", 0, 180)
                    .start();
        }
    }


    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * 切换收缩状态
     */
    public void toggle() {
        boolean oldState = isExpand;
        doArrowAnim();//动画依据当前的isExpand
        // hide and expand each set isExpand to the opposite of oldState, so the check below holds
        // on every toggle, and only a null listener skips the callback.
        if (oldState) {
            hide();
        } else {
            expand();
        }
        //状态改变后进行回调
        if (isExpand == !oldState && mStateListener != null) {
            mStateListener.onStateChanged(isExpand);
        }
    }

    /**
     * Takes the library's listener type, not the nested OnStateChangeListener declared at the end
     * of this class.
     */
    public void setOnStateChangeListener(ExpandableLinearLayout.OnStateChangeListener listener) {
        mStateListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setBottomChangeListener(OnBottomChangeListener bottomChangeListener) {
        mBottomChangeListener = bottomChangeListener;
    }

    /**
     * 重置子项，慎用。
     * 建议用法：不调用该方法，而是在Expand外部对需要额外处理的item进行单独的更新，用{@link #addItem(View)}替代。。
     */
    public void reset() {
        reset(true, false);
    }

    /**
     * 重置子项，慎用。
     * 建议用法：不调用该方法，而是在Expand外部对需要额外处理的item进行单独的更新，用{@link #addItem(View)}替代。。
     *
     * @param resetToCollapse 重置后是否保持收缩状态，true:重置后收缩状态；false:重置后保持ExpandLinearout未重置前的状态
     * @param oldState        {@link #reset(boolean, boolean)}前的ExpandLinearout状态，true展开false收缩
     */
    public void reset(boolean resetToCollapse, boolean oldState) {
        // Items are removed from the last index down so the remaining indices stay valid. They go
        // through removeItem so the bar is hidden as the count falls past defaultItemCount; with
        // default 2 and four items, it hides when the count drops from 3 to 2.
        int childCount = itemLayout.getChildCount();
        for (int i = (childCount - 1); i >= 0; i--) {
            View view = itemLayout.getChildAt(i);
            removeItem(view);
        }

        // Only the flag changes; the tip text and arrow are left as they were. Items added after
        // this take their visibility from the flag.
        isExpand = (resetToCollapse ? false : oldState);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public int getDefaultItemCount() {
        return defaultItemCount;
    }

    /**
     * position is the item's index in the inner layout at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * isShow is true when the count rises past defaultItemCount and false when it falls back to
     * it; isExpand is the state at that moment.
     */
    public interface OnBottomChangeListener {
        void onBottomShow(boolean isShow, boolean isExpand);
    }

    /**
     * 回调接口
     */
    public interface OnStateChangeListener {
        /**
         * 展开、收起状态发生变化后的回调
         *
         * @param isExpand 是否展开
         */
        void onStateChanged(boolean isExpand);
    }
}
