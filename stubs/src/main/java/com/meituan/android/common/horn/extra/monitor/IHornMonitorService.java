// Stand-in for the remote config SDK's monitor extension (outside code, not served): where reports go.
package com.meituan.android.common.horn.extra.monitor;

import java.util.Map;

public interface IHornMonitorService {
    void log(String message);

    void logReport(String name, Map<String, Object> params);

    long sampleForController();

    boolean shouldMonitorChange(String type);

    void onConfigChange(Map<String, Object> record);
}
