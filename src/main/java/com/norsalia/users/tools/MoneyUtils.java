/*
 * Parses loosely typed amounts into BigDecimal and formats them as money text with at most two
 * decimals and no trailing zeros, optionally prefixed with MONEY_SYMBOL. The String formatter
 * parses through getBigDecimal, so any unparsable text prints as the symbol followed by 0.
 */
package com.norsalia.users.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额工具类
 */
public class MoneyUtils {

    public static final String MONEY_SYMBOL = "￥";

    /**
     * 转为BigDecimal；空或不是数字时为0
     * Trailing zeros are dropped, so "1.5" and "1.50" give equal values with equal hash codes.
     */
    public static BigDecimal getBigDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        String s = value.toString().trim();
        if (TextUtils.isEmpty(s)) {
            return BigDecimal.ZERO;
        }
        try {
            BigDecimal decimal = new BigDecimal(s);
            // A zero of any scale, such as "0.00", becomes the scale-0 ZERO constant; other values
            // drop trailing zeros, so "12.50" gives 12.5 and "100" gives 1E+2.
            return decimal.signum() == 0 ? BigDecimal.ZERO : decimal.stripTrailingZeros();
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 两个金额数值相等（"1.5"与"1.50"相等），都为null也相等
     */
    public static boolean decimalEquals(String a, String b) {
        if (a == null || b == null) {
            // Exactly one null gives false and two nulls give true; unparsable strings both read
            // as zero, so "abc" equals "0".
            return a == b;
        }
        return getBigDecimal(a).compareTo(getBigDecimal(b)) == 0;
    }

    /**
     * 保留两位小数并去掉末尾的0，如 5.0 为 "5"，4.699999 为 "4.7"
     */
    public static String formatMoney(BigDecimal money) {
        // Rounds HALF_UP first: 2.345 becomes 2.35, and 0.004 becomes 0.00, which the zero check
        // turns into "0".
        BigDecimal scaled = (money == null ? BigDecimal.ZERO : money).setScale(2, RoundingMode.HALF_UP);
        if (scaled.signum() == 0) {
            return "0";
        }
        // toPlainString is needed because 100.00 strips to 1E+2, and it prints that as "100"
        // instead of exponent form.
        return scaled.stripTrailingZeros().toPlainString();
    }

    public static String formatMoney(double money) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 stays 0.1
        // rather than its long binary expansion.
        return formatMoney(BigDecimal.valueOf(money));
    }

    /**
     * 带符号的金额，如 "￥44"、"￥12.5"
     */
    public static String formatMoneyWithSymbol(BigDecimal money) {
        return MONEY_SYMBOL + formatMoney(money);
    }

    public static String formatMoneyWithSymbol(double money) {
        return MONEY_SYMBOL + formatMoney(money);
    }

    public static String formatMoneyWithSymbol(String money) {
        return MONEY_SYMBOL + formatMoney(getBigDecimal(money));
    }
}
