/*
 * Integer and long division that return a caller-supplied default instead of throwing when the
 * divisor is zero.
 */
package com.rentenia.android.utils;

import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * 安全处理除法，避免除数为0异常
     */
    public static int safeDivideInt(int dividend, int divisor, int defaultValue) {
        if (divisor == 0) {
            return defaultValue; // 当除数为0时，返回默认值
        }
        // Otherwise this is plain Java division, truncating toward zero: -7 / 2 gives -3, and
        // Integer.MIN_VALUE / -1 wraps to Integer.MIN_VALUE.
        return dividend / divisor;
    }

    /**
     * 安全处理除法，避免除数为0异常
     */
    public static long safeDivideLong(long dividend, long divisor, long defaultValue) {
        if (divisor == 0) {
            return defaultValue; // 当除数为0时，返回默认值
        }
        return dividend / divisor;
    }

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] LARGE_UNITS = {"", "万", "亿"};
    private static final String[] SPECIAL_UNITS = {"一十", "十"};
    static {
        com.meituan.android.paladin.b.c(-6500218302150876198L);
    }
    /**
     * Matches a non-negative decimal with no leading zeros and at most two fraction digits: "0",
     * "12.5" and "3." match, while "012" and "1.234" do not.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^(([1-9]\\d*)|([0]))(\\.(\\d){0,2})?$");

}
