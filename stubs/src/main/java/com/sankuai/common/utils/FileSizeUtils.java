// Stand-in for the common utility library's FileSizeUtils (com.sankuai.common.utils, outside code).
package com.sankuai.common.utils;

import java.util.Locale;

public class FileSizeUtils {
    /** A byte count as B, KB, MB or GB, with at most one decimal. */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.US, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }
}
