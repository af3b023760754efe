// Stand-in for the MSC engine's page (outside code, not served; the engine is not rebuilt; in 001_com
// because the container stand-in makes it): the page a container shows, with its trace id, renderer and
// engine; its first screen is reported once, to the log (no monitoring server here).
package com.meituan.msc.modules.container;

import android.content.Context;

import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.msc.modules.apploader.events.LoadError;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.render.PageInstance;
import com.meituan.msc.modules.page.render.PageRenderer;
import com.meituan.msc.modules.reporter.MSCLog;

import java.util.Map;
import java.util.UUID;

public class MSCPage implements PageInstance {
    private final String traceId = UUID.randomUUID().toString();
    private final PageRenderer renderer = new PageRenderer();
    private final EngineContext engineContext;
    private final int recreateType;
    private final long startTime = System.currentTimeMillis();
    private boolean ffpReported;

    public MSCPage(EngineContext engineContext, boolean recreated) {
        this.engineContext = engineContext;
        this.recreateType = recreated ? 1 : 0;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public PageRenderer getRenderer() {
        return renderer;
    }

    @Override
    public EngineContext getEngineContext() {
        return engineContext;
    }

    @Override
    public boolean shouldReportFFP() {
        return !ffpReported;
    }

    @Override
    public void onAttachTags(FFPPageInfo pageInfo) {
        MSCLog.debug("MSCReporter", "attachTags", pageInfo.getPageName(), "traceId=" + traceId);
    }

    @Override
    public int getPageRecreateType() {
        return recreateType;
    }

    @Override
    public long getPageStartTime() {
        return startTime;
    }

    @Override
    public void reportFFP(long startTime, long endTime, Map<String, Object> tags) {
        ffpReported = true;
        MSCLog.info("MSCReporter", "FFP", "duration=" + (endTime - startTime), tags);
    }

    @Override
    public void handleLoadResult(Context context, LoadError error) {
        MSCLog.info("MSCReporter", "loadResult", error == null ? 0 : error.getErrorCode(), "traceId=" + traceId);
    }
}
