/*
 * Null-safe equality, hashing over varargs via Arrays.hashCode, and a non-null test.
 */
package com.rentenia.android.utils;

import java.util.Arrays;

public class ObjectUtils {

    public static boolean objectsEqual(Object o1, Object o2) {
        // Two nulls are equal, a null and a non-null are not, and equals is only called on a
        // non-null o1.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    public static int objectsHash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
    static {
        com.meituan.android.paladin.b.c(7755433658030826070L);
    }
}
