package com.norsalia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that cuts its text to a number of characters and appends "...". A max length of 0 (the
 * default) leaves the text whole.
 */
public class EllipsizingTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "...";
    private int maxLength;
    private CharSequence fullText;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Also applies to the text already shown. For example, a max length of 3 shows "无锡市滨湖区" as
     * "无锡市...".
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (fullText != null) {
            setText(fullText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        if (maxLength > 0 && text != null && text.length() > maxLength) {
            super.setText(text.subSequence(0, maxLength) + ELLIPSIS, type);
        } else {
            super.setText(text, type);
        }
    }
}
