// Stand-in for the MSC engine's performance reporter (outside code, not served; the engine is not rebuilt):
// a page's first-screen end, with the paint record of its renderer; sending logs it (no monitoring server here).
package com.meituan.msc.modules.api.report;

import com.meituan.msc.modules.reporter.MSCLog;

public class PerfReporter {

    public void reportFFPEnd(String pagePath, long startTime, long endTime, String renderId, String ffpRecord,
                             boolean enablePaintStart, boolean enablePaintEnd) {
        MSCLog.info("MSCReporter", "FFPEnd", pagePath, "duration=" + (endTime - startTime), "renderId=" + renderId,
                "record=" + ffpRecord, "paintStart=" + enablePaintStart, "paintEnd=" + enablePaintEnd);
    }
}
