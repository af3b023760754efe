/*
 * Returns a parameter map for the given report key.
 */
package com.meituan.metrics;

import java.util.Map;

public interface ParamsProvider {
    Map<String, Object> getParams(String reportKey);
}
