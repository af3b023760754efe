package com.priratia.xgfe.android.kmall.common.statistics;

import java.util.List;

/**
 * Goods values as the older version's goods events carry them.
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    /** The goods' tags joined by commas ("1,3"); empty without tags. */
    public static String formatTags(List<Integer> tags) {
        StringBuilder joined = new StringBuilder();
        if (tags != null) {
            for (Integer tag : tags) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(tag);
            }
        }
        return joined.toString();
    }

    /** The goods' sales type as text; empty when none is given. */
    public static String formatSalesType(Integer salesType) {
        return salesType == null ? "" : String.valueOf(salesType);
    }
}
