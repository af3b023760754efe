/*
 * Exposes a name string through a single getter, getName.
 */
package com.meituan.metrics;

public interface Named {
    String getName();
}
