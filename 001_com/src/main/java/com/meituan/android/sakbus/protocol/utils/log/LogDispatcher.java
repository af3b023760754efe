/*
 * Fans each log string out to every LogHandler loaded through ServiceLoaderManager when the class
 * initialises. The list is fetched once, and logging does nothing when it is null or empty.
 */
package com.meituan.android.sakbus.protocol.utils.log;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

public class LogDispatcher {

    public static final List<LogHandler> listeners = ServiceLoaderManager.loadAll(LogHandler.class, null);

    public static void log(String info) {

        if (listeners != null && !listeners.isEmpty()) {
            for (LogHandler oneLHandler : listeners) {
                // Null entries in the loaded list are skipped.
                if (oneLHandler != null) {
                    oneLHandler.log(info);
                }
            }
        }
    }
}
