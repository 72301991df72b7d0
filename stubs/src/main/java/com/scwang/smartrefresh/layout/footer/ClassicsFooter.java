// Replacement of SmartRefreshLayout 1.0.x for this app: the classic footer, a spinner and a line of text telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Unlike the library's classic footer, which also has an arrow image, this one has only the
 * spinner, shown just in STATE_WORKING, and the title line.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /** Shown once the list holds everything; the app may replace it. */
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    private final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(0, 0));
        setDrawableSize(20);
        mTitle = new TextView(context);
        mTitle.setTextSize(16);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float sizeDp) {
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.width = size;
        lp.height = size;
        lp.rightMargin = size / 2;
        mProgress.setLayoutParams(lp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitle.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(int state) {
        mProgress.setVisibility(state == SmartRefreshLayout.STATE_WORKING ? VISIBLE : GONE);
        switch (state) {
            case SmartRefreshLayout.STATE_RELEASE:
                mTitle.setText("释放立即加载");
                break;
            case SmartRefreshLayout.STATE_WORKING:
                mTitle.setText("正在加载...");
                break;
            case SmartRefreshLayout.STATE_DONE:
                mTitle.setText("加载完成");
                break;
            case SmartRefreshLayout.STATE_FAILED:
                mTitle.setText("加载失败");
                break;
            case SmartRefreshLayout.STATE_NO_MORE:
                mTitle.setText(REFRESH_FOOTER_ALLLOADED);
                break;
            default:
                mTitle.setText("上拉加载更多");
                break;
        }
    }
}
