// Replacement of hedgehog RatingBar 1.1 for this app: a row of five stars showing a rating in half stars; with a listener set, tapping a star rates and reports it.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The star count and images are fixed here, five platform star drawables in half steps, while
     * the library reads its count and its empty, half and full star images from XML attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int star = i + 1;
            ImageView view = new ImageView(context);
            view.setAdjustViewBounds(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping rates only while a listener is set; the library decides this by its
                    // clickable attribute instead.
                    if (mListener != null) {
                        setStar(star);
                        mListener.onRatingChange(star);
                    }
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /** Fills the stars up to the rating; a remaining half or more shows half a star. */
    public void setStar(float starCount) {
        float rating = Math.max(0, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < STAR_COUNT; i++) {
            float fill = rating - i >= 1 ? 1 : rating - i >= 0.5f ? 0.5f : 0;
            Drawable on = ContextCompat.getDrawable(getContext(), android.R.drawable.star_on);
            Drawable off = ContextCompat.getDrawable(getContext(), android.R.drawable.star_off);
            ClipDrawable filled = new ClipDrawable(on, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            filled.setLevel((int) (fill * 10000));
            ((ImageView) getChildAt(i)).setImageDrawable(new LayerDrawable(new Drawable[]{off, filled}));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star is a square as tall as the bar: the given height, or 16dp.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()
                : (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.width != size || lp.height != size) {
                lp.width = size;
                lp.height = size;
                getChildAt(i).setLayoutParams(lp);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
