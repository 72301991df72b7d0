/*
 * Subtracts and divides doubles through BigDecimal.valueOf, which uses each double's shortest
 * decimal text, so sub(0.3, 0.1) gives 0.2, not 0.19999999999999998.
 */
package com.norsalia.users.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算（double直接加减会有误差，如 0.3 - 0.1）
 */
public class Arith {

    /**
     * 除法默认精度
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 精确的减法
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，精确到小数点后10位，四舍五入；除数为0时抛ArithmeticException
     */
    public static double div(double v1, double v2) {
        // Ten places, then HALF_UP: div(1, 3) gives 0.3333333333.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
