/*
 * Wraps one MetricMonitorService report and, on send, mirrors part of it as a Babel log. Every tag
 * with a non-null name goes to the service, but only FSTime, page and Custom_-prefixed tags are
 * kept in the local map that becomes the log's optional fields, and FSTime is also parsed into the
 * logged value.
 */
package com.meituan.android.fmp;

import android.text.TextUtils;

import com.dianping.monitor.impl.MetricMonitorService;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmpReporter {

    public float fsTime = 0f;
    public MetricMonitorService monitorService;

    public Map<String, Object> tags = new HashMap<>();

    public FmpReporter(
            MetricMonitorService monitorService) {
        this.monitorService = monitorService;
    }

    public void addTag(String name, String value) {
        if (name == null) {
            return;
        }

        if (monitorService != null) {
            monitorService.addTags(name, value);
        }

        // A non-numeric FSTime leaves the previous fsTime in place, 0 if none was parsed, e.g.
        // "abc" logs 0.
        if (TextUtils.equals(name, "FSTime")) {
            tags.put(name, value);
            try {
                fsTime = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (name.startsWith("Custom_") || TextUtils.equals(name, "page")) {
            tags.put(name, value);
        }
    }

    public void addValues(String key, List<Float> value) {
        if (monitorService != null) {
            monitorService.addValues(key, value);
        }
    }

    public void send() {
        if (monitorService != null) {
            monitorService.send();
        }

        // The Babel log is sent even when there is no monitor service.
        Babel.log(new Log.Builder("")
                .reportChannel("prism-report-fsp")
                .lv4LocalStatus(true)
                .newLogStatus(false)
                .optional(tags)
                .tag("FST_OLD.native")
                .value(fsTime).build());
    }
}
