package com.priratia.xgfe.android.kmall.common.utils;

import com.priratia.xgfe.android.kmall.utils.TimeUtils;

import java.util.Date;

/**
 * The older version's date texts.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** A day as the older coupon screens show it, "2024.05.01"; null gives "". */
    public static String formatDate(Date date) {
        return TimeUtils.formatDate(date, "yyyy.MM.dd");
    }
}
