/*
 * isEqual treats two nulls as equal and calls a.equals(b) only when a is non-null. equal and
 * equals delegate to it, and hash passes its arguments to Arrays.hashCode.
 */
package com.priratia.xgfe.android.component.utils;

import java.util.Arrays;

/** Null-safe equality and hashing of objects. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean equal(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
