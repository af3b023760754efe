// Stand-in for the maker's common utils library (com.sankuai.common.utils.FileSizeUtils): the called member only.
package com.sankuai.common.utils;

import java.util.Locale;

public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /** A byte count as text in the largest unit that keeps it at 1 or more, e.g. 10485760 gives "10M". */
    public static String format(long size) {
        String[] units = {"B", "K", "M", "G", "T"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = value == Math.floor(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
        return number + units[unit];
    }
}
