package com.sankuai.titans.adapter.base.white;

import java.util.Map;

/**
 * Where the white-screen checker writes its log lines and its final report.
 */
public interface ILogger {

    /**
     * The final report: the detection duration and the tags gathered on the way.
     */
    void report(String tag, double value, Map<String, Object> tags);

    void debug(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void info(String tag, String msg);

    void warn(String tag, String msg);
}
