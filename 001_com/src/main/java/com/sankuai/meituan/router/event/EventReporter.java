/*
 * Records route jumps and hands finished LogEvent objects to a log sink. recordRoute builds a
 * LogEvent either straight from the intents or, when a RouteConfig is given, from a RouteTrace
 * whose config details become JSON in downgrade. reportEvent then either queues the event with
 * LogCollector under "log_event", where the listener registered in the constructor picks it up,
 * or, when the final target is ArbiterLoadingActivity, puts it on the intent so that
 * recordRouteResult can complete and dispatch it later. A single instance is created lazily on the
 * first getInstance call.
 */
package com.sankuai.meituan.router.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.meituan.arbiter.hook.DebugLogUtil;
import com.sankuai.meituan.arbiter.hook.LogCollector;
import com.sankuai.meituan.router.ArbiterLoadingActivity;
import com.sankuai.meituan.router.IntentUtils;
import com.sankuai.meituan.router.config.RouteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志收集类
 */
public class EventReporter {

    static {
        com.meituan.android.paladin.b.c(7156148303585497137L);
    }

    private LogSink logSink;
    private Gson gson;
    private RouteListener routeListener;

    //日志开关
    private boolean enabled = true;

    /**
     * 注册log
     */
    private EventReporter() {
        gson = new Gson();
        // This listener is registered only once, because the singleton constructor runs only once.
        // It completes events that reportEvent queued under "log_event". An "error" entry turns
        // the event into a failure: routeResult becomes 0 and the error code 1, and the error text
        // is appended to any existing reason. Entries that are missing or are not a LogEvent are
        // not dispatched.
        LogCollector.instance().setLogListener(new LogCollector.LogListener() {
            @Override
            public void onExecStartActivityFinish(Map<String, Object> map) {
                if (map != null && map.size() != 0) {
                    Object logObj = map.get("log_event");
                    Object reason = map.get("error");
                    if (logObj instanceof LogEvent) {
                        LogEvent logEvent = (LogEvent) logObj;
                        if (reason != null){
                            logEvent.routeResult = 0;
                            logEvent.addErrorReason(1, reason.toString());
                        }
                        dispatchEvent(logEvent);
                    }
                }
            }
        });
    }

    public static EventReporter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder class, and so the instance, on the first getInstance call,
     * and class initialization is thread-safe.
     */
    private static class SingletonHolder {
        private static final EventReporter instance = new EventReporter();
    }

    /**
     * dataFrom is 1 for an online config and 0 otherwise. When config.activity is null, the src
     * and target fields stay null.
     */
    private RouteTrace buildRouteInfo(Context srcContext, Context originContext, Intent finalIntent, RouteConfig config){
        RouteTrace info = new RouteTrace();
        info.dataFrom = config.isFromOnline ? 1 : 0;
        info.originActivity = IntentUtils.getActivityName(originContext);
        info.originUri = IntentUtils.getContextUri(originContext);
        info.targetFinalActivity = IntentUtils.resolveActivityName(srcContext, finalIntent, true);
        info.targetFinalUri = IntentUtils.getIntentUri(finalIntent);
        if (config.activity != null) {
            info.srcUri = config.activity.srcUri;
            info.srcActivity = config.activity.src;
            info.targetUri = resolveTargetUri(config.activity);
            info.targetActivity = config.activity.targetActivity;
        }
        info.params = config.params;
        return info;
    }

    private String resolveTargetUri(RouteConfig.Config_Activity activityConfig) {

        //按 target 动态合并 uri
        Uri rawUri = TextUtils.isEmpty(activityConfig.targetUri) ? null : Uri.parse(activityConfig.targetUri);
        Uri target = TextUtils.isEmpty(activityConfig.target) ? null : Uri.parse(activityConfig.target);
        Uri targetUri = target != null ? RouteConfig.mergeUri(activityConfig.target, rawUri, target) : null;
        return targetUri != null ? targetUri.toString() : activityConfig.targetUri;
    }

    /**
     * 输出调试日志并交给日志接收方
     */
    private void dispatchEvent(LogEvent event){
        // The debug output is written even when no sink is set.
        DebugLogUtil.log("event=", event);
        if (logSink != null) logSink.log(event);
    }

    /**
     * The success path needs no reason, a non-null intent, and a final activity or a final URI. A
     * jump to ArbiterLoadingActivity is not finished yet, so the event rides on the intent and
     * routeResult is left unset. Other successes are marked 1 and queued. Failures get routeResult
     * 0, with errorCode 2 when a reason is given or 3 when the target data is empty, and they are
     * queued as well.
     */
    private void reportEvent(@NonNull LogEvent event, Intent intent, String reason){
        if (TextUtils.isEmpty(reason) && intent != null && (!TextUtils.isEmpty(event.targetFinalActivity) || !TextUtils.isEmpty(event.targetFinalUri))){
            if (TextUtils.equals(ArbiterLoadingActivity.class.getName(), event.targetFinalActivity)){
                attachEventToIntent(intent, event);
            } else {
                event.routeResult = 1;
                LogCollector.instance().addLogForExecStartActivity("log_event", event);
            }
        } else {
            event.routeResult = 0;
            if (!TextUtils.isEmpty(reason)){
                event.errorCode = 2;
                event.routeReason = reason;
            } else {
                event.errorCode = 3;
                event.routeReason = "finalIntent, finalActivity, targetFinalUri is empty";
            }
            LogCollector.instance().addLogForExecStartActivity("log_event", event);
        }
    }

    /**
     * The config-side fields go into a map that Gson turns into the downgrade JSON. dataFrom is
     * stored as a string such as "1", and params is added only when it is non-empty.
     */
    private void reportRoute(RouteTrace info, Intent intent, String reason){
        if (info == null) return;
        LogEvent event = new LogEvent();
        event.originActivity = info.originActivity;
        event.originUri = info.originUri;
        event.targetSrcActivity = info.srcActivity;
        event.targetSrcUri = info.srcUri;
        event.targetFinalActivity = info.targetFinalActivity;
        event.targetFinalUri = info.targetFinalUri;

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("srcActivity", info.srcActivity);
        eventData.put("srcUri", info.srcUri);
        eventData.put("targetActivity", info.targetActivity);
        eventData.put("targetUri", info.targetUri);
        eventData.put("dataFrom", info.dataFrom + "");
        if (info.params != null && info.params.size() > 0) {
            eventData.put("params", info.params);
        }
        event.downgrade = gson.toJson(eventData);
        reportEvent(event, intent, reason);
    }

    /**
     * Used when there is no RouteConfig. Source fields come from the original intent and final
     * fields from the final intent, and downgrade stays null.
     */
    private void reportDirect(Context srcContext, Context originContext, Intent originIntent, Intent finalIntent, String reason){
        LogEvent event = new LogEvent();
        event.originActivity = IntentUtils.getActivityName(originContext);
        event.originUri = IntentUtils.getContextUri(originContext);
        event.targetSrcActivity = IntentUtils.resolveActivityName(srcContext, originIntent, false);
        event.targetSrcUri = IntentUtils.getIntentUri(originIntent);
        event.targetFinalActivity = IntentUtils.resolveActivityName(srcContext, finalIntent, true);
        event.targetFinalUri = IntentUtils.getIntentUri(finalIntent);
        reportEvent(event, finalIntent, reason);
    }

    /**
     * Setting the extras class loader lets recordRouteResult rebuild the LogEvent Parcelable when
     * it reads it back.
     */
    private synchronized void attachEventToIntent(Intent intent, LogEvent event) {
        if (intent != null) {
            intent.setExtrasClassLoader(LogEvent.class.getClassLoader());
            intent.putExtra("log_event", event);
        }
    }

    public void recordRoute(Context srcContext, Context originContext, Intent originIntent, Intent finalIntent, RouteConfig config, String reason) {
        if (!enabled) return;

        if (config == null){
            reportDirect(srcContext, originContext, originIntent, finalIntent, reason);
        } else {
            RouteTrace routeTrace = buildRouteInfo(srcContext, originContext, finalIntent, config);
            if (routeListener != null) {
                routeListener.onRouteRecorded(routeTrace);
            }
            reportRoute(routeTrace, finalIntent, reason);
        }
    }

    /**
     * Completes an event that attachEventToIntent stored in the intent. Without the intent or the
     * extra, nothing is dispatched.
     */
    public void recordRouteResult(Intent finalIntent, int routeResult, int errorCode, String reason) {
        if (!enabled) return;
        if(finalIntent != null) {
            LogEvent event = finalIntent.getParcelableExtra("log_event");
            if (event == null) return;
            event.routeResult = routeResult;
            event.addErrorReason(errorCode, reason);
            dispatchEvent(event);
        }
    }
}
