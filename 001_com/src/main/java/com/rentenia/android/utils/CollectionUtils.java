/*
 * True only for a non-null collection with at least one element; null and empty both give false.
 */
package com.rentenia.android.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }
    static {
        com.meituan.android.paladin.b.c(-4627967599412117506L);
    }
}
