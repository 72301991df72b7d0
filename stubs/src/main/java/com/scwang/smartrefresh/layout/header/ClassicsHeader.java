// Replacement of SmartRefreshLayout 1.0.x for this app: the classic header, a spinner and a line of text telling the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Unlike the library's classic header, this one has no arrow image and no line with the last
 * update time; only the spinner, shown just in STATE_WORKING, and the title appear.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = size / 2;
        addView(mProgress, lp);
        mTitle = new TextView(context);
        mTitle.setTextSize(16);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(SmartRefreshLayout.STATE_NONE);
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
                mTitle.setText("释放立即刷新");
                break;
            case SmartRefreshLayout.STATE_WORKING:
                mTitle.setText("正在刷新...");
                break;
            case SmartRefreshLayout.STATE_DONE:
                mTitle.setText("刷新完成");
                break;
            case SmartRefreshLayout.STATE_FAILED:
                mTitle.setText("刷新失败");
                break;
            default:
                mTitle.setText("下拉可以刷新");
                break;
        }
    }
}
