package com.meituan.android.common.performance.utils;

import java.math.BigDecimal;

public class AppUtil {

    /** The rate rounded half up to two decimals. */
    public static double convert(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
