package com.meituan.metrics;

import java.util.Map;

/**
 * Told by MetricsManager when the device's thermal state changes, with the new state.
 */
public interface MetricsListener {
    Map<String, Object> onUpdate(String nbDeviceLevel);
}
