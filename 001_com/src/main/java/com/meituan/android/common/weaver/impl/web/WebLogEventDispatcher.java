/*
 * Keeps H5 page start events by trace id and turns each into an FFPLogEvent, either when the web
 * FSP status source reports metrics for that trace or when its activity goes away. A single lazily
 * built instance is disabled unless the service loader returns exactly one status dispatcher.
 * recordStartEvent stores an event and attaches the listener on first use. Incoming data is
 * checked, its trigger value is mapped through remote config, and it is passed to
 * dispatchLogEvent, which removes the start event on the main thread and hands the log event to
 * the Weaver extension. onActivityDestroy flushes stale entries with log type 0.
 */
package com.meituan.android.common.weaver.impl.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IWebFSPStatusDispatcher;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IWebFSPStatusListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebLogEventDispatcher {

    /**
     * Insertion-ordered map when enabled, an immutable empty map when disabled, so every write
     * must stay behind isDisable().
     */
    public Map<String, FFPStartEvent> startEventMap;

    /**
     * Created only when a status source exists; otherwise null, which dispatchLogEvent also
     * checks.
     */
    public Handler mainThreadHandler;

    //H5 fsp 数据上报
    @Nullable
    public IWebFSPStatusDispatcher webFSPSource;

    /**
     * Non-null once the source holds this dispatcher's callback, which prevents registering twice.
     */
    public IWebFSPStatusListener listener;

    private WebLogEventDispatcher() {
        // Zero or several registered sources leave webFSPSource null and disable the whole
        // dispatcher.
        List sources = ServiceLoaderManager.loadAll(IWebFSPStatusDispatcher.class, "fb_web_fsp_source");
        webFSPSource = sources.size() == 1 ? (IWebFSPStatusDispatcher) sources.get(0) : null;
        if (webFSPSource != null) {
            startEventMap = new LinkedHashMap<>();
            mainThreadHandler = new Handler(Looper.getMainLooper());
        } else {
            startEventMap = Collections.emptyMap();
        }
    }

    public static WebLogEventDispatcher getInstance() {
        return WebLogEventDispatcher.Holder.INSTANCE;
    }

    //h5 页面指标回调
    private void onWebFSPDataReceive(Map<String, Object> data) {

        Object fpsObject = data.get("renderRate");
        if (!(fpsObject instanceof Number)) {
            return;
        }

        double fps = ((Number) fpsObject).doubleValue();
        if (fps >= 0) {
            return;
        }

        // Without a string trace id there is no key to match a stored start event, so the data is
        // dropped.
        Object traceIdObject = data.get("traceId");
        if (!(traceIdObject instanceof String)) {
            Logger.getLogger().d("WebLogEventDispatcher onWebFSPDataReceive no trace id");
            return;
        }

        Object sampleTypeObject = data.get("triggerMetrics");
        if (!(sampleTypeObject instanceof Number)) {
            Logger.getLogger().d("WebLogEventDispatcher onWebFSPDataReceive no sample type");
            return;
        }
        // The raw triggerMetrics integer is mapped through remote config before it is used as the
        // sample type.
        int sampleType = RemoteConfig.sConfig.webLogTypes(((Number) sampleTypeObject).intValue());
        Object pagePathObject = data.get("pagePath");
        Object tTypeObject = data.get("tType");

        Logger.getLogger().d("WebLogEventDispatcher onWebFSPDataReceive pagePath:", pagePathObject, ", tType:", tTypeObject, ", traceId:", traceIdObject, ", sampleType:", sampleType);

        String traceId = (String) traceIdObject;
        dispatchLogEvent(traceId, sampleType);
    }

    private void registerWebFSPListener() {
        // Only the first successful recordStartEvent attaches the listener; later calls skip this
        // block.
        if (webFSPSource != null && listener == null) {
            listener = data -> {
                onWebFSPDataReceive(data);
            };
            webFSPSource.setListener(listener);
            Logger.getLogger().d("WebLogEventDispatcher registerWebFSPListener");
        }
    }

    public void dispatchLogEvent(final String traceId, final int sampleType) {
        if (isDisable() || mainThreadHandler == null) {
            return;
        }
        Runnable runnable = () -> {
            // Removing rather than reading means each start event yields at most one log event; a
            // second report for the same trace finds nothing.
            FFPStartEvent startEvent = startEventMap.remove(traceId);
            if (startEvent == null) {
                Logger.getLogger().d("WebLogEventDispatcher dispatchLogEvent no start record");
                return;
            }
            FFPLogEvent logEvent = new FFPLogEvent(startEvent, RemoteConfig.convertSampleToLogType(sampleType));
            Logger.getLogger().d("WebLogEventDispatcher dispatchLogEvent logEvent:", logEvent);
            notifyLogEvent(logEvent);
        };
        // Runs inline when already on the main looper and posts otherwise, so the map is only
        // touched from the main thread.
        if (mainThreadHandler.getLooper() != Looper.myLooper()) {
            mainThreadHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @MainThread
    public void onActivityDestroy(@NonNull Activity activity) {
        if (isDisable() || startEventMap.isEmpty()) {
            return;
        }
        List<FFPStartEvent> releaseEventList = new ArrayList<>(startEventMap.size());

        //remove 空的、activity为空、已销毁或为当前activity的ffpEvent
        Collection<FFPStartEvent> values = startEventMap.values();
        Iterator<FFPStartEvent> iterator = values.iterator();
        while (iterator.hasNext()) {
            FFPStartEvent event = iterator.next();
            // Keeps only entries whose activity is alive and is not the one being destroyed; null
            // events and events with null, destroyed or matching activities are removed.
            if (event != null && (event.activity != null && !event.activity.isDestroyed() && activity != event.activity)) {
                continue;
            }
            // Removing through the values iterator changes the map without a
            // ConcurrentModificationException.
            iterator.remove();
            if (event != null) {
                releaseEventList.add(event);
            }
        }
        if (releaseEventList.isEmpty()) {
            return;
        }
        Logger.getLogger().i("WebLogEventDispatcher onActivityDestroy activity:", activity, ", releaseEvent size:", releaseEventList.size(), ", events:", releaseEventList);
        for (FFPStartEvent releaseEvent : releaseEventList) {
            // Flushed events get log type 0, unlike dispatched ones, whose type comes from
            // convertSampleToLogType.
            notifyLogEvent(new FFPLogEvent(releaseEvent, 0));
        }
    }

    @MainThread
    public boolean recordStartEvent(@NonNull FFPStartEvent event) {
        // The disabled check must come first, because the empty map is immutable and a put would
        // throw; a repeated trace id replaces the earlier event.
        if (isDisable()
                || TextUtils.isEmpty(event.traceId)
                || event.activity == null
                || event.activity.isDestroyed()) {
            return false;
        }
        startEventMap.put(event.traceId, event);
        registerWebFSPListener();
        return true;
    }

    private boolean isDisable() {
        return webFSPSource == null;
    }

    private static void notifyLogEvent(final FFPLogEvent event) {
        Weaver.getExtension().ffpLog(event);
    }

    private static class Holder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and class
         * initialisation makes that thread-safe.
         */
        public static final WebLogEventDispatcher INSTANCE = new WebLogEventDispatcher();
    }
}
