/*
 * Null-safe emptiness check: true only for a non-null collection holding at least one element.
 */
package com.rentenia.android.network;

import com.meituan.android.paladin.b;

import java.util.Collection;

public final class CollectionUtils {
    static {
        b.c(5548609458386269662L);
    }

    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }
}
