package com.meituan.metrics;

import java.util.Map;

/**
 * A page that gives tags for the report of the given kind (such as "ffp").
 */
public interface TagsProvider {
    Map<String, Object> getTags(String kind);
}
