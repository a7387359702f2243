/*
 * Rounds and subtracts through BigDecimal.valueOf, which works from the double's decimal string.
 * So round(1.005, 2) gives 1.01, and sub(0.3, 0.1) gives exactly 0.2.
 */
package com.velleto.okgo.utils;

import java.math.BigDecimal;

public class MathUtils {

    /**
     * 四舍五入保留 scale 位小数，如 round(12.3456, 2) = 12.35
     */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 精确减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }
}
