/*
 * Supplies named long values as a map from key to value.
 */
package com.meituan.metrics;

import java.util.Map;

public interface LongValueProvider {
    Map<String, Long> getLongValues();
}
