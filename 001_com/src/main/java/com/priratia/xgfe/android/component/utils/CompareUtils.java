package com.priratia.xgfe.android.component.utils;

/** Null-safe comparison of a selection with the one before it. */
public final class CompareUtils {

    private CompareUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
