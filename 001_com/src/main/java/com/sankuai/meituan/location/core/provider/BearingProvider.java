/*
 * Keeps the latest accelerometer and magnetometer readings from an OrientalSensorManager listener
 * and turns them into a compass bearing in degrees. getCurrentBearing calls calculateMatrix, which
 * builds a rotation matrix from both readings and writes the azimuth into orientationVals. The
 * azimuth is then converted from radians to degrees and shifted into 0 to 360. onStart and onStop
 * register and unregister the listener, and getInstance serves one shared instance.
 */
package com.sankuai.meituan.location.core.provider;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.sensor.OrientalSensorManager;

public class BearingProvider {
    private static final String TAG = "GearsHeadingForceAppender ";

    static {
        PaladinLoader.register(-5665100604998476874L);
    }

    private BearingProvider() {
    }

    /**
     * Returns false without touching orientationVals when either reading is missing, when
     * getRotationMatrix reports failure or when it throws, so orientationVals then keeps its
     * previous values.
     */
    private boolean calculateMatrix() {
        boolean flag = false;
        if (accelVals == null || magVals == null) {
            return flag;
        }
        try {
            if (SensorManager.getRotationMatrix(rotationMatrix, null, accelVals, magVals)) {
                SensorManager.getOrientation(rotationMatrix, orientationVals);
                flag = true;
            }
        } catch (Exception e) {
            LocateLog.reportException(this.getClass().getName(), e);
        }
        return flag;
    }

    private float getCurrentBearing() {
        calculateMatrix();
        // Until a calculation succeeds, orientationVals holds zeros and the result is 0. Example:
        // an azimuth of -1.5708 rad gives -90 from toAngle, then a bearing of 270.
        if (orientationVals == null) {
            return 0.f;
        } else {
            return convertHeading2Bearing(toAngle(orientationVals[0]));
        }
    }


    public static synchronized BearingProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BearingProvider();
        }
        return INSTANCE;
    }

    private void onStart() {
        try {
            OrientalSensorManager.getInstance().registerSensorEventListener(mMtSensorEventListener);
        } catch (Throwable e) {
            LocateLog.reportException(this.getClass().getName(), e);
        }
    }

    private void onStop() {
        try {
            OrientalSensorManager.getInstance().unregisterSensorEventListener(mMtSensorEventListener);
        } catch (Throwable e) {
            LocateLog.reportException(this.getClass().getName(), e);
        }
    }

    /**
     * Maps headings in (-180, 0) to (180, 360) by adding 360 and passes non-negative values
     * through; for example, -45 becomes 315.
     */
    public static float convertHeading2Bearing(float heading) {
        if (heading < 0.0f) {
            return 360.0f + heading;
        }
        return heading;
    }

    public static float toAngle(float radius) {
        return (float) ((radius * 180.0f) / 3.141592653589793d);
    }

    private float[] accelVals;

    private float[] magVals;

    private boolean isStarted = false;

    private static BearingProvider INSTANCE = null;

    private float[] rotationMatrix = new float[16];

    private float[] orientationVals = new float[3];

    private OrientalSensorManager.MtSensorEventListener mMtSensorEventListener = new OrientalSensorManager.MtSensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Values are cloned because the framework may reuse an event's array for later
                // events; other sensor types are ignored.
                accelVals = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magVals = event.values.clone();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public int getState() {
            return 17;
        }
    };
}
