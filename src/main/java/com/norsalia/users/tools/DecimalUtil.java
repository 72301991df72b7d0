/*
 * Does arithmetic on numbers given as decimal strings with BigDecimal and returns plain text
 * without exponent notation; input that isn't a number throws NumberFormatException.
 */
package com.norsalia.users.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串数值的精确运算
 */
public class DecimalUtil {

    /**
     * 乘法，保留scale位小数（四舍五入），如 "12.50" × "3" 为 "37.50"
     */
    public static String multiplyWithScale(String v1, String v2, int scale) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 减法，如 "25.00" - "5" 为 "20.00"
     */
    public static String subtract(String v1, String v2) {
        // The result keeps the larger input scale, hence "20.00" in the example; nothing is
        // rounded.
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }

    /**
     * 除法，按roundingMode保留scale位小数，如 "1501" ÷ "1000"（UP，1位）为 "1.6"
     */
    public static String divideWithRoundingModeAndScale(String v1, String v2, RoundingMode roundingMode, int scale) {
        // A zero divisor throws ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, roundingMode).toPlainString();
    }
}
