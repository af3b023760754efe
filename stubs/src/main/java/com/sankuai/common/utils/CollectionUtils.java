// Stand-in for the common utility library's CollectionUtils (com.sankuai.common.utils, outside code).
package com.sankuai.common.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
