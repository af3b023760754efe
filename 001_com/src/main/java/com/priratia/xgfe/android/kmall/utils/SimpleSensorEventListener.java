package com.priratia.xgfe.android.kmall.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Implements both sensor callbacks as no-ops, so a subclass overrides only the one it needs.
 */
public class SimpleSensorEventListener implements SensorEventListener {

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
