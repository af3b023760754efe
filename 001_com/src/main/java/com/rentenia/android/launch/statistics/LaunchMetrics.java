/*
 * Records named launch milestones and sends one summary report per process. Each mark method logs
 * its event name through LaunchLogger and passes it to Metrics. reportLaunch marks T2End and then,
 * on a Jarvis executor thread, submits the launch type, advert flag and time, and the home,
 * container and low-power values from LaunchState. Reporting stops for good once stopMetrics runs.
 * That happens when LaunchStatisticsInitAdapter sees an unrelated activity, or when reportLaunch
 * finds the startup window has passed.
 */
package com.rentenia.android.launch.statistics;

import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Map;

import org.json.JSONObject;

public final class LaunchMetrics {

    private static boolean pendingFlag;

    private static boolean advertShown;

    /**
     * reportLaunch sets this before any other work, so only its first call does anything, even if
     * that call ends up stopping metrics.
     */
    private static volatile boolean reported = false;

    //上报容器启动广告时长
    private static volatile long advertTime = 0;
    private static long pendingDelay = 0;
    public static boolean debugLogging;
    /**
     * 启动监控有效期（毫秒）
     */
    private static long startupWindow = 15000;
    /**
     * Set only by stopMetrics; once true, reportLaunch returns without reporting.
     */
    static volatile boolean metricsStopped;

    private static void recordEvent(String event) {
        LaunchLogger.writeLog(event);
        Metrics.j().x(event);
    }

    static {
        b.c(3972753971954018881L);
    }

    private static boolean isWithinStartupWindow() {
        // The time since process start, in elapsed-realtime milliseconds, must not exceed
        // startupWindow. For example, 20000 ms after start is past 15000 and counts as outside.
        return SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis() <= startupWindow;
    }

    /**
     * 上报metrics系统
     */
    public static void reportLaunch() {
        if (reported) {
            return;
        }
        try {
            reported = true;
            if (!isWithinStartupWindow()) {
                stopMetrics();
            }
            if (metricsStopped) {
                return;
            }
            final boolean coldLaunch = LaunchState.isColdLaunch();
            final boolean hotLaunch = LaunchState.isHotLaunch();
            // Cold takes priority over hot; when LaunchState can decide neither, the type is
            // reported as unknown.
            final String type = coldLaunch ? "cold" : hotLaunch ? "hot" : "unknown";
            markT2End();
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // advertTime is read when the task runs, not when reportLaunch is called, so a
                    // later setAdvertTime still reaches the report. A JSON failure leaves
                    // customJson null.
                    JSONObject jsonObject = null;
                    String customJson = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("advert_time", LaunchMetrics.getAdvertTime());
                        customJson = jsonObject.toString();
                    } catch (Throwable e) {
                        // ignore any exception
                    }
                    ArrayMap<String, Object> customs = new ArrayMap<>(5);
                    customs.put("launch_type", type);
                    customs.put("advert", isAdvertShown() ? 1 : 0);
                    customs.put("home", LaunchState.getHome());
                    customs.put("container", LaunchState.getContainer());
                    customs.put("lowpower_enabled", LaunchState.getLowPowerEnabled());
                    logAttributes(customs);
                    Metrics.j().A(customs, customJson);
                }
            });
        } catch (Exception ex) {
            // ignore any exception
        }
    }

    /**
     * Prints each attribute under the tag Launch_<key>, but only when debugLogging is set; init
     * takes that flag from the build registry's debug value.
     */
    private static void logAttributes(ArrayMap<String, Object> customs) {
        if (debugLogging) {
            if (customs != null) {
                for (Map.Entry<String, Object> entry : customs.entrySet()) {
                    Log.i("Launch_" + entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
    }

    /**
     * Called from reportLaunch and from the lifecycle callback in LaunchStatisticsInitAdapter. It
     * also passes the stop on to Metrics.
     */
    public static void stopMetrics() {
        metricsStopped = true;
        Metrics.j().e();
    }

    public static boolean isAdvertShown() {
        return advertShown;
    }

    public static long getAdvertTime() {
        return advertTime;
    }

    public static void markAppAttachEnd() {
        recordEvent("app_attach_end");
    }

    public static void markAppAttachStart() {
        recordEvent("app_attach_start");
    }

    public static void markAppCreateEnd() {
        recordEvent("app_create_end");
    }

    public static void markAppCreateStart() {
        recordEvent("app_create_start");
    }

    public static void markEvent(String eventName) {
        recordEvent(eventName);
    }

    public static void markMainCreateEnd() {
        recordEvent("main_create_end");
    }

    public static void markMainCreateStart() {
        recordEvent("main_create_start");
    }

    public static void markMainResume() {
        recordEvent("main_resume");
    }

    public static void markMainWindowFocus() {
        recordEvent("main_window_focus");
    }

    public static void markSplashCreateEnd() {
        recordEvent("splash_create_end");
    }

    public static void markSplashCreateStart() {
        recordEvent("splash_create_start");
    }

    public static void markT1End() {
        recordEvent("T1End");
    }

    public static void markT2End() {
        recordEvent("T2End");
    }

    public static void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    public static void setAdvertShown(boolean shown) {
        advertShown = shown;
    }

    public static void setAdvertTime(long time) {
        advertTime = time;
    }
}
