/*
 * Draws indicatorCount dots of radius 3 dp, 6 dp apart, centred in the view, with the dot at
 * currentIndicator in a second colour. onMeasure and onDraw compute the same row width, so the
 * measured size fits the drawn row.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示器：a row of dots, one per page, centred; the current page's dot is drawn darker.
 */
public class IndicatorView extends View {
    private int indicatorCount;
    private int currentIndicator;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float gap;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
        // The count changes the width, so this requests a new measure as well as a redraw. The
        // current index changes only colour, so its setter only invalidates.
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int currentIndicator) {
        this.currentIndicator = currentIndicator;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with three dots the width is 3 × 12 + 2 × 12 = 60 px plus padding. max(0,
        // count - 1) keeps zero dots from giving a negative width.
        int width = (int) (indicatorCount * 2 * radius + Math.max(0, indicatorCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = indicatorCount * 2 * radius + Math.max(0, indicatorCount - 1) * gap;
        // x starts at the centre of the first dot.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            // An index outside 0..count-1 leaves every dot in the plain colour.
            paint.setColor(i == currentIndicator ? Color.parseColor("#ff2422") : Color.parseColor("#dadada"));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
