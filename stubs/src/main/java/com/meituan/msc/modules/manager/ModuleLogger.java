// Stand-in for the MSC engine's module log (outside code, not served): a line to the log.
package com.meituan.msc.modules.manager;

import com.meituan.msc.modules.reporter.MSCLog;

public final class ModuleLogger {
    private ModuleLogger() {
    }

    public static void log(String tag, String message) {
        MSCLog.i(tag, message);
    }
}
