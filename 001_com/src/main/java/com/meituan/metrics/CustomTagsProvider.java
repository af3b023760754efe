package com.meituan.metrics;

import java.util.Map;

/**
 * A page that adds its own tags to the metric with the given key.
 */
public interface CustomTagsProvider {
    Map<String, Object> getCustomTags(String metricKey);
}
