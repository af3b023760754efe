/*
 * Tags a page's prefetch report record with the engine's app id and whether its base was
 * preloaded.
 */
package com.meituan.msc.modules.container;

import com.meituan.msc.common.report.PrefetchRequestInfo;
import com.meituan.msc.modules.engine.EngineContext;

/**
 * Adds the engine's state to a page's report.
 */
public final class PageReportHelper {
    private PageReportHelper() {
    }

    public static void appendEngineInfo(PrefetchRequestInfo record, EngineContext engineContext) {
        // A nonzero base preload time counts as preloaded, so zero gives false.
        record.putTag("mscAppId", engineContext.getAppId())
                .putTag("basePreloaded", engineContext.getBasePreloadTime() != 0);
    }
}
