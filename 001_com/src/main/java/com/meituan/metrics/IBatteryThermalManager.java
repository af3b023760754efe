package com.meituan.metrics;

/**
 * Where listeners sign up for thermal exceptions, and the device's current thermal state.
 */
public interface IBatteryThermalManager {
    void addThermalListener(ThermalExceptionListener listener);

    void removeThermalListener(ThermalExceptionListener listener);

    int getThermalState();
}
