// Stand-in for the maker's common utils library (com.sankuai.common.utils.CollectionUtils): the called member only.
package com.sankuai.common.utils;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
