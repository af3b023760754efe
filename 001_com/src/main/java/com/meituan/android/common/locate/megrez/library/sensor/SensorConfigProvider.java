package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.model.SensorConfig;

/**
 * Sensor settings of the inertial engine: the sampling interval the engine registers its sensors
 * with, how many samples the consumer gathers before it sends them to the engine in one batch,
 * and the config of each sensor registered so far, by sensor type.
 */
public class SensorConfigProvider {

    /** Microseconds between samples: 50 a second. */
    public static final int SENSOR_INTERVAL_US = 20000;

    private static final int NATIVE_REPORT_SIZE = 200;

    private static final SparseArray<SensorConfig> sensorConfigs = new SparseArray<>();

    public static int getNativeReportSize() {
        return NATIVE_REPORT_SIZE;
    }

    public static synchronized void onSensorRegistered(Sensor sensor, boolean isReportNative) {
        sensorConfigs.put(sensor.getType(), new SensorConfig(SENSOR_INTERVAL_US, sensor, isReportNative));
    }

    public static synchronized SparseArray<SensorConfig> getSensorConfigs() {
        return sensorConfigs.clone();
    }
}
