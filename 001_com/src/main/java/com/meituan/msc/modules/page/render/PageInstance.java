// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt; in 001_com because it takes the page monitor's types): a rendered page.
package com.meituan.msc.modules.page.render;

import android.content.Context;

import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.msc.modules.apploader.events.LoadError;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.reporter.MSCLog;

import java.util.Map;

public interface PageInstance {

    /** The trace id of this page's first-screen measure. */
    String getTraceId();

    PageRenderer getRenderer();

    EngineContext getEngineContext();

    /** Whether this page's first-screen end is still to be reported. */
    boolean shouldReportFFP();

    /** The page monitor asked this page's first-screen tags. */
    void onAttachTags(FFPPageInfo pageInfo);

    /** How the page came to be again (0: first time). */
    int getPageRecreateType();

    /** When the page started, in ms; 0 before. */
    long getPageStartTime();

    /** Reports the page's first screen, from start to end, with its tags. */
    void reportFFP(long startTime, long endTime, Map<String, Object> tags);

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
