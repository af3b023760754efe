// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a rendered page.
package com.meituan.msc.modules.page.render;

import android.content.Context;

import com.meituan.msc.modules.apploader.events.LoadError;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.reporter.MSCLog;

public interface PageInstance {

    /** The trace id of this page's first-screen measure. */
    String getTraceId();

    PageRenderer getRenderer();

    EngineContext getEngineContext();

    /** Reports this page's load result. */
    void handleLoadResult(Context context, LoadError error);

    /** Notes the app's launch stage under a report's trace id. */
    static void recordLaunchStage(EngineContext engineContext, int stage, String traceId) {
        MSCLog.info("MSCReporter", "launchStage", stage, "traceId=" + traceId);
    }

    /** Notes the page's stage in its container under a report's trace id. */
    static void recordPageStage(EngineContext engineContext, Object container, String traceId) {
        MSCLog.info("MSCReporter", "pageStage", container, "traceId=" + traceId);
    }
}
