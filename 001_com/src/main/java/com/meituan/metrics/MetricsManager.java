/*
 * Fans device thermal-status changes out to registered MetricsListeners through a single
 * PowerManager callback shared by all of them. The listener list and that callback are static
 * state, changed only inside the two synchronized methods. A registration that finds no callback
 * yet and a PowerManager available installs one. An unregistration that empties the list removes
 * it. Before Metrics is started, or below Android 10, nothing is installed.
 */
package com.meituan.metrics;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.meituan.crashreporter.ExceptionReporter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered listeners of the device's thermal state changes, read from PowerManager of
 * the context Metrics was started with.
 */
public class MetricsManager {

    private static final MetricsManager INSTANCE = new MetricsManager();
    private static final CopyOnWriteArrayList<MetricsListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The installed system callback, or null when none is registered; read and written only under
     * the class lock.
     */
    private static Object thermalCallback;

    public static MetricsManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Metrics.getInstance().getContext();
    }

    /** The PowerManager thermal status, or -1 when metrics is not started or the device has none. */
    public static int getThermalState() {
        PowerManager powerManager = powerManager();
        if (powerManager == null) {
            return -1;
        }
        return powerManager.getCurrentThermalStatus();
    }

    public static synchronized void registerListener(MetricsListener listener) {
        // Skipping duplicates keeps each listener to one onUpdate per status change.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        PowerManager powerManager = powerManager();
        if (thermalCallback == null && powerManager != null) {
            // The status goes out as its decimal text, so status 3 reaches listeners as "3".
            // Iterating the copy-on-write list lets a listener unregister during the loop without
            // an exception.
            PowerManager.OnThermalStatusChangedListener callback = status -> {
                for (MetricsListener each : listeners) {
                    each.onUpdate(String.valueOf(status));
                }
            };
            powerManager.addThermalStatusListener(callback);
            thermalCallback = callback;
        }
    }

    public static synchronized void unregisterListener(MetricsListener listener) {
        listeners.remove(listener);
        PowerManager powerManager = powerManager();
        if (listeners.isEmpty() && thermalCallback != null && powerManager != null) {
            powerManager.removeThermalStatusListener((PowerManager.OnThermalStatusChangedListener) thermalCallback);
            thermalCallback = null;
        }
    }

    private static PowerManager powerManager() {
        Context context = Metrics.getInstance().getContext();
        // Thermal status and its listeners exist only from API 29, so older devices get null here
        // and -1 from getThermalState.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /** Reports an exception the metrics code caught, at the given level, to the crash reporter. */
    public static void reportException(Throwable throwable, int level, String tag, boolean immediately) {
        ExceptionReporter.report(throwable, level, tag, immediately);
    }
}
