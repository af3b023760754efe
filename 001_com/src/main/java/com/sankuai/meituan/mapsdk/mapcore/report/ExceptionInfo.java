package com.sankuai.meituan.mapsdk.mapcore.report;

/**
 * A failure that goes with a report: its name and message.
 */
public class ExceptionInfo {
    public final String name;
    public final String message;

    public ExceptionInfo(String name, String message) {
        this.name = name;
        this.message = message;
    }
}
