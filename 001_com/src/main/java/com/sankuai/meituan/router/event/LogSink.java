package com.sankuai.meituan.router.event;

/**
 * Receives each finished route event.
 */
public interface LogSink {
    void log(LogEvent event);
}
