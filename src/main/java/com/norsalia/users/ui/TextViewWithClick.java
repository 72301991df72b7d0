package com.norsalia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * TextView whose own click listener does not fire when the tap lands on a clickable span, so a tap
 * on a name opens only that name's link and a tap elsewhere runs the view's listener.
 */
public class TextViewWithClick extends AppCompatTextView {
    private boolean spanClicked;

    public TextViewWithClick(Context context) {
        super(context);
    }

    public TextViewWithClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            spanClicked = hasSpanAt(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (spanClicked) {
            spanClicked = false;
            return true;
        }
        return super.performClick();
    }

    private boolean hasSpanAt(MotionEvent event) {
        if (!(getText() instanceof Spanned) || getLayout() == null) {
            return false;
        }
        Layout layout = getLayout();
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(off, off, ClickableSpan.class);
        return spans.length > 0;
    }
}
