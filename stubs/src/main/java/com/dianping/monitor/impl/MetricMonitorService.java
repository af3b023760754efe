// Stand-in for the metrics SDK's monitor (outside code, not served): gathers the values and tags,
// and send writes them to the Android log under the tag "MetricMonitor" instead of the server.
package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetricMonitorService implements l {
    private final int appId;
    private final String uuid;
    private final Map<String, List<Float>> values = new LinkedHashMap<>();
    private final Map<String, String> tags = new LinkedHashMap<>();

    public MetricMonitorService(int appId, Context context) {
        this(appId, context, null);
    }

    public MetricMonitorService(int appId, Context context, String uuid) {
        this.appId = appId;
        this.uuid = uuid;
    }

    @Override
    public l addValues(String name, List<Float> list) {
        values.put(name, list);
        return this;
    }

    @Override
    public l addTags(String name, String value) {
        tags.put(name, value);
        return this;
    }

    @Override
    public void send() {
        Log.i("MetricMonitor", appId + " " + uuid + " " + values + " " + tags);
    }
}
