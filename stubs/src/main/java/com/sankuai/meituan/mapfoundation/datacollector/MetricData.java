// Stand-in for the map foundation's metric record (outside code, not served): tags and values.
package com.sankuai.meituan.mapfoundation.datacollector;

import java.util.Map;

public class MetricData {
    public final Map<String, String> tags;
    public final Map<String, Float> values;

    public MetricData(Map<String, String> tags, Map<String, Float> values) {
        this.tags = tags;
        this.values = values;
    }
}
