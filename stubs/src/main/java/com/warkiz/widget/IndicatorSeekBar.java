// Replacement of IndicatorSeekBar 2 for this app: a seek bar over a float range with an indicator view that follows its thumb.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IndicatorSeekBar extends LinearLayout {

    /** Steps of the underlying seek bar. */
    private static final int STEPS = 1000;

    private final SeekBar mSeekBar;
    private final View mIndicatorView;
    private final Indicator mIndicator;
    private float mMin = 0;
    private float mMax = 100;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only isb_indicator_content_layout is read from XML, matched by name alone; other isb_
        // attributes, such as the range or progress, are ignored here, while the library applies
        // them.
        int layout = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("isb_indicator_content_layout".equals(attrs.getAttributeName(i))) {
                layout = attrs.getAttributeResourceValue(i, 0);
            }
        }
        // The fallback TextView is never given text here, whereas the library's own indicator
        // shows the progress.
        mIndicatorView = layout != 0 ? LayoutInflater.from(context).inflate(layout, this, false) : new TextView(context);
        addView(mIndicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mIndicator = new Indicator(mIndicatorView);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(STEPS);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                placeIndicator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setMax(float max) {
        float progress = getProgress();
        mMax = max;
        setProgress(progress);
    }

    public void setMin(float min) {
        float progress = getProgress();
        mMin = min;
        setProgress(progress);
    }

    public float getProgress() {
        return mMin + (mMax - mMin) * mSeekBar.getProgress() / STEPS;
    }

    /** Clamped to the range. */
    public void setProgress(float progress) {
        float fraction = mMax > mMin ? (progress - mMin) / (mMax - mMin) : 0;
        mSeekBar.setProgress(Math.round(Math.max(0, Math.min(1, fraction)) * STEPS));
        placeIndicator();
    }

    /** Centres the indicator over the thumb, kept inside this view. */
    private void placeIndicator() {
        int track = mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
        float thumbX = mSeekBar.getLeft() + mSeekBar.getPaddingLeft() + track * (float) mSeekBar.getProgress() / STEPS;
        float x = thumbX - mIndicatorView.getWidth() / 2f;
        mIndicatorView.setTranslationX(Math.max(0, Math.min(x, getWidth() - mIndicatorView.getWidth())));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeIndicator();
    }
}
