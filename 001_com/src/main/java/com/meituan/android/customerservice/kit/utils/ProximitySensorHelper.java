/*
 * The constructor looks up the proximity sensor and, where the device supports it, a
 * PROXIMITY_SCREEN_OFF wake lock; either may be null, and each method skips its step when its part
 * is missing. start registers for sensor events, and each event acquires or releases the lock.
 * stop unregisters and releases the lock. release also drops the lock, so any later event does
 * nothing.
 */
package com.meituan.android.customerservice.kit.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

/**
 * Turns the screen off while something (the ear) is near the proximity sensor during a call:
 * listens between start and stop, and holds the proximity wake lock while near.
 */
public class ProximitySensorHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private PowerManager.WakeLock wakeLock;

    public ProximitySensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "cs:proximity");
        }
    }

    public void start() {
        if (proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Releasing here keeps the screen from staying off when listening ends while something is
        // still near.
        setScreenOff(false);
    }

    public void release() {
        stop();
        wakeLock = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any reading below the sensor's maximum range counts as near: with a 5 cm range, 0
        // acquires the lock and 5 releases it.
        setScreenOff(event.values[0] < event.sensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void setScreenOff(boolean near) {
        if (wakeLock == null) {
            return;
        }
        // The isHeld checks keep acquire and release paired, so repeated near or far events
        // neither stack acquisitions on the counted lock nor release a lock that isn't held.
        if (near && !wakeLock.isHeld()) {
            wakeLock.acquire();
        } else if (!near && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
