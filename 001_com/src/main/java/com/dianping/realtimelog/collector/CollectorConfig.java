package com.dianping.realtimelog.collector;

/**
 * A collector's settings: its name keys its collector, its thread and its persisted usage.
 */
public class CollectorConfig {

    private final String name;

    public CollectorConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
