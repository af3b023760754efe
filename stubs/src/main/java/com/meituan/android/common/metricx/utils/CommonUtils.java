// Stand-in for the performance monitoring SDK's common helpers (outside code, not served): the
// largest entries of a map.
package com.meituan.android.common.metricx.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The top entries by value, largest first; ties keep their order in the map. */
    public static <K, V extends Comparable<? super V>> LinkedHashMap<K, V> getSortedTopMap(Map<K, V> map, int top) {
        LinkedHashMap<K, V> result = new LinkedHashMap<>();
        if (map == null || top <= 0) {
            return result;
        }
        List<Map.Entry<K, V>> entries = new ArrayList<>(map.entrySet());
        entries.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        for (Map.Entry<K, V> entry : entries) {
            if (result.size() >= top) {
                break;
            }
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
