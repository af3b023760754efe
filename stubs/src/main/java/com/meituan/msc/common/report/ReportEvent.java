// Stand-in for the MSC SDK's report event (not in the first commit): the values a report carries, by
// name, as the reporter sends them.
package com.meituan.msc.common.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportEvent {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ReportEvent put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }
}
