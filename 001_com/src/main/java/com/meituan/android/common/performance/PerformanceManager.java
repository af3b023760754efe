package com.meituan.android.common.performance;

import android.content.Context;
import android.util.Log;

import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.customize.CustomizeStatisticsManager;
import com.meituan.snare.h;

import java.util.Map;

/**
 * Entry of the performance monitor: page loading times go to the loading-time statistics, custom
 * records to the customize statistics, and the monitor's own failures are logged rather than thrown.
 */
public class PerformanceManager {
    private static final String TAG = "PerformanceManager";
    private static volatile Context sContext;
    private static volatile boolean sDebug;
    private static volatile Environment sEnvironment;
    private static volatile h sStrategy;

    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        LoadingTimeStatisticsManager.getInstance().init();
        CustomizeStatisticsManager.getInstance().init();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The host's token and device id; none until the host hands one in. */
    public static Environment getEnvironment() {
        return sEnvironment;
    }

    /** The crash-protection strategy the host hands in; none until it does. */
    public static h getStrategy() {
        return sStrategy;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void enableDebug() {
        sDebug = true;
    }

    public static void disableDebug() {
        sDebug = false;
    }

    /** A failure inside the monitor: logged under its type, with the trace when debugging. */
    public static void storeCrash(Throwable e, String type, boolean isReport) {
        if (e == null) {
            return;
        }
        if (sDebug || isReport) {
            Log.e(TAG, type, e);
        } else {
            Log.w(TAG, type + ": " + e);
        }
    }

    public static void loadTimePerformanceStart(String key) {
        LoadingTimeStatisticsManager.getInstance().statisticsStart(key);
    }

    public static void loadTimePerformanceFlagGuiLoadTime(String key) {
        LoadingTimeStatisticsManager.getInstance().statisticsFlagGuiLoadTime(key);
    }

    public static void loadTimePerformanceFlagTotalLoadTime(String key) {
        LoadingTimeStatisticsManager.getInstance().statisticsFlagTotalLoadTime(key);
    }

    public static void loadTimePerformanceEnd(String key) {
        LoadingTimeStatisticsManager.getInstance().statisticsEnd(key);
    }

    public static void customizePerformancePost(String tag, Map<String, Object> metrics, Map<String, Object> tags) {
        CustomizeStatisticsManager.getInstance().post(tag, metrics, tags);
    }
}
