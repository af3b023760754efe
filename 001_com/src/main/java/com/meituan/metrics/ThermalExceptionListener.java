package com.meituan.metrics;

import java.util.Map;

/**
 * Told of a thermal exception with the last temperature; gives data to add to its report.
 */
public interface ThermalExceptionListener {
    Map<String, Object> onThermalException(String lastTemp);
}
