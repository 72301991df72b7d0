// Replacement of IndicatorSeekBar 2 for this app: the view shown above the seek bar's thumb.
package com.warkiz.widget;

import android.view.View;

public class Indicator {

    private final View mContentView;

    Indicator(View contentView) {
        mContentView = contentView;
    }

    /** The layout named by isb_indicator_content_layout, or a plain text line. */
    public View getContentView() {
        return mContentView;
    }
}
