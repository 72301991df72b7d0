/*
 * Turns user-typed text into a BigDecimal, keeping the scale as typed, so "1.50" keeps scale 2.
 */
package com.norsalia.users.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数字工具类
 */
public class NumberUtils {

    /**
     * 输入的文字转为BigDecimal；空或不是数字（如"."）时为0
     */
    public static BigDecimal getBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            // Whitespace-only text passes the empty check but trims to "", which throws and so
            // yields zero.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
