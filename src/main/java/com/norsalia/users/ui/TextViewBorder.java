/*
 * Draws a TextView with a rectangle stroked around its bounds before the text, so the text paints
 * over the border. The border starts in the text colour read at construction. It changes only
 * through setBorderColor, which also triggers a redraw.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带边框的文字标签：draws a 1px rectangle of the border color around the text.
 */
public class TextViewBorder extends AppCompatTextView {
    private Paint borderPaint;

    public TextViewBorder(Context context) {
        this(context, null);
    }

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // This is a 1 px stroke. drawRect below insets it by half a pixel so the whole line falls
        // inside the view instead of being half clipped at the edges.
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(getCurrentTextColor());
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100x40 view draws from (0.5, 0.5) to (99.5, 39.5).
        canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f, borderPaint);
        super.onDraw(canvas);
    }
}
