package com.dianping.realtimelog.collector;

/**
 * The kind of signals a collector gathers.
 */
public enum ServiceCategory {
    LSC_SERVICE_CATEGORY_LOGS,
    LSC_SERVICE_CATEGORY_METRICS,
    LSC_SERVICE_CATEGORY_TRACES
}
