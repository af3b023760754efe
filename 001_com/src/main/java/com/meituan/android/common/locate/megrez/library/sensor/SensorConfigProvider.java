package com.meituan.android.common.locate.megrez.library.sensor;

/**
 * Sensor settings of the inertial engine: how many samples the consumer gathers before it sends
 * them to the engine in one batch.
 */
public class SensorConfigProvider {

    private static final int NATIVE_REPORT_SIZE = 200;

    public static int getNativeReportSize() {
        return NATIVE_REPORT_SIZE;
    }
}
