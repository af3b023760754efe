/*
 * Handles the klReportMetrics call. It checks the parameter, notifies ReportMetricsDispatcher
 * listeners before and after, and routes on type to one of three handlers. Launch events drive the
 * process-wide LaunchMetrics and LaunchSpeedMeter. Page events keep one tracker per Activity, and
 * custom events keep one tracker per taskId. Page and custom trackers follow init, then marks,
 * then report or disable, and leave their map on report or disable.
 */
package com.rentenia.android.extendapi.klmetrics;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.msi.lifecycle.MsiLifecycleListener;
import com.rentenia.android.launch.statistics.LaunchMetrics;
import com.rentenia.android.launch.statistics.LaunchSpeedMeter;
import com.rentenia.android.launch.statistics.LaunchState;
import com.rentenia.android.logger.KLLogger;
import com.meituan.metrics.speedmeter.b;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.msi.api.extension.kl.report.IReport;
import com.meituan.msi.api.extension.kl.report.KlReportMetricsParam;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.bean.ApiContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KlReportMetricsImpl extends IReport implements MsiLifecycleListener {
    /**
     * 用来标识是否进行过上报, 1: T2End, 16: T3End
     */
    private static int reportFlags = 0;
    /**
     * Per-instance, keyed by the calling Activity. It is created lazily in handlePageReport and
     * set back to null in onDestroy, so the next page call recreates it.
     */
    private ConcurrentHashMap<Activity, b> activityMetricsMap;
    /**
     * Static, so custom tasks are shared by all instances and outlive onDestroy. Keying by taskId
     * allows one running task per id.
     */
    private static ConcurrentHashMap<String, b> customMetricsMap;

    static {
        com.meituan.android.paladin.b.c(-3199849865087280655L);
    }

    /**
     * Failures answer with onFail and a code: 1001 for a missing param or event or an unknown
     * type, 1004 for any exception thrown while routing or inside a listener.
     */
    @Override
    public void reportMetrics(ApiContext request, KlReportMetricsParam param, ApiCallback<EmptyResponse> callback) {
        try {
            if (param == null || TextUtils.isEmpty(param.event)) {
                KLLogger.getInstance().logError(null, "LaunchTimeReportMetricsApi params invalid");
                callback.onFail(1001, "launchTime params is illegal");
                return;
            }
            // A missing type defaults to launch, so a call with only event "T2End" goes to
            // handleLaunchReport. The taskId default is used only for the log line.
            String type = !TextUtils.isEmpty(param.type) ? param.type : "launch";
            String taskId = !TextUtils.isEmpty(param.taskId) ? param.taskId : "";
            KLLogger.getInstance().logDebug("msi klReportMetrics 埋点上报：type:{0},event:{1},taskId:{2}", type, param.event, taskId);
            // Listeners run before the handler, so one that throws aborts the report with 1004 and
            // skips notifyAfterReport.
            ReportMetricsDispatcher.getInstance().notifyBeforeReport(param);

            switch (type) {
                case "launch":
                    handleLaunchReport(param, callback);
                    break;
                case "page":
                    handlePageReport(request, param, callback);
                    break;
                case "custom":
                    handleCustomReport(param, callback);
                    break;
                default:
                    callback.onFail(1001, "not support type");
            }
            // Runs even when the handler answered onFail, for example for an unsupported type.
            ReportMetricsDispatcher.getInstance().notifyAfterReport(param);
        } catch (Exception e) {
            KLLogger.getInstance().logError(e, "LaunchTimeReportMetricsApi onInvoke() error, {0}", e);
            callback.onFail(1004, "onInvoke error " + e.getMessage());
        }
    }

    private void handleLaunchReport(KlReportMetricsParam param, ApiCallback<EmptyResponse> callback) {
        // Bit 0b1 marks T2End and bit 0b10000 marks T3End. The flags are static, so each is
        // reported at most once per process. A repeated T2End or T3End falls through to
        // markEvent below.
        if ("T2End".equalsIgnoreCase(param.event) && (reportFlags & 0b1) != 0b1) {
            // The flag is set before reporting, so a later T2End cannot report twice even if
            // reportHomeInfo throws.
            reportFlags |= 0b1;
            //上报首页启动信息
            reportHomeInfo(param);
            LaunchMetrics.reportLaunch();
            callback.onSuccess(EmptyResponse.INSTANCE);
        } else if ("T3End".equalsIgnoreCase(param.event) && (reportFlags & 0b10000) != 0b10000) {
            reportFlags |= 0b10000;
            //上报首页启动信息
            reportHomeInfo(param);
            LaunchSpeedMeter.reportSpeedMeter();
            callback.onSuccess(EmptyResponse.INSTANCE);
        } else if ("disable".equalsIgnoreCase(param.event)) {
            //关闭 停止计算启动速度
            LaunchSpeedMeter.finishSpeedMeter();
            // Stops both launch meters but leaves reportFlags unchanged, so a later T2End still
            // reports if its bit is clear.
            LaunchMetrics.stopMetrics();
            callback.onSuccess(EmptyResponse.INSTANCE);
        } else if (!TextUtils.isEmpty(param.event)) {
            LaunchMetrics.markEvent(param.event);
            callback.onSuccess(EmptyResponse.INSTANCE);
        } else {
            callback.onFail(1002, "already report");
        }
    }

    /**
     * Init with no tracker stores the object from b.j. Later events on that taskId go to it, and
     * report or disable remove it so the taskId can be initialised again. Codes: 1001 for an empty
     * taskId, 1002 for init while running, 1003 for any other event before init.
     */
    private void handleCustomReport(KlReportMetricsParam param, ApiCallback<EmptyResponse> callback) {
        if (customMetricsMap == null) {
            customMetricsMap = new ConcurrentHashMap<>(4);
        }
        if (TextUtils.isEmpty(param.taskId)) {
            callback.onFail(1001, "custom metricsTask's taskId is null");
            return;
        }
        b currentMetrics = customMetricsMap.get(param.taskId);
        if ("init".equalsIgnoreCase(param.event)) {
            if (currentMetrics != null) {
                callback.onFail(1002, "already has custom Metrics " + param.taskId + " is Running");
            } else {
                // A ts of zero or less means now. For example, ts 0 takes
                // TimeUtil.elapsedTimeMillis(), while ts 1500 is used as given.
                long ts = param.ts <= 0 ? TimeUtil.elapsedTimeMillis() : param.ts;
                currentMetrics = b.j(param.taskId, ts);
                customMetricsMap.put(param.taskId, currentMetrics);
                callback.onSuccess(EmptyResponse.INSTANCE);
            }
        } else if (currentMetrics == null) {
            callback.onFail(1003, "custom metrics " + param.taskId + " do not started");
        } else {
            if ("disable".equalsIgnoreCase(param.event)) {
                currentMetrics.n();
                customMetricsMap.remove(param.taskId);
                callback.onSuccess(EmptyResponse.INSTANCE);
            } else if ("report".equalsIgnoreCase(param.event)) {
                reportWithExtras(currentMetrics, param);
                // Removal means further events on this taskId fail with 1003 until a new init.
                customMetricsMap.remove(param.taskId);
                callback.onSuccess(EmptyResponse.INSTANCE);
            } else {
                // A positive ts is passed to p with the event. Otherwise o gets only the event
                // name.
                if (param.ts > 0) {
                    currentMetrics.p(param.event, param.ts);
                } else {
                    currentMetrics.o(param.event);
                }
                callback.onSuccess(EmptyResponse.INSTANCE);
            }
        }
    }

    /**
     * Same sequence as handleCustomReport, but keyed by the Activity from the ApiContext, with
     * trackers created by b.l. Each screen has at most one page tracker.
     */
    private void handlePageReport(ApiContext request, KlReportMetricsParam param, ApiCallback<EmptyResponse> callback) {
        if (activityMetricsMap == null) {
            activityMetricsMap = new ConcurrentHashMap<>(4);
        }
        // The Activity is the map key, so a missing context or Activity fails with 1001 before any
        // lookup.
        if (request == null || request.getActivity() == null) {
            callback.onFail(1001, "current activity is null");
            return;
        }
        b currentMetrics = activityMetricsMap.get(request.getActivity());
        if ("init".equalsIgnoreCase(param.event)) {
            if (currentMetrics != null) {
                callback.onFail(1002, "already has current activity PageMetrics is Running");
            } else {
                long ts = param.ts <= 0 ? TimeUtil.elapsedTimeMillis() : param.ts;
                currentMetrics = b.l(request.getActivity(), ts);
                activityMetricsMap.put(request.getActivity(), currentMetrics);
                callback.onSuccess(EmptyResponse.INSTANCE);
            }
        } else if (currentMetrics == null) {
            callback.onFail(1003, "current activity PageMetrics do not started");
        } else {
            if ("disable".equalsIgnoreCase(param.event)) {
                currentMetrics.n();
                activityMetricsMap.remove(request.getActivity());
                callback.onSuccess(EmptyResponse.INSTANCE);
            } else if ("report".equalsIgnoreCase(param.event)) {
                reportWithExtras(currentMetrics, param);
                activityMetricsMap.remove(request.getActivity());
                callback.onSuccess(EmptyResponse.INSTANCE);
            } else {
                if (param.ts > 0) {
                    currentMetrics.p(param.event, param.ts);
                } else {
                    currentMetrics.o(param.event);
                }
                callback.onSuccess(EmptyResponse.INSTANCE);
            }
        }
    }

    /**
     * Reads tags only if it is itself a Map, and raw as its toString form. If extraParams is not a
     * Map, both stay null and are passed to r as they are.
     */
    private void reportWithExtras(b currentMetrics, KlReportMetricsParam param) {
        Map tags = null;
        String raw = null;
        if (param.extraParams != null && param.extraParams instanceof Map) {
            Map extraParams = (Map) param.extraParams;
            tags = extraParams.get("tags") instanceof Map ? (Map) extraParams.get("tags") : null;
            raw = extraParams.get("raw") != null ? extraParams.get("raw").toString() : null;
        }
        if (currentMetrics != null) {
            currentMetrics.r(tags, raw);
        }
    }

    /**
     * A null or missing value becomes empty and is skipped. For example, extraParams {homeType: 2}
     * sets the home to "2" and leaves the container unchanged.
     */
    private void reportHomeInfo(KlReportMetricsParam param) {
        String homeContainer = "";
        String homeType = "";
        if (param != null && param.extraParams != null && param.extraParams instanceof Map) {
            Map extraParams = (Map) param.extraParams;
            homeContainer = extraParams.get("homeContainer") == null ? "" : String.valueOf(extraParams.get("homeContainer"));
            homeType = extraParams.get("homeType") == null ? "" : String.valueOf(extraParams.get("homeType"));
        }

        if (!TextUtils.isEmpty(homeContainer)) LaunchState.setContainer(homeContainer);
        if (!TextUtils.isEmpty(homeType)) LaunchState.setHome(homeType);
    }


    /**
     * Resume, pause and start do no work. Only onDestroy touches tracker state.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Ends every open page tracker with n and discards the map. Custom trackers in the static map
     * are left as they are.
     */
    @Override
    public void onDestroy() {
        if (activityMetricsMap != null && !activityMetricsMap.isEmpty()) {
            for (b metrics : activityMetricsMap.values()) {
                if (metrics != null) {
                    metrics.n();
                }
            }
            activityMetricsMap.clear();
            activityMetricsMap = null;
        }
    }

    @Override
    public void onStart() {
    }


}
