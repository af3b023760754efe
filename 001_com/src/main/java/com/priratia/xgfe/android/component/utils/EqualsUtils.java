/*
 * Every equality method reduces to isEqual, which is true when both references are the same,
 * including both null, or when a is non-null and a.equals(b). The hash methods pass their
 * arguments to Arrays.hashCode. The three null checks are one test.
 */
package com.priratia.xgfe.android.component.utils;

import java.util.Arrays;

/** Null-safe equality and hashing for the data classes' equals/hashCode. */
public final class EqualsUtils {

    private EqualsUtils() {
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

    public static boolean areEqual(Object a, Object b) {
        return isEqual(a, b);
    }

    public static int hash(Object... values) {
        // The result depends on the order of the arguments, so hash(x, y) generally differs from
        // hash(y, x).
        return Arrays.hashCode(values);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }

    public static int hashOf(Object... values) {
        return Arrays.hashCode(values);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean nonNull(Object o) {
        return o != null;
    }

    public static boolean isValid(Object o) {
        return o != null;
    }
}
