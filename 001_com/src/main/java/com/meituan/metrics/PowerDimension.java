package com.meituan.metrics;

import java.util.Map;

/**
 * One named power-use figure for a time slice (such as "bridgeCount"): its total and the top
 * entries behind it.
 */
public class PowerDimension {
    private final String name;
    private final long value;
    private final Map<String, ?> extra;

    public PowerDimension(String name, long value, Map<String, ?> extra) {
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PowerDimension{name=" + name + ", value=" + value + ", extra=" + extra + '}';
    }
}
