package com.rentenia.android.utils;

/**
 * Null-safe checks of Boolean values.
 */
public class BooleanUtils {

    /** True only for Boolean.TRUE; null counts as false. */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }
}
