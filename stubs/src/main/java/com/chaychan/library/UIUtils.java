// Replacement of chaychan ExpandableLinearLayout for this app: its size conversion.
package com.chaychan.library;

import android.content.Context;

public class UIUtils {

    /** Scaled pixels to pixels. */
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
