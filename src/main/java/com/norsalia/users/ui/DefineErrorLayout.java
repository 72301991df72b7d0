/*
 * Wraps a content view with three status panels (empty, loading and error), inflated from layout
 * attributes or default layouts and stacked centred in this FrameLayout. The content view is never
 * a child: bindView only records it so the show methods can toggle its visibility. Each show
 * method hides the content if one is bound, hides all three panels, then reveals the one panel
 * asked for. showSuccess reveals the content and leaves every panel hidden.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.users.R;

public class DefineErrorLayout extends FrameLayout {

    private Context mContext;
    private View mEmptyView;
    private View mBindView;
    private View mErrorView;
    private View mLoadingView;
    private Button mBtnReset;

    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    private TextView mEmptyBtnTextView;

    public DefineErrorLayout(Context context) {
        this(context, null);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // One wrap-content, centred params object shared by all three panels.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Each panel's layout comes from its styleable attribute, falling back to the default
        // layout when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefineErrorLayout, 0, 0);
        int empty = typedArray.getResourceId(R.styleable.DefineErrorLayout_emptyLayout, R.layout.common_empty_layout);
        mEmptyView = View.inflate(context, empty, null);
        addView(mEmptyView, layoutParams);
        // These lookups can return null when a custom emptyLayout lacks the ids, which the empty
        // image and text setters check for.
        mEmptyImageView = (ImageView) mEmptyView.findViewById(R.id.emptyImageView);
        mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.emptyTextView);
        mEmptyBtnTextView = (TextView) mEmptyView.findViewById(R.id.clear_filter_tv);
        // 添加加载布局
        int loading = typedArray.getResourceId(R.styleable.DefineErrorLayout_loadingLayout, R.layout.view_loading);
        mLoadingView = View.inflate(context, loading, null);
        addView(mLoadingView, layoutParams);
        // 添加错误布局
        int error = typedArray.getResourceId(R.styleable.DefineErrorLayout_errorLayout, R.layout.view_network_error);
        mErrorView = View.inflate(context, error, null);
        // The error layout must hold a Button with id reload_btn, as setOnButtonClick calls it
        // directly.
        mBtnReset = (Button) mErrorView.findViewById(R.id.reload_btn);
        addView(mErrorView, layoutParams);
        // Recycled only after all three resource ids have been read.
        typedArray.recycle();
        // All panels start hidden until a show method runs.
        setGone();
    }

    public void bindView(View view) {
        // Only records the view; it is not added as a child here.
        mBindView = view;
    }

    public void showEmpty() {
        if (mBindView != null)
            mBindView.setVisibility(View.GONE);
        setGone();
        this.mEmptyView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        if (mBindView != null)
            mBindView.setVisibility(View.GONE);
        setGone();
        this.mErrorView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        if (mBindView != null)
            mBindView.setVisibility(View.GONE);
        setGone();
        this.mLoadingView.setVisibility(View.VISIBLE);
    }

    public void setOnButtonClick(OnClickListener listener) {
        mBtnReset.setOnClickListener(listener);
    }

    public void setOnEmptyButtonClick(OnClickListener listener) {
        mEmptyBtnTextView.setOnClickListener(listener);
    }

    public void setEmptyImage(@DrawableRes int resId){
        if (mEmptyImageView != null) {
            mEmptyImageView.setImageResource(resId);
        }
    }

    public void setEmptyTextView(String emptyTips){
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(emptyTips);
        }
    }

    public void hideEmptyTextView(){
        if (mEmptyTextView != null) {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    public void hideEmptyImage(){
        if (mEmptyImageView != null) {
            mEmptyImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the three panels; callers handle the bound view.
     */
    private void setGone() {
        this.mEmptyView.setVisibility(View.GONE);
        this.mErrorView.setVisibility(View.GONE);
        this.mLoadingView.setVisibility(View.GONE);
    }

    public void showSuccess() {
        if (mBindView != null)
            mBindView.setVisibility(View.VISIBLE);
        setGone();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While the content view is shown it answers scroll queries, so a parent asking this
        // layout gets the content's scroll state; otherwise the FrameLayout's own answer is used.
        return mBindView != null && mBindView.getVisibility() == View.VISIBLE ? mBindView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }
}
