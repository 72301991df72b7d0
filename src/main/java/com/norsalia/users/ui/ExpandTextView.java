package com.norsalia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 可展开收起的文字。Collapsed it shows one line with an ellipsis; the callback says which state the
 * text ended up in, or onLoss when the text fits in one line and there is nothing to expand.
 */
public class ExpandTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 1;
    private boolean waitingForWidth;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(final String text, final boolean expand, final Callback callback) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is unknown, so the check runs once more after layout.
        if (width <= 0 && !waitingForWidth) {
            waitingForWidth = true;
            setText(text);
            post(new Runnable() {
                @Override
                public void run() {
                    setText(text, expand, callback);
                }
            });
            return;
        }
        waitingForWidth = false;
        String content = text == null ? "" : text;
        int lineCount = width <= 0 ? 0 : new StaticLayout(content, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
        if (lineCount <= COLLAPSED_LINES) {
            setMaxLines(Integer.MAX_VALUE);
            setText(content);
            if (callback != null) {
                callback.onLoss();
            }
        } else if (expand) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setText(content);
            if (callback != null) {
                callback.onExpand();
            }
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
            setText(content);
            if (callback != null) {
                callback.onCollapse();
            }
        }
    }

    public interface Callback {
        void onExpand();

        void onCollapse();

        void onLoss();
    }
}
