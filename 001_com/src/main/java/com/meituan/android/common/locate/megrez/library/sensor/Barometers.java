package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Keeps the altitude of the last barometer reading. The sensor consumer hands every sensor event
 * to its listener; only pressure events change the altitude, which stays -1000 (invalid) until
 * the first one arrives.
 */
public class Barometers {

    private static volatile float altitude = -1000.0F;

    private static final SensorEventListener LISTENER = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor != null && event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static SensorEventListener getSensorEventListener() {
        return LISTENER;
    }

    public static float getAltitude() {
        return altitude;
    }
}
