// Stand-in for the metrics SDK's environment (outside code, not served): holds the custom data
// that callers attach to the metrics being recorded.
package com.meituan.metrics.util;

import java.util.Map;
import java.util.Collections;
import java.util.HashMap;

public final class MetricsEnvironment {

    private static final MetricsEnvironment INSTANCE = new MetricsEnvironment();

    private final Map<String, Object> customData = Collections.synchronizedMap(new HashMap<String, Object>());

    private MetricsEnvironment() {
    }

    public static MetricsEnvironment getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }
}
