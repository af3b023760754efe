/*
 * Receives a named download event with a time value and a parameter map.
 */
package com.sankuai.meituan.retrofit2.downloader;

import java.util.Map;

public interface ReportSink {

    void report(String eventName, long timeStamp, Map<String, Object> custParams);
}
