package com.meituan.metrics;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.meituan.android.common.metricx.MetricX;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.listener.TrafficRecordListener;
import com.meituan.metrics.traffic.listener.TrafficSizeListener;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The metrics entry point: started once with the application context and the app's settings.
 */
public class Metrics {

    private static final Metrics INSTANCE = new Metrics();

    /** In a debug host, reports are also handed back to the event listeners with their tags. */
    public static boolean debug;

    /** Told of each metrics event made and reported: they write it to the debug log. */
    public interface EventListener {
        void onEventCreated(Object event);

        void onEventReported(Object event);
    }

    private static final EventListener EVENT_LOG = new EventListener() {
        @Override
        public void onEventCreated(Object event) {
            XLog.d("Metrics", "event created:", event);
        }

        @Override
        public void onEventReported(Object event) {
            XLog.d("Metrics", "event reported:", event);
        }
    };

    private volatile Context context;

    /** Launch steps by name, each with the elapsed time at which it was first recorded. */
    private final Map<String, Long> launchSteps = new LinkedHashMap<>();

    private volatile boolean launchStopped;

    /** The last launch report handed on, or null before one is made. */
    private volatile JSONObject launchReport;

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public static Metrics j() {
        return INSTANCE;
    }

    /** Starts metrics with the application context. */
    public synchronized void m(Context ctx, MetricsConfig config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        MetricsConfig.install(config);
    }

    /** Records a launch step once, at the current elapsed time; ignored after e() stopped launch. */
    public void x(String step) {
        synchronized (launchSteps) {
            if (launchStopped || step == null || launchSteps.containsKey(step)) {
                return;
            }
            launchSteps.put(step, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Reports the launch: the recorded steps with the given tags and custom JSON. Nothing is
     * reported after e() stopped launch.
     */
    public JSONObject A(Map<String, Object> tags, String custom) {
        JSONObject report = new JSONObject();
        try {
            synchronized (launchSteps) {
                if (launchStopped) {
                    return null;
                }
                report.put("steps", new JSONObject(new LinkedHashMap<String, Object>(launchSteps)));
            }
            report.put("tags", tags == null ? new JSONObject() : new JSONObject(tags));
            report.put("custom", custom == null ? new JSONObject() : new JSONObject(custom));
        } catch (Exception ex) {
            XLog.e("Metrics", "launch report error:", ex.getMessage());
            return null;
        }
        launchReport = report;
        XLog.i("Metrics", "launch report:", report);
        return report;
    }

    /** Stops launch recording: the steps are dropped and later steps and reports are ignored. */
    public void e() {
        synchronized (launchSteps) {
            launchStopped = true;
            launchSteps.clear();
        }
    }

    /** The last launch report, or null. */
    public JSONObject getLaunchReport() {
        return launchReport;
    }

    /** The application context, or null before m() has started metrics. */
    public Context getContext() {
        return context;
    }

    public Context g() {
        return context;
    }

    /** Tells the listener of each request made through a hooked OkHttp client. */
    public void addTrafficRecordListener(TrafficRecordListener listener) {
        OkHttpTrafficHook.addListener(listener);
    }

    /** Tells the traffic listeners of a record that was made outside the hooked clients. */
    public void addTrafficRecord(TrafficRecord record) {
        OkHttpTrafficHook.notifyListeners(record);
    }

    /**
     * The last exit of the process with this pid, as the system recorded it, when that exit
     * happened in the foreground (or, with foreground false, in the background); else null. Exit
     * records exist from Android 11 on.
     */
    public b i(int pid, String processName, boolean foreground) {
        Context ctx = context;
        if (ctx == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationExitInfo> exits = am.getHistoricalProcessExitReasons(ctx.getPackageName(), pid, 1);
        if (exits == null || exits.isEmpty()) {
            return null;
        }
        ApplicationExitInfo exit = exits.get(0);
        if (processName != null && !processName.isEmpty() && !processName.equals(exit.getProcessName())) {
            return null;
        }
        boolean exitForeground = exit.getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        if (exitForeground != foreground) {
            return null;
        }
        b info = new b();
        info.a = exitReason(exit.getReason());
        info.d = exit.getTimestamp();
        info.e = exit.getDescription();
        return info;
    }

    private static String exitReason(int reason) {
        switch (reason) {
            case ApplicationExitInfo.REASON_EXIT_SELF: return "exit_self";
            case ApplicationExitInfo.REASON_SIGNALED: return "signaled";
            case ApplicationExitInfo.REASON_LOW_MEMORY: return "low_memory";
            case ApplicationExitInfo.REASON_CRASH: return "reason_crash";
            case ApplicationExitInfo.REASON_CRASH_NATIVE: return "crash_native";
            case ApplicationExitInfo.REASON_ANR: return "anr";
            case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE: return "initialization_failure";
            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE: return "excessive_resource_usage";
            case ApplicationExitInfo.REASON_USER_REQUESTED: return "user_requested";
            case ApplicationExitInfo.REASON_USER_STOPPED: return "user_stopped";
            case ApplicationExitInfo.REASON_DEPENDENCY_DIED: return "dependency_died";
            case ApplicationExitInfo.REASON_OTHER: return "other";
            default: return "unknown";
        }
    }

    /** Runs the task once exit records can be read: the system keeps them, so at once. */
    public void y(Runnable task) {
        task.run();
    }

    /** A process exit: its reason, last page, guid, time (ms) and the system's description. */
    public static class b {
        public String a;
        public String b;
        public String c;
        public long d;
        public String e;
    }

    /** The app environment holder that reports read, or null before the app gave its environment. */
    public static h h() {
        MetricX.AppEnvironment environment =
                MetricX.getInstance().getAppEnvironment();
        return environment == null ? null : new h(environment);
    }

    /** Tells the listener of each request's sizes made through a hooked OkHttp client. */
    public void addTrafficSizeListener(TrafficSizeListener listener) {
        OkHttpTrafficHook.addSizeListener(listener);
    }

    /** Switches metrics off (false): launch recording stops as with e(). */
    public void B(boolean enabled) {
        if (!enabled) {
            e();
        }
    }

    public EventListener getEventListener() {
        return EVENT_LOG;
    }

    public EventListener getEventReporter() {
        return EVENT_LOG;
    }
}
