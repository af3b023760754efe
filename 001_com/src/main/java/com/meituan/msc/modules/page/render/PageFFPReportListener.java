/*
 * Receives Weaver's final FFP report and turns it into page metrics. onFFPReport accepts an event
 * only when its trace id matches the page's and its url equals the page url or shares its pure
 * path. It then calls reportPageFFP. reportPageFFP copies selected keys from the event's extraMap
 * into a params map, which getReportParams exposes. When the engine is not in
 * report-on-attach-tags mode, it sends the FFP end report through PerfReporter, which is the
 * complement of PageAttachDataCallback. It then adds duration, CSS and priority data, records
 * params in PageMetricsCenter, and forwards tagged data to the page's reportFFP. Finally it clears
 * the renderer paint state. Page, engine and renderer are held weakly.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.common.utils.PriorityInfo;
import com.meituan.msc.common.utils.TraceUtils;
import com.meituan.msc.common.utils.UrlUtils2;
import com.meituan.msc.modules.api.report.PerfReporter;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.EngineReportTags;
import com.meituan.msc.modules.page.PageApi;
import com.meituan.msc.modules.page.PageMetricsCenter;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PageFFPReportListener implements FFPReportListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(9047067784641688963L);
    }

    public WeakReference<PageInstance> pageRef;
    public String pageUrl;
    public WeakReference<EngineContext> engineRef;
    public WeakReference<PageRenderer> pageViewRef;
    /**
     * Null until the first accepted report with a non-empty extraMap, and replaced by a new map on
     * every such report.
     */
    public Map<String, Object> extraParams;

    public PageFFPReportListener(PageInstance pageInstance,
                                 String pageUrl,
                                 EngineContext engineContext,
                                 PageRenderer pageRenderer) {
        Object[] objArr = {pageInstance, pageUrl, engineContext, pageRenderer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4940744)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4940744);
            return;
        }
        this.pageRef = new WeakReference<>(pageInstance);
        this.pageUrl = pageUrl;
        this.engineRef = new WeakReference<>(engineContext);
        this.pageViewRef = new WeakReference<>(pageRenderer);
    }

    /**
     * Does nothing at all, including the paint-state clearing, when the event's extraMap is null
     * or empty.
     */
    private void reportPageFFP(@NonNull IReportEvent reportEvent) {
        Object[] objArr = {reportEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2207378)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2207378);
            return;
        }
        MSCLog.info("MSCFFPReportListener", "onMSCPageFFPReport");
        PageInstance pageInstance = pageRef.get();
        final Map<String, Object> extraMap = reportEvent.extraMap();
        if (extraMap != null && !extraMap.isEmpty()) {
            PageRenderer pageRenderer = pageViewRef.get();
            if (pageRenderer != null) {
                // The renderer sees the raw event before any params are built.
                pageRenderer.onFFPReport(reportEvent);
            }

            Map<String, Object> params = new HashMap<>();
            // Keys absent from extraMap are stored with null values, which HashMap permits, so
            // these keys are always present in params.
            params.put("mscAppId", extraMap.get("mscAppId"));
            params.put("mscAppVersion", extraMap.get("mscAppVersion"));
            params.put("basePkgVersion", extraMap.get("basePkgVersion"));
            params.put("publishId", extraMap.get("publishId"));
            params.put("pagePath", extraMap.get("pagePath"));
            params.put("runtimeSource", extraMap.get("runtimeSource"));
            params.put("isFirstPage", extraMap.get("isFirstPage"));
            params.put("isFirstPageV2", extraMap.get("isFirstPageV2"));
            params.put("isPreCreate", extraMap.get("isPreCreate"));
            params.put("renderType", extraMap.get("renderType"));

            params.put("native_dom_enabled", extraMap.get("native_dom_enabled"));
            params.put("blink_custom_list_enabled", extraMap.get("blink_custom_list_enabled"));

            // Every key with the sg_ prefix is copied unchanged, in addition to the fixed keys
            // above.
            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                if ((entry.getKey()).startsWith("sg_")) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // The same map object keeps being filled below, so later entries such as pageDuration
            // also appear through getReportParams.
            this.extraParams = params;

            EngineContext engineContext = engineRef.get();
            PageInstance currentPage = pageRef.get();
            // Reports here only when PageAttachDataCallback is not the reporting path.
            if (engineContext != null && !engineContext.isReportOnAttachTags()) {
                String renderId = null;
                PageRenderer renderer = pageViewRef.get();
                if (renderer != null) {
                    renderer.rendererConfig.ffpRecord = "";
                    // As in PageAttachDataCallback, renderId is set only for a WEBVIEW renderer
                    // whose id is not -1.
                    if (renderer.getRenderId() != -1) {
                        if (renderer.getType() == RenderType.WEBVIEW) {
                            renderId = String.valueOf(renderer.getRenderId());
                        }
                    }
                }

                String ffpRecord = "";
                boolean enablePaintStart = false;
                boolean enablePaintEnd = false;
                if (renderer != null) {
                    ffpRecord = renderer.getFFPRecord(reportEvent.startTimeInMs(), reportEvent.endTimeInMs());
                    enablePaintStart = renderer.rendererConfig.enablePaintStart;
                    enablePaintEnd = renderer.rendererConfig.enablePaintEnd;
                    // A paint sample miss after this update disables the paint-end flag only.
                    engineContext.updatePaintSample(renderer.hashCode());
                    if (engineContext.isPaintSampleMissed()) {
                        enablePaintEnd = false;
                    }
                }

                PerfReporter perfReporter = engineContext.getModule(PerfReporter.class);
                // The report is skipped when the module is missing, the page is gone, or the page
                // says FFP should not be reported. The record has already been cleared at this
                // point.
                if (perfReporter != null && currentPage != null && currentPage.shouldReportFFP()) {
                    long ffpStartTime = reportEvent.startTimeInMs();
                    long ffpEndTime = reportEvent.endTimeInMs();
                    perfReporter.reportFFPEnd(pageUrl, ffpStartTime, ffpEndTime, renderId, ffpRecord, enablePaintStart, enablePaintEnd);
                }
            }

            if (currentPage != null) {
                params.put("pageRecreateType", currentPage.getPageRecreateType());
            }
            // Falls back when Weaver gives no positive duration. For example, with a page start
            // time of 1000 and the current time 2500, the duration is 1500. A start time of 0, or
            // a collected page, gives -1.
            long ffpDurationInMs = reportEvent.ffpInMs();
            if (ffpDurationInMs <= 0) {
                PageInstance pageInstance2 = pageRef.get();
                long pageStartTimeInMs = pageInstance2 != null ? pageInstance2.getPageStartTime() : 0;
                ffpDurationInMs = pageStartTimeInMs > 0 ? System.currentTimeMillis() - pageStartTimeInMs : -1;
            }
            params.put("pageDuration", ffpDurationInMs);
            params.put("widget", extraMap.get("widget"));
            params.put("fType", extraMap.get("fType"));
            // The rate is read from the "$sr" key of extraMap.
            params.put("ffpRate", extraMap.get("$sr"));
            params.put("purePath", extraMap.get("purePath"));
            // -1 marks a renderer that has been collected.
            int cssParse = pageRenderer == null ? -1 : pageRenderer.getCssParseSource();
            params.put("cssParseSource", cssParse);
            Object purePath = extraMap.get("purePath");
            // cssPreParseStage is added only when purePath is a String and both the engine and its
            // CSS pre-parse manager exist.
            if (purePath instanceof String && engineContext != null) {
                ICssPreParseManager cssPreParseManager = engineContext.getCssPreParseManager();
                if (cssPreParseManager != null) {
                    int cssPreParseStage = cssPreParseManager.getParseStage((String) purePath);
                    params.put("cssPreParseStage", cssPreParseStage);
                    MSCLog.debug("MSCFFPReportListener", "FFP#css --> cssParserSource=", cssParse, ", cssParseStage=", cssPreParseStage, ", purePath=", purePath);
                }
            }
            // The priority JSON is always logged when present, but it is stored under cppRender
            // only for a C++ renderer.
            if (engineContext != null && !engineContext.priorityRecordDisabled) {
                PriorityInfo priorityInfo = engineContext.getPriorityInfo();
                if (priorityInfo != null) {
                    JSONObject priorityJson = priorityInfo.toJson();
                    if (pageRenderer != null && pageRenderer.isCppRender()) {
                        params.put("cppRender", priorityJson.toString());
                    }
                    MSCLog.debug(priorityInfo.getTag(), "FFP#js --> priorityInfo=", priorityJson);
                }
            }

            PageMetricsCenter.getInstance().recordFFP(params);

            if (pageInstance != null) {
                // Starts from a copy of the whole extraMap, so these tags carry every event key,
                // not just the subset kept in params.
                Map<String, Object> tags = new HashMap<>(reportEvent.extraMap());

                EngineReportTags.appendTo(engineContext, tags);
                if (reportEvent.details() != null) {
                    tags.put("ffpDetails", reportEvent.details());
                }

                tags.put("pageRecreateType", currentPage.getPageRecreateType());
                pageInstance.reportFFP(reportEvent.startTimeInMs(), reportEvent.endTimeInMs(), tags);
            }
            // Runs once the report and the metrics are done, whether or not a PerfReporter report
            // was sent.
            clearRenderState(engineContext);
        }
    }

    @VisibleForTesting
    public void clearRenderState(@Nullable EngineContext engineContext) {
        Object[] objArr = {engineContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5947878)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5947878);
            return;
        }
        if (engineContext == null) {
            return;
        }
        PageApi pageApi = engineContext.getPageApi();
        if (pageApi == null) {
            return;
        }
        RendererConfig rendererConfig = pageApi.getRendererConfig();
        if (rendererConfig == null) {
            return;
        }
        rendererConfig.getPaintState().clear();
    }

    @Override
    final public void onFFPReport(@NonNull IReportEvent reportEvent) {
        Object[] objArr = {reportEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13609664)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13609664);
            return;
        }
        PageInstance pageInstance = this.pageRef.get();
        if (pageInstance == null) {
            return;
        }
        String callbackTraceId = TraceUtils.getTraceId(reportEvent);
        String curPageTraceId = pageInstance.getTraceId();
        MSCLog.debug("MSCFFPReportListener", "onFFPReport, callbackTraceId", callbackTraceId, "curPageTraceId", curPageTraceId);

        // An exact url match is tried first. Otherwise the urls are compared by
        // UrlUtils2.getPurePath, so an event passes if its pure path equals this page's. Both
        // branches require the same trace id.
        if (TraceUtils.isSameTrace(callbackTraceId, curPageTraceId) && TextUtils.equals(reportEvent.pageUrl(), pageUrl)) {
            reportPageFFP(reportEvent);
        } else if (TraceUtils.isSameTrace(callbackTraceId, curPageTraceId) && TextUtils.equals(UrlUtils2.getPurePath(reportEvent.pageUrl()), UrlUtils2.getPurePath(pageUrl))) {
            reportPageFFP(reportEvent);
        }
    }

    /**
     * Returns the stored map itself, not a copy, so callers see later writes and can change it.
     */
    public Map<String, Object> getReportParams() {
        return this.extraParams;
    }

    /**
     * Until this is called, Weaver never invokes onFFPReport on this instance.
     */
    public void registerListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4498704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4498704);
        } else {
            Weaver.getWeaver().registerListener(this, FFPReportListener.class);
        }
    }

    public void unregisterListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5333412)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5333412);
        } else {
            Weaver.getWeaver().unregisterListener(this, FFPReportListener.class);
        }
    }

}
