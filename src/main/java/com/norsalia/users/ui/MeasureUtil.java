/*
 * Multiplies by the display density, so at density 2, 10 dp gives 20 px. The result is not
 * rounded.
 */
package com.norsalia.users.ui;

import android.content.Context;

/**
 * dp、sp 与像素的换算
 */
public class MeasureUtil {

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
