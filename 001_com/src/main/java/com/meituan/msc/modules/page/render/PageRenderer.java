// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt; in 001_com because it takes the page monitor's types): the
// renderer of one page, with its settings and the paint marks it recorded.
package com.meituan.msc.modules.page.render;

import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.msc.modules.reporter.MSCLog;

import java.util.Map;

public class PageRenderer {
    public final RendererConfig rendererConfig = new RendererConfig();
    private final RenderType type;
    private final int renderId;

    public PageRenderer() {
        this(RenderType.WEBVIEW, -1);
    }

    public PageRenderer(RenderType type, int renderId) {
        this.type = type;
        this.renderId = renderId;
    }

    public RenderType getType() {
        return type;
    }

    /** The id of the renderer's view; -1: none. */
    public int getRenderId() {
        return renderId;
    }

    /** The paint marks recorded from start to end, as "name:time" joined by commas. */
    public String getFFPRecord(long startTime, long endTime) {
        StringBuilder record = new StringBuilder();
        for (Map.Entry<String, Long> mark : rendererConfig.getPaintState().entrySet()) {
            if (mark.getValue() >= startTime && mark.getValue() <= endTime) {
                record.append(record.length() == 0 ? "" : ",").append(mark.getKey()).append(':').append(mark.getValue());
            }
        }
        rendererConfig.ffpRecord = record.toString();
        return rendererConfig.ffpRecord;
    }

    public void onFFPReport(FFPReportListener.IReportEvent reportEvent) {
        MSCLog.debug("MSCRenderer", "onFFPReport", reportEvent.pageUrl());
    }

    /** Where the page's CSS was parsed from; -1: not parsed (no styles are parsed here). */
    public int getCssParseSource() {
        return -1;
    }

    /** Whether a C++ renderer draws the page: none here. */
    public boolean isCppRender() {
        return false;
    }
}
