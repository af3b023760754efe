/*
 * Keeps one process-wide listener that, between start and stop, registers for the accelerometer
 * and gyroscope at game rate. Each sample goes with its timestamp to a recognizer created fresh on
 * every start. start, stop and the sensor callback are synchronized on the instance, so a sample
 * never reaches a recognizer while start is replacing it.
 */
package com.sankuai.meituan.location.core.algorithm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.android.common.locate.provider.ContextProvider;

/**
 * Feeds the device's accelerometer and gyroscope samples into a {@link MotionStateRecognizer} while
 * started.
 */
public class MotionStateAppender implements SensorEventListener {

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile MotionStateAppender instance;
    private MotionStateRecognizer recognizer;
    private boolean started;

    public static MotionStateAppender getInstance() {
        if (instance == null) {
            synchronized (MotionStateAppender.class) {
                if (instance == null) {
                    instance = new MotionStateAppender();
                }
            }
        }
        return instance;
    }

    private SensorManager sensorManager() {
        Context context = ContextProvider.getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized void start() {
        SensorManager manager = sensorManager();
        // A second start does nothing. Without a context nothing is registered and started stays
        // false, so a later call can try again.
        if (started || manager == null) {
            return;
        }
        // The recognizer's start time is in seconds; for example, 1500 ms becomes 1.5.
        recognizer = new MotionStateRecognizer(System.currentTimeMillis() / 1000.0);
        Sensor acc = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor gyr = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (acc != null) {
            manager.registerListener(this, acc, SensorManager.SENSOR_DELAY_GAME);
        }
        if (gyr != null) {
            manager.registerListener(this, gyr, SensorManager.SENSOR_DELAY_GAME);
        }
        // Set even when the device has neither sensor, so a later stop still runs
        // unregisterListener.
        started = true;
    }

    public synchronized void stop() {
        SensorManager manager = sensorManager();
        if (!started || manager == null) {
            return;
        }
        manager.unregisterListener(this);
        started = false;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        if (recognizer == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because Android may reuse the event and its array after this
            // callback returns.
            recognizer.add_accelerator_data(event.timestamp, event.values.clone());
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            recognizer.add_gyroscope_data(event.timestamp, event.values.clone());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
