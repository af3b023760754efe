// Stand-in for the location SDK's shared orientation-sensor hub (a device, not rebuilt): it keeps the
// registered listeners; no sensor readings are produced here.
package com.sankuai.meituan.location.core.sensor;

import android.hardware.SensorEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class OrientalSensorManager {
    private static final OrientalSensorManager INSTANCE = new OrientalSensorManager();
    private final CopyOnWriteArrayList<MtSensorEventListener> listeners = new CopyOnWriteArrayList<>();

    /** A sensor listener that also names the sensor state it wants. */
    public interface MtSensorEventListener extends SensorEventListener {
        int getState();
    }

    private OrientalSensorManager() {
    }

    public static OrientalSensorManager getInstance() {
        return INSTANCE;
    }

    public void registerSensorEventListener(MtSensorEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterSensorEventListener(MtSensorEventListener listener) {
        listeners.remove(listener);
    }
}
