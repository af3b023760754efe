package com.sankuai.battery.core;

import com.meituan.metrics.CustomTagsProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The custom fields that thermal events of a page carry, kept per page name.
 */
public class CustomFieldManager implements CustomTagsProvider {

    private static final CustomFieldManager INSTANCE = new CustomFieldManager();

    private final Map<String, Map<String, Object>> fields = new ConcurrentHashMap<>();

    public static CustomFieldManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the page's fields, or null when it has none. */
    public Map<String, Object> getCustomFields(String pageName) {
        Map<String, Object> pageFields = pageName == null ? null : fields.get(pageName);
        return pageFields == null ? null : new HashMap<>(pageFields);
    }

    @Override
    public Map<String, Object> getCustomTags(String metricKey) {
        return getCustomFields(metricKey);
    }
}
