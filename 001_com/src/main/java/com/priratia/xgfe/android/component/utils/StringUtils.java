package com.priratia.xgfe.android.component.utils;

/** Null-safe comparison of strings (and the ids and states the callers compare with them). */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isEquals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return isEqual(a, b);
    }
}
