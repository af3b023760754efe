/*
 * Times the launch through one speedmeter.b instance, which startSpeedMeter creates from the
 * activity and the process start time. markSpeedEvent logs named events and passes them to that
 * instance. reportSpeedMeter marks T3End and submits launch attributes on a Jarvis executor
 * thread. finishSpeedMeter ends the meter, and reportSpeedMeter calls it itself once 30 seconds
 * have passed since process start; after that no report is sent.
 */
package com.rentenia.android.launch.statistics;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.android.jarvis.Jarvis;

import org.json.JSONObject;

public class LaunchSpeedMeter {

    static {
        b.c(7714621375177562523L);
    }

    private static boolean reported = false;
    private static long startupWindow = 30000;
    private static int launchType = 0;
    private static long processStartTime = 0L;
    static volatile boolean finished;
    private static com.meituan.metrics.speedmeter.b speedMeter;

    /**
     * Same rule as in LaunchMetrics, but with a 30000 ms window.
     */
    private static boolean isWithinStartupWindow() {
        return SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis() <= startupWindow;
    }

    public static void finishSpeedMeter() {
        finished = true;
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        com.meituan.metrics.speedmeter.b meter = speedMeter;
        if (meter != null) {
            meter.n();
        }
    }

    public static void startSpeedMeter(FragmentActivity fragmentActivity) {
        // processStartTime is the same in both branches. Only launchType differs: 1 when the
        // launch is not cold and 2 when it is cold.
        if (!LaunchState.isColdLaunch()) {
            processStartTime = TimeUtil.processStartElapsedTimeMillis();
            launchType = 1;
        } else {
            processStartTime = TimeUtil.processStartElapsedTimeMillis();
            launchType = 2;
        }
        speedMeter = com.meituan.metrics.speedmeter.b.l(fragmentActivity, processStartTime);
    }

    public static void markSpeedEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        LaunchLogger.writeLog(event);
        com.meituan.metrics.speedmeter.b meter = speedMeter;
        if (meter != null) {
            meter.o(event);
        }
    }

    public static void reportSpeedMeter() {
        // Nothing happens before startSpeedMeter has run, and after the first report attempt,
        // reported blocks any further ones.
        if (speedMeter == null || reported) {
            return;
        }
        try {
            reported = true;
            if (!isWithinStartupWindow()) {
                finishSpeedMeter();
            }
            if (finished) {
                return;
            }
            markSpeedEvent("T3End");
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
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
                    // Unlike in LaunchMetrics, the launch type here is only cold or other.
                    customs.put("launch_type", LaunchState.isColdLaunch() ? "cold" : "other");
                    customs.put("advert", LaunchMetrics.isAdvertShown() ? 1 : 0);
                    customs.put("home", LaunchState.getHome());
                    customs.put("container", LaunchState.getContainer());
                    customs.put("lowpower_enabled", LaunchState.getLowPowerEnabled());
                    speedMeter.r(customs, customJson);
                }
            });
        } catch (Exception ex) {
            // ignore any exception
        }
    }
}
