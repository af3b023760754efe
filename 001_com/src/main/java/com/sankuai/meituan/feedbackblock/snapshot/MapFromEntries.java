package com.sankuai.meituan.feedbackblock.snapshot;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a map from entries, keeping their order; a later entry with the same key wins.
 */
final class MapFromEntries {

    private MapFromEntries() {
    }

    static Map<Object, Object> fromEntries(Map.Entry[] entries) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
