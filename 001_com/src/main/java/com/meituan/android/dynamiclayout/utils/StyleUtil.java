package com.meituan.android.dynamiclayout.utils;

/** Reads the values of a layout node's style strings. */
public final class StyleUtil {

    private StyleUtil() {
    }

    /** The number the style gives (e.g. "1.5"), or the default for none or for one that isn't a number. */
    public static float parseFloat(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
