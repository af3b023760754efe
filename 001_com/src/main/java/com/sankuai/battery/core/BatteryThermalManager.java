/*
 * Singleton that keeps a deduplicated list of thermal exception listeners and reports the device
 * thermal state. collectThermalData gives each listener the last temperature string and merges
 * their non-empty maps into one, logging and skipping any listener that throws so the rest still
 * contribute. getThermalState chooses between two BatteryUtils readings based on a config switch.
 */
package com.sankuai.battery.core;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.IBatteryThermalManager;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.ThermalExceptionListener;
import com.meituan.metrics.config.MetricsConfig;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatteryThermalManager implements IBatteryThermalManager {

    static {
        PaladinLoader.record(-572499799880029425L);
    }

    private final CopyOnWriteArrayList<ThermalExceptionListener> listeners = new CopyOnWriteArrayList<>();
    private static final BatteryThermalManager INSTANCE = new BatteryThermalManager();

    private BatteryThermalManager() {
    }

    @Override
    public void addThermalListener(ThermalExceptionListener listener) {
        // Null and already-registered listeners are ignored, so each listener is asked once per
        // collection.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public int getThermalState() {
        // With the thermal-level switch off the status reading is returned; otherwise the level
        // reading.
        if (!MetricsConfig.getInstance().isThermalLevelEnabled()) {
            return BatteryUtils.getThermalStatus(Metrics.getInstance().getContext());
        }
        return BatteryUtils.getThermalLevel(Metrics.getInstance().getContext());
    }

    public Map<String, Object> collectThermalData(String lastTemp) {
        Map<String, Object> result = new HashMap<>();
        for (ThermalExceptionListener listener : listeners) {
            try {
                Map<String, Object> data = listener.onThermalException(lastTemp);
                if (data != null && !data.isEmpty()) {
                    // Listeners run in registration order and putAll overwrites, so on a duplicate
                    // key the later listener wins; if two listeners both return key "a", the
                    // second one's value is kept.
                    result.putAll(data);
                }
            } catch (Exception e) {
                XLog.e("BatteryThermalManager", "notifyThermalException error:", e.getLocalizedMessage());
            }
        }
        // An empty map rather than null when no listener is registered or none returned data.
        return result;
    }

    public static BatteryThermalManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void removeThermalListener(ThermalExceptionListener listener) {
        // Null is ignored; removing an unregistered listener has no effect.
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
