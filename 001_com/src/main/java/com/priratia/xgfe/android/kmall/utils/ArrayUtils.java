package com.priratia.xgfe.android.kmall.utils;

/** Array checks. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** True for an array with at least one element. */
    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }
}
