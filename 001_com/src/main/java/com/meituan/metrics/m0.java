package com.meituan.metrics;

import java.util.Map;

/**
 * A power-use figure fed by the bridge: b is told of each bridge call by name, with its params.
 */
public interface m0 extends PowerDimensionProvider {
    void b(String name, Map<String, Object> params);
}
