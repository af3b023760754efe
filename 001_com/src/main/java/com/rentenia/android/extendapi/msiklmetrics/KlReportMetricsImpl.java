/*
 * Handles the klReportMetrics call and sends it to one of three handlers, picked by the
 * parameter's type: launch, page or custom. Launch events go to the LaunchMetricsReporter and
 * LaunchT3Reporter static reporters. Each of T2End and T3End is handled specially only once per
 * process, tracked by the static reportedFlags bits. Page and custom events each follow an init,
 * then events, then report or disable lifecycle. Their b objects are kept per Activity in
 * pageMetricsMap and per taskId in customMetricsMap. The lifecycle callback d() ends and drops
 * every pending page entry.
 */
package com.rentenia.android.extendapi.msiklmetrics;

import android.app.Activity;
import android.text.TextUtils;

import com.rentenia.android.launch.statistics.LaunchHomeInfo;
import com.rentenia.android.launch.statistics.LaunchMetricsReporter;
import com.rentenia.android.launch.statistics.LaunchT3Reporter;
import com.rentenia.android.logger.KLLogger;
import com.meituan.metrics.speedmeter.b;
import com.meituan.metrics.util.k;
import com.meituan.msi.api.extension.kl.IReporter;
import com.meituan.msi.api.extension.kl.ReportMetricsParam;
import com.meituan.msi.api.h;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KlReportMetricsImpl extends IReporter implements com.meituan.msi.lifecycle.a {
    /**
     * Holds at most one b per Activity, with the Activity as key. It is created lazily by
     * reportPage and set back to null by d(), so it lasts only for this instance.
     */
    private ConcurrentHashMap<Activity, b> pageMetricsMap;
    // bit 0x1: T2End reported, bit 0x10: T3End reported
    private static int reportedFlags = 0;

    /**
     * Static, so custom tasks keyed by taskId are shared across instances, and d() leaves them
     * alone.
     */
    private static ConcurrentHashMap<String, b> customMetricsMap;

    @Override
    public void a(d msiContext, ReportMetricsParam reportMetricsParam, h<EmptyResponse> callback) {
        try {
            // A null parameter or an empty event is rejected with code 1000 before either listener
            // hook runs.
            if (reportMetricsParam == null || TextUtils.isEmpty(reportMetricsParam.event)) {
                KLLogger.getInstance().logError(null, "LaunchTimeReportMetricsApi params invalid", new Object[0]);
                callback.a(1000, "launchTime params is illegal");
                return;
            }
            // 默认为 launch 启动上报
            String type = "launch";
            if (!TextUtils.isEmpty(reportMetricsParam.type)) {
                type = reportMetricsParam.type;
            }
            // 默认为 ""
            String taskId = "";
            if (!TextUtils.isEmpty(reportMetricsParam.taskId)) {
                taskId = reportMetricsParam.taskId;
            }
            KLLogger.getInstance().logDebug("msi klReportMetrics 埋点上报：type:{0},event:{1},taskId:{2}", type, reportMetricsParam.event, taskId);
            // onReportStart runs even for an unsupported type. onReportEnd is skipped when a
            // handler throws, because control jumps to the catch block.
            ReportMetricsListener.getInstance().onReportStart(reportMetricsParam);
            // Matching on type is case-sensitive, so "Launch" goes to the default branch with code
            // 1000.
            switch (type) {
                case "launch":
                    reportLaunch(reportMetricsParam, callback);
                    break;
                case "page":
                    reportPage(msiContext, reportMetricsParam, callback);
                    break;
                case "custom":
                    reportCustom(reportMetricsParam, callback);
                    break;
                default:
                    callback.a(1000, "not support type");
                    break;
            }
            ReportMetricsListener.getInstance().onReportEnd(reportMetricsParam);
        } catch (Exception e) {
            KLLogger.getInstance().logError(e,"LaunchTimeReportMetricsApi onInvoke() error, {0}", e);
            callback.a(1003, "onInvoke error " + e.getMessage());
        }
    }

    private void reportLaunch(ReportMetricsParam reportMetricsParam, h<EmptyResponse> callback) {
        // The first T2End sets bit 1 and reports. A later T2End fails this bit test, so it falls
        // through to the generic onEvent branch below. For example, with reportedFlags at 0, T2End
        // sets it to 1, and a second T2End then calls LaunchMetricsReporter.onEvent("T2End").
        if ("T2End".equalsIgnoreCase(reportMetricsParam.event) && (reportedFlags & 1) != 1) {
            reportedFlags |= 1;
            reportHomeInfo(reportMetricsParam);
            LaunchMetricsReporter.onT2End();
            callback.a(EmptyResponse.INSTANCE);
        } else if ("T3End".equalsIgnoreCase(reportMetricsParam.event) && (reportedFlags & 16) != 16) {
            reportedFlags |= 16;
            reportHomeInfo(reportMetricsParam);
            LaunchT3Reporter.onT3End();
            callback.a(EmptyResponse.INSTANCE);
        } else if ("disable".equalsIgnoreCase(reportMetricsParam.event)) {
            LaunchT3Reporter.disable();
            LaunchMetricsReporter.disable();
            callback.a(EmptyResponse.INSTANCE);
        } else if(!TextUtils.isEmpty(reportMetricsParam.event)){
            LaunchMetricsReporter.onEvent(reportMetricsParam.event);
            callback.a(EmptyResponse.INSTANCE);
        } else {callback.a(1001, "already report");}
    }

    /**
     * Reads homeContainer and homeType from extraParams through String.valueOf. Only non-empty
     * results overwrite LaunchHomeInfo, so a missing key keeps the earlier value. For example,
     * {homeType: 2} sets homeType to "2" and leaves the container unchanged.
     */
    private void reportHomeInfo(ReportMetricsParam reportMetricsParam) {
        String homeContainer = "";
        String homeType = "";
        // The instanceof test also rejects a null extraParams. Any other non-Map type leaves both
        // fields empty.
        if (reportMetricsParam != null && reportMetricsParam.extraParams != null && reportMetricsParam.extraParams instanceof Map) {
            Map customTimeMap = (Map) reportMetricsParam.extraParams;
            Object homeContainerObj = customTimeMap.get("homeContainer");
            if (homeContainerObj != null) {
                homeContainer = String.valueOf(homeContainerObj);
            }
            Object homeTypeObj = customTimeMap.get("homeType");
            if (homeTypeObj != null) {
                homeType = String.valueOf(homeTypeObj);
            }
        }
        if (!TextUtils.isEmpty(homeContainer)) {
            LaunchHomeInfo.setHomeContainer(homeContainer);
        }
        if (!TextUtils.isEmpty(homeType)) {
            LaunchHomeInfo.setHomeType(homeType);
        }
    }

    /**
     * Handles a per-Activity timing session. "init" creates the entry, other events are recorded
     * into it, and "report" or "disable" closes it. Event names are compared without regard to
     * case.
     */
    private void reportPage(d msiContext, ReportMetricsParam reportMetricsParam, h<EmptyResponse> callback) {
        if (pageMetricsMap == null) {
            pageMetricsMap = new ConcurrentHashMap<>(4);
        }

        // The map key is msiContext.b(). If there is no context or no key, code 1000 is returned
        // without touching the map.
        if (msiContext != null && msiContext.b() != null) {
            b currentActivityPageMetrics = pageMetricsMap.get(msiContext.b());
            if ("init".equalsIgnoreCase(reportMetricsParam.event)) {
                // A second init while an entry exists gets code 1001 and keeps the running entry.
                if (currentActivityPageMetrics != null) {
                    callback.a(1001, "already has current activity PageMetrics is Running");
                    return;
                }

                // A ts of zero or less falls back to k.c().
                long eventTs = reportMetricsParam.ts > 0 ? reportMetricsParam.ts : k.c();
                b metrics = b.a(msiContext.b(), eventTs);
                pageMetricsMap.put(msiContext.b(), metrics);
                callback.a(EmptyResponse.INSTANCE);
            } else {
                // Any non-init event without a prior init gets code 1002.
                if (currentActivityPageMetrics == null) {
                    callback.a(1002, "current activity PageMetrics do not started");
                    return;
                }

                if ("disable".equalsIgnoreCase(reportMetricsParam.event)) {
                    // disable calls b() on the entry before removing it, so a later init for the
                    // same Activity starts fresh.
                    currentActivityPageMetrics.b();
                    pageMetricsMap.remove(msiContext.b());
                    callback.a(EmptyResponse.INSTANCE);
                } else if ("report".equalsIgnoreCase(reportMetricsParam.event)) {
                    // The extra params are applied before the entry is removed. After that, only a
                    // new init can accept events for this Activity.
                    applyExtraParams(currentActivityPageMetrics, reportMetricsParam);
                    pageMetricsMap.remove(msiContext.b());
                    callback.a(EmptyResponse.INSTANCE);
                } else {
                    // A positive ts is passed to the two-argument b; otherwise the one-argument
                    // form is used.
                    if (reportMetricsParam.ts > 0L) {
                        currentActivityPageMetrics.b(reportMetricsParam.event, reportMetricsParam.ts);
                    } else {
                        currentActivityPageMetrics.b(reportMetricsParam.event);
                    }
                    callback.a(EmptyResponse.INSTANCE);
                }
            }
        } else {
            callback.a(1000, "current activity is null");
        }
    }

    /**
     * Works like reportPage, but the key is taskId and the map is static, so custom sessions
     * survive d().
     */
    private void reportCustom(ReportMetricsParam reportMetricsParam, h<EmptyResponse> callback) {
        if (customMetricsMap == null) {
            customMetricsMap = new ConcurrentHashMap<>(4);
        }
        // An empty taskId is rejected with code 1000 after the map has been created, so no entry
        // is made.
        if (TextUtils.isEmpty(reportMetricsParam.taskId)) {
            callback.a(1000, "custom metricsTask's taskId is null");
            return;
        }
        b currentLaunchMetrics = customMetricsMap.get(reportMetricsParam.taskId);
        if ("init".equalsIgnoreCase(reportMetricsParam.event)) {
            if (currentLaunchMetrics != null) {
                callback.a(1001, "already has custom Metrics " + reportMetricsParam.taskId + " is Running");
                return;
            }
            long eventTs = reportMetricsParam.ts > 0 ? reportMetricsParam.ts : k.c();
            b metrics = b.a(reportMetricsParam.taskId, eventTs);
            customMetricsMap.put(reportMetricsParam.taskId, metrics);
            callback.a(EmptyResponse.INSTANCE);
        } else {
            if (currentLaunchMetrics == null) {
                callback.a(1002, "custom metrics " + reportMetricsParam.taskId + " do not started");
                return;
            }

            if ("disable".equalsIgnoreCase(reportMetricsParam.event)) {
                currentLaunchMetrics.b();
                customMetricsMap.remove(reportMetricsParam.taskId);
                callback.a(EmptyResponse.INSTANCE);
            } else if ("report".equalsIgnoreCase(reportMetricsParam.event)) {
                applyExtraParams(currentLaunchMetrics, reportMetricsParam);
                customMetricsMap.remove(reportMetricsParam.taskId);
                callback.a(EmptyResponse.INSTANCE);
            } else {
                if (reportMetricsParam.ts > 0L) {
                    currentLaunchMetrics.b(reportMetricsParam.event, reportMetricsParam.ts);
                } else {
                    currentLaunchMetrics.b(reportMetricsParam.event);
                }
                callback.a(EmptyResponse.INSTANCE);
            }
        }
    }

    /**
     * Builds the arguments for metrics.a. tags is used only when the value is a Map, and raw is
     * any non-null value turned into text with toString. When a key is missing or has the wrong
     * type, null is passed for it. The call is made even when both are null.
     */
    private void applyExtraParams(b metrics, ReportMetricsParam reportMetricsParam) {
        Map tags = null;
        String raw = null;
        if (reportMetricsParam.extraParams != null && reportMetricsParam.extraParams instanceof Map) {
            Map map = (Map) reportMetricsParam.extraParams;
            Object tagsObj = map.get("tags");
            Object rawObj = map.get("raw");
            if (tagsObj instanceof Map) {
                tags = (Map) tagsObj;
            }
            if (rawObj != null) {
                raw = rawObj.toString();
            }
        }
        if (metrics != null) {
            metrics.a(tags, raw);
        }
    }

    /**
     * Empty lifecycle callback.
     */
    @Override
    public void a() {
    }

    /**
     * Empty lifecycle callback.
     */
    @Override
    public void b() {
    }

    /**
     * Empty lifecycle callback.
     */
    @Override
    public void c() {
    }

    /**
     * Calls b() on each pending page entry, then clears the map and sets it to null. reportPage
     * recreates it on the next call, so unfinished page sessions are not reported.
     */
    @Override
    public void d() {
        if (pageMetricsMap != null && !pageMetricsMap.isEmpty()) {
            for (b metrics : pageMetricsMap.values()) {
                if (metrics != null) {
                    metrics.b();
                }
            }
            pageMetricsMap.clear();
            pageMetricsMap = null;
        }
    }
}
