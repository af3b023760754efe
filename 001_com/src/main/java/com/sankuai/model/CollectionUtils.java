/*
 * Null-safe emptiness check: a null list and a list with no elements both count as empty.
 */
package com.sankuai.model;

import com.meituan.android.paladin.PaladinLoader;

import java.util.List;

public final class CollectionUtils {
    static {
        PaladinLoader.record(1989943553474461248L);
    }

    public static <T> boolean isEmpty(List<T> list) {
        return ((list == null) || list.isEmpty());
    }
}
