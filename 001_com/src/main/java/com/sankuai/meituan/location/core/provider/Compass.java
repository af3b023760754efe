/*
 * Turns the orientation sensors shared through OrientalSensorManager into headings; the listener
 * is registered on start and removed on stop. It keeps the latest accelerometer reading. On each
 * magnetometer reading it builds a rotation matrix, takes the azimuth and dispatches a heading
 * with the last reported accuracy and the current time.
 */
package com.sankuai.meituan.location.core.provider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.sankuai.meituan.location.core.sensor.OrientalSensorManager;

/**
 * The compass over the shared orientation sensors: each magnetometer reading, once an accelerometer
 * reading is known, gives a heading.
 */
public class Compass extends AbstractCompass {
    /**
     * Null until the first accelerometer reading, so magnetometer readings before it give no
     * heading.
     */
    private float[] accelVals;
    private int accuracy;
    /**
     * A 4x4 matrix, which getRotationMatrix accepts as well as 3x3. getOrientation fills azimuth,
     * pitch and roll in radians.
     */
    private final float[] rotationMatrix = new float[16];
    private final float[] orientationVals = new float[3];

    private final OrientalSensorManager.MtSensorEventListener sensorListener = new OrientalSensorManager.MtSensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelVals = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && accelVals != null
                    && SensorManager.getRotationMatrix(rotationMatrix, null, accelVals, event.values)) {
                SensorManager.getOrientation(rotationMatrix, orientationVals);
                CompassInfo info = new CompassInfo();
                // orientationVals[0] is the azimuth in radians, which BearingProvider's toAngle
                // and convertHeading2Bearing turn into the heading.
                info.heading = BearingProvider.convertHeading2Bearing(BearingProvider.toAngle(orientationVals[0]));
                info.accuracy = accuracy;
                info.time = System.currentTimeMillis();
                dispatch(info);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int newAccuracy) {
            // Stored and attached to every later heading until the sensor reports a new accuracy.
            accuracy = newAccuracy;
        }

        @Override
        public int getState() {
            return 17;
        }
    };

    @Override
    protected void onStart() {
        OrientalSensorManager.getInstance().registerSensorEventListener(sensorListener);
    }

    @Override
    protected void onStop() {
        OrientalSensorManager.getInstance().unregisterSensorEventListener(sensorListener);
    }
}
