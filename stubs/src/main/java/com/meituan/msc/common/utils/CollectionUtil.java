// Stand-in for the MSC SDK's collection helper (not in the first commit).
package com.meituan.msc.common.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static <T> Set<T> asSet(T[] items) {
        return new HashSet<>(Arrays.asList(items));
    }
}
