/*
 * Supplies page-level tags to the Weaver first-screen (FFP) pipeline. After registerListener,
 * Weaver calls attachTags with an FFPPageInfo. Tags are built only when its trace id and page name
 * match this page's trace id and path. When the engine is in report-on-attach-tags mode, the same
 * call also sends the FFP end report through PerfReporter and then passes the info to the page.
 * Page, engine, renderer and host are held weakly, so a registered callback does not keep them
 * alive. Call unregisterListener to stop receiving callbacks.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.AttachDataCallback;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.common.abtest.AbTest;
import com.meituan.msc.common.utils.TraceUtils;
import com.meituan.msc.modules.api.report.PerfReporter;
import com.meituan.msc.modules.container.PageHost;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.EngineReportTags;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PageAttachDataCallback implements AttachDataCallback {
    /**
     * Robust hot-patch hook shared by every method below: when PatchProxy reports a patch for a
     * method, the call is dispatched to the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(9100260090751445261L);
    }

    /**
     * Weak references, so a listener still registered with Weaver does not retain the page,
     * engine, renderer or host after they are released.
     */
    public WeakReference<PageInstance> pageRef;
    /**
     * Matched against FFPPageInfo.getPageName together with the trace id before any tags are
     * produced.
     */
    public String pagePath;
    public WeakReference<EngineContext> engineRef;
    public WeakReference<PageRenderer> pageViewRef;
    public WeakReference<PageHost> containerRef;

    public PageAttachDataCallback(PageInstance pageInstance,
                                  String pagePath,
                                  EngineContext engineContext,
                                  PageHost container,
                                  PageRenderer pageRenderer) {
        Object[] objArr = {pageInstance, pagePath, engineContext, container, pageRenderer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6113091)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6113091);
            return;
        }
        this.pageRef = new WeakReference<>(pageInstance);
        this.pagePath = pagePath;
        this.engineRef = new WeakReference<>(engineContext);
        this.pageViewRef = new WeakReference<>(pageRenderer);
        this.containerRef = new WeakReference<>(container);
    }

    /**
     * Returns an empty map for events that belong to another page. Otherwise the map holds engine
     * tags, A/B values and the host transparency flag. It may also trigger the FFP end report and
     * the page's onAttachTags.
     */
    @Override
    @NonNull
    public Map<String, Object> attachTags(@NonNull FFPPageInfo ffpPageInfo) {
        Object[] objArr = {ffpPageInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15121628)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15121628);
        }
        String callbackTraceId = TraceUtils.getTraceId(ffpPageInfo);
        PageInstance pageInstance = pageRef.get();
        String curPageTraceId = pageInstance != null ? pageInstance.getTraceId() : null;
        MSCLog.debug("MSCAttachDataCallback", "attachTags, callbackTraceId", callbackTraceId, "curPageTraceId", curPageTraceId);
        Map<String, Object> tags = new HashMap<>();
        // Several pages can have callbacks registered at once, so a mismatch returns the empty map
        // and skips the reporting and onAttachTags below.
        if (!TraceUtils.isSamePage(callbackTraceId, curPageTraceId, ffpPageInfo.getPageName(), pagePath)) {
            return tags;
        }
        EngineContext engineContext = engineRef.get();
        // Engine tags go in first, so any same-named key in ffpExtraTags overwrites them through
        // putAll.
        EngineReportTags.appendTo(engineContext, tags);
        final Map<String, Object> extraFPExpMap = engineContext.ffpExtraTags;
        if (extraFPExpMap != null) {
            tags.putAll(extraFPExpMap);
        }
        tags.put("ab_arena_msc_all_js_thread_priority_adjust", AbTest.getValue("ab_arena_msc_all_js_thread_priority_adjust"));
        tags.put("ab_arena_data_prefetch_location_optimize", AbTest.getValue("ab_arena_data_prefetch_location_optimize"));
        PageHost pageHost = containerRef.get();
        // If the host has been collected, the enableRenderCacheStartPageOpt key is left out
        // entirely rather than set to false.
        if (pageHost != null) {
            tags.put("enableRenderCacheStartPageOpt", pageHost.isTransparent());
        }
        PageRenderer pageRenderer = pageViewRef.get();
        // PageFFPReportListener reports only when this flag is false, so the FFP end report for a
        // page is sent from exactly one of the two listeners.
        if (engineContext.isReportOnAttachTags()) {
            if (pageRenderer != null) {
                // Clears the stored record even when no report follows, for example when
                // PerfReporter is missing or the page should not report.
                pageRenderer.rendererConfig.ffpRecord = "";
            }
            PerfReporter perfReporter = engineContext.getModule(PerfReporter.class);
            if (perfReporter != null && pageInstance != null && pageInstance.shouldReportFFP()) {
                long ffpStartTime = ffpPageInfo.getStartTimeMills();
                long ffpEndTime = ffpPageInfo.getEndTimeMills();
                String renderId = null;
                // renderId stays null unless the renderer is alive, has an id other than -1 and is
                // a WEBVIEW renderer. For example, a WEBVIEW renderer with id 3 gives "3", while
                // any other type with id 3 gives null.
                if (pageRenderer != null && pageRenderer.getRenderId() != -1) {
                    if (pageRenderer.getType() == RenderType.WEBVIEW) {
                        renderId = String.valueOf(pageRenderer.getRenderId());
                    }
                }
                String ffpRecord = "";
                boolean enablePaintStart = false;
                boolean enablePaintEnd = false;
                if (pageRenderer != null) {
                    // The record is requested for the same start and end window that is then
                    // passed to reportFFPEnd.
                    ffpRecord = pageRenderer.getFFPRecord(ffpPageInfo.getStartTimeMills(), ffpPageInfo.getEndTimeMills());
                    enablePaintStart = pageRenderer.rendererConfig.enablePaintStart;
                    enablePaintEnd = pageRenderer.rendererConfig.enablePaintEnd;
                    // Updates the engine's paint sample with this renderer's hash before reading
                    // isPaintSampleMissed. On a miss, only the paint-end flag is dropped and the
                    // paint-start flag is kept.
                    engineContext.updatePaintSample(pageRenderer.hashCode());
                    if (engineContext.isPaintSampleMissed()) {
                        enablePaintEnd = false;
                    }
                }
                perfReporter.reportFFPEnd(pagePath, ffpStartTime, ffpEndTime, renderId, ffpRecord, enablePaintStart, enablePaintEnd);
            }
        }
        if (pageInstance != null) {
            // Runs only for a matched page, after any report above.
            pageInstance.onAttachTags(ffpPageInfo);
        }
        return tags;
    }

    /**
     * Until this is called, Weaver never invokes attachTags on this instance.
     */
    public void registerListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16002257)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16002257);
        } else {
            Weaver.getWeaver().registerListener(this, AttachDataCallback.class);
        }
    }

    /**
     * Contributes no business details. Collections.emptyMap is immutable, so callers cannot add to
     * the returned map.
     */
    @Override
    public Map<String, Object> attachBizDetails(@NonNull FFPPageInfo ffpPageInfo) {
        Object[] objArr = {ffpPageInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4140889)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4140889);
        }
        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> attachContainerDetails(@NonNull FFPPageInfo ffpPageInfo) {
        Object[] objArr = {ffpPageInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6422010)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6422010);
        }
        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> attachSdkDetails(@NonNull FFPPageInfo ffpPageInfo) {
        Object[] objArr = {ffpPageInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16686913)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16686913);
        }
        return Collections.emptyMap();
    }

    /**
     * Must use the same interface class as registerListener so that Weaver removes this exact
     * registration.
     */
    public void unregisterListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7974705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7974705);
        } else {
            Weaver.getWeaver().unregisterListener(this, AttachDataCallback.class);
        }
    }
}
