/*
 * Measures native response delays. A start callback records a pending event keyed by a hash of its
 * start time and arms a delayed timeout message. The matching end callback cancels that message
 * and reports the elapsed uptime. If no end arrives within timeoutMs, the handler reports the
 * event with responseTime set to timeoutMs. Both paths remove the event from pendingEvents first,
 * so each event is reported at most once. enterPage sets the page key, per-page flag and activity
 * that new events capture, and reports are posted to the handler thread before going out through
 * Babel.
 */
package com.meituan.metrics.laggy.respond;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.CatchException;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.metricx.helpers.ThreadManager;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.ParamsProvider;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.feedbackblock.FeedbackBlockRfMonitor;
import com.meituan.metrics.laggy.respond.model.ResponseEvent;
import com.meituan.metrics.sampler.NativeResponseListener;
import com.meituan.metrics.sampler.SamplerManager;
import com.meituan.metrics.util.MetricsUtils;
import com.meituan.metrics.view.event.TouchEvent;
import com.meituan.metrics.view.event.TouchEventManager;
import com.meituan.metrics.view.event.TouchEventProvider;
import com.meituan.metrics.window.callback.WindowCallbackManager;
import com.meituan.metrics.window.callback.WindowTouchListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 响应耗时监控类
 * <p>
 * 1. 监听 NativeResponseListener 获取 Response 事件之后上报
 * 2. 在 Response 开始之后，发一个定时消息，如果超过一定时间，上报一个 Response 超时事件
 */
public final class ResponseDelayMonitor extends ResponseMonitorBase implements NativeResponseListener {
    /**
     * Eager singleton; building it registers it with SamplerManager for native response callbacks.
     */
    public static final ResponseDelayMonitor INSTANCE = new ResponseDelayMonitor();
    public static String TAG = "RCF_R";
    /**
     * Global switch and timeout, both written by setConfig(). enabled gates onActivityEnter and
     * isEnabled(); timeoutMs is both the message delay and the value reported on timeout.
     */
    public static boolean enabled = false;
    public static int timeoutMs = 3000;

    public WeakReference<Activity> activityRef;
    public WeakReference<Object> viewRef;
    /**
     * Per-page switch, set by enterPage or by the first touch. While it is false,
     * onNativeResponseStart ignores events.
     */
    public boolean pageEnabled;

    public String pageKey = "";
    /**
     * Keyed by toResponseHash(startTime). The same int is the timeout Message.what, which ties
     * each pending event to its timer.
     */
    public Map<Integer, ResponseEvent> pendingEvents = new ConcurrentHashMap<>();
    public Map<Integer, Object> pendingBizEvents = new ConcurrentHashMap<>();
    public Map<Integer, Object> pendingExtras = new ConcurrentHashMap<>();

    public Handler timeoutHandler;
    public CatchException exceptionLogger;
    /**
     * Read once at construction; when false, costMs is neither fetched on response end nor added
     * to report details.
     */
    public boolean recordCost;

    public ResponseDelayMonitor() {
        // Timeout messages and posted reports all run on ThreadManager's looper, not on the
        // caller's thread.
        timeoutHandler = new ResponseTimeoutHandler(ThreadManager.getInstance().getLooper());
        exceptionLogger = new CatchException("ResponseDelayMonitor", 1, 60000L);
        recordCost = MetricsConfig.getInstance().isResponseCostEnabled();
        SamplerManager.getInstance().addNativeResponseListener(this);
    }

    public static void setConfig(boolean enableFlag, int timeout) {
        enabled = enableFlag;
        timeoutMs = timeout;
    }

    /**
     * Drops the still-queued timeout for this key so it cannot fire after the response ended; does
     * nothing if the timeout already ran.
     */
    private void removeTimeoutMessage(int startTimeHash) {
        XLog.d(TAG, "removeTimeoutMsg startTimeHash:", startTimeHash);
        timeoutHandler.removeMessages(startTimeHash);
    }

    /**
     * Reports a derived biz-page event when toBizPageEvent returns one, then reports the original
     * with its nickname prefixed "origin_page_", so both are sent. The prefix changes the passed
     * event itself.
     */
    private void reportBizPageEvent(final Activity activity, ResponseEvent event) {
        XLog.d(TAG, "--reportBizPageResponseEvent: activity=", activity, " ResponseEvent=", event);
        ResponseEvent bizPageEvent = event.toBizPageEvent(activity);
        XLog.d(TAG, "--reportBizPageResponseEvent: bizPageEvent=", bizPageEvent);
        if (bizPageEvent != null) {
            reportResponse(bizPageEvent);
        }
        event.pageNickname = "origin_page_" + event.pageNickname;
        reportResponse(event);
    }

    private void scheduleReport(final ResponseEvent event) {
        if (event == null) {
            return;
        }
        if (!event.isValid()) {
            return;
        }
        if (MetricsUtils.isFeedbackBlockSample()) {
            WeakReference<Activity> eventActivityRef = event.activityRef;
            FeedbackBlockRfMonitor.getInstance().updateMaxRValue(
                    eventActivityRef != null ? eventActivityRef.get() : null, event.responseTime);
        }
        // Non-custom events are reported only if config enables response reporting for their
        // pageName; custom events are reported unless triggerMetrics is 2.
        boolean reportFlag = (!event.customEvent && MetricsConfig.getInstance().isResponseReportEnabled(event.pageName))
                || (event.customEvent && event.triggerMetrics != 2);
        if (reportFlag) {
            // Reporting runs on the timeout handler's looper, off the caller's thread. The page key
            // is the event's own, taken when the response started.
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    WeakReference<Activity> eventActivityRef = event.activityRef;
                    Activity activity = eventActivityRef != null ? eventActivityRef.get() : null;
                    boolean isBizPageEvent = MetricsUtils.isBizPage(activity, event.pageName, "response");
                    if (isBizPageEvent) {
                        reportBizPageEvent(activity, event);
                    } else {
                        reportResponse(event);
                    }
                }
            });
        }
    }

    private void reportResponse(ResponseEvent event) {
        XLog.d(TAG, "report R event", event);
        Metrics.getInstance().getEventListener().onEventCreated(event);

        Map<String, Object> details = new HashMap<>();
        Map<String, Object> tags = null;

        // Tags start as a copy of event.tags, so the puts below leave the event's own map
        // unchanged. If the copy throws, it is logged and an empty map is used.
        try {
            if (event.tags == null) {
                tags = new HashMap<>();
            } else {
                tags = new HashMap<>(event.tags);
            }
        } catch (Throwable throwable) {
            reportException(throwable, event);
        }

        if (tags == null) {
            tags = new HashMap<>();
        }

        tags.put("techStack", event.techStack);
        tags.put("pageName", event.pageName);
        tags.put("gatherSource", event.gatherSource);
        tags.put("pageBundle", event.pageBundle);
        tags.put("pageNickname", event.pageNickname);
        tags.put("renderType", event.renderType);
        tags.put("triggerMetrics", event.triggerMetrics);

        if (recordCost) {
            details.put("costMs", event.costMs);
        }

        try {
            // Activity tags come from the monitor's current page (activityRef), which can differ
            // from the event's activity if the page changed before reporting. Each putAll can
            // overwrite earlier keys, including the fixed ones above. A throw here is logged, and
            // reporting continues with whatever was gathered.
            Activity activity = activityRef != null ? activityRef.get() : null;

            Map<String, Object> extraMap = MetricsUtils.getActivityTags(activity);
            if (extraMap != null) {
                tags.putAll(extraMap);
            }

            extraMap = MetricsUtils.getPageTags(activity, event.pageNickname, event.techStack);
            if (extraMap != null) {
                tags.putAll(extraMap);
            }

            extraMap = MetricsUtils.getExtraTags(event.extraInfo);
            if (extraMap != null) {
                tags.putAll(extraMap);
            }

            if (MetricsConfig.getInstance().isBizModuleEnabled(event.pageNickname)) {
                tags.put("biz_module", TouchEventManager.getInstance().getBizModule());
            }

            JSONObject touchInfo = TouchEventManager.getInstance().getTouchInfo();
            if (touchInfo != null && touchInfo.length() > 0) {
                tags.put("touchInfo", touchInfo);
                TouchEvent touchEvent = TouchEventProvider.getInstance().getLastTouchEvent();
                if (touchEvent != null) {
                    tags.put("touchType", touchEvent.moved ? "move" : "click");
                }
            }
            tags.put("$sr", event.sr);

            if ("knb".equals(event.techStack) && event.knbTags != null) {
                tags.putAll(event.knbTags);
            }
        } catch (Throwable throwable) {
            reportException(throwable, event);
        }

        // The response time is the log value; tags go as optional fields and details as JSON.
        Log.Builder logBuilder = new Log.Builder("")
                .value(event.responseTime)
                .tag("metricx.response.duration")
                .reportChannel("m0")
                .lv4LocalStatus(true)
                ;
        logBuilder.optional(tags).details(MetricsUtils.mapToJson(details));
        XLog.d(TAG,
                "--summary {pageName=", event.pageName, ", pageNickname=", event.pageNickname, ", value=" + event.getValue(), "costMs=", event.costMs, "}");
        XLog.d(TAG, "report R tags", tags);
        Babel.log(logBuilder.build());

        // In debug mode the final tags and details are written back onto the event for the
        // listener and reporter.
        if (Metrics.debug) {
            event.tags = tags;
            event.details = details;
            Metrics.getInstance().getEventListener().onEventReported(event);
            Metrics.getInstance().getEventReporter().onEventReported(event);
        }
    }

    /**
     * 【特殊】响应超时
     */
    private void reportTimeout(int startTimeHash) {
        XLog.d(TAG, "reportResponseTimeout: startTimeHash=", startTimeHash);
        // Removing first means a late end callback finds nothing and returns, so the event is
        // reported once, as a timeout.
        ResponseEvent event = pendingEvents.remove(startTimeHash);
        if (event == null) {
            return;
        }
        // Reported with responseTime equal to timeoutMs (3000 by default) rather than the real
        // duration, which is still unknown.
        event.responseTime = timeoutMs;
        // 处理超时上报
        scheduleReport(event);
    }

    private void sendTimeoutMessage(int what) {
        // Message.obtain(handler) targets the timeout handler, so handleMessage receives what
        // equal to the response hash after timeoutMs.
        Message msg = Message.obtain(timeoutHandler);
        msg.what = what;
        XLog.d(TAG, "sendTimeoutMsg");
        timeoutHandler.sendMessageDelayed(msg, timeoutMs);
    }

    /* ========================= 内部处理方法 ========================= */


    private void attachResponseTags(ResponseEvent event) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        Map<String, Object> headerTags =
                MetricsUtils.getCommonTags(activity, getPageObject(), "response");
        // The event keeps whatever tags it had when the common tags are null or empty.
        if (headerTags != null && headerTags.size() > 0) {
            event.tags = headerTags;
        }
    }

    /* ========================= 方法重写 ========================= */

    @Override
    public void onActivityEnter(Activity activity, int activityHash) {
        if (!enabled) {
            return;
        }
        enterPage(activity);
    }

    @Override
    public void onNativeResponseEnd(int activityHash, long startTime) {
        XLog.d(TAG, "onNativeResponseEnd: activityHash=", activityHash, " startTime=", startTime);
        // Uses the same hash as the start, so the end must carry the identical startTime to match
        // its event.
        int startTimeHash = toResponseHash(startTime, 6);
        removeTimeoutMessage(startTimeHash);
        ResponseEvent event = pendingEvents.remove(startTimeHash);
        // No event means it already timed out, the cache was cleared on background, or the start
        // was skipped because the page was disabled.
        if (event == null) {
            return;
        }

        // startTime must be on the SystemClock.uptimeMillis() clock for this difference to be a
        // duration; for example, start 10000 and end 10450 give 450 ms.
        long endTime = SystemClock.uptimeMillis();
        event.responseTime = endTime - event.startTime;

        if (recordCost) {
            long costMs = ResponseDelayManager.getInstance().getCurrentCostMs();
            event.costMs = costMs;
            XLog.d(TAG, "--onNativeResponseEnd: responseTime",
                    event.responseTime, " startTime=", event.startTime, " endTime=", endTime, " costMs=", costMs);
        }

        scheduleReport(event);
    }

    @Override
    public void onNativeResponseStart(int activityHash, long startTime) {
        XLog.d(TAG, "onNativeResponseStart", "activityHash:", activityHash, "startTime:", startTime, "currentPageEnable:", pageEnabled);
        if (!pageEnabled) {
            return;
        }

        int startTimeHash = toResponseHash(startTime, 6);
        // The event captures pageKey and the page's activity at start time, so later page changes
        // do not alter it.
        ResponseEvent event = new ResponseEvent(startTime,
                pageKey, "native", activityRef != null ? activityRef.get() : null, getPageObject(), "response", "native");
        attachResponseTags(event);
        pendingEvents.put(startTimeHash, event);
        sendTimeoutMessage(startTimeHash);
    }


    /* ========================= 对外接口 ========================= */

    public void enterPage(Activity activity) {
        XLog.d(TAG, "--enterPage: activity=", activity, " activityHash=",
                (activity != null ? activity.hashCode() : null));

        if (activity instanceof ParamsProvider) {
            TouchEventManager.getInstance().resetTouchInfo();
        }
        // activity must be non-null because its class is read here; the manager filters out null
        // before dispatch.
        pageKey = MetricsUtils.getPageKey(activity, activity.getClass().getName());
        // With no page key, the page stays disabled until a touch supplies one. The listener tests
        // the monitor-wide pageKey field, so it acts only while that field is empty.
        if (TextUtils.isEmpty(pageKey)) {
            pageEnabled = false;
            WindowCallbackManager.getInstance().addTouchListener(activity, new WindowTouchListener() {
                @Override
                public void onTouch(@Nullable Activity activity, MotionEvent event) {
                    if (TextUtils.isEmpty(pageKey)) {
                        pageKey = MetricsUtils.getTouchPageKey(activity, activity.getClass().getName());
                        pageEnabled = MetricsConfig.getInstance().isResponseMonitorEnabled(pageKey);
                        XLog.d(TAG, "ResponseDelayMonitor.dispatchTouchEvent", pageKey, pageEnabled);
                    }
                }
            });
        } else {
            pageEnabled = MetricsConfig.getInstance().isResponseMonitorEnabled(pageKey);
            XLog.d(TAG, "enterPage", pageKey, pageEnabled);
        }

        // Stored last, after pageKey and pageEnabled, and held weakly so the monitor does not keep
        // the activity reachable.
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Queued timeout messages are not removed; when they fire, reportTimeout finds no event and
     * returns.
     */
    public void clearCache() {
        pendingEvents.clear();
        pendingBizEvents.clear();
        pendingExtras.clear();
    }

    /**
     * Sends the throwable to the exception logger with the event's page, stack and timing fields
     * as context.
     */
    public void reportException(Throwable throwable, ResponseEvent event) {
        HashMap<String, String> defaultMap = new HashMap<>();
        defaultMap.put("pageName", event.pageName);
        defaultMap.put("techStack", event.techStack);
        defaultMap.put("responseTime", String.valueOf(event.responseTime));
        defaultMap.put("gatherSource", event.gatherSource);
        defaultMap.put("pageBundle", event.pageBundle);
        defaultMap.put("pageNickname", event.pageNickname);
        exceptionLogger.reportException(throwable, defaultMap);
    }

    /**
     * Static, so it holds no outer reference; it reaches the monitor through getInstance() and
     * treats msg.what as the response hash.
     */
    static class ResponseTimeoutHandler extends Handler {

        public ResponseTimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            XLog.d(TAG, "ResponseTimeoutHandler", msg.what);
            getInstance().reportTimeout(msg.what);
        }
    }

    /* ========================= 基础方法 ========================= */

    public static ResponseDelayMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when viewRef is unset or its referent was collected.
     */
    private Object getPageObject() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * Keeps the low 30 bits of startTime and adds 1024 << 6 = 65536, so keys stay positive ints
     * (at most 2^30 - 1 + 65536). For example, startTime 5000 gives 70536. Both callers pass bits
     * = 6, and start times that differ by a multiple of 2^30 share a key.
     */
    private int toResponseHash(long startTime, int bits) {
        return (int) (startTime & ((1 << 30) - 1)) + (1024 << bits);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
