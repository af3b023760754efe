package com.sankuai.meituan.mapsdk.core.statistics;

/**
 * A performance record of the map, reported under its event code.
 */
public interface StatisticsItem {
    String getEventCode();
}
