/*
 * Listens for Weaver's FFP log-state decision and ties it to one page by trace id and page name.
 * When the decision's start event belongs to this page, it records the match, the enable type and
 * the start time in volatile fields. It also checks whether paint-start collection should be
 * abandoned. When the renderer has paint start enabled, the event is not enabled for flag 1, and
 * the engine's paint sample misses after updating, the listener sends an FFPEnd event with
 * CMetricsSample 0 to the MSI bridge. It then cancels the bridge's info collector. The page is
 * held weakly, and registerListener and unregisterListener attach and detach the listener from
 * Weaver.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.common.utils.TraceUtils;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PageFFPLogListener implements FFPLogListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(1102532210825183834L);
    }

    public WeakReference<PageInstance> pageRef;
    public String pageUrl;
    /**
     * Written on the Weaver callback thread. Volatile makes each write visible to other threads,
     * but these three fields are not updated together atomically.
     */
    public volatile boolean startMatched;
    public volatile int enableType;
    public volatile long startTime;

    public PageFFPLogListener(PageInstance pageInstance,
                              String pageUrl,
                              EngineContext engineContext,
                              PageRenderer pageRenderer) {
        Object[] objArr = {pageInstance, pageUrl, engineContext, pageRenderer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5019398)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5019398);
        } else {
            // Initial state means that no matching start event has been seen yet.
            this.startMatched = false;
            this.enableType = 0;
            this.startTime = 0;

            this.pageRef = new WeakReference<>(pageInstance);
            this.pageUrl = pageUrl;
        }
    }

    @Override
    public void onLogStateDetermined(@NonNull FFPLogEvent logEvent) {
        Object[] objArr = {logEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2402434)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2402434);
            return;
        }
        PageInstance pageInstance = this.pageRef.get();
        if (pageInstance == null) {
            return;
        }
        String callbackTraceId = TraceUtils.getTraceId(logEvent);
        String curPageTraceId = pageInstance.getTraceId();
        MSCLog.debug("MSCFFPLogListener", "onLogStateDetermined, callbackTraceId", callbackTraceId, "curPageTraceId", curPageTraceId);
        FFPStartEvent startEvent = logEvent.startEvent;
        // A null start event leaves all three recorded fields at their initial values.
        if (startEvent != null && TraceUtils.isSamePage(callbackTraceId, curPageTraceId, startEvent.pageName, pageUrl)) {
            this.startMatched = true;
            this.enableType = logEvent.enableType;
            this.startTime = logEvent.startEvent.startTime;
            // The renderer is read from the page each time rather than held by this listener, so
            // it is checked for null first.
            if (pageInstance.getRenderer() != null && pageInstance.getRenderer().rendererConfig.enablePaintStart && !logEvent.isEnable(1)) {
                JSONObject params = new JSONObject();
                // Uses the same update-then-check pair on the engine's paint sample as the FFP end
                // report paths, keyed by the renderer's hash.
                pageInstance.getEngineContext().updatePaintSample(pageInstance.getRenderer().hashCode());
                if (pageInstance.getEngineContext().isPaintSampleMissed()) {
                    // The put cannot fail for a constant key and an int value; the try only
                    // satisfies JSONObject's checked exception.
                    try {
                        params.put("CMetricsSample", 0);
                    } catch (JSONException e) {
                        // do nothing
                    }
                    MSCLog.info("MSCFFPLogListener", "未命中秒开检测，取消MSI信息收集，给MSI发送FFPEnd事件, pageUrl=", pageUrl);
                    // FFPEnd is dispatched before the info collector is cancelled, so the bridge
                    // gets the end signal carrying CMetricsSample 0 first.
                    pageInstance.getEngineContext().msiBridge.dispatchEvent("FFPEnd", params);
                    pageInstance.getEngineContext().msiBridge.getInfoCollector().cancel();
                }
            }
        }
    }

    /**
     * Until this is called, Weaver never invokes onLogStateDetermined on this instance.
     */
    public void registerListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1252113)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1252113);
        } else {
            Weaver.getWeaver().registerListener(this, FFPLogListener.class);
        }
    }

    public void unregisterListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15175082)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15175082);
        } else {
            Weaver.getWeaver().unregisterListener(this, FFPLogListener.class);
        }
    }
}
